/*
 * Fits a quadratic surface axx·x² + axy·xy + ayy·y² + bx·x + by·y + c to complex field values at
 * scattered points, once per frequency index, and evaluates it at new points. init builds one
 * symmetric block matrix from the point coordinates, inverts it once, and multiplies the inverse
 * by one right-hand side per frequency. The six coefficient arrays hold the results that
 * getEstimation reads. Calling init again with equal points skips the solve.
 */
package com.zenveza.filterProcess.interpolator.spatial;

import com.emc.field.data.FieldPoint;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.number.Complex;
import com.zenveza.vector.VectorC;
import com.zenveza.vector.matrix.MatrixD;

import java.util.ArrayList;
import java.util.Iterator;

public class InterpolatorBiCubic extends InterpolatorPolynomial {

	/**
	 * Points from the last init; isInitOk compares against them to decide whether the cached
	 * coefficients still apply.
	 */
	private ArrayList<FieldPoint> lastPtsIn = null;

	private Complex[] axx;
	private Complex[] axy;
	private Complex[] ayy;
	private Complex[] bx;
	private Complex[] by;
	private Complex[] c;

	/**
	 * @return String le nom de l'interpolateur
	 */

	public static String getName() {
		return "BiCubic";
	}

	public InterpolatorBiCubic() {
		super(4);
	}

	public InterpolatorBiCubic(ArrayList<FieldPoint> ptsIn) {
		this();
		init(ptsIn);
	}

	@Override
	public String toString() {
		return "BiCubic interpolator";
	}

	/**
	 * True when ptsIn is the same list object, or has the same size with pairwise-equal points in
	 * order. It records ptsIn in every case, so the next call compares against it.
	 */
	private boolean isInitOk(ArrayList<FieldPoint> ptsIn) {
		boolean ans;
		if (lastPtsIn == null) {
			ans = false;
		} else if (lastPtsIn == ptsIn) {
			ans = true;
		} else if (lastPtsIn.size() != ptsIn.size()) {
			ans = false;
		} else {
			Iterator<FieldPoint> it1 = lastPtsIn.iterator();
			Iterator<FieldPoint> it2 = ptsIn.iterator();

			ans = true;
			while (it1.hasNext() && it2.hasNext() && ans) {
				if (!it1.next().equals(it2.next())) {
					ans = false;
				}
			}
		}

		lastPtsIn = ptsIn;
		return ans;
	}

	@Override
	protected void init(ArrayList<FieldPoint> ptsIn) {
		if (isInitOk(ptsIn)) {
			return;
		} else {
			// Becomes the smallest frequency count over all points, so every point supplies a
			// value for each fitted frequency.
			int nbFreq = Integer.MAX_VALUE;

			// symmetric system: 6 coefficient rows/columns followed by one
			// row/column per input point
			MatrixD matX = new MatrixD(ptsIn.size() + 6, 6 + ptsIn.size());

			Iterator<FieldPoint> it = ptsIn.iterator();
			int i = 0;
			while (it.hasNext()) {
				FieldPoint pt = it.next();

				nbFreq = Math.min(nbFreq, pt.getFreqCount());

				// Row 6+i holds point i's six basis terms and column 6+i mirrors them, so the
				// matrix is symmetric; four points give a 10 by 10 system.
				matX.setCell(i + 6, 0, pt.X() * pt.X());
				matX.setCell(i + 6, 1, pt.X() * pt.Y());
				matX.setCell(i + 6, 2, pt.Y() * pt.Y());
				matX.setCell(i + 6, 3, pt.getX());
				matX.setCell(i + 6, 4, pt.getY());
				matX.setCell(i + 6, 5, 1.0f);

				matX.setCell(0, 6 + i, pt.X() * pt.X());
				matX.setCell(1, 6 + i, pt.X() * pt.Y());
				matX.setCell(2, 6 + i, pt.Y() * pt.Y());
				matX.setCell(3, 6 + i, pt.getX());
				matX.setCell(4, 6 + i, pt.getY());
				matX.setCell(5, 6 + i, 1.0f);

				i++;
			}

			// These three diagonal ones make the solution pass through every point while keeping
			// the sum of squares of axx, axy and ayy least; the linear and constant terms are left
			// free.
			for (i = 0; i < 3; i++) {
				matX.set(i, i, 1d);
			}

			// one right-hand side vector per frequency
			VectorC[] matZ = new VectorC[nbFreq];
			for (i = 0; i < nbFreq; i++) {
				matZ[i] = new VectorC(ptsIn.size() + 6);
				// the six coefficient equations have a zero right-hand side
				for (int j = 0; j < 6; j++) {
					matZ[i].setCell(j, new Complex());
				}
			}

			it = ptsIn.iterator();
			i = 0;
			while (it.hasNext()) {
				FieldPoint pt = it.next();

				for (int j = 0; j < nbFreq; j++) {
					Complex val = pt.getValue(j);
					matZ[j].setCell(6 + i, val);
				}
				i++;
			}

			// The inverse depends only on the coordinates, so one inversion serves every
			// frequency.
			MatrixD matInv = matX.getInverse();

			axx = new Complex[nbFreq];
			axy = new Complex[nbFreq];
			ayy = new Complex[nbFreq];
			bx = new Complex[nbFreq];
			by = new Complex[nbFreq];
			c = new Complex[nbFreq];

			VectorC ans = null;
			for (i = 0; i < nbFreq; i++) {
				ans = matInv.mult(matZ[i]);
				axx[i] = ans.getCell(0);
				axy[i] = ans.getCell(1);
				ayy[i] = ans.getCell(2);
				bx[i] = ans.getCell(3);
				by[i] = ans.getCell(4);
				c[i] = ans.getCell(5);
			}
		}
	}

