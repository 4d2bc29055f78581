package drademex.ch.simmyBasic;

import java.awt.Point;
import java.util.StringTokenizer;

/**
 * Definiert Hindernisformen und deren Platzierung / Formattyp.
 */
public class FormenDefinition {

	
	
	////////////////
	//  Attribute
	////////////////

	/** Spielfeld, auf dem die Hindernisse gesetzt werden */
	private Spielfeld sfArray;
	
	/** Die unterstützten Methoden */
	protected static final char[] METHODEN_ARRAY_BEZ = { 
			'P', 'D', 'E', 'X', 'Y', 'U', 'V', 'T',
			'L', 'M', 'N', 'O', 'K'
	};
	
	
	/** Anzahl der Methoden */
	public static final int ANZAHL_METHODEN = METHODEN_ARRAY_BEZ.length;
	
	
	/** Für indexOf auf Methoden */
	private static final String METHODEN_STRING = new String(METHODEN_ARRAY_BEZ);
	
	
	/** Zeichen für "Komprimierung" bei Hindernis-Format 'K' */
	public static final String ZEICHEN_VORRAT_CODIERUNG= new String(
																	"!1234567890()*+-/:;<=>@?"
														   		+ "abcdefghijklmnopqrstuvwxyz"
														   		+ "[]_^{}|~#$%,"
														   		+ "ZQJIBCFGH"
																   );

	
	/** Gemeinsames Trennzeichen (Token Separators) für den Parser */
	public static final String TRENNZEICHEN_PARSER = new String( METHODEN_STRING + "." );
	
	
	
	///////////////
	//  Methoden
	///////////////
	
