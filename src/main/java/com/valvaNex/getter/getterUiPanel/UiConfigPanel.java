/*
 * Holds the edited value elt; setElt stores it, refreshes the panel and always returns true.
 */
package com.valvaNex.getter.getterUiPanel;

public abstract class UiConfigPanel<T> extends ToolConfigPanel {

	protected T elt;

	public UiConfigPanel(String name, T elt) {
		super(name);
		this.elt = elt;
	}

	public boolean setElt(T e) {
		elt = e;
		refreshPanel();
		return true;
	}

	public T getElt() {
		return elt;
	}
}
