package com.zenveza.geom.geom3D;

import com.zenveza.geom.geom2D.Dimension2D;
import com.zenveza.geom.geom2D.Point2D;
import com.zenveza.geom.shape.shape3D.shape3D.Shape3D;
import com.zenveza.vector.VectorF;
import com.zenveza.vector.matrix.MatrixF;

/**
 * Cette classe décrit tout ce qui est nécessaire pour se repérer dans une
 * image, tout en la définissant dans son contexte 3D. <br/>
 * {@link #getOrigin() O} appartient au plan image (vecteurs vI et vJ), dont
 * la normale est vK. <br/>
 * Le but ici est donc de décrire la base d'une matrice d'image.<br/>
 * Pour finir, ses 2 composantes vI et vJ ne sont pas nécessairement unitaires
 */
@SuppressWarnings("serial")
public class BaseInformation extends OrthogonalReper {

    /**
     * Fraction of the smallest step used as the tolerance. Steps of 0.5 and 1 give minStep 0.01
     * plus Double.MIN_VALUE.
     */
    private static final double PRECISION = 0.02;

    private Dimension2D dim2D;
    private Point2D step2D;
    private double minStep;
    private int nbPoint;
    private Shape3D shape3D;

    public static enum SURFACE_TYPE {

        XY() {
            @Override
            public String toString() {
                return "XY";
            }
        },
        XZ() {
            @Override
            public String toString() {
                return "XZ";
            }
        },
        YZ() {
            @Override
            public String toString() {
                return "YZ";
            }
        },
        USER() {
            @Override
            public String toString() {
                return "User";
            }
        };
    }

    /**
     * Cree un BaseImage positionné dans un repère.
     *
     * @param a
     *            Origin
     * @param b
     * @param c
     */
    public BaseInformation(Point3D a, Point3D b, Point3D c) {
        // Defaults to standardized = true.
        this(a, b, c, true);
    }

    public BaseInformation(Vector3D vX, Vector3D vY, Vector3D vZ) {
        this(new Point3D(), vX, vY, vZ);
    }

    public BaseInformation(OrthogonalReper reper) {
        this(reper.getOrigin(), reper.vI, reper.vJ, reper.vK);
    }

    /**
     * Cree un BaseImage positionné dans un repère.
     *
     * @param a
     * @param b
     * @param c
     * @param standardized
     *            A false, le plan n'a de sens que dans son contexte. A true, le
     *            vecteur normal est soit up, soit down.
     */
    public BaseInformation(Point3D a, Point3D b, Point3D c,
                                                  boolean standardized) {
        super(a, b, c, standardized);
        // Runs after super() because it projects origin→b and origin→c onto the vI and vJ that
        // super() built.
        update(b, c);
    }

    public BaseInformation(Point3D origin, Vector3D i, Vector3D j, Vector3D k) {
        super(origin, i, j, k);
        dim2D = new Dimension2D();
        // vI and vJ need not be unit vectors, so their lengths serve as the grid steps. The values
        // pass through float, which loses precision.
        step2D = new Point2D(vI.norme().floatValue(), vJ.norme().floatValue());
        // Double.MIN_VALUE keeps minStep strictly positive even when a step is 0.
        minStep = Math.min(step2D.X, step2D.Y) * PRECISION + Double.MIN_VALUE
                + 0f;

        shape3D = null;
    }

    public BaseInformation(Point2D pt0, Point2D pt1, Point2D pt2) {
        this(new Point3D(pt0), new Point3D(pt1), new Point3D(pt2));
    }

    /**
     * @param pt0
     * @param pt1
     * @param pt2
     * @param standardized
     *            A false, le plan n'a de sens que dans son contexte. A true, le
     *            vecteur normal est soit up, soit down.
     */
    public BaseInformation(Point2D pt0, Point2D pt1, Point2D pt2,
                                                  boolean standardized) {
        this(new Point3D(pt0), new Point3D(pt1), new Point3D(pt2), standardized);
    }

