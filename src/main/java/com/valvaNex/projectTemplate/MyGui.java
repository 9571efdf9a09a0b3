/*
 * Builds a window's content and shows it. The constructor puts an empty desk panel into the
 * window. display then sets the look and feel, starts the shared software config if it is not yet
 * running, creates the main panel through the subclass's builtProjectPanel, sets the title and
 * shows the window. getProjectPanel is the one place the main panel is created and added to the
 * desk. refresh repacks the window after its layout changes.
 */
package com.valvaNex.projectTemplate;

import com.valvaNex.MyWindows;
import com.britera.SoftwareConfig;

import java.awt.BorderLayout;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * User GUI
 * 
 * @param <T>
 *            The type of the menu bar
 */
public abstract class MyGui<T extends MyMenuBar, M extends JPanel> {

	private MyWindows win;
	private T menuBar;

	// Main,Render and Other panels
	private JPanel desk;
	private M mainPanel;

	public MyGui(MyWindows win) {

		this.win = win;

		desk = new JPanel(new BorderLayout());
		mainPanel = null;

		win.getContentPane().add(desk);
	}

	/**
	 * Show the user modeler
	 */
	public void display(String progName, String progVersion, String progYear) {

		// If the look and feel class cannot be loaded, the exception is swallowed and the current
		// look and feel stays.
		try {
			UIManager
					.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		} catch (Exception e) {
		}

		// Software config
		if (!SoftwareConfig.isInit())
			SoftwareConfig.init(win, progName, progVersion, progYear);
		else
			System.out
					.println("!!! Warning - SoftwareConfig : an instance of software config "
							+ "already running.");

		// The title ends with the given year, a dash and the current four-digit year.
		DateFormat dateFormat = new SimpleDateFormat("yyyy");
		// displays today date
		Date date = new Date();
		String today = dateFormat.format(date);

		String title = progName + ". V"
				+ progVersion + " - by Acme Lab - @"
				+ progYear + "-" + today;

		// Creates and adds the main panel before the window is shown, so the window is packed
		// around its content.
		getProjectPanel();
		win.setTitle(title);
		win.display();
	}

	public void refresh() {
		win.pack();
	}

	/**
	 * Puts the Swing menu bar into the window; getMenuBar returns null until a subclass calls
	 * this.
	 */
	protected void setMenuBar(T menuBar) {
		this.menuBar = menuBar;
		win.setJMenuBar(menuBar.getMenuBar());
	}

	public T getMenuBar() {
		return menuBar;
	}

	protected abstract M builtProjectPanel();

	/**
	 * Return the main panel of the project.
	 * 
	 * @return the project panel
	 */
	public M getProjectPanel() {
		// The panel is created and added to the desk only on the first call, and refresh repacks
		// the window to fit it.
		if (mainPanel == null) {
			mainPanel = builtProjectPanel();
			desk.add(mainPanel);
			refresh();
		}
		return mainPanel;
	}

	public MyWindows getWindows() {
		return win;
	}
}
