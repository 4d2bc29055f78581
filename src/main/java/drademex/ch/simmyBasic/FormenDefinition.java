package drademex.ch.simmyBasic;

import java.awt.Image;

public class FormenDefinition {

  	// Richtungen
  	public static final int RECHTS  = 1;
  	public static final int LINKS   = 2;
  	public static final int OBEN    = 3;
  	public static final int UNTEN   = 4;

  	/*
	 * Definition der verschiedenen Analyse-Methoden.
	 */
  	public final static char P_ANALYSE = 'P';
  	public final static char X_ANALYSE = 'X';
  	public final static char Y_ANALYSE = 'Y';
  	public final static char U_ANALYSE = 'U';
  	public final static char V_ANALYSE = 'V';
  	public final static char D_ANALYSE = 'D';
  	public final static char E_ANALYSE = 'E';
  	public final static char T_ANALYSE = 'T';
  	public final static char L_ANALYSE = 'L';
  	public final static char M_ANALYSE = 'M';
  	public final static char N_ANALYSE = 'N';
  	public final static char O_ANALYSE = 'O';
  	public final static char K_ANALYSE = 'K';


  	/*
   	* Formattypen.
   	*/
  	public final static char FORMAT_TYP_JAVA          = 'J';
  	/**
  	 * K and P repeat the letters of K_ANALYSE and P_ANALYSE, so a format letter and a method
  	 * letter cannot be told apart by value alone.
  	 */
  	public final static char FORMAT_TYP_KOMPRIMIERT   = 'K';
  	public final static char FORMAT_TYP_PASCAL        = 'P';

  	/* Array der Analyse-Methoden */
  	protected static final char[] METHODEN_ARRAY_BEZ =
     {P_ANALYSE, D_ANALYSE, E_ANALYSE, X_ANALYSE, Y_ANALYSE,
      U_ANALYSE, V_ANALYSE, T_ANALYSE, L_ANALYSE, M_ANALYSE, N_ANALYSE,
      O_ANALYSE, K_ANALYSE };

  	/**
  	 * Taken from the array, so 13 here; a new analysis letter counts only once it is added to
  	 * METHODEN_ARRAY_BEZ, whose order (P, D, E, X, ...) differs from the declaration order.
  	 */
  	public static final int ANZAHL_METHODEN = METHODEN_ARRAY_BEZ.length;

  	/** Die Zeichen der Analyse-Methoden als String. */
  	private final static String METHODEN_STRING = new String(METHODEN_ARRAY_BEZ);

  	// Zeichenvorrat für die Codierung
  	public final static String ZEICHEN_VORRAT_CODIERUNG = new String("!1234567890()*+-/:;<=>@?abcdefghijklmnopqrstuvwxyz[]_^{}|~#$%,ZQJIBCFGH");

  	/** Trennzeichen für den Parser */
  	public final static String TRENNZEICHEN_PARSER = new String (METHODEN_STRING+".");


  	public static final byte HINDERNIS_VHD = 20;
  	public static final byte HINDERNIS_VHD_MARKIERT = 22;
    
  	public static final byte  BIRNE = 30;
   	/** Kopf */
  	public static final byte  WURM_WKOPF = 40;
  	/**
  	 * Worm codes run without gaps from 40 to 50, so one range test covers every worm part.
  	 */
  	public static final byte  WURM_WHEL = 41;
  	public static final byte  WURM_WHER = 42;
  	public static final byte  WURM_WVEO = 43;
  	public static final byte  WURM_WVEU = 44;
   	/** vertikal */
  	public static final byte  WURM_WV = 45;
   	/** horizontal */
  	public static final byte  WURM_WH = 46;
  	public static final byte  WURM_WQ1 = 47;
  	public static final byte  WURM_WQ2 = 48;
  	public static final byte  WURM_WQ3 = 49;
  	public static final byte  WURM_WQ4 = 50;

  	public static final byte  SIMMY_ICON = 70;
  	public static final byte  SIMMY_LEBEN = 71;
  	public static final byte  OK_FLAG = 72;

  	// Genutzte Informationen des Spielfelds
  	public static final byte FREIE_POS = 0; // keine
  	public static final byte  NA = 111;     //unzulässiger Wert oder nichts

  	public static final byte CURSOR_POS_DES = 126;
  	public static final byte AUSGANG = 125;


 	/**
 	 * These indexes follow name order, not the byte codes: FORM_S_WKOPF is 4 while WURM_WKOPF is
 	 * 40, so no fixed offset maps one onto the other.
 	 */
 	private final static int FORM_BIRNE     = 0;
 	private final static int FORM_S_WH      = 1;
 	private final static int FORM_S_WHEL    = 2;
 	private final static int FORM_S_WHER    = 3;
 	private final static int FORM_S_WKOPF   = 4;
 	private final static int FORM_S_WQ1     = 5;
 	private final static int FORM_S_WQ2     = 6;
 	private final static int FORM_S_WQ3     = 7;
 	private final static int FORM_S_WQ4     = 8;
 	private final static int FORM_S_WV      = 9;
 	private final static int FORM_S_WVEO    = 10;
 	private final static int FORM_S_WVEU    = 11;

 	private final static int FORM_SIMMY  = 12;
 	private final static int FORM_SICON  = 13;
 	private final static int FORM_OK     = 14;

 	private final static int FORM_H_0    = 15;

  	/**
  	 * Final without an initializer, so a static initializer must assign it exactly once.
  	 */
  	public static final byte[][] BILD_PNG;

 	// Bilder, Bausteine
 	public static final Image[] BILDER;

 	private final static String[] H;

 	private Spielfeld sfArray;
}
