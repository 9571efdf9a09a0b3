/*
 * Wraps a VariogramConfigPanel made for the given chart, so the panel it builds is the variogram
 * panel's own and each refresh is passed straight on to it.
 */
package com.zenveza.statistics.kriging.ui;

import com.eldavel.configPanel.ConfigPanel;
import com.zenveza.statistics.variogram.ui.VariogramConfigPanel;
import com.zenveza.xyploter.XYChart;

import javax.swing.JPanel;

public class KrigingPanel extends ConfigPanel
{
	private VariogramConfigPanel varioConfigPanel;

	public KrigingPanel(XYChart chart) {
		super();
		this.varioConfigPanel = new VariogramConfigPanel(chart);
	}

	@Override
	protected JPanel buildPanel() {
		return this.varioConfigPanel.getPanel();
	}

	@Override
	public void refreshPanel() {
		this.varioConfigPanel.refreshPanel();
	}
}
