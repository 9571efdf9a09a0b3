/*
 * Builds the Touchstone save options: a Z0 reference impedance field and three mutually exclusive
 * data-format radio buttons, read back by getZ0value and getFormat. The panel is built once
 * through the inherited getPanel, and both getters fall back to 50 ohms and RI when nothing else
 * is set.
 */
package com.file.format.touchstone.io;

import com.file.manager.FormatedFileConfigPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class TouchstoneSaveConfigPanel extends FormatedFileConfigPanel {

	public enum FILEFORMAT { 
		DB {@Override
		public String toString() {return "DB";}}, 
		MA {@Override
		public String toString() {return "MA";}}, 
		RI{@Override
		public String toString() {return "RI";}}}
	/**
	 * The buttons exist from construction, so getFormat works before the panel is built and then
	 * answers RI.
	 */
	private JRadioButton Opt_DB = new JRadioButton(FILEFORMAT.DB.toString());;
	private JRadioButton Opt_MA = new JRadioButton(FILEFORMAT.MA.toString());;
	private JRadioButton Opt_RI = new JRadioButton(FILEFORMAT.RI.toString());;
	protected JTextField Z0;
	
	@Override
	protected JPanel buildConfigPanel() {
		// Z0 must be created before setZoValue writes into it; the default text becomes "50.0".
		Z0 = new JTextField(5);
		setZoValue(50);
		JPanel Poption2 = new JPanel(new FlowLayout(5));
		Poption2.add(new JLabel("Z0="));
		Poption2.add(Z0);
		Poption2.add(new JLabel("ohms"));

		JPanel Poption1 = new JPanel(new GridLayout(3, 1, 0, 0));
		Poption1.setBorder(BorderFactory.createTitledBorder(" Format "));
		Poption1.add(Opt_RI);
		Poption1.add(Opt_MA);
		Poption1.add(Opt_DB);

		ButtonGroup group1 = new ButtonGroup();
		group1.add(Opt_DB);
		group1.add(Opt_MA);
		group1.add(Opt_RI);
		Opt_RI.setSelected(true);

		JPanel p = new JPanel(new BorderLayout(10, 10));
				
		p.add(Poption1, BorderLayout.CENTER);
		p.add(Poption2, BorderLayout.WEST);
		return p;
	}

	public void setZoValue(double Z0value) {
		Z0.setText(""+Z0value);
	}
	
	
	public double getZ0value() {
		try {
			// Any parse failure, or a null field when the panel was never built, yields 50.
			return Double.valueOf(Z0.getText());
		} catch (Exception e) {
			return 50;
		}
	}
	
	public FILEFORMAT getFormat() {
		if (Opt_DB.isSelected()) return FILEFORMAT.DB;
		else if (Opt_MA.isSelected()) return FILEFORMAT.MA;
		else return FILEFORMAT.RI;
	}

}
