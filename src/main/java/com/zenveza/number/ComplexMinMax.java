/*
 * Records the minimum and maximum of the real part, imaginary part, modulus and argument across
 * the Complex values passed to update, and can fold in another ComplexMinMaxValue. The eight
 * bounds are tracked independently, so a minimum and a maximum may come from different values.
 * Modulus and argument are narrowed to float when stored and widened back to double by their
 * getters.
 */
package com.zenveza.number;

/**
 *
 * defined where the complex will be bounded (global minimum where it is minimum
 * for real, imaginary, module and argument)
 */
public class ComplexMinMax extends ComplexMinMaxValue {

    /**
     * Each min field pairs with the max field of the same quantity below.
     */
    private float minReal;

    private float minImag;

    private float minMod;

    private float minArg;

    private float maxReal;

    private float maxImag;

    private float maxMod;

    private float maxArg;

    /**
     * Takes the four minima first and then the four maxima; the phase parameters fill the arg
     * fields, in radians as getArg gives them.
     */
    protected ComplexMinMax(float minReal, float minImag, float minMod, float minPhase,
            float maxReal, float maxImag, float maxMod, float maxPhase) {
        this.minReal = minReal;
        this.minImag = minImag;
        this.minMod = minMod;
        this.minArg = minPhase;

        this.maxReal = maxReal;
        this.maxImag = maxImag;
        this.maxMod = maxMod;
        this.maxArg = maxPhase;
    }

    /**
     * Empty state: minima start at Float.MAX_VALUE and maxima at -Float.MAX_VALUE, so the first
     * finite update replaces both. After update(3+4i), minReal and maxReal are 3 and minMod and
     * maxMod are 5. Until then, each minimum exceeds its maximum.
     */
    public ComplexMinMax() {
        this(Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE,
                -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
    }

    /**
     * Seeds every minimum and maximum from one value, so that value is already recorded.
     */
    public ComplexMinMax(Complex val) {
        this(val.getReal(), val.getImag(), (float) val.getMod(), (float) val.getArg(),
                val.getReal(), val.getImag(), (float) val.getMod(), (float) val.getArg());
    }

    public void update(Complex val) {
        // Min and max are checked separately rather than with else, because after the empty
        // constructor a single value must set both. NaN comparisons are false, so NaN parts never
        // change a bound.
        if (val.getReal() > maxReal) {
            maxReal = val.getReal();
        }
        if (val.getReal() < minReal) {
            minReal = val.getReal();
        }

        if (val.getImag() > maxImag) {
            maxImag = val.getImag();
        }
        if (val.getImag() < minImag) {
            minImag = val.getImag();
        }

        if (val.getMod() > maxMod) {
            maxMod = (float) val.getMod();
        }
        if (val.getMod() < minMod) {
            minMod = (float) val.getMod();
        }

        if (val.getArg() > maxArg) {
            maxArg = (float) val.getArg();
        }
        if (val.getArg() < minArg) {
            minArg = (float) val.getArg();
        }
    }

    /**
     * Folds in only one side of the other record: its maxima when max is true, otherwise its
     * minima, each treated as a single sample. A full merge needs both calls; if the other real
     * range is [-2, 5], the true call feeds 5 and the false call feeds -2. An other record still
     * in its empty state feeds plus or minus Float.MAX_VALUE, which then becomes a bound.
     */
    public void update(ComplexMinMaxValue minmax, boolean max) {
        if (max) {
            if (minmax.getMaxReal() > maxReal) {
                maxReal = minmax.getMaxReal();
            }
            if (minmax.getMaxReal() < minReal) {
                minReal = minmax.getMaxReal();
            }

            if (minmax.getMaxImag() > maxImag) {
                maxImag = minmax.getMaxImag();
            }
            if (minmax.getMaxImag() < minImag) {
                minImag = minmax.getMaxImag();
            }

            if (minmax.getMaxMod() > maxMod) {
                maxMod = (float) minmax.getMaxMod();
            }
            if (minmax.getMaxMod() < minMod) {
                minMod = (float) minmax.getMaxMod();
            }

            if (minmax.getMaxArg() > maxArg) {
                maxArg = (float) minmax.getMaxArg();
            }
            if (minmax.getMaxArg() < minArg) {
                minArg = (float) minmax.getMaxArg();
            }
        } else {
            if (minmax.getMinReal() > maxReal) {
                maxReal = minmax.getMinReal();
            }
            if (minmax.getMinReal() < minReal) {
                minReal = minmax.getMinReal();
            }

            if (minmax.getMinImag() > maxImag) {
                maxImag = minmax.getMinImag();
            }
            if (minmax.getMinImag() < minImag) {
                minImag = minmax.getMinImag();
            }

            if (minmax.getMinMod() > maxMod) {
                maxMod = (float) minmax.getMinMod();
            }
            if (minmax.getMinMod() < minMod) {
                minMod = (float) minmax.getMinMod();
            }

            if (minmax.getMinArg() > maxArg) {
                maxArg = (float) minmax.getMinArg();
            }
            if (minmax.getMinArg() < minArg) {
                minArg = (float) minmax.getMinArg();
            }
        }
    }

    @Override
    public float getMinReal() {
        return minReal;
    }

    @Override
    public float getMinImag() {
        return minImag;
    }

    @Override
    public double getMinMod() {
        return minMod;
    }

    @Override
    public double getMinArg() {
        return minArg;
    }

    @Override
    public float getMaxReal() {
        return maxReal;
    }

    @Override
    public float getMaxImag() {
        return maxImag;
    }

    @Override
    public double getMaxMod() {
        return maxMod;
    }

    @Override
    public double getMaxArg() {
        return maxArg;
    }

    @Override
    public ComplexMinMax clone() {
        ComplexMinMax minMaxComplex = new ComplexMinMax(minReal, minImag, minMod, minArg,
                maxReal, maxImag, maxMod, maxArg);
        return minMaxComplex;
    }

}
