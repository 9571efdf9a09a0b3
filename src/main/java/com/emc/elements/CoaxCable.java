/*
 * Models a coaxial cable as an RLC element. Inductance and capacitance both scale with length and
 * depend on ln(d/dw), weighted by the wire's relative permeability and the insulator's relative
 * permittivity. Characteristic impedance is the square root of their ratio, and resistance is
 * reported as zero.
 */
package com.emc.elements;

import com.emc.theory.Material;

public class CoaxCable implements RLCElement{
	private static final double MAGNETIC_PERMEABILITY = 1.2566370614359173e-06; // vacuum permeability (H/m)
	private static final double VACUUM_PERMITTIVITY = 8.854187817e-12; // vacuum permittivity (F/m)

	private double d; // diameter to coaxial cable foil
	private double dw; // diameter of central wire
	private double l; // cable length
	private Material material; // Central wire material  
	private Material insulator;  // Insulation material type
	
	public CoaxCable( double d, double dw, double l, Material material, Material insulator) {
		this.d = d;
		this.dw = dw;
		this.l = l;
		this.material = material;
		this.insulator = insulator;
	}

	@Override
	public double getR() {
		return 0;
	}
	
	@Override
	public double getL() {
		// The outer diameter d must exceed dw for a positive result. Equal diameters give ln(1)=0,
		// so getC divides by zero.
		return MAGNETIC_PERMEABILITY*material.getUr()/(2*Math.PI)*Math.log(d/dw)*l;
	}

	@Override
	public double getC() {
		return 2*Math.PI*insulator.getEr()* VACUUM_PERMITTIVITY * l/Math.log(d/dw);
	}
	/**
	 * return characteristic line impedance (ohm)
	 */
	public double getZ0() {
		// Length l cancels in L/C, so Z0 depends only on the diameters and materials.
		return Math.sqrt(getL()/getC());
	}

	public static void main(String args[]) {
		test( new CoaxCable(0.01, 0.003, 0.1, Material.getMaterial("Copper"), Material.getMaterial("Teflon")).getL(),2.4079311609782205E-8);
		test( new CoaxCable(0.01, 0.003, 0.1, Material.getMaterial("Copper"), Material.getMaterial("Vacuum")).getC(),4.620744139642728E-12);
	}
	private static void test(double a, double res) {
	   // The check uses exact double equality, so any rounding difference prints KO.
	   System.out.println((a==res?"Ok":"KO")+" _ "+a+" = "+res);
	}
}
