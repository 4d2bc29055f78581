package drademex.ch.simmyBasic;

public final class Metrics {
	// Variablen fuer die Darstellung des Spiels
	public static final int RASTER_GROESSE = 11; // in Pixeln ; Breite=Hoehe des Rasters
	public static final int ANZ_HORIZONTAL = 67;
	public static final int ANZ_VERTICAL = 32;
	public static final int BORDERWIDTH = 9; // Breite der roten Spielfeld-Umrandung
	/**
	 * Window height in pixels is two rows more than the grid: 11*(32+2) = 374.
	 */
	public static final int getSpielfensterHeight() { return RASTER_GROESSE*(ANZ_VERTICAL+2);}
	/**
	 * Width likewise adds two columns: 11*(67+2) = 759.
	 */
	public static final int getSpielfensterWidth()	{ return RASTER_GROESSE*(ANZ_HORIZONTAL+2);}
	public static final int BREITE_BUTTONFELD = 150; // Breite des Button- und Anzeigefelds
	public static final int HOEHE_BUTTONFELD = 70;   // Hoehe  des Button- und Anzeigefelds
	public static final int BREITE_BUTTON = 120;
	public static final int HOEHE_BUTTON = 25;
	// Hilfsvariablen 
	public static final int X_LINKER_RAND = 5; // Verschiebung der Schriftposition vom linken Rand
	public static final int X_PUNKT_ANZEIGE = 82;
	public static final int X_STUFE_ANZEIGE = 450;
	public static final int Y_SPIELSTAND_LINIE1 = 10;
	public static final int Y_SPIELSTAND_LINIE2 = 45;
	public static final int HOEHE_PUNKT_ANZEIGE = 24;
	public static final int Y_KORR_PUNKT_ANZEIGE = 4; // Korrektur der vertikalen Position
	
	// Variablen fuer die Berechnung der Geschwindigkeit :
	public static final int TIMER_STEP = 155; // Anfangs-Zeitverzoegerung
	public static final int TIMEOUT_FAKTOR = 148; // Proportionalfaktor fuer die Verkuerzung der Zeitschrittes 
	/**
	 * Pixel start of grid cell pos, e.g. pos 3 gives 33; Y uses the same raster size.
	 */
	public static final int getFeldStartPosX(int pos) { return RASTER_GROESSE*pos;}
	public static final int getFeldStartPosY(int pos) { return RASTER_GROESSE*pos;}
	/**
	 * Integer division: 67/2 = 33, plus 1 gives 34.
	 */
	public static final int getPosAusgangHorizontal() { return ANZ_HORIZONTAL/2+1;} // 34
}
