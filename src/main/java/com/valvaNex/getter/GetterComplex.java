/*
 * Edits a complex number as amplitude and phase in two GetterDouble fields under a titled border,
 * all built once in the constructor.
 */
package com.valvaNex.getter;

import com.zenveza.number.Complex;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class GetterComplex {

	protected JPanel panel;

	private GetterDouble getAm, getPh;

	/**
	 * Default constructor.
	 */
	public GetterComplex(String name) {

		getAm = new GetterDouble("Am = ", "A");
		getPh = new GetterDouble("Ph =  ", "°");

		panel = new JPanel(new GridLayout(0, 1, 0, 0));
		panel.setBorder(BorderFactory.createTitledBorder(" " + name + " "));
		panel.add(getAm.getPanel());
		panel.add(getPh.getPanel());

	}

	public JPanel getPanel() {
		return panel;
	}

	public Complex getValue() {
		// Passes amplitude and phase straight to Complex, while setValue fills the fields back
		// from getAbs and getPhase.
		return new Complex(getAm.getValue(), getPh.getValue(), false, true);
	}

	public void setValue(Complex c) {
		getAm.setValue(c.getAbs());
		getPh.setValue(c.getPhase());
	}

}
