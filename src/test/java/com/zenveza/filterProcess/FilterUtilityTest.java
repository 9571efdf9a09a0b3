/*
 * Checks FilterUtility.meanShift in its curve, array, list and matrix forms. A constant input must
 * come back unchanged from every one-dimensional form even with a window of 6 over 10 points. The
 * matrix form must match smoothing each column and then each row of that result with the array
 * form, and it must leave its input matrix unchanged.
 */
package com.zenveza.filterProcess;

import static org.junit.Assert.assertEquals;

import com.zenveza.curve.data.XYCurveComplex;
import com.zenveza.number.Complex;
import com.zenveza.vector.matrix.MatrixC;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class FilterUtilityTest
{
	@Test
	public void meanShiftWithAWindowOverHalfTheCurve()
	{
		// 10 equal points and a window of 6: the mean stays the value everywhere.
		Complex[] values = new Complex[10];
		Arrays.fill(values, new Complex(2, 1));
		XYCurveComplex curve = new XYCurveComplex("c");
		for (int i = 0; i < values.length; i++)
			curve.addItem(i, values[i]);

		XYCurveComplex filtered = FilterUtility.meanShift(curve, 6);
		Complex[] array = FilterUtility.meanShift(values, 6);
		// The three-argument array and list forms get a third argument of 10; with equal inputs
		// they must still return the same value everywhere.
		Complex[] noise = FilterUtility.meanShift(values, 6, 10);
		ArrayList<Complex> list = FilterUtility.meanShift(new ArrayList<>(Arrays.asList(values)), 6, 10);
		// The curve form keeps all 10 points, so indices 0 to 9 can be read from it below.
		assertEquals(10, filtered.getCount());
		for (int i = 0; i < values.length; i++)
			for (Complex c : new Complex[]{filtered.getY(i), array[i], noise[i], list.get(i)})
			{
				assertEquals(2, c.getReal(), 1e-12);
				assertEquals(1, c.getImag(), 1e-12);
			}
	}

	@Test
	public void matrixMeanShiftSmoothsColumnsThenRowsAndKeepsItsInput()
	{
		// Values i*10 + j*j differ along both axes, and the 3 x 5 shape lets a window of 4 fit the
		// 5 columns of a row but not the 3 rows of a column.
		MatrixC mat = new MatrixC(3, 5);
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 5; j++)
				mat.setCell(i, j, new Complex(i * 10 + j * j, 0));
		// 2 fits in the rows and the columns; 4 only in the columns.
		for (int nb : new int[]{2, 4})
		{
			MatrixC res = FilterUtility.meanShift(mat, nb);
			// The expected result is built with the array form alone: first down each of the 5
			// columns of 3 values, then along each of the 3 resulting rows of 5.
			Complex[][] expected = new Complex[3][5];
			for (int j = 0; j < 5; j++)
			{
				Complex[] col = new Complex[3];
				for (int i = 0; i < 3; i++)
					col[i] = mat.getCell(i, j);
				col = FilterUtility.meanShift(col, nb);
				for (int i = 0; i < 3; i++)
					expected[i][j] = col[i];
			}
			for (int i = 0; i < 3; i++)
			{
				Complex[] row = FilterUtility.meanShift(expected[i], nb);
				for (int j = 0; j < 5; j++)
				{
					assertEquals(row[j].getReal(), res.getCell(i, j).getReal(), 1e-12);
					// The input cell still holds i*10 + j*j after each call, so meanShift does not
					// write into mat.
					assertEquals(i * 10 + j * j, mat.getCell(i, j).getReal(), 0);
				}
			}
		}
	}
}
