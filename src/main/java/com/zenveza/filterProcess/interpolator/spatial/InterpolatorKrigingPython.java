/*
 * Interpolates a whole planar field matrix with Kriging run by an external Python tool. With the
 * all-points option, every input and output point goes to the tool in one call. Otherwise each
 * output point is sent with its surrounding input neighbours, inside a background task that shows
 * a progress box while the calling thread waits for it to finish.
 */
package com.zenveza.filterProcess.interpolator.spatial;

import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanarMatrix;
import com.valvaNex.ProgressBoxThread;
import com.zenveza.filterProcess.interpolator.spatial.ui.InterpolatorSpatialPanel;
import com.zenveza.geom.geom3D.Point3D;
import com.britera.MySystem;

import externalTools.python.KrigingInterpolationPython;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Spatial interpolator delegating the Kriging to an external Python tool.
 */
public class InterpolatorKrigingPython extends InterpolatorSpatial {

	/**
	 * "Kriging Python"
	 */
	public static String getName() {
		return "Kriging Python";
	}

	@Override
	public String toString() {
		return "Kriging Python interpolator";
	}

	@Override
	public FieldPoint process(ArrayList<FieldPoint> ptsIn, Point3D ptv) {
		return null;
	}

	@Override
	public void process(FieldPlanarMatrix matIn, FieldPlanarMatrix matOut,
			InterpolatorSpatialPanel.NEIGHBOR_OPTION neighbor_OPTION, int nbNeighbors) {
		MySystem.tic(toString());
		// Matrices with two or fewer input points are left untouched, apart from the timing
		// messages.
		if (matIn.getCount() > 2) {
			if (neighbor_OPTION == InterpolatorSpatialPanel.NEIGHBOR_OPTION.ALLPTS) {
				// give all points as neighbors
				Iterator<FieldPoint> itIn = matIn.iterator();
				ArrayList<FieldPoint> ptsIn = new ArrayList<FieldPoint>(matIn.length());
				while (itIn.hasNext()) {
					FieldPoint pt = itIn.next();
					ptsIn.add(pt);
				}
				Iterator<FieldPoint> itOut = matOut.iterator();
				ArrayList<FieldPoint> ptsOut = new ArrayList<FieldPoint>(matOut.length());
				while (itOut.hasNext()) {
					FieldPoint pt = itOut.next();
					ptsOut.add(pt);
				}
				KrigingInterpolationPython.process(ptsIn, matIn.getLandMark(), ptsOut, matOut.getLandMark());
			} else {// give nbNeighbors neighbors near each point
				final int nbPts = matOut.getCount();
				// call the thread box
				ProgressBoxThread pb = new ProgressBoxThread(null, toString() + " Progress", nbPts,
						"Waiting during interpolation process.") {
					@Override
					protected Boolean doInBackground() throws Exception {
						// process of progress
						int i = 0;
						Iterator<FieldPoint> itOut = matOut.iterator();
						while (itOut.hasNext()) {
							FieldPoint pt = itOut.next();
							if (pt.equalsNearly(new Point3D(0.0035, 0.006, 0.0), 1e-05)) {
								System.out.println("Pt=" + pt);
							}
							// get neighborhood
							ArrayList<FieldPoint> neighbors = matIn.getNeighborsSurrounding(pt, nbNeighbors);
							// A single neighbour cannot be interpolated, so its values are copied
							// directly.
							if (neighbors.size() == 1) {
								// replace by the only available point
								pt.setValue(neighbors.get(0).getValues());
							} else {
								// A failure on one point prints the point and its stack trace, and
								// the loop moves on to the next point.
								try {
									// replace by the interpolation (Kriging)
									KrigingInterpolationPython.process(neighbors, matIn.getLandMark(), pt,
											matOut.getLandMark());
								} catch (Exception e) {
									System.out.println("Pt=" + pt);
									e.printStackTrace();
								}
							}
							// update progress
							setProgress((int) (100L * ++i / nbPts));
						}
						return true;
					}
				};
				pb.execute();
				// Polling every 300 ms makes this method block until the background task is done,
				// so every output point has been visited when the timing ends; an interrupt is
				// only printed and polling resumes.
				while (!pb.isDone()) {
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
		MySystem.tac("End of " + toString());
	}
}
