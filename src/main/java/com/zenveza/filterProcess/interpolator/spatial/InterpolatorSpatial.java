package com.zenveza.filterProcess.interpolator.spatial;

import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanarMatrix;
import com.zenveza.filterProcess.interpolator.spatial.ui.InterpolatorSpatialPanel;
import com.zenveza.geom.geom3D.Point3D;
import com.britera.MySystem;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Base class of the spatial interpolators.
 */
public abstract class InterpolatorSpatial {

	/**
	 * "Uncknow"
	 */
	public static String getName() {
		return "Uncknow";
	}
	
	/**
	 * Each label comes from the matching class's static getName, so the two stay in step.
	 */
	public enum INTERPOLATOR {
		IDW {// Inverse Distace Weight
			@Override
			public String toString() {
				return InterpolatorIDW.getName();
			}
		},
		KRIGING {
			@Override
			public String toString() {
				return InterpolatorKriging.getName();
			}
		},
		KRIGING_PYTHON {
			@Override
			public String toString() {
				return InterpolatorKrigingPython.getName();
			}
		},
		POLYNOMIAL {
			@Override
			public String toString() {
				return InterpolatorPolynomial.getName();
			}
		}
	}
	
	@Override
	public abstract String toString();
	
	/**
	 * 
	 * @param ptsIn
	 * @param ptv
	 * @return
	 */
	public abstract FieldPoint process(ArrayList<FieldPoint> ptsIn, Point3D ptv);
	
	/**
	 * perform the spatial interpolation on the whole surface
	 * @param matIn matrix of input points
	 * @param matOut matrix of the output of points (same landmark that input matrix)
	 * @param neighbor_OPTION use all input points or only the neighbors of each point
	 * @param nbNeighbors number of neighbors used around each point
	 */
	public void process(FieldPlanarMatrix matIn, FieldPlanarMatrix matOut,
			InterpolatorSpatialPanel.NEIGHBOR_OPTION neighbor_OPTION, int nbNeighbors) {
		
		MySystem.tic(toString());
		
		if(neighbor_OPTION == InterpolatorSpatialPanel.NEIGHBOR_OPTION.ALLPTS) {
			// give all points as neighbors
			Iterator<FieldPoint> itIn = matIn.iterator();
			// Built once and passed unchanged for every output point; the same list object lets an
			// interpolator such as InterpolatorTriCubic reuse its fit.
			ArrayList<FieldPoint> ptsIn=new ArrayList<FieldPoint>(matIn.length());
			while (itIn.hasNext()) {
				FieldPoint pt = itIn.next();
				ptsIn.add(pt);
			}
			Iterator<FieldPoint> itOut = matOut.iterator();
			while (itOut.hasNext()) {
				FieldPoint pt = itOut.next();
				// replace by the interpolation
				pt.setValue(process(ptsIn, pt).getValues());
			}
		}else {// give nbNeighbors neighbors
			Iterator<FieldPoint> itOut = matOut.iterator();
			while (itOut.hasNext()) {
				FieldPoint pt = itOut.next();
				if(pt.equalsNearly(new Point3D(0.0035,0.006,0), 1e-05)) {
					System.out.println("Pt="+pt);
				}

				// get neighborhood
				ArrayList<FieldPoint> neighbors = matIn.getNeighborsSurrounding(pt, nbNeighbors);
				// One neighbor cannot be interpolated, so its values are copied.
				if (neighbors.size() == 1) {
					// replace by the only available point
					pt.setValue(neighbors.get(0).getValues());
				} else {
					try {
						// replace by the interpolation
						pt.setValue(process(neighbors, pt).getValues());
					} catch (Exception e) {
						System.out.println("Pt="+pt);
						e.printStackTrace();
					}
				}
			}
		}
		MySystem.tac("End of " + toString());
	}
}
