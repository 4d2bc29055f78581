/*
 * Score panel that sits under the play field, built with absolute positions on a null layout. The
 * constructor creates the fixed labels and the value labels once. Each paintComponent call sets
 * their texts again from the document and then paints the lives, the remaining pears, a double
 * frame around the score, a row of obstacle tiles, and the marks for a credited or lost bonus.
 * Every value is read from SimmyDocument at paint time, so a repaint is what brings the panel up
 * to date.
 */
package drademex.ch.simmy;

import drademex.ch.simmyBasic.FormenDefinition;
import drademex.ch.simmyBasic.Metrics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

class SpielStand extends JPanel{
	/**
	 * Width shared by the level and bonus labels; the red cross over the bonus ends 10 pixels
	 * short of it.
	 */
	private int bonusFeldBreite = 100;
	/**
	 * Measured in the constructor from the placeholder score text plus 10 pixels; the lives and
	 * the frame are placed from it.
	 */
	private int punktFeldBreite;
	
	private SimmyDocument simmyDocument;
	
	private JLabel punkte;
	
	private JLabel stufe;
	
	private JLabel anzBirnen;
	
	private JLabel bonus;

	private Color rahmen = new Color(138,138,255);
	
	private Font labelFont;

	private Font punkteFont;
	
	public SpielStand(SimmyDocument sdoc){
		simmyDocument = sdoc;
		setLayout(null);
		labelFont = new Font("Dialog", Font.BOLD, 14);
		punkteFont = new Font("Dialog", Font.BOLD, 18);
		JLabel labelPunkte = new JLabel(simmyDocument.getText(12));
		labelPunkte.setFont(labelFont);
		labelPunkte.setForeground(Color.BLACK);
  	labelPunkte.setBounds(Metrics.X_LINKER_RAND, Metrics.Y_SPIELSTAND_LINIE1, 78, 14);
  	add(labelPunkte);
  	JLabel labelBirnen = new JLabel(simmyDocument.getText(13));
  	labelBirnen.setFont(labelFont);
  	labelBirnen.setForeground(Color.BLACK);
  	labelBirnen.setBounds(Metrics.X_LINKER_RAND, Metrics.Y_SPIELSTAND_LINIE2, 78, 14);
  	add(labelBirnen);
  	
  	punkte = new JLabel("00'000", SwingConstants.CENTER);
  	punkte.setBorder(BorderFactory.createLineBorder(Color.BLUE));
  	punkte.setForeground(Color.BLUE);
  	punkte.setOpaque(true);
  	punkte.setBackground(Color.YELLOW);
  	punkte.setFont(punkteFont);
  	// Measuring the six-character placeholder sizes the field for any value formatPunkte can
  	// return.
  	Dimension d = punkte.getPreferredSize();
  	punktFeldBreite = d.width + 10;
  	punkte.setBounds(Metrics.X_PUNKT_ANZEIGE, Metrics.Y_SPIELSTAND_LINIE1 - Metrics.Y_KORR_PUNKT_ANZEIGE, punktFeldBreite, Metrics.HOEHE_PUNKT_ANZEIGE);
  	add(punkte);
  	
		stufe = new JLabel(simmyDocument.getText(14));
		stufe.setFont(labelFont);
		stufe.setForeground(Color.BLACK);
  	stufe.setBounds(Metrics.X_STUFE_ANZEIGE, Metrics.Y_SPIELSTAND_LINIE1, bonusFeldBreite, 14);
  	add(stufe);
  	
  	bonus = new JLabel(simmyDocument.getText(15));
  	bonus.setFont(labelFont);
  	bonus.setForeground(Color.BLACK);
  	bonus.setBounds(Metrics.X_STUFE_ANZEIGE, Metrics.Y_SPIELSTAND_LINIE2, bonusFeldBreite, 14);
  	add(bonus);
  	
		ImageIcon bi = new ImageIcon(FormenDefinition.BILD_PNG[FormenDefinition.getImagePosition(FormenDefinition.BIRNE)]);
  	anzBirnen = new JLabel("", bi, SwingConstants.RIGHT);
  	anzBirnen.setFont(labelFont);
  	anzBirnen.setForeground(Color.BLACK);
  	anzBirnen.setBounds(572, Metrics.Y_SPIELSTAND_LINIE1, 40, 14);
  	add(anzBirnen);
  	
  	setBackground(Color.WHITE);
  	d = new Dimension(Metrics.getSpielfensterWidth()-Metrics.BREITE_BUTTONFELD, Metrics.HOEHE_BUTTONFELD);
  	setSize(d);
  	setMinimumSize(d);
  	setPreferredSize(d);
  	setVisible(true);
  	
	}	
	
