/*
 * Non-modal dialog that hosts an InterpolationPanel and labels its OK button Add Curve; process
 * interpolates a curve with the parameters the panel currently shows.
 */
package com.zenveza.filterProcess.interpolator.curve.ui;

import com.zenveza.curve.data.Curve;
import com.zenveza.filterProcess.interpolator.curve.InterpolationUtility;
import com.zenveza.xyploter.XYChart;

import javax.swing.JFrame;

import touchstoneEditor.ui.CurveUtilityDialog;

public class InterpolationDialog extends CurveUtilityDialog {

	private static final long serialVersionUID = -2090947732602856475L;

	public InterpolationDialog(JFrame parent, XYChart chart) {
		super(parent, "Interpolation Panel", chart);
		setModal(false);
		setBtOkName("Add Curve");
		display(new InterpolationPanel(this));
	}

	/**
	 * The cast relies on the InterpolationPanel passed to display in the constructor.
	 */
	public Curve process(Curve curve) {
		return InterpolationUtility.interpol(curve,
				((InterpolationPanel) getConfigPanel()).getParameters());
	}
}
