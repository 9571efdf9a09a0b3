package com.valvaNex;

import java.awt.Container;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class JPanel_Line extends JPanel {

	private Container[] listC;
	/**
	 * This Constructor of JPanel_Line class will make a box with the specified unity.<br>
	 * All attribute have an FlowLayout(LEFT, 5, 0).<br>
	 * In this constructor, all component are just added in the FlowLayout.<br>
	 * @param name : the name of the line
	 * @param panel : the component you need to display (JTextField, JCheckBox ....)
	 * @param unity : the unit
	 */
	public JPanel_Line(String name, Container panel, String unity) {
		this(new JLabel(name), panel, new JLabel(unity));
	}
	/**
	 * Components are added in argument order, and the array is kept so setvisible can reach them.
	 */
	public JPanel_Line(Container... c) {
		super(new FlowLayout(FlowLayout.LEFT, 5, 0));
		listC = c;
		for(int i = 0; i < c.length; i++) {
			this.add(c[i]);
		}
	}
	/**
	 * Separate from setVisible: this also toggles each stored component before the panel itself.
	 */
	public void setvisible(boolean state) {
		for(int i = 0; i < listC.length; i++) {
			listC[i].setVisible(state);
		}
		super.setVisible(state);
	}
}
