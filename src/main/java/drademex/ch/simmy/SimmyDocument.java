/*
 * Holds the state of one game: level, points, bonus, lives and the timeout, and wraps the playing
 * field and the worm behind query and move methods used by the commands and timer code.
 * initNeueSpielStufe derives the timeout and bonus from the level and reloads the obstacles.
 * initWeiterSpielen starts each round, advancing a level after the exit was reached or replaying
 * the current one. Eating the last fruit opens the exit and notifies the SimmyCommands object, so
 * setKommandoZentrale must be called before play. spielStandHasChanged is a one-shot flag cleared
 * when read.
 */
package drademex.ch.simmy;

import drademex.ch.simmyBasic.FormenDefinition;
import drademex.ch.simmyBasic.Metrics;
import drademex.ch.simmyBasic.Spielfeld;

import java.awt.Point;
import java.util.Random;

public class SimmyDocument {

	private Simmy simmy;
	private SimmyCommands kdo;
	private SimmyTexte simmyTexte;
	private int spielStufe;
	private int initSpielStufe;
	private String spielerName;
	private int punkte = 0;
	private int bonus = 0;
	private boolean bonus_verfallen;
	private boolean bonus_angerechnet;
	private int maxBirneProStufe;
	private int timeoutValue;
	/**
	 * True once all fruits of the level are eaten; resetSpielfeld clears it, and while it is true
	 * isTimeOut never fires.
	 */
	private boolean isOffen = false;
	private int anzahlLeben;
	private int lastFortschrittProzent;
	private FormenDefinition formenDef;
	private Spielfeld spielfeld;
	private Wurm wurm;
	private boolean spielStandHasChanged;

	public SimmyDocument(Simmy f) {

		simmy = f;
		simmyTexte = new SimmyTexte(SimmyTexte.GERMAN);
		spielfeld = new Spielfeld();
		formenDef = new FormenDefinition(spielfeld);
		wurm = new Wurm(spielfeld, this);
		initSpielStufe = 1;
		spielerName = "";
		initGame();
	}

	public boolean isOffen()
	{return isOffen;}

	public boolean isTimeOut(int counter) {
		if (isOffen()) return false;
		// Progress is the counter as a percentage of timeoutValue; with timeoutValue 400 and
		// counter 200 it is 50. Timeout is only reported once the percentage passes 100, and the
		// display is then reset to 0.
		int proz = counter * 100 / timeoutValue;
		if (proz > 100) {
			lastFortschrittProzent = 0;
			simmy.setFortschrittAnzeige(0);
			return true;
		}

		// The display is only updated when the percentage rises, which avoids redundant updates on
		// most ticks.
		if (proz - lastFortschrittProzent > 0 || proz > 99) {
			lastFortschrittProzent = proz;
			simmy.setFortschrittAnzeige(proz);
		}
		return false;
	}

	public boolean isWurmImAusgang()
	{return wurm.hasAusgangErreicht();}

	public boolean isWurmKollisionNextPos() {

		// A collision costs one life, never going below 0, and forfeits the bonus unless it was
		// already credited.
		if (wurm.isKollisionNextPos()) {
			if (!bonus_angerechnet) bonus_verfallen = true;
			if (this.anzahlLeben > 0) this.anzahlLeben--;
			return true;
		}
	   else return false;
	}

	public boolean isWurmKollidiert()
	{return wurm.isWurmKollidiert();}

	public boolean isNextPointBirne()
	{return wurm.isNextPointBirne();}

	public boolean isBonusAngerechnet()
	{return bonus_angerechnet;}

	public boolean isBonusVerfallen()
	{return bonus_verfallen;}

	public boolean hasSpielStandChanged() {
		// One-shot read: true once after each change, then false until the next change.
		if (spielStandHasChanged)
		{spielStandHasChanged = false;
		return true;}
		else
		return false;
	}

	public int getSpielStufe()
	{return spielStufe;}

	public int getInitSpielStufe()
	{return initSpielStufe;}

	public String getSpielerName()
	{return spielerName;}

	public int getPunkte()
	{return punkte;}

	public int 	getBonus()
	{return bonus;}

	public int 	getAnzahlBirnen()
	{return wurm.getAnzBirnenNochZuEssen();}

	public int 	getAnzahlLeben()
	{return anzahlLeben;}

	public byte getSpielfeldWertAt(int x, int y)
	{return spielfeld.getArrayValue1bas(x, y);
	}

	/**
	 * Picks random cells in x 1..67, y 1..32 until one is FREIE_POS or HINDERNIS_VHD and has at
	 * least two free neighbours. The loop does not end if no such cell exists.
	 */
	public Point getPositionNextBirne() {

		Point p = new Point(0,0);
		boolean gefunden = false;
		byte art;
		Random r = new Random();
			do {
				p.setLocation(1 + r.nextInt(Metrics.ANZ_HORIZONTAL), 1 + r.nextInt(Metrics.ANZ_VERTICAL));
				art = spielfeld.getArrayValue1bas(p.x, p.y);
				if (   (art == FormenDefinition.FREIE_POS || art == FormenDefinition.HINDERNIS_VHD )
					&& doFreiheitsGrad(p) > 1
					) gefunden = true;
			} while (!gefunden);
		return p;
	}

	public Point getEhemEndePos()
	{return wurm.getLastEndPos();}

	public Point getEndePos()
	{return wurm.getEndePos();}

	public Point getKopfPos()
	{return wurm.getKopfPos();}

	public Point getHalsPos()
	{return wurm.getHalsPos();}


	public String getText(int was)
	{return simmyTexte.getT(was);}


	public void setSpielerName (String name)
	{spielerName = name;}

