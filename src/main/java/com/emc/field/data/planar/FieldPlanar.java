/*
 * Holds a field sampled over a plane and lays its points out on a regular 2D grid. Points arrive
 * one at a time through updateReper: the first non-collinear triple fixes a BaseInformation frame,
 * and each later point extends it. get2DPlan builds the FieldPlanarMatrix grid lazily by rounding
 * each point's in-plane coordinates to the step, and every new point drops that cached grid so it
 * is rebuilt on next use. Padding, interpolation, subtraction, division, normalised or relative
 * differences and standard deviation all read this grid and return new FieldPlanar instances built
 * from its cells.
 */
package com.emc.field.data.planar;

import com.emc.field.data.FieldComponent;
import com.emc.field.data.FieldDataMinMax;
import com.emc.field.data.FieldPoint;
import com.emc.field.data.virtual.FieldEltItem;
import com.zenveza.filterProcess.interpolator.curve.Interpolator2D;
import com.zenveza.fourier.FFTParameters;
import com.zenveza.geom.MyPoint;
import com.zenveza.geom.geom2D.Point2D;
import com.zenveza.geom.geom3D.BaseInformation;
import com.zenveza.geom.geom3D.Dimension3D;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.geom3D.Vector3D;
import com.zenveza.geom.shape.shape3D.Ray3D;
import com.zenveza.geom.shape.shape3D.shape3D.Plan;
import com.zenveza.geom.shape.shape3D.shape3D.Shape3D;
import com.zenveza.group.list.order.OrderListFloat;
import com.zenveza.number.Complex;
import com.zenveza.vector.VectorUtility;
import com.zenveza.vector.matrix.MatrixC;
import com.britera.mystring.MyStringUtilities;

import java.awt.Dimension;
import java.util.Iterator;

public class FieldPlanar extends FieldComponent<FieldPlanar> {

    /**
     * Keeps up to two candidate points while no frame exists yet; it is reset to null once the
     * frame is built and by the clone methods.
     */
    private Point3D[] tmpPts = null; // Used when counter is <3 points
    /**
     * Cached grid of points; null means get2DPlan must rebuild it, and updateReper and the clone
     * methods reset it to null.
     */
    private FieldPlanarMatrix mat2D = null;

    public FieldPlanar(final String name, final String fieldUnity, final String fieldComponent, final OrderListFloat freqList) {
        super(name, fieldUnity, fieldComponent, freqList);
        setType(FieldEltItem.FIELDTYPE.PLANAR);
    }

    public FieldPlanar(final String name, final String fieldUnity, final String fieldComponent, final OrderListFloat freqList, final BaseInformation reper, final Point3D origin) {
        super(name, fieldUnity, fieldComponent, freqList, reper, origin);
        setType(FieldEltItem.FIELDTYPE.PLANAR);
    }

    public FieldPlanar(final String name, final String fieldUnity, final String fieldComponent, final FieldPlanarMatrix mat2D) {
        this(name, fieldUnity, fieldComponent, mat2D, new Point3D());
    }

    /**
     * Copies every grid cell through add and counts only the successful additions, so null cells
     * neither fail nor count. Fewer than four accepted points throws IllegalArgumentException.
     */
    public FieldPlanar(final String name, final String fieldUnity, final String fieldComponent, final FieldPlanarMatrix mat2D, final Point3D origin) {
        this(name, fieldUnity, fieldComponent, mat2D.getFreqVector(), null, origin);

        int count = 0;
        for (int r = 0; r < mat2D.getRows(); r++) {
            for (int c = 0; c < mat2D.getCols(); c++) {
                if (!add(mat2D.getCell(r, c))) {
                    if (mat2D.getCell(r, c) != null) // Test if not null and not false add ponctual
                        System.out.println("FieldPlanar - :\t Error add point(" + r + "," + c + ")");
                } else {
                    count++;
                }
            }
        }

        if (count < 4) {
            throw new IllegalArgumentException("FieldPlanar: The number of point to define planar surface must be uper than 3.");
        }

        // The step becomes the per-axis minimum of the frame step and the matrix step; for
        // example, frame (0.01, 0.02) and matrix (0.02, 0.01) give (0.01, 0.01).
        Point2D step2D = getReper().getStep2D();
        step2D = new Point2D(Math.min(step2D.X(), mat2D.getStep2D().X()), Math.min(step2D.Y(), mat2D.getStep2D().Y()));
        this.getReper().setStep2D(step2D);
    }

