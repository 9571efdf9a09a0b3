/*
 * Linear sampling settings: an initial value that defaults to 0 and a step that defaults to 1,
 * each a double field of width 12. getStart and getStep read the current values, and the refresh
 * and init hooks do nothing.
 */
package com.file.format.curvesFile.ui.tool;

import com.valvaNex.getter.GetterDouble;
import com.valvaNex.getter.getterUiPanel.ToolConfigPanel;

import java.awt.GridLayout;

import javax.swing.JPanel;

public class GetSamplingPanel extends ToolConfigPanel
{

	private GetterDouble start = new GetterDouble("Initial value", 12, 0.);
	private GetterDouble step = new GetterDouble("Step value", 12, 1.0);


	public GetSamplingPanel() {
		super("Linear sampling configuration panel");
	}

	@Override
	protected JPanel buildPanel() {
		// A GridLayout with no arguments gives one row with one column per component, so the two
		// fields sit side by side.
		JPanel panel = new JPanel(new GridLayout());
		panel.add(start.getPanel());
		panel.add(step.getPanel());

		return panel;
	}

	@Override
	public void refreshPanel() {
		return;
	}

	@Override
	public void initElt() {
		return;
	}

	public double getStart() {
		return start.getValue();
	}

	public double getStep() {
		return step.getValue();
	}

}
