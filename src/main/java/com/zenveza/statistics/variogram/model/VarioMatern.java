/*
 * Matérn model with closed forms only for smoothness nu of 1/2, 3/2, 5/2 or infinity. Other
 * positive nu values are accepted by the constructor but make eval throw. Like the other models,
 * it returns zero at lag 0 whatever the nugget.
 */
package com.zenveza.statistics.variogram.model;

public class VarioMatern extends VariogramModel
{
private double nu;

public VarioMatern( double c0, double a, double s2, double nu )
	{	super( "VariogramMatern", c0, a, s2 );

		if( nu <=0 )
			throw new IllegalArgumentException( "v parameter must upper than 0." );
		
		this.nu = nu;
	}

protected double eval( double c0, double a, double s2, double h )
	{	h = Math.abs( h );

		if( h==0.0 )
			return 0.0;

		// Exact equality works here because 0.5, 1.5 and 2.5 are exactly representable doubles.
		// Example for nu = 3/2 at h = a: b ≈ 1.732, giving c0 + s2(1 − 2.732·0.177) ≈ c0 +
		// 0.517·s2.
		if( nu==1.0/2.0 )
			{	final double b = h/a;
				return c0 + s2*(1 - Math.exp( -b ));
			}
		else if( nu==3.0/2.0 )
			{	final double b = Math.sqrt( 3 ) * h/a;
				return c0 + s2*(1 - (1 + b) * Math.exp( -b ));
			}
		else if( nu==5.0/2.0 )
			{	final double b = Math.sqrt( 5 ) * h/a;
				return c0 + s2*(1 - (1 + b + b*b/3) * Math.exp( -b ));
			}
		else if( !Double.isFinite( nu ) )
			{	final double b = 0.5 * h*h/(a*a);
				return c0 + s2*(1 - Math.exp( -b ));
			}

		throw new IllegalArgumentException( "Not fully implemented in this version.\n"
				+ "Please select only folowing value for nu parameters : 1/2, 3/2, 5/2 or ∞" );
	}
}
