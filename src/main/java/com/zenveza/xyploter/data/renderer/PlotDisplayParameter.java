/*
 * Pairs a name with an AxisDisplayParameters object and offers no setters; toString returns only
 * the name, so anything that shows it as text shows that name.
 */
package com.zenveza.xyploter.data.renderer;

import com.zenveza.xyploter.axis.ui.AxisDisplayParameters;

/**
 * Named set of axis display parameters.
 */
public class PlotDisplayParameter {
	
	private String name;
	private AxisDisplayParameters axisDisplayParameters;	
	public PlotDisplayParameter(String name,AxisDisplayParameters axisDisplayParameters) {
		this.name=name;
		this.axisDisplayParameters=axisDisplayParameters;
	}
	public String getName() {
		return name;
	}
	public AxisDisplayParameters getAxisDisplayParameters() {
		return axisDisplayParameters;
	}
	@Override
	public String toString() {
		return name;
	}
	
	

}
