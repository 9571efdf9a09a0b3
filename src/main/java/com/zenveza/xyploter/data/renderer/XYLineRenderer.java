/*
 * Draws an XYCurve as a polyline within the current axis ranges, with optional markers. Samples
 * are scanned from the first x at or above the lower axis bound up to the upper bound. Segments
 * entering or leaving the y range end at points from interpolToJava2D. Points falling on the same
 * pixel column are merged into one vertical stroke. In histogram mode, drawing goes to an
 * XYHistoRenderer created on first use.
 */
package com.zenveza.xyploter.data.renderer;

import com.valvaNex.myawt.MyShape;
import com.valvaNex.myawt.MyStroke;
import com.zenveza.Range;
import com.zenveza.curve.data.XYCurve;
import com.zenveza.geom.MyPoint;
import com.zenveza.number.ValueReader;
import com.zenveza.xyploter.axis.Axis;
import com.zenveza.xyploter.data.XYPlot;
import com.zenveza.xyploter.data.ui.configPanel.XYLineConfigPanel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class XYLineRenderer<T extends XYCurve<?, ?, ?>,R extends XYLineRenderer<T,R>> extends XYRenderer<T,XYLineConfigPanel<T,R>> {
	
	/**
	 * Square marker, hidden by the stroke constructor; setShape resizes any new shape to 6x6.
	 */
	private MyShape shape=new MyShape("Square",new Dimension(5,5));
	private XYHistoRenderer histoRenderer;
		
	public XYLineRenderer(XYPlot plot,T curve){
		this(plot,curve,new MyStroke(1.0F, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND, 10.0F, null, 0.0F));
	}
	/**
	 * The given color replaces the one set during construction, and setColor returns that one to
	 * the plot.
	 */
	public XYLineRenderer(XYPlot plot,T curve,Color color){
		this(plot,curve);
		setColor(color);
	}
	public XYLineRenderer(XYPlot plot,T curve,MyStroke stroke){
		super(plot,curve,stroke);
		shape.setVisible(false);
	}
	public XYLineRenderer(XYPlot plot,T curve,Color color,MyStroke stroke){
		this(plot,curve,stroke);
		setColor(color);
	}
	
	@Override
	protected XYLineConfigPanel<T,R> buildConfigPanel(){
		return new XYLineConfigPanel<T,R>((R) this);
	}

	@Override
	protected double[][] getXYVector(ValueReader reader) {
		return ((XYCurve<?, ?, ?>) curve).getVector(reader);
	}
	
	public MyShape getShape(){
		return shape;
	}
	public void setShape(MyShape shape){
		this.shape=shape;
		this.shape.setDim(new Dimension(6,6));
	}
	public void setShapeVisible(boolean state){
		shape.setVisible(state);
	}
	
	@Override
	public void drawAperture(Graphics2D g2,int x,int y,int width,int height){
		initPaint(g2);
		// height/2 truncates before ceil, so a height of 7 puts the legend line at y+3.
		int y1=y+(int) Math.ceil(height/2); // center of aperture
		g2.drawLine(x,y1,x+width,y1);
		shape.draw(g2,x+width/2,y1);
	}
	
	@Override
	public void draw(Graphics2D g2,Rectangle2D parentBounds,Axis xAxis,Axis yAxis,ValueReader reader){
		// to avoid paint when axis are too thin
		if (parentBounds.getWidth() < 20 || parentBounds.getHeight() < 20) return;

		int lastShapePtX=-Integer.MAX_VALUE;
		
		if(!isVisible()) return;
		if ( ((XYCurve<?, ?, ?>) curve).getCount() <= 0) return;

		initPaint(g2); // set color & stroke

		if (plot.getRenderer().getDisplayMode() == XYPlotRenderer.DISPLAY_MODE.HISTOGRAM) {
			// Created once and kept, so its bar width reflects the curve as it was at the first
			// histogram draw.
			if (histoRenderer == null)
				histoRenderer = new XYHistoRenderer(plot, curve);
			histoRenderer.draw(g2, parentBounds, xAxis, yAxis, reader);
			return;
		}

		Range xRange=xAxis.getRange();
		Range yRange=yAxis.getRange();
		
		if (xRange == null)  xRange = new Range(0, 1);
		if (yRange == null)	 yRange = new Range(0, 1);

		// A zero-width x range cannot hold a line, so only a marker at the first point is drawn,
		// and the marker stays visible afterwards.
		if (xRange.getLength() == 0) {
			int x0, y0;
			if(((XYCurve<?, ?, ?>) curve).getCount() > 0) {
				double[][] xy=getXYVector(reader);
				x0 = xAxis.valueToJava2D(xy[0][0]);
				y0 = yAxis.valueToJava2D(xy[1][0]);
			} else {
				x0 = xAxis.valueToJava2D(xRange.getCentralValue());
				y0 = yAxis.valueToJava2D(yRange.getCentralValue());
			}
			shape.setVisible(true);
			shape.draw(g2,x0, y0);
			return;
		}

		double[][] xy=getXYVector(reader);
		int idItem=0;
		// Finds the first sample at or above the lower x bound, assuming ascending x. Nothing is
		// drawn unless at least two samples remain from there.
		for(;idItem<xy[0].length;idItem++) if(!(xRange.getLowerBound() > xy[0][idItem])) break;

		if(idItem < xy[0].length-1){
			double x=xy[0][idItem];
			double y=xy[1][idItem];
			if(Double.isNaN(y)) y=yRange.getUpperBound();
			else if(Double.isInfinite(y)) {
				if(y<0) y=yRange.getLowerBound();
				else y=yRange.getUpperBound();
			}
			
			// The first candidate is already past the upper bound, so the window lies between two
			// samples. Only the segment joining it to the previous sample, built with
			// interpolToJava2D from each end, is drawn.
			if(!(x<=xRange.getUpperBound())) {
				if(idItem-1>=0){
					MyPoint pt0=interpolToJava2D(x, y,xy[0][idItem-1],xy[1][idItem-1], xAxis, yAxis);
					MyPoint pt1=interpolToJava2D(xy[0][idItem-1],xy[1][idItem-1],x, y, xAxis, yAxis);
					g2.drawLine(pt0.x, pt0.y, pt1.x, pt1.y);
				}
				return;

			}
			
			// Whether the last point is inside the y range; this decides whether the next segment
			// starts at the last pixel or at an interpolated point.
			boolean prevPtInRange=yRange.contains(y);
			
			// Sentinel bounds of a pending vertical run, gathered while successive points map to
			// the same x pixel.
			int yMax=-Integer.MAX_VALUE,yMin=Integer.MAX_VALUE; 
			
			int x1=xAxis.valueToJava2D(x);
			int y1=yAxis.valueToJava2D(y);
			
			if(idItem>0 && prevPtInRange){
				MyPoint pt=interpolToJava2D(xy[0][idItem-1],xy[1][idItem-1],x, y, xAxis, yAxis);
				int x2=pt.x;
				int y2=pt.y;
				
				if(x2==x1) {
					yMax=Math.max(yMax,Math.max(y1,y2));
					y1=Math.min(y1,y2);
				}else{
					g2.drawLine(x2, y2, x1, y1);
					lastShapePtX=drawShape(g2,lastShapePtX,x1,y1);
				}
			}
			
			idItem++;
			for(;idItem<xy[0].length && xy[0][idItem] <= xRange.getUpperBound();idItem++){	
				x=xy[0][idItem];
				y=xy[1][idItem];
				if(Double.isNaN(y)) y=yRange.getUpperBound();
				else if(Double.isInfinite(y)) {
					if(y<0) y=yRange.getLowerBound();
					else y=yRange.getUpperBound();
				}
			
				if(yRange.contains(y)){
					int x2=xAxis.valueToJava2D(x);
					int y2=yAxis.valueToJava2D(y);

					if(prevPtInRange){
						if(x2==x1) {
							yMax=Math.max(yMax,Math.max(y1,y2));
							yMin=Math.min(yMin,Math.min(y1,y2));
						}else{
							if(yMax>0 && yMin!=Integer.MAX_VALUE){
								g2.drawLine(x1, yMin, x1, yMax);
								lastShapePtX=drawShape(g2,lastShapePtX,x2,y2);
								yMax=-Integer.MAX_VALUE;
								yMin=Integer.MAX_VALUE;	
							}		
							g2.drawLine(x1,y1,x2,y2);
						}	
					}else{
						MyPoint pt=interpolToJava2D(xy[0][idItem-1],xy[1][idItem-1],x, y, xAxis, yAxis);
						g2.drawLine(pt.x, pt.y, x2, y2);	
					}
					
					x1=x2;
					y1=y2;
					   
					lastShapePtX=drawShape(g2,lastShapePtX,x2,y2);
					prevPtInRange=true;
				}else{
					// Point outside the y range: the line runs from the last pixel to an
					// interpolated point. When both ends are outside, it is drawn only if the jump
					// is larger than the whole y range.
					MyPoint pt=interpolToJava2D(x,y,xy[0][idItem-1],xy[1][idItem-1], xAxis, yAxis);

					if(prevPtInRange) {
						g2.drawLine(x1, y1, pt.x, pt.y);
					}else{
						if(Math.abs(xy[1][idItem-1]-y)>yRange.getLength()){
							MyPoint pt1=interpolToJava2D(xy[0][idItem-1],xy[1][idItem-1],x, y,xAxis, yAxis);
							g2.drawLine(pt.x, pt.y,pt1.x, pt1.y);
						}
					}
					prevPtInRange=false;
			    }
			}
			// After the scan, a pending vertical run is drawn; otherwise, if samples remain past
			// the upper bound, the line continues toward the next one.
			if(yMax>=0) g2.drawLine(x1,y1,x1,yMax);
			else {
				if(idItem<xy[0].length-1 && prevPtInRange){
					MyPoint pt=interpolToJava2D(xy[0][idItem],xy[1][idItem],x, y, xAxis, yAxis);
					int x2=pt.x;
					int y2=pt.y;	
					if(x2!=x1) g2.drawLine(x1, y1, x2, y2);
				}
			}
		}	
	}
	private int drawShape(Graphics2D g2,int lastX,int x,int y){
		// A marker is drawn only when x is more than 20 pixels past the last one. With lastX 100,
		// x 121 draws and x 120 does not; the returned value becomes the next lastX.
		if(lastX+20<x){
			shape.draw(g2,x,y);
			return x;
		}
		return lastX;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public XYLineRenderer<T,R> clone(){
		XYLineRenderer<T,R> o = (XYLineRenderer<T, R>)super.clone();
		// The copy shares the same MyShape object, so setShapeVisible on either renderer affects
		// both.
		o.shape=shape;
		return o;
	}
}