    /**
     * Projects pt, taken relative to the origin, into the plane and divides by the grid step,
     * rounding to the nearest index; x is the column and y the row. Example: in-plane (0.25, 0.1)
     * with step (0.1, 0.1) gives x = round(2.5) = 3 and y = 1. Returns null when the projection
     * yields null.
     */
    public MyPoint getCordinate(Point3D pt) {
        Point2D pt2D = this.getReper().imageTo2Dplan(pt.sub(getOrigin()));
        if (pt2D != null) {
            // The step is read from get2DPlan, so this call builds the grid if it is not cached.
            Point2D step = get2DPlan().getStep2D();
            return new MyPoint((int) Math.round(pt2D.X / step.X()), (int) Math.round(pt2D.Y / step.Y()));
        } else {
            return null;
        }
    }

    public Point3D get3DPoint(MyPoint pt) {
        // MyPoint keeps the column in x and the row in y, hence the swapped order.
        return get3DPoint(pt.y, pt.x);
    }

    public Point3D get3DPoint(int r, int c) {
        // getStep2D replaces a zero step by 1, so index 0 maps to 0 and other indices stay finite.
        Point2D step = getStep2D();
        Point2D pt2D = new Point2D(step.X * c, step.Y * r);
        return this.getReper().imageTo3Dplan(pt2D);
    }

    /**
     * Returns the stored point in the grid cell nearest pt; it reads mat2D directly, so the grid
     * must already exist, for example through get2DPlan.
     */
    public FieldPoint get3DPoint(Point3D pt) {
        MyPoint ptC = getCordinate(pt);
        if (ptC != null) {
            FieldPoint pt3D = mat2D.getCell(ptC.y, ptC.x);
            return pt3D;
        } else {
            return null;
        }
    }

    @Override
    public BaseInformation getReper() {
        // The inherited reper field is cast, so it must hold a BaseInformation or null.
        return (BaseInformation) reper;
    }

    @Override
    public Point3D getOrigin() {
        return super.getOrigin();
    }

    /* Geometrical function*/
    @Override
    public Dimension3D getSize() {
        if (mat2D != null) {
            // With a grid, the extent comes from the grid and is moved to this field's origin.
            return mat2D.getSize3D().moveTo(getOrigin());
        } else {
            return super.getSize();
        }
    }

    public Point2D getSize2D() {
        if (getReper() == null) {
            return new Point2D();
        } else {
            return getReper().getSize2D();
        }
    }

    /**
     * Returns a shape placed at the origin: a clone of the frame's shape when no grid is cached,
     * otherwise the grid's own shape. With no frame it logs and returns null.
     */
    public Shape3D getShape3D() {
        if (getReper() == null) {
            System.out.println("FieldPlanar.getShape3D(): Base of FieldPlanar is null.");
            return null;
        } else {
            final Shape3D shape;
            if (mat2D == null) {
                shape = getReper().getShape3D().clone();
                shape.setOrigin(getOrigin());
            } else {
                shape = mat2D.getShape3D();
                shape.setOrigin(getOrigin());
            }
            return shape;
        }
    }

    public Point2D getStep2D() {
        if (getReper() == null) {
            return new Point2D();
        }

        final Point2D step = getReper().getStep2D();
        final double stepX, stepY;
        // A zero step means every point shares that coordinate; 1 keeps the index divisions in
        // get2DPlan and getCordinate finite.
        if (step.X == 0) {
            stepX = 1; // Consider as a point along x
        } else {
            stepX = step.X;
        }
        if (step.Y == 0) {
            stepY = 1;
        } else {
            stepY = step.Y;
        }
        return new Point2D(stepX, stepY);
    }

    public Dimension getSizeMat() {
        if (mat2D == null) {
            Point2D size = getSize2D();
            Point2D step = getStep2D();

            // Point count per axis is size/step + 1; adding 1.5 before truncating rounds it.
            // Example: size 0.9, step 0.1 gives 9 + 1.5 = 10.5, so 10 points.
            int nbX = (int) (size.X / step.X() + 1.5);
            int nbY = (int) (size.Y / step.Y() + 1.5);

            return new Dimension(nbX, nbY);
        } else {
            // Width is the column count and height the row count, as in the computed branch.
            return new Dimension(mat2D.getCols(), mat2D.getRows());
        }
    }

