package com.zenveza.group.list.circular;

/**
 * Fixed-capacity FIFO ring of ints (see CircularList). getLast gives 0 on an empty list.
 */
public class CircularListInt extends CircularList<Integer> {
	public CircularListInt(int capacity) {
		super(capacity, Integer.valueOf(0));
	}

	public void addItem(int value) {
		add(Integer.valueOf(value));
	}
}
