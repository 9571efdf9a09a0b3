/*
 * Builds the options for saving curve files: four separator radio buttons in one group, with tab
 * preselected, beside the panel of a ComplexConfigPanel. getSeparator maps the selected button to
 * its character. getComplexFormat delegates to the complex panel, which exists only after
 * buildConfigPanel has run.
 */
package com.file.format.curvesFile.ui;

import com.file.manager.FormatedFileConfigPanel;
import com.zenveza.number.tools.ComplexConfigPanel;
import com.zenveza.number.tools.ComplexFormat;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class SaveCurveFileConfigPanel extends FormatedFileConfigPanel {

	private JRadioButton OptSpace = new JRadioButton("Space ' '");
	private JRadioButton OptTab = new JRadioButton("Tabulation '\\t'");
	private JRadioButton OptComma = new JRadioButton("Comma ','");
	private JRadioButton OptDotComma = new JRadioButton("Dot Comma ';'");

	private ComplexConfigPanel complexConfigPanel;

	@Override
	protected JPanel buildConfigPanel() {

		// With 3 rows fixed, GridLayout derives the column count from the component count: (4 + 3
		// - 1) / 3 = 2 columns for the four buttons.
		JPanel pOption1 = new JPanel(new GridLayout(3, 1, 0, 0));
		pOption1.setBorder(BorderFactory.createTitledBorder(" Separator "));
		pOption1.add(OptSpace);
		pOption1.add(OptTab);
		pOption1.add(OptComma);
		pOption1.add(OptDotComma);

		ButtonGroup group1 = new ButtonGroup();
		group1.add(OptSpace);
		group1.add(OptTab);
		group1.add(OptComma);
		group1.add(OptDotComma);

		OptTab.setSelected(true);

		JPanel pFormat = new JPanel();
		pFormat.setLayout(new BorderLayout(10, 10));
		pFormat.add(new JLabel("Warning, assume all file have the same axis."), BorderLayout.NORTH);
		pFormat.add(pOption1, BorderLayout.CENTER);

		complexConfigPanel = new ComplexConfigPanel();

		// One row and zero columns means one equal-width column per added component, so the
		// separator block and the complex format panel sit side by side.
		final JPanel p = new JPanel(new GridLayout(1, 0, 0, 0));
		p.add(pFormat);
		p.add(complexConfigPanel.getPanel());
		return p;
	}

	public String getSeparator() {
		if (OptSpace.isSelected()) {
			return " ";
		}
		if (OptTab.isSelected()) {
			return "\t";
		}
		if (OptDotComma.isSelected()) {
			return ";";
		}

		// Comma is the fallback: it is returned when Comma is selected, and also if no button is
		// selected at all.
		return ",";
	}

	public ComplexFormat getComplexFormat() {
		return complexConfigPanel.getComplexFormat();
	}

}