	public void	setKommandoZentrale(SimmyCommands k)
	{kdo = k;}

	public void setWurmDirection(int direction) {
		wurm.setDirection(direction);
	}

	public void setNextWurmPosition() {
		wurm.setNextPos();
	}

	public boolean setStrafBirne(Point posBirne)
	{
		// Both flags are set even when the fruit is refused. A penalty fruit is refused while 25
		// or more fruits remain; otherwise it is placed, counted on the worm and added to the
		// level maximum.
		bonus_verfallen = true;
		spielStandHasChanged = true;
		if (getAnzahlBirnen() >= 25)
			return false;
		else {
			spielfeld.setWurmAt1bas(posBirne, FormenDefinition.BIRNE);
			wurm.addStrafBirne();
			maxBirneProStufe++;
			return true;
		}
	}

	public Point doWurmIsstBirne() {

		// Each fruit is worth 18 + 2 × level, so level 5 gives 28 points. When the last fruit is
		// eaten, the bonus is added too, unless it was forfeited.
		punkte += getPunkteProBirne();
		spielStandHasChanged = true;
		Point neueBirne = wurm.doBirneEssenUndNeueSetzen();
		if (getAnzahlBirnen() == 0)	{
			if (!bonus_verfallen) {
				punkte += bonus;
				bonus_angerechnet = true;
			}
			isOffen = true;
			kdo.setAusgangOffen();
		}
		return neueBirne;
	}

	public boolean moveWurmToNextPos() {
		return wurm.moveToNextPos();
	}

	public void initGame() {
		// Every game starts at the remembered starting level with 0 points and 3 lives. The change
		// flag is cleared so that setup alone is not reported as a change.
		spielStufe = initSpielStufe;
		punkte = 0;
		this.anzahlLeben = 3;
		initNeueSpielStufe(spielStufe, false);
		spielStandHasChanged = false;
	}

	public void initNeueSpielStufe(int stufe, boolean ausMenu) {
		// Levels outside 1..25 fall back to 1. initSpielStufe changes only when the level comes
		// from the menu.
		if (stufe >= 1 && stufe <= 25)
			spielStufe = stufe;
		else
			spielStufe = 1;

		if (ausMenu) initSpielStufe = stufe;
		maxBirneProStufe = 10;
		// Timeout base is 300 + 6 × level, plus one per level above 9 and above 21. For level 23
		// this is 300 + 138 + 14 + 2 = 454, then it is scaled by TIMEOUT_FAKTOR percent.
		timeoutValue = 300 + spielStufe * 6;
		if (spielStufe > 9) timeoutValue += (spielStufe - 9);
		if (spielStufe > 21) timeoutValue += (spielStufe - 21);
		timeoutValue = (timeoutValue * Metrics.TIMEOUT_FAKTOR) / 100;
		resetSpielfeld();
		// Must follow the spielStufe assignment; at level 5 the bonus is 5 × (28 + 5) = 165.
		bonus = 5 * (getPunkteProBirne() + spielStufe);
		bonus_angerechnet = false;
		bonus_verfallen = false;
	}

	public void initWeiterSpielen() {
		// Advances a level only after the exit was reached below level 25. A new level with level
		// % 3 == 1, such as 4, 7 or 10, grants an extra life.
		if (isWurmImAusgang() && spielStufe < 25) {
			initNeueSpielStufe(spielStufe + 1, false);
			if (spielStufe % 3 == 1)
				anzahlLeben++;
			spielStandHasChanged = true;
		}
		else {
			resetSpielfeld();
			// On a replay, a bonus that was already credited is marked forfeited, so it cannot be
			// credited again.
			if (bonus_angerechnet) {
				bonus_angerechnet = false;
				bonus_verfallen = true;
			}
			spielStandHasChanged = false;
		}
		// Each round begins with exactly one fruit on the field and an empty progress display.
		Point posBirne = this.getPositionNextBirne();
		spielfeld.setWurmAt1bas(posBirne, FormenDefinition.BIRNE);
		simmy.setFortschrittAnzeige(0);
	}


	private int getPunkteProBirne()
			{return 18 + 2 * spielStufe;}

	private void resetSpielfeld()
	{
		StringBuffer message = new StringBuffer("");
		// The field is cleared before the worm is reset and the level's obstacles are loaded onto
		// it. A failed load is only printed and play continues.
		spielfeld.reset();
		wurm.resetWurm(maxBirneProStufe);
		String zeile = FormenDefinition.getHindernis(spielStufe);
		if (!formenDef.loadHindernis(zeile, message)) {
			System.out.println("initHindernisStufe: " + message);
		}
		lastFortschrittProzent = 0;
		isOffen = false;
	}

	/**
	 * Counts the four direct neighbours that are FREIE_POS or BIRNE.
	 */
	private int doFreiheitsGrad(Point p)
	{
	int fGrad = 0;
		byte art = spielfeld.getArrayValue1bas(p.x + 1, p.y);
		if (art == FormenDefinition.FREIE_POS || art == FormenDefinition.BIRNE)
			++fGrad;
		art = spielfeld.getArrayValue1bas(p.x - 1, p.y);
		if (art == FormenDefinition.FREIE_POS || art == FormenDefinition.BIRNE)
			++fGrad;
		art = spielfeld.getArrayValue1bas(p.x, p.y + 1);
		if (art == FormenDefinition.FREIE_POS || art == FormenDefinition.BIRNE)
			++fGrad;
		art = spielfeld.getArrayValue1bas(p.x, p.y - 1);
		if (art == FormenDefinition.FREIE_POS || art == FormenDefinition.BIRNE)
			++fGrad;
	return fGrad;
	}

}
