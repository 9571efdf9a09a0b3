package com.zenveza.xyploter.axis;

import com.eldavel.TextBloc;
import com.eldavel.container.Drawable;
import com.eldavel.layout.misc.TextBlocOrientation;
import com.zenveza.geom.RectangleEdge;
import com.zenveza.xyploter.axis.ui.Tick;
import com.zenveza.xyploter.data.XYPlot;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 Define an axis on the left of the graph.
*/
public class  AxisLeft extends Axis{
  
  protected final static int space = 2;
  
  
  public AxisLeft(String label,XYPlot chart){
    super(label,TextBlocOrientation.R90,chart);
  }
  
  public RectangleEdge getEdge(){
    return RectangleEdge.LEFT;
  }

  
  /**
   * Reserve half the last tick label's height plus 3 px at the top, so a label centred on the top
   * tick stays inside the bounds. For example, a 14 px label gives 7+3 = 10.
   */
  protected void setEndOffSet(Tick lastTick){
	    typeAxis.setEndOffset((int)(lastTick.getDim().getHeight()/2)+3);
	  }
  
  // set the position of the label
  protected void setPos(Tick tick){
    Dimension dim=tick.getDim();
    // Right-align the label against the axis line at bounds.getMaxX(), and centre it vertically on
    // the tick's pixel, shifted 1 px down.
    tick.setPos(bounds.getMaxX()-dim.getWidth(),
        (int)(1+valueToJava2D(tick.getValue())-dim.getHeight()/2.0));
  }
  
  public synchronized void draw(Graphics2D g2,Rectangle2D parentBounds){
    if(angle!=0){
      super.draw(g2, parentBounds);
    }else{
      super.draw(g2, parentBounds);
    }
  }
  
  //! \brief Draw the line of the axis
  protected void drawLineAxis(Graphics2D g2){
    g2.setColor(renderer.getTickColor());
    g2.setStroke(new BasicStroke(1));
    // Start the line endOffset below the top, matching getBoundsAxis().
    g2.drawLine((int)bounds.getMaxX(), (int) bounds.getMinY()+typeAxis.getEndOffset(), (int) bounds.getMaxX(),(int) (bounds.getMaxY()));
  }

  
  public void drawGrid(Graphics2D g2,int start,int stop){
    g2.setColor(renderer.getGridColor());
    g2.setStroke(renderer.getGridStroke());
    double[] values=getTicksValue();
    for(int i=0;i<values.length;i++){
      int y=valueToJava2D(values[i]);
      g2.drawLine(start, y,stop,y);
    }
    g2.setColor(renderer.getSubGridColor());
    g2.setStroke(renderer.getSubGridStroke());
    values=getSubTicksValue();
    for(int i=0;i<values.length;i++){
      int y=valueToJava2D(values[i]);
      g2.drawLine(start, y,stop,y);
    }
  }
  
  
  
  protected void initTick(Tick tick,Tick prevVisibleTick,Tick lastVisibleTick){
    setPos(tick);
    // The label is shown only if its bottom is at least space px above prevVisibleTick and its top at
    // least space px below lastVisibleTick.
    boolean visible= (prevVisibleTick.getBounds().getMinY()-space)>=(tick.getBounds().getMaxY())
      && (lastVisibleTick.getBounds().getMaxY()+space)<= (tick.getBounds().getMinY());
    tick.setLabelisVisible(visible);
    
  }
  
  //! \brief Return the length of tick containers
  public double getLength(Drawable drawable,Graphics2D g2,Rectangle2D parentBounds){
    Dimension tickSize=drawable.initDim(g2,parentBounds);
    // On a vertical axis the tick container's length is its width.
    return tickSize.getWidth();
  }

  
  //! \brief Set the pos of the axis label
  protected void initPosLabel(TextBloc label){
    Dimension dim=label.getDim();
    // Centre the label vertically within the height left below the end offset.
    label.setPos(bounds.getMinX()+1,
        bounds.getMaxY()-(bounds.getHeight()-dim.getHeight()-typeAxis.getEndOffset())/2-dim.getHeight());
  }

  @Override
  public Rectangle2D getBoundsAxis() {
    // The top endOffset pixels are excluded, since no value maps there.
    return new Rectangle2D.Double(getBounds().getMinX(),getBounds().getMinY()+typeAxis.getEndOffset(),getBounds().getWidth(),getBounds().getHeight()-typeAxis.getEndOffset());
  }
  
}
