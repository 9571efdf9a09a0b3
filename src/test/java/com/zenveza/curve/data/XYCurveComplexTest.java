package com.zenveza.curve.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenveza.number.Complex;
import com.zenveza.number.MyDouble;
import com.zenveza.number.MyNumber;

import org.junit.Test;

/**
 * V7 S-parameter curves: complex y values keep both parts on every way in.
 */
public class XYCurveComplexTest
{
	@Test
	public void complexValuesKeepTheirImaginaryPart()
	{
		XYCurveComplex c = new XYCurveComplex("c", new double[]{1, 2}, new Complex[]{new Complex(1, 2), new Complex(3, -4)});
		assertEquals(2, c.getCount());
		assertEquals(-4, c.getY(1).getImag(), 0);

		// Through the MyNumber overload: a Complex keeps both parts, another number only its value.
		assertTrue(c.addItem(3, (MyNumber<?>) new Complex(5, 6)));
		assertTrue(c.addItem(4, (MyNumber<?>) new MyDouble(7)));
		assertEquals(6, c.getY(2).getImag(), 0);
		assertEquals(7, c.getY(3).getReal(), 0);
		assertEquals(0, c.getY(3).getImag(), 0);

		XYCurveSparam s = new XYCurveSparam("s", 'S', 2, 1, new double[]{1, 2}, new Complex[]{new Complex(0.5f, -0.25f), new Complex(1, 1)});
		assertEquals(-0.25, s.getY(0).getImag(), 0);
		s = new XYCurveSparam("s", 'S', 1, 1, new double[]{1, 2}, x -> new Complex(x, -x));
		assertEquals(-2, s.getY(1).getImag(), 0);
	}
}
