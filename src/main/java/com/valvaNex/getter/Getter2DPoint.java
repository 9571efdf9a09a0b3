/*
 * Groups two GetterDouble fields into an X/Y point editor, stacked in a one-column grid with an
 * optional titled border and a unit label after each field. The panel is built lazily on the first
 * getPanel call and reused after that. getPt and the setPoint overloads read and write both
 * fields.
 */
package com.valvaNex.getter;

import com.zenveza.geom.geom2D.Point2D;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Getter2DPoint {

	private String name, unity;
	protected JPanel panel;

	private GetterDouble getX, getY;

	/**
	 * Default constructor.
	 */
	public Getter2DPoint() {
		this(null);
	}

	/**
	 * Default constructor.
	 */
	public Getter2DPoint(String name) {
		this(name, null);
	}

	/**
	 * Default constructor.
	 */
	public Getter2DPoint(String name, String unity) {
		this.name = name;
		this.unity = unity;

		getX = new GetterDouble("X =");
		getY = new GetterDouble("Y =");
	}

	public JPanel getPanel() {
		if (panel == null) {
			JPanel px = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			px.add(getX.getPanel());
			if (unity != null && unity.length() > 0) {
				px.add(new JLabel(unity));
			}
			JPanel py = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			py.add(getY.getPanel());
			if (unity != null && unity.length() > 0) {
				py.add(new JLabel(unity));
			}

			// Zero rows with one column lets the grid grow by one row for each added component.
			panel = new JPanel(new GridLayout(0, 1, 0, 0));
			if (name != null && name.length() > 0) {
				panel.setBorder(BorderFactory.createTitledBorder(" " + name + " "));
			}
			panel.add(px);
			panel.add(py);
		}

		return panel;
	}

	public Point2D getPt() {
		return new Point2D(getX.getValue(), getY.getValue());
	}

	/**
	 * A null point leaves both fields unchanged.
	 */
	public void setPoint(Point2D pt) {
		if (pt != null) {
			getX.setValue(pt.X());
			getY.setValue(pt.Y());
		}
	}

	public void setPoint(Point pt) {
		if (pt != null) {
			getX.setValue(pt.getX());
			getY.setValue(pt.getY());
		}
	}

	public void setEnabled(boolean state) {
		getX.setEnabled(state);
		getY.setEnabled(state);
	}

	/**
	 * Reports only the X field's state; setEnabled keeps both fields in step.
	 */
	public boolean isEnabled() {
		return getX.isEnabled();
	}
}
