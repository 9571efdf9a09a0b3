/*
 * Holds a grid of FieldPoint cells, each carrying complex values indexed by frequency position,
 * together with the shared frequency list and the grid step. Callers fill the grid with setCell or
 * setValue and then read single-frequency slices as MatrixC through getValues, the addPadding
 * family or delPadding. The double-frequency overloads turn a frequency into an index through
 * freqList before calling the int overloads. getStdDeviation and getStdDeviationLog build a new
 * matrix with the same size, frequency list and step, holding one neighbourhood statistic per
 * frequency in each cell.
 */
package com.emc.field.data.planar;

import com.emc.field.data.FieldPoint;
import com.zenveza.geom.geom2D.Point2D;
import com.zenveza.group.list.order.OrderListFloat;
import com.zenveza.number.Complex;
import com.zenveza.vector.matrix.MatrixC;
import com.zenveza.vector.matrix.MatrixPoint3DAbstract;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;

public class FieldPlanarMatrix extends MatrixPoint3DAbstract<FieldPoint> {
	/**
	 * Shared by every cell: the double overloads look a frequency up here, and the int index they
	 * get is passed straight to FieldPoint.getValue.
	 */
	private OrderListFloat freqList;
	/**
	 * Indexed [row][col]. When built from dimensions every cell starts null until setCell fills
	 * it, and getMat and toArray hand out this same array.
	 */
	private FieldPoint[][] matPt;

	/**
	 * Stores the given array itself, so later writes through setCell or toArray act on it
	 * directly.
	 */
	private FieldPlanarMatrix(FieldPoint[][] mat, OrderListFloat freqList, Point2D step) {
		super(step);
		this.matPt = mat;
		this.freqList = freqList;
	}

	public FieldPlanarMatrix(int rows, int cols, OrderListFloat freqList, Point2D step) {
		this(new FieldPoint[rows][cols], freqList, step);
	}

	/**
	 * Width maps to columns and height to rows, so width 40 and height 30 gives a 30 by 40 grid.
	 */
	public FieldPlanarMatrix(Dimension size, OrderListFloat freqList, Point2D step) {
		this(size.height, size.width, freqList, step);
	}

	@Override
	protected FieldPoint[][] getMat() {
		return matPt;
	}
	
	@Override
	public FieldPoint[][] toArray() {
		return matPt;
	}
	
	public void setValue(int row, int col, ArrayList<Complex> value) {
		getCell(row, col).setValue(value);
	}
	
	public ArrayList<Complex> getValue(int row, int col) {
		return getCell(row, col).getValues();
	}
	
	/**
	 * The frequency is narrowed to float before the lookup in freqList.
	 */
	public Complex getValue(int row, int col, double freq) {
		int id = freqList.indexOf((float)freq);
		return getValue(row, col, id);
	}
	
	public Complex getValue(int row, int col, int f) {
		return getCell(row, col).getValue(f);
	}
	
	/**
	 * Takes the frequency count of the first non-null cell the iterator yields, and returns 0 for
	 * an empty grid or one where no cell has been set.
	 */
	public int getFreqCount() {
		if (getRows() < 1)
			return 0;
		
		if (getCols() < 1)
			return 0;
		
		FieldPoint pt = null;
		Iterator<FieldPoint> it = iterator();
		while(it.hasNext() && pt == null)
			pt = it.next();
		
		return pt != null ? pt.getFreqCount(): 0;
	}
	
	public OrderListFloat getFreqVector() {
		return freqList;
	}
	
	/**
	 * Returns null unless the item at the found index equals freq exactly, so an absent frequency
	 * gives no slice rather than a neighbouring one.
	 */
	public MatrixC getValues(double freq) {
		int id = freqList.indexOf(freq);
		return (freqList.getItem(id) == freq) ? getValues(id) : null;
	}

	/**
	 * Copies the value at index f of every cell into a new matrix with the same rows and columns,
	 * so every cell must already be set.
	 */
	public MatrixC getValues(int f) {
		MatrixC m = new MatrixC(getRows(), getCols());
		for(int r = 0; r < getRows(); r++) {
			for(int c = 0; c < getCols(); c++) {
				m.setCell(r, c, getCell(r, c).getValue(f));
			}
		}
		
		return m;
	}
	