    /**
     * dim2D holds only the two projected points. step2D takes that box's size, so minStep follows
     * from it.
     */
    private void update(Point3D b, Point3D c) {
        Vector3D vi = new Vector3D(getOrigin(), b);
        Vector3D vj = new Vector3D(getOrigin(), c);

        dim2D = new Dimension2D();
        Point2D pt = new Point2D(vi.prodScalar(vI).doubleValue(), vi
                .prodScalar(vJ).doubleValue());
        dim2D.add(pt);
        pt = new Point2D(vj.prodScalar(vI).doubleValue(), vj.prodScalar(vJ)
                .doubleValue());
        dim2D.add(pt);
        step2D = dim2D.getSize();

        minStep = Math.min(step2D.X, step2D.Y) * PRECISION + Double.MIN_VALUE
                + 0f;

        shape3D = null;
    }

    /**
     * Correspond à la précision du BaseImage, à l'origine <b>min(step2D)</b> *
     * <b>PRECISION = {@value #PRECISION} </b> + <b> Double.MIN_VALUE</b>
     *
     * @return
     */
    public double getPrecision() {
        return minStep;
    }

    public SURFACE_TYPE getType() {
        // vI must match exactly, while vJ and vK are compared after abs(). A flipped vJ or vK
        // therefore still gives XY, XZ or YZ.
        if (vI.equals(new Vector3D(1.0, 0.0, 0.0))) {
            if (vJ.abs().equals(new Vector3D(0.0, 1.0, 0.0))) {
                return SURFACE_TYPE.XY;
            } else if (vK.abs().equals(new Vector3D(0.0, 1.0, 0.0))) {
                return SURFACE_TYPE.XZ;
            }
        } else if (vI.equals(new Vector3D(0.0, 1.0, 0.0))
                && vK.abs().equals(new Vector3D(1.0, 0.0, 0.0))) {
            return SURFACE_TYPE.YZ;
        }
        return SURFACE_TYPE.USER;
    }

    @Override
    public boolean isIncludeInXYplan(Point3D pt) {
        // With no origin, every point counts as lying in the plane.
        if (getOrigin() == null)
            return true;
        Vector3D v = new Vector3D(getOrigin(), pt);
        // In plane when |v·vK| <= minStep.
        if (v.prodScalar(vK).getAbs() <= minStep)
            return true;
        return false;
    }

    /**
     * Met à jour le point dans le context de l'image
     *
     * @param pt
     */
    public void update(Point3D pt) {
        // The first point only becomes the origin. Steps, minStep and dim2D are left unchanged.
        if (getOrigin() == null) {
            setOrigin(new Point3D(pt));
            return;
        }
        Vector3D v = new Vector3D(getOrigin(), pt);
        // A point equal to the origin changes nothing.
        if (v.IsNull())
            return;

        Point2D pt2D = new Point2D(v.prodScalar(vI).doubleValue(), v
                .prodScalar(vJ).doubleValue());
        Point2D pt2D_abs = new Point2D(Math.abs(pt2D.X), Math.abs(pt2D.Y));
        // Nearest grid index by rounding |coord|/step. For example, 0.0052/0.001 = 5.2 gives 5 and
        // a residual of 0.0002.
        int idx = (int) (0.5 + pt2D_abs.X / step2D.X);
        int idy = (int) (0.5 + pt2D_abs.Y / step2D.Y);

        Point2D deltaAbs = new Point2D(Math.abs(pt2D_abs.X - idx * step2D.X),
                Math.abs(pt2D_abs.Y - idy * step2D.Y));
        // If either axis is off the grid by more than minStep, the running average restarts at one
        // point. Otherwise the count grows.
        if (deltaAbs.X > minStep || deltaAbs.Y > minStep) {
            nbPoint = 1;
        } else {
            nbPoint++;
        }

        // Off-grid, the step becomes the residual. On-grid, the step becomes the mean of
        // |coord|/index over nbPoint points. Example: step 0.001, nbPoint 2, coord 0.0021, index 2
        // gives (0.001 + 0.00105)/2 = 0.001025. The idx > 0 check avoids dividing by zero at index
        // 0.
        if (deltaAbs.X > minStep) {
            step2D.X = deltaAbs.X;
        } else if (idx > 0) {
            step2D.X = (step2D.X * (nbPoint - 1) + pt2D_abs.X / idx) / nbPoint;
        }
        // After the first value, minStep only shrinks, toward PRECISION times the latest step.
        if (minStep == 0) {
            minStep = step2D.X * PRECISION;
        } else {
            minStep = Math.min(step2D.X * PRECISION, minStep);
        }
        if (deltaAbs.Y > minStep) {
            step2D.Y = deltaAbs.Y;
        } else if (idy > 0) {
            step2D.Y = (step2D.Y * (nbPoint - 1) + pt2D_abs.Y / idy) / nbPoint;
        }
        if (minStep == 0) {
            minStep = step2D.Y * PRECISION;
        } else {
            minStep = Math.min(step2D.Y * PRECISION, minStep);
        }
        // dim2D grows with the signed projection, not the absolute one.
        dim2D.add(pt2D);
    }

