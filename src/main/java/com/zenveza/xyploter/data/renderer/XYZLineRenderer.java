/*
 * Draws a curve of two inputs and Y as 2D lines, one slice at a time. secondAxis picks which
 * input, X1 or X2, runs along the horizontal axis, and value fixes the other input. The range,
 * unit and XY-vector overrides all read secondAxis and value, so they describe the slice drawn
 * last. When isAllDisplay is set, draw sweeps value over every sample of the fixed input and calls
 * the inherited draw once per slice, darkening the colour each time.
 */
package com.zenveza.xyploter.data.renderer;

import com.zenveza.Range;
import com.zenveza.curve.data.XYZCurve.XYZCurve;
import com.zenveza.number.ValueReader;
import com.zenveza.xyploter.axis.Axis;
import com.zenveza.xyploter.data.XYPlot;
import com.zenveza.xyploter.data.ui.configPanel.XYZLineConfigPanel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class XYZLineRenderer<T extends XYZCurve<?, ?, ?, ?, ?>> extends
		XYLineRenderer<T, XYZLineRenderer<T>> {

	public static enum DATA2DISPLAY {
		X1, X2
	}

	private boolean isAllDisplay = true;
	private DATA2DISPLAY secondAxis = DATA2DISPLAY.X1;
	/**
	 * Position on the fixed input; a full sweep in draw overwrites it and leaves it at the last
	 * sample.
	 */
	private double value;
	private String x2Label = "X2";

	public XYZLineRenderer(XYPlot plot, T curve) {
		super(plot, curve);
	}

	@Override
	protected double[][] getXYVector(ValueReader reader) {
		// The cast result is written back to value, so getXrange and getYrange use the same value
		// that produced this vector.
		value = getCurve().castAxisValue(value, secondAxis == DATA2DISPLAY.X1);
		return getCurve().getXYVector(reader, value,
				secondAxis == DATA2DISPLAY.X1);
	}

	@Override
	public Range getXrange() {
		if (secondAxis == DATA2DISPLAY.X1)
			return getCurve().getX1range();
		else
			return getCurve().getX2range(value);
	}

	@Override
	public Range getYrange(ValueReader reader) {
		return getCurve().getYrange(reader, value,
				secondAxis == DATA2DISPLAY.X1, isAllDisplay);
	}

	@Override
	protected XYZLineConfigPanel<T, XYZLineRenderer<T>> buildConfigPanel() {
		return new XYZLineConfigPanel<T, XYZLineRenderer<T>>(this);
	}

	public void setSecondAxisValue(double value) {
		this.value = value;
	}

	public double getSecondAxisValue() {
		return value;
	}

	@Override
	public String getXUnity() {
		return getCurve().getXUnity(secondAxis == DATA2DISPLAY.X1);
	}

	public String getX2Unity() {
		return getCurve().getX2Unity();
	}

	public void setSecondAxis(DATA2DISPLAY secondAxis) {
		this.secondAxis = secondAxis;
	}

	public DATA2DISPLAY getSecondAxis() {
		return this.secondAxis;
	}

	public String getX2Label() {
		return x2Label;
	}

	public boolean isDisplayAll() {
		return this.isAllDisplay;
	}

	public void setIsDisplayAll(boolean isAll) {
		this.isAllDisplay = isAll;
	}
	
	public void draw(Graphics2D g2, Rectangle2D parentBounds, Axis xAxis,Axis yAxis, ValueReader reader) {
		if (this.isAllDisplay) {
			int k = 3;
			Color saveColor = this.color;

			float[] incColor = {
				this.color.getRed()/(256f*k) , 
				this.color.getGreen()/(256f*k),
				this.color.getBlue()/(256f*k)};

			double[] values; 
			if (secondAxis == DATA2DISPLAY.X1) {
				values = ((XYZCurve)this.getCurve()).getX2Vector();
			} else {
				values = ((XYZCurve)this.getCurve()).getXVector();
			}
			xAxis.setUnity(this.getXUnity());

			// Each step lowers a channel c by 2c/(768n) on the 0-1 scale, so after n steps it
			// reaches one third of the start: red 255 with n=4 steps by 0.166, going from 0.996 to
			// 0.830 after the first line.
			incColor = new float[] {
					(2*incColor[0])/values.length,
					(2*incColor[1])/values.length,
					(2*incColor[2])/values.length};
			for(int i=0;i<values.length;i++) {
				this.value = values[i];
				super.draw(g2, parentBounds, xAxis, yAxis, reader);
				this.color = new Color(saveColor.getRed() /256f- (i+1)*incColor[0],
					                   saveColor.getGreen()/256f - (i+1)*incColor[1],
					                   saveColor.getBlue() /256f - (i+1)*incColor[2]);
			}
			this.color = saveColor;
		} else {
			super.draw(g2, parentBounds, xAxis, yAxis, reader);
	    	xAxis.setUnity(this.getXUnity());
		}
	}
}
