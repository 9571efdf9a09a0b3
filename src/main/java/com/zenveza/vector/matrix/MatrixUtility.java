/*
 * Pads and crops GenericMatrix instances of MyNumber around a centred copy of the source.
 * addPadding fills the border with clones of one value, addPaddingProgressif ramps each border
 * linearly from the source edge to that value, and delPadding cuts the centred block back out.
 * Ratio and zero variants only compute arguments for addPadding.
 */
package com.zenveza.vector.matrix;

import com.zenveza.number.MyNumber;

import java.awt.Dimension;

public class MatrixUtility
{

	public MatrixUtility()
	{
	}

	public GenericMatrix addPaddingZero(double ratio, GenericMatrix<? extends MyNumber, ?, ?> matrix)
	{
		// The zero is taken from cell (0,0), so the matrix needs at least one cell.
		if (matrix.length() <= 0)
		{
			throw new IllegalArgumentException("MatrixUtility.addPaddingZero: matrix must be have one elment at least.");
		}

		return addPadding(ratio, matrix.getCell(0, 0).getZero(), matrix);

	}

	public GenericMatrix addPaddingZero(Dimension dim, GenericMatrix<? extends MyNumber, ?, ?> matrix)
	{
		return addPadding(dim, matrix.getCell(0, 0).getZero(), matrix);

	}

	public GenericMatrix addPadding(double ratio, MyNumber val, GenericMatrix<? extends MyNumber, ?, ?> matrix)
	{
		// Each side is scaled by 1+ratio and truncated, e.g. 10 columns with ratio 0.25 give 12.
		return addPadding(new Dimension((int) (matrix.getCols() * (1 + ratio)), (int) (matrix.getRows() * (1 + ratio))), val, matrix);
	}

	public GenericMatrix addPadding(Dimension dim, MyNumber val, GenericMatrix<? extends MyNumber, ?, ?> matrix)
	{
		if (matrix.getRows() <= dim.height && matrix.getCols() <= dim.width)
		{
			GenericMatrix m = matrix.getNew(dim.height, dim.width);
			// Offsets round down, so an odd margin puts its extra row or column at the bottom or
			// right, e.g. 13 rows around 10 give 1 on top and 2 below.
			int i = (m.getRows() - matrix.getRows()) / 2;
			int j = (m.getCols() - matrix.getCols()) / 2;
			if (i < 1)
			{
				i = 0;
			}
			if (j < 1)
			{
				j = 0;
			}

			// left and right
			for (int r = 0; r < m.getRows(); r++)
			{
				for (int c = 0; c < j; c++)
				{
					m.setCell(r, c, val.clone());
				}

				for (int c = j + matrix.getCols(); c < m.getCols(); c++)
				{
					m.setCell(r, c, val.clone());
				}
			}

			// top
			for (int r = 0; r < i; r++)
			{
				for (int c = j; c < j + matrix.getCols(); c++)
				{
					m.setCell(r, c, val.clone());
				}
			}

			// bottom
			for (int r = i + matrix.getRows(); r < m.getRows(); r++)
			{
				for (int c = j; c < j + matrix.getCols(); c++)
				{
					m.setCell(r, c, val.clone());
				}
			}

			// répartiton de matrix
			for (int r = 0; r < matrix.getRows(); r++)
			{
				for (int c = 0; c < matrix.getCols(); c++)
				{
					m.setCell(i + r, j + c, matrix.getCell(r, c));
				}
			}

			return m;
		} else
		{
			throw new IllegalArgumentException("MatrixUtility.addPadding: The padding dimension must be equal or upper than size of matrix.");
		}
	}

	public GenericMatrix delPadding(Dimension dim, GenericMatrix<? extends MyNumber, ?, ?> matrix)
	{
		GenericMatrix m = matrix.getNew(dim.height, dim.width);

		// Uses the same centring formula as addPadding, so cropping back to the source size
		// recovers the source cells.
		int i = (matrix.getRows() - m.getRows()) / 2;
		int j = (matrix.getCols() - m.getCols()) / 2;

		// répartiton de matrix
		for (int r = 0; r < m.getRows(); r++)
		{
			for (int c = 0; c < m.getCols(); c++)
			{
				m.setCell(r, c, matrix.getCell(i + r, j + c));
			}
		}

		return m;
	}