    /**
     * Compute x and y in the image base of the 3d point, using
     * {@link #imageTo2Dplan(Point3D, double) imageTo2Dplan(pt,precision)}.
     * <br/>
     * precision = min({@link #step2D .xy}) / 200
     *
     * @param pt
     *            Point 3d in the 3d space
     * @return The coordinate of the point in the image, relative to the
     *         minimum of the 2D dimension, or null
     */
    public Point2D imageTo2Dplan(Point3D pt) {
        // Tolerance is min(step)/200. The result is shifted so the dim2D minimum maps to (0,0). A
        // null result passes through unchanged.
        Point2D pt1 = super.imageTo2Dplan(pt, Math.min(step2D.X, step2D.Y)
                / 200D);
        if (pt1 != null)
            return pt1.sub(dim2D.getMin());
        return null;
    }

    /**
     * Transform a point of the plan into a 3d point
     *
     * @param pt
     *            pt in 2d plan
     * @return 3d point in the 3d space
     */
    @Override
    public Point3D imageTo3Dplan(Point2D pt) {
        // Adds the dim2D minimum back, reversing the shift made in imageTo2Dplan.
        return super.imageTo3Dplan(pt.add(dim2D.getMin()));
    }

    /**
     * Maps pt out of this base, then into baseImg.
     */
    public Point3D transfertTo(BaseInformation baseImg, Point3D pt) {
        Point3D pt_ = moveBack(pt);
        return baseImg.moveIn(pt_);
    }

    /**
     * Built once and cached. When dim2D is null-sized, a new empty Shape3D is returned each call
     * without being cached.
     */
    public Shape3D getShape3D() {
        if (shape3D == null) {
            if (dim2D.isNull())
                return new Shape3D();

            // Matrice inverse du repère : Image -> 3D
            MatrixF mi = getMatrix().getInverse();

            // Coins de l'image
            Point2D sizePlanMin = new Point2D(-step2D.X / 2.0, -step2D.Y / 2.0);
            // Corners reach half a step beyond the data on each side. With min (0,0), size (10,5)
            // and step (1,1), the corners run from (-0.5,-0.5) to (10.5,5.5).
            Point2D sizePlanMax = dim2D.getSize().sub(sizePlanMin)
                    .add(dim2D.getMin());
            sizePlanMin = sizePlanMin.add(dim2D.getMin());

            VectorF pt0, pt1, pt2, pt3;
            // z = 0 keeps each corner in the image plane. The inverse matrix turns image
            // coordinates into 3D offsets that are then added to the origin.
            pt0 = mi.mult(new double[]{sizePlanMin.X, sizePlanMin.Y, 0});
            pt1 = mi.mult(new double[]{sizePlanMin.X, sizePlanMax.Y, 0});
            pt2 = mi.mult(new double[]{sizePlanMax.X, sizePlanMax.Y, 0});
            pt3 = mi.mult(new double[]{sizePlanMax.X, sizePlanMin.Y, 0});

            Point3D[] pts = new Point3D[4];
            pts[0] = getOrigin().add(pt0);
            pts[1] = getOrigin().add(pt1);
            pts[2] = getOrigin().add(pt2);
            pts[3] = getOrigin().add(pt3);
            shape3D = new Shape3D(pts);
        }
        return shape3D;
    }

