/*
 * Worm model on the Spielfeld grid: it keeps its cells in wurmPos from tail at index 0 to head at
 * index wurmLen-1 and writes each cell's segment value into the field. A step follows a fixed
 * order. setNextPos finds the cell in front of the head, isKollisionNextPos and isNextPointBirne
 * inspect that cell, doBirneEssenUndNeueSetzen raises the target length, and moveToNextPos either
 * shifts the whole worm or grows it by one cell at the head. setDirection may be called at any
 * time. resetWurm must run before the first step, since wurmLen starts at 0 and the head index
 * would then be -1.
 */
package drademex.ch.simmy;

import drademex.ch.simmyBasic.FormenDefinition;
import drademex.ch.simmyBasic.Metrics;
import drademex.ch.simmyBasic.Spielfeld;

import java.awt.Point;


class Wurm {
  /**
   * Pears still to eat, penalty pears included.
   */
  private int anzBirnenZuEssen;

  /**
   * How many of anzBirnenZuEssen came from addStrafBirne; this class raises it or resets it to 0
   * and never lowers it.
   */
  private int anzStrafbirnenDavon;
  
  private int anzZuwachsSegmenteProBirne;
  
  /**
   * Target length; the worm grows one cell per move until wurmLen reaches it.
   */
  private int sollWurmLen;

  private int wurmLen;

  private int wurmDirection;

  /**
   * Direction of the last move actually made; setDirection checks new directions against it.
   */
  private int oldWurmDirection;

  private boolean wurmKollidiert;

  private boolean wurmIstImAusgang;

  /**
   * Cell in front of the head, computed by setNextPos; the same Point is reused on every step.
   */
  private Point nextPos;

  /**
   * Tail cell freed by the last shifting move, kept so the caller can erase it.
   */
  private Point lastEndPos; 

	/**
	 * Fixed room for 1000 cells, created up front so that moves only call setLocation; sollWurmLen
	 * is capped at this length.
	 */
	private Point[] wurmPos = new Point[1000];

  /**
   * For each cell, the segment shape it shows once it becomes the tail.
   */
  private byte[] wurmEndArt = new byte[1000];

  private Spielfeld spielfeld;

  private SimmyDocument simmyDocument;
  
  public Wurm(Spielfeld sf, SimmyDocument sdoc) {
    for(int i = 0; i < wurmPos.length; i++){
      wurmPos[i] = new Point(0, 0);
      wurmEndArt[i] = 0;
    }
		nextPos = new Point(0, 0);
		lastEndPos = new Point(0, 0);
  	// Each pear eaten raises the target length by this many cells.
  	anzZuwachsSegmenteProBirne = 17;
  	spielfeld = sf;
  	simmyDocument = sdoc;
  }

  public boolean isNextPointBirne() {
    if(spielfeld.getArrayValue1bas(nextPos.x, nextPos.y) == FormenDefinition.BIRNE)
      return true;
    else
      return false;
  }

  public boolean isWurmKollidiert() {
    return wurmKollidiert;
  }

  public boolean isKollisionNextPos(){

  	boolean ok = false;
  	byte wert = spielfeld.getArrayValue1bas(nextPos.x, nextPos.y);
  	// NA blocks everywhere except the exit cell (exit column, row 33) while it is open.
  	if(wert == FormenDefinition.NA){
  		if(nextPos.x != Metrics.getPosAusgangHorizontal() || nextPos.y != 33)
  			ok = true;
  		else if(!simmyDocument.isOffen())
  			ok = true;
  	}
		else if(wert == FormenDefinition.HINDERNIS_VHD || (wert >= FormenDefinition.WURM_WKOPF && wert <= FormenDefinition.WURM_WQ4))
	   		ok = true;

  	// The flag stays set until resetWurm; Spielfenster uses it to draw the shrunken worm.
  	if(ok)
  		wurmKollidiert = true;
  	return ok;
  }

  public boolean hasAusgangErreicht(){
  	return wurmIstImAusgang;
  }		

	public Point getHalsPos(){
		// Needs wurmLen of at least 2, which resetWurm sets.
		return wurmPos[wurmLen -2];	
	}

	public Point getKopfPos(){
		return wurmPos[wurmLen -1];	
	}

	public Point getEndePos(){
		return wurmPos[0];	
	}
	
	public Point getLastEndPos(){
		return lastEndPos;	
	}

