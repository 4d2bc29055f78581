/*
 * Shows a modal About box whose heading is the program title in capitals with a space after every
 * letter, above an icon and two centred text lines, all placed by hand on a 360 by 300 window. The
 * OK button hides the dialog again.
 */
package drademex.ch.simmy;

import drademex.ch.simmyBasic.FormenDefinition;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;


@SuppressWarnings("serial")
class About extends JDialog implements ActionListener
{
  private JButton ok;

  public About(JFrame parent, SimmyDocument simmyDocument) {
    // Passing true makes the dialog modal, so showing it blocks input to the parent until doOk
    // hides it.
    super(parent, simmyDocument.getText(18), true);
    // With no layout manager, every child below needs its own setBounds, or it stays at zero size
    // and is not seen.
    this.setLayout(null);
    
    int height = 300;
    int width = 360;
    int mitte = width / 2;
    
    Point p = parent.getLocation();
    // The dialog opens 120 pixels right of and 30 pixels below the parent's top-left corner.
    p.translate (120, 30);
    this.setLocation (p.x, p.y);
    this.setSize(width,height);
    
    ok = new JButton( simmyDocument.getText(42) ) ;
    ok.addActionListener( this );
    // x = 360 / 3 = 120 and width 120 centre the button; y = 300 - 70 = 230 keeps it clear of the
    // bottom edge and title bar.
    ok.setBounds(width/3, height - 50 - 20,  width / 3, 25);
    add(ok);

    
    String s = simmyDocument.getText(7).toUpperCase(); 
    StringBuffer sb = new StringBuffer("");
    // Spacing the letters turns "ABC" into "A B C ", trailing space included, and that space
    // counts in the preferred width used for centring.
    for ( int i = 0; i < s.length(); i++ ) 
    { 
      sb.append(s.charAt(i)); 
      sb.append(' '); 
    }
    JLabel s1 = new JLabel(sb.toString());
    s1.setFont(new Font("Dialog", Font.BOLD, 18 ));
    Dimension d = s1.getPreferredSize();
    // x = 180 - width / 2 centres the label; the height is fixed at 18 to match the 18-point font.
    s1.setBounds( mitte - d.width / 2, 20, d.width, 18);
    add(s1);

    ImageIcon si = new ImageIcon( FormenDefinition.BILD_PNG[FormenDefinition.getImagePosition(FormenDefinition.SIMMY_ICON)] ); 
    JLabel s2 = new JLabel(si, SwingConstants.RIGHT);
    // A 64-pixel square label at x = 180 - 32 = 148 centres the icon.
    s2.setBounds( mitte - 32 , 64, 64, 64);
    add(s2);
    
    
    JLabel s3 = new JLabel( simmyDocument.getText(20) );
    d = s3.getPreferredSize();
    s3.setBounds( mitte - d.width / 2, 150, d.width, d.height);
    add(s3);
    
    JLabel s4 = new JLabel( simmyDocument.getText(21) );
    d = s4.getPreferredSize();
    s4.setBounds( mitte - d.width / 2, 180, d.width, d.height);
    add(s4);
    
    setBackground( Color.GRAY );
    this.setResizable(false);
  }

  public void actionPerformed( ActionEvent e )
  {
    if ( e.getSource() == ok ){ doOk(); }
  }

  
  public void doOk()
  {
    this.setVisible (false);
  }
  
}
