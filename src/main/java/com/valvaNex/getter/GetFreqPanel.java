/*
 * Reads one number either as a frequency in Hz or as an angular frequency in rad, chosen by two
 * grouped radio buttons. It converts between the two forms on get and set.
 */
package com.valvaNex.getter;

import com.valvaNex.tools.Data_Area;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class GetFreqPanel extends JPanel {

	private static final long serialVersionUID = 7593006608417583043L;

	private Data_Area txtVal;
	private JRadioButton f0, w0;

	public GetFreqPanel(int id) {
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));

		txtVal = new Data_Area("", 10, "Hz  ");

		f0 = new JRadioButton("F" + id);
		f0.setSelected(true);
		w0 = new JRadioButton("w" + id);
		ButtonGroup f0g = new ButtonGroup();
		f0g.add(f0);
		f0g.add(w0);

		// Switching mode only changes the unit label; the number in the field is kept, so its
		// meaning changes.
		w0.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (w0.isSelected())
					txtVal.setUnit("rad");
			}
		});

		f0.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (f0.isSelected())
					txtVal.setUnit("Hz  ");
			}
		});

		add(f0);
		add(w0);
		add(txtVal);
	}

	public double getFreq() {
		if (f0.isSelected())
			return txtVal.getValue();
		// In w mode the field is divided by 2π, so 6.2832 reads back as about 1 Hz.
		return txtVal.getValue() / (2 * Math.PI);
	}

	public void setFreq(double freq) {

		if (f0.isSelected()) {
			txtVal.setValue(freq);
		} else {
			txtVal.setValue(2 * Math.PI * freq);
		}
	}

	public double getOmega() {
		if (w0.isSelected())
			return txtVal.getValue();
		return 2 * Math.PI * txtVal.getValue();
	}

	/**
	 * @see java.awt.Component#setEnabled(boolean)
	 */
	@Override
	public void setEnabled(boolean state) {
		txtVal.setEnabled(state);
		f0.setEnabled(state);
		w0.setEnabled(state);
	}

}