    public int getNbPtsMat() {
        Dimension dim = getSizeMat();
        return dim.height * dim.width;
    }

    /* Matrix process */
    public FieldPlanarMatrix get2DPlan() {

        // Built once and cached; later calls return the same matrix until updateReper resets
        // mat2D.
        if (mat2D == null) {
            Dimension nbPts = getSizeMat();
            Point2D step = getStep2D();
            // Above 200x200 = 40000 cells only a warning is printed; the matrix is still built.
            if (nbPts.width * nbPts.height > 200 * 200) {
                System.out.println("Warning: size of 2D matrix is big = " + nbPts.width + "x" + nbPts.height);
            }

            mat2D = new FieldPlanarMatrix(nbPts.height, nbPts.width, getFreqVector(), step);

            Iterator<FieldPoint> iter = this.iterator();

            while (iter.hasNext()) {
                try {
                    FieldPoint pt = iter.next();
                    Point2D pt2D = this.getReper().imageTo2Dplan(pt);

                    if (pt2D == null) {
                        System.out.println("debug");
                    }
                    // The column comes from X and the row from Y; two points rounding to the same
                    // cell leave the later one in it.
                    int c = (int) Math.round(pt2D.X / step.X());
                    int r = (int) Math.round(pt2D.Y / step.Y());
                    mat2D.setCell(r, c, pt);
                } catch (Exception e) {
                    System.out.println("!!! FieldPlanar:get2DPlan : error.\n" + e.toString());
                }
            }
            mat2D.getLandMark();
        }
        return mat2D;
    }

    public MatrixC get2DPlan(double freq) {
        // The frequency is converted to float before the lookup, and the index found selects the
        // slice of values.
        return get2DPlan().getValues(getFreqVector().indexOf((float) freq));
    }

    public MatrixC get2DPlan(int id) {
        return get2DPlan().getValues(id);
    }

    /**
     * Either replaces the values of an existing frequency or inserts a new frequency, using one
     * matrix value per grid cell.
     */
    public void add2DPlan(MatrixC m, double frequency) {
        FieldPlanarMatrix matPt = get2DPlan();


        int id = getFreqVector().indexOf(frequency);
        // Insertion is needed when the list is empty or the entry at the index found differs from
        // the frequency as a float.
        boolean insert = (getFreqVector().length() == 0) || (getFreqVector().getItem(id).floatValue() != (float) frequency);


        // The matrix must match the grid's rows and columns exactly; otherwise
        // IllegalArgumentException is thrown and nothing changes.
        if ((m.getRows() == matPt.getRows()) && (m.getCols() == matPt.getCols())) {
            if (insert) {
                // addElt returns the index where the frequency went, and each point inserts its
                // value at that same index, so values stay aligned with the frequency list.
                id = getFreqVector().addElt(frequency);

                for (int r = 0; r < m.getRows(); r++) {
                    for (int c = 0; c < m.getCols(); c++) {
                        FieldPoint pt = matPt.getCell(r, c);
                        pt.insertValue(id, m.getCell(r, c));
                    }
                }
            } else {
                for (int r = 0; r < m.getRows(); r++) {
                    for (int c = 0; c < m.getCols(); c++) {
                        FieldPoint pt = matPt.getCell(r, c);
                        pt.setValue(id, m.getCell(r, c));
                    }
                }
            }
            // Values have changed, so the cached min and max must be recomputed.
            askMinMaxUpdate();
        } else {
            throw new IllegalArgumentException("FieldPlanar:addValues : Size of matrix is not available.");
        }
    }

    /**
     * Appends one value to each grid point, so calling it once per frequency index in ascending
     * order builds the value lists in frequency order, as addPadding does. Every cell covered by m
     * must hold a point.
     */
    protected void add2DPlan(MatrixC m) {
        FieldPlanarMatrix matPt = get2DPlan();
        for (int r = 0; r < m.getRows(); r++) {
            for (int c = 0; c < m.getCols(); c++) {
                FieldPoint pt = matPt.getCell(r, c);
                pt.addValue(m.getCell(r, c));
            }
        }
    }

