/*
 * Same layout as the complex surface, but with MyFloat values: each point pairs an x1 value with
 * an inner float XY curve over x2. The generic base class stores and slices these points using the
 * factories defined here. There is no grid constructor, and a MyFloat passed to addItem is reduced
 * to its double value. A main method runs the same grid checks as the complex curve.
 */
package com.zenveza.curve.data.XYZCurve;

import com.zenveza.curve.data.XYCurveFloat;
import com.zenveza.curve.data.point.XYPointFloat;
import com.zenveza.number.MyFloat;
import com.zenveza.number.ValueReader;
import com.zenveza.vector.VectorUtility;
import com.britera.debug.jInit.MyJInit;

public class XYZCurveFloat extends XYZCurve<XYZCurveFloat, XYZPointFloat, XYCurveFloat, XYPointFloat, MyFloat> {

    public XYZCurveFloat(String Name, String xUnity, String x2Unity, String yUnity) {
        this(Name, new OrderListXYZPointFloat(), xUnity, x2Unity, yUnity);
    }

    public XYZCurveFloat(String name, OrderListXYZPointFloat list, String x1Unity, String x2Unity, String yUnity) {
        super(name, list, x1Unity, x2Unity, yUnity);
    }

    @Override
    public XYZPointFloat getNewPt(double x, XYCurveFloat y) {
        return new XYZPointFloat(x, y);
    }

    @Override
    public XYZPointFloat getNewPt(double x1, double y) {
        // The inner curve gets y only as text, so 2.5 becomes "2.5".
        return new XYZPointFloat(x1, new XYCurveFloat("" + y));
    }

    @Override
    public XYCurveFloat getNewElt(double[] x, double[] y) {
        return new XYCurveFloat("", x, y);
    }

    @Override
    public XYCurveFloat getNewElt(double[] x, MyFloat[] y) {
        return new XYCurveFloat("", x, y);
    }

    @Override
    public XYCurveFloat getNewElt(double x, double y) {
        return new XYCurveFloat("", x, y);
    }

    @Override
    public XYZCurveFloat getNew(String newName) {
        // Copies the three unity strings but starts from a fresh point list rather than this
        // curve's points.
        return new XYZCurveFloat(newName, getXUnity(), getX2Unity(), getYUnity());
    }

    @Override
    public XYCurveFloat[] getYVector() {
        // Holds one entry per point, in list order, each being that point's inner curve as
        // returned by getY.
        XYCurveFloat[] Yaxis = new XYCurveFloat[getCount()];
        for (int i = 0; i < Yaxis.length; ++i) {
            Yaxis[i] = get(i).getY();
        }
        return Yaxis;
    }

    /**
     * Unlike the complex curve, which passes its value on whole, this calls the three-double
     * overload with y.doubleValue().
     */
    public void addItem(double x1, double x2, MyFloat y) {
        addItem(x1, x2, y.doubleValue());
    }

    public static void main(String[] args) {
        // The checks expect the same results as the complex test: slices along x1 hold z + x1 at
        // each x2, and the x1 = 1 slice gains the point (14, 501).
        XYZCurveFloat curve = new XYZCurveFloat("test", "x1", "x2", "y");
        double[] x = {1, 2, 3, 4};
        double[] y = {10, 11, 12, 13};
        double[] z = {100, 200, 300, 400};
        for (int i = 0; i < x.length; i++) {
            curve.addItem(x[i], y, VectorUtility.add(z, x[i]));
        }
        curve.addItem(x[0], y, VectorUtility.add(z, x[0]));
        curve.addItem(x[0], 14, 501);
        double[][] xy = curve.getData();
        MyJInit.test(xy[0], new double[]{1, 2, 3, 4});
        MyJInit.test(xy[1], new double[]{1505, 1008, 1012, 1016});
        xy = curve.getXYVector(new ValueReader(), 10, true);
        MyJInit.test(xy[0], new double[]{1, 2, 3, 4});
        MyJInit.test(xy[1], new double[]{101, 102, 103, 104});
        xy = curve.getXYVector(new ValueReader(), 11, true);
        MyJInit.test(xy[0], new double[]{1, 2, 3, 4});
        MyJInit.test(xy[1], new double[]{201, 202, 203, 204});
        xy = curve.getXYVector(new ValueReader(), 12, true);
        MyJInit.test(xy[0], new double[]{1, 2, 3, 4});
        MyJInit.test(xy[1], new double[]{301, 302, 303, 304});
        xy = curve.getXYVector(new ValueReader(), 13, true);
        MyJInit.test(xy[0], new double[]{1, 2, 3, 4});
        MyJInit.test(xy[1], new double[]{401, 402, 403, 404});
        xy = curve.getXYVector(new ValueReader(), 1, false);
        MyJInit.test(xy[0], new double[]{10, 11, 12, 13, 14});
        MyJInit.test(xy[1], new double[]{101, 201, 301, 401, 501});
        xy = curve.getXYVector(new ValueReader(), 2, false);
        MyJInit.test(xy[0], new double[]{10, 11, 12, 13});
        MyJInit.test(xy[1], new double[]{102, 202, 302, 402});
    }

}
