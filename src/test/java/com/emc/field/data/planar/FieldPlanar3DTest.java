/*
 * Checks that toArray, given a zero-length array, returns a larger one holding two elements.
 */
package com.emc.field.data.planar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FieldPlanar3DTest
{
	@Test
	public void toArrayGrowsAnEmptyArray()
	{
		FieldPlanar3D h = FieldPlanar3D.Magnetic("h", true, true, false);
		assertEquals(2, h.toArray(new FieldPlanar[0]).length);
	}
}