    private void addItem(FieldPlanarMatrix mat) {
        // The frequency vector is set before the cells are added, and cells are added column by
        // column.
        this.setFreqVector(mat.getFreqVector());
        for (int c = 0; c < mat.getCols(); c++) {
            for (int r = 0; r < mat.getRows(); r++) {
                add(mat.getCell(r, c));
            }
        }
    }

    /**
     * Uses the raw frame step, without the zero-to-1 replacement of getStep2D, for a linear vector
     * from 0 to the plane width.
     */
    public double[] getXvector_plan2D() {
        Point2D size = getSize2D();
        Point2D step = getReper().getStep2D();

        return VectorUtility.getLinVector(0, size.X, step.X);
    }

    public double[] getYvector_plan2D() {
        Point2D size = getSize2D();
        Point2D step = getReper().getStep2D();

        return VectorUtility.getLinVector(0, size.Y, step.Y);
    }

    @Override
    protected void updateReper(FieldPoint pt) {
        if (getCount() >= 3) {
            if ((this.getReper() == null) || (this.getReper().getOrigin() == null)) {
                Vector3D v1 = new Vector3D(tmpPts[0], tmpPts[1]);
                Vector3D v2 = new Vector3D(tmpPts[1], pt);

                if (!v1.IsColinear_nearly(v2)) {
                    reper = new BaseInformation(tmpPts[0], tmpPts[1], pt);
                    tmpPts = null;

                    Iterator<FieldPoint> iter = this.iterator();
                    while (iter.hasNext()) {
                        this.getReper().update(iter.next());
                    }
                } else {
                    if (v2.norme().floatValue() > v1.norme().floatValue()) {
                        tmpPts[1] = pt;
                    }
                }
            } else {
                // Once the frame exists, each new point only extends it.
                this.getReper().update(pt);
            }
        } else {
            if (tmpPts == null) {
                tmpPts = new Point3D[2];
                tmpPts[0] = pt;
            } else {
                tmpPts[1] = pt;
            }
        }
        // Every added point invalidates the grid, so get2DPlan rebuilds it on next use.
        mat2D = null;
    }

    /**
     * The axis with the smallest extent is taken as the normal. Width is tested first, then
     * height, so ties favour YZ, then XZ. Example: width 0, height 1, depth 1 gives YZ.
     */
    public BaseInformation.SURFACE_TYPE getPlanarType() {
        Dimension3D dim = getSize();
        double min = Math.min(Math.min(dim.getHeight(), dim.getWidth()), dim.getDeep());

        if (min == dim.getWidth()) {
            return BaseInformation.SURFACE_TYPE.YZ;
        } else if (min == dim.getHeight()) {
            return BaseInformation.SURFACE_TYPE.XZ;
        } else {
            return BaseInformation.SURFACE_TYPE.XY;
        }
    }

    @Override
    public String getDescription() {
        String s = "Scan " + getFieldComponent() + " - ";
        // Shows the grid size when a grid is cached, and the raw point count otherwise.
        if (mat2D == null) {
            s += getCount() + "pts ";
        } else {
            s += "[" + mat2D.getCols() + "x" + mat2D.getRows() + "]pts ";
        }

        return getPlanarType().toString() + s + "@" + MyStringUtilities.value2String(getNormalHeight()) + "m";
    }

    /**
     * The plane's position along its normal is the minimum coordinate on that axis, read from
     * getSize.
     */
    public double getNormalHeight() {
        switch (getPlanarType()) {
            case XY:
                return getSize().getzMin();
            case XZ:
                return getSize().getyMin();
            case YZ:
                return getSize().getxMin();
            default:
                return 0;
        }
    }

    @Override
    public String toString() {
        return getDescription();
    }

    @Override
    public FieldPlanar clone() {
        final FieldPlanar o;
        // The copy's caches are reset, so it rebuilds its grid and frame candidates from its own
        // points.
        o = super.clone();
        o.mat2D = null;
        o.tmpPts = null;
        return o;
    }

    @Override
    public FieldPlanar cloneWithoutData(final String name) {
        final FieldPlanar o = super.cloneWithoutData(name);
        o.mat2D = null;
        o.tmpPts = null;
        return o;
    }

    @Override
    public FieldPlanar cloneResumeFreq(final double[] freqs) {
        return (FieldPlanar) super.cloneResumeFreq(freqs);
    }

