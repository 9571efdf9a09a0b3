/*
 * Shows a label, a read-only text field and a Browse button for picking files or a folder through
 * a Chooser. Each public constructor runs the private one to build the widgets and then creates
 * the Chooser with the given filters. Browse clears the field and opens the dialog; on OK it shows
 * the chosen name and marks a selection. The selection getters return empty results until a
 * selection is marked.
 */
package com.valvaNex.getter;

import com.file.manager.Filepath;
import com.file.manager.MyFilter;
import com.file.manager.ui.Chooser;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

@SuppressWarnings("serial")
public class GetFilenamePanel extends JPanel {

	private Chooser chooser;
	private JTextField scanName;
	private JLabel lblname;
	private JButton btBrowse;
	private boolean fileSelected;
	private ActionListener actionListener;

	public GetFilenamePanel(String name, String extension) {
		this(name, new String[] { extension });
	}

	public GetFilenamePanel(String name, String[] extensions) {
		this(name);
		chooser = new Chooser(null, extensions, Chooser.Mode.FILES_ONLY, false);
	}

	public GetFilenamePanel(String name, MyFilter extension) {
		this(name);
		chooser = new Chooser(null, extension, Chooser.Mode.FILES_ONLY, false);
	}

	public GetFilenamePanel(String name, MyFilter[] extensions) {
		this(name);
		chooser = new Chooser(null, extensions, Chooser.Mode.FILES_ONLY, false);
	}

	/**
	 * Leaves chooser null; every public constructor assigns it right after, and the methods that
	 * delegate to it need it set.
	 */
	private GetFilenamePanel(String name) {

		super(new FlowLayout(5));

		chooser = null;
		actionListener = null;
		btBrowse = new JButton("Browse");
		lblname = new JLabel(name);

		btBrowse.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				openfile();
				// The registered listener is notified after every Browse click, whether cancelled
				// or not, and receives a null event; actionEvent, by contrast, runs only on OK.
				GetFilenamePanel.this.actionPerformed();
			}
		});

		// Scan_name --------------------------------
		scanName = new JTextField(25);
		scanName.setEditable(false);
		fileSelected = false;

		// Insertion -------------------------------
		add(lblname);
		add(scanName);
		add(btBrowse);
	}

	public void setFieldNameVisible(boolean state) {
		scanName.setVisible(state);
	}

	public boolean isClickOnOk() {
		return chooser.isClickOnOk();
	}

	public void setMultiFileSelection(boolean state) {
		chooser.setMultiFileSelection(state);
	}

	public void addActionListener(ActionListener actionListener) {
		// Only one listener is kept; a later call replaces the earlier one.
		this.actionListener = actionListener;
	}

	private void actionPerformed() {
		if (actionListener != null)
			actionListener.actionPerformed(null);
	}

	/**
	 * Changes the visible label text rather than the component's name.
	 */
	@Override
	public void setName(String name) {
		lblname.setText(name);
	}

	/**
	 * Marks a selection as made and shows the chooser's name, even though only a directory was
	 * set.
	 */
	public void setCurrentDirectory(Filepath filepath) {
		chooser.setCurrentDirectory(filepath.toString());
		updateFilename();
	}

	public void setSelectedFile(Filepath filepath) {
		chooser.setSelectedFile(filepath);
		updateFilename();
	}

	public void setModeFile() {
		chooser.setModeFileOnly();
	}

	public void setModeFolder() {
		chooser.setModeFolderOnly();
	}

	public Filepath getSelectedFile() {
		return isFileSelected() ? chooser.getSelectedFilepath() : new Filepath("");
	}

	public Filepath[] getSelectedFiles() {
		return isFileSelected() ? chooser.getSelectedFilePaths() : new Filepath[0];
	}

	public String getFolderName() {
		Filepath[] filepath = getSelectedFiles();
		// Returns the last directory of the first selected path, or null when nothing is selected.
		if (filepath != null && filepath.length > 0)
			return filepath[0].getLastDirectory(1);
		return null;
	}

	protected void openfile() {
		razFilename();

		chooser.showOpenDialog();
		if (chooser.isClickOnOk()) {
			updateFilename();
			actionEvent();
		}
	}

	private void razFilename() {
		scanName.setText("");
		fileSelected = false;
	}

	private void updateFilename() {
		scanName.setText(chooser.getName());
		fileSelected = true;
	}

	public boolean isFileSelected() {
		return fileSelected;
	}

	/**
	 * Empty hook that openfile calls only when the dialog ends with OK; subclasses can override
	 * it.
	 */
	public void actionEvent() {
	}

	public void setAcceptAllFileFilterUsed(boolean enable) {
		chooser.setAcceptAllFileFilterUsed(enable);
	}

	public void setExtension(String fileFilter) {
		chooser.setFileFilter(fileFilter);
	}

	/**
	 * Also disables Browse, the only control here that changes the selection, since the text field
	 * is not editable.
	 */
	@Override
	public void setEnabled(boolean state) {
		super.setEnabled(state);
		btBrowse.setEnabled(state);
	}

	@Override
	public String toString() {
		return getSelectedFile().toString();
	}

}
