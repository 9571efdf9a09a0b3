package com.zenveza.group.list.order;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Sorted insertion and lookup of the ordered lists, which rest on GenericList (storage, bulk add).
 */
public class OrderListTest
{
	@Test
	public void doubleListKeepsValuesSortedAndRoundedToItsResolution()
	{
		OrderListDouble l = new OrderListDouble(0.5);
		assertTrue(l.addItem(3.0));
		assertTrue(l.addItem(1.2));	// rounded up to 1.5
		assertTrue(l.addItem(2.0));
		assertFalse(l.addItem(2.9));	// rounded up to 3.0, already there
		assertArrayEquals(new double[]{1.5, 2.0, 3.0}, l.toArrayDouble(), 0);
		assertEquals(1, l.indexOf(2.4));	// index at or below the value
		assertEquals(1.5, l.getRange().getLowerBound(), 0);
		assertEquals(3.0, l.getRange().getUpperBound(), 0);

		// Merging another list goes through the sorted insert: order kept, duplicates dropped.
		l.addItem(new OrderListDouble(new double[]{4.0, 2.0, 0.5}));
		assertArrayEquals(new double[]{0.5, 1.5, 2.0, 3.0, 4.0}, l.toArrayDouble(), 0);
		assertEquals(Double.valueOf(1.5), l.remove(1));
		assertEquals(4, l.length());
	}

	@Test
	public void floatListFindsValuesWithinItsResolution()
	{
		OrderListFloat l = new OrderListFloat(new double[]{3, 1, 2}, 0.1);
		assertArrayEquals(new int[]{0, 1}, l.getIds(new OrderListFloat(new double[]{2.05, 3.5, 1.0})));
		// Without the resolution only exact values match.
		assertArrayEquals(new int[]{1}, new OrderListFloat(new double[]{1, 2, 3}).getIds(new double[]{2.0, 2.05}));

		OrderListFloat r = new OrderListFloat(0.5f);
		assertEquals(0, r.addElt(1.2));	// stored as 1.5
		assertEquals(1, r.addElt(2.0));
		assertTrue(r.addElt(1.9) < 0);	// 2.0 again
		assertArrayEquals(new Float[]{1.5f, 2.0f}, r.toArray());
	}

	@Test
	public void linearStepToleratesRounding()
	{
		assertEquals(0.1, new OrderListDouble(new double[]{0.1, 0.2, 0.3}).getDeltaXLin(), 1e-12);
		assertThrows(IllegalArgumentException.class, () -> new OrderListDouble(new double[]{1, 2, 4}).getDeltaXLin());
	}
}
