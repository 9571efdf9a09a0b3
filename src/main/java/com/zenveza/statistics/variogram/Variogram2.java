/*
 * Robust variant of the base variogram. Each pair contributes the square root of its absolute
 * value difference. Each bin's mean of those roots is then raised to the fourth power and divided
 * by 0.914 + 0.988/n, the Cressie–Hawkins form with its constants doubled so that the result is a
 * semivariance.
 */
package com.zenveza.statistics.variogram;

import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanarMatrix;
import com.zenveza.curve.data.point.XYPointDouble;
import com.zenveza.curve.data.point.XYPointInteger;

import java.util.ArrayList;
import java.util.Iterator;

public class Variogram2 extends Variogram
{

public Variogram2( FieldPlanarMatrix mat, double hTolerance )
	{	super( mat, hTolerance );
	}

public Variogram2( FieldPlanarMatrix mat, double hTolerance, double noiseLevel )
	{	super( mat, hTolerance, noiseLevel );
	}

public Variogram2( FieldPlanarMatrix mat, double hTolerance, int rMin, int rMax, int cMin, int cMax )
	{	super( mat, hTolerance, rMin, rMax, cMin, cMax );
	}

public Variogram2( ArrayList<FieldPoint> list, double hTolerance )
	{	super( list, hTolerance );
	}

public Variogram2( ArrayList<FieldPoint> list, double hTolerance, double noiseLevel )
	{	super( list, hTolerance, noiseLevel );
	}

/**
 * The base constructor calls this before the subclass is fully built, so it must not rely on
 * instance state.
 */
protected String getName()
	{	return "Variogram2";
	}

protected void endProcess()
	{
		Iterator<XYPointDouble>		it  = vario.iterator();
		Iterator<XYPointInteger>	itn = nbPair.iterator();

		while( it.hasNext() && itn.hasNext() )
			{	XYPointDouble pt = it.next();
	
				double n = itn.next().getYvalue();
				// Example: one pair with a value difference of 4 gives root 2, and 2^4/(0.914 +
				// 0.988) = 16/1.902 ≈ 8.41.
				pt.setY( pt.getY().div( n ).pow(4.0).div( 0.914+0.988/n ) );
			}
	}

protected double getVar_h( FieldPoint xi, FieldPoint yi )
	{	return Math.sqrt( Math.abs( xi.getMinMaxValue().getMaxMod() - yi.getMinMaxValue().getMaxMod() ) );
	}
}
