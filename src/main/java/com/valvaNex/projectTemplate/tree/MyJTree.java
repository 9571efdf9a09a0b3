package com.valvaNex.projectTemplate.tree;

import com.valvaNex.projectTemplate.view.View;
import com.valvaNex.tools.VisibleItem;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JTree;
import javax.swing.border.BevelBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Tree of project items with a hidden root. Nodes are found either by user object (equals) or by
 * name (case-insensitive toString). Delete and Backspace remove the selection through
 * cellMouseAction, and Space toggles the visibility of a VisibleItem.
 */
public class MyJTree extends JTree implements MouseListener, KeyListener {

	protected DefaultTreeModel treeModel;
	protected DefaultMutableTreeNode root;
	protected MyTreeCellMouseAction cellMouseAction;
	private ActionListener actionListener;

	public MyJTree(String root) {
		this(root, new javax.swing.tree.DefaultTreeCellRenderer());
	}

	public MyJTree(String root, javax.swing.tree.DefaultTreeCellRenderer r) {

		super(new DefaultTreeModel(new DefaultMutableTreeNode(root)));
		this.treeModel = (DefaultTreeModel) getModel();
		this.root = (DefaultMutableTreeNode) this.treeModel.getRoot();

		setCellRenderer(r);

		// This default action accepts every removal without changing any project; use
		// setCellMouseAction to replace it.
		this.setCellMouseAction(new MyTreeCellMouseAction(MyJTree.this) {
			@Override
			public boolean removeElt(Object elt) {
				return true;
			}

			@Override
			public boolean removeAllElt() {
				return true;
			}
		});

		this.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		// The root is hidden, so top-level items show as separate roots.
		this.setRootVisible(false);
		this.setVisible(true);
		this.addMouseListener(this);
		this.addKeyListener(this);
	}

	public void setCellMouseAction(MyTreeCellMouseAction cellMouseAction) {
		this.cellMouseAction = cellMouseAction;
	}

	public MyTreeCellMouseAction getCellMouseAction() {
		return this.cellMouseAction;
	}

	/**
	 * Add an item the root of the tree
	 * 
	 * @param child
	 *            The added item
	 * @return the node associated to the added item
	 */
	public DefaultMutableTreeNode add(Object child) {
		DefaultMutableTreeNode childNode = createTreeNode(child);

		// Top-level items are appended after the existing ones.
		treeModel.insertNodeInto(childNode, root, root.getChildCount());

		// Each sub-view is attached directly under the new node, appended in iterator order.
		if (child instanceof View<?>) {
			Iterator<View<?>> iter = ((View<?>) child).iterator();
			while (iter.hasNext())
				treeModel.insertNodeInto(createTreeNode(iter.next()), childNode, childNode.getChildCount());
			return (childNode);
		}
		return childNode;
	}

	/**
	 * Add a child to an item the tree.
	 * If nameParent is null, this method is equivalent to this.add(nameChild)
	 * 
	 * @param nameParent
	 *            The parent of the item to add
	 * @param nameChild
	 *            the item to add
	 */
	public void add(Object nameParent, Object nameChild) {
		// A null parent adds the child at top level. A null child only makes sure the parent node
		// exists.
		if (nameParent == null)
			add(nameChild);
		else if (nameChild != null)
			add(nameParent, new Object[] { nameChild });
		else
			add(nameParent, (Object[]) null);
	}

	/**
	 * Add a child to an item the tree.
	 * If nameParent is null, this method is equivalent to this.add(nameChild)
	 * 
	 * @param nameParent
	 *            The parent of the item to add
	 * @param nameChild
	 *            the item to add
	 */
	public void add(Object nameParent, Object nameChild, boolean expand) {
		// expand has no effect.
		if (nameParent == null)
			add(nameChild);
		else
			add(nameParent, new Object[] { nameChild });
	}

	public void add(Object nameParent, Iterator<?> iter) {
		// nameParent must not be null. The first node whose name matches, ignoring case, anywhere
		// in the tree is used; if none matches, the parent is added at top level.
		DefaultMutableTreeNode p = getNode(nameParent.toString());
		if (p == null)
			p = this.add(nameParent);

		if (iter != null) {
			int i = 0;
			while (iter.hasNext()) {
				DefaultMutableTreeNode c = createTreeNode(iter.next());
				// Children go in at indexes 0, 1, 2..., ahead of any existing children, and keep
				// iterator order.
				treeModel.insertNodeInto(c, p, i++);
			}

		}
	}

