/*
 * Base for interpolators that estimate a planar field matrix's complex value at any (x, y) for one
 * frequency index. It keeps the matrix's x and y axis vectors and two InterpolBuffer windows, both
 * sized by the operator. Subclasses fill bufX and bufY in getValue.
 */
package com.zenveza.filterProcess.interpolator.curve.tools;

import com.emc.field.data.planar.FieldPlanarMatrix;
import com.zenveza.filterProcess.interpolator.curve.InterpolOperator;
import com.zenveza.number.Complex;

public abstract class FieldInterpolator {

	protected FieldPlanarMatrix inMat;
	protected InterpolOperator operator;
	protected double[] vxIn;
	protected double[] vyIn;

	protected int idFreq;

	protected InterpolBuffer bufX;
	protected InterpolBuffer bufY;

	public FieldInterpolator(FieldPlanarMatrix inMat,
			InterpolOperator operator) {
		this.inMat = inMat;
		this.operator = operator;
		this.vxIn = inMat.getVx();
		this.vyIn = inMat.getVy();
		this.bufX = new InterpolBuffer(operator.getSize());
		this.bufY = new InterpolBuffer(operator.getSize());
	}

	/**
	 * Call before sampling a new frequency: it selects idFreq and empties both windows so that no
	 * samples carry over.
	 */
	public void init(int idFreq) {
		this.idFreq = idFreq;
		bufX.removeAll();
		bufY.removeAll();
	}

	public abstract double getWeightCoef();

	public abstract Complex getValue(double x, double y);
}
