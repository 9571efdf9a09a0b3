/*
 * Base tree node that pairs an element with an icon, a selection flag and a list of child views,
 * and takes its Long group key from the element. The subclass builds the icon on first request,
 * and the icon is then cached. Selection works on whole subtrees: unselectedAll clears it
 * recursively, and getSelectedChildrenView collects the flagged descendants.
 */
package com.valvaNex.projectTemplate.view;

import com.valvaNex.projectTemplate.Elt;
import com.zenveza.group.DataGroup;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ImageIcon;

/**
 * Construct node to implement in a tree
 *
 * @param <T> Data
 */
public abstract class View<T extends Elt<?>> extends DataGroup<Long> {
	private T elt;
	private ImageIcon icon = null;
	private ArrayList<View<?>> childrenView;
	private boolean isSelected = false;
	
	public View(final T elt) {
		// The element must be non-null, since its key is read first.
		super(elt.getKey());
		this.elt = elt;
		this.childrenView = new ArrayList<>();
	}
	
	public T getData() {
		return elt;
	}
	
	protected abstract View<?> addChildren(Elt<?> elt);
	
	protected void addChildrenView(View<Elt<?>> view) {
		childrenView.add(view);
	}
	
	protected void removeAllView() {
		childrenView.clear();
	}
	
	public Iterator<View<?>> iterator() {
		return childrenView.iterator(); 
	}
	
	/**
	 * refresh this node (name, image, children)
	 */
	public abstract void refreshView();
	
	protected abstract ImageIcon builtImgIcon();
	
	public ImageIcon getImgIcon() {
		// Cached after the first non-null result. A null from builtImgIcon makes the next call
		// build again.
		if (icon == null) {
			icon = builtImgIcon();
		}
		return icon;
	}
	
	public boolean isSelected() {
		return isSelected;
	}
	
	public void setSelected(final boolean b) {
		isSelected = b;
	}
	
	/**
	 * Touches only direct children: the child equal to view is flagged, the others are cleared,
	 * and this node itself is cleared.
	 */
	public void setSelectedOnly(final View<?> view) {
		// Unselect all
		Iterator<View<?>> it = childrenView.iterator();
		while(it.hasNext()) {
			View<?> v = it.next();
			v.setSelected(v.equals(view));
		}
		
		// Unselect the first Node
		setSelected(false);
	}
	
	public void unselectedAll() {
		// Unselect all
		setSelected(false);
		Iterator<View<?>> it = childrenView.iterator();
		while(it.hasNext()) {
			View<?> v = it.next();
			v.unselectedAll();
		}
	}
	
	/**
	 * Pre-order walk: each selected child is added before its own selected descendants, so the
	 * list follows depth-first order.
	 */
	public ArrayList<View<?>> getSelectedChildrenView() {
		ArrayList<View<?>> res = new ArrayList<>();
		Iterator<View<?>> it  = iterator();
		while(it.hasNext()) {
			View<?> v = it.next();
			if (v.isSelected) {
				res.add(v);
			}
			
			res.addAll(v.getSelectedChildrenView());
		}
		return res;
	}
}
