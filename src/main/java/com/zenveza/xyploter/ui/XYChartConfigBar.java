/*
 * Wraps a non-floatable toolbar in a panel and fills it with an XYChartAction set for the chart.
 * refresh() is forwarded to that set so the toolbar icons follow the chart's current format and
 * axis state.
 */
package com.zenveza.xyploter.ui;

import com.zenveza.xyploter.XYChart;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JToolBar;

public class XYChartConfigBar extends JPanel{

	protected XYChart chart;
	protected JToolBar toolBar;
	private XYChartAction formatActions;
	
	public XYChartConfigBar(XYChart chart){
		super(new BorderLayout());
		
		this.chart = chart;
		toolBar = new JToolBar("Tools");
		toolBar.setFloatable(false);

		formatActions = new XYChartAction(chart);
		formatActions.init(toolBar);

		add(toolBar);
	}

	public JToolBar getToolBar(){
		return toolBar;
	}
	
	public void refresh(){
		formatActions.refresh();
	}
}
