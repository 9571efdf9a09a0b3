/*
 * Connects one Axis to the style set it is drawn with, exposing each style value through a getter
 * and setter and handing ini persistence to that style set. It starts with the default preset and
 * can be switched to another with setDisplayParameters. Label setters also push the value to the
 * axis's label object, while tick, grid and colour setters only store into the style set. Its
 * config name, built from the axis edge, is appended to the caller's name before the style set
 * adds its own preset name.
 */
package com.zenveza.xyploter.axis.ui;

import com.file.format.inifile.IniFile;
import com.file.format.inifile.InitFileConfig;
import com.valvaNex.myawt.MyStroke;
import com.zenveza.xyploter.axis.Axis;
import com.zenveza.xyploter.data.ui.configPanel.AxisConfigPanel;

import java.awt.Color;
import java.awt.Font;

public class AxisRenderer implements InitFileConfig
{
	/**
	 * Every accessor reads and writes through this object, so replacing it redirects all later
	 * gets and sets as well as save and load.
	 */
	protected AxisDisplayParameters displayParameters;
	private Axis axis;
	private AxisConfigPanel configPanel;
	
	public AxisRenderer(Axis axis)
	{
		this.axis = axis;
		this.setDisplayParameters(new AxisDisplayDefault());
	}
	
	/**
	 * Only swaps the stored set; nothing here copies its label font, colour or visibility onto the
	 * axis label.
	 */
	public void setDisplayParameters(AxisDisplayParameters displayParameters)
	{
		this.displayParameters = displayParameters;
	}

	public Axis getAxis()
	{
		return axis;
	}
	
	public boolean isLabelVisible()
	{
		return displayParameters.isLabelVisibile;
	}
	
	/**
	 * Updates both the visible axis label and the stored flag, so a later save writes what is
	 * shown.
	 */
	public void setLabelDisplay(boolean state)
	{
		axis.getLabel().setVisible(state);
		displayParameters.isLabelVisibile = state;
	}
	
	public Color getLabelColor()
	{
		return displayParameters.labelColor;
	}
	
	public void setLabelColor(Color labelColor)
	{
		axis.getLabel().setColor(labelColor);
		displayParameters.labelColor = labelColor;
	}
	
	public Font getLabelFont()
	{
		return displayParameters.labelFont;
	}
	
	public void setLabelFont(Font font)
	{
		axis.getLabel().setFont(font);
		displayParameters.labelFont = font;
	}
	
	public Font getTickFont() 
	{
		return displayParameters.tickFont;
	}

	/**
	 * Tick and grid setters only record the value in the style set; the axis is not notified here.
	 */
	public void setTickFont(Font tickFont)
	{
		displayParameters.tickFont = tickFont;
	}

	public Font getSubTickFont() {
		return displayParameters.subTickFont;
	}

	public void setSubTickFont(Font subTickFont) 
	{
		displayParameters.subTickFont = subTickFont;
	}

	public Color getGridColor() 
	{
		return displayParameters.gridColor;
	}

	public void setGridColor(Color gridColor)
	{
		displayParameters.gridColor = gridColor;
	}

	public MyStroke getGridStroke()
	{
		return displayParameters.gridStroke;
	}

	public void setGridStroke(MyStroke gridStroke)
	{
		displayParameters.gridStroke = gridStroke;
	}

	public Color getSubGridColor()
	{
		return displayParameters.subGridColor;
	}

	public void setSubGridColor(Color subGridColor) 
	{
		displayParameters.subGridColor = subGridColor;
	}

	public MyStroke getSubGridStroke()
	{
		return displayParameters.subGridStroke;
	}

	public void setSubGridStroke(MyStroke subGridStroke)
	{
		displayParameters.subGridStroke = subGridStroke;
	}

	public Color getTickColor() 
	{
		return displayParameters.tickColor;
	}

	public void setTickColor(Color tickColor)
	{
		displayParameters.tickColor = tickColor;
	}

	public Color getTickLabelColor()
	{
		return displayParameters.tickLabelColor;
	}

	public void setTickLabelColor(Color tickLabelColor)
	{
		displayParameters.tickLabelColor = tickLabelColor;
	}

	public Color getSubTickColor()
	{
		return displayParameters.subTickColor;
	}

	public void setSubTickColor(Color subTickColor) 
	{
		displayParameters.subTickColor = subTickColor;
	}

	public Color getSubTickLabelColor() 
	{
		return displayParameters.subTickLabelColor;
	}

	public void setSubTickLabelColor(Color subTickLabelColor) 
	{
		displayParameters.subTickLabelColor = subTickLabelColor;
	}

	public AxisConfigPanel getConfigPanel()
	{
		// Built on first request and reused afterwards, so every caller gets the same panel bound
		// to this renderer.
		if(configPanel == null) configPanel = new AxisConfigPanel(this);
		return configPanel;
	}
	
	@Override
	public String getConfigName() 
	{
		// Differs per edge so several axes can be saved in one section without sharing keys.
		return "AxisConfig_"+getAxis().getEdge().toString();
	}

	@Override
	public void saveConfiguration(IniFile file, String section, String name)
	{
		// Key example: name "Plot", an edge printing as "LEFT" and the default preset give
		// "PlotAxisConfig_LEFTDefault_Label_Font".
		this.displayParameters.saveConfiguration(file,section,name+this.getConfigName());
	}	

	@Override
	public void loadConfiguration(IniFile file, String section, String name)
	{
		this.displayParameters.loadConfiguration(file, section, name+this.getConfigName());
	}
}
