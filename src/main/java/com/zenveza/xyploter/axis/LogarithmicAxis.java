/*
 * Implements a logarithmic axis by reusing the linear tick generator on base-10 exponents and
 * mapping values to pixels through log10 of the value and the range bounds. convValueToJava2D and
 * java2DToValue invert each other, and both leave endOffset pixels free at the far end of the
 * axis.
 */
package com.zenveza.xyploter.axis;

import com.zenveza.Range;
import com.zenveza.geom.RectangleEdge;
import com.britera.Metrics;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 Define a logarithmic axis of the graph.
*/
public class LogarithmicAxis extends NumberAxis{

  /**
   * Unlike NumberAxis, no 2.5% margin is added; the range is returned as is.
   */
  @Override
  public Range addPadding(Range range){
    return range;
  }



  //! \brief Get the values of the ticks, spaced on the powers of ten
  public List<Double> getTicksValue(double min,double max,double unit){
    List<Double>list=new ArrayList();
    if(max>min){
      int minExponent=(int)Math.floor(Math.log10(Math.abs(min)));
      int maxExponent=(int)Math.ceil(Math.log10(Math.abs(max)));
      double step;
      // A single decade gets fractional exponents: min 2, max 9 gives exponents 0 and 1, so ticks
      // fall at 10^0.1 through 10^0.9.
      if((maxExponent-minExponent)==1){
        step=0.1;
      }else{
        step=1;
      }
      List<Double> listLin=super.getTicksValue(minExponent,maxExponent,step);
      double power=Math.pow(10,minExponent);
      if(power>min){
        list.add(power);
      }
      for(int i=0;i<listLin.size();i++){
        list.add(Math.pow(10,listLin.get(i))) ;
      }
      power=Math.pow(10,maxExponent);
      if(power<max){
        list.add(power);
      }
      return list;
    }else{
      return list;
    }
  }

  @Override
  //! \brief Get the values of the subticks
  public List<Double> getSubTicksValue(double min,double max,double unit){
    double subUnit=Math.pow(10,Metrics.getKFactor(max-min));
    return super.getTicksValue(min,max,subUnit);
  }

  

  @Override
  protected int convValueToJava2D(double value,Range range,Rectangle2D bounds,RectangleEdge edge){
    double axisMin,axisMax;
    // Both bounds and the value must be positive, or log10 yields NaN or negative infinity.
    axisMin=Math.log10(range.getLowerBound());
    axisMax=Math.log10(range.getUpperBound());
    if(RectangleEdge.isTopOrBottom(edge)){
      // Example: range 1 to 100, value 10 gives log 1 between 0 and 2, so the point sits halfway
      // along the usable length.
      return (int)(bounds.getX()+(Math.log10(value)-axisMin)/(axisMax-axisMin)*(bounds.getWidth()-endOffset));
    }else{
      return (int)(bounds.getY()+(bounds.getHeight())-(Math.log10(value)-axisMin)/(axisMax-axisMin)*(bounds.getHeight()-endOffset));
    }
  }

  @Override
  public double java2DToValue(int java2DValue, Range range, Rectangle2D bounds, RectangleEdge edge){  
    double axisMin,axisMax;
    axisMin=Math.log10(range.getLowerBound());
    axisMax=Math.log10(range.getUpperBound());
    if(RectangleEdge.isTopOrBottom(edge)){
      return Math.pow(10,axisMin+(java2DValue-bounds.getX())/(bounds.getWidth()-endOffset)*(axisMax-axisMin));
    }else{
      return Math.pow(10,axisMin+(bounds.getHeight()-(java2DValue-bounds.getY()))/(bounds.getHeight()-endOffset)*(axisMax-axisMin));
    }
  }


  public static void main(String[] args){
  }
}
