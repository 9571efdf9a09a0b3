package com.zenveza.xyploter.ui.tools;

import com.zenveza.curve.data.Curve;
import com.zenveza.xyploter.XYChart;

import touchstoneEditor.ui.CurveUtilityDialog;

/**
 * @category UI
 *           <p>
 *           Dialog for the math module
 */
public class MathModule_Dialog extends CurveUtilityDialog {
	private static final long serialVersionUID = 8640869735547403031L;

	/** Math module panel **/
	private MathModule_Panel mathModule_Panel;

	/**
	 * Constructor
	 * 
	 * @param chart
	 *            (XYChart) Plot
	 */
	public MathModule_Dialog(XYChart chart) {
		super(null, "Math Module", chart);
		setBtOkName("Add curve");

		mathModule_Panel = new MathModule_Panel(this, chart);
		display(mathModule_Panel, false, true);
	}

	@Override
	public boolean process() {
		chart.getPlot().addCurves(mathModule_Panel.processExpression());
		return true;
	}

	@SuppressWarnings("unchecked")
	protected Curve process(Curve curve) {
		return curve;
	}
}
