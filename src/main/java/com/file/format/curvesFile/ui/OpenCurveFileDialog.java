/*
 * Shows a modal two-step dialog for importing a curve file. Step one lets the user set how many
 * leading lines to skip, choose delimited or fixed-width data and preview up to 150 lines. Next
 * refreshes the matching config panel with the file and skip count and swaps it into the center,
 * and Previous swaps step one back. The constructor blocks in setVisible until exit closes the
 * dialog; the caller then reads getCurves and, for several files, applyForAllFile, with the
 * canceled flag set by exit deciding whether getCurves builds curves at all.
 */
package com.file.format.curvesFile.ui;

import com.file.format.curvesFile.ui.tool.ConfigDelimitedPanel;
import com.file.format.curvesFile.ui.tool.ConfigFixedStepPanel;
import com.file.manager.Filepath;
import com.file.manager.ReaderFile;
import com.valvaNex.MsgBox;
import com.zenveza.curve.data.list.Curves;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Dialog open.
 */
public class OpenCurveFileDialog extends JDialog {

    /** Default Serial ID. */
    private static final long serialVersionUID = 1767923256704117462L;

    /** RadioButton group of the separation type.<br> */
    private final JRadioButton rbDelimiter = new JRadioButton("Delimiter");
    /**
     * Disabled in the constructor, so the user cannot pick the fixed-width mode.
     */
    final private JRadioButton rbFixedWidth = new JRadioButton("Fixed Width");

    /** Panel for the configuration of the delimitor type file. */
    private ConfigDelimitedPanel configDelimitedPanel = new ConfigDelimitedPanel();
    private ConfigFixedStepPanel configFixedStepPanel = new ConfigFixedStepPanel();
    /** Main panel of the dialog.<br> */
    private JPanel desk = new JPanel();

    /** Panel of display the first characters of the file.<br> */
    private JPanel pDataOverview = new JPanel();

