package drademex.ch.simmyBasic;

import java.awt.Point;

public class Spielfeld {
	
	/**
	 * Indexed [x][y], 0-based; 0 marks an empty cell after reset.
	 */
	protected byte[][] sfA = new byte[Metrics.ANZ_HORIZONTAL][Metrics.ANZ_VERTICAL];
	protected int anzHindernisFelder;
	
	public Spielfeld(){
		reset();
	}
	public void reset(){
		for (int x = 0; x < Metrics.ANZ_HORIZONTAL; x++) {
			for (int y = 0; y < Metrics.ANZ_VERTICAL; y++) {
				sfA[x][y] = FormenDefinition.FREIE_POS;
			}
		}
		anzHindernisFelder = 0;
	}
	
	public void setHindernisAt0bas(int x, int y){
		// The != HINDERNIS_VHD check keeps repeated calls on the same cell from counting it twice.
		if (  isValidPoint_0bas(x, y)  &&  (sfA[x][y] != FormenDefinition.HINDERNIS_VHD) ) {
			sfA[x][y] = FormenDefinition.HINDERNIS_VHD;
			anzHindernisFelder++; // wird nicht wieder verkleinert
		}
	}
	
	public void setPosition0bas(int x, int y, byte wert)
	{
		if (  isValidPoint_0bas(x, y)) {
			sfA[x][y] = wert;
		}
	}
	
	/**
	 * 1-based coordinates: (1,1) maps to sfA[0][0].
	 */
	public void setHindernisAt1bas(int x, int y){
		setHindernisAt0bas(x-1,y-1);
	}
	
	public void setWurmAt1bas(Point p, byte wert){
		setPosition0bas(p.x-1,p.y-1,wert);
	}
	
	
	/*
	 *  Prueft, ob die 0-basierten Koordinaten innerhalb des Spielfelds liegen
	 */
	public boolean isValidPoint_0bas(int x, int y){
		if ( x < 0 ||  x >= Metrics.ANZ_HORIZONTAL ) {
			return false;
		}
		if ( y < 0 || y >= Metrics.ANZ_VERTICAL ) {
			return false;
		}
		
		return true;
	}
	
	public byte getArrayValue1bas(int x, int y )
	{
		return getValueAt0bas(x-1, y-1);
	}
	
	public byte getValueAt0bas(int x, int y ){
		// Out-of-range coordinates return NA instead of throwing.
		if (isValidPoint_0bas(x,y)) {
			return sfA[x][y];
		} else
			return FormenDefinition.NA;
	}
}