	/**
	 * Builds the same block system as init from the first four points only, without the cache
	 * check, and reads each point's values as a VectorC of length nbFreq.
	 */
	protected void init_Unsized(ArrayList<FieldPoint> ptsIn) {
		int nbPts = 4;
		int nbFreq = Integer.MAX_VALUE;

		MatrixD matX = new MatrixD(nbPts, 6);

		Iterator<FieldPoint> it = ptsIn.iterator();
		int i = 0;
		while (it.hasNext() && i < nbPts) {
			FieldPoint pt = it.next();

			nbFreq = Math.min(nbFreq, pt.getFreqCount());

			matX.setCell(i, 0, pt.X() * pt.X());
			matX.setCell(i, 1, pt.X() * pt.Y());
			matX.setCell(i, 2, pt.Y() * pt.Y());
			matX.setCell(i, 3, pt.getX());
			matX.setCell(i, 4, pt.getY());
			matX.setCell(i, 5, 1.0f);

			i++;
		}

		VectorC[] matZ = new VectorC[nbPts];
		it = ptsIn.iterator();
		i = 0;
		while (it.hasNext() && i < nbPts) {
			FieldPoint pt = it.next();

			matZ[i++] = new VectorC(nbFreq, pt.getValues());
		}

		axx = new Complex[nbFreq];
		axy = new Complex[nbFreq];
		ayy = new Complex[nbFreq];
		bx = new Complex[nbFreq];
		by = new Complex[nbFreq];
		c = new Complex[nbFreq];

		MatrixD matInv = new MatrixD(6 + nbPts, 6 + nbPts);

		for (i = 0; i < 3; i++) {
			matInv.set(i, i, 1d);
		}
		for (i = 6; i < 10; i++) {
			for (int j = 6; j < 6 + nbPts; j++) {
				matInv.set(i, j, 0d);
			}
		}
		// Copies the 4 by 6 basis matrix into the lower-left block and its transpose into the
		// upper-right block.
		for (i = 0; i < 4; i++) {
			for (int j = 0; j < 6; j++) {
				matInv.set(6 + i, j, matX.get(i, j));
				matInv.set(j, 6 + i, matX.get(i, j));
			}
		}

		VectorC ans = null;
		MatrixD matInv1 = matInv.getInverse();

		for (i = 0; i < nbFreq; i++) {
			// Six zeros for the coefficient equations, then point j's value at frequency i.
			VectorC B = new VectorC(6 + nbPts);
			for (int j = 0; j < 6; j++) {
				B.setCell(j, new Complex());
			}
			for (int j = 0; j < nbPts; j++) {
				B.setCell(6 + j, matZ[j].getCell(i));
			}

			ans = matInv1.mult(B);
			axx[i] = ans.getCell(0);
			axy[i] = ans.getCell(1);
			ayy[i] = ans.getCell(2);
			bx[i] = ans.getCell(3);
			by[i] = ans.getCell(4);
			c[i] = ans.getCell(5);
		}
	}

	/**
	 * Evaluates each frequency's quadratic at ptv's x and y; z does not enter the value. init must
	 * have run first, because the coefficient arrays start null.
	 */
	@Override
	public FieldPoint getEstimation(Point3D ptv) {

		ArrayList<Complex> values = new ArrayList<Complex>();
		for (int i = 0; i < axx.length; i++) {
			values.add(axx[i].mult(ptv.X() * ptv.X())
					.add(axy[i].mult(ptv.X() * ptv.Y()))
					.add(ayy[i].mult(ptv.Y() * ptv.Y()))
					.add(bx[i].mult(ptv.X())).add(by[i].mult(ptv.Y()))
					.add(c[i]));
		}
		return new FieldPoint(ptv, values);
	}

	/**
	 * Fits four corner points and estimates every integer point of a 6 by 6 grid; the estimates
	 * are only collected in ptsOut.
	 */
	public static void main(String... arg) {
		ArrayList<FieldPoint> ptsIn = new ArrayList<FieldPoint>();

		ptsIn.add(new FieldPoint(1.0, 1.0, 0.0, new double[] { 0f, 1f }));
		ptsIn.add(new FieldPoint(1.0, 4.0, 0.0, new double[] { 0f, 0f }));
		ptsIn.add(new FieldPoint(4.0, 1.0, 0.0, new double[] { 1f, 0f }));
		ptsIn.add(new FieldPoint(4.0, 4.0, 0.0, new double[] { 1f, 1f }));

		InterpolatorBiCubic interp = new InterpolatorBiCubic(ptsIn);

		ArrayList<Point3D> pts3DOut = new ArrayList<>();

		for (int x = 0; x < 6; x++) {
			for (int y = 0; y < 6; y++) {
				pts3DOut.add(new Point3D(x, y, 0.0));
			}
		}

		ArrayList<FieldPoint> ptsOut = new ArrayList<FieldPoint>();
		Iterator<Point3D> it = pts3DOut.iterator();
		while (it.hasNext()) {
			Point3D ptv = it.next();
			ptsOut.add(interp.getEstimation(ptv));
		}
	}
}
