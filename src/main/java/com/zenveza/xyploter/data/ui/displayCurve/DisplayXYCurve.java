/*
 * Pairs a curve model with the renderer that draws it; the second constructor picks the renderer
 * through CurveRendererFactory from the curve's type.
 */
package com.zenveza.xyploter.data.ui.displayCurve;

import com.zenveza.curve.data.XYCurve;
import com.zenveza.xyploter.data.XYPlot;
import com.zenveza.xyploter.data.renderer.XYRenderer;

public class DisplayXYCurve {
	/** The model containing the associated data */
	private XYCurve curve;
	/** The renderer */
	private XYRenderer renderer;
	
	public DisplayXYCurve(XYCurve curve, XYRenderer renderer){
		this.curve = curve;
		this.renderer = renderer;
	}
	public DisplayXYCurve(XYPlot plot, XYCurve curve){
		// Throws IllegalArgumentException when the factory has no renderer for the curve's type.
		this(curve, CurveRendererFactory.getRenderer(plot, curve));
	}
	
	public XYCurve getCurve(){
		return curve;
	}
	
	public XYRenderer getCurveRenderer(){
		return renderer;
	}
}
