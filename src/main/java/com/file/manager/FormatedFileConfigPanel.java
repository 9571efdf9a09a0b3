/*
 * Builds a subclass's option panel on the first getPanel call and returns that same instance
 * afterwards.
 */
package com.file.manager;

import javax.swing.JPanel;

public abstract class FormatedFileConfigPanel {
	protected JPanel configPanel = null;
	protected abstract JPanel buildConfigPanel();
	
	public JPanel getPanel() {
		if (configPanel==null) {
			configPanel = buildConfigPanel();
		}
		return configPanel;
	}
}
