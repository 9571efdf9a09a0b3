/*
 * Renders the rows of a JTree that holds curve renderers. A leaf that is a DefaultMutableTreeNode
 * gets a new panel holding a label with its user object's text, colored by selection state. When
 * that object is a CurveRenderer, the renderer's own tree cell component is placed on the left.
 * Every other row falls back to a DefaultTreeCellRenderer, whose selection colors are also copied
 * once in the constructor.
 */
package com.zenveza.xyploter.data.ui.treeView;

import com.zenveza.xyploter.data.renderer.CurveRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

public class CurveTreeCellRenderer implements TreeCellRenderer {
	/**
	 * Colors are read once from the default renderer so that custom leaf rows use the same
	 * selection colors as ordinary rows.
	 */
	private Color backgroundSelectedColor, backgroundNonSelectionColor, TextSelectionColor;
	private DefaultTreeCellRenderer defaultRenderer = new DefaultTreeCellRenderer();

	public CurveTreeCellRenderer(){		
		backgroundSelectedColor = defaultRenderer.getBackgroundSelectionColor();
		backgroundNonSelectionColor = defaultRenderer.getBackgroundNonSelectionColor();
		TextSelectionColor = defaultRenderer.getTextSelectionColor();
	}
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean selected, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
		if(leaf && (value instanceof DefaultMutableTreeNode)){//leaf				
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
			JPanel rendererPanel = new JPanel();
			JLabel txt = new JLabel(node.getUserObject().toString()+"  ", JLabel.LEFT);
			
			rendererPanel.setLayout(new BorderLayout(0,0));
			// In a selected row whose curve renderer is itself selected, the default selection
			// colors apply. A selected row whose renderer is not selected, or which holds no
			// CurveRenderer, gets a blue background and black text.
			if(selected){
				rendererPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
				if(isSelectedNode(node)){
					rendererPanel.setBackground(backgroundSelectedColor);
					txt.setForeground(TextSelectionColor);
				}else{
					rendererPanel.setBackground(new Color(110, 110, 255));
					txt.setForeground(Color.BLACK);
				}
			} else {
				rendererPanel.setBackground(backgroundNonSelectionColor);
				txt.setForeground(Color.BLACK);
			}
			if (node.getUserObject() instanceof CurveRenderer<?>){
				CurveRenderer<?> curveRenderer = (CurveRenderer<?>)node.getUserObject();
				JPanel treeCellComponent = curveRenderer.getTreeCellComponent();
				// The component takes the row's background so that it matches the panel it sits
				// in.
				treeCellComponent.setBackground(rendererPanel.getBackground());
				rendererPanel.add(treeCellComponent, BorderLayout.WEST);
				// A hidden curve has its text greyed, which overrides any selection color set
				// above.
				if(!curveRenderer.isVisible())
					txt.setForeground(Color.LIGHT_GRAY);
				
			}
			rendererPanel.add(txt);
			
			return rendererPanel;
		}
		return defaultRenderer.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
	}
	/**
	 * Return true if the given node holds a selected curve renderer, false if not.
	 */
	private boolean isSelectedNode(DefaultMutableTreeNode parent){
		// A node whose user object is not a CurveRenderer is never treated as selected.
		if (parent.getUserObject() instanceof CurveRenderer)
			return ((CurveRenderer<?>)parent.getUserObject()).isSelected();
		return false;
	}
}
