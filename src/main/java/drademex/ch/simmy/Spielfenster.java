/*
 * Play field panel that paints the whole board from the document on each repaint. It draws a light
 * gray border on all four sides, the exit cell while it is open, and every grid cell from 1 to
 * ANZ_HORIZONTAL by 1 to ANZ_VERTICAL through drawFeld. Cell coordinates are 1-based and turned
 * into pixels by Metrics.
 */
package drademex.ch.simmy;

import drademex.ch.simmyBasic.FormenDefinition;
import drademex.ch.simmyBasic.Metrics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

 
class Spielfenster extends JPanel{

	private SimmyDocument sdoc;

	public Spielfenster(SimmyDocument s){
		sdoc = s;
		setLayout(null);
		setBackground(Color.WHITE);
		Dimension d = new Dimension(Metrics.getSpielfensterWidth(),
		                            Metrics.getSpielfensterHeight());
  	setSize(d);
  	setMinimumSize(d);
  	setPreferredSize(d);
  	setVisible(true);
	}

	public void paintComponent(Graphics g){
		super.paintComponent(g);

		g.setColor(Color.LIGHT_GRAY);
		// Top and bottom bands span the full width; the side bands start below the top band, so
		// the corners are filled once.
		g.fillRect(0, 0, Metrics.getSpielfensterWidth(), Metrics.BORDERWIDTH);
  	g.fillRect(0, Metrics.getSpielfensterHeight() - Metrics.BORDERWIDTH +1, Metrics.getSpielfensterWidth(), Metrics.BORDERWIDTH);
  	g.fillRect(0,  Metrics.BORDERWIDTH, Metrics.BORDERWIDTH, Metrics.getSpielfensterHeight() - 2 * Metrics.BORDERWIDTH +1);
  	g.fillRect(Metrics.getSpielfensterWidth() - Metrics.BORDERWIDTH, Metrics.BORDERWIDTH, Metrics.BORDERWIDTH, Metrics.getSpielfensterHeight() - 2 * Metrics.BORDERWIDTH +1);
  	// The exit cell is drawn only while isOffen is true.
  	if (sdoc.isOffen())
  		drawFeld(g, Metrics.getPosAusgangHorizontal(), 33, FormenDefinition.AUSGANG);
  	for (int i = 1; i <= Metrics.ANZ_HORIZONTAL; i++){
  		for (int j = 1; j <= Metrics.ANZ_VERTICAL; j++){
  			drawFeld(g, i, j, sdoc.getSpielfeldWertAt(i, j));
  		}
  	}
	}	
	
	private void drawFeld(Graphics g, int x, int y, byte art){
		// Values with no case, such as a free cell, draw nothing and leave the white background
		// showing.
		switch (art){
			case FormenDefinition.HINDERNIS_VHD:
      	// The level modulo 7 picks the obstacle image: level 9 uses the image 2 places after the
      	// first one, so the look repeats every seven levels.
      	g.drawImage(FormenDefinition.BILDER[(FormenDefinition.getImagePosition(art)) + (sdoc.getSpielStufe() % 7)], 
      	            Metrics.getFeldStartPosX(x), Metrics.getFeldStartPosY(y), this);	
      	break;
      	
			case FormenDefinition.BIRNE:
      	g.drawImage(FormenDefinition.BILDER[FormenDefinition.getImagePosition(art)], 
      	            Metrics.getFeldStartPosX(x), Metrics.getFeldStartPosY(y), this);
        break;
      case FormenDefinition.AUSGANG:
      	// Once the worm is in the exit, that cell shows the head; otherwise it is blanked white.
      	if (sdoc.isWurmImAusgang())
      		g.drawImage(FormenDefinition.BILDER[FormenDefinition.getImagePosition(FormenDefinition.WURM_WKOPF)],
      		            Metrics.getFeldStartPosX(x), Metrics.getFeldStartPosY(y), this);
      	else{
	      	g.setColor(Color.WHITE);
  	    	g.fillRect(Metrics.getFeldStartPosX(x), Metrics.getFeldStartPosY(y),Metrics.RASTER_GROESSE,Metrics.RASTER_GROESSE);
  	    }	
        break;
			case FormenDefinition.WURM_WKOPF:
			case FormenDefinition.WURM_WHEL:
			case FormenDefinition.WURM_WHER:
			case FormenDefinition.WURM_WVEO:
			case FormenDefinition.WURM_WVEU:
			case FormenDefinition.WURM_WV:
			case FormenDefinition.WURM_WH:
			case FormenDefinition.WURM_WQ1:
			case FormenDefinition.WURM_WQ2:
			case FormenDefinition.WURM_WQ3:
			case FormenDefinition.WURM_WQ4:
				// After a collision every worm segment is drawn scaled to 9 by 9 and shifted one
				// pixel right and down.
				if (sdoc.isWurmKollidiert())
      		g.drawImage(FormenDefinition.BILDER[FormenDefinition.getImagePosition(art)], Metrics.getFeldStartPosX(x) + 1, Metrics.getFeldStartPosY(y) + 1, 9, 9, this);
				else 
					g.drawImage(FormenDefinition.BILDER[FormenDefinition.getImagePosition(art)], Metrics.getFeldStartPosX(x), Metrics.getFeldStartPosY(y), this);
			break;		
		}
	}

}
