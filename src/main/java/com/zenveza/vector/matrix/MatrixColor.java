/*
 * Stores a grid of java.awt.Color objects by reference, and lets numeric writes set a cell by
 * unpacking an int into color channels.
 */
package com.zenveza.vector.matrix;

import java.awt.Color;

public class MatrixColor extends Matrix<Color>
{
	private final Color[][] mat;
	
	public MatrixColor(int rows, int cols)
	{
		this(rows, cols, Color.BLACK);
	}
	
	public MatrixColor(int rows, int cols, Color col)
	{
		mat = new Color[rows][cols];
		// A null fill color leaves every cell null.
		if(col == null) return;
		
		for(int r = 0; r < rows; r++)
		{
			for(int c = 0; c < cols; c++)
			{
				mat[r][c] = col;
			}
		}
	}
	
	public MatrixColor(Color[][] mat)
	{
		this.mat = mat;
	}

	@Override
	public int getCols() 
	{
		return (mat.length > 0) ? mat[0].length : 0;
	}

	@Override
	public int getRows() 
	{
		return mat.length;
	}

	@Override
	public Color getCell(int rows, int cols) 
	{
		return mat[rows][cols];
	}

	@Override
	public void setCell(int rows, int cols, Color item) 
	{
		mat[rows][cols] = item;
	}
	
	public void setCell(int rows, int cols, double value)
	{
		// The double is truncated toward zero to an int before unpacking.
		setCell(rows, cols, (int)value);
	}
	
	public void setCell(int rows, int cols, int value)
	{
		// Red comes from the low byte, then green, blue and alpha from the higher bytes, so
		// 0xFF0000FF gives red 255, green 0, blue 0 and alpha 255.
		setCell(rows, cols, new Color(	(value & 0xff), 
											((value & 0xff00) >> 8), 
											((value & 0xff0000) >> 16), 
											((value & 0xff000000) >>> 24)));
	}
	
	@Override
	public Color[][] toArray()
	{
		return mat;
	}
}
