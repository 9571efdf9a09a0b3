package com.zenveza.group.list.circular;

/**
 * Fixed-capacity FIFO ring of doubles (see CircularList). getLast gives 0 on an empty list.
 */
public class CircularListDouble extends CircularList<Double> {
	public CircularListDouble(int capacity) {
		super(capacity, Double.valueOf(0));
	}

	public void addItem(double value) {
		add(Double.valueOf(value));
	}

	/**
	 * Oldest first.
	 */
	public Double[] toArray() {
		return toArray(new Double[getCount()]);
	}
}
