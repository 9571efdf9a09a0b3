/*
 * Builds one row with a label, a read-only text field and a Browse button for picking files. A
 * Browse click creates a files-only chooser if none was given and shows its open dialog. On OK it
 * disables the panel and calls progressOpenFile on a new thread. That method queues a Swing
 * event-thread task that writes a short form of the selection into the field and then notifies the
 * registered listener. Any exception from progressOpenFile is shown in an InfoBox, and the panel
 * is re-enabled on the event thread whether or not the work failed.
 */
package com.file.manager.ui;

import com.file.manager.Filepath;
import com.valvaNex.InfoBox;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * OpenFilePanel creates a JPanel to select a file and display selected file
 * path.
 */
public class OpenFilePanel extends JPanel {

	private JLabel name;

	private JTextField fileName;

	private JButton btBrowse;

	/**
	 * Stays null until a constructor receives one or checkChooser creates one; subclasses override
	 * checkChooser to pick a different mode.
	 */
	protected Chooser chooser;

	/**
	 * Only one listener is kept: each addActionListener call replaces the previous one.
	 */
	private ActionListener actionListener;

	public OpenFilePanel() {
		this("File", null);
	}

	public OpenFilePanel(String name) {
		this(name, null);
	}

	public OpenFilePanel(Chooser chooser) {
		this("File", chooser);
	}

	public OpenFilePanel(String name, Chooser chooser) {
		this(name, chooser, 38);
	}

	/**
	 * length is the text field's column count; the public constructors pass 38.
	 */
	protected OpenFilePanel(String name, Chooser chooser, int length) {
		// One column of rows; the negative vertical gap pulls stacked rows closer together.
		super(new GridLayout(0, 1, 5, -5));
		this.chooser = chooser;
		this.name = new JLabel(name);
		fileName = new JTextField(length);
		// Disabled so the field only displays the selection and cannot be typed into.
		fileName.setEnabled(false);
		btBrowse = new JButton("Browse");

		JPanel l1 = new JPanel(new FlowLayout(5));
		l1.add(this.name);
		l1.add(fileName);
		l1.add(btBrowse);
		add(l1);

		actionListener = null;

		btBrowse.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				selectedFileAction();
			}
		});
	}

	@Override
	public String getName() {
		return name.getText();
	}

	/**
	 * Reads the chooser directly, so a chooser must already exist, either passed in or created by
	 * a Browse click or setMultiFileSelection.
	 */
	public Filepath[] getSelectedFilepath() {
		return chooser.getSelectedFilePaths();
	}

	public String getSelectedPath() {
		return chooser.getSelectedPath();
	}

	/**
	 * Creates the chooser first so the flag is in place before the first dialog opens.
	 */
	public void setMultiFileSelection(boolean state) {
		checkChooser();
		chooser.setMultiFileSelection(state);
	}

	public void addActionListener(ActionListener actionListener) {
		this.actionListener = actionListener;
	}

	protected void checkChooser() {
		if (chooser == null) {
			chooser = new Chooser(Chooser.Mode.FILES_ONLY);
		}
	}

	/**
	 * The listener always receives a null event, so it must not read the event.
	 */
	protected void selectedFileActionEvent() {
		if (actionListener != null) {
			actionListener.actionPerformed(null);
		}
	}

	@Override
	public void setEnabled(boolean state) {
		// The text field is not touched, so it stays disabled whatever state is passed.
		btBrowse.setEnabled(state);
		name.setEnabled(state);
		super.setEnabled(state);
	}

	@Override
	public void setVisible(boolean state) {
		btBrowse.setVisible(state);
		name.setVisible(state);
		super.setVisible(state);
	}

	public void setDisplayFilename(String name) {
		// A null or empty name shows the placeholder "Selected file..." instead.
		if (name == null || name.length() < 1) {
			fileName.setText("Selected file...");
		} else {
			fileName.setText(name);
		}
	}

	private void selectedFileAction() {
		// Resets the field first, so cancelling the dialog leaves the placeholder showing.
		setDisplayFilename(null);
		checkChooser();
		chooser.showOpenDialog();
		if (chooser.isClickOnOk()) {
			setDisplayFilename("Waiting...");
			// Blocks another Browse click while the background work runs; the finally block below
			// re-enables it.
			setEnabled(false);
			Thread t = new Thread() {
				@Override
				public void run() {
					try {
						progressOpenFile();
					} catch (Exception e) {
						// This runs on the worker thread, so Swing work is queued onto the event
						// thread.
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								new InfoBox("Error", e.getMessage());
							}
						});
					} finally {
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								setEnabled(true);
							}
						});
					}
				}
			};
			t.start();
		}
	}

	/**
	 * Runs on the worker thread; the selection is read here and the display work is queued, so the
	 * listener fires only after the text is set.
	 */
	protected void progressOpenFile() throws Exception {
		final Filepath[] filepath = getSelectedFilepath();
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				try {
					if (filepath.length == 1) {
						// For one selection, show only the file name when there is one, otherwise
						// the path.
						if (filepath[0].getFile().length() > 0) {
							setDisplayFilename(filepath[0].getFile());
						} else {
							String path = filepath[0].getPath();
							// Long paths are shortened: a 60-character path shows its first 15
							// characters, "..." and its last 35, which is 53 characters.
							if (path.length() > 50) {
								setDisplayFilename(path.substring(0, 15) + "..."
										+ path.substring(path.length() - 35));
							} else {
								setDisplayFilename(path);
							}
						}
					} else {
						// For several files, show the chooser's path followed by the count, such
						// as " (3)".
						setDisplayFilename(new Filepath(chooser
								.getSelectedPath(), "").getPathname()
								+ " (" + filepath.length + ")");
					}

				} catch (Exception e) {
					setDisplayFilename("!!! Eroor during loading file !!!");
					// Returning here skips the listener, so it is notified only after a successful
					// display update.
					return;
				}
				selectedFileActionEvent();
			}
		});

	}
}