    /** Panel who contains the buttons.<br> */
    private JPanel zoneBt = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 5));

    /** Buttons of the components.<br> */
    private JButton btCancel = new JButton("Cancel");
    private JButton btPrev = new JButton("Previous");
    private JButton btNext = new JButton("Next");
    private JButton btOk = new JButton("OK");

    /** Field of Number of remove line.<br> */
    private JTextField NbRemoveLine = new JTextField(6);

    /**
     * Set by exit; getCurves returns null while it is true.
     */
    private boolean canceled = false;

    /**
     * Null when the dialog handles a single file, which applyForAllFile checks before reading it.
     */
    private JCheckBox openAllFiles;

    /**
     * Creates a modal dialog.<br>
     * Constructor of the Dialog.
     * @param parent Frame call of this dialog.
     * @param filename File to open.
     */
    public OpenCurveFileDialog(Frame parent, Filepath filename) {
        // Passing one file means no apply-to-all checkbox is shown.
        this(parent, filename, 1);
    }

    public OpenCurveFileDialog(Frame parent, Filepath filename, int nbFile) {
        super(parent, "Convertion", true);

        rbDelimiter.setSelected(true);
        ButtonGroup group1 = new ButtonGroup();
        group1.add(rbDelimiter);
        group1.add(rbFixedWidth);
        rbFixedWidth.setEnabled(false);


        //------------ First Step Dilaog
        //---- Panel of nb of line suppresion.
        JPanel pLineSup = new JPanel();
        pLineSup.setLayout(new FlowLayout(FlowLayout.LEFT));
        pLineSup.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pLineSup.add(new JLabel("Select number of line not taking into acount : "));
        pLineSup.add(NbRemoveLine);
        // Runs after rbDelimiter was selected above, so the initial skip count comes from
        // ConfigDelimitedPanel.getFirstLine; moving this line before that selection would leave it
        // at 0.
        NbRemoveLine.setText(getInitNbRemoveLine(filename) + "");

        //---- Display Data Part
        JTextArea tatext = new JTextArea(5, 40);
        tatext.setAutoscrolls(true);
        // Keeps the preview read-only.
        tatext.setEnabled(false);
        JScrollPane sTatext = new JScrollPane(tatext, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

        JPanel pTypeDataL = new JPanel();
        pTypeDataL.setLayout(new GridLayout(2, 1));
        pTypeDataL.add(rbDelimiter);
        pTypeDataL.add(rbFixedWidth);

        JPanel pTypeDataR = new JPanel();
        pTypeDataR.setLayout(new GridLayout(2, 1));
        pTypeDataR.add(new JLabel("All fields are separed by characters like Comma or Tab."));
        pTypeDataR.add(new JLabel("All fields are aligned in column (With defined number of characters)."));

        JPanel pTypeData = new JPanel();
        pTypeData.setBorder(BorderFactory.createTitledBorder(" Type of data "));
        pTypeData.setLayout(new BorderLayout(40, 0));
        pTypeData.add(pTypeDataL, BorderLayout.WEST);
        pTypeData.add(pTypeDataR);

        pDataOverview.setLayout(new BorderLayout());
        pDataOverview.add(new JLabel(" Overview of Data : "), BorderLayout.NORTH);
        pDataOverview.add(sTatext);

        JPanel pStep1Conf = new JPanel();
        pStep1Conf.setLayout(new BorderLayout(5, 5));
        pStep1Conf.add(pLineSup, BorderLayout.NORTH);
        pStep1Conf.add(pTypeData, BorderLayout.CENTER);

        JPanel pStep1 = new JPanel();
        pStep1.setLayout(new BorderLayout(5, 5));
        pStep1.add(pStep1Conf, BorderLayout.NORTH);
        pStep1.add(pDataOverview, BorderLayout.CENTER);


        // Construction des boutons d'action.
        btOk.setEnabled(false);
        btOk.setEnabled(false);
        btOk.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                exit(true);
            }
        });

        btCancel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                exit(false);
            }
        });

        btPrev.setEnabled(false);
        btPrev.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // Branches on whether a mode button is enabled, not selected. Each branch removes
                // the config panel, restores step one and resets the buttons so only Next leads
                // forward again.
                if (rbDelimiter.isEnabled()) {
                    desk.remove(configDelimitedPanel);
                    desk.add(pStep1, BorderLayout.CENTER);
                    desk.revalidate();
                    desk.repaint();
                    btPrev.setEnabled(false);
                    btNext.setEnabled(true);
                    btOk.setEnabled(false);
                } else if (rbFixedWidth.isEnabled()) {
                    desk.remove(configFixedStepPanel);
                    desk.add(pStep1, BorderLayout.CENTER);
                    desk.revalidate();
                    desk.repaint();
                    btPrev.setEnabled(false);
                    btNext.setEnabled(true);
                    btOk.setEnabled(false);
                } else {
                    new MsgBox(null, "Error", "No option selected.");
                }
                // Resizes the dialog to fit the content that was just swapped in.
                pack();
            }
        });

        btNext.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                if (rbDelimiter.isEnabled()) {
                    // The config panel is refreshed with the current skip count each time Next is
                    // pressed, so edits made in step one take effect before it is shown.
                    configDelimitedPanel.refresh(filename, getRemoveLine());
                    desk.remove(pStep1);
                    desk.add(configDelimitedPanel, BorderLayout.CENTER);
                    desk.revalidate();
                    desk.repaint();
                    btPrev.setEnabled(true);
                    btNext.setEnabled(false);
                    btOk.setEnabled(true);
                } else if (rbFixedWidth.isEnabled()) {
                    configFixedStepPanel.refresh(filename, getRemoveLine());
                    desk.remove(pStep1);
                    desk.add(configFixedStepPanel, BorderLayout.CENTER);
                    desk.revalidate();
                    desk.repaint();
                    btPrev.setEnabled(true);
                    btNext.setEnabled(false);
                    btOk.setEnabled(true);
                } else {
                    new MsgBox(null, "Error", "No option selected.");
                }
                pack();
            }
        });

        zoneBt.add(btCancel);
        zoneBt.add(btPrev);
        zoneBt.add(btNext);
        zoneBt.add(btOk);

        desk.setLayout(new BorderLayout(5, 5));
        desk.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        desk.add(pStep1, BorderLayout.CENTER);
       
        // With several files, a preselected checkbox is placed left of the buttons so the same
        // settings can be reused for the other files.
        if (nbFile > 1) {
            openAllFiles = new JCheckBox("Apply for all files (" + nbFile + ").");
            openAllFiles.setSelected(true);
            JPanel zoneBt2 = new JPanel(new BorderLayout());
            zoneBt2.add(openAllFiles, BorderLayout.WEST);
            zoneBt2.add(zoneBt, BorderLayout.CENTER);
            desk.add(zoneBt2, BorderLayout.SOUTH);
        } else {
            openAllFiles = null;
            desk.add(zoneBt, BorderLayout.SOUTH);
        }
        getContentPane().add(desk);

        // Closing the window counts as a cancel, the same as the Cancel button.
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent evt) {
                exit(false);
            }
        });

        setLocationRelativeTo(getParent());
        pack();

        // The preview is filled before setVisible, because a modal setVisible blocks until the
        // dialog closes.
        ReaderFile file = new ReaderFile(filename.toString());
        int i = 0;
        if (file.open()) {
            // Reads at most 150 lines, joined by newlines, with no newline after the last one.
            while (i < 150 && !file.eof()) {
                if (i == 0) {
                    tatext.setText(file.getLine());
                } else {
                    tatext.setText(tatext.getText() + '\n' + file.getLine());
                }
                i++;
            }
            file.close();
        }
        file = null;
        // Puts the caret at position 1, or at 0 for an empty file, which keeps the preview
        // scrolled to the top.
        tatext.setCaretPosition(Math.min(1, tatext.getDocument().getLength()));
        // Being modal, this call returns only after exit hides and disposes the dialog.
        setVisible(true);
    }

    public boolean applyForAllFile() {
        if (openAllFiles == null) {
            return false;
        }
        return openAllFiles.isSelected();
    }

    /**
     * Returns null when the dialog was canceled. Otherwise the active config panel reads fileName
     * with its current settings, so the same choices can be applied to other files.
     */
    public Curves getCurves(Filepath fileName) {
        if (!canceled) {
            if (rbDelimiter.isEnabled()) {
                return configDelimitedPanel.openCurves(fileName);
            } else if (rbFixedWidth.isEnabled()) {
                return configFixedStepPanel.openCurves(fileName);
            } else {
                new MsgBox(null, "Error", "No option selected.");
            }
        }
        return null;
    }

    /**
     * Quit of the Dialog
     * @param State True Dialog validated.
     * False Dialog Cancelled.
     */
    protected void exit(boolean State) {
        // OK passes true, so canceled becomes false; Cancel and window closing pass false.
        canceled = !State;
        setVisible(false);
        dispose();
    }

    /**
     * Return the Number of remove line.
     * @return int Number of remove line.
     */
    public int getRemoveLine() {
        try {
            // Non-numeric text, such as an empty field or "abc", is reset to "0" in the field, and
            // 0 is returned.
            return Integer.valueOf(NbRemoveLine.getText()).intValue();
        } catch (Exception e) {
            NbRemoveLine.setText("0");
        }
        return 0;
    }

    /**
     * Return the initial number of line to remove.
     * @param filename Filepath of the file.
     * @return Number of line to remove.
     */
    private int getInitNbRemoveLine(Filepath filename) {
        // Only the delimited mode detects how many leading lines to skip.
        if (rbDelimiter.isSelected()) {
            return ConfigDelimitedPanel.getFirstLine(filename);
        }
        return 0; // No detection of number of line to remove.
    }
}
