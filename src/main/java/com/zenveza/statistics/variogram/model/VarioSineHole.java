/*
 * Hole-effect model c0 + s2(1 − sin(k)/k) with k = πh/a. It equals the sill at h = a and
 * overshoots it afterwards, for example about c0 + 1.21·s2 at h = 1.5a.
 */
package com.zenveza.statistics.variogram.model;

public class VarioSineHole extends VariogramModel
{

public VarioSineHole( double c0, double a, double s2 )
	{	super( "VariogramSineHole", c0, a, s2 );
	}

protected double eval( double c0, double a, double s2, double h )
	{	h = Math.abs( h );

		if( h==0.0 )
			return 0.0;

		final double M_PI = Math.PI;
		final double k = M_PI * h/a;
		
		return c0 + s2*(1 - Math.sin( k )/k);
	}
}
