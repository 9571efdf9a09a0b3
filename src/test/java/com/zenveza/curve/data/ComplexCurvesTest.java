/*
 * Checks that an XYZ complex curve keeps both parts of a value stored at an (x, y) point, and that
 * a complete 3-port set of S-parameter curves is turned into a 3 x 3 complex matrix at one
 * frequency index.
 */
package com.zenveza.curve.data;

import static org.junit.Assert.assertEquals;

import com.zenveza.curve.data.XYZCurve.XYZCurveComplex;
import com.zenveza.curve.data.list.XYCurvesSparam;
import com.zenveza.number.Complex;
import com.zenveza.vector.matrix.MatrixC;

import org.junit.Test;

public class ComplexCurvesTest
{
	@Test
	public void complexValuesAndEveryPortPairAreKept()
	{
		XYZCurveComplex curve = new XYZCurveComplex("z", "m", "Hz", "V");
		curve.addItem(1, 2, new Complex(3, 4));
		assertEquals(4, curve.getY(1.0).getY(2.0).getImag(), 0);

		// A 3-port set: 9 curves, Sij = 10 i + j, give a 3 x 3 matrix.
		XYCurvesSparam sparams = new XYCurvesSparam();
		for (int i = 1; i <= 3; i++)
			for (int j = 1; j <= 3; j++)
				sparams.add(new XYCurveSparam("S", 'S', i, j, new double[]{1e6}, new Complex(10 * i + j, 0)));
		// Index 0 is the only frequency, 1e6. Cell (i, j) holds the curve of ports i+1 and j+1,
		// since ports count from 1 and the matrix from 0, so cell (0, 2) is S13 = 13.
		MatrixC m = sparams.getMatrix(0);
		assertEquals(3, m.getRows());
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 3; j++)
				assertEquals(10 * (i + 1) + j + 1, m.getCell(i, j).getReal(), 0);
	}
}
