package touchstoneEditor.ui;

import com.zenveza.Range;
import com.zenveza.curve.data.XYCurve;
import com.zenveza.group.list.order.OrderListFloat;

/**
 * Sampling of the x axis of a curve, or of a frequency list: number of points, x range, kind of
 * spacing and x unit.
 */
public class XYCurveProperties {
	/**
	 * Spacing of the x values: a constant step, a constant ratio, or neither.
	 */
	public enum CURVE_TYPE {
		LINEAR, LOG, OTHER
	}

	private int nbPts;
	private Range xRange;
	private CURVE_TYPE type;
	private String xUnity;

	public XYCurveProperties(XYCurve<?, ?, ?> curve) {
		nbPts = curve.getCount();
		xRange = curve.getXrange();
		xUnity = curve.getXUnity();
		if (curve.isXaxisLinear()) {
			type = CURVE_TYPE.LINEAR;
		}
		else {
			type = getNonLinearType(curve.getXVector());
		}
	}

	/**
	 * A list carries no unit, so none is shown (a field's frequency list is in Hz).
	 */
	public XYCurveProperties(OrderListFloat list) {
		nbPts = list.length();
		xRange = list.getRange();
		xUnity = null;
		if (list.isLinear()) {
			type = CURVE_TYPE.LINEAR;
		}
		else {
			type = getNonLinearType(list.toArrayDouble());
		}
	}

	/**
	 * LOG when all x are positive and every ratio of neighbours is the first one (to 1e-4 of its
	 * logarithm, as a frequency list is kept in float), OTHER otherwise.
	 */
	private static CURVE_TYPE getNonLinearType(double[] x) {
		if (x.length > 2 && x[0] > 0) {
			double logStep = Math.log(x[1] / x[0]);
			for (int i = 1; i < x.length; i++) {
				if (!(x[i] > 0) || Math.abs(Math.log(x[i] / x[i - 1]) - logStep) > 1e-4 * Math.abs(logStep)) {
					return CURVE_TYPE.OTHER;
				}
			}
			return CURVE_TYPE.LOG;
		}
		return CURVE_TYPE.OTHER;
	}

	public int getNbPts() {
		return nbPts;
	}

	/**
	 * Null for a curve without points.
	 */
	public Range getXrange() {
		return xRange;
	}

	public CURVE_TYPE getType() {
		return type;
	}

	/**
	 * Null when the curve has none.
	 */
	public String getXUnity() {
		return xUnity;
	}

	/**
	 * The constant step of a linear sampling of at least two points, otherwise NaN.
	 */
	public double getStep() {
		if (type == CURVE_TYPE.LINEAR && nbPts > 1) {
			return xRange.getLength() / (nbPts - 1);
		}
		return Double.NaN;
	}
}
