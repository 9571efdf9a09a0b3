package com.zenveza.xyploter.data.renderer;

import com.valvaNex.getter.getterUiPanel.ToolConfigPanel;
import com.valvaNex.myawt.MyStroke;
import com.zenveza.curve.data.XYCurve;
import com.zenveza.filterProcess.interpolator.curve.LinearFctDouble;
import com.zenveza.geom.MyPoint;
import com.zenveza.number.ValueReader;
import com.zenveza.xyploter.axis.Axis;
import com.zenveza.xyploter.data.XYPlot;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

public abstract class XYRenderer<T extends XYCurve<?,?,?>,P extends ToolConfigPanel> extends CurveRenderer<T>{
  private MyStroke stroke;
  private MyStroke strokeSelected;
  /**Nom de la courbe en X*/
  private String XLabel="X";
  /**Nom de la courbe en Y*/
  private String YLabel="Y";
  /**Configuration de l'affichage de la courbe*/
  private P configPanel;
  
  public XYRenderer(XYPlot plot,T curve){
    this(plot,curve,new MyStroke(1,BasicStroke.CAP_SQUARE,BasicStroke.JOIN_ROUND,10,null,0));
  }

  /**
   * Constructeur.
   * @param plot le plot qui contient la courbe.
   * @param curve une instance de la courbe.
   * @param stroke la valeur du stroke utilise.
   */
  public XYRenderer(XYPlot plot,T curve,MyStroke stroke){
    super(plot,curve);
    // Goes through setStroke so strokeSelected exists from construction on. A null stroke throws
    // here.
    setStroke(stroke);
    configPanel=null;
  }
  
  /**
   * 
   * @param plot le plot qui contient la courbe.
   * @param curve une instance de la courbe.
   * @param stroke la valeur du stroke utilise.
   * @param color la couleur utilisee.
   */
  public XYRenderer(XYPlot plot,T curve,MyStroke stroke,Color color){
    this(plot,curve,stroke);
    setColor(color);
  }
  
  public void setCurveName(String name){((XYCurve)curve).setName(name);}
  public String getCurveName(){return(((XYCurve)curve).getName());}

  
  public void setXYLabels(String XLabel,String YLabel){this.XLabel=XLabel;this.YLabel=YLabel;}
  public String getXLabel(){return(XLabel);}
  public String getYLabel(){return(YLabel);}
  public String getXUnity(){return(((XYCurve)curve).getXUnity());}
  public String getYUnity(){return(((XYCurve)curve).getYUnity());}
  
  /**
   * Operation d'initialisation de l'affichage.
   * @param g2 une instance de Graphics2D
   */
  public void initPaint(Graphics2D g2){
    g2.setColor(color);
    if(isSelected()){g2.setStroke(strokeSelected);}
    else{g2.setStroke(stroke);}
  }
  
  @Override
  public void drawAperture(Graphics2D g2,int x,int y,int width,int height){
    initPaint(g2);
    int y1=y+(int)Math.ceil(height/2);
    // The legend sample is a horizontal line as long as the box is high, drawn at mid height.
    g2.drawLine(x,y1,x+height,y1);
  }
  
  /**
   * Renvoie un tableau contenant en premiere ligne les valeurs en abscisse, en deuxieme l'ordonnee.
   * @param reader un lecteur des valeurs lue dans la courbe.
   */
  protected abstract double[][] getXYVector(ValueReader reader);
  

  /**
   * Clips the point (x1,y1) to the visible ranges while keeping it on the line through (x2,y2).
   * Example: segment (10,10)-(0,0), y range [0,5], x range [0,10]: y becomes 5, x on the line is
   * 5, giving (5,5).
   */
  protected MyPoint interpolToJava2D(double x1,double y1,double x2,double y2,Axis xAxis, Axis yAxis){
    double x,y;
    // A horizontal or vertical segment cannot be solved through its slope, so each coordinate is
    // clamped on its own.
    if(y1==y2||x1==x2){
      x=xAxis.getRange().restrict(x1);
      y=yAxis.getRange().restrict(y1);
    }
    else{
      LinearFctDouble fct=new LinearFctDouble(x1,y1,x2,y2);
      // Restriction de y
      y=yAxis.getRange().restrict(y1);
      // Calcul de x
      x=fct.evalX(y);
      // Restriction de x
      x=xAxis.getRange().restrict(x);
      // Calcul de y
      y=fct.eval(x);
    }
    return(new MyPoint(xAxis.valueToJava2D(x),yAxis.valueToJava2D(y)));
  }
  
  public MyStroke getStroke(){return(stroke);}
  public void setStroke(MyStroke stroke){
    this.stroke=stroke;
    // The selected stroke is 2 px wider with the same cap, join and dash, e.g. 1 gives 3. It is
    // rebuilt here so it always follows the current stroke.
    strokeSelected=new MyStroke(stroke.getLineWidth()+2,stroke.getEndCap(),stroke.getLineJoin(),stroke.getMiterLimit(),stroke.getDashArray(),stroke.getDashPhase());
  }
  
  @Override
  public P getConfigPanel(){
    if(configPanel==null){configPanel=buildConfigPanel();}
    return configPanel;
  }  
  
  protected abstract P buildConfigPanel();

  @Override
  @SuppressWarnings("unchecked")
  public XYRenderer<T,P> clone(){
    try{
      // Needs a constructor whose single parameter type is the curve's runtime class. If there is
      // none, or it fails, the stack trace is printed and null is returned.
      XYRenderer<T,P> o=this.getClass().getDeclaredConstructor(curve.getClass()).newInstance(((XYCurve)curve).clone());
      // The stroke objects are shared with the copy, not rebuilt.
      o.stroke=stroke;
      o.strokeSelected=strokeSelected;
      o.XLabel="";
      o.YLabel="";
      // The copy builds its own config panel on first request.
      o.configPanel=null;
      return(o);
    }
    catch(Exception e){
      e.printStackTrace();
      return(null);
    }
  }  
}
