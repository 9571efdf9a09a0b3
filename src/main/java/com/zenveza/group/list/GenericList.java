package com.zenveza.group.list;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Growable list of values, indexed from 0, whose order is the order of {@link #list}: the base of
 * the ordered lists ({@link com.zenveza.group.list.order.OrderList}).<br>
 * As in {@link com.zenveza.vector.GenericVector}, C is the final class, so {@link #clone()} and
 * {@link #getNew(int)} give a value of that type. The two are kept apart: the vector has a fixed
 * number of {@link com.zenveza.number.MyNumber} cells and its get(int) returns a double, while this
 * list grows, holds any type and its {@link #get(int)} returns the element.
 *
 * @param <T> the type of the elements
 * @param <C> the final class of the list
 */
public abstract class GenericList<T, C extends GenericList<T, C>> implements Iterable<T> {
	protected List<T> list;

	/**
	 * @param size the new size.
	 * @return a new empty list C, with an initial capacity of size.
	 */
	public abstract C getNew(int size);

	/**
	 * @param value the value to be set.
	 * @return a new element holding value.
	 */
	public abstract T getNewValue(double value);

	/**
	 * @return the elements, in the order of the list.
	 */
	public abstract T[] toArray();

	public GenericList() {
		list = new ArrayList<>();
	}

	/**
	 * @param size the initial capacity.
	 */
	public GenericList(int size) {
		list = new ArrayList<>(size);
	}

	/**
	 * @param val the single element of the new list.
	 */
	public GenericList(T val) {
		this(1);
		list.add(val);
	}

	// ADD
	/**
	 * Appends elt at the end of the list (subclasses may place it elsewhere).
	 *
	 * @return true if the element was added.
	 */
	public boolean addItem(T elt) {
		return list.add(elt);
	}

	/**
	 * Inserts elt at position index; the following elements move up by one.
	 */
	public void addItem(int index, T elt) {
		list.add(index, elt);
	}

	/**
	 * Adds the element made by {@link #getNewValue(double)} through {@link #addItem(Object)}.
	 */
	public boolean addItem(double value) {
		return addItem(getNewValue(value));
	}

	/**
	 * Adds each element of elts through {@link #addItem(Object)}, in the order of elts.
	 *
	 * @return true if at least one element was added.
	 */
	public boolean addItem(Iterable<? extends T> elts) {
		boolean modified = false;
		for (T elt : elts)
			modified |= addItem(elt);
		return modified;
	}

	/**
	 * Inserts elt at position index; the element that was there and the following ones move up by
	 * one (the caller, FieldComponent.setValue, inserts a new frequency this way).
	 */
	public void setItem(int index, T elt) {
		list.add(index, elt);
	}

	// ACCESS
	public int length() {
		return list.size();
	}

	public T getItem(int index) {
		return list.get(index);
	}

	public T get(int index) {
		return list.get(index);
	}

	// REMOVE
	/**
	 * @return the removed element.
	 */
	public T remove(int index) {
		return list.remove(index);
	}

	public void removeAll() {
		list.clear();
	}

	// EXPORT
	/**
	 * @return a new ArrayList holding the elements, in the order of the list.
	 */
	public ArrayList<T> toList() {
		return new ArrayList<>(list);
	}

	@Override
	public Iterator<T> iterator() {
		return list.iterator();
	}

	/**
	 * @return a list made by {@link #getNew(int)} holding the same elements in the same order.
	 */
	@Override
	public C clone() {
		C o = getNew(length());
		o.list.addAll(list);
		return o;
	}

	// COMPARISON
	/**
	 * Two lists are equal when they hold equal elements in the same order.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof GenericList))
			return false;
		return list.equals(((GenericList<?, ?>) obj).list);
	}

	@Override
	public int hashCode() {
		return list.hashCode();
	}
}