	public void paintComponent(Graphics g){
		super.paintComponent(g);
  	
		punkte.setText(formatPunkte());
		stufe.setText(formatStufe());
		bonus.setText(formatBonus());
		anzBirnen.setText(formatAnzBirne());

		// One life image per life, 13 pixels apart, starting 20 pixels right of the score field.
		for(int i = 0; i < simmyDocument.getAnzahlLeben(); i++)
			g.drawImage(FormenDefinition.BILDER[FormenDefinition.getImagePosition(FormenDefinition.SIMMY_LEBEN)], Metrics.X_PUNKT_ANZEIGE + punktFeldBreite + 20 + (i*13), 7, this);
		// With no lives left, text 41 is drawn in the same place instead.
		if (simmyDocument.getAnzahlLeben() == 0){
			g.setFont(punkteFont);
			g.setColor(Color.BLUE);
			g.drawString(simmyDocument.getText(41), Metrics.X_PUNKT_ANZEIGE + punktFeldBreite + 14, 23);
		}
		for(int i = 0; i < simmyDocument.getAnzahlBirnen(); i++){
			g.drawImage(FormenDefinition.BILDER[FormenDefinition.getImagePosition(FormenDefinition.BIRNE)], Metrics.X_PUNKT_ANZEIGE + (i*13), 47, this);
		}
		
		g.setColor(rahmen);
		// Two rectangles one pixel apart make a double frame around the score field.
		g.drawRect(80, 4, punktFeldBreite + 3, 27);
		g.drawRect(79, 3, punktFeldBreite + 5, 29);
		// Fifteen tiles, one raster size apart, each using the image two places after the first
		// obstacle image.
		for(int i = 0; i < 15; i++){
			g.drawImage(FormenDefinition.BILDER[FormenDefinition.getImagePosition(FormenDefinition.HINDERNIS_VHD) + 2], Metrics.X_STUFE_ANZEIGE + (i*Metrics.RASTER_GROESSE), 29, this); 
		}
		if(simmyDocument.isBonusAngerechnet()){
			g.drawImage(FormenDefinition.BILDER[FormenDefinition.getImagePosition(FormenDefinition.OK_FLAG)], Metrics.X_STUFE_ANZEIGE -14, 46, this);
		}
		if (simmyDocument.isBonusVerfallen()){
			g.setColor(Color.RED);
			// Two diagonal lines that cross over the bonus label.
			g.drawLine(454, Metrics.Y_SPIELSTAND_LINIE2, Metrics.X_STUFE_ANZEIGE + bonusFeldBreite - 10, 59);
			g.drawLine(454, 59, Metrics.X_STUFE_ANZEIGE + bonusFeldBreite - 10, Metrics.Y_SPIELSTAND_LINIE2);
		}
	}	
	
	/**
	 * Pads to five digits with a thousands mark: adding 100000 fixes the length, the mark goes
	 * after the third character, and the leading 1 is dropped. So 1234 gives 101234, then 101'234,
	 * then 01'234, and any score of 100000 or more shows as 99'999.
	 */
	private String formatPunkte(){
		int p = simmyDocument.getPunkte(); 
		if(p < 100000)
			p += 100000;
		else
			p = 199999;
		StringBuffer s = new StringBuffer(Integer.toString(p));
		s.insert(3,'\'');
		return s.substring(1);
	}
	
	private String formatStufe(){
	  StringBuilder s = new StringBuilder(simmyDocument.getText(14));
	  s.append("    ");
	  s.append(simmyDocument.getSpielStufe());
	  return s.toString();
	}
	
	private String formatBonus(){
	  StringBuilder s = new StringBuilder(simmyDocument.getText(15));
	  s.append("  ");
	  s.append(simmyDocument.getBonus());
	  return s.toString();
	}
	
	private String formatAnzBirne(){
		// A count of zero or less shows " --" in place of a number.
		if(simmyDocument.getAnzahlBirnen() > 0){
			StringBuilder s = new StringBuilder(" ");
			s.append(Integer.toString(simmyDocument.getAnzahlBirnen()));
			return s.toString();
		}
		else
			return " --"; 
	}
	
}
