package com.zenveza.group;

/**
 * Base of the data series (curves): keyed data that can be compared by content with
 * {@link #isSame(Object)}.
 *
 * @param <K> the type of the key
 */
public abstract class Series<K> extends DataGroup<K> {
	protected Series(K key) {
		super(key);
	}

	/**
	 * Base of the content comparison that subclasses refine: only a series of the same class can be
	 * the same. Keys are not compared, since a recomputed series gets a new key.
	 *
	 * @param obj the object to compare.
	 * @return true if obj is a series of the same class as this one.
	 */
	public boolean isSame(Object obj) {
		if (obj == null)
			return false;
		return obj.getClass() == getClass();
	}
}
