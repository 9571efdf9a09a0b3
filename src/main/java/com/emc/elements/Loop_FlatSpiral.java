package com.emc.elements;

import com.emc.theory.Material;
import com.britera.debug.jInit.MyJInit;

/**
 * Flat spiral loop model using a flat track.<p>
 *     <DD>Browse following class members list for details.
 */
public class Loop_FlatSpiral extends Loop {
	// metal track width
	private double w;

	/**
	 * Loop constructor
	 *
	 * @param Do
	 *            external diameter
	 * @param w
	 *            wire width
	 * @param s
	 *            track separation
	 * @param nbTurn
	 *            number of turn
	 */
	public Loop_FlatSpiral( double Do, double w, double s, int nbTurn,
			Material material ) {
		// super throws unless Do/2 > n*(w+s) > 0. For example, Do = 0.213, w = s = 0.00762, n = 2
		// gives r2 = 0.1065 - 0.03048 = 0.07602.
		super( Do / 2, Do / 2 - nbTurn * ( w + s ), nbTurn, material );
		// This still catches a w or s below zero whose sum with the other stays positive.
		if ( ( w <= 0 ) || ( s <= 0 ) || Do < ( nbTurn * ( w + s ) ) ) {
			throw new IllegalArgumentException();
		}
		this.w = w;
	}

	/**
	 * Loop constructor default CUIVRE
	 *
	 * @param Do
	 *            external diameter
	 * @param w
	 *            wire width
	 * @param s
	 *            track separation
	 * @param nbTurn
	 *            number of turn
	 */
	public Loop_FlatSpiral( double Do, double w, double s, int nbTurn ) {
		this( Do, w, s, nbTurn, Material.getMaterial("Copper") );
	}

	/**
	 * Loop constructor 1 turn
	 *
	 * @param Do
	 *            external diameter
	 * @param w
	 *            wire width
	 * @param s
	 *            track separation
	 */
	public Loop_FlatSpiral( double Do, double w, double s, Material material ) {
		this( Do, w, s, 1, material );
	}

	/**
	 * Loop constructor 1 turn default CUIVRE
	 *
	 * @param Do
	 *            external diameter
	 * @param w
	 *            wire width
	 * @param s
	 *            track separation
	 */
	public Loop_FlatSpiral( double Do, double w, double s ) {
		this( Do, w, s, 1, Material.getMaterial("Copper") );
	}


	/** get the loop diameter */
	@Override
	public double getLoopDiameter() {
		// This is the outer diameter, not the mean diameter used by Loop.
		return r1 * 2;
	}

	/** get the wire diameter */
	@Override
	public double getWireDiameter() {
		// The track width stands in for a round wire diameter, so getWireSurface and the Kanda
		// formulas use pi*(w/2)^2 and w/2.
		return w;
	}

	/** get the separation between two turn */
	public double getTurnSpacing() {
		// (r1 - r2 - n*w)/n = (n*(w+s) - n*w)/n, which gives back s.
		return ( getExternalRadius() - getInternalRadius()
				- getNbTurn() * getWireDiameter() )
				/getNbTurn();
	}

	/**
	 * get total loop wire length
	 */
	@Override
	public double getWireLength() {
		// we use "r" but this is not a optimal calculation
		double Do = getExternalRadius()*2;// external diameter
		double di = getInternalRadius()*2;// internal diameter
		double n = getNbTurn();

		// This is the mean diameter (Do+di)/2 times pi*n. For example, 0.18252 * pi * 2 is about
		// 1.1468 m.
		return ( (Do - di)/2 + di ) * n * Math.PI;
	}
	
	/** getter for the loop total inductance */
	@Override
	public double getL() {
		// Only L is overridden. getC() still uses the inherited Kanda capacity.
		return getL1();
	}
	
	/**
	 * Inductance of the flat spiral coil
	 * 
	 * @return inductance in H
	 */
	private double getL1() {
		double Do = getExternalRadius()*2;// external diameter
		double di = getInternalRadius()*2;// internal diameter
		double w = this.getWireDiameter();
		double s = getTurnSpacing();
		int n = getNbTurn();	
		// di + n*(w+s) equals Do - n*(w+s), the mean diameter, so a is the mean radius. For the
		// first test, a = 0.09126, 30a - 11di = 1.06536, and the result is about 1.2311e-6 H.
		double a = (di+n*(w+s))/2;
		//the single layer flat coil performance index is 30a - 11b,
		//where a is the average coil diameter and b is the coil length.
		
		return  3.9370078740157485e-05 * ( n * n * a * a ) / ( 30 * a - 11 * di );
	}

	@Override
	public String getInfo() {
		String sRes = "The inductance formula of a flat spiral coil";

		sRes += "\rFormula used in this calculation is based on the Harold A. Wheeler approximations.";
		sRes += "This formula applies at 'low' frequencies (<30MHz)";
		sRes += "using enameled copper wire. Some people call it \"magnet wire\".";
		sRes += "\tL1 = " + this.getL1() + "H";

		return sRes;
	}
	
	/**
	 * Numeric test
	 * 
	 * @param args
	 */
	static public void main( String[] args ) {
		MyJInit test = new MyJInit( new Loop_FlatSpiral( 0.213, 0.00762, 0.00762, 2 ) );
		test.assertEqual( 0.07602,      "getInternalRadius" );
		test.assertEqual( 1.1468069822664182, "getWireLength" );
		test.assertEqual( 1.2310928722330528e-06, "getL" );
		
		test = new MyJInit( new Loop_FlatSpiral( 0.004, 0.000254, 0.000254, 1 ) );
		test.assertEqual( 0.001492,        "getInternalRadius" );
		test.assertEqual( 0.01097044154633556, "getWireLength" );
		test.assertEqual( 6.137262986327978e-09, "getL" );
				
		test = new MyJInit( new Loop_FlatSpiral( 0.013, 0.000254, 0.0005, 4 ) );
		test.assertEqual( 0.0034839999999999997, "getInternalRadius" );
		test.assertEqual( 0.12546264421376196, "getWireLength" );
		test.assertEqual( 2.147072725439903e-07, "getL" );
	}
	
}
