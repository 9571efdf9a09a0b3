/*
 * A contract for objects whose visibility is read and set as a three-valued State.
 */
package com.valvaNex.tools;

public interface VisibleItem {
	
    public State isVisible();
    
    public void setVisible(State isVisible);
}
