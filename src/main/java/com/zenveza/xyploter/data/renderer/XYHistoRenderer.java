/*
 * Draws an XYCurve as bars. Each sample inside the x axis range becomes an outlined column, filled
 * with a translucent color, that rises from the bottom of the y axis to the sample's value. The
 * bar width is fixed at construction from the mean sample spacing.
 */
package com.zenveza.xyploter.data.renderer;

import com.zenveza.Range;
import com.zenveza.curve.data.XYCurve;
import com.zenveza.number.ValueReader;
import com.zenveza.xyploter.axis.Axis;
import com.zenveza.xyploter.data.XYPlot;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class XYHistoRenderer {

	protected XYPlot plot;
	protected XYCurve<?, ?,?> curve;
	private double wHisto;
	public XYHistoRenderer(XYPlot plot,XYCurve<?, ?,?> curve){
		this.plot=plot;
		this.curve=curve;
		// Mean spacing at construction time. For x from 0 to 10 over 11 points it is 10/10 = 1, so
		// each bar spans x-0.5 to x+0.5. It is 0 for one point or none.
		this.wHisto=curve.getCount()>1 ? curve.getXrange().getLength()/(curve.getCount()-1) : 0;
	}
	
	public void draw(Graphics2D g2,Rectangle2D parentBounds,Axis xAxis,Axis yAxis,ValueReader reader){
		
		// to avoid paint when axis are too thin
		if(parentBounds.getHeight()<20|| parentBounds.getWidth() < 20) return;
		
		Range xRange=xAxis.getRange();
		if(xRange==null) return;
		Range yRange=yAxis.getRange();
		if(yRange==null || yRange.getLength() == 0) return;
		
		if(xRange.getLength()==0) return;

		int y0=yAxis.valueToJava2D(yRange.getLowerBound());
		
		double[][] xy = curve.getVector(reader);
		int idItem;
		// Skips samples left of the axis range; together with the upper-bound test below, this
		// scan assumes x values in ascending order.
		for(idItem=0;idItem<xy[0].length;idItem++) if(!(xRange.getLowerBound() > xy[0][idItem])) break;
		
		for(;idItem<xy[0].length && xy[0][idItem] <= xRange.getUpperBound();idItem++){
			double x=xy[0][idItem];
			double y = xy[1][idItem];
			// NaN is drawn at the top of the y range and infinities at the matching bound.
			if(Double.isNaN(y)) y=yRange.getUpperBound();
			else if(Double.isInfinite(y)) {
				if(y<0) y=yRange.getLowerBound();
				else y=yRange.getUpperBound();
			}
			
			
			int x0=xAxis.valueToJava2D(x-wHisto/2);
			int x1=xAxis.valueToJava2D(x+wHisto/2);
			int y1 = yAxis.valueToJava2D(y);

			g2.drawLine(x0, y0, x0, y1);
			g2.drawLine(x0, y1, x1, y1);
			g2.drawLine(x1, y0, x1, y1);
            // The fill uses the curve renderer's color at alpha 50, then the full color is
            // restored for the next outline.
            Color color = plot.getCurveRenderer(curve).getColor();
            g2.setColor(new Color(color.getRed(),color.getGreen(),color.getBlue(),50));
            g2.fillRect(x0+1, y1+1, x1-x0-1, y0-y1);
            g2.setColor(color);
		}
	}
}
