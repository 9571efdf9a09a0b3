/*
 * Handles clicks and deletions for a MyJTree. On each click the tree calls popupInit, then
 * mouseAction, then popupShow, so a fresh popup is filled and is shown only if items were added. A
 * right click on empty space offers a Close all item. A left click toggles VisibleItem nodes whose
 * checkbox area was hit, then refreshes the tree and fires its action. Removal goes through the
 * subclass's removeElt and removeAllElt, and tree nodes are deleted only when these return true.
 */
package com.valvaNex.projectTemplate.tree;

import com.valvaNex.tools.VisibleItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * Abstract class which describe the action performed when the user uses the
 * mouse in a tree of a project
 * 
 */
public abstract class MyTreeCellMouseAction {

	protected MyJTree tree;
	protected JPopupMenu popup;

	public MyTreeCellMouseAction(MyJTree tree) {
		this.tree = tree;
	}

	protected void popupInit() {
		this.popup = new JPopupMenu();
		this.popup.setOpaque(true);
		this.popup.setLightWeightPopupEnabled(true);
	}

	public void popupAddItem(JMenuItem mi) {
		// Creates the popup if no click has set it up yet.
		if (this.popup == null)
			popupInit();
		this.popup.add(mi);
	}

	public void popupAddSeparator() {
		if (this.popup == null)
			popupInit();
		// No separator is added when the popup is empty or already ends with one, so repeated
		// calls never stack separators or start the menu with one.
		if (this.popup.getComponentCount() > 0
				&& !(popup.getComponent(popup.getComponentCount() - 1) instanceof JPopupMenu.Separator))
			this.popup.addSeparator();
	}

	protected void popupShow(MouseEvent e) {
		// Relies on popupInit having run. Clicks that added no items, such as left clicks, show
		// nothing.
		if (popup.getComponentCount() > 0)
			this.popup.show((JComponent) e.getSource(), e.getX(), e.getY());

	}

	public void mouseAction(MouseEvent e,
			DefaultMutableTreeNode[] selectedNodes) {

		if (e.getButton() == MouseEvent.BUTTON3) {
			if (selectedNodes == null || selectedNodes.length == 0) {
				JMenuItem mi = new JMenuItem("Close all");
				mi.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						removeAllAction();
					}
				});
				this.popupAddItem(mi);
				// The item is disabled when the tree root has no children.
				mi.setEnabled(tree.getChildrenCount() > 0);
			}
		} else if (e.getButton() == MouseEvent.BUTTON1) {
			boolean update = false;
			if (selectedNodes == null || selectedNodes.length == 0) {
				tree.clearSelection();
				return;
			}
			for (int i = 0; i < selectedNodes.length; i++)
				update |= this.mouseAction(e, selectedNodes[i]);
			if (update) {
				((DefaultTreeModel) tree.getModel()).nodeChanged((TreeNode) tree.getModel().getRoot());
				tree.fireAction();
			}
		}
	}

	public boolean mouseAction(MouseEvent e, DefaultMutableTreeNode selectedNode) {

		// Checkbox hit area. For a node at level 2, x = 35, so a click with X strictly between 20
		// and 35 toggles it. Each level deeper moves the area 20 pixels right.
		int x = selectedNode.getLevel() * 20 - 5;
		boolean state = e.getX() > x - 15 && e.getX() < x;

		if (state && selectedNode.getUserObject() instanceof VisibleItem) {
			((VisibleItem) selectedNode.getUserObject())
					.setVisible(((VisibleItem) selectedNode.getUserObject())
							.isVisible().neg());
			return true;
		}
		return false;
	}

	public boolean removeAction(DefaultMutableTreeNode node) {
		// The project element is removed first, and the tree node is deleted only if that
		// succeeds. delElt also deletes any non-root parents left without children.
		if (this.removeElt(node.getUserObject())) {
			tree.delElt(node);
			return true;
		} else
			return false;
	}

	public boolean removeAllAction() {
		if (this.removeAllElt()) {
			tree.removeAll();
			return true;
		} else
			return false;
	}

	/**
	 * Remove an graphic element from the project
	 * 
	 * @param elt
	 *            The removed element
	 * @return True if the element have been correctly removed, false otherwise
	 */
	protected abstract boolean removeElt(Object elt);

	/**
	 * Remove all the graphic elements from the project
	 * 
	 * @return True if the elements have been correctly removed, false otherwise
	 */
	protected abstract boolean removeAllElt();

}
