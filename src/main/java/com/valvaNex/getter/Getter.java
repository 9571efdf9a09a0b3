/*
 * Base for labelled single-value input widgets. Subclasses supply the editor through buildPanel,
 * and getPanel wraps it with an optional name label on the left, a unit label after it and an auto
 * checkbox on the right. The panel is built once and cached, so settings such as setAutoMode only
 * show if they are made before the first getPanel call.
 */
package com.valvaNex.getter;

import com.valvaNex.MsgBox;
import com.britera.mystring.MyStringUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class Getter<T> {

	private String label, unity;
	private JPanel panel;
	private JCheckBox auto;
	private JLabel lblLabel, lblUnity;

	/**
	 * Default constructor.
	 */
	public Getter() {
	}

	/**
	 * Default constructor.
	 */
	public Getter(String label, String unity) {

		this.label = label;
		this.unity = unity;

		panel = null;
		auto = null;
	}

	public JPanel getPanel() {
		if (panel == null) {
			JPanel desk = new JPanel(new BorderLayout(0, 0));

			if (label != null && label.length() > 0) {
				lblLabel = new JLabel(label);

				// fixe label width
				Dimension dim = MyStringUtilities.getCharSize(desk);
				lblLabel.setPreferredSize(new Dimension(dim.width * label.length(), dim.height));

				desk.add(lblLabel, BorderLayout.WEST);
			}

			JPanel p1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

			Component p2 = buildPanel();
			if (p2 != null)
				p1.add(p2);

			if (unity != null && unity.length() > 0) {
				lblUnity = new JLabel(unity);
				p1.add(lblUnity, BorderLayout.EAST);
			}

			if (p1.getComponentCount() > 0)
				desk.add(p1, BorderLayout.CENTER);

			if (auto != null) {
				desk.add(auto, BorderLayout.EAST);
				// autoAction runs once with the initial state, then again on every toggle.
				autoAction(auto.isSelected());
				auto.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent arg0) {
						autoAction(auto.isSelected());
					}
				});
			}

			panel = new JPanel(new BorderLayout(0, 0));
			panel.add(desk);
		}

		return panel;
	}
	
	protected void autoAction(boolean state) {

	}

	public abstract Component buildPanel();

	public abstract void setItemValue(T value);

	public abstract void setEnabled(boolean state);

	/**
	 * Replaces any earlier checkbox; a checkbox created after getPanel has run is never shown.
	 */
	public void setAutoMode(boolean state) {
		auto = new JCheckBox("auto");
		auto.setSelected(state);
	}

	public boolean isAuto() {
		if (auto != null && auto.isSelected())
			return true;
		return false;
	}

	public boolean display() {
		MsgBox box = new MsgBox("Enter", getPanel());
		if (box.click_Ok())
			return true;
		return false;
	}

	/**
	 * Hides only the name and unit labels, not the editor.
	 */
	public void setVisible(boolean state) {
		if (lblLabel != null)
			lblLabel.setVisible(state);
		if (lblUnity != null)
			lblUnity.setVisible(state);
	}
}