	/** 
	 * Initial Construction 
	 * @param spielfeldArray Spielfeld
	 */
	public FormenDefinition( Spielfeld spielfeldArray ) {
		sfArray = spielfeldArray;
		
		 // Meldet Methodenzeichen, die auch im Codierungsvorrat vorkommen
		for ( int i = 0; i < ANZAHL_METHODEN; i++ ) {
			// A method letter inside the coding set would split coded values while tokenizing, so
			// any overlap is printed here.
			if ( ZEICHEN_VORRAT_CODIERUNG.lastIndexOf(METHODEN_ARRAY_BEZ[i]) >= 0 ) {
				System.out.println("CHK "+ METHODEN_ARRAY_BEZ[i]);
			}
		}

	}

	
	/* ***********************************
	 * Logik zum Lesen von Hindernisdaten
	 *************************************/

	
	/**
	 * Positioniert Hindernisstück(e) am Spielfeld nach den Parametern
	 * @param definition String Definition für Hindernis (Stück)
	 * @param message Rückgabe bei Fehler (StringBuffer)
	 * @return boolean Erfolg
	 */
	public boolean loadHindernis( String definition, StringBuffer message ) {
		boolean ok = true;
		int len = definition.length();
		if ( len == 0 ) {
			message.append("leere Eingabe!");
			return false;                          // =====>
		}
		
		char format = definition.charAt(0);
		if ( format != 'J'  &&  format != 'P'  &&  format != 'K') {
			message.append("ungültiger Formattyp (erstes Zeichen)");
			return false;                          // =====>
		}
		// The format letter is cut off before tokenizing because 'P' and 'K' are also method
		// delimiters and would otherwise be read as a method.
		definition = definition.substring(1);

		// Delimiters are returned as tokens, so every method letter and every '.' is its own
		// token, and the text between them holds the coded values.
		StringTokenizer e = new StringTokenizer(definition, TRENNZEICHEN_PARSER, true );
		char methodeNr = '?';
		Point[] aktPositionen = new Point[4];
		int zeile1bas = -1;
		int zeileOrig1bas = -1;
		while ( e.hasMoreTokens() ) {
			String token = e.nextToken();
			if ( token.charAt(0) == '.' ) {
				// If nothing follows a '.' or a method letter, nextToken throws
				// NoSuchElementException.
				token = e.nextToken();    // Koordinaten
				// In format K each value is one character. For example, 'a' is index 24 and gives
				// 24. In the other formats each value is two digits, so "0512" gives column 5 and
				// length 12.
				int spalte1bas = getNummerAusDefinition( format, token, 1);    // 1. Wert: Spalte
				// P places a single cell at the row of the last method letter and reads no length.
				if ( methodeNr == 'P' ) {
					sfArray.setHindernisAt1bas(spalte1bas, zeile1bas);
				}
				else {
					int wdhl = getNummerAusDefinition( format, token, 2);    // 2. Wert: Länge
					
					// Format P, Methode Y: Spalte und Zeile vertauscht
					boolean yxMode = ( format == 'P' && methodeNr == 'Y' );
					// In Y mode the first value becomes the row and the column comes from the
					// value after the method letter. zeile1bas is overwritten here, which is why
					// zeileOrig1bas keeps that value for later '.' segments.
					if ( yxMode ) {
						zeile1bas = spalte1bas;
						spalte1bas = zeileOrig1bas;
					}
					
					Point aktPosition = new Point(spalte1bas, zeile1bas);    // Neuer Start für Methode
					sfArray.setHindernisAt1bas(aktPosition.x, aktPosition.y);
					
					int anzRichtgn = getAnzRichtungen(methodeNr);    // Anzahl der Iterationsrichtungen
					for ( int j = 0; j < anzRichtgn; j++ ) {
						aktPositionen[j] = new Point(aktPosition);    // Startpunkt je Richtung
					}
					// wdhl counts the start cell too. For example, D with wdhl 3 from (1,1) sets
					// (1,1), (3,1) and (5,1). A wdhl of 1 or less sets only the start.
					for ( int i = 1; i < wdhl; i++ ) {
						for ( int a = 0; a < anzRichtgn; a++ ) {
							// Each direction moves its own copy of the start, so K draws four arms
							// of wdhl-1 cells each. Unknown methods return -1 directions and set
							// only the start.
							moveToNextPoint( getPositionImMethodenArray( methodeNr ), a+1, aktPositionen[a], format );    // Richtungen 1-basiert
							sfArray.setHindernisAt1bas(aktPositionen[a].x, aktPositionen[a].y);
						}
					}
				}
			}
			else {
				methodeNr = token.charAt(0);
				token = e.nextToken();    // Zeile
				zeile1bas = getNummerAusDefinition( format, token, 1);
				zeileOrig1bas = zeile1bas;
				// The order matters here. U becomes V first, then D becomes U. Swapping the two
				// checks would turn D into V.
				if ( format == 'P' ) {
					if ( methodeNr == 'U' ) {
						methodeNr = 'V';    // Aufsteigend
					}
					if ( methodeNr == 'D' ) {
						methodeNr = 'U';    // Absteigend
					}
				}
			}
		}
		
		// ok is never set to false. After the format check, bad input shows up only as exceptions.
		return ok;
	}
	
	

	
	/**
	 * Liest Hindernisdefinition ab Schwierigkeitsgrad 2
	 * @param schwierigkeitsgrad int
	 * @return String Def.
	 */
	public static final String getHindernis( int schwierigkeitsgrad ) {
		String hindernis;
		// Levels 2 to H.length+1 map to H[0] onward. Anything else gets "J", which passes the
		// format check and places nothing.
		if ( schwierigkeitsgrad > 1  &&  schwierigkeitsgrad <= H.length+1 ) {
			hindernis = H[schwierigkeitsgrad-2];
		}
		else {
			hindernis = new String("J");     // leere Definition
		}
		
		return hindernis;
	}

	
	/**
	 * Liest Wert aus Zeichenvorrat
	 * @param z Codierungszeichen
	 * @return int Wert (-1: nicht gefunden)
	 */
	public static final int getValueForKomprZeichen( char z ) {
		// Returns -1 for characters outside the coding set.
		return ZEICHEN_VORRAT_CODIERUNG.lastIndexOf(z);
	}

		
	
	/**
	 * Liefert Position für Methoden
	 * @param methodenBez char
	 * @return int Position in der Methodenliste oder -1
	 */
	public static final int getPositionImMethodenArray( char methodenBez ) {
		return METHODEN_STRING.lastIndexOf(methodenBez);
	}


