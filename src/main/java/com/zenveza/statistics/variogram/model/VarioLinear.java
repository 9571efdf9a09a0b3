/*
 * Linear model with a sill: zero at lag 0, rising from c0 toward c0 + s2 in proportion to h/a,
 * then flat; at h = a/2 it gives c0 + s2/2.
 */
package com.zenveza.statistics.variogram.model;

public class VarioLinear extends VariogramModel
{

public VarioLinear( double c0, double a, double s2 )
	{	super( "VariogramLinear", c0, a, s2 );
	}

protected double eval( double c0, double a, double s2, double h )
	{	h = Math.abs( h );

		if( h==0.0 )
			return 0.0;

		if( h<=a )
			return c0 + s2*(h/a);

		return c0 + s2;
	}
}