    public Point2D getSize2D() {
        return dim2D.getSize();
    }

    public Point2D getMin() {
        return dim2D.getMin();
    }

    public Point2D getMax() {
        return dim2D.getMax();
    }

    public Point2D getStep2D() {
        return step2D;
    }

    public void setStep2D(Point2D step2D) {
        this.step2D = step2D;
    }

    public Point2D getOrigin2D() {
        return imageTo2Dplan(getOrigin());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof BaseInformation))
            return false;

        BaseInformation that = (BaseInformation) o;

        // Only size and step are compared. Origin and axes do not affect equality.
        if (!getSize2D().equals(that.getSize2D()))
            return false;
        if (!getStep2D().equals(that.getStep2D()))
            return false;

        return true;
    }

    /**
     * La précision 'minStep' utilisée est celle de la base passée en
     * paramètre.
     *
     * @param base
     * @return
     */
    public boolean equalsNearly(BaseInformation base) {
        // Tolerances come from the argument, and the origin gets 100 times more. So
        // a.equalsNearly(b) can differ from b.equalsNearly(a).
        if (base == null)
            return false;

        if (!getSize2D().equalsNearly(base.getSize2D(), base.minStep))
            return false;
        if (!getStep2D().equalsNearly(base.getStep2D(), base.minStep))
            return false;
        if (!getOrigin().equalsNearly(base.getOrigin(), 100 * base.minStep))
            return false;

        return true;
    }

    @Override
    public String toString() {
        String s = "O= " + getOrigin();
        s += "\nI= " + vI;
        s += "\nJ= " + vJ;
        s += "\nK= " + vK;
        s += "\nDim= " + dim2D.getSize();
        s += "\nStep= " + step2D;
        return s;
    }

    @Override
    public BaseInformation clone() {
        // The origin, shape, dim2D and step2D are replaced by their clone() so the copy does not
        // share them with this instance.
        BaseInformation o = (BaseInformation) super.clone();
        o.minStep = minStep;
        o.nbPoint = nbPoint;
        if (getOrigin() != null) {
            o.setOrigin(getOrigin().clone());
        } else {
            o.setOrigin(null);
        }
        if (shape3D != null)
            o.shape3D = shape3D.clone();
        else
            o.shape3D = null;

        if (dim2D != null)
            o.dim2D = dim2D.clone();
        else
            o.dim2D = null;

        if (step2D != null)
            o.step2D = step2D.clone();
        else
            o.step2D = null;

        return o;
    }

    public static void main(String[] args) {
        Point2D step2D = new Point2D(0.001, 0.001);
        Point2D pt2D0 = new Point2D(24.0, 0.0).mult(step2D);
        Point2D pt2D1 = new Point2D(2.0, 2.0).mult(step2D);
        Point2D pt2D2 = new Point2D(4.0, 4.0).mult(step2D);
        Point3D pt0 = new Point3D(0.024, 0.0, 0.0);
        Point3D pt1 = new Point3D(0.002, 0.002, 0.0);
        Point3D pt2 = new Point3D(0.004, 0.004, 0.0);
        BaseInformation base2D = new BaseInformation(pt2D0, pt2D1, pt2D2, false);
        BaseInformation base = new BaseInformation(pt0, pt1, pt2, false);
        base2D.imageTo3Dplan(new Point2D());
        base2D.imageTo3Dplan(new Point2D(28.0, 28.0));
        pt0 = base2D.imageFrom(new Point3D());
        pt1 = base2D.imageFrom(new Point3D(step2D.X, 0.0, 0.0));
        pt2 = base2D.imageFrom(new Point3D(0.0, step2D.Y, 0.0));
        Point3D pt00 = base.imageTo3Dplan(pt0);
        Point3D pt10 = base.imageTo3Dplan(pt1);
        Point3D pt20 = base.imageTo3Dplan(pt2);
        new BaseInformation(pt00, pt10, pt20, false);
    }

}
