/*
 * Pure nugget model: zero at lag 0 and the constant c0 at every nonzero lag, whatever a and s2
 * are.
 */
package com.zenveza.statistics.variogram.model;

public class VarioNugget extends VariogramModel
{

public VarioNugget( double c0, double a, double s2 )
	{	super( "VariogramNugget", c0, a, s2 );
	}

protected double eval( double c0, double a, double s2, double h )
	{	h = Math.abs( h );
	
		if( h==0.0 )
			return 0.0;
		
		return c0;
	}
}
