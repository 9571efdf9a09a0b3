/*
 * Offers a combo of Kriging.TYPE values and returns the Kriging instance for the chosen type. The
 * combo is made in the constructor and only placed by buildPanel, so the selection persists across
 * rebuilds of the panel.
 */
package com.zenveza.filterProcess.interpolator.spatial.ui;

import com.zenveza.filterProcess.interpolator.spatial.InterpolatorSpatial;
import com.zenveza.statistics.kriging.Kriging;

import java.awt.BorderLayout;

import javax.swing.JComboBox;
import javax.swing.JPanel;

public class ConfigPanelKriging extends ConfigPanelInterpolatorSpatial 
{
	private JComboBox<Kriging.TYPE>		methods;

	public ConfigPanelKriging()
	{
		methods = new JComboBox<>(Kriging.TYPE.values());
		
	}
	@Override
	public InterpolatorSpatial getInterpolator() 
	{
		return Kriging.getInstance((Kriging.TYPE) methods.getSelectedItem());
	}

	@Override
	protected JPanel buildPanel() 
	{
		JPanel	 desk    = new JPanel (new BorderLayout(0, 0)); 
		
		desk.add(methods, BorderLayout.SOUTH);
		return desk;
	}

	@Override
	public void refreshPanel() {

	}
}
