package com.emc.elements;

import com.emc.theory.FreeSpace;
import com.zenveza.MyMath;
import com.zenveza.number.Complex;

// *********************************************************************
/**
 * A wire above a ground plane.<p>
 * 
 * <b>Note :</b> If h is not greater than the wire radius
 * 				 an IllegalArgumentException is thrown. 
 * 
 */
public class WireOverGroundPlan extends RLCCoupledElement {

	// *****************************************************************
	// VARIABLE
	protected double r;	// Rayon du fil
	protected double h; // Hauteur defini à la demi largeur du fil
	protected double l; // Longueur du fil
	protected double Ur;
	protected double Er;
	
	// *****************************************************************
	// CONSTRUCTOR
	
	/**
	 * Constructeur d'un WireOverGroundPlan.<p>
	 * 
	 * La measure se fait du centre du fil.
	 * La distance se mesure le long d'un ax etant normal au fil et inclus dans le plan du groundplan
	 */
	public WireOverGroundPlan(double r, double h, double l, double Ur, double Er){
		// Strict h > r keeps h/r above 1 so arccosh and the log in getC12 stay defined.
		if( h<=r )
			throw new IllegalArgumentException("WireOverGroundPlan : h value must be upper than r value.");
		
		this.r = r;
		this.h = h;
		this.l = l;
		this.Ur = Ur;
		this.Er = Er;
	}
	
	// *****************************************************************
	// GETTER / SETTER

	@Override public Complex getZcdiff(double freq) {
		// Above a 2h/r ratio of 3, ln(2h/r) is used instead of arccosh(h/r). Example: h = 2r gives
		// ln 4·60/√Er.
		if( 2*h/r > 3)
			return new Complex( Math.log( 2*h/r ) * 60 / Math.sqrt(Er) );
		return new Complex( MyMath.arccosh( h/r ) * 60 / Math.sqrt(Er) );
	}
	
	@Override public double getR12(double freq) {
		return 0;
	}

	@Override public double getL12(double freq) {
		// 4π·1e-7 is μ0, so L = Ur·μ0/(2π)·arccosh(h/r), multiplied by l to give a total rather
		// than a per-meter value.
		return Ur * 4 * Math.PI * 1.e-7 / (2*Math.PI) * MyMath.arccosh( h/r ) * l;
	}

	@Override public double getC12(double freq) {
		// Since h > r, (2h−r)/r exceeds 1 and the log is positive. The result is a total for
		// length l.
		return 2*Math.PI*FreeSpace.E0 * Er / Math.log( (2*h-r)/r ) * l;
	}

	@Override public double getG12(double freq) {
		return 0;
	}

	// *****************************************************************
	// METHODS

	/**
	 * Obtain the tangent magnetic field at distance D produced by the current i.<p>
	 *  
	 * @param i the current in ampere
	 * @param freq
	 * @param D distance in meter between injection and measurement points
	 * @param withGroundPlane
	 * @return the tangent field in A/m
	 * 
	 * @throws IllegalArgumentException if 10xr is greater than the wavelength
	 */
	public double getHtan( double i, double freq, double D, boolean withGroundPlane ) {
		// freq only feeds this check: 10·r must not exceed the wavelength.
		if( 10*r > FreeSpace.getLanda(freq) )
			throw new IllegalArgumentException("The measurement distancemust be very higher (x5) than wavelength.");
		if( withGroundPlane ) {
			// Subtracts the field of a return path at D + delta, with delta = 2h.
			double delta = 2*h;
			return i / (2*Math.PI) * ( 1./D - 1/(D+delta) );
		}
		return i / (2*Math.PI) * ( 1./D );
	}
	
	/**
	 * Inverse calculation method of the getHtan
	 * under 'lossless' hypothese.
	 * 
	 * @param Htan
	 * @param freq
	 * @param D
	 * @param withGroundPlane
	 * @return the current in ampere
	 */
	public double getCurent( double Htan, double freq, double D, boolean withGroundPlane ) {
		if( 9.99*r > FreeSpace.getLanda(freq) )
			throw new IllegalArgumentException("The measurement distance must be upper than wavelength.");
		if( withGroundPlane ) {
			double delta = 2*h;
			// Inverts getHtan using 1/D − 1/(D+δ) = δ/(D(D+δ)).
			return Htan * 2*Math.PI * (D*(D+delta)) / (delta);
		}
		return Htan * (2*Math.PI * D);
	}
	
}
