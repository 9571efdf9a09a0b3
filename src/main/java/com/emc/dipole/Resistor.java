package com.emc.dipole;

import com.zenveza.number.Complex;

public class Resistor extends Dipole{
	private double value;
	
	/**
	 * value in Ohm
	 * @param value
	 */
	public Resistor(double value) {
		super();
		this.value = value;
	}
	
	/**
	 * return the value in Ohm
	 * @return
	 */
	public double getValue(){
		return value;
	}
	
	@Override
	public Complex getImpedance(double freq) {
		// Purely real and independent of freq, so the frequency argument is not used.
		return new Complex(value,0);
	}
}
