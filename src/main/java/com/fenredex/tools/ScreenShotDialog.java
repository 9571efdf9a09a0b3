/*
 * Screenshot save dialog that applies capture options to the renderer for one capture and then
 * puts the old settings back. display() sets the checkboxes from the renderer's current axis and
 * overlay state. initConfig() stores the renderer's background, overlay and axis settings, then
 * applies the dialog's choices. saveImg() writes the image and restores the stored settings, so
 * initConfig() must be called before it.
 */
package com.fenredex.tools;

import com.file.format.ioImage.SaveImgDialog;
import com.file.manager.Filepath;
import com.valvaNex.getter.getterUiPanel.ColorConfigPanel;
import com.fenredex.renderer.MainRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class ScreenShotDialog extends SaveImgDialog {

    private MainRenderer mainRenderer;
    private Color backColor = Color.WHITE;
    /**
     * Together with the two flags below, holds the renderer settings stored by initConfig(); they
     * stay null/false until it runs.
     */
    private Color backColorSave;
    private boolean isDrawOverlaySave, isDrawAxe;

    private ColorConfigPanel backgroundColor;
    private JCheckBox optAxeReper, optColorPalette;

    public ScreenShotDialog(MainRenderer mainRenderer) {
        super(new Filepath(System.getProperty("user.home") + File.separator + "Pictures" + File.separator));
        this.mainRenderer = mainRenderer;

        this.backgroundColor = new ColorConfigPanel("OpenGl_Background", backColor);
        this.optAxeReper = new JCheckBox("Display reper view.");
        this.optColorPalette = new JCheckBox("Display color palette");

        JPanel checkPanel = new JPanel(new GridLayout(0, 1, 0, 0));
        checkPanel.add(backgroundColor.getPanel());
        checkPanel.add(optColorPalette);
        checkPanel.add(optAxeReper);

        JPanel flowPanel = new JPanel(new FlowLayout());
        flowPanel.add(checkPanel);

        JPanel optionPanel = new JPanel(new BorderLayout(0, 0));
        optionPanel.add(flowPanel);

        chooser.setOptionPanel(optionPanel);
        chooser.setSelectedName("capture.png");
    }

    @Override
    public void display() {
        // Each time the dialog opens, the checkboxes start from the renderer's live settings, not
        // from the user's previous choices.
        this.optAxeReper.setSelected(mainRenderer.isShowAxe());
        this.optColorPalette.setSelected(mainRenderer.isDrawOverlay());
        super.display();
    }

    public void initConfig() {
        backColorSave = mainRenderer.getBackgroundColor();
        isDrawOverlaySave = mainRenderer.isDrawOverlay();
        isDrawAxe = mainRenderer.isShowAxe();

        mainRenderer.setBackgroundColor(backgroundColor.getElt());
        mainRenderer.setDrawOverlay(optColorPalette.isSelected());
        mainRenderer.setShowAxe(optAxeReper.isSelected());
    }

    @Override
    public boolean saveImg(BufferedImage buffer) {
        // The stored settings are written back whether the save returns true or false.
        boolean ans = super.saveImg(buffer);
        mainRenderer.setBackgroundColor(backColorSave);
        mainRenderer.setDrawOverlay(isDrawOverlaySave);
        mainRenderer.setShowAxe(isDrawAxe);
        return ans;
    }
}
