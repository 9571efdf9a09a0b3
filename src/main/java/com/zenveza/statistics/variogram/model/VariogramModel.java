/*
 * Base class for three-parameter variogram models. The nugget c0, range a and sill s2 are kept by
 * the parent function class at parameter indices 0, 1 and 2. Subclasses supply only the
 * four-argument eval; the public eval overloads read the stored parameters, or an array from the
 * caller, and forward to it. getCurve samples a model over given distances, and fitting against a
 * Variogram is handed to Factory.
 */
package com.zenveza.statistics.variogram.model;

import com.zenveza.curve.data.XYCurveDouble;
import com.zenveza.function.FctDerivableDouble;
import com.zenveza.statistics.variogram.Variogram;
import com.britera.MySystem;
import com.britera.mystring.MyStringUtilities;

import java.util.List;

public abstract class VariogramModel extends FctDerivableDouble {

    /**
     * Filled on the first call to getVariogramModels and reused after that.
     */
    private static List<Class<VariogramModel>> variogramModels = null;

    public static VariogramModel extract(Variogram variogram) {
        return Factory.getModel(variogram);
    }

    public static List<Class<VariogramModel>> getVariogramModels() {
        if (variogramModels == null) {
            variogramModels = MySystem.getClass(VariogramModel.class);
        }
        return variogramModels;
    }
    protected String name;

    public VariogramModel() {
        // Default model: no nugget, range 1 and sill 1.
        this("vario", 0.0, 1.0, 1.0);
    }

    /**
     * @param c0
     *            Jump On The Origin ( discontinuity )
     * @param a
     *            range ( Value of h for which C(h) is equal to the threshold
     *            plateau s2.
     * @param s2
     *            sill to which the variogram must be proportional
     */
    public VariogramModel(String name, double c0, double a, double s2) {
        // The parent stores the values in this order, so getParameter(0), (1) and (2) return c0, a
        // and s2 in the getters below.
        super(c0, a, s2);
        this.name = name;
    }

    public VariogramModel(String name, double a, double s2) {
        this(name, 0, a, s2);
    }

    public double getC0() {
        return getParameter(0);
    }

    public double getRange() {
        return getParameter(1);
    }

    public double getVariance() {
        return getParameter(2);
    }

    @Override
    public double[] setParameters(double... parameters) {
        return super.setParameters(parameters);
    }

    @Override
    public Double eval(double h) {
        return eval(getC0(), getRange(), getVariance(), h);
    }

    @Override
    public double eval(double h, double... parameters) {
        // parameters must hold at least three values, in the order c0, a, s2; any further entries
        // are ignored.
        return eval(parameters[0], parameters[1], parameters[2], h);
    }

    protected abstract double eval(double c0, double a, double s2, double h);

    public XYCurveDouble getCurve(double[] h) {
        XYCurveDouble curve = new XYCurveDouble(toString());
        for (int i = 0; i < h.length; i++) {
            // Each distance h[i] adds one point (h[i], γ(h[i])) in input order. The curve's name
            // comes from toString, so it shows the parameter values.
            curve.addItem(h[i], eval(h[i]).doubleValue());
        }
        return curve;
    }

    public void optimize(Variogram variogram) {
        Factory.processOptimization(variogram, this);
    }

    public void optimize(Variogram variogram, boolean isxAxisWeighting) {
        Factory.processOptimization(variogram, this, false, isxAxisWeighting);
    }

    @Override
    public String toString() {
        return name + "_(Co=" + MyStringUtilities.value2String(getC0(), 2) + "; a="
                + MyStringUtilities.value2String(getRange(), 2) + "; σ²="
                + MyStringUtilities.value2String(getVariance(), 2) + ")";
    }

    @Override
    public VariogramModel clone() {
        VariogramModel o = (VariogramModel) super.clone();
        o.name = name + "";
        return o;
    }
}
