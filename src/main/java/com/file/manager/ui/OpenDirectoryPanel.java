package com.file.manager.ui;

/**
 * OpenDirectoryPanel creates a JPanel to select a directory and display selected
 * filepath.
 */
public class OpenDirectoryPanel extends OpenFilePanel {

	public OpenDirectoryPanel(String name) {
		super(name, null, 12);
	}

	@Override
	protected void checkChooser() {
		if (chooser == null) {
			chooser = new Chooser(Chooser.Mode.DIRECTORIES_ONLY);
		}
	}

	public void setSelectedPath(String defaultDirectory) {
		checkChooser();
		chooser.setCurrentDirectory(defaultDirectory);
		setDisplayFilename(defaultDirectory);
	}

}
