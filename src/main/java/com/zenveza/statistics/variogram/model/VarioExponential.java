/*
 * Exponential model: zero at lag 0, rising toward c0 + s2. At h = a it reaches c0 + 0.95·s2, since
 * 1 − e^−3 ≈ 0.95.
 */
package com.zenveza.statistics.variogram.model;

public class VarioExponential extends VariogramModel
{

public VarioExponential( double c0, double a, double s2 )
	{	super( "VariogramExponential", c0, a, s2 );
	}

protected double eval( double c0, double a, double s2, double h )
	{	h = Math.abs( h );

		if( h==0.0 )
			return 0.0;

		return c0 + s2*(1 - Math.exp( -3*h/a ));
	}
}
