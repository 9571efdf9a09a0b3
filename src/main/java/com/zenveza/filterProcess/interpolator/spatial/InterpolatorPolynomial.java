package com.zenveza.filterProcess.interpolator.spatial;

import com.emc.field.data.FieldPoint;
import com.zenveza.geom.geom3D.Point3D;

import java.util.ArrayList;

/**
 * Polynomial surface interpolation fitted by least squares.<br>
 */
public abstract class InterpolatorPolynomial extends InterpolatorSpatial {

	/**
	 * create an instance polynomial surface interpolation 
	 * @param type
	 * @return
	 */
	public static InterpolatorPolynomial getInstance(TYPE type) {
		switch(type) {
		case BICUBIC:
			return new InterpolatorBiCubic();
		case TRICUBIC:
			return new InterpolatorTriCubic();
		// Any TYPE constant without a case here is rejected.
		default:
			throw new IllegalArgumentException("Type of spatial interpolator unknow or not available in this version.");
		}
	}
	
	/**
	 * "Polynomial"
	 */
	public static String getName() {
		return "Polynomial";
	}

	/**
	 * Only reported through getMinNeighbors; nothing in this class enforces it.
	 */
	private int minNeighbors;
	public enum TYPE {
		BICUBIC {
			@Override
			public String toString() {
				return "Cubic(2D)";
			}
		}, TRICUBIC {
			@Override
			public String toString() {
				return "Cubic(3D)";
			}
		}
	}
	
	/**
	 * @param minNeighbors minimum number of neighbors
	 */
	protected InterpolatorPolynomial(int minNeighbors) {
		this.minNeighbors=minNeighbors;
	}
	
	@Override
	public String toString() {
		// The static getName is bound to this class, so subclasses also report "Polynomial
		// interpolator".
		return getName() + " interpolator";
	}

	@Override
	public FieldPoint process(ArrayList<FieldPoint> ptsIn, Point3D ptv) {
		// init must run first: getEstimation reads the coefficients it computes.
		init(ptsIn);
		return getEstimation(ptv);
	}

	/**
	 * initialize the polynomial coefs.
	 * problem of Least Squares: matX*matCoefs=matZ:res=otherexp<br>
	 * we search the coefs that minimize the res.<br>
	 * then we minimize the variance of the residus -> C_res =res*transp(res)<br>
	 * we found a solution when C_res=0<br>
	 * C_res=matZ*matX*transp(matCoef)-matZ*transp(matZ)+matCoef*transp(matX)*matX*transp(matCoef)
	 * -matCoef*transp(matX)*transp(matZ)<br>
	 * finaly matCoef=(transp(matX)*matX)^-1*transp(matX)*transp(matZ)<br>
	 * @param ptsIn
	 */
	protected abstract void init(ArrayList<FieldPoint> ptsIn);
	
	/**
	 * 
	 * @param ptv
	 * @return
	 */
	public abstract FieldPoint getEstimation(Point3D ptv);
	
	public int getMinNeighbors() {
		return minNeighbors;
	}
}
