/*
 * Models two parallel wires with spacing D and diameter d over a material, copper by default;
 * inductance and capacitance share one log term.
 */
package com.emc.elements;

import com.emc.theory.FreeSpace;
import com.emc.theory.Material;

// *********************************************************************
/**
 * Two parallel wires <b>--- ⚠️ not finish ---</b>.<p>
 * 
 */
public class TwinWires  implements RLCElement{

	// *****************************************************************
	// Constructor
	double D, d;
	protected Material material;

	public TwinWires(double D, double d, Material material) {
		this.D = D;
		this.d = d;
		this.material = material;
	}
	public TwinWires(double D, double d) {
		this(D, d, Material.getMaterial("Copper"));
	}
	
	// *****************************************************************
	@Override
	public double getR() {
		return 0;
	}
	@Override
	public double getL() {
		// L and C use the same ln(2D/d), so their product is U0*E0*Ur*Er whatever the spacing; 2D
		// equal to d makes the log zero and C divides by zero.
		return (FreeSpace.U0 * material.getUr() / Math.PI)
				* Math.log( 2*D/d );
	}
	@Override
	public double getC() {
		return (Math.PI*FreeSpace.E0 * material.getEr() ) / Math.log( 2*D/d );
	}
	
}
