/*
 * Builds the save-options panel: four separator radio buttons in one button group, with tab
 * preselected, placed beside a ComplexConfigPanel that chooses the number format. getSeparator and
 * getComplexFormat read these choices back. Both need buildConfigPanel to have run first, since
 * the complex panel is only created there.
 */
package com.file.format.curvesFile.ui;

import com.file.manager.FormatedFileConfigPanel;
import com.zenveza.number.tools.ComplexConfigPanel;
import com.zenveza.number.tools.ComplexFormat;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class CurveFileSaveConfigPanel extends FormatedFileConfigPanel {

    private JRadioButton OptSpace = new JRadioButton("Space ' '");
    private JRadioButton OptTab = new JRadioButton("Tabulation '\\t'");
    private JRadioButton OptComma = new JRadioButton("Comma ','");
    private JRadioButton OptDotComma = new JRadioButton("Dot Comma ';'");  
    private ComplexConfigPanel complexConfigPanel;      

    @Override
    protected JPanel buildConfigPanel() {
        // Three rows for four buttons: GridLayout with a fixed row count adds a second column to
        // fit the fourth.
        JPanel pOption1 = new JPanel(new GridLayout(3, 1, 0, 0));
        pOption1.setBorder(BorderFactory.createTitledBorder(" Separator "));
        pOption1.add(OptSpace);
        pOption1.add(OptTab);
        pOption1.add(OptComma);
        pOption1.add(OptDotComma);

        // The group lets only one separator be selected at a time, so getSeparator sees a single
        // choice.
        ButtonGroup group1 = new ButtonGroup();
        group1.add(OptSpace);
        group1.add(OptTab);
        group1.add(OptComma);
        group1.add(OptDotComma);

        OptTab.setSelected(true);

        JPanel pFormat = new JPanel();
        pFormat.setLayout(new BorderLayout(10, 10));
        pFormat.add(new JLabel("Warning, assume all file have the same axis."), BorderLayout.NORTH);
        pFormat.add(pOption1, BorderLayout.CENTER);
        
        complexConfigPanel = new ComplexConfigPanel();
        
        JPanel p = new JPanel(new GridLayout(1, 0, 0, 0));
        p.add(pFormat);
        p.add(complexConfigPanel.getPanel());
        return p;
    }
   
    /**
     * Comma is the fallback branch, returned when comma is selected or when none of the other
     * three is.
     */
    public String getSeparator() {
        if (OptSpace.isSelected()) {
            return " ";
        } else if (OptTab.isSelected()) {
            return "\t";
        } else if (OptDotComma.isSelected()) {
            return ";";
        } else {
            return ",";
        }
    } 

    public ComplexFormat getComplexFormat() {
        return complexConfigPanel.getComplexFormat();
    }
}
