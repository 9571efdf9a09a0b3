package com.zenveza.filterProcess.interpolator.spatial;

import com.emc.field.data.FieldPoint;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.number.Complex;
import com.zenveza.vector.VectorC;
import com.zenveza.vector.matrix.MatrixD;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Polynomial interpolation in 3D fitted by least squares on the terms
 * 1, x, y, z, xy, xz, yz, xyz.<br>
 */
public class InterpolatorTriCubic extends InterpolatorPolynomial {

	/**
	 * "TriCubic"
	 */
	public static String getName() {
		return "TriCubic";
	}
	
	public InterpolatorTriCubic() {
		// Minimum neighbor count reported to callers through getMinNeighbors.
		super(10);
	}
	
	/**
	 * initialize the polynomial coefs for the ptsIn<br>
	 * @param ptsIn
	 */
	public InterpolatorTriCubic(ArrayList<FieldPoint> ptsIn) {
		this();init(ptsIn);
	}
	
	/**
	 * points of the previous init
	 */
	private ArrayList<FieldPoint> lastPtsIn = null;
	/**
	 * Null until init runs; getEstimation needs it.
	 */
	private VectorC coef[];
	
	/**
	 * check whether the coefs were already computed for the same points, and remember ptsIn
	 * @param ptsIn
	 * @return true if the previous init can be reused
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
		// Recorded even when the answer is false, so the next call compares against this list.
		lastPtsIn = ptsIn;
		return ans;
	}
	
	@Override
	protected void init(ArrayList<FieldPoint> ptsIn) {
		if(isInitOk(ptsIn)) {
			return;
		}
		if(ptsIn.size()<4) {
			lastPtsIn = null;
			throw new IllegalArgumentException("Interpolation Tricubic: Error-size of input list of point must be uper than 4.");
		}
		// create the variable available to X
		int nbFreq=Integer.MAX_VALUE;
		// One row per point, one column per term in the order 1, x, y, z, xy, xz, yz, xyz.
		MatrixD matX = new MatrixD(ptsIn.size(), 8);
		Iterator<FieldPoint> it = ptsIn.iterator();
		int i = 0;
		while (it.hasNext()) {
			FieldPoint pt = it.next();
			nbFreq=Math.min(nbFreq, pt.getFreqCount());
			matX.setCell(i, 0, 1);
			matX.setCell(i, 1, pt.X());
			matX.setCell(i, 2, pt.Y());
			matX.setCell(i, 3, pt.Z());
			matX.setCell(i, 4, pt.X()*pt.Y());
			matX.setCell(i, 5, pt.X()*pt.Z());
			matX.setCell(i, 6, pt.Y()*pt.Z());
			matX.setCell(i, 7, pt.X()*pt.Y()*pt.Z());
			++i;
		}
		// f(X)=k(sum(p=0,C_p*X_p)) with p=0,1^degree
		// coef must be found to minimize ||matCof*matX-matZ||
		// + variance of residu know if 0 is a solution
		//   for that transp(matX)*matX*coef=transp(matX)*matZ
		// then coef=(transp(matX)*matX)^-1*transp(matX)*matZ
		VectorC[] matZ=new VectorC[nbFreq];
		for(i=0;i<nbFreq;++i) {
			matZ[i]= new VectorC(ptsIn.size());
		}
		it = ptsIn.iterator();
		i = 0;
		while (it.hasNext()) {
			FieldPoint pt = it.next();
			for(int j=0;j<nbFreq;++j) {
				Complex val = pt.getValue(j);
				matZ[j].setCell(i, val);
			}
			i++;
		}
		// One pseudo-inverse serves every frequency, since the terms depend only on positions.
		MatrixD matInv = matX.getPeusoInverse_MeansSquare();
		matX=null;
		coef=new VectorC[nbFreq];
		for(i=0;i<nbFreq;++i) {
			coef[i]=matInv.mult(matZ[i]);
		}
	}

	@Override
	public FieldPoint getEstimation(Point3D ptv) {
		ArrayList<Complex> values = new ArrayList<Complex>();
		for (int i = 0; i < coef.length; i++) {
			// Terms must stay in the column order used in init.
			values.add(coef[i].getCell(0).add(coef[i].getCell(1).mult(ptv.X())).add(coef[i].getCell(2).mult(ptv.Y()))
					.add(coef[i].getCell(3).mult(ptv.Z())).add(coef[i].getCell(4).mult(ptv.X()*ptv.Y()))
					.add(coef[i].getCell(5).mult(ptv.X()*ptv.Z())).add(coef[i].getCell(6).mult(ptv.Y()*ptv.Z()))
					.add(coef[i].getCell(7).mult(ptv.X()*ptv.Y()*ptv.Z())));
		}
		return new FieldPoint(ptv, values);
	}

	public static void main(String... arg) {
		ArrayList<FieldPoint> ptsIn = new ArrayList<FieldPoint>();
		ptsIn.add(new FieldPoint(1,1,0, new double[] {0,1}));
		ptsIn.add(new FieldPoint(1,4,0, new double[] {0,0}));
		ptsIn.add(new FieldPoint(4,1,0, new double[] {1,0}));
		ptsIn.add(new FieldPoint(4,4,0, new double[] {1,1}));
		
		InterpolatorTriCubic interp = new InterpolatorTriCubic(ptsIn);
		
		ArrayList<Point3D> pts3DOut=new ArrayList<Point3D>();
		// The grid reaches outside the 1..4 square of the inputs, so part of it is extrapolated.
		for(int x=0;x<6;x++) {
			for(int y=0;y<6;y++) {
				pts3DOut.add(new Point3D(x,y,0));
			}
		}
		
		ArrayList<FieldPoint> ptsOut=new ArrayList<FieldPoint>();
		Iterator<Point3D> it = pts3DOut.iterator();
		while (it.hasNext()) {
			Point3D ptv = it.next();
			ptsOut.add(interp.getEstimation(ptv));
		}
	}
}
