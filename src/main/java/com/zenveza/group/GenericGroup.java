package com.zenveza.group;

import java.util.Iterator;

/**
 * Group of elements identified by a Long key. The group is itself an element keyed by a Long, so
 * groups can be nested.
 *
 * @param <T> the type of the elements
 */
public interface GenericGroup<T> extends ItemGroup<Long>, Iterable<T> {
	/**
	 * @return the number of elements in the group.
	 */
	public int getCount();

	/**
	 * @param elt the element to add.
	 * @return false when the group refuses the element (e.g. its key is already present).
	 */
	public boolean add(T elt);

	/**
	 * @param key the key of the wanted element.
	 * @return the element with this key, or null when there is none.
	 */
	public T get(Long key);

	/**
	 * @param key the key of the element to remove.
	 * @return true if an element was removed.
	 */
	public boolean remove(Long key);

	/**
	 * @param elt the element to remove.
	 * @return true if the element was removed.
	 */
	public boolean remove(T elt);

	/**
	 * Removes every element of the group.
	 */
	public void removeAll();

	@Override
	public Iterator<T> iterator();

	public GenericGroup<T> clone();
}
