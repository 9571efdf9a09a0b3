/*
 * Swing panel for configuring curve interpolation. It wraps a CurveConfigPanel for sample count,
 * range and scale, and adds a combo box listing every INTERPOLATION_MODE with LINEAR preselected.
 * getParameters and setParameters convert between these widgets and an InterpolationParameters
 * object, which the dialog reads when it processes a curve.
 */
package com.zenveza.filterProcess.interpolator.curve.ui;

import com.file.manager.Filepath;
import com.file.manager.ui.ProcessUtilityDialog;
import com.zenveza.Range;
import com.zenveza.curve.data.list.Curves;
import com.zenveza.filterProcess.interpolator.curve.InterpolationParameters;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import touchstoneEditor.ui.CurveConfigPanel;
import touchstoneEditor.ui.CurveUtilityConfigPanel;
import touchstoneEditor.ui.XYCurveProperties;

public class InterpolationPanel extends CurveUtilityConfigPanel {

	private CurveConfigPanel curveConfigPanel;
	private JComboBox<InterpolationParameters.INTERPOLATION_MODE> modeInterpolselector;

	public InterpolationPanel(ProcessUtilityDialog parent) {
		this(parent, false);
	}

	public InterpolationPanel(ProcessUtilityDialog parent, boolean light) {
		super("Interpolation panel", parent, 1);
		init(light);
	}

	/**
	 * Delegates with a null parent, which in turn passes light = false.
	 */
	public InterpolationPanel() {
		this(null);
	}

	/**
	 * The curve settings take the centre of a BorderLayout with 5-pixel gaps, and the operator
	 * selector sits below them.
	 */
	private void init(boolean light) {

		InterpolationParameters.INTERPOLATION_MODE modes[] = InterpolationParameters.INTERPOLATION_MODE.values();

		modeInterpolselector = new JComboBox<>(modes);
		modeInterpolselector.setSelectedItem(InterpolationParameters.INTERPOLATION_MODE.LINEAR);

		JPanel pModeInterpol = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pModeInterpol.add(new JLabel("Interpolation Operator: "));
		pModeInterpol.add(modeInterpolselector);

		curveConfigPanel = new CurveConfigPanel(null, light);

		JPanel configPanel = new JPanel(new BorderLayout(5, 5));
		configPanel.add(curveConfigPanel.getPanel());
		configPanel.add(pModeInterpol, BorderLayout.SOUTH);

		setPanel(configPanel);
	}

	public void setEditable(boolean state) {
		curveConfigPanel.setEditable(state);
		modeInterpolselector.setEnabled(state);
	}

	/**
	 * Unlike setEditable, it leaves the mode selector's enabled state unchanged.
	 */
	public void setEditableExceptedModeInterpol(boolean state) {
		curveConfigPanel.setEditable(state);
	}

	/**
	 * Builds a new parameter object on each call from the current widget values, taking the range
	 * from the separate min and max fields.
	 */
	public InterpolationParameters getParameters() {
		return new InterpolationParameters(getNbSamplingPoint(), new Range(
				curveConfigPanel.getRangeMin(), curveConfigPanel.getRangeMax()),
				curveConfigPanel.islinScaleSelected(),
				(InterpolationParameters.INTERPOLATION_MODE) modeInterpolselector.getSelectedItem());
	}

	/**
	 * A null argument leaves every widget unchanged.
	 */
	public void setParameters(InterpolationParameters interpolationParameters) {
		if (interpolationParameters != null) {
			setNbSamplingPoint(interpolationParameters.getNbPoint());
			curveConfigPanel.setRange(interpolationParameters.getRange());
			curveConfigPanel.setLinScaleSelected(interpolationParameters
					.islinScale());
			modeInterpolselector.setSelectedItem(interpolationParameters
					.getModeInterpol());
		}
	}

	public void setType(XYCurveProperties.CURVE_TYPE mode) {
		curveConfigPanel.setType(mode);
	}

	public void setNbSamplingPoint(int nbPoint) {
		curveConfigPanel.setNbPoint(nbPoint);
	}

	public int getNbSamplingPoint() {
		return curveConfigPanel.getNbPoint();
	}

	public Range getRange() {
		return curveConfigPanel.getRange();
	}

	public void setRange(Range range) {
		curveConfigPanel.setRange(range);
	}

	/**
	 * Refreshes the curve settings only when at least one file path is given; id is not read.
	 */
	public void update(int id, Curves curves, Filepath[] filepath) {
		if ((filepath != null) && (filepath.length > 0)) {
			curveConfigPanel.update(curves);
		}
	}
}
