/*
 * Adds two curves to a chart's plot and checks three things: the plot keeps one renderer per
 * curve, a curve's renderer offers an XYLineConfigPanel, and a tree view built on the plot lists
 * both curves under its "Curve" node after refresh.
 */
package com.zenveza.xyploter.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenveza.curve.data.XYCurveDouble;
import com.zenveza.xyploter.XYChart;
import com.zenveza.xyploter.data.ui.configPanel.XYLineConfigPanel;
import com.zenveza.xyploter.data.ui.treeView.DataTreeView;

import java.awt.Dimension;

import org.junit.Test;

/**
 * Each curve added to the chart gets a line renderer (its Properties panel) and a node in the
 * curve tree.
 */
public class XYPlotTest
{
	@Test
	public void addedCurvesGetRendererPanelAndTreeNode()
	{
		XYChart chart = new XYChart("Chart", new Dimension(400, 300));
		XYPlot plot = chart.getPlot();
		XYCurveDouble a = new XYCurveDouble("A", new double[]{0, 1}, new double[]{1, 2});
		plot.addCurve(a);
		plot.addCurve(new XYCurveDouble("B", new double[]{0, 1}, new double[]{3, 4}));

		assertEquals(2, plot.getCurvesRenderer().getCount());
		assertTrue(plot.getCurveRenderer(a).getConfigPanel() instanceof XYLineConfigPanel);

		// The tree is built after both curves were added, and refresh fills it from the plot
		// before its children are counted.
		DataTreeView tree = new DataTreeView(plot);
		tree.refresh();
		assertEquals(2, tree.getChildren("Curve").length);
	}
}
