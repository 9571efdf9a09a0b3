/*
 * Config panel that wraps a VariogramPanel editor and adds an "Add Curve" button. The button
 * copies the edited model's sampled curve onto the chart passed to the constructor.
 */
package com.zenveza.statistics.variogram.ui;

import com.eldavel.configPanel.ConfigPanel;
import com.zenveza.xyploter.XYChart;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class VariogramConfigPanel extends ConfigPanel {

	private XYChart chart;
	private JButton btAddCurve;
	private VariogramPanel panel;

	public VariogramConfigPanel(XYChart chart) {
		super();
		this.chart = chart;
	}

	@Override
	protected JPanel buildPanel() {
		panel = new VariogramPanel();

		btAddCurve = new JButton("Add Curve");
		JPanel pBts = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		pBts.add(btAddCurve);

		btAddCurve.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Each click adds another curve and keeps the earlier ones on the chart.
				// getVariagrammCurve returns null when sampling throws.
				chart.getPlot().addCurve(panel.getVariagrammCurve());

			}
		});

		JPanel desk = new JPanel(new BorderLayout());
		desk.add(panel.getPanel());
		desk.add(pBts, BorderLayout.SOUTH);
		return desk;
	}

	@Override
	public void refreshPanel() {
		// panel is created in buildPanel, so this needs buildPanel to have run first.
		panel.refreshPanel();

	}
}
