/*
 * Non-modal dialog that shows a FilterPanel and runs the shift filter chosen there on a curve,
 * using the point count and result filename entered in the panel.
 */
package com.zenveza.filterProcess.shiftFilter.ui;

import com.zenveza.curve.data.Curve;
import com.zenveza.xyploter.XYChart;

import javax.swing.JFrame;

import touchstoneEditor.ui.CurveUtilityDialog;

public class FilterDialog extends CurveUtilityDialog {
	
	private static final long serialVersionUID = -2887245607373796074L;
	private FilterPanel filterPanel;
	
	public FilterDialog(JFrame parent,XYChart plotter) {
		super(parent,"Filter Panel",plotter);
		setModal(false);
		filterPanel = new FilterPanel(this);
		display(filterPanel);
	}
	
	public Curve process(Curve curve) {
		// The filter comes from the stored panel, but the count and filename go through
		// getConfigPanel, so that cast holds only while it returns a FilterPanel.
		return filterPanel.getSelectedFilter().process(curve,((FilterPanel)getConfigPanel()).getNbPoint(),((FilterPanel)getConfigPanel()).getFilename());
	}

}
