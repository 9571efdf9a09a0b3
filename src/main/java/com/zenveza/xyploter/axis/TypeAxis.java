package com.zenveza.xyploter.axis;

import com.zenveza.Range;
import com.zenveza.geom.RectangleEdge;
import com.britera.Metrics;

import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 Define the type of the axis of the graph.
*/
public abstract class TypeAxis{

  /**
   * Pixels kept free at the far end of the axis (right or top); no value maps into them.
   */
  protected int endOffset;


  // set the end offset
  public void setEndOffset(int endOffset){
    this.endOffset = endOffset;
  }

  // Return the endOffset
  public int getEndOffset(){
    return endOffset;
  }

  /**
   * Add a padding to the range.
   * @param range
   */
  public abstract Range addPadding(Range range);

  public List<Double> getTicksValue(Range range){
    // The unit is 10 raised to Metrics.getKFactor of the range length.
    double unit=Math.pow(10,Metrics.getKFactor(range.getLength()));
    return getTicksValue(range.getLowerBound(),range.getUpperBound(),unit);

  }


  public abstract List<Double> getTicksValue(double min,double max,double unit);

  public abstract List<Double> getSubTicksValue(double min,double max,double unit);


  public int valueToJava2D(double value,Range range,Rectangle2D bounds,RectangleEdge edge){
    if (range.contains(value)){
      // We deal with a null length range,we center the value
      if(range.getLength()==0){
        if(edge.isTopOrBottom()){
          return (int)(bounds.getX()+(bounds.getWidth()-endOffset)/2);
        }else{
          return(int) (bounds.getY()+(bounds.getHeight()-endOffset) / 2.0);
        }
      }else{
        return convValueToJava2D(value,range,bounds,edge);
      }
    }else{
      // A value outside of the range is clamped to the nearest end of the axis
      if(value<range.getLowerBound()){
        if(edge.isTopOrBottom()){
          return (int) bounds.getMinX();
        }else{
          // Matches where convValueToJava2D puts the lower bound, the bottom edge.
          return (int) bounds.getMaxY();
        }
      }else{
        if(edge.isTopOrBottom()){
          return (int)(bounds.getMaxX()-endOffset);
        }else{
          // Matches where convValueToJava2D puts the upper bound: y+height-(height-endOffset) =
          // y+endOffset.
          return (int)(bounds.getMinY()+endOffset);
        }
      }
    }
  }
  
  protected abstract int convValueToJava2D(double value,Range range,Rectangle2D bounds,RectangleEdge edge);

  public abstract double java2DToValue(int java2DValue,Range range,Rectangle2D bounds,RectangleEdge edge);



}
