package com.zenveza.group.list.circular;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Fixed-capacity FIFO ring. addItem on a full list drops the oldest item, so the list is a sliding
 * window over the last capacity items. Index order, iteration and toArray run from the oldest to
 * the newest.
 */
public abstract class CircularList<T> implements Iterable<T> {
	private final Object[] items;
	/** Slot of the oldest item. */
	private int head;
	private int count;
	/** What getLast gives on an empty list. */
	private final T emptyLast;

	/**
	 * @param capacity the number of items kept
	 * @param emptyLast returned by getLast while the list is empty
	 */
	protected CircularList(int capacity, T emptyLast) {
		this.items = new Object[capacity];
		this.emptyLast = emptyLast;
	}

	/**
	 * Appends elt as the newest item; on a full list the oldest one is dropped first.
	 */
	protected void add(T elt) {
		if (items.length == 0) {
			return;
		}
		if (count == items.length) {
			items[head] = elt;
			head = (head + 1) % items.length;
		}
		else {
			items[(head + count) % items.length] = elt;
			count++;
		}
	}

	@SuppressWarnings("unchecked")
	private T get(int index) {
		return (T) items[(head + index) % items.length];
	}

	public boolean isEmpty() {
		return count == 0;
	}

	public boolean isFull() {
		return count == items.length;
	}

	/**
	 * The oldest item, or null when the list is empty (the interpolators test that null).
	 */
	public T getFirst() {
		return isEmpty() ? null : get(0);
	}

	/**
	 * The newest item. An empty list gives the value set at construction, never null, because the
	 * interpolators compare getLast() with a position before they know the list holds anything.
	 */
	public T getLast() {
		return isEmpty() ? emptyLast : get(count - 1);
	}

	public void removeAll() {
		for (int i = 0; i < items.length; i++) {
			items[i] = null;
		}
		head = 0;
		count = 0;
	}

	/**
	 * Fills a, which must hold the item count, from the oldest to the newest item.
	 */
	protected T[] toArray(T[] a) {
		for (int i = 0; i < count; i++) {
			a[i] = get(i);
		}
		return a;
	}

	protected int getCount() {
		return count;
	}

	@Override
	public Iterator<T> iterator() {
		return new Iterator<T>() {
			private int next = 0;

			@Override
			public boolean hasNext() {
				return next < count;
			}

			@Override
			public T next() {
				if (!hasNext()) {
					throw new NoSuchElementException();
				}
				return get(next++);
			}
		};
	}
}
