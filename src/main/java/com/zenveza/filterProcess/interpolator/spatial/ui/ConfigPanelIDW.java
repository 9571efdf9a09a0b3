/*
 * Lets the user set the IDW power and turns it into an interpolator. The power getter is made once
 * in the constructor, so its value survives rebuilds of the panel, and each getInterpolator call
 * builds a new InterpolatorIDW from the current value.
 */
package com.zenveza.filterProcess.interpolator.spatial.ui;

import com.valvaNex.getter.GetterDouble;
import com.zenveza.filterProcess.interpolator.spatial.InterpolatorIDW;
import com.zenveza.filterProcess.interpolator.spatial.InterpolatorSpatial;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class ConfigPanelIDW extends ConfigPanelInterpolatorSpatial 
{
	private GetterDouble	power;

	public ConfigPanelIDW()
	{
		power = new GetterDouble("Power", 10, 4.0);
	}
	
	@Override
	public InterpolatorSpatial getInterpolator() 
	{
		return new InterpolatorIDW(power.getValue().doubleValue());
	}

	@Override
	protected JPanel buildPanel() 
	{
		JPanel	 desk    = new JPanel (new BorderLayout(0, 0));

		desk.add(power.getPanel(), BorderLayout.SOUTH);
		return desk;
	}

	@Override
	public void refreshPanel() {
		// nothing
	}
}
