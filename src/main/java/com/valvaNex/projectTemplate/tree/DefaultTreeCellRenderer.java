/*
 * Tree renderer that takes the label built by MyTreeCellRenderer and, when the node's user object
 * is a View with an icon, shows that icon instead of the default one.
 */
package com.valvaNex.projectTemplate.tree;

import com.valvaNex.projectTemplate.view.View;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class DefaultTreeCellRenderer extends MyTreeCellRenderer {

    @Override
    protected Component getUserRenderer(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf,
            int row, boolean hasFocus) {
        // The cast holds because the Swing default renderer returns itself, which is a JLabel.
        JLabel renderer = (JLabel) super.getUserRenderer(tree, value, isSelected, expanded, leaf, row, hasFocus);
        if (value instanceof DefaultMutableTreeNode) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
            // Nodes that hold no View, and Views whose icon is null, keep the icon the Swing
            // renderer picked for leaf, open or closed nodes.
            if (node.getUserObject() instanceof View<?>) {
                ImageIcon icon = ((View<?>) node.getUserObject()).getImgIcon();
                if (icon != null) {
                    renderer.setIcon(icon);
                }

            }
        }
        return renderer;
    }

}
