/*
 * Offers a combo of InterpolatorPolynomial.TYPE values and returns
 * InterpolatorPolynomial.getInstance for the chosen type.
 */
package com.zenveza.filterProcess.interpolator.spatial.ui;

import com.zenveza.filterProcess.interpolator.spatial.InterpolatorPolynomial;
import com.zenveza.filterProcess.interpolator.spatial.InterpolatorSpatial;

import java.awt.BorderLayout;

import javax.swing.JComboBox;
import javax.swing.JPanel;

public class ConfigPanelPolynomial  extends ConfigPanelInterpolatorSpatial 
{
	private JComboBox<InterpolatorPolynomial.TYPE>		methods;

	public ConfigPanelPolynomial()
	{
		// Built once here rather than in buildPanel, so the chosen type survives a rebuild of the
		// panel.
		methods = new JComboBox<>(InterpolatorPolynomial.TYPE.values());
		
	}
	@Override
	public InterpolatorSpatial getInterpolator() 
	{
		// A new combo selects its first TYPE, so a type is passed even if the user never picks
		// one.
		return InterpolatorPolynomial.getInstance(
				(InterpolatorPolynomial.TYPE) methods.getSelectedItem());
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
