package com.emc.elements;

// *********************************************************************
/**
 * Interface designant un element unique linéaire RLC (hors piste)<p>
 * 
 */
public interface RLCElement {

	// *****************************************************************
	// GETTER / SETTER
	double getR();	// Resistance
	/**
	 * Values describe the whole element, not a length unit.
	 */
	double getL();	// Inductance
	double getC();	// Capacitance

}
