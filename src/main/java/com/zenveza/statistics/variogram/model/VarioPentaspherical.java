/*
 * Pentaspherical model: zero at lag 0, then c0 + s2 times a fifth-degree polynomial in h/a up to
 * a, and flat beyond. At h = a the polynomial is 15/8 − 5/4 + 3/8 = 1.
 */
package com.zenveza.statistics.variogram.model;

public class VarioPentaspherical extends VariogramModel
{

public VarioPentaspherical( double c0, double a, double s2 )
	{	super( "VariogramPentaspherical", c0, a, s2 );
	}

protected double eval( double c0, double a, double s2, double h )
	{	h = Math.abs( h );

		if( h==0.0 )
			return 0.0;

		if( h<=a )
			return c0 + s2*(15.0/8.0*(h/a)-5.0/4.0*Math.pow( h/a, 3 )+3.0/8.0*Math.pow( h/a, 5 ));

		return c0 + s2;
	}
}