    /*Operation*/
    @Override
    public double intersectSpecific(double dist, Ray3D ray) {
        // Intersects the ray with the frame's plane and maps the hit to a grid cell; it counts as
        // a hit only if that cell holds a point, otherwise positive infinity is returned.
        Plan p = new Plan(getReper());
        double d = ray.intersect(p);
        Point3D pt3D = ray.getPos(d);

        MyPoint pt = this.getCordinate(pt3D);
        if ((pt != null) && (get2DPlan().getCell(pt.y, pt.x) != null))
            return d;
        else {
            return Double.POSITIVE_INFINITY;
        }
    }

    /**
     * Returns this unchanged when the target size equals the current grid size, and throws when
     * the target is smaller on either axis.
     */
    public FieldPlanar addPadding(FFTParameters.PADDING paddingType, Dimension dim, double borderValue) throws Exception {
        FieldPlanar outField = new FieldPlanar(getName() + "_" + paddingType + "Pad(" + dim.width + "x" + dim.height + ")", getFieldUnity(), getFieldComponent(), getFreqVector());
        Dimension inDim = this.getSizeMat();
        if ((inDim.width == dim.width) && (inDim.height == dim.height))
            return this;
        if ((inDim.width <= dim.width) && (inDim.height <= dim.height)) {
            FieldPlanarMatrix mats = get2DPlan();
            // Half of the extra size goes on each side. p adds one more column or row at the far
            // side when the extra size is odd. Example: 5 columns padded to 8 give d = 1 and p =
            // 1, so c runs from -1 to 6, which is 8 columns.
            Dimension d = new Dimension((dim.width - inDim.width) / 2, (dim.height - inDim.height) / 2);
            Dimension p = new Dimension((dim.width - inDim.width) % 2, (dim.height - inDim.height) % 2);  //Pad parity
            // Builds one empty point for every padded cell, column by column; negative or large
            // indices give positions outside the original grid along the same steps.
            for (int c = -d.width; c < mats.getCols() + d.width + p.width; c++) {
                for (int r = -d.height; r < mats.getRows() + d.height + p.height; r++) {
                    Point3D pt = get3DPoint(r, c);
                    outField.addPt(new FieldPoint(pt));
                }
            }

            OrderListFloat freqs = getFreqVector();
            // ZERO fills the border with borderValue; every other padding type uses the matrix's
            // progressive padding.
            if (paddingType == FFTParameters.PADDING.ZERO) {
                for (int idFreqs = 0; idFreqs < freqs.length(); idFreqs++) {
                    MatrixC mat = mats.addPadding(dim, new Complex(borderValue), idFreqs);
                    // One call per frequency index in ascending order, so the appended values line
                    // up with the frequency list.
                    outField.add2DPlan(mat);
                }

                return outField;
            } else {
                for (int idFreqs = 0; idFreqs < freqs.length(); idFreqs++) {

                    MatrixC mat = mats.addPaddingProgressif(dim, new Complex(borderValue), idFreqs);
                    outField.add2DPlan(mat);
                }
                return outField;
            }
        } else {
            throw new Exception("Plsease select padding size greater than input matrix size.");
        }
    }

    public FieldPlanar interpolation2D(final String name, final Dimension outDim, final Interpolator2D interpolator) {
        Point2D size = getSize2D();
        // outDim.width evenly spaced samples span X from 0 to the plane width, and outDim.height
        // samples span Y.
        double[] vx = VectorUtility.getLinSpace(0, size.X(), outDim.width);
        double[] vy = VectorUtility.getLinSpace(0, size.Y(), outDim.height);
        return interpolation2D(name, interpolator, vx, vy);
    }

    public FieldPlanar interpolation2D(final String name, final Interpolator2D interpolator) {
        // The sample vectors follow the frame's own step, so the output keeps the input spacing.
        double[] vx = getXvector_plan2D();
        double[] vy = getYvector_plan2D();
        return interpolation2D(name, interpolator, vx, vy);
    }

    public FieldPlanar interpolation2D(final String name, final Interpolator2D interpolator, final double[] vx, final double[] vy) {
        // The output carries the input's frequency list; the interpolator fills its points from
        // the grid and frame.
        FieldPlanar outField = new FieldPlanar(name + "_Interpolated", getFieldUnity(), getFieldComponent(), getFreqVector());
        FieldPlanarMatrix inMat = get2DPlan();
        interpolator.process(inMat, outField, this.getReper(), vx, vy);
        return outField;
    }

