/*
 * Keeps an axis-aligned 3D box as six min/max bounds that grow as points or other boxes are added.
 * The init flag separates a box with no content yet from one that holds real bounds. Only the
 * no-argument constructor creates an empty box, and the first add into it copies the incoming
 * bounds instead of merging with the placeholder zeros. Size, center, corners and a reference
 * frame are all derived from the six bounds.
 */
package com.zenveza.geom.geom3D;

import com.zenveza.geom.Dimension;

public class Dimension3D implements Dimension<Point3D> {

    private double xMin, yMin, zMin, xMax, yMax, zMax;

    /**
     * True once the bounds hold real content; false only for a box built by the no-argument
     * constructor until something is added.
     */
    private boolean init = true;

    public Dimension3D() {
        this(0, 0, 0, 0, 0, 0);
        // Without this, the first added point would be merged with the origin: adding (5,5,5)
        // would give bounds 0..5 instead of 5..5.
        init = false;
    }

    public Dimension3D(double xMin, double yMin, double zMin, double xMax,
                       double yMax, double zMax) {
        this.xMin = xMin;
        this.yMin = yMin;
        this.zMin = zMin;
        this.xMax = xMax;
        this.yMax = yMax;
        this.zMax = zMax;
    }

    public Dimension3D(Dimension3D dim) {
        this(dim.getxMin(), dim.getyMin(), dim.getzMin(), dim.getxMax(), dim
                .getyMax(), dim.getzMax());
        // Copies the flag too, so a copy of an empty box stays empty.
        init = dim.init;
    }

    /**
     * A box reduced to one point, with zero size on every axis.
     */
    public Dimension3D(Point3D pt) {
        this(pt.X(), pt.Y(), pt.Z(), pt.X(), pt.Y(), pt.Z());
    }

    public double getxMin() {
        return xMin;
    }

    public void setxMin(double xMin) {
        this.xMin = xMin;
    }

    public double getyMin() {
        return yMin;
    }

    public void setyMin(double yMin) {
        this.yMin = yMin;
    }

    public double getzMin() {
        return zMin;
    }

    public void setzMin(double zMin) {
        this.zMin = zMin;
    }

    public double getxMax() {
        return xMax;
    }

    public void setxMax(double xMax) {
        this.xMax = xMax;
    }

    public double getyMax() {
        return yMax;
    }

    public void setyMax(double yMax) {
        this.yMax = yMax;
    }

    public double getzMax() {
        return zMax;
    }

    public void setzMax(double zMax) {
        this.zMax = zMax;
    }

    @Override
    public boolean contains(Point3D pt3d) {
        if (pt3d.X() < getxMin())
            return false;
        if (pt3d.X() > getxMax())
            return false;
        if (pt3d.Y() < getyMin())
            return false;
        if (pt3d.Y() > getyMax())
            return false;
        if (pt3d.Z() < getzMin())
            return false;
        if (pt3d.Z() > getzMax())
            return false;
        return true;
    }

    public void add(Dimension3D dim) {
        // A null or still-empty box adds nothing, so it cannot widen the bounds with its
        // placeholder zeros.
        if (dim == null || !dim.init) {
            return;
        }
        if (!init) {
            setxMin(dim.xMin);
            setxMax(dim.xMax);
            setyMin(dim.yMin);
            setyMax(dim.yMax);
            setzMin(dim.zMin);
            setzMax(dim.zMax);
            init = true;
        } else {
            setxMin(Math.min(getxMin(), dim.getxMin()));
            setxMax(Math.max(getxMax(), dim.getxMax()));
            setyMin(Math.min(getyMin(), dim.getyMin()));
            setyMax(Math.max(getyMax(), dim.getyMax()));
            setzMin(Math.min(getzMin(), dim.getzMin()));
            setzMax(Math.max(getzMax(), dim.getzMax()));
        }
    }

    @Override
    public void add(Point3D pt) {
        if (pt == null) {
            return;
        }
        // The first point replaces all six bounds; later points only extend them.
        if (!init) {
            setxMin(pt.X());
            setxMax(pt.X());
            setyMin(pt.Y());
            setyMax(pt.Y());
            setzMin(pt.Z());
            setzMax(pt.Z());
            init = true;
        } else {
            setxMin(Math.min(getxMin(), pt.X()));
            setxMax(Math.max(getxMax(), pt.X()));
            setyMin(Math.min(getyMin(), pt.Y()));
            setyMax(Math.max(getyMax(), pt.Y()));
            setzMin(Math.min(getzMin(), pt.Z()));
            setzMax(Math.max(getzMax(), pt.Z()));
        }
    }

    /**
     * Returns a translated copy and leaves this box unchanged, e.g. bounds 0..2 moved by 3 become
     * 3..5.
     */
    public Dimension3D moveTo(Point3D pt) {
        return new Dimension3D(getxMin() + pt.X(), getyMin() + pt.Y(),
                getzMin() + pt.Z(), getxMax() + pt.X(), getyMax() + pt.Y(),
                getzMax() + pt.Z());
    }

    @Override
    public void mult(double k) {
        setxMin(getxMin() * k);
        setxMax(getxMax() * k);
        setyMin(getyMin() * k);
        setyMax(getyMax() * k);
        setzMin(getzMin() * k);
        setzMax(getzMax() * k);
    }

    @Override
    public Point3D getSize() {
        return new Point3D(getxMax() - getxMin(), getyMax() - getyMin(),
                getzMax() - getzMin());
    }

    public double getWidth() {
        return getxMax() - getxMin();
    }

    public double getHeight() {
        return getyMax() - getyMin();
    }

    public double getDeep() {
        return getzMax() - getzMin();
    }

    @Override
    public String toString() {
        return "[0=(" + getxMin() + ", " + getyMin() + ", " + getzMin()
                + ");\n size(" + getWidth() + ", " + getHeight() + ", "
                + getDeep() + ")]";
    }

    public Point3D getCenter() {
        // Midpoint of the bounds: min (0,0,0) and max (2,4,6) give (1,2,3).
        Point3D size = getSize();
        return new Point3D(getxMin() + size.X() / 2D, getyMin() + size.Y()
                / 2D, getzMin() + size.Z() / 2D);
    }

    public Point3D getMinCorner() {
        return new Point3D(getxMin(), getyMin(), getzMin());
    }

    public Point3D getMaxCorner() {
        return new Point3D(getxMax(), getyMax(), getzMax());
    }

    /**
     * The frame starts at the min corner, with one point at xMax and one at yMax, all three lying
     * in the zMin plane.
     */
    public OrthogonalReper getReper() {
        return new OrthogonalReper(new Point3D(getxMin(), getyMin(), getzMin()),
                new Point3D(getxMax(), getyMin(), getzMin()), new Point3D(getxMin(),
                getyMax(), getzMin())
        );
    }

    @Override
    public Dimension3D clone() {
        return new Dimension3D(this);
    }

    @Override
    public boolean isNull() {
        // Tests the sum of the three extents, so a flat box of size (2,0,0) is not null.
        Point3D size = getSize();
        if (size.X() + size.Y() + size.Z() == 0)
            return true;
        return false;
    }

    @Override
    public boolean equals(Object o) {
        // Compares the six bounds exactly, without any tolerance, and ignores the init flag.
        if (o instanceof Dimension3D) {
            Dimension3D d = (Dimension3D) o;
            if (d.xMin == xMin && d.yMin == yMin && d.zMin == zMin
                    && d.xMax == xMax && d.yMax == yMax && d.zMax == zMax)
                return true;
            return false;
        }

        return false;
    }
}
