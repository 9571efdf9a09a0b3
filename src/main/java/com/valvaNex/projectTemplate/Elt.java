package com.valvaNex.projectTemplate;

import com.zenveza.group.DataGroup;

import java.util.UUID;

/**
 * Element in a project
 * 
 * @param <T>
 *            The type of this object
 * 
 */
public abstract class Elt<T extends Elt<T>> extends DataGroup<Long> implements
		Cloneable {

	private ProjectConfigPanel<?> panel = null;

	public Elt() {
		// Each element gets a random 64-bit id taken from the low half of a fresh UUID; ids are
		// not checked for uniqueness.
		super(UUID.randomUUID().getLeastSignificantBits());
	}

	/**
	 * Clone method
	 */
	public abstract T clone();

	/**
	 * Create a config panel to configure this element
	 */
	protected abstract ProjectConfigPanel<?> builtConfigPanel();

	public abstract String toString();

	/**
	 * Get the config panel
	 */
	public ProjectConfigPanel<?> getConfigPanel() {
		// The panel is built once and reused; if builtConfigPanel returns null, it is tried again
		// on the next call.
		if (panel == null)
			panel = builtConfigPanel();
		return panel;
	}

}
