/*
 * Save dialog for Touchstone files: it sets the chooser's option panel from the shared
 * TouchstoneFile config panel, and its getters cast getConfigPanel() to TouchstoneSaveConfigPanel,
 * so any other type throws ClassCastException.
 */
package com.file.format.touchstone.io;

import com.file.format.touchstone.TouchstoneFile;
import com.file.manager.Filepath;
import com.file.manager.ui.SaverFormatedFile;

public class TouchstoneSaveDialog extends SaverFormatedFile {

	public TouchstoneSaveDialog(Filepath filepath) {
		super(filepath, TouchstoneFile.getInstance());
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.setOptionPanel(TouchstoneFile.getInstance().getSaveConfigPanel().getPanel());
	}
	
	public double getZ0value() {
		return ((TouchstoneSaveConfigPanel)getConfigPanel()).getZ0value();
	}
	
	public TouchstoneSaveConfigPanel.FILEFORMAT getFormat() {
		return ((TouchstoneSaveConfigPanel)getConfigPanel()).getFormat();
	}
}
