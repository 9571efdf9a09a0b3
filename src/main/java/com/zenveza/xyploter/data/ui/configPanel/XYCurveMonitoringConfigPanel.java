/*
 * Extends the line-renderer editor with a field for how many points a monitoring curve renderer
 * displays, placed below the inherited controls.
 */
package com.zenveza.xyploter.data.ui.configPanel;

import com.valvaNex.tools.Data_Area;
import com.zenveza.curve.data.XYCurve;
import com.zenveza.xyploter.data.renderer.XYCurveMonitoringRenderer;

import java.awt.BorderLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JPanel;

public class XYCurveMonitoringConfigPanel<T extends XYCurve<?,?, ?>> 
extends XYLineConfigPanel<T, XYCurveMonitoringRenderer<T>> {

	
	/**
	 * The value is written to the renderer when the field loses focus, not through initElt, and
	 * the int cast drops any fractional part.
	 */
	Data_Area nbPtToDisplay= new Data_Area("Nb point to display","points");
	
	public XYCurveMonitoringConfigPanel(XYCurveMonitoringRenderer<T> renderer) {
		super(renderer);
		nbPtToDisplay.setValue(renderer.getNbPtToDisplay());
		nbPtToDisplay.addFocusListener(new FocusListener(){
			@Override
			public void focusGained(FocusEvent e) {}
			@Override
			public void focusLost(FocusEvent e) {
				renderer.setNbPtToDisplay((int)nbPtToDisplay.getValue());
			}});
	}

	public JPanel buildPanel(){
		JPanel panel= new JPanel(new BorderLayout());
		panel.add(nbPtToDisplay,BorderLayout.SOUTH);
		panel.add(super.buildPanel(),BorderLayout.NORTH);
		return panel;
	}
	
}
