/*
 * Wraps a subclass's option panel in a desk panel whose framing depends on the constructor
 * arguments. With no option name the desk gets the title " Option ". With a name but no parent
 * dialog the name becomes the title. With both, a checkbox shows or hides the option panel and
 * repacks the dialog. Subclasses install their content with setPanel and receive file updates
 * through update.
 */
package com.file.manager.ui;

import com.file.manager.Filepath;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * UtilityConfigPanel holds a JPanel to set parameters or options to select and
 * process some data.
 */
public abstract class UtilityConfigPanel {

	private JPanel configPanel;

	/**
	 * The outer panel that getPanel returns and the dialog places in its layout.
	 */
	private JPanel desk;

	/**
	 * Exists only when both a name and a parent were given; otherwise isSelected always returns
	 * true.
	 */
	private JCheckBox option;

	private String[] fileExtensionAvailable = null;

	protected ProcessUtilityDialog parent = null;

	public UtilityConfigPanel(ProcessUtilityDialog parent) {
		this(null, parent);
	}

	public UtilityConfigPanel(String nameOption, ProcessUtilityDialog parent) {
		configPanel = new JPanel();

		setParent(parent);

		desk = new JPanel(new BorderLayout());
		if (nameOption == null) {
			desk.setBorder(BorderFactory.createTitledBorder(" Option "));
		} else if (parent == null) {
			desk.setBorder(BorderFactory.createTitledBorder(nameOption));
		} else {
			option = new JCheckBox(nameOption);
			desk.add(option, BorderLayout.NORTH);
			option.setSelected(false);
			option.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					// Repacking lets the dialog grow or shrink to fit the shown or hidden options.
					setVisible(option.isSelected());
					if (getParent() != null) {
						getParent().pack();
					}
				}
			});
		}
		desk.add(configPanel);
	}

	public abstract void update(int id, Filepath[] filepath);

	public void setParent(ProcessUtilityDialog parent) {
		this.parent = parent;
	}

	public ProcessUtilityDialog getParent() {
		return parent;
	}

	public Filepath[] getSelectedFilepath() {
		// Needs a parent, set either here or by ProcessUtilityDialog.display; reads the first file
		// panel's selection.
		return parent.getSelectedFilepaths();
	}

	protected void setPanel(JPanel panel) {
		this.configPanel = panel;
		desk.add(configPanel);
		if (option != null) {
			// Applies the current checkbox state to the new panel, so it starts hidden while the
			// box is unticked.
			setVisible(option.isSelected());
		}
	}

	public void setFileExtensionAvailable(String[] fileExtensionAvailable) {
		this.fileExtensionAvailable = fileExtensionAvailable;
	}

	public String[] getFileExtensionAvailable() {
		return fileExtensionAvailable;
	}

	public void setVisible(boolean enabled) {
		configPanel.setVisible(enabled);
	}

	public JPanel getPanel() {
		return desk;
	}

	public boolean isSelected() {
		if (option != null) {
			return option.isSelected();
		}
		// Without a checkbox, the options always count as selected.
		return true;
	}

}