	public MatrixC addPadding(Dimension size, Complex padding, double freq) {
		return addPadding(size, padding, freqList.indexOf(freq));
	}
	
	/**
	 * Centres the data in a matrix of the requested size. Each offset is half the size difference
	 * rounded down, so an odd extra row or column goes to the bottom or right. For example, 5 rows
	 * into 8 gives r_offset 1: data sits in rows 1 to 5, with padding in row 0 and rows 6 and 7.
	 */
	public MatrixC addPadding(Dimension size, Complex padding, int f) {
		// Check new matrix dimension.
		if (getRows() > size.height || getCols() > size.width)
			throw new IllegalArgumentException("MatrixUtility.addPadding: The padding dimension must be equal or upper than size of matrix.");
		
		// padding
		MatrixC m = new MatrixC(size.height, size.width);
		int r_offset = (m.getRows() - getRows()) / 2;
		int c_offset = (m.getCols() - getCols()) / 2;
		if (r_offset < 1)
			r_offset = 0;
		if (c_offset < 1)
			c_offset = 0;
		
		// Left and right bands span every row, corners included. The top and bottom bands below
		// then cover only the data columns, so no cell is written twice. Each padding cell gets
		// its own clone instead of a shared instance.
		if (c_offset > 0) {
			for(int r = 0; r < m.getRows(); r++) {
				for(int c = 0; c < c_offset; c++)
					m.setCell(r, c, padding.clone());
				for(int c = c_offset + getCols(); c < m.getCols(); c++)
					m.setCell(r, c, padding.clone());
			}
		}
		
		if (r_offset > 0) {
			for(int r = 0; r < r_offset; r++) {
				for(int c = c_offset; c < c_offset + getCols(); c++)
					m.setCell(r, c, padding.clone());
			}
			for(int r = r_offset + getRows(); r < m.getRows(); r++) {
				for(int c = c_offset; c < c_offset + getCols(); c++)
					m.setCell(r, c, padding.clone());
			}
		}
		
		// Copying matrix
		for(int r = 0; r < getRows(); r++) {
			for(int c = 0; c < getCols(); c++) {
				m.setCell(r_offset + r, c_offset + c, getValue(r, c, f));
			}
		}
		
		return m;
	}
	
	public MatrixC addPaddingProgressif(Dimension size, Complex padding, double freq) {
		return addPaddingProgressif(size, padding, freqList.indexOf(freq));
	}
	
	/**
	 * Routes to the multiplicative fade of addPaddingProgressif2 and not to the linear ramp of
	 * addPaddingProgressif1.
	 */
	public MatrixC addPaddingProgressif(Dimension size, Complex padding, int idFreq) {
		return addPaddingProgressif2(size, padding, idFreq);
	}

	public MatrixC addPaddingProgressif2(Dimension size, Complex padding, int f) {
		// Check new matrix dimension.
		if (getRows() > size.height || getCols() > size.width)
			throw new IllegalArgumentException("MatrixUtility.addPadding: The padding dimension must be equal or upper than size of matrix.");

		// padding
		MatrixC m = new MatrixC(size.height, size.width);
		int r_offset = (m.getRows() - getRows()) / 2;
		int c_offset = (m.getCols() - getCols()) / 2;
		if (r_offset < 1)
			r_offset = 0;
		if (c_offset < 1)
			c_offset = 0;
		// Each border step computes (previous*(n-1) + padding)/n. With n=4, edge 8 and padding 0,
		// this gives 6, then 4.5. n is at least 1, so a dimension below 2 fills with padding.
		int n = Math.max(1, Math.min(getRows(), getCols()) / 2);

		// Copying matrix
		for(int r = 0; r < getRows(); r++) {
			for(int c = 0; c < getCols(); c++) {
				m.setCell(r_offset + r, c_offset + c, getValue(r, c, f));
			}
		}		

		// Calcul on each row
		for(int r = r_offset; r < r_offset + getRows(); r++) {
			for(int c = c_offset - 1; c >= 0; c--) {
				Complex v = m.getCell(r, c + 1).mult(n - 1).add(padding).div(n);
				m.setCell(r, c, v);
			}
			for(int c = c_offset + getCols(); c < m.getCols(); c++) {
				Complex v = m.getCell(r, c - 1).mult(n - 1).add(padding).div(n);
				m.setCell(r, c, v);
			}
		}

		// Calcul on each column.
		for(int c = 0; c < m.getCols(); c++) {
			for(int r = r_offset - 1; r >= 0; r--) {
				Complex v = m.getCell(r + 1, c).mult(n - 1).add(padding).div(n);
				m.setCell(r, c, v);
			}
			for(int r = r_offset + getRows(); r < m.getRows(); r++) {
				Complex v = m.getCell(r - 1, c).mult(n - 1).add(padding).div(n);
				m.setCell(r, c, v);
			}
		}
		
		return m;
	}