	public int getAnzBirnenNochZuEssen(){
		return anzBirnenZuEssen;
	}
	
	/**
	 * Starts with two cells at the exit column in rows 1 and 2, heading UNTEN (y+1). The
	 * target length of 30 means 28 growth ticks follow.
	 */
	public void resetWurm(int anzBirnen) {
  	sollWurmLen = 30;
		wurmLen = 2;
		anzBirnenZuEssen = anzBirnen;
		anzStrafbirnenDavon = 0;
		wurmDirection = FormenDefinition.UNTEN;
		oldWurmDirection = FormenDefinition.UNTEN;
		wurmKollidiert = false;
		wurmIstImAusgang = false;
  	wurmPos[0].setLocation(Metrics.getPosAusgangHorizontal(), 1);
  	wurmPos[1].setLocation(Metrics.getPosAusgangHorizontal(), 2);
  	// Only the tail needs an end shape at the start; the head's entry at index 1 is written by its
  	// first move.
  	wurmEndArt[0] = FormenDefinition.WURM_WVEO;
  	spielfeld.setWurmAt1bas(wurmPos[0], FormenDefinition.WURM_WVEO);
		spielfeld.setWurmAt1bas(wurmPos[1], FormenDefinition.WURM_WKOPF);
	}

	public void addStrafBirne(){
		anzBirnenZuEssen ++;
		anzStrafbirnenDavon ++;
	}
	
	public void setDirection(int direction){
		// Checks against the last real move, not the pending direction. If the worm moves RECHTS
		// and OBEN then LINKS are pressed before the next step, OBEN is taken but LINKS is
		// refused, because it is still compared with RECHTS.
		switch (oldWurmDirection){
			case FormenDefinition.RECHTS:  
				if (direction != FormenDefinition.LINKS)
					wurmDirection = direction;
				break;
			case FormenDefinition.LINKS: 
				if (direction != FormenDefinition.RECHTS)
					wurmDirection = direction;
				break;
			case FormenDefinition.OBEN:  
				if (direction != FormenDefinition.UNTEN)
					wurmDirection = direction;
				break;
			case FormenDefinition.UNTEN: 
				if (direction != FormenDefinition.OBEN)
					wurmDirection = direction;
				break;
		}
	}
	
	public void setNextPos(){
		nextPos.setLocation(wurmPos[wurmLen-1]);
		switch (wurmDirection){
			case FormenDefinition.RECHTS:  
						nextPos.translate(1,0);
						break;
			case FormenDefinition.LINKS: 
						nextPos.translate(-1,0);
						break;
			case FormenDefinition.OBEN:  
						nextPos.translate(0,-1);
						break;
			case FormenDefinition.UNTEN: 
						nextPos.translate(0,1);	
						break;
		}
	}
	
