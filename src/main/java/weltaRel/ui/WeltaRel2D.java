/*
 * Draws a 2D chart across frequency that holds the loaded data's minimum and maximum curves, plus
 * the curve of a picked point, with a cursor at the selected frequency. A click on the chart sends
 * an x value to the owner's setFrequency. That call's refresh runs update here, which places the
 * cursor again.
 */
package weltaRel.ui;

import com.emc.field.data.FieldDataMinMax;
import com.zenveza.Range;
import com.zenveza.curve.data.XYCurveComplex;
import com.zenveza.curve.data.XYCurveFloat;
import com.zenveza.curve.data.list.Curves;
import com.zenveza.number.Complex;
import com.zenveza.xyploter.XYChart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.geom.Point2D;

public class WeltaRel2D extends XYChart {

	private WeltaRel weltaRel;
	private XYCurveComplex selectedCurve = null;

	public WeltaRel2D(WeltaRel weltaRel) {
		super(null, new Dimension(800, 150));
		this.weltaRel = weltaRel;
		// The curves hold values already in the display format (dB can be negative): shown as they are.
		getPlot().getRenderer().setFormat(Complex.DISPLAY_FORMAT.REAL);
	}

	@Override
	public void pickPointAction(final Point2D pt) {
		// Snaps the click's x to the nearest x the plot offers on its axis.
		weltaRel.setFrequency(getPlot().getNearXOnAxis(pt.getX()));
	}

	public void update() {

		final Curves curves = getPlot().getCurves();
		XYCurveFloat minCurve = weltaRel.getDataView().getMinXYCurve();
		XYCurveFloat maxCurve = weltaRel.getDataView().getMaxXYCurve();

		if (maxCurve != null && minCurve != null) {

			// Rebuild the curves only when they changed
			if (!maxCurve.isSame(curves.get("Max Curve")) || (selectedCurve != null && !selectedCurve.isSame(curves.get("Current")))) {
				// When the plot's max curve or selected curve differs from the current ones, the
				// min, max and selected curves are all cleared and re-added together.
				getPlot().removeCurves();
				getPlot().addCurve(minCurve, Color.BLUE);
				getPlot().addCurve(maxCurve, Color.RED);
				getPlot().addCurve(selectedCurve, Color.GREEN);
			}

			getPlot().setXAxisInLog(true);
			updateFrequencySelection();

		} else {
			// With either extreme curve missing, nothing is plotted.
			getPlot().removeCurves();
		}

	}

	public void updateFrequencySelection() {

		if (weltaRel.getMainFieldProperties().getDisplayMode() == FieldDataMinMax.MODE_VIEW.FREQUENCY) {
			getPlot().setCursorAtX(weltaRel.getMainFieldProperties().getSelectedFrequency());
		} else {
			getPlot().removeCursors();
		}
		super.refresh();
	}

	/**
	 * Return the frequency range of the displayed curves
	 */
	public Range getFrequencyRangeSelected() {
		return getPlot().getCurvesRenderer().getXRange();
	}

	public void setSelectedCurve(final XYCurveComplex curve) {
		// Removes the previous selection first, so a null curve just clears it.
		getPlot().removeCurve(selectedCurve);
		if (curve != null) {
			curve.setName("Current");
			getPlot().addCurve(curve, Color.GREEN);
		}
		selectedCurve = curve;
	}

}
