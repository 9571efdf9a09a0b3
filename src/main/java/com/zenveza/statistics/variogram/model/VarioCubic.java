/*
 * Cubic model: zero at lag 0, c0 plus s2 times a polynomial in h/a up to the range a, and c0 + s2
 * beyond it.
 */
package com.zenveza.statistics.variogram.model;

public class VarioCubic extends VariogramModel
{

public VarioCubic( double c0, double a, double s2 )
	{	super( "VariogramCubic", c0, a, s2 );
	}

protected double eval( double c0, double a, double s2, double h )
	{	h = Math.abs( h );

		if( h==0.0 )
			return 0.0;
		
		if( h<=a )
			{	double r = h/a;

				// At h = a the coefficients sum to 7 − 8.75 + 3.5 − 0.75 = 1, so the curve meets
				// the sill with no jump.
				return c0 + s2*(7*Math.pow( r, 2 ) - 8.75*Math.pow( r, 3 ) + 3.5*Math.pow( r, 5 ) - 0.75*Math.pow( r, 7 ));
			}

		return c0 + s2;
	}
}
