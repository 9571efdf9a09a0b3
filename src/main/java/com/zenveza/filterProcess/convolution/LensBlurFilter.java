/*
 * Declares a lens blur filter with radius, sides, bloom, bloom threshold and angle settings, but
 * its constructor and every method throw java.lang.Error as soon as they run.
 */
package com.zenveza.filterProcess.convolution;

import java.awt.image.BufferedImage;

public class LensBlurFilter {

    private float radius;
    private int sides;
    private float bloom;
    private float bloomThreshold;
    private float angle;

    /**
     * Because the constructor always throws, no LensBlurFilter object can exist and the instance
     * methods can never be reached.
     */
    public LensBlurFilter() {
        throw new Error("Unresolved compilation problems: \n\tAbstractBufferedImageOp cannot be resolved to a type\n\tImageMath cannot be resolved\n");
    }

    public void setRadius(float radius) {
        throw new Error("Unresolved compilation problem: \n");
    }

    public float getRadius() {
        throw new Error("Unresolved compilation problem: \n");
    }

    public void setSides(int sides) {
        throw new Error("Unresolved compilation problem: \n");
    }

    public int getSides() {
        throw new Error("Unresolved compilation problem: \n");
    }

    public void setBloom(float bloom) {
        throw new Error("Unresolved compilation problem: \n");
    }

    public float getBloom() {
        throw new Error("Unresolved compilation problem: \n");
    }

    public void setBloomThreshold(float bloomThreshold) {
        throw new Error("Unresolved compilation problem: \n");
    }

    public float getBloomThreshold() {
        throw new Error("Unresolved compilation problem: \n");
    }

    /**
     * Returns nothing for any pair of images; it throws before reading src or dst.
     */
    public BufferedImage filter(BufferedImage src, BufferedImage dst) {
        throw new Error("Unresolved compilation problem: \n\tImageMath cannot be resolved\n");
    }

    @Override
    public String toString() {
        throw new Error("Unresolved compilation problem: \n");
    }
}
