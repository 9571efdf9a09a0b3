/*
 * Line renderer for an XYCurve that also stores a point count (1000 by default) and supplies the
 * monitoring variant of the config panel.
 */
package com.zenveza.xyploter.data.renderer;

import com.zenveza.curve.data.XYCurve;
import com.zenveza.xyploter.data.XYPlot;
import com.zenveza.xyploter.data.ui.configPanel.XYCurveMonitoringConfigPanel;
import com.zenveza.xyploter.data.ui.configPanel.XYLineConfigPanel;

public class XYCurveMonitoringRenderer <T extends XYCurve<?,?,?>> extends XYLineRenderer<T,XYCurveMonitoringRenderer<T>>{

	/**
	 * Read through getNbPtToDisplay; nothing in this class uses it for drawing.
	 */
	private int nbPtToDisplay;
	public XYCurveMonitoringRenderer(XYPlot plot,T curve,int nbPtToDisplay) {
		super(plot,curve);
		this.nbPtToDisplay=nbPtToDisplay;
	}

	public XYCurveMonitoringRenderer(XYPlot plot,T curve) {
		this(plot,curve,1000);
	}
	
	@Override
	public XYLineConfigPanel<T, XYCurveMonitoringRenderer<T>> buildConfigPanel() {
		return new XYCurveMonitoringConfigPanel<T>(this);
	}

	public int getNbPtToDisplay(){
		return nbPtToDisplay;
	}
	public void setNbPtToDisplay(int value){
		this.nbPtToDisplay=value;
	}
}
