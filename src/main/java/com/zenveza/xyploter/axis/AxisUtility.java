package com.zenveza.xyploter.axis;

import com.zenveza.Range;
import com.zenveza.filterProcess.interpolator.curve.LinearFctDouble;
import com.zenveza.geom.geom2D.Point2D;

/**
 * Tools for axis
 */
public class AxisUtility {


  /**
   * Find the last point inside range.<br>
   * Eg Y is 12 and upper bound is 10, coord are modified to (x1,
   * upperLimitC), corresponding value is x and y=10;
   * @param x1 : x of the valid point.
   * @param y1 : y of the valid point.
   * @param x2 : x of the invalid point.
   * @param y2 : y of the invalid point.
   * @param xRange : Range X
   * @param yRange : Range Y
   * @return The point inside range created by the intersection between the line
   *         and the border of the valid domain.
   */
  public static Point2D castToRange(double x1,double y1,double x2,double y2,Range xRange,Range yRange){
    LinearFctDouble fct=new LinearFctDouble(x1,y1,x2,y2);
    return castToRange(x2,y2,fct,xRange,yRange);
  }

  /**
   * Clamp y first, then x. If the corrected x is still outside xRange, the x clamp wins and y is
   * taken from the line. For example, a line through (0,0) and (2,12) with an upper y of 10 gives
   * y=10 and x=10/6≈1.67.
   */
  public static Point2D castToRange(double x1,double y1,LinearFctDouble fct,Range xRange,Range yRange){
    double x,y;
    if (y1 > yRange.getUpperBound()) {
      y = yRange.getUpperBound();
      x = fct.evalX(y);
    } else if (y1 < yRange.getLowerBound()) {
      y = yRange.getLowerBound();
      x =  fct.evalX(y);
    }else{
      x=x1;
      y=y1;
    }
    if (x < xRange.getLowerBound()) {
      x = xRange.getLowerBound();
      y =  fct.eval(x);
    } else if (x > xRange.getUpperBound()) {
      x = xRange.getUpperBound();
      y =  fct.eval(x);
    }
    return new Point2D(x,y);
  }


}
