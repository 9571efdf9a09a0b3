/*
 * Fits variogram models to an experimental variogram and returns the best fit. The public entry
 * points take a Variogram, optionally use its pair counts as weights, and reach the private
 * curve-based method. That method keeps a leading portion of the points, builds x, y and optional
 * lag weights, and seeds every candidate with the same starting nugget, range and sill. The
 * array-based method then runs Regression.newton on each candidate and keeps the one with the
 * smallest returned score.
 */
package com.zenveza.statistics.variogram.model;

import com.zenveza.Range;
import com.zenveza.curve.data.XYCurveDouble;
import com.zenveza.curve.data.XYCurveInt;
import com.zenveza.curve.data.point.XYPointDouble;
import com.zenveza.curve.data.point.XYPointInteger;
import com.zenveza.statistics.regression.Regression;
import com.zenveza.statistics.variogram.Variogram;
import com.zenveza.vector.VectorD;
import com.britera.debug.MyDebug;

import java.awt.Color;
import java.util.Iterator;

public class Factory
{

public static VariogramModel getModel( Variogram var )
	{
		return new VarioPowerExponential( 5e-5, 0.0009, 1.3e-4, 2 );
	}

/**
 * Tries spherical, Gaussian and exponential models; their constructor arguments are overwritten by
 * setParameters before fitting.
 */
public static VariogramModel getModel( Variogram var, boolean nbPairWeighting, boolean xAxisWeigthing )
	{
		VariogramModel[] models =
			{	new VarioSpherical(    0, 1, 1 ),
				new VarioGaussien(     0, 1, 1 ),
				new VarioExponential(  0, 1, 1 )
			};

		return processOptimization( var, models, nbPairWeighting, xAxisWeigthing );
	}

/**
 * Like the public variant, but it also tries a power model and never weights by pair count.
 */
private static VariogramModel getModel( XYCurveDouble variogram, boolean xAxisWeigthing )
	{
		VariogramModel[] models =
			{	new VarioSpherical(    0, 1, 1 ),
				new VarioGaussien(     0, 1, 1 ),
				new VarioExponential(  0, 1, 1 ),
				new VarioPower(        0, 1, 1, 1 )
			};

		return processOptimization( variogram, null, models, xAxisWeigthing );
	}

/**
 * Fits one model without weighting and discards the selection result, which for a single model is
 * that same instance.
 */
public static void processOptimization( Variogram var, VariogramModel model )
	{	processOptimization( var, model, false, false );
	}

public static void processOptimization( Variogram var, VariogramModel model, boolean nbPairWeighting, boolean xAxisWeigthing )
	{	processOptimization( var, new VariogramModel[] { model }, nbPairWeighting, xAxisWeigthing );
	}

public static VariogramModel processOptimization( Variogram var, VariogramModel[] models, boolean nbPairWeighting, boolean xAxisWeigthing )
	{	if( nbPairWeighting )
			return processOptimization( var.getVariogram(), var.getNbPairVector(), models, xAxisWeigthing );

		return processOptimization( var.getVariogram(), null, models, xAxisWeigthing );
	}

/**
 * Points used: fewer than two throws; 2 to 3 keeps all; 4 to 100 keeps the first half; over 100 keeps the
 * first quarter (for example 200 gives 50).
 */
private static VariogramModel processOptimization( XYCurveDouble variogram, XYCurveInt nbPair, VariogramModel[] models, boolean xAxisWeigthing )
	{	int l;
	
		// With pair counts, l is capped by the shorter curve, so both iterators below can be
		// advanced l times without a hasNext check.
		if( nbPair!=null )
			l = Math.min( variogram.getCount(), nbPair.getCount() );
		else
			l = variogram.getCount();

		// At least two points are needed because x[1] seeds the range below.
		if( l<2 )
			throw new IllegalArgumentException( "Factory.processOptimization: experimental variogram must be two points at least for modeling." );

		// only the first part of the experimental variogram is fitted
		if( l>100 ) l /= 4;
		else if( l>3 ) l /= 2;

		double[] x = new double[ l ];
		double[] y = new double[ l ];
		
		MyDebug.draw( variogram, "Final Model", Color.BLACK );
		
		if( nbPair!=null )
			{
				Range yRange = nbPair.getYrange();
				// Values are scaled by half the largest pair count. With counts up to 100, k is
				// 50, so a bin with value 10 and 25 pairs becomes 10*25/50 = 5, while one with 50
				// pairs stays at 10.
				double k = yRange.getUpperBound() * 0.5;
				
				Iterator<XYPointDouble>		itVario = variogram.iterator();
				Iterator<XYPointInteger>	itNbPair = nbPair.iterator();
				
				int i = -1;
				
				while( ++i<l )
					{	XYPointDouble ptVario = itVario.next();
						XYPointInteger ptNbPair = itNbPair.next();
						
						x[ i ] = ptVario.getX();
						y[ i ] = ptVario.getYvalue() * ptNbPair.getYvalue() / k;
					}
			}
		else
			{	Iterator<XYPointDouble>	itVario = variogram.iterator();

				int i = -1;
				
				while( itVario.hasNext() && ++i<l )
					{	XYPointDouble pt  = itVario.next();
						
						x[ i ] = pt.getX();
						y[ i ] = pt.getYvalue();
					}
			}
			
		double[] p;
		
		if( xAxisWeigthing )
			{	p = new double[ l ];
				// Weights fall from 1 at the first lag to 0 at the last. With lags 0, 1 and 2 the
				// middle weight is 0.5^8 ≈ 0.0039, so the shortest lags dominate the fit.
				double hRange = x[ l-1 ] - x[ 0 ];
				
				for( int i=0; i<l; i++ )
					{	p[ i ] = (x[ l-1 ] - x[ i ]) / hRange;
						p[ i ] = Math.pow( p[ i ], 8 ) ;
					}
			}
		else
			p = null;
					
		// Starting values: the nugget from the first kept value, the range from the second lag,
		// and the sill as the largest kept value minus the nugget.
		double c0 = y[ 0 ];
		double a  = x[ 1 ];
		double s2 = new VectorD( y ).getMax().doubleValue() - c0;
		
		for( int i=0; i<models.length; i++ )
			models[ i ].setParameters( c0, a, s2 );

		return processOptimization( x, y, models, p );
	}

private static VariogramModel processOptimization( double[] x, double[] y, VariogramModel[] model, double[] p )
	{
		double[] fo = new double[ model.length ];

		MyDebug.draw( "Ref", x, y, "Final Model" );

		// A model whose fit throws scores Double.MAX_VALUE, so it loses to any model that fits
		// with a smaller score.
		for( int i=0; i<model.length; i++ )
			{	try
					{
						fo[ i ] = Regression.newton(             x, y, model[ i ], p );
					}
				catch( Exception e )
					{	fo[ i ] = Double.MAX_VALUE;
					}

				MyDebug.draw( x, model[ i ], "Final Model" );
			}

		int id = 0;

		// The strict comparison keeps the earliest model on ties, and model 0 when every fit
		// fails.
		for( int i=1; i<model.length; i++ )
			if( fo[ i ]<fo[ id ] )
				id = i;

		return model[ id ];
	}

/**
 * Fits the four-model set to 95 hard-coded lag/value pairs, which the 4-to-100 rule cuts to the
 * first 47, then draws the chosen model.
 */
public static void main( String[] args )
{
 	double[] x=
 		{	0.000707,
 			0.001118043,
 			0.001414205,
 			0.002000003,
 			0.002549508,
 			0.002828423,
 			0.003162279,
 			0.003535535,
 			0.004000001,
 			0.004472133,
 			0.00474342,
 			0.005099014,
 			0.005385175,
 			0.005656848,
 			0.005999992,
 			0.00632455,
 			0.006670834,
 			0.006946227,
 			0.007211098,
 			0.007615773,
 			0.008000002,
 			0.008485284,
 			0.008944269,
 			0.009300531,
 			0.009617695,
 			0.009999993,
 			0.010295629,
 			0.010770327,
 			0.011101803,
 			0.011401749,
 			0.011661905,
 			0.011999992,
 			0.012379415,
 			0.012649108,
 			0.013038405,
 			0.013416409,
 			0.013729529,
 			0.013999995,
 			0.014300351,
 			0.014560215,
 			0.014916438,
 			0.015231545,
 			0.015620502,
 			0.015999997,
 			0.01649242,
 			0.01680774,
 			0.017088008,
 			0.017392531,
 			0.017677673,
 			0.017999999,
 			0.018439083,
 			0.018721643,
 			0.018973651,
 			0.019300256,
 			0.019697712,
 			0.019999994,
 			0.020396066,
 			0.020880602,
 			0.02126029,
 			0.021540658,
 			0.021999997,
 			0.022360686,
 			0.022803515,
 			0.023119252,
 			0.023409399,
 			0.02371708,
 			0.023999999,
 			0.02433105,
 			0.024738634,
 			0.024999997,
 			0.025298215,
 			0.025612499,
 			0.025999994,
 			0.02630588,
 			0.026683323,
 			0.027202937,
 			0.027613406,
 			0.027999997,
 			0.02828427,
 			0.02863564,
 			0.02912044,
 			0.029732129,
 			0.03,
 			0.030463092,
 			0.031304951,
 			0.031622772,
 			0.03224903,
 			0.032802434,
 			0.033286629,
 			0.034058766,
 			0.034409293,
 			0.035608988,
 			0.036878179,
 			0.038209945,
 			0.03959798
 		};
 	double[] y =
 		{	5.03E+07,
 			1.15E+08,
 			1.55E+08,
 			1.01E+08,
 			2.03E+08,
 			1.24E+08,
 			2.09E+08,
 			1.96E+08,
 			1.23E+08,
 			1.08E+08,
 			1.85E+08,
 			1.44E+08,
 			1.57E+08,
 			1.13E+08,
 			1.19E+08,
 			1.00E+08,
 			1.78E+08,
 			1.65E+08,
 			1.27E+08,
 			1.83E+08,
 			1.68E+08,
 			1.50E+08,
 			1.74E+08,
 			2.25E+08,
 			2.27E+08,
 			1.69E+08,
 			1.70E+08,
 			1.86E+08,
 			2.25E+08,
 			1.83E+08,
 			1.78E+08,
 			1.57E+08,
 			2.52E+08,
 			1.65E+08,
 			2.30E+08,
 			1.82E+08,
 			2.42E+08,
 			1.56E+08,
 			1.87E+08,
 			1.98E+08,
 			2.44E+08,
 			1.88E+08,
 			1.93E+08,
 			1.62E+08,
 			2.01E+08,
 			2.76E+08,
 			1.58E+08,
 			2.63E+08,
 			3.06E+08,
 			1.65E+08,
 			1.70E+08,
 			3.21E+08,
 			1.62E+08,
 			3.41E+08,
 			2.11E+08,
 			1.33E+08,
 			1.67E+08,
 			2.15E+08,
 			1.94E+08,
 			1.51E+08,
 			1.12E+08,
 			9.63E+07,
 			1.12E+08,
 			3.58E+08,
 			8.47E+07,
 			3.97E+08,
 			5.95E+07,
 			6.61E+07,
 			9.04E+07,
 			8.87E+07,
 			4.48E+07,
 			9.43E+07,
 			3.67E+07,
 			9.31E+07,
 			5.15E+07,
 			4.11E+07,
 			1.92E+08,
 			1.01E+07,
 			3.44E+07,
 			1.09E+07,
 			1.46E+07,
 			1.22E+07,
 			1.23E+07,
 			6.40E+06,
 			8.55E+06,
 			7.81E+06,
 			3.63E+06,
 			7.46E+06,
 			3.43E+06,
 			5.58E+06,
 			2.77E+06,
 			2.84E+06,
 			1.35E+06,
 			919000,
 			697000
 		};

	XYCurveDouble varioExp = new XYCurveDouble( "Experimental Vario", x, y );
	VariogramModel varioModel = getModel( varioExp, false );
	
	MyDebug.draw( "ModelVario final", x, varioModel );
}
}
