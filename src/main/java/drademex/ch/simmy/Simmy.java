/*
 * Main window and entry point. It builds the menu bar, the game area, a vertical progress bar, the
 * score display and the start and new-game buttons, and wires every item, button and key event to
 * one SimmyCommands object. SimmyDocument supplies all visible texts by index and receives that
 * commands object. Other code updates the window through getSpielfenster, doSpielStandNeuAnzeigen
 * and setFortschrittAnzeige.
 */
package drademex.ch.simmy;

import drademex.ch.simmyBasic.FormenDefinition;
import drademex.ch.simmyBasic.Metrics;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class Simmy extends JFrame

{
	/**
	 * Declaration order matters: simmyCommands' initializer uses simmyDocument, which must
	 * already be created.
	 */
	private SimmyDocument simmyDocument = new SimmyDocument(this);
	private JPanel simmyContentPane;
	private Spielfenster simmySpielfenster;
	private SpielStand spielStand;
	private JProgressBar fortschritt;
	private SimmyCommands simmyCommands = new SimmyCommands(this, this.simmyDocument);


	public JButton start, neuesSpiel;
	public JMenu menuStufen;
	public JMenuItem menuItemStufe1, menuItemStufe5, menuItemStufe10, menuItemStufe15, menuItemStufe20, menuItemStufeNr, menuItemEnde;
	public JMenu menuInfo;     
	public JMenuItem menuItemInfo, menuItemAbout, menuItemName, menuItemRangliste;    

	public Simmy()
	{
		
		// The commands object already got the document during field initialisation; this call
		// gives the document the commands object, so each refers to the other.
		this.simmyDocument.setKommandoZentrale(simmyCommands);
		
		// Key presses reach simmyCommands only while the frame has focus, hence the requestFocus
		// calls at the end and in main.
		addKeyListener(this.simmyCommands);
		
		
		JMenuBar menuLeiste = new JMenuBar();       
		// Every menu text comes from simmyDocument.getText by index; the title text 7 is the same
		// one the About dialog spaces out as its heading.
		this.menuStufen = new JMenu( this.simmyDocument.getText(6) ) ;
		this.menuItemStufe1 = new JMenuItem(this. simmyDocument.getText(1) );
		// Every menu item and button reports to the same listener simmyCommands.
		this.menuItemStufe1.addActionListener( this.simmyCommands );
		this.menuStufen.add( this.menuItemStufe1 );
		this.menuItemStufe5 = new JMenuItem(this.simmyDocument.getText(2) );
		this.menuItemStufe5.addActionListener( this.simmyCommands  );
		this.menuStufen.add( this.menuItemStufe5 );
		this.menuItemStufe10 = new JMenuItem( this.simmyDocument.getText(3) );
		this.menuItemStufe10.addActionListener( this.simmyCommands );
		this.menuStufen.add( this.menuItemStufe10 );
		this.menuItemStufe15 = new JMenuItem( this.simmyDocument.getText(4) );
		this.menuItemStufe15.addActionListener( this.simmyCommands );
		this.menuStufen.add( this.menuItemStufe15 );
		this.menuItemStufe20 = new JMenuItem( this.simmyDocument.getText(5) );
		this.menuItemStufe20.addActionListener( this.simmyCommands );
		this.menuStufen.add( this.menuItemStufe20 );
		this.menuStufen.addSeparator();
		this.menuItemStufeNr  = new JMenuItem( this.simmyDocument.getText(8) );  
		this.menuItemStufeNr.addActionListener( this.simmyCommands );
		this.menuStufen.add( this.menuItemStufeNr );  
		this.menuStufen.addSeparator();
		this.menuItemEnde = new JMenuItem( this.simmyDocument.getText(16) );        
		this.menuItemEnde.addActionListener( this.simmyCommands );
		this.menuStufen.add( this.menuItemEnde );
		menuLeiste.add( this.menuStufen );
		this.menuInfo = new JMenu( this.simmyDocument.getText(17) );            
		// The Info and About items reuse texts 19 and 18, the same indices the InfoDialog and
		// About dialogs use as their titles.
		this.menuItemInfo = new JMenuItem( this.simmyDocument.getText(19) );
		this.menuItemInfo.addActionListener( this.simmyCommands );
		this.menuInfo.add( this.menuItemInfo );        
		this.menuItemAbout  = new JMenuItem( this.simmyDocument.getText(18) );
		this.menuItemAbout.addActionListener( this.simmyCommands );
		this.menuInfo.add( this.menuItemAbout );        
		this.menuInfo.addSeparator();
		this.menuItemName  = new JMenuItem( this.simmyDocument.getText(38) );
		this.menuItemName.addActionListener( this.simmyCommands );
		this.menuInfo.add( this.menuItemName );
		// The high-score item reuses text 36, the high-score dialog's title, with "..." added.
		this.menuItemRangliste  = new JMenuItem( this.simmyDocument.getText(36) + "..." );
		this.menuItemRangliste.addActionListener( this.simmyCommands );
		this.menuInfo.add( this.menuItemRangliste );
		menuLeiste.add( this.menuInfo );
		this.setJMenuBar(menuLeiste);
		
		// The cast works because the default content pane of a JFrame is a JPanel.
		this.simmyContentPane = (JPanel) this.getContentPane();
		this.simmyContentPane.setLayout(new BorderLayout());
		this.simmySpielfenster = new Spielfenster( simmyDocument );
		this.simmyContentPane.add(this.simmySpielfenster, BorderLayout.CENTER);
		// Values set later through setFortschrittAnzeige are clamped by the default range model to
		// 0 to 100.
		this.fortschritt = new JProgressBar (JProgressBar.VERTICAL ,0 ,100 );
		this.fortschritt.setForeground(Color.RED);
		this.simmyContentPane.add ( this.fortschritt, BorderLayout.EAST );
		JPanel unteresFeld = new JPanel();
		unteresFeld.setLayout (new BorderLayout());
		this.spielStand = new SpielStand( simmyDocument );
		unteresFeld.add (this.spielStand, BorderLayout.CENTER);
		this.start = new JButton();
		this.start.setText( this.simmyDocument.getText(9) );
		this.start.addActionListener( this.simmyCommands );
		this.neuesSpiel = new JButton();
		this.neuesSpiel.setText( this.simmyDocument.getText(10) );
		// At launch only Start can be clicked; the new-game button starts disabled.
		this.neuesSpiel.setEnabled(false);
		this.neuesSpiel.addActionListener( this.simmyCommands );
		JPanel buttonFeld = new JPanel();
	    // Without a layout manager the two buttons are placed by hand: both at x 15, the first at
	    // y 6 and the second one button height plus 6 pixels lower.
	    buttonFeld.setLayout( null );

		buttonFeld.setBackground( new Color (220, 220, 220) );
		
		int zwischenraum = 6;
		this.start.setBounds( 15, zwischenraum, Metrics.BREITE_BUTTON, Metrics.HOEHE_BUTTON );
		buttonFeld.add(start);
		this.neuesSpiel.setBounds( 15, zwischenraum*2+Metrics.HOEHE_BUTTON, Metrics.BREITE_BUTTON, Metrics.HOEHE_BUTTON );
		buttonFeld.add( neuesSpiel );
		
		
		// BorderLayout's EAST slot uses the preferred width, and a panel with no layout manager
		// cannot compute one, so the size is set explicitly.
		Dimension d = new Dimension( Metrics.BREITE_BUTTONFELD, Metrics.HOEHE_BUTTONFELD );
		buttonFeld.setSize( d );
		buttonFeld.setMinimumSize( d );
		buttonFeld.setPreferredSize( d );

		buttonFeld.setVisible(true);
    
		unteresFeld.add( buttonFeld, BorderLayout.EAST );
    
		this.simmyContentPane.add(unteresFeld, BorderLayout.SOUTH);
    
		this.setTitle( this.simmyDocument.getText(7) );
    
		// pack sizes the frame from the preferred sizes of the game area, progress bar, score
		// display and button panel.
		this.pack();
		this.setResizable(false);
		// The same SIMMY_ICON image as the icon in the About dialog.
		this.setIconImage(FormenDefinition.BILDER[FormenDefinition.getImagePosition(FormenDefinition.SIMMY_ICON)]);
		this.setDefaultCloseOperation( javax.swing.WindowConstants.EXIT_ON_CLOSE);  
		this.requestFocus();          
	}

	public Spielfenster getSpielfenster() {
		return this.simmySpielfenster;
	}

	public void doSpielStandNeuAnzeigen() {
		this.spielStand.repaint();
	}
	
	/**
	 * Shows the value on the red vertical bar; the bar fills upward as the value rises toward 100.
	 */
	public void setFortschrittAnzeige ( int value ) {
		this.fortschritt.setValue( value );
	}

	public static void main(String args[]) {
		Simmy s = new Simmy();
		s.setVisible(true);
		s.requestFocus();
	}

}
