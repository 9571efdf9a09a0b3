package com.zenveza.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * The base clone of AbstractGroup (used by the shape and field lists), with DataGroup elements.
 */
public class AbstractGroupTest
{
	private static DataGroup<Long> item(long key)
	{
		return new DataGroup<Long>(key)
		{
		};
	}

	@Test
	public void cloneHoldsCopiesAndIsIndependent()
	{
		AbstractGroup<Long, DataGroup<Long>> g = new AbstractGroup<>(-1);	// negative: default capacity
		DataGroup<Long> a = item(1);
		g.add(a);
		g.add(item(2));

		AbstractGroup<Long, DataGroup<Long>> o = g.clone();
		assertEquals(2, o.getCount());
		assertNotSame(a, o.getItem(1L));
		o.removeAll();
		assertEquals(2, g.getCount());
		assertSame(a, g.getItem(0));
	}
}
