/*
 * Option panel for the Python kriging interpolator, which has no settings: buildPanel returns an
 * empty panel, refreshPanel does nothing, and every getInterpolator call builds a new
 * InterpolatorKrigingPython.
 */
package com.zenveza.filterProcess.interpolator.spatial.ui;

import com.zenveza.filterProcess.interpolator.spatial.InterpolatorKrigingPython;
import com.zenveza.filterProcess.interpolator.spatial.InterpolatorSpatial;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class ConfigPanelKrigingPython extends ConfigPanelInterpolatorSpatial 
{
	
	@Override
	public InterpolatorSpatial getInterpolator() 
	{
		return new InterpolatorKrigingPython();
	}

	@Override
	protected JPanel buildPanel() 
	{
		JPanel	 desk    = new JPanel (new BorderLayout(0, 0)); 
		
		return desk;
	}

	@Override
	public void refreshPanel() {
			
	}
}
