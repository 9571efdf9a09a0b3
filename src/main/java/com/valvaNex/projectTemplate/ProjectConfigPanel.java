/*
 * Config panel that keeps a link to the main panel it is shown in; MainPanel.refreshConfigPanel
 * sets this link before adding the panel.
 */
package com.valvaNex.projectTemplate;

import com.eldavel.configPanel.ConfigPanel;

public abstract class ProjectConfigPanel<T extends MainPanel<?, ?>> extends ConfigPanel {

	private T mainPanel;

	public ProjectConfigPanel() {
		super();
	}

	public void setMainPanel(T mainPanel) {
		this.mainPanel = mainPanel;
	}

	public T getMainPanel() {
		return this.mainPanel;
	}

}
