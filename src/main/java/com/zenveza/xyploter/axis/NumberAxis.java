package com.zenveza.xyploter.axis;

import com.zenveza.Range;
import com.zenveza.geom.RectangleEdge;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 Define the number axis of the graph.
*/
public class NumberAxis extends TypeAxis{

  /**
   * Add a padding above the maximum value and below the minimum, each
   * of 2.5% of the length
   */
  @Override
  public Range addPadding(Range range) {
    // For example, [0,100] becomes [-2.5,102.5]. A zero-length range is unchanged.
    double min=range.getLowerBound()-range.getLength()*0.025;
    double max=range.getUpperBound()+range.getLength()*0.025;
    return new Range(min, max);
  }

  /**
   * Get the values of the ticks from the main axis
   */
  @Override
  public List<Double> getTicksValue(double min, double max, double unit){
    List<Double>list=new ArrayList<Double>();
    double inf;
    // With 20 or more units across the range no ticks are produced, which caps the list size.
    if((Math.abs((max-min)/unit)<20)){
      if(Double.isInfinite(min)||Double.isInfinite(max)){
        return list;
      }
      if(max>min){
        // Snap to the nearest multiple of unit. It is kept only if strictly inside (min,max), so
        // the bounds themselves never get a tick.
        inf=Math.round(min/unit)*unit;
        // We add the first value
        if(inf>min&&inf<max){
          list.add(inf);
        }
        // We find the next values inside the range
        inf+=unit;
        // Re-snapping after each step keeps values as multiples of unit instead of a running sum
        // that drifts.
        inf=Math.round(inf/unit)*unit;
        while (inf < max) {
          list.add(inf);
          inf += unit;
          inf=Math.round(inf/unit)*unit;
        }
      }
    }
    return list;
  }

  public List<Double> getSubTicksValue(double min,double max,double unit){
    return getTicksValue(min,max,unit);
  }


  protected int convValueToJava2D(double value,Range range,Rectangle2D bounds,RectangleEdge edge){
    double axisMin,axisMax;
    axisMin=range.getLowerBound();
    axisMax=range.getUpperBound();
    // We convert the infinity
    if(Double.isInfinite(axisMax)){
      axisMax=Double.MAX_VALUE;
    }
    if(Double.isInfinite(axisMin)){
      axisMin=-Double.MAX_VALUE;
    }
    if(value==Double.NEGATIVE_INFINITY){
      value=-Double.MAX_VALUE;
    } else if(value==Double.POSITIVE_INFINITY){
      value=Double.MAX_VALUE;
    }
    // Compute the java2D corresponding coordinate
    if(RectangleEdge.isTopOrBottom(edge)){
      // For range [0,10], x=0, width 200 and endOffset 10, the value 5 maps to 5/10*190 = 95.
      return (int)(bounds.getX()+(value-axisMin)/(axisMax-axisMin)*(bounds.getWidth()-endOffset));
    }else{
      // Screen y grows downward, so the lower bound maps to the bottom. With y=0, height 200 and
      // endOffset 10, the value 5 maps to 200-95 = 105.
      return (int)(bounds.getY()+(bounds.getHeight())-(value-axisMin)/(axisMax-axisMin)*(bounds.getHeight()-endOffset));
    }
  }

  public double java2DToValue(int java2DValue,Range range,Rectangle2D bounds,RectangleEdge edge){
    double axisMin,axisMax;
    axisMin=range.getLowerBound();
    axisMax=range.getUpperBound();
    if(Double.isInfinite(axisMax)){
      axisMax=Double.MAX_VALUE;
    }
    if(Double.isInfinite(axisMin)){
      axisMin=-Double.MAX_VALUE;
    }
    if(RectangleEdge.isTopOrBottom(edge)){
      // Inverse of convValueToJava2D for the same bounds and endOffset.
      return axisMin+(java2DValue-bounds.getX())/(bounds.getWidth()-endOffset)*(axisMax-axisMin);
    }else{
      return axisMin+(bounds.getHeight()-(java2DValue-bounds.getY()))/(bounds.getHeight()-endOffset)*(axisMax-axisMin);
    }
  }



  public static void main(String[] args){
  }
}
