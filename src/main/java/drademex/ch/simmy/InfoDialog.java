/*
 * Builds a modal help dialog from labels and small images at fixed pixel positions: a worm drawn
 * from single tiles, text rows, and two groups of life icons, with an OK button below that hides
 * the dialog. setZeile adds one plain text row and raises textBreite to the widest row seen. The
 * constructor then uses textBreite to set the panel's width and to place the right-hand life
 * icons. Only rows added before the preferred size is set can widen the panel.
 */
package drademex.ch.simmy;

import drademex.ch.simmyBasic.FormenDefinition;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

class InfoDialog extends JDialog implements ActionListener{

  private JButton ok;
  /**
   * Widest text row in pixels; the constructor sets it to 480 as a floor, and setZeile only ever
   * raises it.
   */
  private int textBreite = 0;  
  
  public InfoDialog(Frame parent, SimmyDocument simmyDocument){
    super(parent, simmyDocument.getText( 19 ), true);
    Container cp = this.getContentPane();
    // The null-layout content panel goes in CENTER and the button row in SOUTH, so pack can size
    // each part separately.
    cp.setLayout(new BorderLayout());

    int height = 250;
    int lrand = 20;
    int lrand2 = 200;
    this.textBreite = 480;
    
    Point p = parent.getLocation();
    p.translate (120, 30);
    this.setLocation (p.x, p.y);
    
    JPanel h = new JPanel();
    h.setLayout( null );
    
    JLabel s1 = new JLabel( simmyDocument.getText(22) );
    s1.setFont( new Font("Dialog", Font.BOLD, 14 ));
    Dimension d = s1.getPreferredSize();
    s1.setBounds( lrand, 10, d.width, d.height );
    h.add( s1 );
        
    
    // The worm's head tile sits at x 200; each tile is 11 pixels square, so tile k of a row starts
    // at x 200 + 11 * k.
    ImageIcon si = new ImageIcon( FormenDefinition.BILD_PNG[FormenDefinition.getImagePosition(FormenDefinition.WURM_WKOPF)] ); 
    JLabel s2 = new JLabel(si);
    s2.setBounds( lrand2 , 11, 11, 11);
    h.add( s2 );
    si = new ImageIcon( FormenDefinition.BILD_PNG[FormenDefinition.getImagePosition(FormenDefinition.WURM_WH)] ); 
    
    // Tiles 1 to 16 of the upper row span x 211 to 376; tile 17 at x 387 is left for the corner
    // piece.
    for ( int i = 1; i < 17; i++ )
    {
      s2 = new JLabel(si);
      s2.setBounds( lrand2 + i * 11 , 11, 11, 11);
      h.add( s2 ); 
    }
    // The lower row starts at tile 18 (x 398) and runs to tile 33 (x 563), because the corner
    // piece WURM_WQ1 takes tile 17 at x 387 on this row.
    for ( int i = 18; i < 34; i++ )
    {
      s2 = new JLabel(si);
      s2.setBounds( lrand2 + i * 11 , 22, 11, 11);
      h.add( s2 ); 
    }
    
    si = new ImageIcon( FormenDefinition.BILD_PNG[FormenDefinition.getImagePosition(FormenDefinition.WURM_WQ3)] ); 
    s2 = new JLabel(si);
    s2.setBounds( lrand2 + 187, 11, 11, 11);
    h.add( s2 );
    
    si = new ImageIcon( FormenDefinition.BILD_PNG[FormenDefinition.getImagePosition(FormenDefinition.WURM_WQ1)] ); 
    s2 = new JLabel(si);
    s2.setBounds( lrand2 + 187, 22, 11, 11);
    h.add( s2 );
    
    si = new ImageIcon( FormenDefinition.BILD_PNG[FormenDefinition.getImagePosition(FormenDefinition.WURM_WHER)] ); 
    s2 = new JLabel(si);
    // 200 + 374 = 574 is tile 34, the last one of the lower row.
    s2.setBounds( lrand2 + 374, 22, 11, 11);
    h.add( s2 );
    

    // Texts 23 to 27 go at y 40, 56, 72, 88 and 104, 16 pixels apart.
    for ( int i = 0; i < 5; i++ )
    {
      setZeile( h, simmyDocument.getText(23 + i), lrand, 40 + i * 16 );
    }
    
    si = new ImageIcon( FormenDefinition.BILD_PNG[FormenDefinition.getImagePosition(FormenDefinition.BIRNE)] ); 
    s2 = new JLabel(si);
    s2.setBounds( lrand , 130, 11, 11);
    h.add( s2 );
    
    // The text is indented 16 pixels so it starts just right of the 11-pixel bulb icon at the same
    // height.
    setZeile( h, simmyDocument.getText(28), lrand + 16, 130 );        

    setZeile( h, simmyDocument.getText(29), lrand , 146 );        
    
    setZeile( h, simmyDocument.getText(30), lrand , 162 ); 
        
    
    s1 = new JLabel( simmyDocument.getText(31) );
    s1.setFont( new Font("Dialog", Font.BOLD, 14 ));
    d = s1.getPreferredSize();
    s1.setBounds( lrand, 200, d.width, d.height );
    h.add( s1 );
    
    // Three 7 by 26 life icons sit at x 200, 188 and 176, each 12 pixels further left.
    si = new ImageIcon( FormenDefinition.BILD_PNG[FormenDefinition.getImagePosition(FormenDefinition.SIMMY_LEBEN)] ); 
    s2 = new JLabel(si);
    s2.setBounds( lrand2 , 200, 7, 26);
    h.add( s2 );
    
    s2 = new JLabel(si);
    s2.setBounds( lrand2 -12 , 200, 7, 26);
    h.add( s2 );
    
    s2 = new JLabel(si);
    s2.setBounds( lrand2 -24 , 200, 7, 26);
    h.add( s2 );

    // Width = textBreite + 20 + 40, so at least 540. With a null layout the panel cannot work out
    // its own preferred size, and pack relies on this one.
    h.setPreferredSize ( new Dimension( textBreite + lrand + 40, height ) );

    // With textBreite at 480 these three icons land at x 492, 480 and 468, mirroring the left
    // group.
    s2 = new JLabel(si);
    s2.setBounds( textBreite + 12 , 200, 7, 26);
    h.add( s2 );

    s2 = new JLabel(si);
    s2.setBounds( textBreite , 200, 7, 26);
    h.add( s2 );

    s2 = new JLabel(si);
    s2.setBounds( textBreite - 12 , 200, 7, 26);
    h.add( s2 );
    
    // Both explanation rows start at x 240, to the right of the left life icons, at y 200 and 216.
    setZeile( h, simmyDocument.getText(32), lrand2 + 40, 200 );        
    setZeile( h, simmyDocument.getText(33), lrand2 + 40, 216 );        
    
    cp.add( h,"Center" );    
    
    h = new JPanel();
    
    ok = new JButton( simmyDocument.getText(42) ) ;
    ok.setPreferredSize ( new Dimension( 100, 28 ) );
    ok.addActionListener( this );
    h.setLayout( new FlowLayout( FlowLayout.LEFT, lrand, 5 ) );
    h.add( ok );
    cp.add( h,"South" );    
    
    this.setResizable(false);
    this.pack();
  }
  
  /**
   * Adds one 12-point Arial text row at the given position, sized to its preferred size, and
   * widens textBreite when the row is wider.
   */
  private void setZeile( JPanel h,String text, int lrand, int ypos)
  {
    JLabel tl = new JLabel( text );
    tl.setFont( new Font("Arial", Font.PLAIN, 12 ));
    Dimension d = tl.getPreferredSize();
    tl.setBounds( lrand, ypos, d.width, d.height );
    h.add( tl );
    if ( d.width > this.textBreite )
    {
      this.textBreite = d.width;
    }
    
    
  }
  
  public void actionPerformed( ActionEvent e )
  {
    if ( e.getSource() == ok ){ doOk(); }    
  }
  
  public void doOk()
  {
    this.setVisible ( false );
  }


}
