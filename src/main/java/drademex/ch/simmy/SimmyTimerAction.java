/*
 * Runs one game step per timer event and draws only the cells that changed, straight onto the play
 * panel's Graphics instead of through a repaint. Each step first asks the document for the worm's
 * next cell and ends the game on a collision. It then adds penalty pears when the tick counter
 * times out, lets the worm eat a pear, and moves it. Last it redraws tail, neck, head and the open
 * exit. The score panel refresh and the end of the game on reaching the exit come after the
 * Graphics is disposed.
 */
package drademex.ch.simmy;

import drademex.ch.simmyBasic.FormenDefinition;
import drademex.ch.simmyBasic.Metrics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SimmyTimerAction implements ActionListener{

	private Simmy simmy;

	private SimmyDocument simmyDocument;

	private SimmyCommands kdo;

	/**
	 * Ticks since the last timeout; it is passed to isTimeOut and set back to 0 once penalty pears
	 * have been added.
	 */
	private int counter = 0;

	/**
	 * Re-entry guard: a tick that arrives while an earlier one is still running is dropped.
	 */
	private boolean busy;
	
	public SimmyTimerAction(Simmy f, SimmyDocument sdoc, SimmyCommands sc){
		simmy = f;
		simmyDocument = sdoc;
		kdo = sc;
		busy = false;
	}	
	
	public void actionPerformed(ActionEvent e) {
		// On a collision the method returns before busy is set back to false, so from then on
		// every tick stops here.
		if (busy)
			return;
		busy = true;
		counter++;
		simmyDocument.setNextWurmPosition();
		if (simmyDocument.isWurmKollisionNextPos()){
			kdo.doSpielEnde();
			return;
		}
		Graphics g = simmy.getSpielfenster().getGraphics();
		Point zuZeichnen;
		if (simmyDocument.isTimeOut(counter)){
			// Up to three penalty pears per timeout; a pear is drawn only when setStrafBirne
			// accepts its position.
			for (int i = 0; i < 3; i++){
				zuZeichnen = simmyDocument.getPositionNextBirne();
				if (simmyDocument.setStrafBirne(zuZeichnen))
					g.drawImage(FormenDefinition.BILDER[FormenDefinition.getImagePosition(FormenDefinition.BIRNE)], 
							Metrics.getFeldStartPosX(zuZeichnen.x), Metrics.getFeldStartPosY(zuZeichnen.y), simmy);
			}
			counter = 0;
		}
		if(simmyDocument.isNextPointBirne()){
			zuZeichnen = simmyDocument.doWurmIsstBirne();
			if(zuZeichnen != null)
				g.drawImage(FormenDefinition.BILDER[FormenDefinition.getImagePosition(FormenDefinition.BIRNE)], 
						Metrics.getFeldStartPosX(zuZeichnen.x), Metrics.getFeldStartPosY(zuZeichnen.y), simmy);
		}
		// True means the tail moved: its former cell is painted white and the new tail cell is
		// drawn from the field value there.
		if( simmyDocument.moveWurmToNextPos()){
			zuZeichnen = simmyDocument.getEhemEndePos();
			g.setColor(Color.WHITE);
			g.fillRect(Metrics.getFeldStartPosX(zuZeichnen.x), Metrics.getFeldStartPosY(zuZeichnen.y),Metrics.RASTER_GROESSE,Metrics.RASTER_GROESSE);
			zuZeichnen = simmyDocument.getEndePos();
			g.drawImage(FormenDefinition.BILDER[FormenDefinition.getImagePosition(simmyDocument.getSpielfeldWertAt(zuZeichnen.x, zuZeichnen.y))],
					Metrics.getFeldStartPosX(zuZeichnen.x), Metrics.getFeldStartPosY(zuZeichnen.y), simmy);
		}
		// The neck was the head cell before this step, so it is redrawn with the segment the field
		// now holds.
		zuZeichnen = simmyDocument.getHalsPos();
		g.drawImage(FormenDefinition.BILDER[FormenDefinition.getImagePosition(simmyDocument.getSpielfeldWertAt(zuZeichnen.x, zuZeichnen.y))], 
				Metrics.getFeldStartPosX(zuZeichnen.x), Metrics.getFeldStartPosY(zuZeichnen.y), simmy);
		zuZeichnen = simmyDocument.getKopfPos();
		g.drawImage(FormenDefinition.BILDER[FormenDefinition.getImagePosition(FormenDefinition.WURM_WKOPF)], 
				Metrics.getFeldStartPosX(zuZeichnen.x), Metrics.getFeldStartPosY(zuZeichnen.y), simmy);
		if (kdo.isAusgangOffenZeichnen()){
			g.setColor(Color.YELLOW);
			g.fillRect(Metrics.getFeldStartPosX(Metrics.getPosAusgangHorizontal()), Metrics.getFeldStartPosY(33),Metrics.RASTER_GROESSE,Metrics.RASTER_GROESSE);
		}
		g.dispose();
		if (simmyDocument.hasSpielStandChanged())
			simmy.doSpielStandNeuAnzeigen();
		if(simmyDocument.isWurmImAusgang()){
			kdo.doSpielEnde();
		}
		
		busy = false;
	}
}
