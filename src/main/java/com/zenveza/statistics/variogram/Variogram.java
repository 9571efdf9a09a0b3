/*
 * Builds an experimental semivariogram from gridded or listed field points. Each unordered pair of
 * non-null points whose max-modulus values both exceed the noise level goes to processPts.
 * processPts computes the pair's separation h and its pair term, then merges them into the lag bin
 * within hTolerance or opens a new bin. vario holds each bin's sum of terms and nbPair its pair
 * count, at matching indices, until endProcess divides each sum by twice its count. Subclasses
 * change the pair term and the final step by overriding getVar_h and endProcess.
 */
package com.zenveza.statistics.variogram;

import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanarMatrix;
import com.zenveza.curve.data.XYCurveDouble;
import com.zenveza.curve.data.XYCurveInt;
import com.zenveza.curve.data.point.XYPointDouble;
import com.zenveza.curve.data.point.XYPointInteger;
import com.zenveza.geom.geom3D.Vector3D;
import com.zenveza.number.MyDouble;

import java.util.ArrayList;
import java.util.Iterator;

public class Variogram
{
	
/**
 * Lag curve: x is the mean separation of a bin, and y is the running sum of pair terms until
 * endProcess turns it into the estimate.
 */
protected XYCurveDouble	vario;
/**
 * Pair count of each vario bin, at the same index.
 */
protected XYCurveInt 	nbPair;
/**
 * Largest gap between a pair's separation and an existing bin's lag that still lets the pair join
 * that bin; getValue uses it too.
 */
protected double 		hTolerance;
/**
 * Points whose max-modulus value is not strictly above this are skipped. Constructors without it
 * pass -Double.MAX_VALUE, which lets effectively every point through.
 */
private double			noiseLevel;

public Variogram( FieldPlanarMatrix mat, double hTolerance )
	{	this( mat, hTolerance, -Double.MAX_VALUE, 0, mat.getRows()-1, 0, mat.getCols()-1 );
	}

public Variogram( FieldPlanarMatrix mat, double hTolerance, double noiseLevel  )
	{	this( mat, hTolerance, noiseLevel, 0, mat.getRows()-1, 0, mat.getCols()-1 );
	}

public Variogram( FieldPlanarMatrix mat, double hTolerance, int rMin, int rMax, int cMin, int cMax )
	{	this( mat, hTolerance, -Double.MAX_VALUE, rMin, rMax, cMin, cMax );
	}

	public Variogram( FieldPlanarMatrix mat, double hTolerance, double noiseLevel, int rMin, int rMax, int cMin, int cMax )
	{	this.hTolerance = hTolerance;
		this.noiseLevel = noiseLevel;
		String txt = " x["+cMin+"-"+cMax+"] y["+rMin+"-"+rMax+"]";

		vario	= new XYCurveDouble( getName()+txt );
		nbPair	= new XYCurveInt(    "nb"+txt );

		// Each cell is paired with the rest of its own row, then with every cell of the later rows
		// inside the column range, so each unordered pair is visited once.
		for( int r=rMin; r<=rMax; r++ )
			for ( int c=cMin; c <=cMax; c++ )
				{	FieldPoint xi = mat.getCell(r, c);

					if( xi!=null && xi.getMinMaxValue().getMaxMod() > noiseLevel )
						{	for ( int ci=c+1; ci<=cMax; ci++ )
								{	FieldPoint xj = mat.getCell(r, ci);

									if( xj!=null )
										processPts( xi, xj );
								}

							for ( int ri=r+1; ri<=rMax; ri++ )
								for ( int ci=cMin; ci<=cMax; ci++ )
									{	FieldPoint xj = mat.getCell(ri, ci);

										if( xj!=null )
											processPts( xi, xj );
									}
						}
				}

		// This path does not go through process, so the sums are normalised here.
		endProcess();
	}

	public Variogram( ArrayList<FieldPoint> list, double hTolerance )
		{	this( list, hTolerance, -Double.MAX_VALUE );
		}

	public Variogram( ArrayList<FieldPoint> list, double hTolerance, double noiseLevel )
		{	this( list.toArray( new FieldPoint[0] ), hTolerance, noiseLevel );
		}

