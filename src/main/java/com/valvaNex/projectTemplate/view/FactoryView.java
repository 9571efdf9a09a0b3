/*
 * Provides a static getView entry point, whose body here returns null for every element.
 */
package com.valvaNex.projectTemplate.view;

import com.valvaNex.projectTemplate.Elt;

/**
 * Factory to built View
 *
 */
public abstract class FactoryView {
	
	public static View<Elt> getView(final Elt element) {
		View<Elt> res = null;
		
		return res;
	}
}
