package com.file.manager.ui;

import com.file.manager.Filepath;

import java.awt.Frame;

/**
 * Un chooser pour saisir l'emplacement et eventuellement le nom de fichier
 * 
 *
 */
public class ChooserPath {

	private Chooser chooser;

	/**
	 * Selection d'un path
	 * 
	 * @param defaultFolder
	 *            dossier par défaut, peux etre null
	 */
	public ChooserPath(Filepath defaultFolder) {
		// The chooser is directory-only, so only folders can be picked.
		chooser = new Chooser(defaultFolder, Chooser.Mode.DIRECTORIES_ONLY);
	}

	/**
	 * Lance le dialog
	 * 
	 * @param parent
	 *            permet de lier la fenetre a un parent
	 * @return true si ok, sinon false
	 */
	public boolean display(Frame parent) {
		// Shown as a save dialog; returns true only when the dialog was approved.
		chooser.showSaveDialog(parent);
		return chooser.isClickOnOk();

	}

	
	/**
	 * @return le filepath selectionne
	 */
	public Filepath getSelectedFilepath() {
		return chooser.getSelectedFilepath();
	}

}
