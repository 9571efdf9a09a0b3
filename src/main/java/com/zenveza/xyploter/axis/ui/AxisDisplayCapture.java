/*
 * Supplies the "Capture" preset of axis styling, filling each inherited field with larger text
 * than the default preset (label 22, ticks 18, sub-ticks 12) while keeping the same grid colours
 * and dash patterns. Its config name "Capture" is appended to ini keys, so values saved for this
 * preset do not collide with another preset's values.
 */
package com.zenveza.xyploter.axis.ui;

import com.valvaNex.myawt.MyStroke;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;

public class AxisDisplayCapture extends AxisDisplayParameters
{
	public AxisDisplayCapture()
	{
		this.labelFont = new Font("Serif.plain", Font.PLAIN, 22);
		this.labelColor = Color.BLACK;
		this.isLabelVisibile = true;
		
		this.gridColor = new Color(220,220,220);
		this.gridStroke = new MyStroke(1f,BasicStroke.CAP_SQUARE,BasicStroke.JOIN_ROUND,10.0f,new float[]{3f,2f},0.0f);
		this.subGridColor = new Color(240,240,240);
		// The sub-grid dashes 2 on and 4 off against the grid's 3 on and 2 off, so together with
		// its paler grey it reads lighter than the main grid.
		this.subGridStroke = new MyStroke(1f,BasicStroke.CAP_SQUARE,BasicStroke.JOIN_ROUND,10.0f,new float[]{2f,4f},0.0f);
		
		this.tickColor = Color.BLACK;
		this.tickLabelColor= Color.BLACK;
		this.tickFont = new Font("SansSerif", Font.PLAIN, 18);
		this.subTickColor = Color.GRAY;
		this.subTickLabelColor = Color.GRAY;
		this.subTickFont = new Font("SansSerif", Font.PLAIN, 12);
	}

	@Override
	public String getConfigName() 
	{
		return "Capture";
	}
}
