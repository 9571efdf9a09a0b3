/*
 * Builds MS464x analyzer drivers only through two static factories, because the constructor is
 * private. The two variants differ in instrument name and lower frequency bound (10e6 versus
 * 70e3), and both allow 2 to 25000 points.
 */
package com.cydalio.driverInstrument.ReceptorFrequency.vna.anritsu;

import com.cydalio.com.gpib.GPIBParameters;
import com.zenveza.Range;

/** Analyseur de réseau Anritsu série MS464x. 
*/
public class MS464x extends VnaAnritsu {

	public static MS464x MS4647A(int address) {
		return new MS464x(new GPIBParameters("MS4647A",address,' '), 2, 25000, new Range(10e6,70e9)); 			
	}
	
	public static MS464x MS4647A_Opt070(int address) {
		return new MS464x(new GPIBParameters("MS4647A_+Op070",address,' '), 2, 25000, new Range(70e3,70e9)); 			
	}
		
	
	private MS464x(GPIBParameters parameters, int nbPointMin, int nbPointMax, Range frequencyBounds) {
		super(parameters, nbPointMin,nbPointMax,frequencyBounds);	
	}
		
	/**
	 * Adds nothing to the parent's setup, and no command fields are assigned in this class.
	 */
	@Override
	public void initialize() {
		super.initialize();
	}
	
}
