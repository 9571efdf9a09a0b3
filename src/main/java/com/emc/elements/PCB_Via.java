package com.emc.elements;

import com.emc.theory.FreeSpace;
import com.emc.theory.Material;

/**
 * Model for a PCB via.
 *
 * d    = via diameter
 * h    = via length
 * d1   = diameter of the signal pad
 * d2   = diameter of the antipad
 * Er   = dielectric constant
 */
public class PCB_Via implements RLCElement {
	/** Signal Via length [m] */
	private double h;
	
	/** via diameter [m] */
	private double d;
	
	/** signal pad diameter [m] */
	private double d1;
	
	/** antipad diameter [m] */
	private double d2;
	
	/** dielectric constant */
	private double Er;
	
	// material used for top,bottom & inner plates
	private Material material;
	
	/**
	 * Default constructor
	 * 
	 * @param d	 [m]
	 * @param h	 [m]
	 * @param d1 [m]
	 * @param d2 [m]
	 * @param Er	
	 */
	public PCB_Via( double d, double h, double d1, double d2, double Er ) {
		this( d, h, d1, d2, Er, 
			  Material.getMaterial("copper") ) ;
	}

	/**
	 * Constructor
	 * 
	 * @param d	 [m]
	 * @param h	 [m]
	 * @param d1 [m]
	 * @param d2 [m]
	 * @param Er
	 * @param material
	 */
	public PCB_Via( double d, double h, double d1, double d2, double Er, 
					Material material ) {
		this.d=d;
		this.h=h;
		this.d1=d1;
		this.d2=d2;
		this.Er=Er;
		this.material=material;
	}
	
	/**
	 * Via DC resistance [Ohm]
	 * 
	 */
	@Override
	public double getR() {
		// A solid cylinder of diameter d and length h.
		return material.getElecResistivity() * h / ( Math.PI * d * d / 4 );
	}
	
	/**
	 * Via resistance [Ohm] 
	 * at a given frequency with skin effect
	 * 
	 * @param frequency	operating frequency
	 * @return
	 */
	public double getR(double frequency) {
		double fskin = FreeSpace.frequencySkinEffet( material, frequency );
		// This equals getR() at 0 Hz and sqrt(2) times it at fskin, then grows as sqrt(f) well
		// above that.
		return getR() * Math.sqrt( 1 + frequency / fskin );
	}
	
	/**
	 * Via inductance
	 * 
	 * @return [H]
	 */
	@Override
	public double getL() {
		// For example, h = 1.6e-3 and d = 0.3e-3 give ln(21.3) = 3.06. That yields about 1.3e-9 H.
		return 1e-6 * ( h / 5 ) * ( 1 + Math.log( 4 * h / d ) );
	}
	
	/**
	 * Parasitic capacitance between the via pad and the ground plane.
	 * 
	 * @return [F]
	 */
	@Override
	public double getC() {
		// d2 must exceed d1. Equal diameters divide by zero, and d2 < d1 gives a negative
		// capacity.
		return 5.55e-11 * Er * h * d1 / ( d2 - d1 );
	}
	
	/**
	 * Calculate the impedance of the Via
	 * 
	 * @return [Ohm]
	 */
	public double getZ0() {
		// L and C are both proportional to h, so h enters the result mainly through ln(4h/d).
		return 31.6 * Math.sqrt( getL() / 1000 / getC() );
	}

}
