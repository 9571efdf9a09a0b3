/*
 * Shared base for parameterised curve generators. It holds the Data_Area fields, an optional
 * point-count field, and a name that is either fixed or typed by the user. Subclasses fill
 * parameters in their constructors. getParametersPanel lays them out, and getXYCurve or
 * getXYCurvePreview read them back.
 */
package com.zenveza.curve.generator;

import com.valvaNex.tools.Data_Area;
import com.zenveza.curve.data.XYCurveDouble;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public abstract class ParamCurve {
	private String name;
	protected JCheckBox autoName = new JCheckBox("Auto Name :");
	protected TextField lblName = new TextField(18);

	/**
	 * This value is used only when pNbPoint is null; the one-argument constructor always creates
	 * pNbPoint.
	 */
	protected int nbPoint;
	protected Data_Area pNbPoint = null;
	protected Data_Area[] parameters;

	public ParamCurve(String name) {
		this.name = name;

		pNbPoint = new Data_Area("Nb Points:", 12, 0.0, Double.MAX_VALUE, (String[]) null);
	}

	public ParamCurve(String name, int nbPoint) {
		this(name);
		this.nbPoint = nbPoint;
	}

	protected int getNbPoint() {
		int nb;
		if (pNbPoint != null) {
			nb = (int) pNbPoint.getValue();
		} else {
			nb = nbPoint;
		}

		// Counts below 2, including 0 or negative entries, are raised to 2 so generators can read
		// a second grid point.
		if (nb < 2)
			return 2; // At least the preview will works
		else {
			return nb;
		}
	}

	public JPanel getParametersPanel() {
		JPanel panel;
		if (pNbPoint != null) {
			// One grid row is added for each field, plus one row for the point count.
			panel = new JPanel(new GridLayout(parameters.length + 1, 1));
		} else {
			panel = new JPanel(new GridLayout(parameters.length, 1));
		}

		for (int i = 0; i < parameters.length; i++) {
			panel.add(parameters[i]);
		}
		if (pNbPoint != null) {
			panel.add(pNbPoint);
		}

		JPanel pName = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		pName.add(autoName);
		pName.add(lblName);

		// Each call adds another listener and re-selects auto naming, so a rebuilt panel always
		// starts in auto-name mode.
		autoName.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				lblName.setEnabled(!autoName.isSelected());
			}
		});
		autoName.setSelected(true);
		lblName.setEnabled(!autoName.isSelected());

		JPanel paramPanel = new JPanel(new BorderLayout());
		paramPanel.add(pName, BorderLayout.NORTH);
		paramPanel.add(panel);
		return paramPanel;
	}

	public abstract XYCurveDouble getXYCurve();

	public abstract XYCurveDouble getXYCurvePreview();

	/**
	 * With auto naming on, the fixed name is returned; subclasses append parameter values to it.
	 */
	public String getName() {
		if (autoName.isSelected()) {
			return name;
		} else {
			return lblName.getText();
		}
	}

	/**
	 * Always returns the fixed name, whatever the name field holds.
	 */
	public String toString() {
		return name;
	}
}
