package com.zenveza.group;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Objects;

import javax.swing.event.EventListenerList;

/**
 * Ordered group of elements identified by their key (despite its name, this class is concrete).
 * <br>
 * The elements keep their insertion order until {@link #sort(Comparator)} reorders them; positions
 * used by {@link #getItem(int)} and {@link #remove(int)} follow that order. A key is present at
 * most once: {@link #add(ItemGroup)} refuses an element whose key is already in the group.<br>
 * Every change of the content is reported to the registered action listeners.
 *
 * @param <K> the type of the keys
 * @param <T> the type of the elements
 */
public class AbstractGroup<K, T extends ItemGroup<K>> implements Iterable<T>, Cloneable {
	protected EventListenerList listeners = new EventListenerList();

	private K key;
	private ArrayList<T> list;

	public AbstractGroup() {
		this(-1);
	}

	/**
	 * @param size the initial capacity; a negative value means the default capacity.
	 */
	public AbstractGroup(int size) {
		if (size < 0)
			list = new ArrayList<>();
		else
			list = new ArrayList<>(size);
	}

	/**
	 * @return the key of the group (null: nothing gives a key to a group).
	 */
	public K getKey() {
		return key;
	}

	/**
	 * Appends the element at the end of the group.
	 *
	 * @param item the element to add.
	 * @return false, with the group unchanged, when an element with the same key is already
	 *         present.
	 */
	public boolean add(T item) {
		if (getItemId(item.getKey()) >= 0)
			return false;
		list.add(item);
		fireChange("add");
		return true;
	}

	/**
	 * Removes the element having the same key as item.
	 *
	 * @return true if an element was removed.
	 */
	public boolean remove(T item) {
		return remove(item.getKey(), false);
	}

	/**
	 * Removes the element with this key from this group (nested groups are not searched).
	 *
	 * @return true if an element was removed.
	 */
	public boolean remove(K key) {
		return remove(key, false);
	}

	/**
	 * Removes the element with this key. When it is not an element of this group and recursive is
	 * true, it is removed from the first element that is itself a group ({@link GenericGroup})
	 * holding it.
	 *
	 * @param key the key of the element to remove.
	 * @param recursive true to search the nested groups too.
	 * @return true if an element was removed.
	 */
	public boolean remove(K key, boolean recursive) {
		int id = getItemId(key);
		if (id >= 0) {
			remove(id);
			return true;
		}
		if (recursive && key instanceof Long) {
			for (T item : list) {
				if (item instanceof GenericGroup && ((GenericGroup<?>) item).remove((Long) key))
					return true;
			}
		}
		return false;
	}

	/**
	 * Removes the element at this position.
	 *
	 * @return the removed element.
	 */
	public T remove(int index) {
		T item = list.remove(index);
		fireChange("remove");
		return item;
	}

	public void removeAll() {
		if (list.isEmpty())
			return;
		list.clear();
		fireChange("removeAll");
	}

	public T getItem(int index) {
		return list.get(index);
	}

	/**
	 * @return the element with this key, or null when there is none.
	 */
	public T getItem(K key) {
		int id = getItemId(key);
		if (id < 0)
			return null;
		return list.get(id);
	}

	/**
	 * @return the position of the element with this key, or -1 when there is none.
	 */
	public int getItemId(K key) {
		for (int i = 0; i < list.size(); i++) {
			if (Objects.equals(list.get(i).getKey(), key))
				return i;
		}
		return -1;
	}

	/**
	 * @return the first element, or null when the group is empty.
	 */
	public T getFirstItem() {
		if (list.isEmpty())
			return null;
		return list.get(0);
	}

	public int getCount() {
		return list.size();
	}

	@Override
	public Iterator<T> iterator() {
		return list.iterator();
	}

	/**
	 * @return an iterator placed after the last element, to walk the group backwards with
	 *         hasPrevious/previous.
	 */
	public ListIterator<T> iteratorReverse() {
		return list.listIterator(list.size());
	}

	/**
	 * Same contract as {@link java.util.Collection#toArray(Object[])}.
	 */
	public T[] toArray(T[] a) {
		return list.toArray(a);
	}

	/**
	 * Reorders the elements in place.
	 */
	public void sort(Comparator<? super T> comparator) {
		list.sort(comparator);
		fireChange("sort");
	}

	/**
	 * @param l notified (actionPerformed) after every change of the content of the group.
	 */
	public void addActionListener(ActionListener l) {
		listeners.add(ActionListener.class, l);
	}

	private void fireChange(String command) {
		ActionListener[] ls = listeners.getListeners(ActionListener.class);
		if (ls.length == 0)
			return;
		ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command);
		for (ActionListener l : ls)
			l.actionPerformed(e);
	}

	/**
	 * @return an independent group with the same key, holding a copy ({@link ItemGroup#copy()}) of
	 *         each element in the same order, and no listener.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public AbstractGroup<K, T> clone() {
		AbstractGroup<K, T> o;
		try {
			o = (AbstractGroup<K, T>) super.clone();
		}
		catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
		o.listeners = new EventListenerList();
		o.list = new ArrayList<>(list.size());
		for (T item : list)
			o.list.add((T) item.copy());
		return o;
	}
}