	public Variogram( FieldPoint[] list, double hTolerance )
	{	this( list, hTolerance, -Double.MAX_VALUE );
}

public Variogram( FieldPoint[] list, double hTolerance, double noiseLevel )
	{	this.hTolerance	= hTolerance;
		this.noiseLevel	= noiseLevel;
		String txt = " ("+list.length+"pts)";

		vario	= new XYCurveDouble( getName()+txt );
		nbPair	= new XYCurveInt(    "nb"+txt );

		process( list );
	}

protected String getName()
	{	return "Variogram";
	}

public XYCurveDouble getVariogram()
	{	return vario;
	}

public XYCurveInt getNbPairVector()
	{	return nbPair;
	}

/**
 * Returns the estimate of the bin whose lag is nearest h, or null when no such bin lies within
 * hTolerance of h.
 */
public MyDouble getValue( double h )
	{	XYPointDouble item = vario.getItemNearX( h );

		if( item!=null && Math.abs( item.getX() - h ) <= hTolerance )
			return item.getY();

		return null;
	}

protected void process( FieldPoint[] pts )
	{	for ( int i=0; i<pts.length; i++ )
			{	FieldPoint xi = pts[ i ];

				if( xi!=null && xi.getMinMaxValue().getMaxMod() > noiseLevel )
					for ( int j=i+1; j<pts.length; j++ )
						{	FieldPoint xj = pts[ j ];

							if( xj!=null )
								processPts( xi, xj );
						}
		 	}

		endProcess();
	}

/**
 * Turns sums into semivariances: two pairs at one lag with squared differences 9 and 4 give
 * 13/(2*2) = 3.25.
 */
protected void endProcess()
	{
		Iterator<XYPointDouble>		it  = vario.iterator();
		Iterator<XYPointInteger>	itn = nbPair.iterator();

		while( it.hasNext() && itn.hasNext() )
			{	XYPointDouble pt = it.next();

				double n = itn.next().getYvalue();
				pt.setY( pt.getY().div( 2.0*n ) );
			}
	}

protected void processPts( FieldPoint xi, FieldPoint yi )
	{	if( yi.getMinMaxValue().getMaxMod() > noiseLevel )
			{	double h = new Vector3D( xi, yi ).norme().doubleValue();
				double var  = getVar_h( xi, yi );

				int	id     = vario.getItemIdNearX( h );
				XYPointDouble pt = vario.get( id );

				// Example with hTolerance 0.001: a bin at lag 1.0 holding 2 pairs receives h =
				// 1.0005. The new lag is (2.0 + 1.0005)/3 ≈ 1.000167 and the count becomes 3, so
				// later pairs are matched against the drifting mean.
				if( pt!=null && Math.abs(pt.getX() - h) <= hTolerance )
					{	XYPointInteger ptNb = nbPair.get( id );

						int	    nbPt  = ptNb.getY().intValue();
						double hMean  = (pt.getX()*nbPt + h) / (nbPt + 1);
						double sumVar = pt.getY().add( var ).doubleValue();

						// Both curves are deleted and re-added at the same id, which keeps vario
						// and nbPair aligned index for index.
						vario.delItem( id );
						vario.addItem( hMean, sumVar );

						nbPair.delItem( id );
						nbPair.addItem( hMean, nbPt+1 );
					}
				else
					{	vario.addItem( h, var );
						nbPair.addItem( h, 1.0 );
					}
			}
	}

/**
 * Squared difference of the two points' max-modulus values; for 3 and 7 this gives 16.
 */
protected double getVar_h( FieldPoint xi, FieldPoint yi )
	{	return Math.pow( xi.getMinMaxValue().getMaxMod() - yi.getMinMaxValue().getMaxMod(), 2 );
	}

/**
 * Builds two small point lists and computes a variogram for each; the results are not read
 * afterwards.
 */
public static void main( String[] args )
  	{	ArrayList<FieldPoint> mat = new ArrayList<FieldPoint>();

		mat.add( new FieldPoint( 0, 0, 0,  3) );
		mat.add( new FieldPoint( 1, 0, 0,  6) );
		mat.add( new FieldPoint( 2, 0, 0,  5) );
		mat.add( new FieldPoint( 0, 1, 0,  7) );
		mat.add( new FieldPoint( 1, 1, 0,  2) );
		mat.add( new FieldPoint( 2, 1, 0,  2) );
		mat.add( new FieldPoint( 0, 2, 0,  4) );
		mat.add( new FieldPoint( 2, 2, 0,  0) );

		Variogram var = new Variogram( mat, 0.001 );


		mat = new ArrayList<FieldPoint>();
		mat.add( new FieldPoint( 0, 0, 0,     3) );
		mat.add( new FieldPoint( 0, 1, 0,     9) );
		mat.add( new FieldPoint( 3, 0, 0,     4) );

		var = new Variogram( mat, 0.001 );
  	}
}
