/*
 * Edits a boolean either as a False/True combo box or, in type 2, as an On checkbox. The selector
 * exists only after buildPanel has run through getPanel, so the state methods need the panel built
 * first.
 */
package com.valvaNex.getter;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;

public class GetterBoolean extends Getter<Boolean> {

	private boolean isType2;
	private JComponent selector;

	/**
	 * Default constructor.
	 */
	public GetterBoolean(String label) {
		this(label, false);
	}

	/**
	 * Default constructor.
	 */
	public GetterBoolean(String label, boolean isType2) {
		super(label, null);
		this.isType2 = isType2;
	}

	public void setValue(String text) {
		// Matches case-insensitively anywhere in the text: "TRUE" selects true, and any text
		// without "true" selects false.
		setState(text.toLowerCase().contains("true"));
	}

	@Override
	public void setItemValue(Boolean state) {
		setState(state);
	}

	public void setState(boolean state) {
		if (isType2)
			((JCheckBox) selector).setSelected(state);
		else if (state)
			((JComboBox) selector).setSelectedIndex(1);
		else
			((JComboBox) selector).setSelectedIndex(0);
	}

	public boolean getState() {

		if (isType2)
			return ((JCheckBox) selector).isSelected();

		// Any index other than 0 counts as true.
		if (((JComboBox) selector).getSelectedIndex() != 0)
			return true;
		return false;
	}

	@Override
	public void setEnabled(boolean state) {
		selector.setEnabled(state);
	}

	@Override
	public Component buildPanel() {

		if (isType2) {
			selector = new JCheckBox("On");
		} else {
			// index 0 is false, index 1 is true
			selector = new JComboBox<String>(new String[] { "False", "True" });
		}

		return selector;
	}
}
