package com.zenveza.statistics.kriging;

import com.emc.field.data.FieldPoint;
import com.zenveza.filterProcess.interpolator.spatial.InterpolatorSpatial;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.statistics.variogram.model.VariogramModel;
import com.zenveza.vector.VectorD;

import java.util.ArrayList;

/* L'estimation par le krigeage
 *========================
 * s'effectue par la relation :
 *   Z*v = l1*Z1 + l2*Z2 + ... + ln*Zn
 * Les li sont déterminés par le système : Ko(.)logn = co(.)
 * dans le cas ou les Zi n’ont pas le même espérance.
 * 
 * Les mesures de la grandeur régionalisée Z(x)dans l'espace :
 *   v1 = (x1,y1,z1), v2 = (x2,y2,z2), ...vn = (xn,yn,zn).
 */
public abstract class Kriging extends InterpolatorSpatial
{
	public enum TYPE
	{
		ORDINARY
		{
			public String toString (){return "Ordinary";}
		},
		SIMPLE
		{
			public String toString (){return "Simple";}
		}
	}

	/**
	 * A null type throws NullPointerException from the switch itself, before the default branch is
	 * reached.
	 */
	public static Kriging getInstance (TYPE type)
	{
		switch (type)
		{
			case ORDINARY:	return new KrigingOrdinary (); 
			case SIMPLE:	return new KrigingSimple (); 
			default:		throw new IllegalArgumentException ("Type of kriging method unknow or not available in this version.");
		}
	}

//ACTION
	public abstract void setInput (ArrayList<FieldPoint> ptsIn, VariogramModel model);
	public abstract void setInput (FieldPoint[] ptsIn, VariogramModel model);
	public abstract void setInputPoint (ArrayList<FieldPoint> ptsIn);
	public abstract void setInputPoint (FieldPoint[] ptsIn);
	
	public abstract void setVariogramModel (VariogramModel model);
	public abstract VariogramModel getVariogramModel ();

	public abstract FieldPoint getEstimation (Point3D ptv);
	/**
	 * Runs getLanda only to refresh s2 for this point; the weights it returns are thrown away.
	 */
	public double getStdDevOfEstimation (Point3D ptv)
	{
		this.getLanda (ptv);
		return this.getStdDevOfEstimation ();
	}
	
	public double getStdDevOfEstimation ()
	{
		return s2;
	}

	/**
	 * Stays NaN until a first getLanda call after the points are set.
	 */
	protected double s2 = Double.NaN;

	protected abstract VectorD getLanda (Point3D ptv);

	/**
	 * Sets the points before estimating because the estimation reads them. In the ordinary case,
	 * passing the same point objects again keeps the cached inverse.
	 */
	@Override
	public FieldPoint process (ArrayList<FieldPoint> ptsIn, Point3D ptv)
	{
		this.setInputPoint (ptsIn);
		return this.getEstimation (ptv);
	}
}
