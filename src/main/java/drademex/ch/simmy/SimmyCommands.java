/*
 * Connects menu items and key presses to the game state in SimmyDocument and runs each round with
 * a Swing Timer. doSpielAnfang creates a SimmyTimerAction and a Timer whose step depends on the
 * level. doSpielEnde stops and discards the timer, then either re-enables the start button or ends
 * the game and offers a ranking entry. Level selection is disabled while a round runs and
 * re-enabled by a new game. ausgangOffenZeichnen is a one-shot flag: setAusgangOffen sets it and
 * the first read clears it.
 */
package drademex.ch.simmy;

import drademex.ch.simmyBasic.FormenDefinition;
import drademex.ch.simmyBasic.Metrics;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;
import javax.swing.Timer;

public class SimmyCommands
	extends KeyAdapter
	implements ActionListener
{

	private Simmy simmy;
	/**
	 * Null whenever no round is running; doSpielAnfang only starts a round in that state, and
	 * doSpielEnde sets it back to null.
	 */
	private Timer simmyTimer;
	private SimmyTimerAction simmyHerz;
	private SimmyDocument simmyDocument;
	private int timerStep;
	private boolean ausgangOffenZeichnen;

	public SimmyCommands(
		Simmy f,
		SimmyDocument sdoc)
	{

		simmy = f;
		simmyDocument = sdoc;
		ausgangOffenZeichnen = false;
		timerStep = Metrics.TIMER_STEP;
	}

	public void actionPerformed(ActionEvent e) {

		// Puts focus back on the window after a menu or button click, so arrow keys keep reaching
		// the game.
		simmy.requestFocusInWindow();

		// Sources are matched by identity against the components held by the frame. The level
		// items pass true, so the chosen level also becomes the starting level for later new
		// games.
		if (e.getSource() == simmy.menuItemStufe1)
			simmyDocument.initNeueSpielStufe(1, true);
		else if (e.getSource() == simmy.menuItemStufe5)
			simmyDocument.initNeueSpielStufe(5, true);
		else if (e.getSource() == simmy.menuItemStufe10)
			simmyDocument.initNeueSpielStufe(10, true);
		else if (e.getSource() == simmy.menuItemStufe15)
			simmyDocument.initNeueSpielStufe(15, true);
		else if (e.getSource() == simmy.menuItemStufe20)
			simmyDocument.initNeueSpielStufe(20, true);
		else if (e.getSource() == simmy.menuItemStufeNr) {
			doStufenNummer();
		}
		else if (e.getSource() == simmy.menuItemEnde)
			System.exit(0);

		else if (e.getSource() == simmy.start) {
			doSpielAnfang();
		}
		else if (e.getSource() == simmy.neuesSpiel) {
			doNeuesSpiel();
		}
		else if (e.getSource() == simmy.menuItemAbout) {
			doAbout();
		}
		else if (e.getSource() == simmy.menuItemInfo) {
			doInfo();
		}
		else if (e.getSource() == simmy.menuItemName) {
			doNamenEingeben();
		}
		else if (e.getSource() == simmy.menuItemRangliste) {
			doRangliste();
		}

		// Runs for every action, including sources that match no branch.
		simmy.repaint();
	}

	/**
	 * Arrow keys, keypad arrows and numpad digits 4/8/6/2 give the same four directions. N and S
	 * only act while the matching button is enabled, so the keyboard follows the same state as the
	 * buttons.
	 */
	public void keyPressed(KeyEvent e) {
		int keyCode = e.getKeyCode();
		// Richtungen: 1 = rechts, 2 = links, 3 = oben, 4 = unten
		switch(keyCode) {
			case KeyEvent.VK_LEFT:
			case KeyEvent.VK_KP_LEFT:
			case KeyEvent.VK_NUMPAD4:
				simmyDocument.setWurmDirection(FormenDefinition.LINKS);
				break;
			case KeyEvent.VK_UP:
			case KeyEvent.VK_KP_UP:
			case KeyEvent.VK_NUMPAD8:
				simmyDocument.setWurmDirection(FormenDefinition.OBEN);
				break;
			case KeyEvent.VK_RIGHT:
			case KeyEvent.VK_KP_RIGHT:
			case KeyEvent.VK_NUMPAD6:
				simmyDocument.setWurmDirection(FormenDefinition.RECHTS);
				break;
			case KeyEvent.VK_DOWN:
			case KeyEvent.VK_KP_DOWN:
			case KeyEvent.VK_NUMPAD2:
				simmyDocument.setWurmDirection(FormenDefinition.UNTEN);
				break;
			case KeyEvent.VK_N:
				if (simmy.neuesSpiel.isEnabled()) {
					doNeuesSpiel();
					simmy.repaint();
				}
				break;
			case KeyEvent.VK_S:
				if (simmy.start.isEnabled()) {
					doSpielAnfang();
					simmy.repaint();
				}
				break;
		}

	}


	public void doSpielEnde()
	{
		// Stopping and nulling the timer lets a later doSpielAnfang build a fresh one.
		if (simmyTimer != null) {
			simmyTimer.stop();
			simmyTimer = null;
		}
		// The game continues while lives remain, unless the worm has reached the exit on level 25.
		// For example, 2 lives at level 25 with the worm in the exit ends the game, and so does 0
		// lives on any level.
		if (simmyDocument.getAnzahlLeben() != 0
				&& (! simmyDocument.isWurmImAusgang() || simmyDocument.getSpielStufe() != 25))
			simmy.start.setEnabled(true);
		else
		{
			simmy.neuesSpiel.setEnabled(true); simmy.repaint();
			// A ranking is only offered for a positive score. An entry is added if the list is not
			// full or the score beats its lowest score. The dialog is shown even when no entry was
			// added.
			if (simmyDocument.getPunkte() > 0)
			{
				String name = simmyDocument.getSpielerName();
				Rangliste r = erstelleRanglisteAusFile();
				if (r.getAnzEintraege() < Rangliste.MAX_ANZ_EINTR
						||
						(simmyDocument.getPunkte() > r.getMinimumPunkte()))
				{
					// With no name set, the player is asked once; if the answer is still empty,
					// text 39 is used as the name.
					if (name.length() == 0)
					{
						doNamenEingeben();
						name = simmyDocument.getSpielerName();
						if (name.length() == 0)
							name = simmyDocument.getText(39);
					}
					r.addEintrag(simmyDocument.getPunkte(),
								simmyDocument.getInitSpielStufe(),
								simmyDocument.getSpielStufe(),
								name);
				}
				RangDlg d = new RangDlg(simmy, simmyDocument, r);
				d.setVisible(true);
			}
		}
		simmy.repaint();
	}

	/**
	 * Returns true once for each setAusgangOffen call and false after that, so the open exit is
	 * drawn only once.
	 */
	public boolean isAusgangOffenZeichnen() {
		if (ausgangOffenZeichnen) {
			ausgangOffenZeichnen = false;
			return true;
		}
		else
			return false;
	}

	public void setAusgangOffen () {
		ausgangOffenZeichnen = true;
	}

	private void setStufenwahlEnabling(boolean stufenWahl) {

		simmy.menuItemStufe1.setEnabled(stufenWahl);
		simmy.menuItemStufe5.setEnabled(stufenWahl);
		simmy.menuItemStufe10.setEnabled(stufenWahl);
		simmy.menuItemStufe15.setEnabled(stufenWahl);
		simmy.menuItemStufe20.setEnabled(stufenWahl);
		simmy.menuItemStufeNr.setEnabled(stufenWahl);

	}

	private void doSpielAnfang() {

		// Does nothing while a round is already running. Levels 23 and 24 use a 172 ms timer step;
		// every other level falls through to Metrics.TIMER_STEP.
		if (simmyTimer == null) {
			switch (simmyDocument.getSpielStufe()) {
				case 23:
				case 24: timerStep = 172;
					break;
				default:
				case 1:
				case 2:
				case 3: timerStep = Metrics.TIMER_STEP;
					break;
			}
			simmy.requestFocusInWindow();
			simmy.start.setEnabled(false);
			// Sets up the field and places a fruit before the timer starts firing ticks.
			simmyDocument.initWeiterSpielen();
			setStufenwahlEnabling(false);
			simmyHerz = new SimmyTimerAction(simmy, simmyDocument, this);
			simmyTimer = new Timer(timerStep, simmyHerz);

			simmyTimer.start();
			simmy.repaint();
		}
	}

	private void doNeuesSpiel() {

		// Resets score, lives and level, then allows a start and level selection again.
		this.simmyDocument.initGame();
		simmy.start.setEnabled(true);
		simmy.neuesSpiel.setEnabled(false);
		simmy.setFortschrittAnzeige(0);
		setStufenwahlEnabling(true);
	}

	private void doNamenEingeben() {

		// Input is capped at 22 characters; a cancelled dialog gives an empty name, which shows
		// the plain title with no name in parentheses.
		String spielerName = standardEingabe(simmyDocument.getText(35), simmyDocument.getText(37), 22);
		simmyDocument.setSpielerName(spielerName);
		if (spielerName.length() > 0)
			simmy.setTitle(simmyDocument.getText(7)+" - (" + spielerName + ")");
		else
			simmy.setTitle(simmyDocument.getText(7));
	}

	private void doRangliste() {

		RangDlg d = new RangDlg(simmy, simmyDocument, erstelleRanglisteAusFile());
		d.setVisible(true);
	}

		private Rangliste erstelleRanglisteAusFile() {

			// The ranking source name is built by joining texts 7 and 40.
			return Rangliste.initRangliste(simmyDocument.getText(7) + simmyDocument.getText(40));

		}

	private void doStufenNummer () {
		String hnum;
		int stufe = 0;

		// Input is capped at 10 characters. Non-numeric text or a value outside 1..24 falls back
		// to 1, so "30" or "abc" start level 1, and level 25 cannot be chosen here.
		hnum = standardEingabe(simmyDocument.getText(34), simmyDocument.getText(37), 10);
		try {stufe = Integer.parseInt(hnum);}
		catch (NumberFormatException x) {stufe = 1;}
		if (stufe > 24 || stufe < 1) stufe = 1;
		simmyDocument.initNeueSpielStufe(stufe, true);
	}

	private void doAbout ()

	{About d = new About(simmy, simmyDocument);
	d.setVisible(true);}

	private void doInfo ()

	{InfoDialog d = new InfoDialog(simmy, simmyDocument);
	d.setVisible(true);}

	private String standardEingabe (String prompt, String title, int maxLen) {

		String eingabe = JOptionPane.showInputDialog(simmy, prompt, title, JOptionPane.QUESTION_MESSAGE);
		// A cancelled dialog returns null, which becomes an empty string. Longer input is cut to
		// maxLen, so with maxLen 10 the input "12345678901" gives "1234567890".
		if (eingabe == null) eingabe = "";
		if (eingabe.length() > maxLen)
			return eingabe.substring(0, maxLen);
		else
			return eingabe;

	}
}
