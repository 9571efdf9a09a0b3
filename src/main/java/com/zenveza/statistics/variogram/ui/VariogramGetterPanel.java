/*
 * Shows a VariogramPanel through open() and returns the model the user set up when open() returns
 * true, otherwise null. main runs it with the default values.
 */
package com.zenveza.statistics.variogram.ui;

import com.zenveza.statistics.variogram.model.VariogramModel;

public class VariogramGetterPanel {

	private VariogramPanel panel;

	public VariogramGetterPanel() {
		panel = new VariogramPanel();
	}

	public VariogramGetterPanel(double c0, double a, double s2) {
		panel = new VariogramPanel(c0, a, s2);
	}

	public VariogramModel display() {
		if (panel.open()) {
			return panel.getVariagrammModel();
		}
		return null;
	}

	public static void main(String... args) {
		System.out.println(new VariogramGetterPanel().display());
	}
}
