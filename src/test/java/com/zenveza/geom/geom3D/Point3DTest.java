/*
 * Checks Point3D and Vector3D arithmetic, orientation, and OrthogonalReper's mapping between a
 * plane's local coordinates and global 3D points. Points are compared coordinate by coordinate
 * within 1e-6 through assertPoint.
 */
package com.zenveza.geom.geom3D;

import static org.junit.Assert.assertEquals;

import com.zenveza.geom.Point;
import com.zenveza.geom.geom2D.Point2D;

import org.junit.Test;

/**
 * The 3D view places planes through Point3D add/sub and OrthogonalReper.
 */
public class Point3DTest
{
	private static void assertPoint(double x, double y, double z, Point3D pt)
	{
		assertEquals(x, pt.X(), 1e-6);
		assertEquals(y, pt.Y(), 1e-6);
		assertEquals(z, pt.Z(), 1e-6);
	}

	@Test
	public void addSubAreCoordinateWiseAndReperMapsBack()
	{
		Point3D a = new Point3D(1, 2, 3);
		Point3D b = new Point3D(4, -5, 0.5);
		// a + b = (1 + 4, 2 - 5, 3 + 0.5) = (5, -3, 3.5), and a - b = (-3, 7, 2.5).
		assertPoint(5, -3, 3.5, a.add(b));
		assertPoint(-3, 7, 2.5, a.sub(b));
		assertPoint(2, 3, 4, a.add(new Vector3D(1, 1, 1)));
		// The receiver is left unchanged.
		assertPoint(1, 2, 3, a);

		// Values from OrthogonalReper's own self-test: local (4,5,1) is global (10.364, 5.707, 2).
		Point3D o = new Point3D(4, 5, 1);
		// The plane is given by its origin o and two more points, all three at z = 1.
		OrthogonalReper reper = new OrthogonalReper(o, new Point3D(7, 2, 1), new Point3D(8, 9, 1));
		assertPoint(10.363960921764374, 5.70710676908493, 2.0, reper.imageTo3Dplan(o));
		// The local origin (0, 0) maps to the reper origin o.
		assertPoint(4, 5, 1, reper.imageTo3Dplan(new Point2D(0.0, 0.0)));
		// Mapping a global point with imageFrom and back with imageTo3Dplan gives the same point,
		// here (1, 0, 0).
		assertPoint(1, 0, 0, reper.imageTo3Dplan(reper.imageFrom(new Point3D(1, 0, 0))));
	}

	@Test
	public void orientationAsIn2D()
	{
		Point3D p1 = new Point3D(1, 0, 0);
		Point3D p2 = new Point3D(2, 0, 0);
		// Three points on the x axis are colinear; for a point off that line the 3D orientation
		// must equal the 2D result for the same points with z dropped.
		assertEquals(Point.ORIENTATION.COLINEAR, new Point3D(3, 0, 0).getOrientation(p1, p2));
		assertEquals(new Point2D(0.0, 1.0).getOrientation(new Point2D(1.0, 0.0), new Point2D(2.0, 0.0)),
				new Point3D(0, 1, 0).getOrientation(p1, p2));
	}

	@Test
	public void translateByAVectorIgnoresTheOrigin()
	{
		OrthogonalReper reper = new OrthogonalReper(new Point3D(4, 5, 1), new Point3D(5, 5, 1), new Point3D(4, 6, 1));
		reper.translate(new Vector3D(1, 2, 0));
		// Translating by (1, 2, 0) moves the origin from (4, 5, 1) to (4 + 1, 5 + 2, 1 + 0).
		assertPoint(5, 7, 1, reper.getOrigin());
	}

	@Test
	public void complexCrossProduct()
	{
		// x cross y = z for unit vectors, so the result's x and y parts have modulus 0 and its z
		// part has real part 1.
		Vector3DComplex z = new Vector3DComplex(1, 0, 0).prodVector(new Vector3DComplex(0, 1, 0));
		assertEquals(0, z.getX().getAbs(), 0);
		assertEquals(0, z.getY().getAbs(), 0);
		assertEquals(1, z.getZ().getReal(), 0);
	}
}
