/*
 * Configures a DimensionDisplayPanel as an input with shorter constructors, and lets one listener
 * watch both its X and Y fields.
 */
package com.valvaNex.getter;

import com.valvaNex.displayPanel.DimensionDisplayPanel;

import java.awt.event.ActionListener;

public class GetterDimension extends DimensionDisplayPanel {

	/**
	 * Default constructor.
	 */
	public GetterDimension() {
		this("Dimension");
	}

	/**
	 * Default constructor.
	 */
	public GetterDimension(String name) {
		this(name, null);
	}

	/**
	 * Default constructor.
	 */
	public GetterDimension(String name, String unity) {
		// The character width defaults to the name's length; for example, "Size" gives 4.
		this(name, name.length(), unity);
	}

	/**
	 * Default constructor.
	 */
	public GetterDimension(String name, int nbCharacter) {
		this(name, nbCharacter, null);
	}

	/**
	 * Default constructor.
	 */
	public GetterDimension(String name, int nbCharacter, String unity) {
		super(name, nbCharacter, unity, false);
	}

	/**
	 * The same listener is added to both fields, so an edit in either one fires it.
	 */
	public void addActionListener(ActionListener actionListener) {
		getX.addActionListener(actionListener);
		getY.addActionListener(actionListener);
	}
}
