/*
 * Draws each tree row as a white panel. The label from getUserRenderer sits in the centre, and
 * VisibleItem nodes get a check icon on the left showing on, undefined or off. getUserRenderer is
 * the hook that subclasses extend. It fills the Swing default label and, for FieldViewComponent
 * nodes, shows the data's description when selected and its name otherwise, at least 200 pixels
 * wide. The three icons are loaded once and shared by all instances.
 */
package com.valvaNex.projectTemplate.tree;

import com.emc.field.data.FieldComponent;
import com.valvaNex.tools.VisibleItem;
import com.britera.UserActions;

import weltaRel.view.dataField.FieldViewComponent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class MyTreeCellRenderer extends javax.swing.tree.DefaultTreeCellRenderer {

    private final static ImageIcon iconON = UserActions.openImageIcon("com/lib/img/check_on.png");
    private final static ImageIcon iconOFF = UserActions.openImageIcon("com/lib/img/check_off.png");
    private final static ImageIcon iconUndefined = UserActions.openImageIcon("com/lib/img/check_undefined.png");

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        // A new panel is built for each call, wrapping the label that getUserRenderer returns.
        JPanel renderer = new JPanel(new BorderLayout(5, 0));

        renderer.add(this.getUserRenderer(tree, value, isSelected, expanded, leaf, row, hasFocus), BorderLayout.CENTER);
        renderer.setBackground(Color.WHITE);

        if (value instanceof DefaultMutableTreeNode) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
            if (node.getUserObject() instanceof VisibleItem) {
                // Visibility has three states: true gives the on icon, undefined gives the
                // undefined icon, and any other state gives the off icon.
                if (((VisibleItem) node.getUserObject()).isVisible().isTrue())
                    renderer.add(new JLabel(iconON), BorderLayout.WEST);
                else if (((VisibleItem) node.getUserObject()).isVisible().isUndefined())
                    renderer.add(new JLabel(iconUndefined), BorderLayout.WEST);
                else
                    renderer.add(new JLabel(iconOFF), BorderLayout.WEST);
            }
        }
        return renderer;
    }

    protected Component getUserRenderer(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf,
            int row, boolean hasFocus) {
        // Clears the preferred size set for an earlier row. The same label is reused for every
        // row, so a widened size would otherwise carry over.
        setPreferredSize(null);
        java.awt.Component c = super.getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, hasFocus);
        if (value instanceof DefaultMutableTreeNode) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
            if (node.getUserObject() instanceof FieldViewComponent && c instanceof JLabel) {
                Dimension d = ((JLabel) c).getPreferredSize();
                // Widens the label to at least 200 pixels. For example, a label 120 wide and 16
                // high becomes 200 by 16, while one 250 wide keeps 250.
                d = new Dimension(Math.max(d.width, 200), d.height);
                if (isSelected)
                    ((JLabel) c).setText(((FieldComponent) ((FieldViewComponent) node.getUserObject()).getData()).getDescription());
                else
                    ((JLabel) c).setText(((FieldComponent) ((FieldViewComponent) node.getUserObject()).getData()).getName());
                ((JLabel) c).setPreferredSize(d);
            }
        }
        return c;
    }

}