	/**
	 * Add children to a node of the tree
	 * 
	 * @param nameParent
	 *            The parent of the items to add
	 * @param child
	 *            The items to add
	 */
	public void add(Object nameParent, Object[] child) {
		DefaultMutableTreeNode p = getNode(nameParent.toString());
		if (p == null)
			p = this.add(nameParent);

		if (child != null) {
			for (int i = 0; i < child.length; i++) {
				DefaultMutableTreeNode c = createTreeNode(child[i]);
				// Children are inserted ahead of existing children, in array order.
				treeModel.insertNodeInto(c, p, i);
			}

		}
	}

	/**
	 * Subclasses can override this to create their own node type.
	 */
	protected DefaultMutableTreeNode createTreeNode(Object obj) {
		return new DefaultMutableTreeNode(obj);
	}

	/**
	 * Return a pointer to a tree node.
	 * 
	 * @param name
	 *            The name of the node to find.
	 */
	public DefaultMutableTreeNode getNode(String name) {
		// A null name stands for the root.
		if (name == null)
			return root;
		return getNode(root, name);
	}

	/**
	 * Return a pointer to a tree node.
	 * 
	 * @param name
	 *            The name of the node to find.
	 */
	public DefaultMutableTreeNode getNode(DefaultMutableTreeNode parent,
			String name) {
		// Depth-first pre-order search: the first match wins, so duplicate names resolve to the
		// earliest node.
		for (int i = 0; i < parent.getChildCount(); i++) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) parent
					.getChildAt(i);
			if (child.getUserObject().toString().equalsIgnoreCase(name))
				return child;
			child = getNode(child, name);
			if (child != null)
				return child;
		}
		return null;
	}

	/**
	 * Return a pointer to a tree node.
	 * 
	 * @param obj
	 *            The user object of the node to find.
	 */
	public DefaultMutableTreeNode getNode(Object obj) {
		if (obj == null)
			return root;
		return getNode(root, obj);
	}

	/**
	 * Return a pointer to a tree node.
	 * 
	 * @param obj
	 *            The user object of the node to find.
	 */
	public DefaultMutableTreeNode getNode(DefaultMutableTreeNode parent,
			Object obj) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) parent
					.getChildAt(i);
			// Same depth-first search, but the user object is compared with equals.
			if (child.getUserObject().equals(obj))
				return child;
			child = getNode(child, obj);
			if (child != null)
				return child;
		}
		return null;
	}

	/**
	 * @return return a pointer to the first node in the tree.
	 */
	public DefaultMutableTreeNode getFirstNode() {
		// Throws NoSuchElementException when the tree has no items.
		return (DefaultMutableTreeNode) this.root.getFirstChild();
	}

	/**
	 * @return the number of children
	 */
	public int getChildrenCount() {
		return root.getChildCount();
	}

	/**
	 * Return a list containing the children of a node.
	 * If parent is undefined (null or empty), then return the children of the root
	 * 
	 * @param parent
	 *            The parent whose children are to be found.
	 */
	public DefaultMutableTreeNode[] getChildren(String parent) {
		DefaultMutableTreeNode p;
		if (parent == null || parent.isEmpty())
			p = this.root;
		else
			p = getNode(root, parent);
		if (p == null)
			return new DefaultMutableTreeNode[0];

		DefaultMutableTreeNode[] children = new DefaultMutableTreeNode[p
				.getChildCount()];
		for (int i = 0; i < children.length; i++)
			children[i] = (DefaultMutableTreeNode) p.getChildAt(i);

		return children;
	}

	/**
	 * @return a pointer to the selected item
	 */
	public Object getSelectedEltView() {
		DefaultMutableTreeNode[] node = getSelectedNodes();
		if (node != null && node.length > 0)
			return node[0].getUserObject();
		else
			return null;
	}

	public Object getSelectedMainView() {
		DefaultMutableTreeNode[] node = getSelectedNodes();
		if (node != null && node.length > 0) {
			// Climbs to the ancestor directly under the root, which is the top-level item that
			// holds the selection.
			while (node[0].getParent() != root)
				node[0] = (DefaultMutableTreeNode) node[0].getParent();
			return node[0].getUserObject();
		} else
			return null;
	}

	/**
	 * Remove all the nodes of this tree.
	 */
	public void removeAll() {
		// removeAllChildren sends no model events, so reload is needed to update the view.
		this.root.removeAllChildren();
		this.reload();
	}

	/**
	 * Delete this node in the tree
	 * 
	 * @param node
	 *            The deleted node.
	 */
	public void delElt(DefaultMutableTreeNode node) {
		if (node != null) {

			// Remove the associated tree node
			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) node
					.getParent();
			if (parentNode != null) {
				treeModel.removeNodeFromParent(node);
				treeModel.nodeChanged(parentNode);

				// An ancestor left with no children is removed too, recursively, stopping at the
				// root.
				if (parentNode != root && parentNode.getChildCount() == 0)
					this.delElt(parentNode);
			}
		}
	}

	public void reload() {
		this.treeModel.reload();
		// Reloading the model collapses every path, so everything is expanded again afterwards.
		this.expandAll(true);
	}

	public void expandAll(boolean expand) {
		TreeNode root = (TreeNode) getModel().getRoot();
		expandAll(new TreePath(root), expand);
	}

	private void expandAll(TreePath parent, boolean expand) {
		// Traverse children
		TreeNode node = (TreeNode) parent.getLastPathComponent();
		if (node.getChildCount() >= 0) {
			for (int i = 0; i < node.getChildCount(); i++) {
				TreePath path = parent.pathByAddingChild(node.getChildAt(i));
				expandAll(path, expand);
			}
		}

		// Expansion or collapse must be done bottom-up
		if (expand)
			this.expandPath(parent);
		else
			this.collapsePath(parent);
	}

	public void mouseClicked(MouseEvent e) {
		DefaultMutableTreeNode[] nodes;
		// A click outside any row clears the selection and passes an empty array, which the action
		// treats as no selection.
		if (getPathForLocation(e.getX(), e.getY()) == null) {
			clearSelection();
			nodes = new DefaultMutableTreeNode[0];
		} else
			nodes = this.getSelectedNodes();

		// The popup is rebuilt on every click; mouseAction may add items, and the popup is shown
		// only if it has any.
		cellMouseAction.popupInit();
		cellMouseAction.mouseAction(e, nodes);
		cellMouseAction.popupShow(e);
	}

	public void selectItem(Object item) {
		// item must not be null; it is matched by name, ignoring case. Ancestors are expanded so
		// the selection is visible.
		DefaultMutableTreeNode node = getNode(item.toString());
		if (node != null) {
			TreeNode[] nodes = this.treeModel.getPathToRoot(node);
			this.setExpandsSelectedPaths(true);
			this.setSelectionPath(new TreePath(nodes));
		}
	}

	/**
	 * @return a pointer to the selected items
	 */
	public DefaultMutableTreeNode[] getSelectedNodes() {
		// Never returns null: with no selection the array is empty.
		TreePath[] paths = this.getSelectionPaths();
		DefaultMutableTreeNode[] nodes;
		if (paths != null) {
			nodes = new DefaultMutableTreeNode[paths.length];
			int i = 0;
			for (TreePath path : paths)
				nodes[i++] = (DefaultMutableTreeNode) path
						.getLastPathComponent();

			return nodes;
		} else
			nodes = new DefaultMutableTreeNode[0];
		return nodes;
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void keyPressed(KeyEvent e) {
		// Each selected node is offered to cellMouseAction, which may refuse to remove it; the
		// tree is reloaded once after the loop.
		if (e.getKeyCode() == KeyEvent.VK_DELETE | e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
			TreePath[] nodes = this.getSelectionPaths();
			if (nodes != null) {
				for (int i = 0; i < nodes.length; i++)
					cellMouseAction
							.removeAction((DefaultMutableTreeNode) nodes[i]
									.getLastPathComponent());
				this.reload();

			}
		} else if (e.getKeyCode() == KeyEvent.VK_SPACE
				&& this.getSelectionPath() != null) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) this
					.getSelectionPath().getLastPathComponent();
			// The root is marked changed so every row repaints, then the listener is told.
			if (node.getUserObject() instanceof VisibleItem) {
				((VisibleItem) node.getUserObject())
						.setVisible(((VisibleItem) node.getUserObject())
								.isVisible().neg());
				((DefaultTreeModel) this.getModel())
						.nodeChanged((TreeNode) this.getModel().getRoot());
				this.fireAction();
			}
		}
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	public void fireAction() {
		// The event passed to the listener is null, so listeners must not read it.
		if (actionListener != null)
			actionListener.actionPerformed(null);
	}

	public void addActionListener(ActionListener al) {
		// Only one listener is kept; a new one replaces the previous one.
		this.actionListener = al;
	}
}
