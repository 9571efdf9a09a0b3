/*
 * Adds three curves out of name order to one group, then checks that a repeated add is refused,
 * that lookups by index and by key work, and that each removal form works until the group is
 * empty.
 */
package com.zenveza.curve.data.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zenveza.curve.data.XYCurveDouble;

import org.junit.Test;

/**
 * Keys, order and removal of a curve group (the AbstractGroup behaviour Curves relies on).
 */
public class CurvesTest
{
	@Test
	public void curvesAreKeyedSortedByNameAndRemovedByKeyOrIndex()
	{
		Curves curves = new Curves();
		XYCurveDouble b = new XYCurveDouble("b"), a = new XYCurveDouble("a"), c = new XYCurveDouble("c");

		assertTrue(curves.add(b));
		assertTrue(curves.add(c));
		assertTrue(curves.add(a));
		assertFalse(curves.add(a));	// same key: refused
		assertEquals(3, curves.getCount());
		assertSame(a, curves.get(0));	// re-sorted by name after each add
		// A long argument looks the curve up by its key, whereas get(0) above takes an index.
		assertSame(c, curves.get(c.getKey().longValue()));
		// Once sorted as a, b, c, curve b sits at index 1.
		assertEquals(1, curves.getCurveId(b.getKey()));
		// A key not in the group gives a negative id and a null curve.
		assertTrue(curves.getCurveId(b.getKey() + 1) < 0);
		assertNull(curves.get(b.getKey() + 1));

		// Removal by key returns a boolean, so a second removal of the same key gives false.
		assertTrue(curves.remove(b.getKey()));
		assertFalse(curves.remove(b.getKey()));
		// Removal by int index returns the removed curve; with b gone, c has moved to index 1.
		assertSame(c, curves.remove(1));
		assertTrue(curves.remove(a));
		assertEquals(0, curves.getCount());
	}
}
