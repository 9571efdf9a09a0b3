/*
 * Declares two private ComplexBoundary fields, min and max, and nothing else.
 */
package com.zenveza.number;

public class ComplexMinMaxBoundary{

    private ComplexBoundary min;

    private ComplexBoundary max;
}
