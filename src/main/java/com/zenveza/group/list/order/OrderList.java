package com.zenveza.group.list.order;

import com.zenveza.Range;
import com.zenveza.group.list.GenericList;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * OrderList : classe de liste d'objets ordonn?s en fonction de leur attribut o.doubleValue()
 */
public abstract class OrderList<T extends Number, C extends OrderList<T, C>> extends GenericList<T, C> {
	// CONSTRUCTOR
	public OrderList() {
		super();
	}

	public OrderList(int size) {
		super(size);
	}

	public OrderList(T val) {
		super(val);
	}

	public OrderList(List<T> list) {
		this(list.size());
		addItem(list);
	}

	// ADD
	/**
	 * @param elt
	 * @return true si l'ajout a ?t? effectu?
	 */
	@Override
	public boolean addItem(T elt) {
		// addElt returns -id when an equal value is already present, which is 0 at index 0, so the
		// length is compared to know whether something was added.
		int before = length();
		addElt(elt);
		if (length() > before) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @param elt
	 * @return >0 l'index correspondant si l'object a ?t? ajout?,<br>
	 * 		   <0 l'index auquel il aurait du ?tre ajout? en cas d'?chec. 
	 */
	public int addElt(T elt) {
		// An empty list takes the element at index 0. Otherwise indexOf gives a neighbour, and the
		// element goes just before or just after it so the order holds.
		if (length() > 0) {
			int id = indexOf(elt);
			if (getItem(id).doubleValue() < elt.doubleValue()) {
				addItem(++id, elt);
			} else if (getItem(id).doubleValue() > elt.doubleValue()) {
				addItem(id, elt);
			} else {
				// Existe deja
				return -id;
			}
			// id is the index the element now occupies. It was incremented above when the element
			// went after its neighbour.
			return id;
		}
		super.addItem(elt);
		return 0;
	}

	public int indexOf(T elt) {
		int id;

		if (length() > 0) {
			// Values outside the stored range are clamped to the first or last index without a
			// search. An empty list gives 0.
			if (elt.doubleValue() <= getItem(0).doubleValue()) {
				return 0;
			} else if (elt.doubleValue() >= getItem(length() - 1).doubleValue()) {
				return length() - 1;
			} else {
				id = indexOf(elt, 0, length() - 1);
			}
		} else {
			id = 0;
		}
		return id;
	}

	/** element le plus petit */
	public T getFirstItem() {
		// Iteration follows the sorted order, so the first element is the smallest. An empty list
		// gives null.
		Iterator<T> iter = list.iterator();
		if (iter.hasNext()) {
			return iter.next();
		}
		return null;
	}

	public boolean delFirstItem() {
		T elt = getFirstItem();
		if (elt != null) {
			return list.remove(elt);
		}
		return false;
	}

	public T getLastItem() {
		ListIterator<T> listIterator = list.listIterator(list.size());
		if (listIterator.hasPrevious()) {
			return listIterator.previous();
		} else {
			return null;
		}
	}

	public boolean delLastItem() {
		T elt = getLastItem();
		if (elt != null) {
			return list.remove(elt);
		}
		return false;
	}

	/**
	 * 
	 * @return le pas minimal entre les valeurs
	 */
	public double getMinDeltaX() {
		// With fewer than two items the result stays Double.MAX_VALUE.
		double d = Double.MAX_VALUE;
		Iterator<T> iter = iterator();
		if (iter.hasNext()) {
			T lastElt = iter.next();
			if (iter.hasNext()) {
				T currentElt = iter.next();
				d = Math.min(d, Math.abs(lastElt.doubleValue() - currentElt.doubleValue()));
				lastElt = currentElt;
				while (iter.hasNext()) {
					currentElt = iter.next();
					d = Math.min(d, Math.abs(lastElt.doubleValue() - currentElt.doubleValue()));
					lastElt = currentElt;
				}
			}
		}
		return d;
	}

	/**
	 * 
	 * @return le pas maximal entre les valeurs
	 */
	public double getMaxDeltaX() {
		// With fewer than two items the result is 0.
		double d = 0;
		Iterator<T> iter = iterator();
		if (iter.hasNext()) {
			T lastElt = iter.next();
			if (iter.hasNext()) {
				T currentElt = iter.next();
				d = Math.abs(lastElt.doubleValue() - currentElt.doubleValue());
				lastElt = currentElt;
				while (iter.hasNext()) {
					currentElt = iter.next();
					d = Math.max(d, Math.abs(lastElt.doubleValue() - currentElt.doubleValue()));
					lastElt = currentElt;
				}
			}
		}
		return d;
	}

	/** @return le deltaX si la liste est lin?aire,
	 * sinon exception */
	public double getDeltaXLin() {
		// Only the first two steps are compared. Fewer than two items give 0, and exactly two give
		// their difference.
		Iterator<T> iter = list.iterator();
		if (iter.hasNext()) {
			double d;
			double v0 = iter.next().doubleValue();
			if (iter.hasNext()) {
				double v1 = iter.next().doubleValue();
				d = v1 - v0;
				if (iter.hasNext()) {
					double v2 = iter.next().doubleValue();
					// The steps may differ by rounding, e.g. 0.1 and 0.09999999999999998 for 0.1,
					// 0.2, 0.3, so they need only agree within a thousandth of the step.
					if (Math.abs(d - (v2 - v1)) > Math.abs(d) * 1e-3) {
						throw new IllegalArgumentException("no linaire distribution of data.");
					}
				}
				return d;
			}
		}
		return 0;
	}

	public Range getRange() {
		// An empty list reports the range 0 to 0.
		if (length() == 0) {
			return new Range(0, 0);
		}

		return new Range(getFirstItem().doubleValue(), getLastItem().doubleValue());
	}

	// COMPARISON
	/** recherche dichotomique de <i>elt</i> entre les index <i>start</i> et <i>end</i> */
	private int indexOf(T elt, int start, int end) {
		int id;
		T v;

		// The midpoint rounds up: start 2 and end 5 give 2 + (int)(0.5 + 1.5) = 4. So id exceeds
		// start whenever end > start, and each call narrows the range.
		id = start + (int) (.5 + ((end - start) / 2.));
		if (id != start) {
			v = getItem(id);
			if (v.equals(elt)) {
				return id;
			} else {
				if (v.doubleValue() > elt.doubleValue()) {
					return indexOf(elt, start, id - 1);
				} else {
					// id stays in the range because its value is not above elt. The search ends on
					// the last index whose value is at or below elt.
					return indexOf(elt, id, end);
				}
			}
		}
		return start;
	}

	public double[] toArrayDouble() {
		double[] tab = new double[length()];
		int i = 0;
		Iterator<T> iter = iterator();
		while (iter.hasNext()) {
			tab[i++] = iter.next().doubleValue();
		}
		return tab;
	}

	/**
	 * @return true si la distribution est lin?aire (ou compte moins de 2 points)
	 */
	public boolean isLinear() {
		int nbPts = length();

		if (nbPts < 2) {
			return true;
		}

		Range range = getRange();
		double dx = Math.abs(get(1).doubleValue() - range.getLowerBound());
		// Compares the count with the number of points a grid at the first step would need. For 0,
		// 1, 2, 3 that is 1 + 3/1 = 4. Interior spacing is not checked.
		if (nbPts == Math.round(1. + (range.getLength() / dx))) {
			return true;
		} else {
			return false;
		}
	}

	// TEST
	/** search if <i>elt</i> is already in the list
	 * @param elt search elt
	 * @return true if <i>elt</i> is already in the list */
	public boolean contain(T elt) {
		if (length() == 0) {
			return false;
		}

		int id = indexOf(elt);
		if (id == length()) {
			return false;
		}

		// The match uses equals, not doubleValue.
		if (get(id).equals(elt)) {
			return true;
		}

		return false;
	}
}
