/*
 * Checks Range arithmetic: widening in place with expandToInclude, null and NaN handling in
 * combine, intersection and expandToInclude, and the power-of-ten subdivision chosen from the
 * range length.
 */
package com.zenveza;

import static org.junit.Assert.*;

import org.junit.Test;

public class RangeTest
{
	@Test
	public void expandToIncludeWidensInPlaceAndSkipsNaNAndNull()
	{
		// Both bounds are 2, so the length is 0 and 2 itself is contained.
		Range r = new Range(2);
		assertEquals(0, r.getLength(), 0);
		assertTrue(r.contains(2));
		r.expandToInclude(5);
		r.expandToInclude(Double.NaN);
		r.expandToInclude((Range) null);
		// NaN and null left r at (2, 5); this range only lowers the lower bound, since 3 is below
		// 5, giving (-1, 5) with length 6 and centre (-1 + 5) / 2 = 2.
		r.expandToInclude(new Range(-1, 3));
		assertEquals(new Range(-1, 5), r);
		assertEquals(6, r.getLength(), 0);
		assertEquals(2, r.getCentralValue(), 0);
	}

	@Test
	public void combineAndIntersectionHandleNullAndDisjointRanges()
	{
		Range a = new Range(0, 10);
		Range b = new Range(5, 20);
		assertNull(Range.combine(null, null));
		// With one side null the other instance itself is returned, not a copy.
		assertSame(b, Range.combine(null, b));
		assertEquals(new Range(0, 20), Range.combine(a, b));
		assertEquals(new Range(5, 10), Range.intersection(a, b));
		// Ranges touching at 10 intersect in the empty-length range (10, 10), while a gap, as with
		// (11, 12), gives null.
		assertEquals(new Range(10, 10), Range.intersection(a, new Range(10, 12)));
		assertNull(Range.intersection(a, new Range(11, 12)));
		assertEquals(new Range(0, 10), a);
	}

	@Test
	public void subDivisionIsAPositivePowerOfTen()
	{
		// Length 250 gives 100, length 0.5 gives 0.1, and a zero length gives 1.
		assertEquals(100, new Range(0, 250).getSubDivision(), 0);
		assertEquals(0.1, new Range(-0.2, 0.3).getSubDivision(), 1e-15);
		assertEquals(1, new Range(3, 3).getSubDivision(), 0);
	}
}
