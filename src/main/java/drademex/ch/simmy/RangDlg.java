/*
 * Shows the high-score list of a Rangliste in a modal dialog. The inner Anzeige panel paints every
 * entry in paintComponent, so each repaint reads the current data. OK only hides the dialog; the
 * reset button first clears the list and saves it through Rangliste.reset, then hides the dialog.
 */
package drademex.ch.simmy;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;


@SuppressWarnings("serial")
class RangDlg extends JDialog implements ActionListener{

	private JButton ok;
	private JButton reset;

	private Rangliste rangListe;

	private int lrand = 10;
	/**
	 * Scores are right-aligned so that they end at this x position.
	 */
	private int prand = 100;
	private int zlHoehe = 24;
	/**
	 * 9 rows of 24 pixels give 216 pixels: room for the eight entries Rangliste can hold plus a
	 * margin below the last one.
	 */
	private int height = 9 * this.zlHoehe;
	private int width = 480;

	public RangDlg(Frame parent, SimmyDocument simmyDocument, Rangliste r){
		super(parent, simmyDocument.getText( 36 ), true);
		this.rangListe = r;
		Container cp = this.getContentPane();
		cp.setLayout(new BorderLayout());
		Point p = parent.getLocation();
		p.translate (120, 90);
		this.setLocation (p.x, p.y);
		Anzeige a = new Anzeige();
		cp.add( a,"Center" );
		JPanel h = new JPanel();
		h.setLayout( new FlowLayout( FlowLayout.LEFT, this.lrand, 5 ) );
		this.ok = new JButton( simmyDocument.getText( 42 ) ) ;
		this.ok.setPreferredSize ( new Dimension( 100, 28 ) );
		this.ok.addActionListener( this );
		h.add( this.ok );

		this.reset = new JButton( simmyDocument.getText( 43 ) ) ;
		this.reset.setPreferredSize ( new Dimension( 100, 28 ) );
		this.reset.addActionListener( this );
		h.add( this.reset );

		cp.add( h,"South" );    
		this.setResizable(false);
		this.pack();
	}

	public void actionPerformed( ActionEvent e )
	{
		if ( e.getSource() == this.ok ){ doOk(); }
		if ( e.getSource() == this.reset ){ doReset();}
	}

	public void doOk()
	{
		this.setVisible ( false );
	}

	public void doReset()
	{
		// Clears and saves the list before hiding, so the next opening already shows it empty.
		this.rangListe.reset();
		this.setVisible ( false );
	}

	class Anzeige extends JPanel{

      public Anzeige() {

    	  this.setLayout( null );
    	  this.setPreferredSize( new Dimension( width, height ) );
    	  this.setBackground( new Color( 228, 255, 81 ) );
      }

      public void paintComponent( Graphics g )
      {
    	  super.paintComponent( g );

    	  Font f = new Font ( "Dialog", Font.PLAIN, 14 );
    	  this.setFont( f );

    	  FontMetrics fm = g.getFontMetrics();
    	  // Ranks are 1-based here, because the Rangliste getters subtract 1 for the array index.
    	  for ( int i = 1; i <= rangListe.getAnzEintraege(); i++ ) {
    		  
    		// Baseline y = rank * 24, so rank 1 is drawn at 24 and rank 8 at 192.
    		int ypos = i * zlHoehe; 
    	  
		    String p = rangListe.getPunktzahl( i ); 
		    int pktw = fm.stringWidth( p );
		    g.drawString( Integer.toString( i ) + ".", lrand, ypos );
		    // x = 100 - string width right-aligns the score: a 40-pixel-wide "1'234" starts at x
		    // 60.
		    g.drawString( p, prand - pktw, ypos );
		    // Level and name start at fixed columns, x 125 and x 200.
		    g.drawString( rangListe.getStufe( i ), prand + lrand + 15, ypos );
		    g.drawString( rangListe.getName( i ), prand + lrand + 90, ypos );
		    g.setColor(Color.YELLOW);
		    g.drawLine ( lrand - 3, ypos + 3, width - lrand + 1, ypos + 3 );
		    g.drawLine ( lrand - 3, ypos + 4, width - lrand + 1, ypos + 4 );
		    g.setColor(Color.BLUE);
		    g.drawLine ( lrand - 4, ypos + 5, width - lrand, ypos + 5 );
		    g.setColor(Color.BLACK);
		    
    	  }

      }

	}
}
