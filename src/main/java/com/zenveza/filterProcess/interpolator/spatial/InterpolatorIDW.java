/*
 * Estimates field values at a query point by inverse distance weighting over a list of input
 * points. process stores the list in a field and then calls getEstimation. getEstimation weighs
 * each input point by processWcoef raised to power, scales the weights so they sum to one, and
 * adds up the weighted value vectors. getEstimation reads the list left by the most recent process
 * call, so calling it before process returns null.
 */
package com.zenveza.filterProcess.interpolator.spatial;

import com.emc.field.data.FieldPoint;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.geom3D.Vector3D;
import com.zenveza.number.Complex;
import com.zenveza.vector.VectorUtility;
import com.britera.debug.jInit.MyJInit;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Inverse Distace Weight <br>
 */
public class InterpolatorIDW extends InterpolatorSpatial {

	/**
	 * "IDW"
	 */
	public static String getName() {
		return "IDW";
	}

	/**
	 * initialize with power 2
	 */
	public InterpolatorIDW() {
		this(2);
	}

	/**
	 * initialize with specified power
	 * @param power
	 */
	public InterpolatorIDW(double power) {
		setParameters(power);
	}

	/**
	 * 
	 * @param power
	 */
	public void setParameters(double power) {
		// Larger powers make nearer points dominate, because the power is applied to the inverse
		// distance and not to the distance itself.
		this.power = power;
	}

	@Override
	public String toString() {
		return "IDW interpolator(p=" + power + ")";
	}

	@Override
	public FieldPoint process(ArrayList<FieldPoint> ptsIn, Point3D ptv) {
		// Kept in a field so getEstimation can use it; each call replaces the list from the
		// previous call.
		this.ptsIn = ptsIn;
		return getEstimation(ptv);
	}

	private ArrayList<FieldPoint> ptsIn;

	private double power;

	/**
	 * weight = (1 / distance)^power<br>
	 * landa_i = weight_i / sum(weight)<br>
	 * Zx0(Zi)=sum(1<=i<=n,landai*Zi)<br>
	 * if ptv is one of the input points, that point is returned.<br>
	 * 
	 * @param ptv
	 * 
	 * @return the FieldPoint result of the estimation, null if there is no input point
	 */
	public FieldPoint getEstimation(Point3D ptv) {
		if (ptsIn == null || ptsIn.size() <= 0) {
			return null;
		}
		// get the coefficients of weight
		double[] w = new double[ptsIn.size()];
		int id = 0;
		double sw = 0;
		for (FieldPoint pt : ptsIn) {
			// A query point lying exactly on an input point gives distance 0, so 1/0 is infinite
			// and, for a positive power, so is the weight.
			w[id] = Math.pow(processWcoef(pt, ptv), power);
			// An infinite or NaN weight ends the loop by returning that input point itself, not a
			// new point at ptv, so its values are taken unchanged.
			if(!Double.isFinite(w[id])) {
				return pt;
			}
			sw += w[id];
			id++;
		}
		// get the landa coef
		double[] landa = new double[w.length];
		// Dividing by the sum makes the coefficients add up to one; for example distances 1 and 2
		// with power 2 give weights 1 and 0.25, sum 1.25, and coefficients 0.8 and 0.2, so values
		// 10 and 20 estimate 12.
		for (int i = 0; i < w.length; i++)
			landa[i] = w[i] / sw;

		Iterator<FieldPoint> it = ptsIn.iterator();
		// The sum starts from the first point's scaled values, and the iterator walks the list in
		// the same order as the weight loop, so index id stays aligned with landa.
		ArrayList<Complex> values = VectorUtility.mult(it.next().getValues(), landa[0]);
		id = 1;
		while (it.hasNext()) {
			values = VectorUtility.add(values, VectorUtility.mult(it.next().getValues(), landa[id++]));
		}
		// return the result
		return new FieldPoint(ptv, values);
	}

	/**
	 * compute the weight coefficient
	 * 
	 * @param Zxi
	 * @param ptxp
	 * @return
	 */
	protected double processWcoef(FieldPoint Zxi, Point3D ptxp) {
		// Inverse of the norm of the vector built from the two points, that is, their distance.
		return 1 / (new Vector3D(ptxp, Zxi).norme().doubleValue());
	}

