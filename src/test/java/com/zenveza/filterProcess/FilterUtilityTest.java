package com.zenveza.filterProcess;

import static org.junit.Assert.assertEquals;

import com.zenveza.curve.data.XYCurveComplex;
import com.zenveza.number.Complex;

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
		Complex[] noise = FilterUtility.meanShift(values, 6, 10);
		ArrayList<Complex> list = FilterUtility.meanShift(new ArrayList<>(Arrays.asList(values)), 6, 10);
		assertEquals(10, filtered.getCount());
		for (int i = 0; i < values.length; i++)
			for (Complex c : new Complex[]{filtered.getY(i), array[i], noise[i], list.get(i)})
			{
				assertEquals(2, c.getReal(), 1e-12);
				assertEquals(1, c.getImag(), 1e-12);
			}
	}
}