	/**
	 * Linear ramp towards padding. For example, with left edge 10, padding 0 and c_offset 5,
	 * delt_left is 2, and the cells going left are 8, 6, 4, 2 and 0.
	 */
	public MatrixC addPaddingProgressif1(Dimension size, Complex padding, int f) {
		// Check new matrix dimension.
		if (getRows() > size.height || getCols() > size.width)
			throw new IllegalArgumentException("MatrixUtility.addPadding: The padding dimension must be equal or upper than size of matrix.");

		// padding
		MatrixC m = new MatrixC(size.height, size.width);
		int r_offset = (m.getRows() - getRows()) / 2;
		int c_offset = (m.getCols() - getCols()) / 2;
		if (r_offset < 1)
			r_offset = 0;
		if (c_offset < 1)
			c_offset = 0;

		// Copying matrix
		for(int r = 0; r < getRows(); r++) {
			for(int c = 0; c < getCols(); c++) {
				m.setCell(r_offset + r, c_offset + c, getValue(r, c, f));
			}
		}

		// Calcul on each row
		for(int r = r_offset; r < r_offset + getRows(); r++) {
			Complex delt_left = m.getCell(r, c_offset).sub(padding).div(c_offset);
			for(int c = c_offset - 1; c >= 0; c--) {
				Complex v = m.getCell(r, c + 1).sub(delt_left);
				m.setCell(r, c, v);
			}
			
			// The divisor is the number of right padding columns, which exceeds c_offset by one
			// when the width difference is odd, so the ramp still ends at padding in the last
			// column.
			Complex delt_right = m.getCell(r, c_offset + getCols() - 1).sub(padding).div(m.getCols() - c_offset - getCols());
			for(int c = c_offset + getCols(); c < m.getCols(); c++) {
				Complex v = m.getCell(r, c - 1).sub(delt_right);
				m.setCell(r, c, v);
			}
		}
		
		// Calcul on each column.
		for(int c = c_offset; c < c_offset + getCols(); c++) {
			// Only data columns are ramped here, so the four corner blocks are still unset when
			// this loop ends.
			Complex delt_top = m.getCell(r_offset, c).sub(padding).div(r_offset);
			for(int r = r_offset - 1; r >= 0; r--) {
				Complex v = m.getCell(r + 1, c).sub(delt_top);
				m.setCell(r, c, v);
			}

			Complex delt_bottom = m.getCell(r_offset + getRows() - 1, c).sub(padding).div(m.getRows() - r_offset - getRows());
			for(int r = r_offset + getRows(); r < m.getRows(); r++) {
				Complex v = m.getCell(r - 1, c).sub(delt_bottom);
				m.setCell(r, c, v);
			}
		}
		
		// Fills the top corners row by row moving upward. Each cell averages its inner horizontal
		// neighbour and the cell below it, both filled already by the ramps or by an earlier step
		// of this loop.
		for(int n = 1; n <= r_offset; n++) {
			for(int c = 1; c <= c_offset; c++) {
				Complex v = m.getCell(r_offset - n, c_offset - c + 1).add(m.getCell(r_offset - n + 1, c_offset - c)).div(2.0);
				m.setCell(r_offset - n, c_offset - c, v);
			}		
			for(int c = 0; c < m.getCols() - c_offset - getCols(); c++) {
				Complex v = m.getCell(r_offset - n, c_offset + getCols() + c - 1).add(m.getCell(r_offset - n + 1, c_offset + getCols() + c)).div(2.0);
				m.setCell(r_offset - n, c_offset + getCols() + c, v);
			}
		}
		
		// Fills the bottom corners row by row moving downward, averaging the inner horizontal
		// neighbour and the cell above.
		for(int r = r_offset + getRows(); r < m.getRows(); r++) {
			for(int c = c_offset - 1; c >= 0; c--) {
				Complex v = m.getCell(r, c + 1).add(m.getCell(r - 1, c)).div(2.0);
				m.setCell(r, c, v);
			}
			for(int c = c_offset + getCols(); c < m.getCols(); c++) {
				Complex v = m.getCell(r, c - 1).add(m.getCell(r - 1, c)).div(2.0);
				m.setCell(r, c, v);
			}
		}
		
		return m;
	}	
	