	/**
	 * Liefert Anzahl Iterationsrichtungen für Methode
	 * @param methodenBez char
	 * @return int Anzahl Richtungen (1/2/4), 0 für P bzw. -1 für unbekannte Methode
	 */
	public static final int getAnzRichtungen( char methodenBez ) {
		int richtungen = -1;
		switch ( methodenBez ) {
			case 'P': richtungen = 0; break;
			case 'D': richtungen = 1; break;
			case 'E': richtungen = 1; break;
			case 'X': richtungen = 1; break;
			case 'Y': richtungen = 1; break;
			case 'U': richtungen = 1; break;
			case 'V': richtungen = 1; break;
			case 'T': richtungen = 1; break;
			case 'L': richtungen = 2; break;
			case 'M': richtungen = 2; break;
			case 'N': richtungen = 2; break;
			case 'O': richtungen = 2; break;
			case 'K': richtungen = 4; break;
			default: richtungen = -1;
		}
		
		return richtungen;
	}
	
	
	/**
	 * Rechnet zur Folge-Position für eine Methode
	 * @param methodeArrayPos Position für Methode in Methodenliste (siehe getPositionImMethodenArray())  
	 * @param richtungNr Rtg für L/M/N/O (1/2) bzw. K (1-4)
	 * @param aktPosition Point, wird verschoben (z.B. U: 1,1 => 2,2)
	 * @param format Formattyp
	 */
	public static final void moveToNextPoint( int methodeArrayPos, int richtungNr, Point aktPosition, char format ) {
		// The position must be a valid index, because -1 throws ArrayIndexOutOfBoundsException.
		char methodenBez = METHODEN_ARRAY_BEZ[methodeArrayPos];
		switch ( methodenBez ) {
			case 'P': break;
			case 'D': aktPosition.translate(2, 0); break;
			case 'E': aktPosition.translate(0, 2); break;
			case 'X': aktPosition.translate(1, 0); break;
			case 'Y': aktPosition.translate(0, 1); break;
			case 'U': aktPosition.translate(1, 1); break;
			case 'V': 
					// V moves in the opposite diagonal in format P.
					if ( format == 'P' ) {
						aktPosition.translate(1, -1);  // Format P: aufsteigend
					}
					else {
						aktPosition.translate(-1, 1); 
					}
					break;
			case 'T': aktPosition.translate(3, 0); break;
			case 'L':
				// A direction number outside the handled cases leaves the point unchanged.
				switch( richtungNr ) {
					case 1: aktPosition.translate(1, 0); break;
					case 2: aktPosition.translate(0, -1); break;
				}
				break;
			case 'M':
				switch( richtungNr ) {
					case 1: aktPosition.translate(0, -1); break;
					case 2: aktPosition.translate(-1, 0); break;
				}
				break;
			case 'N':
				switch( richtungNr ) {
					case 1: aktPosition.translate(-1, 0); break;
					case 2: aktPosition.translate(0, 1); break;
				}
				break;
			case 'O':
				switch( richtungNr ) {
					case 1: aktPosition.translate(0, 1); break;
					case 2: aktPosition.translate(1, 0); break;
				}
				break;
			case 'K':
				switch( richtungNr ) {
					case 1: aktPosition.translate(1, 0); break;
					case 2: aktPosition.translate(0, -1); break;
					case 3: aktPosition.translate(-1, 0); break;
					case 4: aktPosition.translate(0, 1); break;
				}
				break;
		}
	}	
	
	
	/**
	 * Zur Art "Image-Position" (Nummer 0-15).
	 * 
	 * @param art Art
	 * @return int Image Position (0-15) oder -1
	 */
	public static final int getImagePosition( byte art ) {
		// Any other art returns -1.
		int form = -1;
		switch ( art ) {
			case 30: form = 0; break;
			case 46: form = 1; break;
			case 41: form = 2; break;
			case 42: form = 3; break;
			case 40: form = 4; break;
			case 47: form = 5; break;
			case 48: form = 6; break;
			case 49: form = 7; break;
			case 50: form = 8; break;
			case 45: form = 9; break;
			case 43: form = 10; break;
			case 44: form = 11; break;
			case 71: form = 12; break;
			case 70: form = 13; break;
			case 72: form = 14; break;
			case 20: form = 15; break;
		}
		
		return form;
	}

	
	
/* -----------------------
		Private Methoden
   ----------------------- */
   
   	/**
   	 * Liest <i>einen</i> Wert aus dem Token: bei Format K ein Codierungszeichen, sonst zwei Ziffern
   	 * @param format char aktuelles Format
   	 * @param token String enthält Wert(e)
   	 * @param parameterNr int Nummer des Werts (1 oder 2)
   	 * @return int 1-basis
   	 */
    private static int getNummerAusDefinition( char format, String token, int parameterNr ) {
    	int nr = -1;
    	if ( format == 'K' ) {
    		nr = getValueForKomprZeichen(token.charAt(parameterNr-1));
    	}
    	else {
    		// The first value is taken from characters 0-1 and the second from 2-3. Non-digits
    		// throw NumberFormatException, and a short token throws
    		// StringIndexOutOfBoundsException.
    		nr = Integer.parseInt(token.substring(parameterNr*2-2, parameterNr*2));
    	}
    	
    	return nr;    	
    }

	
	
	
	// Hindernisdefinitionen je Spielstufe ab 2
	private static final String[] H;
	
	
	
}
