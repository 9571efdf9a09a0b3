package com.britera.mystring;

/**
 * Base of the named constants (layouts, text alignments, orientations): each instance carries a
 * name, given by its subclass, which toString returns.
 */
public abstract class StringInformation {
	private final String name;

	protected StringInformation(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
