/*
 * Models a twisted pair with spacing D and diameter d over a material, copper by default, giving
 * inductance and capacitance from one log term.
 */
package com.emc.elements;

import com.emc.theory.FreeSpace;
import com.emc.theory.Material;

public class TwistedPairWires  implements RLCElement{

	// *****************************************************************
	// Constructor
	double D, d;
	protected Material material;

	public TwistedPairWires(double D, double d, Material material) {
		this.D = D;
		this.d = d;
		this.material = material;
	}
	public TwistedPairWires(double D, double d) {
		this(D, d, Material.getMaterial("Copper"));
	}
	
	// *****************************************************************
	@Override
	public double getR() {
		return 0;
	}
	@Override
	public double getL() { // L=4*pi*1e-7*Ur/pi*ln(D/d+sqrt((D/d)^2-1))
		// Needs D/d of at least 1: below that the square root yields NaN, and at D equal to d the
		// log is zero so C divides by zero.
		return FreeSpace.U0 * material.getUr() / Math.PI
				* Math.log( (D/d + Math.sqrt( Math.pow(D/d, 2)-1 )) );
	}
	@Override
	public double getC() {
		return (Math.PI*FreeSpace.E0 * material.getEr() ) 
				/  Math.log( (D/d + Math.sqrt( Math.pow(D/d, 2)-1 )) );
	}

}
