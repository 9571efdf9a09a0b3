/*
 * Wraps a MyJTree of View nodes and keeps a group of root views, keyed by Long, that drives both
 * the tree and the main panel. Elements come in through addElt, where the subclass's getView
 * builds the node. refreshViews clears the tree, re-adds every stored view and reloads it. A click
 * on the tree clears selection on all views, flags the tree's selected view, then sends the first
 * selected view found to the main panel.
 */
package com.valvaNex.projectTemplate.tree;

import com.valvaNex.projectTemplate.Elt;
import com.valvaNex.projectTemplate.MainPanel;
import com.valvaNex.projectTemplate.view.View;
import com.zenveza.group.AbstractGroup;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 *
 * @param <T> Element to add
 */
public abstract class MyTreeView<V extends View<T>,T extends Elt<?>> {
	
	private MainPanel<?,?> mainPanel;
	private JPanel panel = null;
	private MyJTree treeView;
	/**
	 * Root views keyed by Long. Their iteration order sets the tree order in refreshViews and
	 * decides which selected view wins in displaySelectedItem.
	 */
	private AbstractGroup<Long,V> views;
	
	/**
	 * 
	 * @param name		Name of the root node
	 * @param mainPanel	Main panel where display the View of an Elt when it is selected
	 */
	public MyTreeView(final String name,final MainPanel<?,?> mainPanel) {
		this(name,mainPanel,new DefaultTreeCellRenderer());
	}
	
	public MyTreeView(final String name,final MainPanel<?,?> mainPanel,final DefaultTreeCellRenderer defaultTreeCellRenderer) {
		treeView = new MyJTree(name,defaultTreeCellRenderer);
		views = new AbstractGroup<Long,V>();
		this.mainPanel = mainPanel;
		
		treeView.addMouseListener(new MouseListener() {			
			@Override
			public void mouseReleased(MouseEvent arg0) {
				
			}
			
			@Override
			public void mousePressed(MouseEvent arg0) {
				
			}
			
			@Override
			public void mouseExited(MouseEvent arg0) {
				
			}
			
			@Override
			public void mouseEntered(MouseEvent arg0) {
				
			}
			
			// Selection has to be updated before display, because displaySelectedItem reads the
			// flags that setSelectedItem has just written.
			@Override
			public void mouseClicked(MouseEvent arg0) {
				setSelectedItem();
				displaySelectedItem();
			}
		});
		
		treeView.setCellMouseAction(new MyTreeCellMouseAction(treeView) {
			@Override
			protected boolean removeElt(Object obj) {
				boolean res = false;
				return res;
			}			
			
			@Override
			protected boolean removeAllElt() {
				MyTreeView.this.removeAllViews();
				return true;
			}
		});
	}
	
	public MyJTree getTree() {
		return treeView;
	}
	
	public AbstractGroup<Long,V> getViews(){
		return views;
	}
	
	public JPanel getPanel() {
		// Built on the first call. Later calls return the same panel, which holds the tree inside
		// a scroll pane.
		if (panel == null){
			panel = new JPanel(new BorderLayout());
			
			JScrollPane sp = new JScrollPane(treeView);
			panel.add(sp);
		}
		return panel;
	}
	
	public void addMouseListener(MouseListener mouselistener) {
		treeView.addMouseListener(mouselistener);
	}
	
	/**
	 * Clears selection recursively in every root view, then flags only the view the tree reports
	 * as selected. With nothing selected in the tree, every flag ends up false.
	 */
	private void setSelectedItem() {
		V data = getSelectedEltView();
		Iterator<V> it = views.iterator();
		
		// Unselected all
		while(it.hasNext()) {
			V v = it.next();
			v.unselectedAll();
		}
		
		if (data != null) {
			data.setSelected(true);
		}
	}
	
	/**
	 * Takes the first root view that is selected itself, or else the first selected descendant
	 * found depth-first inside it, and passes it to the main panel. If none is found, null is
	 * passed.
	 */
	public void displaySelectedItem() {
		View<?> data = null;
		Iterator<V> it = views.iterator();
		
		// Look for the selected data
		while(it.hasNext() & data==null) {
			V v = it.next();
			if (v.isSelected()) {
				data = v;
			} else {
				ArrayList<View<?>> cV = v.getSelectedChildrenView();
				if (cV.size()>0) {
					data = cV.get(0);
				}
			}
		}
		
		// Display View
		mainPanel.displayView(data);
	}
		
	@SuppressWarnings("unchecked")
	public V getSelectedEltView() {
		return (V) treeView.getSelectedEltView();
	}
	
	@SuppressWarnings("unchecked")
	public V getSelectedMainView() {
		return (V) treeView.getSelectedMainView();
	}
	
	/**
	 * Return the main View of the tree 
	 */
	@SuppressWarnings("unchecked")
	public V getMainView() {
		return (V) treeView.getFirstNode().getUserObject();
	}
		
	/**
	 * 
	 * @param elt
	 * @return the View built for the element, or null if none could be built
	 */
	public V addElt(T elt) {
		// The view is flagged as selected and the main panel refreshed only when the group's add
		// returns true. A null view, or one the group does not accept, is returned without either
		// step.
		V data = getView(elt);
		if (data != null) {
			// Check if data exists
			if (views.add(data)){
				data.setSelected(true);
				refresh();
			}
		}
		
		return data;
	}
	
	public void removeAllViews() {
		views.removeAll();
		refresh();
	}
	
	public void removeElt(Long key) {
		views.remove(key);
		refresh();
	}
	
	public void refreshViews() {
		// Rebuild the tree
		treeView.removeAll();
		
		Iterator<V> it = views.iterator();
		
		V data;
		
		while(it.hasNext()) {
			data = it.next();
			treeView.add(data);
		}
		
		this.treeView.reload();
		displaySelectedItem();
	}
	
	public abstract V getView(T elt);
	
	public void refresh() {
		mainPanel.refresh();
	}
}
