/*
 * Keeps a running upper bound for each of the real part, imaginary part, modulus and argument of
 * complex values. Each update raises each field on its own, so the four bounds need not come from
 * one value; the constructor's values act as the starting floor, and getPhase reports the argument
 * bound in degrees.
 */
package com.zenveza.number;

public class ComplexBoundary {

    private float real;

    private float imag;

    private float mod;

    private float arg;

    public ComplexBoundary(float real, float imag, float mod, float arg) {
        this.real = real;
        this.imag = imag;
        this.mod = mod;
        this.arg = arg;
    }

    /**
     * Fields only grow; since comparisons with NaN are false, NaN values never change them.
     */
    public void update(Complex val) {
        if (val.getReal() > real) {
            real = val.getReal();
        }
        if (val.getImag() > imag) {
            imag = val.getImag();
        }
        if (val.getMod() > mod) {
            mod = (float) val.getMod();
        }
        if (val.getArg() > arg) {
            arg = (float) val.getArg();
        }
    }

    public float getReal() {
        return real;
    }

    public float getImag() {
        return imag;
    }

    public float getMod() {
        return mod;
    }

    public float getArg() {
        return arg;
    }

    public double getPhase() {
        return arg * 180 / Math.PI;
    }
}
