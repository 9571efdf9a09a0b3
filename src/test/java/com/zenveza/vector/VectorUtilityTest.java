/*
 * Checks VectorUtility's statistics on double arrays, its linear, log and integer grid builders,
 * and its tolerant comparison of grids.
 */
package com.zenveza.vector;

import static org.junit.Assert.*;

import org.junit.Test;

public class VectorUtilityTest
{
	@Test
	public void statisticsOfAFieldPlane()
	{
		// NaN is skipped by min and max, which return the smallest and largest of the other
		// values.
		double[] v = {4, -2, Double.NaN, 10, 0};
		assertEquals(-2, VectorUtility.min(v), 0);
		assertEquals(10, VectorUtility.max(v), 0);
		double[] w = {3, 1, 4, 2, 5};
		// The quantile interpolates linearly on the sorted values 1 to 5: 0.5 gives index 2, value
		// 3, and 0.95 gives index 0.95 * 4 = 3.8, so the value is 4 + 0.8 * (5 - 4) = 4.8.
		assertEquals(3, VectorUtility.quantile(w, 0.5), 0);
		assertEquals(4.8, VectorUtility.quantile(w, 0.95), 1e-12);
		assertEquals(5, VectorUtility.quantile(w, 1), 0);
		// w keeps its original order after the quantile calls.
		assertArrayEquals(new double[] {3, 1, 4, 2, 5}, w, 0);
		// Values at or below 3 count: 3, 1 and 2.
		assertEquals(3, VectorUtility.nbValueLowerThan(w, 3));
		assertEquals(2, VectorUtility.indexOf(w, 4));
		assertEquals(-1, VectorUtility.indexOf(w, 7));
	}

	@Test
	public void gridVectorsFollowTheMatrixSizeRule()
	{
		assertArrayEquals(new double[] {0, 0.25, 0.5, 0.75, 1}, VectorUtility.getLinVector(0, 1, 0.25), 0);
		// A step of 3 from 0 to 10 gives 4 values, and a zero step gives null.
		assertEquals(4, VectorUtility.getLinVector(0, 10, 3).length);
		assertNull(VectorUtility.getLinVector(0, 10, 0.0));
		assertArrayEquals(new double[] {2, 3, 4}, VectorUtility.getLinSpace(2, 4, 3), 0);
		assertArrayEquals(new double[] {5}, VectorUtility.getLinSpace(5, 5, 1), 0);
		assertArrayEquals(new double[] {1, 10, 100}, VectorUtility.getLogSpace(1, 100, 3), 1e-12);
		// In the int forms the three-argument call stops before the end, 0 to 3 giving 0, 1, 2;
		// with the boolean flag, 1 to 7 by 2 includes 7, and true gives the same values in
		// descending order.
		assertArrayEquals(new int[] {0, 1, 2}, VectorUtility.getLinVector(0, 3, 1));
		assertArrayEquals(new int[] {1, 3, 5, 7}, VectorUtility.getLinVector(1, 7, 2, false));
		assertArrayEquals(new int[] {7, 5, 3, 1}, VectorUtility.getLinVector(1, 7, 2, true));
	}

	@Test
	public void gridsAreComparedWithToleranceIncludingZero()
	{
		double[] a = {0, 0.001, 2};
		// A relative difference of 1e-9 still matches, 0.0011 against 0.001 does not, and arrays
		// of different lengths do not match.
		assertTrue(VectorUtility.equalsNearly(a, new double[] {0, 0.001 * (1 + 1e-9), 2}));
		assertFalse(VectorUtility.equalsNearly(a, new double[] {0, 0.0011, 2}));
		assertFalse(VectorUtility.equalsNearly(a, new double[] {0, 0.001}));
	}
}