	/**
	 * Main test<br>
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		ArrayList<FieldPoint> pts = new ArrayList<FieldPoint>();
		pts.add(new FieldPoint(1.0, 10.3, 0, 9.3));
		pts.add(new FieldPoint(1.2, 9.87, 0, 8.67));
		pts.add(new FieldPoint(0.8, 10.2, 0, 9.399999999999999));
		pts.add(new FieldPoint(1.4, 10.3, 0, 8.9));
		pts.add(new FieldPoint(1.5, 9.5, 0, 8.0));
		pts.add(new FieldPoint(2.5, 10.5, 0, 8.0));
		pts.add(new FieldPoint(1.1, 12.5, 0, 11.4));

		// Power 5 is used by both checked cases below; each estimate's real part is compared to a
		// stored expected value.
		InterpolatorIDW i = new InterpolatorIDW(5);
		FieldPoint pt = i.process(pts, new Point3D(1.4, 10.7, 0));
		MyJInit.test(pt.getValue(0).getReal(), 8.960630416870117);

		pts = new ArrayList<FieldPoint>();
		// The value at each point here is cos(y) minus x to the fifth power.
		pts.add(new FieldPoint(1.0, 10.3, 0, Math.cos(10.3) - Math.pow(1.0, 5.0)));
		pts.add(new FieldPoint(1.2, 9.87, 0, Math.cos(9.87) - Math.pow(1.2, 5.0)));
		pts.add(new FieldPoint(0.8, 10.2, 0, Math.cos(10.2) - Math.pow(0.8, 5.0)));
		pts.add(new FieldPoint(1.4, 10.3, 0, Math.cos(10.3) - Math.pow(1.4, 5.0)));
		pts.add(new FieldPoint(1.5, 9.5, 0, Math.cos(9.5) - Math.pow(1.5, 5.0)));
		pts.add(new FieldPoint(2.5, 10.5, 0, Math.cos(10.5) - Math.pow(2.5, 5.0)));
		pts.add(new FieldPoint(1.1, 12.5, 0, Math.cos(12.5) - Math.pow(1.1, 5.0)));

		pt = i.process(pts, new Point3D(1.4, 10.7, 0));
		MyJInit.test(pt.getValue(0).getReal(), -5.648730278015137);

		pts = new ArrayList<FieldPoint>();
		pts.add(new FieldPoint(0.0, 0.0, 0.0025000002, new Complex(4.1e-06, -6.05e-06)));
		pts.add(new FieldPoint(0.001, 0.0, 0.0025000002, new Complex(4.64e-06, -6.83e-06)));
		pts.add(new FieldPoint(0.002, 0.0, 0.0025000002, new Complex(5.22e-06, -7.69e-06)));
		pts.add(new FieldPoint(0.003, 0.0, 0.0025000002, new Complex(5.84e-06, -8.61e-06)));
		pts.add(new FieldPoint(0.0, 0.001, 0.0025000002, new Complex(4.72e-06, -6.96e-06)));
		pts.add(new FieldPoint(0.001, 0.001, 0.0025000002, new Complex(5.41e-06, -7.97e-06)));
		pts.add(new FieldPoint(0.002, 0.001, 0.0025000002, new Complex(6.17e-06, -9.09e-06)));
		pts.add(new FieldPoint(0.003, 0.001, 0.0025000002, new Complex(7.01e-06, -1.03e-05)));
		pts.add(new FieldPoint(0.0, 0.002, 0.0025000002, new Complex(5.43e-06, -8e-06)));
		pts.add(new FieldPoint(0.001, 0.002, 0.0025000002, new Complex(6.3e-06, -9.28e-06)));
		pts.add(new FieldPoint(0.002, 0.002, 0.0025000002, new Complex(7.3e-06, -1.08e-05)));
		pts.add(new FieldPoint(0.003, 0.002, 0.0025000002, new Complex(8.41e-06, -1.24e-05)));
		pts.add(new FieldPoint(0.0, 0.003, 0.0025000002, new Complex(6.21e-06, -9.16e-06)));
		pts.add(new FieldPoint(0.001, 0.003, 0.0025000002, new Complex(7.31e-06, -1.08e-05)));
		pts.add(new FieldPoint(0.002, 0.003, 0.0025000002, new Complex(8.6e-06, -1.27e-05)));
		pts.add(new FieldPoint(0.003, 0.003, 0.0025000002, new Complex(1.01e-05, -1.48e-05)));
	}
}
