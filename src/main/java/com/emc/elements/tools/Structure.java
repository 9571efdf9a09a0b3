package com.emc.elements.tools;

/**
 * TrackStructure matches toString() against the simple names of a formula's inner classes.
 */
public interface Structure {
	/** Give the number of parameters needed for create this structure
	 * @return {@link Integer} number*/
	int getNbParam();
	
	/** Give the method name of the current structure.
	 * @return {@link String}Methode name*/
	String getMethodeName();
}
