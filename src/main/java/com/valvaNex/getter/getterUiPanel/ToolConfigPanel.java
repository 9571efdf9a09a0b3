/*
 * Base for config panels shown in a MsgBox: when OK is pressed, open runs initElt before the
 * dialog's own OK handling, and it returns whether OK was clicked.
 */
package com.valvaNex.getter.getterUiPanel;

import com.eldavel.configPanel.ConfigPanel;
import com.valvaNex.MsgBox;

public abstract class ToolConfigPanel extends ConfigPanel {
	public ToolConfigPanel(String name) {
		super(name);
	}

	public abstract void initElt();

	public boolean open(boolean modal) {
		String name = getName();
		if (name == null || name.length() < 1){
			name = "Config Panel";
		}
		MsgBox msgBox = new MsgBox(name, getPanel(), modal, bts) {
			public void okPerformed() {
				initElt();
				super.okPerformed();
			}
		};
		return msgBox.click_Ok();
	}
}
