package com.zenveza.vector;

import java.util.Iterator;

/**
 * Cloneable is only a marker; GenericVector supplies clone() with cloned cells.
 */
public interface Vector<T> extends Cloneable{
	
	/**
	 * Get the length of the vector.
	 * @return the size of the vector.
	 */
	public int length();
	
	/**
	 * Get the cell at the given position.<br/>
	 * If the value is created dynamically,
	 * please remember that modification made
	 * will not be reflect on the vector.
	 * @param id position of cell.
	 * @return The given value from vector.
	 */
	public T getCell(int id);
	
	/**
	 * Get the cell at the given position.<br/>
	 * This method is similar to {@link #getCell(int)}
	 * but represent the data as a double.
	 * @param id position of cell.
	 * @return The given value from vector.
	 */
	public double get(int id);
	
	/**
	 * Set the cell at the given id d.
	 * @param id the position of the data.
	 * @param d the date to set.
	 */
	public void setCell(int id, T d);
	
	public Iterator<T> iterator();
	
	/**
	 * VectorC returns its backing array; VectorD returns fresh MyDouble copies.
	 */
	public T[] toArray();
}
