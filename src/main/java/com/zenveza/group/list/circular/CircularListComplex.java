package com.zenveza.group.list.circular;

import com.zenveza.number.Complex;

/**
 * Fixed-capacity FIFO ring of complex values (see CircularList). getLast gives 0 on an empty list.
 */
public class CircularListComplex extends CircularList<Complex> {
	public CircularListComplex(int capacity) {
		super(capacity, new Complex(0.0));
	}

	public void addItem(Complex value) {
		add(value);
	}

	/**
	 * Oldest first.
	 */
	public Complex[] toArray() {
		return toArray(new Complex[getCount()]);
	}
}
