/*
 * Interpolates a field value at (x, y) in two passes: for each grid column it interpolates along y
 * down that column, then interpolates those column results along x. Column results build up in
 * bufX and stay there between calls while the window still covers x. Calls after init are
 * therefore expected to move x forward; an x below the first buffered coordinate restarts from
 * column 0.
 */
package com.zenveza.filterProcess.interpolator.curve.tools;

import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanarMatrix;
import com.zenveza.filterProcess.interpolator.curve.InterpolOperator;
import com.zenveza.filterProcess.interpolator.curve.InterpolationFctComplex;
import com.zenveza.number.Complex;

public class XFieldInterpolator extends FieldInterpolator {

	private InterpolationFctComplex interpolFctX;
	private InterpolationFctComplex interpolFctY;
	private int idX;
	private int idY;
	private double weightX;

	public XFieldInterpolator(FieldPlanarMatrix inMat,
			InterpolOperator operator) {
		super(inMat, operator);
	}

	@Override
	public void init(int idFreq) {
		super.init(idFreq);
		idX = 0;
		idY = 0;
	}

	@Override
	public double getWeightCoef() {
		return weightX;
	}

	protected FieldPoint getPt(int yId, int xId) {
		return inMat.getCell(yId, xId);
	}

	@Override
	public Complex getValue(double x, double y) {
		FieldPoint pt;

		// A null first item means the window is empty; either case resets the scan to the first
		// column.
		Double firstItem = bufX.getFirstItem();
		if (firstItem == null || firstItem.doubleValue() > x) {
			bufX.removeAll();
			idX = 0;
		}

		try {
			// rebuild the X buffer only when it does not already cover x
			if (idX < vxIn.length
					&& (!bufX.isFull() || bufX.getLastItem()
							.doubleValue() <= x)) {
				do {
					bufY.removeAll();
					idY = 0;
					do {
						pt = getPt(idY, idX);
						if (pt != null) {
							bufY.addItem(idY, vyIn[idY],
									pt.getValue(idFreq), 1f);
						}
						idY++;
					} while ((!bufY.isFull() || bufY.getLastItem()
							.doubleValue() <= y) && idY < vyIn.length);
					// A column contributes only when its y window is full and covers y, or y lies
					// beyond the last grid y; otherwise it is skipped, and idX still advances.
					if (bufY.isFull()
							&& (bufY.include(y) || y > vyIn[vyIn.length - 1])) {
						interpolFctY = operator.getFct(
								bufY.getVector(),
								bufY.getValues());
						bufX.addItem(idX, vxIn[idX],
								interpolFctY.eval(y), bufY.getWeightCoef(y));
					}

					idX++;
				} while (idX < vxIn.length
						&& (!bufX.isFull() || bufX.getLastItem()
								.doubleValue() <= x));

				if (bufX.isFull() && bufX.include(x)) {
				} else {
					System.out.println("XSplineField - error ???" + "\tx="
							+ x + "\ty=" + y);
					return null;
				}

				interpolFctX = operator
						.getFct(bufX.getVector(), bufX
								.getValues());
			}

			// When no rebuild was needed, the interpolFctX from an earlier call is evaluated
			// again.
			weightX = bufX.getWeightCoef(x);
			return interpolFctX.eval(x);
		} catch (Exception e) {
		}
		return null;
	}
}
