/*
 * Ideal capacitor whose capacitance, in farads, sets its frequency-dependent impedance.
 */
package com.emc.dipole;

import com.zenveza.number.Complex;

public class Capacitor extends Dipole{
	private double value;
	
	public Capacitor(double value) {
		super();
		this.value = value;
	}
	
	/**
	 * return the value in Farad
	 * @return
	 */
	public double getValue(){
		return value;
	}
	
	@Override
	public Complex getImpedance(double freq) {
		// Gives -j/(2πfC): 1e-6 F at 1e3 Hz gives about -j159.2 Ω.
		return new Complex(0,-1/(Math.PI*2*value*freq));
	}

}
