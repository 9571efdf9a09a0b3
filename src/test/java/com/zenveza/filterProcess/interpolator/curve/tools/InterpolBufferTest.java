/*
 * Checks InterpolBuffer as a fixed-size window: once full, each new sample pushes out the oldest,
 * and ids, positions and values stay in arrival order. After removeAll it reports itself empty and
 * not full.
 */
package com.zenveza.filterProcess.interpolator.curve.tools;

import static org.junit.Assert.*;

import org.junit.Test;

import com.zenveza.number.Complex;

public class InterpolBufferTest
{
	@Test
	public void fullBufferSlidesOverTheNewestSamplesInOrder()
	{
		InterpolBuffer buf = new InterpolBuffer(3);
		for (int i = 1; i <= 4; i++)
		{
			// The buffer is full only after its third add, so the check before the fourth add is
			// the first to expect true.
			assertEquals(i > 3, buf.isFull());
			buf.addItem(i, 10 * i, new Complex(i, -i), 1);
		}
		assertTrue(buf.isFull());
		// With room for 3, the fourth add (id 4, position 40, value 4 - 4i) dropped the first
		// sample, leaving positions 20, 30 and 40, values 2 - 2i to 4 - 4i, and ids 2 to 4.
		assertArrayEquals(new Double[] {20.0, 30.0, 40.0}, buf.getVector());
		Complex[] values = buf.getValues();
		assertEquals(3, values.length);
		assertEquals(2, values[0].getReal(), 0);
		assertEquals(-4, values[2].getImag(), 0);
		assertEquals(2, buf.getFirstId());
		assertEquals(4, buf.getLastId());
		assertEquals(20.0, buf.getFirstItem(), 0);
		assertEquals(40.0, buf.getLastItem(), 0);
		assertTrue(buf.include(60) && !buf.include(61));
	}

	@Test
	public void clearedBufferReportsEmptyButKeepsAComparableLast()
	{
		InterpolBuffer buf = new InterpolBuffer(2);
		buf.addItem(0, 5, new Complex(1), 1);
		buf.removeAll();
		assertNull(buf.getFirstItem());
		// After removeAll the first item is null, yet the last item still returns a value.
		assertNotNull(buf.getLastItem());
		assertEquals(0, buf.getVector().length);
		assertFalse(buf.isFull());
	}
}
