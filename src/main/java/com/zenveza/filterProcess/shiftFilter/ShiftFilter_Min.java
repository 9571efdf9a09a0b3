/*
 * Returns the smallest value in the inclusive window of points from idStart to idStop: complex
 * samples are compared with Complex.isLower, and double samples with a plain less-than.
 */
package com.zenveza.filterProcess.shiftFilter;

import com.zenveza.number.Complex;
import com.zenveza.vector.getter.VectorGetter;
import com.zenveza.vector.getter.VectorGetterDouble;

/**
 * Looking for minimum on the points from idStart to idStop
 */
public class ShiftFilter_Min extends ShiftFilter {

	public ShiftFilter_Min() {
		super("Min Shift filter");
	}

	@Override
	protected Complex localProcess(VectorGetter<Complex> in,int id,int idStart, int idStop) {
		// Seeding with the first point lets the loop start one past idStart; this form expects the
		// window to hold at least one point.
		Complex min = in.get(idStart);
		for(int i=idStart+1;i<=idStop;i++) {
			Complex v = in.get(i);
			if(v.isLower(min)) min = v;
		}
		return min;
	}

	@Override
	protected double localProcess(VectorGetterDouble in,int id,int idStart, int idStop) {
		// Starting from Double.MAX_VALUE makes an empty window (idStop below idStart) return
		// Double.MAX_VALUE.
		double min=Double.MAX_VALUE;
		for(int i=idStart;i<=idStop;i++) {
			if(in.get(i)<min) min = in.get(i);
		}
		return min;
	}

}
