package com.zenveza.filterProcess.interpolator.spatial;

import com.emc.field.data.FieldPoint;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.statistics.kriging.Kriging;

import java.util.ArrayList;

/**
 * Spatial interpolator delegating to a Kriging estimator.
 */
public class InterpolatorKriging extends InterpolatorSpatial {

	/**
	 * "Kriging"
	 */
	public static String getName() {
		return "Kriging";
	}

	private Kriging kriging;

	/**
	 * @param type type of Kriging to use
	 */
	public InterpolatorKriging(Kriging.TYPE type) {
		kriging = Kriging.getInstance(type);
	}

	@Override
	public String toString() {
		return "Kriging interpolator";
	}

	@Override
	public FieldPoint process(ArrayList<FieldPoint> ptsIn, Point3D ptv) {
		// The Kriging instance keeps its input points, so they are reset on every call before
		// estimating at ptv.
		kriging.setInputPoint(ptsIn);
		return kriging.getEstimation(ptv);
	}
}
