/*
 * Fills a 3 x 3 planar field with r*10 + c at integer positions, resamples it onto a 5 x 5 grid at
 * half steps with a two-point Lagrange interpolator, and checks every output cell against the same
 * linear function.
 */
package com.zenveza.filterProcess.interpolator.curve;

import static org.junit.Assert.*;

import org.junit.Test;

import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanarMatrix;
import com.zenveza.geom.geom2D.Point2D;
import com.zenveza.group.list.order.OrderListFloat;
import com.zenveza.number.Complex;

public class Interpolator2DTest
{
	@Test
	public void linearFieldIsResampledOnAFinerGrid()
	{
		// 3x3 grid holding r*10+c, resampled at half steps with two-point windows, so the
		// interpolation buffers fill and then slide along each axis.
		OrderListFloat freq = new OrderListFloat(new double[] {10.});
		FieldPlanarMatrix in = new FieldPlanarMatrix(3, 3, freq, new Point2D(1, 1));
		for (int r = 0; r < 3; r++)
			for (int c = 0; c < 3; c++)
			{
				FieldPoint pt = new FieldPoint(r, c, 0.);
				pt.addValue(new Complex(r * 10 + c));
				in.setCell(r, c, pt);
			}
		// The output grid has step 0.5 and covers the same span, 0 to 2 on each axis, as the
		// input.
		FieldPlanarMatrix out = new FieldPlanarMatrix(5, 5, freq, new Point2D(0.5, 0.5));
		for (int r = 0; r < 5; r++)
			for (int c = 0; c < 5; c++)
				out.setCell(r, c, new FieldPoint(r / 2., c / 2., 0.));

		// process fills the values of the points already placed in out; the value at frequency
		// index 0 is checked below.
		new Interpolator2D(new Lagrange(2)).process(in, out);

		for (int r = 0; r < 5; r++)
			for (int c = 0; c < 5; c++)
				assertEquals("cell " + r + "," + c, r * 5 + c * 0.5, out.getValue(r, c).get(0).getReal(), 1e-4);
	}
}
