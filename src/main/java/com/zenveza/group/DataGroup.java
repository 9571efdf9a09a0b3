package com.zenveza.group;

/**
 * Base of the data stored in groups: it only holds the key identifying the data.
 *
 * @param <K> the type of the key
 */
public abstract class DataGroup<K> implements ItemGroup<K>, Cloneable {
	private K key;

	public DataGroup(K key) {
		this.key = key;
	}

	@Override
	public K getKey() {
		return key;
	}

	@Override
	public void setKey(K key) {
		this.key = key;
	}

	/**
	 * The copy is the one made by {@link #clone()}, so subclasses only need to redefine clone.
	 */
	@Override
	public DataGroup<K> copy() {
		return clone();
	}

	/**
	 * Shallow copy keeping the same key; subclasses redefine it to copy their own data.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public DataGroup<K> clone() {
		try {
			return (DataGroup<K>) super.clone();
		}
		catch (CloneNotSupportedException e) {
			// DataGroup is Cloneable, so Object.clone never refuses.
			throw new InternalError(e);
		}
	}
}
