package com.zenveza.filterProcess.interpolator.curve;

import com.zenveza.function.Function;
import com.zenveza.number.Complex;

/**
 * An interpolation function is a function of the form R->C with an operator between points.
 *
 */
public interface InterpolationFctComplex extends Function<Complex>{
}
