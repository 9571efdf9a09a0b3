/*
 * Unbounded power model c0 + s2·(h/a)^b at nonzero lags, with b taken from the constructor's p; at
 * h = a it equals c0 + s2 for any b.
 */
package com.zenveza.statistics.variogram.model;

public class VarioPower extends VariogramModel
{
private double b;

public VarioPower( double c0, double a, double s2, double p )
	{	super( "VariogramPower", c0, a, s2 );
		this.b = p;
	}

protected double eval( double c0, double a, double s2, double h )
	{	h = Math.abs( h );

		if( h==0.0 )
			return 0.0;
	
		return c0 + s2*Math.pow( h/a, b );
	}
}
