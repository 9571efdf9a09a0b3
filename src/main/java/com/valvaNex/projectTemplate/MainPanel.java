package com.valvaNex.projectTemplate;

import com.valvaNex.projectTemplate.view.View;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Main panel of a window
 * 
 * Contains a config panel
 * 
 * @param <T>
 *            The type of this object
 * @param <M>
 *            The type of the menu bar
 */
public abstract class MainPanel<T extends MainPanel<T, M>, M extends MyMenuBar>
		extends JPanel {

	private MyGui<M, T> gui;// The Gui that contains this main panel

	private JPanel configPanel; // The config panel.

	/**
	 * Construc a new main panel
	 * 
	 * @param gui
	 *            The ui which contains this panel
	 */
	public MainPanel(MyGui<M, T> gui) {
		super(new BorderLayout());
		this.gui = gui;
		// Holds at most one element's config panel, which refreshConfigPanel swaps.
		configPanel = new JPanel(new BorderLayout());
	}

	/**
	 * @return The gui which contains this panel
	 */
	public MyGui<M, T> getGui() {
		return gui;
	}

	/**
	 * Refresh the main panel
	 */
	public abstract void refresh();

	public abstract boolean removeElt(Object elt);

	public abstract boolean removeAllElt();

	public JPanel getConfigPanel() {
		return configPanel;
	}

	public void refreshConfigPanel(Elt<?> configDrawable) {
		// The old panel is cleared first, so a null element or a null panel leaves the area empty.
		configPanel.removeAll();

		if (configDrawable != null) {
			ProjectConfigPanel panel = configDrawable.getConfigPanel();
			if (panel != null) {
				// The owner is set before refreshPanel, so the panel can reach its main panel
				// while refreshing.
				panel.setMainPanel(this);
				configPanel.add(panel.getPanel());
				panel.refreshPanel();
			}
		}

		configPanel.repaint();
		// Packs the window, so it resizes to the new config panel.
		getGui().refresh();
	}

	/**
	 * Display a view
	 */
	public void displayView(View<?> view) {
		if (view != null) {
			refreshConfigPanel(view.getData());
			view.refreshView();
		} else {
			refreshConfigPanel(null);
		}
	}

}
