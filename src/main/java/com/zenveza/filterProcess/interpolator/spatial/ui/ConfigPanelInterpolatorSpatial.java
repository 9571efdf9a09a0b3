/*
 * Adds to ConfigPanel one method, getInterpolator, through which each option panel returns its
 * configured spatial interpolator.
 */
package com.zenveza.filterProcess.interpolator.spatial.ui;

import com.eldavel.configPanel.ConfigPanel;
import com.zenveza.filterProcess.interpolator.spatial.InterpolatorSpatial;

public abstract class ConfigPanelInterpolatorSpatial extends ConfigPanel  
{
	
	public abstract InterpolatorSpatial getInterpolator();
}
