package com.file.manager.ui;

import com.file.manager.Filepath;

/**
 * chooser qui retient le répertoire du chooser courant
 *
 */
public class CurrentChooser {
	
	/**
	 * One shared chooser. The Filepath overload always replaces it; the other overloads create a
	 * default chooser only when none exists.
	 */
	private static Chooser chooser=null;

	/**
	 * return une nouvelle instance du chooser avec contrainte obligatoire
	 * @param filepath path et name du fichiers par defaut
	 */
	public static Chooser getInstance(Filepath filepath, Chooser.Mode mode, boolean multiSelection) {
		chooser= new Chooser(filepath, mode,multiSelection);
		return chooser;
	}
	/**
	 * Définir le repertoire courrant
	 */
	public static Chooser getInstance(String CurrentFolder) {
		if (chooser==null) chooser = new Chooser();
		// Each call moves the shared chooser's directory, which every holder of it then sees.
		chooser.setCurrentDirectory(CurrentFolder);
		return chooser;
	}

	/**
	 * return l'instance du chooser avec les caractéristiques courantes
	 */
	public static Chooser getInstance() {
		if (chooser==null) chooser = new Chooser();
		return chooser;
	}

	
}
