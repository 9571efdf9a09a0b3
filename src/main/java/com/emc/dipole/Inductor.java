/*
 * Ideal inductor whose inductance, in henries, sets its frequency-dependent impedance.
 */
package com.emc.dipole;

import com.zenveza.number.Complex;

public class Inductor extends Dipole{
	private double value;
	
	public Inductor(double value) {
		super();
		this.value = value;
	}
	
	/**
	 * return the value in Henry
	 * @return
	 */
	public double getValue(){
		return value;
	}
	
	@Override
	public Complex getImpedance(double freq) {
		// Gives j2πfL: 1e-3 H at 1e3 Hz gives about j6.283 Ω.
		return new Complex(0,Math.PI*2*value*freq);
	}
}
