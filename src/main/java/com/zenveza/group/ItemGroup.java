package com.zenveza.group;

/**
 * Element that can be stored in a group: it is identified by a key of type K.
 *
 * @param <K> the type of the key (Long or String in this project)
 */
public interface ItemGroup<K> {
	/**
	 * @return the key identifying this element in its group.
	 */
	public K getKey();

	/**
	 * @param key the new key of this element.
	 */
	public void setKey(K key);

	/**
	 * @return a copy of this element; {@link AbstractGroup#clone()} fills the copied group with
	 * the copies of its elements.
	 */
	public ItemGroup<K> copy();
}
