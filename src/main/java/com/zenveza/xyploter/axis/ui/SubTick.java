/*
 * Secondary tick drawn between main ticks: same layout and painting as Tick, but grey and with a
 * 3-pixel mark instead of 7.
 */
package com.zenveza.xyploter.axis.ui;

import com.eldavel.layout.misc.TextBlocOrientation;
import com.zenveza.geom.RectangleEdge;

import java.awt.Color;
import java.awt.Font;

public class SubTick extends Tick
{
	public SubTick(double value, String label, Font font, RectangleEdge edge) 
	{
		this(value, label, font, edge,TextBlocOrientation.R0);
	}
	
	public SubTick(double value, String label, Font font, RectangleEdge edge, TextBlocOrientation orientation) 
	{
		super(value, label, font, edge,orientation);
		// Runs after the Tick constructor, which creates the label in black, so the grey replaces
		// it; this call expects a non-empty label text.
		this.label.setColor(Color.GRAY);
		this.tickColor = Color.GRAY;
		this.tickLength = 3;
	}
	
	@Override
	public String toString()
	{
		return super.toString()+" sub";
	}
}