	public boolean moveToNextPos(){

		boolean gleichlang;
		// Decided before anything changes: equal lengths mean the tail follows the head; otherwise
		// the worm grows by one cell on this step.
		if(sollWurmLen == wurmLen)
			gleichlang = true;
		else 
			 gleichlang = false;

		byte neuesWurmSegment = 0, neuesEndSegment = 0;

		// neuesWurmSegment replaces the head image on the cell the head leaves, and
		// neuesEndSegment is that cell's shape once it becomes the tail. A straight move gives WH
		// or WV; a turn picks a corner from the old and new direction.
		if(oldWurmDirection == wurmDirection){
			if(wurmDirection != FormenDefinition.UNTEN && wurmDirection != FormenDefinition.OBEN){
					neuesWurmSegment = FormenDefinition.WURM_WH;
					if(wurmDirection == FormenDefinition.LINKS)
						neuesEndSegment = FormenDefinition.WURM_WHER;
					else
						neuesEndSegment = FormenDefinition.WURM_WHEL;				
			}
			else{
					neuesWurmSegment = FormenDefinition.WURM_WV;
					if(wurmDirection == FormenDefinition.UNTEN)
						neuesEndSegment = FormenDefinition.WURM_WVEO;
					else
						neuesEndSegment = FormenDefinition.WURM_WVEU;		
			}
		}
		else{
			switch (oldWurmDirection){
				case FormenDefinition.RECHTS:
						if (wurmDirection == FormenDefinition.OBEN){
							neuesWurmSegment = FormenDefinition.WURM_WQ2;
							neuesEndSegment = FormenDefinition.WURM_WVEU;
						}
						else{
							neuesWurmSegment = FormenDefinition.WURM_WQ3;
							neuesEndSegment = FormenDefinition.WURM_WVEO;		
						}
						break;
				case FormenDefinition.LINKS: 
						if (wurmDirection == FormenDefinition.OBEN){
							neuesWurmSegment = FormenDefinition.WURM_WQ1;
							neuesEndSegment = FormenDefinition.WURM_WVEU;
						}
						else{
							neuesWurmSegment = FormenDefinition.WURM_WQ4;
							neuesEndSegment = FormenDefinition.WURM_WVEO;		
						}
						break;
				case FormenDefinition.OBEN:  
						if(wurmDirection == FormenDefinition.LINKS){
							neuesWurmSegment = FormenDefinition.WURM_WQ3;
							neuesEndSegment = FormenDefinition.WURM_WHER;	
						}
						else{
							neuesWurmSegment = FormenDefinition.WURM_WQ4;
							neuesEndSegment = FormenDefinition.WURM_WHEL;	
						}
						break;
				case FormenDefinition.UNTEN: 
						if(wurmDirection == FormenDefinition.RECHTS){
							neuesWurmSegment = FormenDefinition.WURM_WQ1;
							neuesEndSegment = FormenDefinition.WURM_WHEL;	
						}
						else{
							neuesWurmSegment = FormenDefinition.WURM_WQ2;
							neuesEndSegment = FormenDefinition.WURM_WHER;	
						}
						break;
			}
		}
		oldWurmDirection = wurmDirection;

		if(gleichlang){
			// The tail is saved before it is cleared, so the caller can still find and erase it.
			lastEndPos.setLocation(wurmPos[0]);
			spielfeld.setWurmAt1bas(wurmPos[0], FormenDefinition.FREIE_POS);
			spielfeld.setWurmAt1bas(wurmPos[wurmLen - 1], neuesWurmSegment);
			// Shifts every cell and its end shape one index toward the tail; the old head lands at
			// wurmLen-2 and then gets its end shape.
			for(int i = 1; i < wurmLen; i++){
				wurmPos[i - 1].setLocation(wurmPos[i]);
    		wurmEndArt[i - 1] = wurmEndArt[i];
			}
			wurmPos[wurmLen - 1].setLocation(nextPos);
			spielfeld.setWurmAt1bas(wurmPos[wurmLen - 1], FormenDefinition.WURM_WKOPF);
			wurmEndArt[wurmLen- 2] = neuesEndSegment;
			// The new tail cell is written into the field with its stored end shape.
			spielfeld.setWurmAt1bas(wurmPos[0], wurmEndArt[0]);
		}
		else{
			// Growth path: the tail stays, and the old head becomes a segment with the new head
			// after it. wurmLen cannot pass 1000 because sollWurmLen is capped.
			spielfeld.setWurmAt1bas(wurmPos[wurmLen - 1], neuesWurmSegment);
  		wurmEndArt[wurmLen - 1] = neuesEndSegment;
			wurmLen ++;
  		wurmPos[wurmLen - 1].setLocation(nextPos);
  		spielfeld.setWurmAt1bas(wurmPos[wurmLen - 1], FormenDefinition.WURM_WKOPF);
		}
		if(nextPos.x == Metrics.getPosAusgangHorizontal() && nextPos.y == 33)
			wurmIstImAusgang = true;
		// True when the tail moved and lastEndPos holds the cell to erase.
		return gleichlang;
	}
	
	public Point doBirneEssenUndNeueSetzen(){
			anzBirnenZuEssen--;
	    sollWurmLen += anzZuwachsSegmenteProBirne;
    	// The cap keeps wurmLen inside the array.
    	if (sollWurmLen > wurmPos.length)  
    		sollWurmLen = wurmPos.length;
			Point posBirne = null;
      // A new pear is placed only while more pears remain than penalty pears. With 3 left and 1
      // penalty, eating leaves 2 and a pear is placed; with 2 left and 1 penalty, eating leaves 1
      // and null is returned.
      if (anzBirnenZuEssen > anzStrafbirnenDavon && anzBirnenZuEssen > 0){
      	posBirne = simmyDocument.getPositionNextBirne();
        spielfeld.setWurmAt1bas(posBirne, FormenDefinition.BIRNE);
			}
			return posBirne;
	}
}
