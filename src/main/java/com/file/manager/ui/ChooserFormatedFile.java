package com.file.manager.ui;

import com.file.format.curvesFile.CurvesFile;
import com.file.format.touchstone.TouchstoneFile;
import com.file.manager.Filepath;
import com.file.manager.FormatedFile;
import com.file.manager.FormatedFileConfigPanel;
import com.file.manager.MyFilter;

import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

/**
 * Offers one filter per FormatedFile. The selected filter decides the current format and which
 * open or save config panel is shown.
 */
public class ChooserFormatedFile extends Chooser {

	protected FormatedFile<?>[] formatedFileAvailable;
	protected FormatedFile<?> currentSelectedFormatedFile;
	protected FormatedFileConfigPanel currentConfigPanel = null;
	private boolean modeOpen= false;
	private boolean modeSaver =false;
	
	
	/**
	 * 
	 * @param filepath
	 *            default filepath
	 * @param formatedFile
	 *            a formatedFile
	 */
	public ChooserFormatedFile(Filepath filepath, FormatedFile<?> formatedFile) {
		this(filepath, formatedFile, Chooser.Mode.FILES_ONLY, true);
	}

	/**
	 * 
	 * @param filepath
	 *            default filepath
	 * @param formatedFile
	 *            a formatedFile
	 * @param mode
	 *            mode
	 * @param multiSelection
	 *            autorise la selection multiple
	 */
	public ChooserFormatedFile(Filepath filepath, FormatedFile<?> formatedFile, Chooser.Mode mode, boolean multiSelection) {
		this(filepath, new FormatedFile[] { formatedFile }, mode, multiSelection);
	}

	/**
	 * 
	 * @param filepath
	 *            default filepath
	 * @param formatedFiles
	 *            a list of formatedFile
	 */
	public ChooserFormatedFile(Filepath filepath, FormatedFile<?>[] formatedFiles) {
		this(filepath, formatedFiles, Chooser.Mode.FILES_ONLY, true);
	}

	/**
	 * 
	 * @param filepath
	 *            default filepath
	 * @param formatedFiles
	 *            a list of formatedFile
	 * @param mode
	 *            mode
	 * @param multiSelection
	 *            autorise la selection multiple
	 */
	public ChooserFormatedFile(Filepath filepath, FormatedFile<?>[] formatedFiles, Chooser.Mode mode, boolean multiSelection) {
		// The filters are built statically because they must exist before the superclass
		// constructor runs.
		super(filepath, getFileFilter(formatedFiles), mode, multiSelection);
		formatedFileAvailable = formatedFiles;
		// Accept-all is turned off so every offered filter maps to one of the formats.
		this.chooser.setAcceptAllFileFilterUsed(false);
		// Syncs the current format with the initial filter. No mode flag is set yet, so no config
		// panel is chosen here.
		action_FileFilterChanged();
		this.chooser.addPropertyChangeListener(JFileChooser.FILE_FILTER_CHANGED_PROPERTY,
				new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent evt) {
						action_FileFilterChanged();
					}
				});
	}

	/**
	 * get file filter list
	 * 
	 * @param formatedFile
	 *            a list of formatedFile
	 * @return get a list of filefilter
	 */
	protected static MyFilter[] getFileFilter(FormatedFile<?>[] formatedFile) {
		// Needs a non-null array. There is one filter per format, in the same order.
		MyFilter[] fileFilter = new MyFilter[formatedFile.length];
		for (int i = 0; i < formatedFile.length; i++) {
			fileFilter[i] = formatedFile[i].getFileFilter();
		}
		return fileFilter;
	}

	/**
	 * display dialog
	 */
	public void showOpenDialog() {
		showOpenDialog(null);
	}

	/**
	 * 
	 * @param parent
	 *            java frame parent
	 */
	public void showOpenDialog(Frame parent) {
		// The flags are set before refreshing so the panel matches the open dialog.
		modeOpen=true;
		modeSaver = false;
		action_FileFilterChanged();
		super.showOpenDialog(parent);
	}

	/**
	 * display save dialog
	 */
	public void showSaveDialog() {
		showSaveDialog(null);
	}

	/**
	 * 
	 * @param parent
	 *            java frame parent
	 */
	public void showSaveDialog(Frame parent) {
		// The flags are set before refreshing so the panel matches the save dialog.
		modeOpen=false;
		modeSaver = true;
		action_FileFilterChanged();
		super.showSaveDialog(parent);
	}

	
	
	/**
	 * The option panel is cleared first. When no format's filter equals the selected one,
	 * currentSelectedFormatedFile and currentConfigPanel keep their previous values, and so does
	 * the panel when neither flag is set.
	 */
	protected void action_FileFilterChanged() {

		FileFilter filter = getSelectedFileFilter();
		setOptionPanel(null);
		if (formatedFileAvailable != null) {
			for (int i = 0; i < formatedFileAvailable.length; i++) {
				if (formatedFileAvailable[i].getFileFilter().equals(filter)) {
					currentSelectedFormatedFile = formatedFileAvailable[i];
					if (this.modeSaver)
						currentConfigPanel = currentSelectedFormatedFile.getSaveConfigPanel();
					else if (this.modeOpen)
						currentConfigPanel = currentSelectedFormatedFile.getOpenConfigPanel();
					if (currentConfigPanel != null)
						setOptionPanel(currentConfigPanel.getPanel());
					return;
					
				}
			}
		}
	}

	public FormatedFileConfigPanel getCurrentConfigPanel() {
		return currentConfigPanel;
	}

	/**
	 * Requires a format to have been matched, since currentSelectedFormatedFile starts null.
	 */
	public FormatedFileConfigPanel getSaveConfigPanel() {
		return currentSelectedFormatedFile.getSaveConfigPanel();
	}

	
	/**
	 * Requires a format to have been matched, since currentSelectedFormatedFile starts null.
	 */
	public FormatedFileConfigPanel getOpenConfigPanel() {
		return currentSelectedFormatedFile.getOpenConfigPanel();
	}

	/**
	 * check if the filename have an original extension
	 * @param filename 
	 * @return true if the extension is a original extension
	 */
	public boolean isAvailableFileExtension(String filename) {
		// False while no format has been matched.
		if (currentSelectedFormatedFile != null)
			return currentSelectedFormatedFile.isAvailableExtension(filename);
		else
			return false;
	}

	
	public static void main(String[] args) {
		try {
			// Set System L&F
			UIManager.setLookAndFeel(
					"com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		} catch (Exception e) {
		}
		ChooserFormatedFile p = new ChooserFormatedFile(null
				, new FormatedFile[] { CurvesFile.getInstance(),  TouchstoneFile.getInstance()}, Chooser.Mode.FILES_ONLY, true);
		p.showOpenDialog();
		
		for (File f:p.getSelectedFiles())
			System.out.println(f);

		Chooser c = new Chooser(null
				,  Chooser.Mode.FILES_ONLY, false);
		c.showOpenDialog();
		
		for (File f:c.getSelectedFiles())
			System.out.println(f);
	}

}