	public MatrixC delPadding(Dimension size, double freq) {
		return delPadding(size, freqList.indexOf(freq));
	}
	
	/**
	 * Takes the central block using the same rounded-down offsets as addPadding, so removing
	 * padding to the original size returns the original values. For example, 8 rows down to 5
	 * reads rows 1 to 5.
	 */
	public MatrixC delPadding(Dimension size, int f) {
		// padding
		MatrixC m = new MatrixC(size.height, size.width);
		
		int r_offset = (getRows() - m.getRows()) / 2;
		int c_offset = (getCols() - m.getCols()) / 2;

		// Copying matrix
		for(int r = 0; r < m.getRows(); r++) {
			for(int c = 0; c < m.getCols(); c++) {
				m.setCell(r, c, getValue(r_offset + r, c_offset + c, f));
			}
		}
		
		return m;
	}

	/**
	 * Each output cell starts as a FieldPoint copy of the source cell. It then gets one value
	 * appended per frequency index, computed by FieldPoint.getStdDeviation from the cell and the
	 * neighbours that getNeighbors returns.
	 */
	public FieldPlanarMatrix getStdDeviation() {
		// Output points
		FieldPlanarMatrix mPtsOut = new FieldPlanarMatrix(size(), getFreqVector(), getStep2D());
		
		// Calcul std deviation
		for(int r = 0; r < getRows(); r++) {
			for(int c = 0; c < getCols(); c++) {
				FieldPoint pt0 = getCell(r, c);
				FieldPoint ptDev = new FieldPoint(pt0);
				
				ArrayList<FieldPoint> neighbors = getNeighbors(r, c, 1, 2);

				if (r == 33 && c == 38)
					System.out.println("getStdDeviation");
				
				for(int f = 0; f < pt0.getFreqCount(); f++) {
					ptDev.addValue(FieldPoint.getStdDeviation(pt0, neighbors, f));
				}
				
				mPtsOut.setCell(r, c, ptDev);
			}
		}

		return mPtsOut;
	}
	
	/**
	 * Same walk as getStdDeviation, but appends FieldPoint.getStdDeviationLog for each frequency
	 * index.
	 */
	public FieldPlanarMatrix getStdDeviationLog() {
		// Output points
		FieldPlanarMatrix mPtsOut = new FieldPlanarMatrix(size(), getFreqVector(), getStep2D());
		
		// Calcul std deviation
		for(int r = 0; r < getRows(); r++) {
			for(int c = 0; c < getCols(); c++) {
				FieldPoint pt0 = getCell(r, c);
				FieldPoint ptDev = new FieldPoint(pt0);
				
				ArrayList<FieldPoint> neighbors = getNeighbors(r, c, 1, 2);

				if (r == 11 && c == 17)
					System.out.println("getStdDeviationLog");
				
				for(int f = 0; f < pt0.getFreqCount(); f++) {
					ptDev.addValue(FieldPoint.getStdDeviationLog(pt0, neighbors, f));
				}
				
				mPtsOut.setCell(r, c, ptDev);
			}
		}

		return mPtsOut;
	}
}