	/**
	 * Copies the source to the centre first, since each padded cell is derived from its inner
	 * neighbor.
	 */
	public GenericMatrix addPaddingProgressif(Dimension dim, MyNumber val, GenericMatrix<? extends MyNumber, ?, ?> matrix)
	{

		if (matrix.getRows() <= dim.height && matrix.getCols() <= dim.width)
		{
			GenericMatrix m = matrix.getNew(dim.height, dim.width);

			int i = (m.getRows() - matrix.getRows()) / 2;
			int j = (m.getCols() - matrix.getCols()) / 2;
			if (i < 1)
			{
				i = 0;
			}
			if (j < 1)
			{
				j = 0;
			}

			// répartiton de matrix
			for (int r = 0; r < matrix.getRows(); r++)
			{
				for (int c = 0; c < matrix.getCols(); c++)
				{
					m.setCell(i + r, j + c, matrix.getCell(r, c));
				}
			}

			MyNumber step;

			// left et right
			for (int r = i; r < i + matrix.getRows(); r++)
			{
				// Each step moves from the edge cell toward val in j equal parts, so column 0
				// lands on val, e.g. edge 10, val 0, j=2 gives 5 then 0.
				step = ((MyNumber) m.getCell(r, j)).sub(val).div(j);

				for (int c = j - 1; c >= 0; c--)
				{
					m.setCell(r, c, ((MyNumber) m.getCell(r, c + 1)).sub(step));
				}

				// Divides by the number of right padding columns, so the last column reaches val.
				step = ((MyNumber) m.getCell(r, j + matrix.getCols() - 1)).sub(val).div(m.getCols() - j - matrix.getCols());

				for (int c = j + matrix.getCols(); c < m.getCols(); c++)
				{
					m.setCell(r, c, ((MyNumber) m.getCell(r, c - 1)).sub(step));
				}
			}

			// Top et bottom
			for (int c = j; c < j + matrix.getCols(); c++)
			{
				step = ((MyNumber) m.getCell(i, c)).sub(val).div(i);
				for (int r = i - 1; r >= 0; r--)
				{
					m.setCell(r, c, ((MyNumber) m.getCell(r + 1, c)).sub(step));
				}

				step = ((MyNumber) m.getCell(i + matrix.getRows() - 1, c)).sub(val).div(m.getRows() - i - matrix.getRows());

				for (int r = i + matrix.getRows(); r < m.getRows(); r++)
				{
					m.setCell(r, c, ((MyNumber) m.getCell(r - 1, c)).sub(step));
				}

			}

			// top corners
			for (int r = i - 1; r >= 0; r--)
			{
				// Corners fill from the inside out, each cell the average of its inner horizontal
				// and vertical neighbors, which are already set.
				for (int c = j - 1; c >= 0; c--)
				{
					MyNumber v = (((MyNumber) m.getCell(r, c + 1)).add((MyNumber) m.getCell(r + 1, c))).div(2.0);
					m.setCell(r, c, v);
				}

				for (int c = j + matrix.getCols(); c < m.getCols(); c++)
				{
					MyNumber v = (((MyNumber) m.getCell(r, c - 1)).add((MyNumber) m.getCell(r + 1, c))).div(2.0);
					m.setCell(r, c, v);
				}
			}

			// bottom corners
			for (int r = i + matrix.getRows(); r < m.getRows(); r++)
			{
				for (int c = j - 1; c >= 0; c--)
				{
					MyNumber v = (((MyNumber) m.getCell(r, c + 1)).add((MyNumber) m.getCell(r - 1, c))).div(2.0);
					m.setCell(r, c, v);
				}

				for (int c = j + matrix.getCols(); c < m.getCols(); c++)
				{
					MyNumber v = (((MyNumber) m.getCell(r, c - 1)).add((MyNumber) m.getCell(r - 1, c))).div(2.0);
					m.setCell(r, c, v);
				}
			}

			return m;
		} else
		{
			throw new IllegalArgumentException("MatrixUtility.addPaddingProgressif: The padding dimension must be equal or upper than size of matrix.");
		}
	}

}
