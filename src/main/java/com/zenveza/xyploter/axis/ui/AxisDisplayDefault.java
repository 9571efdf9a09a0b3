/*
 * Supplies the "Default" preset of axis styling, which AxisRenderer installs when it is
 * constructed: a 12-point label, 10-point tick and sub-tick text, light grey dashed grids, black
 * ticks and grey sub-ticks.
 */
package com.zenveza.xyploter.axis.ui;

import com.valvaNex.myawt.MyStroke;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;

public class AxisDisplayDefault extends AxisDisplayParameters
{
	public AxisDisplayDefault()
	{
		this.labelFont = new Font("Serif.plain", Font.PLAIN, 12);
		this.labelColor = Color.BLACK;
		this.isLabelVisibile = true;
		
		this.gridColor = new Color(220,220,220);
		this.gridStroke = new MyStroke(1f,BasicStroke.CAP_SQUARE,BasicStroke.JOIN_ROUND,10.0f,new float[]{3f,2f},0.0f);
		this.subGridColor = new Color(240,240,240);
		this.subGridStroke = new MyStroke(1f,BasicStroke.CAP_SQUARE,BasicStroke.JOIN_ROUND,10.0f,new float[]{2f,4f},0.0f);
		
		this.tickColor = Color.BLACK;
		this.tickLabelColor= Color.BLACK;
		this.tickFont = new Font("SansSerif",Font.PLAIN,10);
		this.subTickColor = Color.GRAY;
		this.subTickLabelColor = Color.GRAY;
		// Sub-ticks start with the same Font instance as ticks; loading replaces each field on its
		// own, so a saved sub-tick font never alters the tick font.
		this.subTickFont = this.tickFont;
	}

	@Override
	public String getConfigName() 
	{
		return "Default";
	}

}
