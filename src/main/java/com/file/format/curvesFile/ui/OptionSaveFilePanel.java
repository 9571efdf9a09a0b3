/*
 * A panel with one "Save result file" checkbox. Ticking it opens the chooser's save dialog and
 * keeps the tick only if the user confirms; the label then shows the last three directories of the
 * chosen path. getPathFile returns that path while the box is ticked and null otherwise.
 */
package com.file.format.curvesFile.ui;

import com.file.manager.Filepath;
import com.file.manager.ui.Chooser;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class OptionSaveFilePanel extends JPanel {

	protected Chooser chooser;
	protected JCheckBox opSaveFile;

	public OptionSaveFilePanel() {
		this((Filepath) null);
	}

	public OptionSaveFilePanel(Filepath filepath) {
		this(new Chooser(filepath, Chooser.Mode.FILES_ONLY, false));
	}

	public OptionSaveFilePanel(Chooser pathChooser) {
		super(new BorderLayout(5, 5));

		chooser = pathChooser;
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
						opSaveFile.setText("Save result file (" + chooser.getSelectedFilepath().getLastDirectory(3) + ")");
					} else {
						opSaveFile.setSelected(false);
					}
				}
				// This check runs after the dialog branch as well, so a cancelled dialog, which
				// unticks the box, also resets the label to plain text.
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
		return null;
	}

}
