/*
 * Shows a "Save result file" checkbox tied to a folder-only chooser. Ticking it opens a save
 * dialog; on OK the label shows part of the chosen path, and on cancel the box is unticked again.
 * getPathFile gives the chosen path only while the box is ticked.
 */
package com.file.manager.ui;

import com.file.manager.Filepath;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * OptionSaveFilePanel creates a JPanel to select an option and a file and
 * display if the file has been selected and get the path and the selected file.
 */
public class OptionSaveFilePanel extends JPanel {

	protected Chooser chooser;

	protected JCheckBox opSaveFile;

	public OptionSaveFilePanel() {
		this((Filepath) null);
	}

	public OptionSaveFilePanel(Filepath filepath) {
		// A null filepath is passed on unchanged to the chooser.
		this(new Chooser(filepath, Chooser.Mode.FILES_ONLY, false));
	}

	public OptionSaveFilePanel(Chooser pathChooser) {
		super(new BorderLayout(5, 5));

		chooser = pathChooser;

		// The chooser is set up here, before any dialog opens.
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.setModeFolderOnly();

		opSaveFile = new JCheckBox("Save result file");
		opSaveFile.setSelected(false);
		opSaveFile.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (opSaveFile.isSelected()) {
					chooser.showSaveDialog();
					if (chooser.isClickOnOk()) {
						opSaveFile.setText("Save result file ("
								+ chooser.getSelectedFilepath()
										.getLastDirectory(3) + ")");
					} else {
						// Unticking on cancel lets the check below reset the label.
						opSaveFile.setSelected(false);
					}
				}

				// Checked again after the dialog, so both a manual untick and a cancelled dialog
				// restore the plain label.
				if (!opSaveFile.isSelected()) {
					opSaveFile.setText("Save result file");
				}
			}
		});
		add(opSaveFile, BorderLayout.SOUTH);
	}

	public String getPathFile() {
		if (opSaveFile.isSelected()) {
			return chooser.getSelectedFilepath().getPath();
		}
		// null when the box is unticked, even if a path was chosen earlier.
		return null;
	}
}
