package com.emc.elements;

import com.zenveza.number.Complex;

// *********************************************************************
/**
 * Interface designant une ligne d'interconnexion 
 * entre deux piste RLCLumpedElement.<p>
 * 
 * @see RLCLumpedElement
 * 
 */
public abstract class RLCCoupledElement {

	// *****************************************************************
	// GETTER / SETTER
	public abstract double getR12(double freq);
	public abstract double getL12(double freq);
	public abstract double getC12(double freq);
	public abstract double getG12(double freq);
	
	/**
	 * Obtains the differential impedance in the coupled track.<p>
	 * 
	 * @param freq
	 * @return sqrt( (R + jwL) / (G + jwC) )
	 */
	public Complex getZcdiff(double freq) {
		// sqrt((R+jωL)/(G+jωC)) with ω = 2π·freq. When G12 and C12 are both zero the divisor is
		// zero.
		return new Complex( getR12(freq), 2*Math.PI*freq*getL12(freq) )
							.div( new Complex( getG12(freq), 2*Math.PI*freq*getC12(freq) ) )
							.sqrt();
	}

}
