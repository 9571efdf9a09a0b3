package com.zenveza.geom.shape;

import com.zenveza.geom.Point;

import java.util.Iterator;
import java.util.List;

/**
 * Utility class to iterate through a list of points but directly with absolute coordinate
 */
public class IteratorAbsolute<T extends Point<?,T,?>, P extends T> implements Iterator<P>{

	private Iterator<P> it;
	private T origin;

	public IteratorAbsolute(List<P> listPts, T origin){
		it = listPts.iterator();
		this.origin = origin;
	}

	@Override
	public boolean hasNext() {

		return it.hasNext();
	}


	@Override
	public P next() {

		P pt = it.next();
		// Stored points are relative to origin, and adding origin gives absolute coordinates.
		return (P) pt.add(origin);
	}

}
