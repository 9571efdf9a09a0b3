/*
 * Gaussian model: zero at lag 0, then c0 + s2(1 − exp(−3(h/a)²)), reaching about c0 + 0.95·s2 at h
 * = a.
 */
package com.zenveza.statistics.variogram.model;

public class VarioGaussien extends VariogramModel
{

public VarioGaussien( double c0, double a, double s2 )
	{	super( "VariogramGaussien", c0, a, s2 );
	}

protected double eval( double c0, double a, double s2, double h )
	{	h = Math.abs( h );

		if( h==0.0 )
			return 0.0;

		// Past 3a the exponent is below −27, so the full sill c0 + s2 is returned instead.
		if( h<=3*a )
			return c0+ s2*(1-Math.exp( -3*Math.pow( h/a, 2 ) ));

		return c0 + s2;
	}
}
