/*
 * Wraps a ChooserFormatedFile created in files-only mode to pick where a formatted file is saved.
 * Callers call display, check isClickOnOk, then read the result. getSelectedFilepath sets the
 * extension of the chooser's selected format on the path before returning it, while getFilepath
 * returns the chooser's path unchanged.
 */
package com.file.manager.ui;

import com.file.manager.Filepath;
import com.file.manager.FormatedFile;
import com.file.manager.FormatedFileConfigPanel;

/**
 * This class shows a save dialog to select where to save a formated file.
 */
public class SaverFormatedFile {

    protected ChooserFormatedFile chooser;

    // ====================================================================
    // creator
    public SaverFormatedFile(Filepath filepath, FormatedFile<?> file) {
        chooser = new ChooserFormatedFile(filepath, file, Chooser.Mode.FILES_ONLY, false);
    }

    // ====================================================================
    // public methods

    public void display() {
        chooser.showSaveDialog();
    }

    public void setSelectedFolderOnly() {
        // Switches the chooser to directories only; call this before display for it to apply to
        // the dialog.
        chooser.setMode(Chooser.Mode.DIRECTORIES_ONLY);
    }

    public void setSelectedFile(Filepath filepath) {
        chooser.setSelectedFile(filepath);
    }

    public FormatedFileConfigPanel getConfigPanel() {
        return chooser.getSaveConfigPanel();
    }

    public Filepath getSelectedFilepath() {
        Filepath filepath = chooser.getSelectedFilepath();
        // Changes the Filepath object the chooser returned, then returns that same object.
        filepath.setExtension(chooser.getSelectedFileExtension());
        return filepath;
    }

    public boolean isClickOnOk() {
        return chooser.isClickOnOk();
    }

    public void setFileName(String filename) {
        chooser.setSelectedName(filename);
    }

    public Filepath getFilepath() {
        return chooser.getSelectedFilepath();
    }
}
