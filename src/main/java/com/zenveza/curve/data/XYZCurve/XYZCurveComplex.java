/*
 * Stores a complex-valued surface as an ordered set of points, each pairing an x1 value with an
 * inner complex XY curve over x2. The generic base class does the storing and slicing; this
 * subclass supplies the factories it calls to make points, inner curves and new empty curves. It
 * also adds a grid constructor and an addItem that takes one complex value. A main method fills a
 * 4 by 4 grid and checks getData and getXYVector slices against expected arrays.
 */
package com.zenveza.curve.data.XYZCurve;

import com.zenveza.curve.data.XYCurveComplex;
import com.zenveza.curve.data.point.XYPointComplex;
import com.zenveza.number.Complex;
import com.zenveza.number.ValueReader;
import com.zenveza.vector.VectorUtility;
import com.britera.debug.jInit.MyJInit;

public class XYZCurveComplex extends XYZCurve<XYZCurveComplex, XYZPointComplex, XYCurveComplex, XYPointComplex, Complex> {

    public XYZCurveComplex(String Name, String xUnity, String x2Unity, String yUnity) {
        this(Name, new OrderListXYZPointComplex(), xUnity, x2Unity, yUnity);
    }

    public XYZCurveComplex(String name, OrderListXYZPointComplex list, String x1Unity, String x2Unity, String yUnity) {
        super(name, list, x1Unity, x2Unity, yUnity);
    }

    /**
     * Takes z[i][j] as the value at (x[i], y[j]). The loop bounds use the shorter length of each
     * pair, so with x of length 3 and z of length 2 only x[0] and x[1] are used, and a short row
     * z[i] limits y for that row alone.
     */
    public XYZCurveComplex(String name, double[] x, double[] y, Complex[][] z, String xUnity, String x2Unity, String yUnity) {
        this(name, xUnity, x2Unity, yUnity);
        for (int i = 0; i < Math.min(x.length, z.length); i++) {
            for (int j = 0; j < Math.min(y.length, z[i].length); j++) {
                addItem(x[i], y[j], z[i][j]);
            }
        }
    }

    @Override
    public XYZPointComplex getNewPt(double x, XYCurveComplex y) {
        return new XYZPointComplex(x, y);
    }

    @Override
    public XYZPointComplex getNewPt(double x, double y) {
        return new XYZPointComplex(x, new XYCurveComplex("" + y));
    }

    @Override
    public XYCurveComplex getNewElt(double[] x, double[] y) {
        return new XYCurveComplex("", x, y);
    }

    @Override
    public XYCurveComplex getNewElt(double[] x, Complex[] y) {
        return new XYCurveComplex("", x, y);
    }

    @Override
    public XYCurveComplex getNewElt(double x, double y) {
        return new XYCurveComplex("", x, y);
    }

    @Override
    public XYZCurveComplex getNew(String newName) {
        return new XYZCurveComplex(newName, getXUnity(), getX2Unity(), getYUnity());
    }

    @Override
    public XYCurveComplex[] getYVector() {
        XYCurveComplex[] Yaxis = new XYCurveComplex[getCount()];
        for (int i = 0; i < Yaxis.length; ++i) {
            Yaxis[i] = get(i).getY();
        }
        return Yaxis;
    }

    public void addItem(double x1, double x2, Complex y) {
        // The whole complex value is stored, through the one-point array overload of addItem.
        addItem(x1, new double[]{x2}, new Complex[]{y});
    }

    public static void main(String[] args) {
        // Each loop pass adds row x[i] with values z + x[i] at y = 10 to 13. The checks then
        // expect the x2 = 10 slice to give 101 to 104, and the x1 = 1 slice to include the extra
        // point (14, 501).
        XYZCurveComplex curve = new XYZCurveComplex("test", "x1", "x2", "y");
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
