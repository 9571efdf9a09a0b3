/*
 * Holds one set of axis style values (label, grid, sub-grid, tick and sub-tick colours, fonts and
 * strokes) and moves them to and from an ini file. Subclasses set starting values in their
 * constructors and supply getConfigName, which both save and load append to the caller's name to
 * build identical key prefixes. Loading overrides a field only when the file returns a value for
 * it, so anything missing keeps its preset value. Equality compares all thirteen style fields.
 */
package com.zenveza.xyploter.axis.ui;

import com.file.format.inifile.IniFile;
import com.file.format.inifile.InitFileConfig;
import com.valvaNex.myawt.MyStroke;

import java.awt.Color;
import java.awt.Font;

public abstract class AxisDisplayParameters implements InitFileConfig
{
	/**
	 * Fields are protected so AxisRenderer, in the same package, reads and writes them directly
	 * rather than through accessors.
	 */
	protected Font labelFont;
	protected Color labelColor;
	protected boolean isLabelVisibile;
	
	protected Color gridColor;
	protected MyStroke gridStroke;
	
	protected Color subGridColor;
	protected MyStroke subGridStroke;
	
	protected Color tickColor;
	protected Color tickLabelColor;
	protected Font tickFont;
	
	protected Color subTickColor;
	protected Color subTickLabelColor;
	protected Font subTickFont;
	
	

	@Override
	public void loadConfiguration(IniFile file,String section,String name) 
	{
		// Key prefix example: name "Plot" on the default preset gives "PlotDefault", so the label
		// font is read from "PlotDefault_Label_Font".
		name+=this.getConfigName();
		Font f;Color c;MyStroke s;
		f = file.getFont(section,name+"_Label_Font");
		if(f!= null) labelFont =f;
		c =file.getColor(section,name+"_Label_Color");
		// The visibility flag is read only when a label colour is present; a file holding a
		// visibility entry but no colour leaves the preset's flag unchanged.
		if(c!=null)
		{
			labelColor = c;
			isLabelVisibile = file.getBool(section,name+"_Label_isVisible");
		}
		c = file.getColor(section,name+"_Grig_Color");
		if(c!=null) gridColor = c;
		s = file.getStroke(section,name+"_Grig_Stroke");
		if(s!=null) gridStroke = s;
		c = file.getColor(section,name+"_SubGrig_Color");
		if(c!=null) subGridColor = c;
		s = file.getStroke(section,name+"_SubGrig_Stroke");
		if(s!=null) subGridStroke = s;
		c = file.getColor(section,name+"_Tick_Color");
		if(c!= null) tickColor = c;
		c = file.getColor(section,name+"_TickLabel_Color");
		if(c!= null) tickLabelColor = c;
		f = file.getFont(section,name+"_Tick_Font");
		if(f!=null) tickFont = f;
		c = file.getColor(section,name+"_SubTick_Color");
		if(c!=null) subTickColor = c;
		c = file.getColor(section,name+"_SubTickLabel_Color");
		if(c!=null) subTickLabelColor = c;
		f = file.getFont(section,name+"_SubTick_Font");
		if(f!=null) subTickFont = f;
		
	}

	@Override
	public void saveConfiguration(IniFile file,String section, String name) 
	{
		// Keys are built exactly as in loadConfiguration, so a saved set is read back by a load
		// with the same section and name.
		name+=this.getConfigName();
		file.set(section,name+"_Label_Font",labelFont);
		file.set(section,name+"_Label_Color",labelColor);
		// The primitive flag is boxed so it passes through the same set call as the object values.
		file.set(section,name+"_Label_isVisible",Boolean.valueOf(isLabelVisibile));
		file.set(section,name+"_Grig_Color",gridColor);
		file.set(section,name+"_Grig_Stroke",gridStroke);
		file.set(section,name+"_SubGrig_Color",subGridColor);
		file.set(section,name+"_SubGrig_Stroke",subGridStroke);
		file.set(section,name+"_Tick_Color",tickColor);
		file.set(section,name+"_TickLabel_Color",tickLabelColor);
		file.set(section,name+"_Tick_Font",tickFont);
		file.set(section,name+"_SubTick_Color",subTickColor);
		file.set(section,name+"_SubTickLabel_Color",subTickLabelColor);
		file.set(section,name+"_SubTick_Font",subTickFont);
		
	}

	@Override
	public boolean equals(Object o)
	{
		// Delegates to the typed overload; null or any other type yields false, because instanceof
		// is false for both.
		if(o instanceof AxisDisplayParameters)
		{
			return equals((AxisDisplayParameters)o);
		}
		else return false;
	}
	
	/**
	 * True only when every style field matches; the concrete class and config name are not
	 * compared, so a Capture and a Default instance holding the same values count as equal.
	 */
	public boolean equals(AxisDisplayParameters o)
	{
		if((o.labelFont.equals(labelFont))
				&&(o.labelColor.equals(labelColor))
				&&(o.isLabelVisibile == isLabelVisibile)
				
				&&(o.gridColor.equals(gridColor))
				&&(o.gridStroke.equals(gridStroke))
				
				&&(o.subGridColor.equals(subGridColor))
				&&(o.subGridStroke.equals(subGridStroke))
				
				&&(o.tickColor.equals(tickColor))
				&&(o.tickLabelColor.equals(tickLabelColor))
				
				&&(o.tickFont.equals(tickFont))
				&&(o.subTickColor.equals(subTickColor))
				&&(o.subTickLabelColor.equals(subTickLabelColor))
				&&(o.subTickFont.equals(subTickFont)))
		return true;
		return false;
	}
}