    public FieldPlanar sub(FieldPlanar fp) {
        // Needs equal frequency lists and steps within 1E-5, otherwise IllegalArgumentException.
        if (!this.getFreqVector().equals(fp.getFreqVector()))
            throw new IllegalArgumentException("Both FieldPlanar must be have the same frequency vector.");

        if (!getStep2D().equalsNearly(fp.getStep2D(), 1E-5))
            throw new IllegalArgumentException("Both FieldPlanar must be have the same x and y steps.");

        FieldPlanar outField = new FieldPlanar(getName() + "_sub", getFieldUnity(), getFieldComponent(), getFreqVector());
        final FieldPlanarMatrix inMat1 = get2DPlan();
        final FieldPlanarMatrix inMat2 = fp.get2DPlan();

        // Cells are paired by the same index from 0 over the overlapping part, with no origin
        // alignment; for example, 10x8 and 9x9 grids give a 9x8 overlap. Cells empty in this grid
        // are skipped.
        for (int r = 0; r < Math.min(inMat1.getRows(), inMat2.getRows()); r++) {
            for (int c = 0; c < Math.min(inMat1.getCols(), inMat2.getCols()); c++) {
                FieldPoint pt1 = inMat1.getCell(r, c);
                FieldPoint pt2 = inMat2.getCell(r, c);
                if (pt1 != null) {
                    FieldPoint pt = pt1.subFields(pt2);
                    outField.add(pt);
                }

            }
        }

        return outField;
    }

    public FieldPlanar normDiff(final FieldPlanar plan) {
        return normDiff(plan, Double.NEGATIVE_INFINITY);
    }

    /**
     * Unlike sub, aligns the two grids by the offset between their landmark origins before
     * comparing cell by cell.
     */
    public FieldPlanar normDiff(final FieldPlanar plan, final double noiseLeveldB) {
        if (!this.getFreqVector().equals(plan.getFreqVector()))
            throw new IllegalArgumentException("Both FieldPlanar must be have the same frequency vector.");

        if (!getStep2D().equalsNearly(plan.getStep2D(), 1E-4))
            throw new IllegalArgumentException("Both FieldPlanar must be have the same x and y steps.");

        final FieldPlanarMatrix inMat1 = get2DPlan();
        final FieldPlanarMatrix inMat2 = plan.get2DPlan();

        final Point2D origin1 = this.getReper().imageTo2Dplan(inMat1.getLandMark().getOrigin());
        final Point2D origin2 = this.getReper().imageTo2Dplan(inMat2.getLandMark().getOrigin());

        FieldPlanar outField = new FieldPlanar(getName() + "_normDiffdB", "", getFieldComponent(), getFreqVector());
        // The output takes the other plane's frame and an empty unit.
        outField.setReper(plan.getReper());

        final Point2D delta = origin2.sub(origin1);
        // The origin offset in steps gives the shift; for example, delta X 0.02 with step 0.01
        // gives dC = 2, so column c here pairs with column c-2 of the other grid, and c runs from
        // max(0, 2) to min(cols1, cols2 + 2).
        final int dC = Math.round((float) (delta.X / this.getStep2D().X));
        final int dR = Math.round((float) (delta.Y / this.getStep2D().Y));

        for (int r = Math.max(0, dR); r < Math.min(inMat1.getRows(), inMat2.getRows() + dR); r++) {
            for (int c = Math.max(0, dC); c < Math.min(inMat1.getCols(), inMat2.getCols() + dC); c++) {
                FieldPoint pt1 = inMat1.getCell(r, c);
                FieldPoint pt2 = inMat2.getCell(r - dR, c - dC);

                if (pt1 != null) {
                    // A position mismatch is only logged; the comparison still goes ahead.
                    if (!pt1.equalsNearly(pt2, 1E-6))
                        System.out.println("\n!!!\nFieldPlanar.normDiff: error two points are not at the same position to process comparaison.\n");

                    // Points whose maximum modulus in dB does not exceed noiseLeveldB are left
                    // out; the default of negative infinity keeps every non-empty cell.
                    if (pt1.getMinMaxValue().getMaxModdB() > noiseLeveldB) {
                        FieldPoint pt = pt1.subNormFields(pt2);
                        outField.add(pt);
                    }
                }
            }
        }

        return outField;
    }

