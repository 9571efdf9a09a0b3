/*
 * Picks the renderer for a curve from its runtime type, so callers such as DisplayXYCurve need no
 * knowledge of the concrete renderer classes.
 */
package com.zenveza.xyploter.data.ui.displayCurve;

import com.zenveza.curve.data.Curve;
import com.zenveza.curve.data.XYCurve;
import com.zenveza.curve.data.XYZCurve.XYZCurve;
import com.zenveza.xyploter.data.XYPlot;
import com.zenveza.xyploter.data.renderer.XYLineRenderer;
import com.zenveza.xyploter.data.renderer.XYRenderer;
import com.zenveza.xyploter.data.renderer.XYZLineRenderer;

public class CurveRendererFactory {
	public static XYRenderer getRenderer(XYPlot plot, Curve curve){
		// XYZCurve is tested first, so a curve that is an instance of both types gets the XYZ line
		// renderer; null or any other type throws.
		if(curve instanceof XYZCurve)
			return new XYZLineRenderer<XYZCurve>(plot, (XYZCurve) curve);
		else if(curve instanceof XYCurve)
			return new XYLineRenderer(plot, (XYCurve) curve);
		throw new IllegalArgumentException("CurveRendererFactory : Invalid curve type.");
	}
}
