/*
 * Power-exponential model c0 + s2(1 − exp(−(h/a)^p / 2)), zero at lag 0. At h = a it gives c0 +
 * 0.39·s2 for any p, since 1 − e^−0.5 ≈ 0.39.
 */
package com.zenveza.statistics.variogram.model;

import com.britera.mystring.MyStringUtilities;

public class VarioPowerExponential extends VariogramModel
{
private double p;

public VarioPowerExponential( double c0, double a, double s2, double p )
	{	super( "VariogramPowerExponential", c0, a, s2 );
		this.p = p;
	}

protected double eval( double c0, double a, double s2, double h )
	{	h = Math.abs( h );

		if( h==0.0 )
			return 0.0;

		double b = Math.pow( h/a, p );
		
		return c0 + s2 * (1 - Math.exp( -b/2 ));
	}

public String toString()
	{	return super.toString().replaceFirst( "\\)$", "" ) + "; p=" + MyStringUtilities.value2String( p, 2 ) + ")";
	}
}