    public FieldPlanar relatifDiff(final FieldPlanar plan, final double noiseLeveldB) {
        if (!this.getFreqVector().equals(plan.getFreqVector()))
            throw new IllegalArgumentException("Both FieldPlanar must be have the same frequency vector.");

        if (!getStep2D().equalsNearly(plan.getStep2D(), 1E-4))
            throw new IllegalArgumentException("Both FieldPlanar must be have the same x and y steps.");

        final FieldPlanarMatrix inMat1 = get2DPlan();
        final FieldPlanarMatrix inMat2 = plan.get2DPlan();

        final Point2D origin1 = this.getReper().imageTo2Dplan(inMat1.getLandMark().getOrigin());
        final Point2D origin2 = this.getReper().imageTo2Dplan(inMat2.getLandMark().getOrigin());

        final FieldPlanar outField = new FieldPlanar(getName() + "_relatifDiff%", "", getFieldComponent(), getFreqVector());
        outField.setReper(plan.getReper());

        final Point2D delta = origin2.sub(origin1);
        final int dC = Math.round((float) (delta.X / this.getStep2D().X));
        final int dR = Math.round((float) (delta.Y / this.getStep2D().Y));

        // The reference is the upper bound of this field's maximum-modulus range, and it is passed
        // to every point comparison.
        final double norm = getMinMaxRange(FieldDataMinMax.MODE_VIEW.MAX, Complex.DISPLAY_FORMAT.MOD).getUpperBound();
        for (int r = Math.max(0, dR); r < Math.min(inMat1.getRows(), inMat2.getRows() + dR); r++) {
            for (int c = Math.max(0, dC); c < Math.min(inMat1.getCols(), inMat2.getCols() + dC); c++) {
                FieldPoint pt1 = inMat1.getCell(r, c);
                FieldPoint pt2 = inMat2.getCell(r - dR, c - dC);
                // Same alignment and noise filtering as normDiff, but with no position check.
                if ((pt1 != null) && (pt1.getMinMaxValue().getMaxModdB() > noiseLeveldB)) {
                    FieldPoint pt = pt1.subNormFields1(pt2, norm);
                    outField.add(pt);
                }
            }
        }

        return outField;
    }

    public FieldPlanar div(FieldPlanar fp) {
        // Same rules as sub: equal frequency lists, steps within 1E-5, and cells paired by index
        // over the overlap.
        if (!this.getFreqVector().equals(fp.getFreqVector()))
            throw new IllegalArgumentException("Both FieldPlanar must be have the same frequency vector.");

        if (!getStep2D().equalsNearly(fp.getStep2D(), 1E-5))
            throw new IllegalArgumentException("Both FieldPlanar must be have the same x and y steps.");

        FieldPlanar outField = new FieldPlanar(getName() + "_div", getFieldUnity(), getFieldComponent(), getFreqVector());
        final FieldPlanarMatrix inMat1 = get2DPlan();
        final FieldPlanarMatrix inMat2 = fp.get2DPlan();

        for (int r = 0; r < Math.min(inMat1.getRows(), inMat2.getRows()); r++) {
            for (int c = 0; c < Math.min(inMat1.getCols(), inMat2.getCols()); c++) {
                FieldPoint pt1 = inMat1.getCell(r, c);
                FieldPoint pt2 = inMat2.getCell(r, c);
                if (pt1 != null) {
                    FieldPoint pt = pt1.divFields(pt2);
                    outField.add(pt);
                }
            }
        }

        return outField;
    }

    public FieldPlanar getStdDeviation() {
        // The matrix constructor wraps the result, so it throws if fewer than four cells are
        // non-null.
        FieldPlanarMatrix mPtsOut = get2DPlan().getStdDeviation();
        FieldPlanar fieldOut = new FieldPlanar(getName() + "_Compress(std Dev)", getFieldUnity(), getFieldComponent(), mPtsOut);
        return fieldOut;
    }

    public FieldPlanar getStdDeviationLog() {
        // Same wrapping as getStdDeviation, using the matrix's log-based deviation, and the output
        // gets the same name suffix.
        FieldPlanarMatrix mPtsOut = get2DPlan().getStdDeviationLog();
        FieldPlanar fieldOut = new FieldPlanar(getName() + "_Compress(std Dev)", getFieldUnity(), getFieldComponent(), mPtsOut);
        return fieldOut;
    }
}
