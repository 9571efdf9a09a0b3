/*
 * Abstract dialog that lays out, inside one desk panel, an optional column of open-file panels
 * (one per given name), the panel of a UtilityConfigPanel and an optional "Save result file"
 * checkbox. Subclasses build each open-file panel, react to a selection by its index and do the
 * work in process. Every display overload ends in the String[] form, which must run before the
 * getters return anything but null. OK hides the dialog, runs process on a new thread, then shows
 * the dialog again on the event thread.
 */
package com.file.manager.ui;

import com.file.manager.Filepath;
import com.valvaNex.InfoBox;
import com.valvaNex.MsgBox;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * ProcessUtilityDialog creates a controller to get file name and selected utility.
 */
public abstract class ProcessUtilityDialog extends MsgBox {

    /**
     * Set by display; null before the first call.
     */
    private UtilityConfigPanel configPanel;

    /**
     * null when display got no names; each index matches the id passed to openFileActionevent.
     */
    protected OpenFilePanel[] openFilePanel;

    protected JCheckBox opSaveFile;

    /**
     * Created only when display is called with saveFileOption true; null otherwise.
     */
    protected ChooserPath savePathChooser;

    /* ============================ CREATOR ================================= */
    /**
     * Creates an Utility window.
     */
    public ProcessUtilityDialog(Frame parent, String name) {
        super(parent, name);
        setResizable(false);
        setBtCancelName("Close");
    }

    /* ======================== PUBLIC METHODS ============================== */
    public UtilityConfigPanel getConfigPanel() {
        return configPanel;
    }

    /**
     * Shows Utility selection box with a file selection and the save option.
     */
    public void display(UtilityConfigPanel configPanel) {
        // Defaults to one file selection plus the save option.
        display(configPanel, true);
    }

    /**
     * Shows a file selection if openFileSelection is true.
     */
    public void display(UtilityConfigPanel configPanel, boolean openFileSelection) {
        display(configPanel, openFileSelection, true);
    }

    /**
     * Shows a file selection if openFileSelection is true.
     */
    public void display(UtilityConfigPanel configPanel, boolean openFileSelection, boolean saveFileOption) {
        if (openFileSelection) {
            // A single panel labelled "Select File:".
            display(configPanel, new String[] { "Select File:" }, saveFileOption);
        } else {
            display(configPanel, (String[]) null, saveFileOption);
        }
    }

    /**
     * Shows one file selection per name if openFile_Name is not null.
     */
    public void display(UtilityConfigPanel configPanel, String[] openFile_Name, boolean saveFileOption) {

        this.configPanel = configPanel;

        JPanel desk = new JPanel(new BorderLayout());

        // Open file panel
        if (openFile_Name != null && openFile_Name.length > 0) {
            openFilePanel = new OpenFilePanel[openFile_Name.length];
            JPanel pOpenFilePanel = new JPanel(new GridLayout(0, 1, 5, 0));
            for (int i = 0; i < openFile_Name.length; i++) {
                // A final copy of the loop index is needed so the listener can capture it.
                final int id = i;
                openFilePanel[i] = getOpenFilePanel(openFile_Name[i]);
                pOpenFilePanel.add(openFilePanel[i]);

                openFilePanel[i].addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent arg0) {
                        // Each panel reports its own index, so subclasses can tell the inputs
                        // apart.
                        openFileActionevent(id);
                    }
                });
            }
            // The titled border is added only when there is more than one input.
            if (openFile_Name.length > 1) {
                pOpenFilePanel.setBorder(BorderFactory.createTitledBorder(" Input Files "));
            }
            desk.add(pOpenFilePanel, BorderLayout.NORTH);
        }

        // Linking back lets the config panel read this dialog's selected files through
        // getSelectedFilepaths.
        this.configPanel.setParent(this);
        desk.add(this.configPanel.getPanel());

        // -- save Option ---------------------------------------------------
        if (saveFileOption) {
            // A new chooser is created on every display call, so an earlier save choice is not
            // kept.
            savePathChooser = new ChooserPath(null);
            opSaveFile = new JCheckBox("Save result file");
            opSaveFile.setSelected(false);
            opSaveFile.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (opSaveFile.isSelected()) {
                        if (savePathChooser.display(null)) {
                            opSaveFile.setText("Save result file (" + savePathChooser.getSelectedFilepath().getLastDirectory(3)
                                    + ")");
                        } else {
                            // A cancelled dialog unticks the box, so no save path counts as
                            // chosen.
                            opSaveFile.setSelected(false);
                        }
                    } else {
                        opSaveFile.setText("Save result file");
                    }
                }
            });
            desk.add(opSaveFile, BorderLayout.SOUTH);
        }
        addPanel(desk);
    }

    /**
     * Executes action on ok button.
     * 
     */
    @Override
    public void okPerformed() {
        // The dialog is hidden while process runs and shown again in the finally block, even if
        // process throws.
        setVisible(false);
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    process();
                } catch (Exception e) {
                    new InfoBox("Error", e.getMessage());
                } finally {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            setVisible(true);
                        }
                    });
                }
            }
        };
        t.start();
    }

    public Filepath[] getSelectedFilepaths() {
        // Returns the selection of the first open-file panel.
        return getSelectedFilepaths(0);
    }

    public Filepath[] getSelectedFilepaths(int id) {
        // Returns null when no open-file panels exist; otherwise id must be a valid index into the
        // array.
        if (openFilePanel != null) {
            return openFilePanel[id].getSelectedFilepath();
        }
        return null;
    }

    /* ========================== ABSTRACT ================================== */
    /**
     * This is the method to override for process implement.
     */
    protected abstract boolean process();

    /**
     * This is the method to override and implement the reaction when a file is
     * selected.
     */
    protected abstract void openFileActionevent(int id);

    /**
     * This is the method to override to create the open file panel with the
     * given name.
     */
    protected abstract OpenFilePanel getOpenFilePanel(String openFile_Name);

    /* =========================== OPEN FILE PANEL ========================== */
    public void setEnabledOpenFilePanel(int id, boolean enabled) {
        // Ids at or past the array length are ignored, as is a call made before any panels exist.
        if (openFilePanel != null && id < openFilePanel.length) {
            openFilePanel[id].setEnabled(enabled);
        }
    }

    public void setVisibleOpenFilePanel(int id, boolean enabled) {
        if (openFilePanel != null && id < openFilePanel.length) {
            openFilePanel[id].setVisible(enabled);
        }
        // Repacks so the dialog resizes to the panel that was shown or hidden.
        pack();
    }
}
