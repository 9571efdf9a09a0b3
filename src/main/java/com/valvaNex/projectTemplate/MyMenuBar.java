package com.valvaNex.projectTemplate;

import javax.swing.JMenuBar;

/**
 * General interface for the menu bar in the GUI (Graphical User Interface) fo a
 * project
 * 
 * 
 */
public interface MyMenuBar {

	/**
	 * Return a pointer to the MenuBar of the Gui
	 */
	public JMenuBar getMenuBar();

}
