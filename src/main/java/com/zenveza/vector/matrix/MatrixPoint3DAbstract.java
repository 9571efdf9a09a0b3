/*
 * Holds a rectangular grid of 3D points, some cells possibly empty, laid out on a plane with
 * spacing step2D between columns and rows. The grid's plane is fitted lazily from three reference
 * cells in getLandMark, which then links grid indices and 3D positions in both directions (getPos,
 * getCordinate). Neighbor searches turn a 3D query point into its nearest cell and scan square
 * rings of cells outward until enough points are found, optionally rejecting nearly collinear ones
 * or keeping the last pick only if the chosen points surround the query. The cell count and the
 * plane base are cached in fields.
 */
package com.zenveza.vector.matrix;

import com.zenveza.geom.MyPoint;
import com.zenveza.geom.geom2D.Point2D;
import com.zenveza.geom.geom3D.BaseInformation;
import com.zenveza.geom.geom3D.Dimension3D;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.geom3D.Vector3D;
import com.zenveza.geom.shape.shape3D.shape3D.Shape3D;
import com.zenveza.number.MyDouble;
import com.zenveza.vector.VectorUtility;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class MatrixPoint3DAbstract<P extends Point3D> extends Matrix<P>
{

	/**
	 * Spacing of the grid: X between adjacent columns, Y between adjacent rows, used for widths,
	 * positions and 3D-to-cell conversion.
	 */
	private Point2D step2D;
	/**
	 * Cached number of non-null cells; -1 means stale and makes getCount rescan, and setCell(int,
	 * int, P) sets it back to -1.
	 */
	private int count;

	/**
	 * Plane base fitted by getLandMark on first successful call and reused afterwards, even if
	 * cells change through setCell.
	 */
	private BaseInformation base;
	private Shape3D shape3D;

	public MatrixPoint3DAbstract(Point2D step2D)
	{
		this.step2D = step2D;
		this.count = -1;
		this.base = null;
		this.shape3D = null;
	}

	protected abstract P[][] getMat();

	@Override
	public int getCols()
	{
		if (getRows() > 0)
		{
			return getMat()[0].length;
		}
		return 0;
	}

	@Override
	public int getRows()
	{
		return getMat().length;
	}

	@Override
	public int length()
	{
		return getRows() * getCols();
	}

	@Override
	public Dimension size()
	{
		return new Dimension(getCols(), getRows());
	}

	@Override
	public int size(int num)
	{
		// An argument of 1 gives the column count; any other value gives the row count.
		switch (num)
		{
		case 1:
			return getCols();
		default:
			return getRows();
		}
	}

	public int getCount()
	{
		if (this.count < 0)
		{
			this.count = 0;
			for (int r = 0; r < getRows(); r++)
			{
				for (int c = 0; c < getCols(); c++)
				{
					if (getCell(r, c) != null)
					{
						this.count++;
					}
				}
			}
		}
		return this.count;

	}

	public double getWidth()
	{
		return getCols() * this.step2D.X;
	}

	public double getHeight()
	{
		return getRows() * this.step2D.Y;
	}

	/**
	 * Builds a fresh shape on each call: with at least three points it holds four corners half a
	 * step outside the outer cells, so the outline covers every cell's full area; otherwise the
	 * shape is left empty.
	 */
	public Shape3D getShape3D()
	{
		this.shape3D = new Shape3D();
		if (getCount() > 2)
		{
			Point3D pt0 = getPos(new Point2D(-0.5, -0.5).mult(this.step2D));
			Point3D pt1 = getPos(new Point2D(getCols() - 0.5, -0.5).mult(this.step2D));
			Point3D pt2 = getPos(new Point2D(getCols() - 0.5, getRows() - 0.5).mult(this.step2D));
			Point3D pt3 = getPos(new Point2D(-0.5, getRows() - 0.5).mult(this.step2D));

			this.shape3D.add(pt0);
			this.shape3D.add(pt1);
			this.shape3D.add(pt2);
			this.shape3D.add(pt3);

		}
		return this.shape3D;
	}

	public Dimension3D getSize3D()
	{
		Dimension3D dim = getShape3D().getSize();
		return dim;
	}

	public Point2D getStep2D()
	{
		return this.step2D;
	}

	public double[] getVx()
	{
		double[] vx = VectorUtility.getLinSpace(0.0, getCols() - 1, getCols());
		vx = VectorUtility.mult(vx, this.step2D.X());
		return vx;
	}

	public double[] getVy()
	{
		double[] vy = VectorUtility.getLinSpace(0.0, getRows() - 1, getRows());
		vy = VectorUtility.mult(vy, this.step2D.Y());
		return vy;
	}

	@Override
	public P getCell(int rows, int cols)
	{
		// Out-of-range indexes give null instead of throwing, so searches may probe cells just
		// outside the grid.
		if (rows >= 0 && rows < getRows() && cols >= 0 && cols < getCols())
		{
			return getMat()[rows][cols];
		}

		return null;
	}

	@Override
	public void setCell(int rows, int cols, P pt)
	{
		getMat()[rows][cols] = pt;
		this.count = -1;
	}

	@Override
	public void setCell(int rows, int cols, double value)
	{
		throw new IllegalArgumentException("method not available for this class");
	}

	@Override
	public P[][] toArray()
	{
		return getMat();
	}

	public MyPoint getCordinate(Point3D pt)
	{
		Point2D pt2D = getLandMark().imageTo2Dplan(pt);

		if (pt2D != null)
		{
			// Divides plane coordinates by the step and rounds to the nearest cell, e.g. X=5.2
			// with step X=2 gives column round(2.6)=3; x holds the column and y the row.
			return new MyPoint((int) Math.round(pt2D.X / this.step2D.X()), (int) Math.round(pt2D.Y / this.step2D.Y()));
		}
		return null;
	}

	public Point3D getPos(int r, int c)
	{
		return getPos(new Point2D(c * this.step2D.X(), r * this.step2D.Y()));

	}

	private Point3D getPos(Point2D pt)
	{
		return getLandMark().imageTo3Dplan(pt);
	}

	public Point3D getOrigin()
	{
		return this.getLandMark().getOrigin();
	}

	/**
	 * Scans cells row by row: the first two non-null cells fix a direction, and the first later
	 * cell not nearly collinear with them completes a triangle that defines the plane. With fewer
	 * than three such cells base stays null, this returns null, and the scan runs again on the
	 * next call.
	 */
	public BaseInformation getLandMark()
	{
		if (this.base == null)
		{
			Point3D[] tmp = new Point3D[2];
			Point2D[] tmp2D = new Point2D[2];
			Vector3D vx = null;

			int i = 0;
			for (int r = 0; r < getRows() && this.base == null; r++)
			{
				for (int c = 0; c < getCols() && this.base == null; c++)
				{
					P pt = getCell(r, c);
					if (pt != null)
					{
						if (i == 0)
						{
							tmp[i] = pt;
							tmp2D[i++] = new Point2D(c, r);
						} else if (i == 1)
						{
							tmp[i] = pt;
							tmp2D[i++] = new Point2D(c, r);
							vx = new Vector3D(tmp[0], tmp[1]);
						} else
						{
							if (!vx.IsColinear_nearly(new Vector3D(tmp[0], pt)))
							{
								BaseInformation base2D = new BaseInformation(tmp2D[0].mult(this.step2D),
										tmp2D[1].mult(this.step2D), new Point2D(c, r).mult(this.step2D),
										false);
								BaseInformation base3D = new BaseInformation(tmp[0], tmp[1], pt, false);

								// Expresses the grid origin and one step along X and along Y in
								// the frame of the three reference cells (base2D), then places
								// them through the 3D frame of the same cells (base3D), so the
								// final base is anchored on cell (0,0) with axes one step long.
								Point3D p1 = base2D.imageFrom(new Point3D());
								Point3D p2 = base2D.imageFrom(new Point3D(this.step2D.X, 0.0, 0.0));
								Point3D p3 = base2D.imageFrom(new Point3D(0.0, this.step2D.Y, 0.0));

								Point3D pt00 = base3D.imageTo3Dplan(p1);
								Point3D pt10 = base3D.imageTo3Dplan(p2);
								Point3D pt20 = base3D.imageTo3Dplan(p3);

								this.base = new BaseInformation(pt00, pt10, pt20);
							}
						}
					}
				}
			}
		}
		return this.base;
	}

	public ArrayList<P> getNeighbors(Point3D ptv, int nbNeighbors)
	{
		return getNeighbors(ptv, nbNeighbors, false);
	}

	/**
	 * A non-null nearest cell is returned alone, whatever nbNeighbors is. Otherwise rings grow one
	 * cell per side per pass; a ring that fits within nbNeighbors is taken whole, else its points
	 * are taken nearest-first until the count is reached. With collinearCheck, rejected points can
	 * leave the result short.
	 */
	public ArrayList<P> getNeighbors(Point3D ptv, int nbNeighbors, boolean collinearCheck)
	{
		ArrayList<P> tmp = new ArrayList<P>();
		ArrayList<P> neighbors = new ArrayList<P>();

		MyPoint pt2D = getCordinate(ptv);

		P pt = getCell(pt2D.y, pt2D.x);
		if (pt != null)
		{
			neighbors.add(pt);
		} else
		{
			int mMin = pt2D.y;
			int mMax = pt2D.y;
			int nMin = pt2D.x;
			int nMax = pt2D.x;

			// The non-short-circuit | widens all four bounds on every pass; each test reads the
			// bound before it moves, so a search from row 5, column 5 first scans rows 4 to 6 and
			// columns 4 to 6, and it stops once no bound was still inside the grid.
			while (neighbors.size() < nbNeighbors && ((mMin-- >= 0) | (mMax++ < getRows()) | (nMin-- >= 0) | (nMax++ < getCols())))
			{
				tmp.clear();

				// Scans the ring's left and right columns over its clamped rows, then its top and
				// bottom rows over the columns strictly between, so corner cells are not picked
				// twice.
				for (int m = Math.max(0, mMin); m <= Math.min(getRows() - 1, mMax); m++)
				{
					if (nMin >= 0)
					{
						pt = getCell(m, nMin);
						if (pt != null)
						{
							tmp.add(pt);
						}
					}
					if (nMax < getCols())
					{
						pt = getCell(m, nMax);
						if (pt != null)
						{
							tmp.add(pt);
						}
					}
				}
				for (int n = Math.max(0, nMin + 1); n < Math.min(getCols(), nMax); n++)
				{
					if (mMin >= 0)
					{
						pt = getCell(mMin, n);
						if (pt != null)
						{
							tmp.add(pt);
						}
					}
					if (mMax < getRows())
					{
						pt = getCell(mMax, n);
						if (pt != null)
						{
							tmp.add(pt);
						}
					}
				}

				// purge des points les plus proches
				if (tmp.size() + neighbors.size() < nbNeighbors)
				{
					Iterator<P> it = tmp.iterator();
					while (it.hasNext())
					{
						add(neighbors, it.next(), collinearCheck);
					}
				} else
				{
					// Repeatedly removes the ring point closest to ptv and offers it, so only the
					// nearest part of an oversized ring is used.
					while (neighbors.size() < nbNeighbors && !tmp.isEmpty())
					{
						Iterator<P> it = tmp.iterator();
						P ptMin = it.next();
						double dMin = new Vector3D(ptv, ptMin).getNorme();

						while (it.hasNext())
						{
							P pt1 = it.next();
							double d1 = new Vector3D(ptv, pt1).getNorme();

							if (d1 < dMin)
							{
								dMin = d1;
								ptMin = pt1;
							}
						}
						add(neighbors, ptMin, collinearCheck);
						tmp.remove(ptMin);
					}
				}
			}
		}

		return neighbors;
	}

	/**
	 * Once two points are chosen, pt is dropped if it lies nearly on the line through any chosen
	 * pair, checked from the pair's first point.
	 */
	private void add(ArrayList<P> neighbors, P pt, boolean collinearCheck)
	{
		if ((neighbors.size() >= 2) && collinearCheck)
		{
			Point3D[] list = neighbors.toArray(new Point3D[0]);
			for (int i = 0; i < list.length - 1; i++)
			{
				Point3D pt0 = list[i];
				for (int j = i + 1; j < list.length; j++)
				{
					Point3D pt1 = list[j];
					Vector3D vect = new Vector3D(pt0, pt1);
					if (vect.IsColinear_nearly(new Vector3D(pt0, pt)))
					{
						return;
					}
				}
			}
			neighbors.add(pt);
			return;
		}

		neighbors.add(pt);

	}

	public ArrayList<P> getNeighbors(int r, int c, double radius, int minNeighbors)
	{
		// Turns the radius into a ring count by dividing by step2D.norme() and truncating, e.g.
		// radius 7 with a norm of 5 gives depth 1.
		double n = getStep2D().norme();
		return getNeighbors(r, c, (int) (radius / n), minNeighbors);
	}

	public ArrayList<P> getNeighbors(int r, int c, int deep, int minNeighbors)
	{
		ArrayList<P> neighbors = new ArrayList<P>();

		int deepMax = Math.max(getRows(), getCols());

		// Ring d lies d+1 cells from (r, c), so the cell itself is never included. Scanning
		// continues past deep while at most minNeighbors are found, and stops after max(rows,
		// cols) rings.
		for (int d = 0; (d < deep || neighbors.size() <= minNeighbors) && d < deepMax; d++)
		{
			int mMin = r - d - 1;
			int mMax = r + d + 1;
			int nMin = c - d - 1;
			int nMax = c + d + 1;

			for (int m = Math.max(0, mMin); m <= Math.min(getRows() - 1, mMax); m++)
			{
				if (nMin >= 0)
				{
					P pt = getCell(m, nMin);
					if (pt != null)
					{
						neighbors.add(pt);
					}
				}
				if (nMax < getCols())
				{
					P pt = getCell(m, nMax);
					if (pt != null)
					{
						neighbors.add(pt);
					}
				}
			}
			for (int n = Math.max(0, nMin + 1); n < Math.min(getCols(), nMax); n++)
			{
				if (mMin >= 0)
				{
					P pt = getCell(mMin, n);
					if (pt != null)
					{
						neighbors.add(pt);
					}
				}
				if (mMax < getRows())
				{
					P pt = getCell(mMax, n);
					if (pt != null)
					{
						neighbors.add(pt);
					}
				}
			}

		}

		return neighbors;
	}

	public ArrayList<P> getNeighborsSurrounding(Point3D ptv)
	{
		return getNeighborsSurrounding(ptv, 4);

	}

	/**
	 * Like getNeighbors, but exact hits only count within 1e-4 of ptv's norm. Candidates from
	 * every ring build up in tmp and are offered nearest-first. The last slot goes only to a point
	 * whose shape with the chosen points contains ptv. Points turned down are kept in save for the
	 * fallback below.
	 */
	public ArrayList<P> getNeighborsSurrounding(Point3D ptv, int nbNeighbors)
	{
		ArrayList<P> tmp = new ArrayList<P>();
		ArrayList<P> save = new ArrayList<P>();

		ArrayList<P> neighbors = new ArrayList<P>();

		MyPoint pt2D = getCordinate(ptv);

		P pt = getCell(pt2D.y, pt2D.x);
		if ((pt != null && ptv.equalsNearly(pt, ptv.norme().doubleValue() * 1e-4)))
		{
			neighbors.add(pt);
		} else
		{
			int mMin = pt2D.y;
			int mMax = pt2D.y;
			int nMin = pt2D.x;
			int nMax = pt2D.x;

			// An occupied nearest cell that is not an exact hit still takes part as the first
			// candidate.
			if (pt != null)
			{
				tmp.add(pt);
			}

			while (neighbors.size() < nbNeighbors && ((mMin-- >= 0) | (mMax++ < getRows()) | (nMin-- >= 0) | (nMax++ < getCols())))
			{

				for (int m = Math.max(0, mMin); m <= Math.min(getRows() - 1, mMax); m++)
				{
					if (nMin >= 0)
					{
						pt = getCell(m, nMin);
						if (pt != null)
						{
							tmp.add(pt);
						}
					}
					if (nMax < getCols())
					{
						pt = getCell(m, nMax);
						if (pt != null)
						{
							tmp.add(pt);
						}
					}
				}
				for (int n = Math.max(0, nMin + 1); n < Math.min(getCols(), nMax); n++)
				{
					if (mMin >= 0)
					{
						pt = getCell(mMin, n);
						if (pt != null)
						{
							tmp.add(pt);
						}
					}
					if (mMax < getRows())
					{
						pt = getCell(mMax, n);
						if (pt != null)
						{
							tmp.add(pt);
						}
					}
				}

				// purge des points les plus proches
				{
					while (neighbors.size() < nbNeighbors && !tmp.isEmpty())
					{
						Iterator<P> it = tmp.iterator();
						P ptMin = it.next();
						double dMin = new Vector3D(ptv, ptMin).getNorme();

						while (it.hasNext())
						{
							P pt1 = it.next();
							double d1 = new Vector3D(ptv, pt1).getNorme();

							if (d1 < dMin)
							{
								dMin = d1;
								ptMin = pt1;
							}
						}
						// Any point turned down for the last slot is kept in save for the fallback
						// below.
						if (!add(neighbors, ptMin, ptv, nbNeighbors))
						{
							save.add(ptMin);
						}
						tmp.remove(ptMin);
					}
				}
			}

			// The collinearity test needs at least two neighbors; with fewer, saved points are added
			// as they come. If every chosen neighbor is collinear, saved points on the same line are
			// skipped.
			if (neighbors.size() < nbNeighbors)
			{
				boolean isColinear = neighbors.size() >= 2;

				Iterator<P> it = neighbors.iterator();
				Point3D pt0 = null;
				Vector3D vect = null;
				if (isColinear)
				{
					pt0 = it.next();
					vect = new Vector3D(pt0, it.next());
				}
				while (it.hasNext() && isColinear)
				{
					Point3D pt1 = it.next();
					isColinear = vect.IsColinear_nearly(new Vector3D(pt0, pt1));
				}

				it = save.iterator();
				while (neighbors.size() < nbNeighbors && it.hasNext())
				{
					P pt1 = it.next();
					if (!isColinear || !vect.IsColinear_nearly(new Vector3D(pt0, pt1)))
					{
						neighbors.add(pt1);
					}
				}
			}
		}

		return neighbors;
	}

	private boolean add(ArrayList<P> neighbors, P pt, Point3D ptv, int nbNeighbors)
	{
		// The first nbNeighbors-1 points are accepted unconditionally; the last is accepted only
		// if the shape of all chosen points contains ptv within the 1.0001 tolerance.
		if (neighbors.size() < nbNeighbors - 1)
		{
			return neighbors.add(pt);
		}

		Shape3D shape = new Shape3D(neighbors);
		shape.add(pt);

		if (shape.contains(ptv, 1.0001))
		{
			return neighbors.add(pt);
		}

		return false;
	}

}
