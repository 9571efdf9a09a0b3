package com.zenveza.vector.matrix;

import java.awt.Dimension;
import java.util.Iterator;

/**
 * Abstract generic matrix
 *
 */
public abstract class Matrix <T> implements Cloneable, Iterable<T>
{
	public abstract int getCols();
	public abstract int getRows();
	public int length()
	{
		// Cell count, e.g. 3 rows by 4 columns gives 12.
		return getCols() * getRows();
	}
	
	public Dimension size()
	{
		// Width is the column count and height the row count.
		return new Dimension(getCols(), getRows());
	}
	
	public int size(int num)
	{
		// 0 gives rows, 1 gives columns, and any other value gives 0.
		switch(num)
		{
		case 0:
			return getRows();
		case 1:
			return getCols();
		default:
			return 0;
		}
	}
	
	// Getter, setter
	
	/**
	 * Retourne l'élément à la position spécifiée
	 * @param rows ligne
	 * @param cols colonne
	 */
	public abstract T getCell(int rows, int cols);
	
	/**
	 * Remplace l'élément à la position spécifiée par celle en paramètre
	 * @param rows ligne
	 * @param cols colonne
	 * @param value Nouvelle valeur à insérer
	 */
	public abstract void setCell(int rows, int cols, T value);
	
	public abstract void setCell(int rows, int cols, double value);
	
	public Iterator<T> iterator()
	{
		return new IteratorMatrix(this);
	}
	
	public abstract T [][] toArray();
	
	/**
	 * Walks row by row and skips null cells; a matrix holding only nulls yields nothing.
	 */
	private class IteratorMatrix implements Iterator<T>
	{
		private int r = 0, c = 0;
		private Matrix<T> matrix;
		private T pt;
		
		public IteratorMatrix(Matrix<T> matrix)
		{
			this.matrix = matrix;
			foundNext();
		}
		@Override
		public boolean hasNext() 
		{
			if(pt != null) return true;
			else return false;
		}

		@Override
		public T next() 
		{
			// Past the end this returns null instead of throwing.
			T ptt = pt;
			foundNext();
			return ptt;
		}
		
		private void foundNext()
		{
			pt = null;
			while(pt == null && r < matrix.getRows())
			{
				pt = matrix.getCell(r, c++);
				if(c >= matrix.getCols())
				{
					c = 0;
					r++;
				}
			}
		}
	}
	
}
