/*
 * Extends the inherited cell renderer so that long labels are shortened and view items show their
 * own icon.
 */
package weltaRel.ui.treeView;

import com.valvaNex.projectTemplate.tree.MyTreeCellRenderer;

import weltaRel.view.ViewItem;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Cell renderer for items in the visible list.
 */
public class ViewerTreeCellRenderer extends MyTreeCellRenderer {
	
	protected Component getUserRenderer(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		// The cast assumes the superclass renderer is a JLabel.
		JLabel renderer = (JLabel)super.getUserRenderer(tree, value, sel, expanded, leaf, row, hasFocus);
	    // Labels over 30 characters keep their first and last 15 with "..." between, so a
	    // 40-character label becomes 33 characters.
	    if(renderer.getText().length()>30){
	    	String label = renderer.getText();
	    	renderer.setText(label.substring(0, 15) + "..." +label.substring(label.length()-15));
	    }
	    
	    if (value instanceof DefaultMutableTreeNode) {
	    	DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
	    	if (node.getUserObject() instanceof ViewItem<?,?>) {
	    		ImageIcon icon = (((ViewItem<?,?>)node.getUserObject()).getImgIcon());
	    		// A null icon leaves the superclass's icon in place.
	    		if(icon != null){
	    			renderer.setIcon(icon);
	    		}
	    	}
	    }
	    return renderer;
	}
}
