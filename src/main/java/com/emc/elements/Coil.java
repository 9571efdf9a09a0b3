package com.emc.elements;

import com.emc.theory.Material;
import com.emc.theory.Maxwell;

/**
 * Coil of nbTurn identical turns stacked axially with pitch s, so its length is s*nbTurn.
 */
public class Coil extends Loop{
	private double s;
	private double d;
	/**
	 * 
	 * @param r1 : wire loop internal radius (not coil's radius!)
	 * @param r2 : wire loop external radius (not coil's radius!)
	 * @param d : wire + insulator diameter
	 * @param s : axial pitch.
	 * @param nbTurn : number of turn.
	 * @param material : material
	 */
	public Coil(double r1, double r2, double d,double s, int nbTurn,Material material) {
		// Java requires the super call first, so d and s are only checked after Loop is built.
		super(r1,r2,nbTurn, material);
		this.d = d;
		this.s = s;
		if ( s <= 0 || d <= 0)
			throw new IllegalArgumentException(); 
	}
	/**
	 * 
	 * @param r1 : wire loop internal radius (not coil's radius!)
	 * @param r2 : wire loop  external radius (not coil's radius!)
	 * @param d : wire + insulator diameter, also used as axial pitch
	 * @param nbTurn : number of turn.
	 * @param material : material
	 */
	public Coil(double r1, double r2, double d,int nbTurn,Material material) {
		// The pitch equals d, which means turns touching side by side.
		this(r1, r2,d,d,nbTurn,material);
	}
	/**
	 * 
	 * @param r1 : wire loop internal radius (not coil's radius!)
	 * @param r2 : wire loop external radius (not coil's radius!)
	 * @param d : wire + insulator diameter, also used as axial pitch
	 * @param material : material
	 */
	public Coil(double r1, double r2, double d, Material material) {
		this(r1, r2,d,d,1,material);
	}
	/**
	 * 
	 * @param r1 : wire loop internal radius (not coil's radius!)
	 * @param r2 : wire loop  external radius (not coil's radius!)
	 * @param d : wire + insulator diameter, also used as axial pitch
	 * @param nbTurn : number of turn.
	 */
	public Coil(double r1, double r2, double d,int nbTurn) {
		// Copper is chosen by the five-argument constructor this delegates to.
		this(r1, r2,d,d,nbTurn);
	}
	
	/**
	 * 
	 * @param r1 : wire loop internal radius (not coil's radius!)
	 * @param r2 : wire loop external radius (not coil's radius!)
	 * @param d : wire + insulator diameter
	 * @param s : axial pitch.
	 * @param nbTurn : number of turn.
	 */
	public Coil(double r1, double r2, double d, double s,int nbTurn) {
		this(r1,r2,d,s,nbTurn,Material.getMaterial("Copper"));
	}
	/**
	 * Single turn copper coil.
	 * @param r1 : wire loop internal radius (not coil's radius!)
	 * @param r2 : wire loop external radius (not coil's radius!)
	 * @param d : wire + insulator diameter
	 */
	public Coil(double r1, double r2, double d) {
		// One copper turn with pitch equal to d.
		this(r1,r2,d,1);
	}
	
	/**
	 * @return wire + insulator diameter in meter
	 */
	public double getWireInsulatorDiameter() {
		return d;
	}
	/**
	 * return Axial pitch in meter
	 */
	public double getAxialPitch() {
		return s;
	}
	/**
	 * return length L in meter
	 * @return double
	 */
	public double getLength() {
		return getAxialPitch()*getNbTurn();
	}

	
	@Override
	public double getWireLength() {
		return getNbTurn()*getPerimeter();
	}
	@Override
	public double getL() {
		double n = getNbTurn();
		double rc = getLoopDiameter()/2;
		double x = getLength();
		// x/n gives back the axial pitch s, since x is s*n.
		double pitch = x/n;
		// Starts from the self inductance of a single turn.
		double m = getSelfMutualInductance(); // Self
		

		for (int z = 1; z < n; z++) {
			// Turns z pitches apart form n-z pairs; mutual inductance is symmetric, so each pair
			// counts twice.
			m += 2*Maxwell.coaxialCircularLoops_mutualInductanceNear(rc,rc,z*pitch)*(n-z);
		}
		return m;
	}
	
	@Override
	public double getC() {
		return 0;
	}
	
	/**
	 * Empirical inductance formula, intended for loop diameters around 10mm.
	 */
	public double getL1() {
		double d = getLoopDiameter();
		double n = getNbTurn();
		double l = getLength();
		// Only prints a warning; the formula value is still returned.
		if ( d > 20 || d < 5) {
			System.out.println("Coil.getL() : Incorrect application of this formula. Only available for diameter around 10mm");
		}

		// With d=10, n=10 and l=10: 10000/(4.572+1) is about 1794.7.
		return d*d*n*n/(45.72e-2*d+10e-2*l);
	}
	

}
