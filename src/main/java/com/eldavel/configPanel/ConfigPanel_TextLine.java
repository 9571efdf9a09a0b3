/*
 * Edits a TextBloc's text, visibility, font and color through a Swing panel. buildPanel creates
 * the text field, checkbox, font and color sub-panels, seeds them from the element, and stacks
 * them vertically under a border titled with the panel name. refreshPanel copies the element's
 * current values back into those widgets, and initElt writes the widgets' values into the element.
 * The widget fields stay null until buildPanel runs, so refreshPanel, initElt and the accessors
 * must only be called after it.
 */
package com.eldavel.configPanel;

import com.eldavel.TextBloc;
import com.valvaNex.getter.getterUiPanel.ColorConfigPanel;
import com.valvaNex.getter.getterUiPanel.FontConfigPanel;
import com.valvaNex.getter.getterUiPanel.UiConfigPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Panel de configuration d'un TextBloc : texte, visibilit&eacute;,
 * police et couleur.
 */
public class ConfigPanel_TextLine extends UiConfigPanel<TextBloc>
{
    /**
     * Widgets created by buildPanel; the getters below read the user's choices from them.
     */
    private JTextField name;
    private JCheckBox isNameVisible;
    private FontConfigPanel font;
    private ColorConfigPanel color;

    /**
     *
     * @param name
     * @param text
     */
    public ConfigPanel_TextLine(String name, TextBloc text) {
        super(name, text);
    }

    /**
     *
     * @return JPanel
     */
    @Override
    public JPanel buildPanel() {
        name = new JTextField(23);
        name.setText(elt.getText());
        isNameVisible = new JCheckBox("Show label");
        isNameVisible.setSelected(elt.isVisible());

        // The font and color sub-panels get this panel's name, and their own panels are embedded
        // in the rows below through getPanel.
        color = new ColorConfigPanel(getName(), elt.getColor());
        font = new FontConfigPanel(getName(), elt.getFont());

        JPanel pName = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        pName.add(new JLabel("Name :   "));
        pName.add(name);
        pName.add(new JLabel("   "));
        pName.add(isNameVisible);

        JPanel pAxisFont = new JPanel(new BorderLayout(0,0));
        pAxisFont.add(new JLabel("Font :"), BorderLayout.WEST);
        pAxisFont.add(font.getPanel());

        JPanel pLabelColor = new JPanel(new BorderLayout(0,0));
        pLabelColor.add(new JLabel("Color :"), BorderLayout.WEST);
        pLabelColor.add(color.getPanel());

        // Returning fixed insets gives a 5-pixel margin on every side of the stacked rows,
        // whatever the layout or border.
        JPanel pGeneral_0 = new JPanel(){
            @Override
            public Insets getInsets() {
                return new Insets(5, 5, 5, 5);
            }
        };
        pGeneral_0.setLayout(new BoxLayout(pGeneral_0, BoxLayout.Y_AXIS));
        pGeneral_0.add(pName);
        pGeneral_0.add(Box.createRigidArea(new Dimension(0,2)));
        pGeneral_0.add(pAxisFont);
        pGeneral_0.add(Box.createRigidArea(new Dimension(0,2)));
        pGeneral_0.add(pLabelColor);

        JPanel panel = new JPanel(new BorderLayout(0,0));
        panel.setBorder(BorderFactory.createTitledBorder(" "+getName()+" : "));
        panel.add(pGeneral_0, BorderLayout.NORTH); // top

        return panel;
    }

    /** Nom s√©l√©ctionn√© */
    public String getNameSelected() {
        return name.getText();
    }

    /** @return [boolean] true si le nom est visible. */
    public boolean isVisible() {
        return isNameVisible.isSelected();
    }

    public Color getColor() {
        return color.getElt();
    }

    public Font getFont() {
        return font.getElt();
    }

    public void setColor(Color c) {
        color.setElt(c);
    }

    public void setFont(Font f) {
        font.setElt(f);
    }

    @Override
    public void refreshPanel() {
        name.setText(elt.getText());
        isNameVisible.setSelected(elt.isVisible());
        color.setElt(elt.getColor());
        font.setElt(elt.getFont());
    }

    @Override
    public void initElt() {
        // setText hides the element when the text is null or blank; setVisible runs after it so
        // the checkbox decides, e.g. blank text with the box checked leaves the element visible.
        elt.setText(getNameSelected());
        elt.setVisible(isVisible());
        // TextBloc.setColor also recolors its existing TextLine children, while setFont only
        // stores the font.
        elt.setColor(getColor());
        elt.setFont(getFont());
    }

}
