/*
 * Reuses the two-pass interpolation with axes swapped: the axis vectors are exchanged after the
 * parent constructor, getPt swaps cell indices back, and getValue swaps its arguments, so the
 * outer pass walks y.
 */
package com.zenveza.filterProcess.interpolator.curve.tools;

import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanarMatrix;
import com.zenveza.filterProcess.interpolator.curve.InterpolOperator;
import com.zenveza.number.Complex;

public class YFieldInterpolator extends XFieldInterpolator {

	public YFieldInterpolator(FieldPlanarMatrix inMat,
			InterpolOperator operator) {
		super(inMat, operator);
		this.vxIn = inMat.getVy();
		this.vyIn = inMat.getVx();
	}

	@Override
	protected FieldPoint getPt(int yId, int xId) {
		return inMat.getCell(xId, yId);
	}

	@Override
	public Complex getValue(double x, double y) {
		return super.getValue(y, x);
	}
}
