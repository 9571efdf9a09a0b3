/*
 * Builds a dialog titled "Kriging panel" whose content is the panel of a KrigingPanel made for the
 * given chart, placed in the centre of a BorderLayout panel.
 */
package com.zenveza.statistics.kriging.ui;

import com.valvaNex.MsgBox;
import com.zenveza.xyploter.XYChart;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class KrigingDialog extends MsgBox
{
	private KrigingPanel panel;
	
	public KrigingDialog(XYChart chart) {
		super(null, "Kriging panel", false);
		this.panel = new KrigingPanel(chart);
		JPanel desk=new JPanel(new BorderLayout());
		desk.add(this.panel.getPanel());
		this.addPanel(desk);
	}
}
