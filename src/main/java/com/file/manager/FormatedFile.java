package com.file.manager;

import com.file.manager.ui.ChooserFormatedFile;
import com.file.manager.ui.OpenFilePanel;
import com.file.manager.ui.SaverFormatedFile;

import java.awt.Frame;

public abstract class FormatedFile<T> extends MyFile {

	/**
	 * Null unless a subclass assigns them. TouchstoneSaveDialog dereferences the save panel, so
	 * Touchstone must set it.
	 */
	protected FormatedFileConfigPanel openConfigPanel = null;
	protected FormatedFileConfigPanel saveConfigPanel = null;
	protected ChooserFormatedFile chooser = null;
	protected SaverFormatedFile saver = null;

	protected FormatedFile(String extAvailable, String description) {
		super(extAvailable, description);
		// Runs inside the superclass constructor, before subclass field initialisers, so chooser
		// and saver receive a this whose subclass fields are still unset.
		init();
	}

	protected FormatedFile(String[] extAvailable, String description) {
		super(extAvailable, description);
		init();
	}

	protected FormatedFile(String[] extAvailable, String description, String iconPath) {
		super(extAvailable, description, iconPath);
		init();
	}
	
	private void init() {
		chooser = new ChooserFormatedFile(null, this);
		saver = new SaverFormatedFile(null, this);
	}

	public FormatedFileConfigPanel getSaveConfigPanel() {
		return saveConfigPanel;
	}

	public FormatedFileConfigPanel getOpenConfigPanel() {
		return openConfigPanel;
	}
	
	public OpenFilePanel getOpenFilePanel(){
		// A new panel per call, all sharing the single chooser.
		return new OpenFilePanel(getChooser());
	}
	
	public OpenFilePanel getOpenFilePanel(String name){
		return new OpenFilePanel(name, getChooser());
	}
	
	public ChooserFormatedFile getChooser() {
		return chooser;
	}

	public SaverFormatedFile getSaver() {
		return saver;
	}

	/**
	 *  Opens the file at the given filepath<br>
	 */
	public T open(Filepath filepath) throws Exception {
		return open(null, filepath);
	}

	/**
	 * Opens the file at the given filepath; not implemented here
	 * @param parent The parent frame
	 * @return the loaded content
	 */
	public T open(Frame parent, Filepath filepath) throws Exception {
		// Subclasses override this; the overloads without parent delegate here with a null parent.
		throw new Exception("Error: Not implemented in this version.");
	}
	
	/**
	 *  Opens the files at the given filepaths<br>
	 */
	public T[] open(Filepath[] filepath) throws Exception {
		return open(null, filepath);
	}

	/**
	 * Opens the files at the given filepaths; not implemented here
	 * @param parent The parent frame
	 * @return the loaded contents
	 */
	public T[] open(Frame parent, Filepath[] filepath) throws Exception {
		throw new Exception("Error: Not implemented in this version.");
	}

}
