package com.zenveza.xyploter.data.renderer;

import com.eldavel.TextBloc;
import com.file.format.inifile.IniFile;
import com.file.format.inifile.InitFileConfig;
import com.valvaNex.getter.getterUiPanel.UiConfigPanel;
import com.zenveza.Range;
import com.zenveza.curve.data.Curve;
import com.zenveza.number.Complex;
import com.zenveza.number.ValueReader;
import com.zenveza.xyploter.axis.Axis;
import com.zenveza.xyploter.axis.ui.AxisDisplayCapture;
import com.zenveza.xyploter.axis.ui.AxisDisplayDefault;
import com.zenveza.xyploter.data.XYPlot;
import com.zenveza.xyploter.data.ui.configPanel.XYPlotConfigPanel;
import com.zenveza.xyploter.data.ui.tools.Cursor;
import com.zenveza.xyploter.ui.tools.ImgExportPanel;
import com.britera.SoftwareConfig;
import com.britera.mystring.MyStringUtilities;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class XYPlotRenderer implements Renderer,InitFileConfig{ 
  public enum DISPLAYPARAMETER{DEFAULT,CAPTURE};
  public enum DISPLAY_MODE{CURVE,HISTOGRAM};
  private DISPLAY_MODE displayMode;
  /** parametres d'affichage disponibles pour le plot. */
  private static Map<DISPLAYPARAMETER,PlotDisplayParameter> displayParameters=new HashMap<DISPLAYPARAMETER,PlotDisplayParameter>(2);
  private DISPLAYPARAMETER displayParameter;
  private Color plotBackgroundColor;
  private BasicStroke strokeZoomArea;
  private XYPlot plot;
  /** panneau de configuration des parametres d'affichage des axes. */  
  private XYPlotConfigPanel configPanel;
  //point du debut d'un mouvement de souris.
  private Point pressedPt;
  private Point currentPt;
  private int pressedButton;
  /** Zone d'affichage du plot. */
  private Rectangle2D plotBounds;
  protected ValueReader reader;
  
  static {
    displayParameters.put(DISPLAYPARAMETER.DEFAULT, new PlotDisplayParameter("Default", new AxisDisplayDefault()));
    displayParameters.put(DISPLAYPARAMETER.CAPTURE, new PlotDisplayParameter("Capture", new AxisDisplayCapture()));
  }
  
  /**
   * Constructeur de la classe.
   * @param plot plot renvoye par le XYPlot.
   */
  public XYPlotRenderer(XYPlot plot){
    this.plot=plot;
    reader=new ValueReader();
    configPanel=null;
    plotBackgroundColor=Color.white;
    strokeZoomArea=new BasicStroke(1.f,BasicStroke.CAP_SQUARE,BasicStroke.JOIN_ROUND,10.f,null,0.f);

    // Defaults are applied before the ini file is read, so stored values override them. Null
    // colours read from the file leave the defaults in place.
    setDisplayParameter(DISPLAYPARAMETER.DEFAULT);
    setDisplayMode(DISPLAY_MODE.CURVE);
    
    // Chargement du fichier d'initialisation.
    loadConfiguration(SoftwareConfig.getIniFile(),"XYPlot");
  }
  
  /**
   * Renvoie le mode d'affichage de la courbe.
   * @return CURVE ou HISTOGRAM.
   */
  public DISPLAY_MODE getDisplayMode(){return(displayMode);}
  public void setDisplayMode(DISPLAY_MODE displayMode){
    this.displayMode=displayMode;
    if(displayMode==DISPLAY_MODE.HISTOGRAM){
      // A histogram forces a linear x axis; its padding is set on each paint.
      plot.setXAxisInLog(false);
    }
    else{plot.getXAxis().setPadding(0);}
  }
  
  /**
   * Renvoie le type de "capture" graphique.
   * @return le type de "capture" graphique.
   */
  public DISPLAYPARAMETER getDisplayParameter(){return(displayParameter);}
  
  /**
   * Chargement des parametres graphique.
   * @param displayParameter le nom de la nouvelle configuration graphique.
   * @return true si la configuration graphique a pu etre charge. 
   */
  public boolean setDisplayParameter(DISPLAYPARAMETER displayParameter){
    //permet d'eviter de modifier inutilement la configuration.
    if(this.displayParameter!=displayParameter){
      this.displayParameter=displayParameter;      
      // Both axes receive the same parameter object taken from the shared map.
      plot.getXAxis().getRenderer().setDisplayParameters(displayParameters.get(displayParameter).getAxisDisplayParameters());
      plot.getYAxis().getRenderer().setDisplayParameters(displayParameters.get(displayParameter).getAxisDisplayParameters());
      return(true);
    }
    else{return(false);}
  }
  
  /**
   * on charge la configuration par defaut des parametres graphiques.
   */
  public void setDefaultGraphicConfig(){
    // The map is static, so these entries are replaced for every renderer. Others keep the
    // parameters they already applied until they set them again.
    displayParameters.put(DISPLAYPARAMETER.DEFAULT, new PlotDisplayParameter("Default", new AxisDisplayDefault()));
    displayParameters.put(DISPLAYPARAMETER.CAPTURE, new PlotDisplayParameter("Capture", new AxisDisplayCapture()));
    // setDisplayParameter skips an unchanged value; with the field cleared, the call below always
    // applies DEFAULT and the plot is always refreshed.
    displayParameter=null;//pour que la fonction de test ci-dessous fonctionne.
    if(setDisplayParameter(DISPLAYPARAMETER.DEFAULT)){
      plot.refreshAll();
    }
  }

  /**
   * Renvoie le lecteur des valeurs en y.
   * @return le lecteur des valeurs en y.
   */
  public ValueReader getYValueReader(){return(reader);}
  
  public void setFormat(Complex.DISPLAY_FORMAT format){
    reader.setFormat(format);
    plot.initRange(reader);
  }
  public Complex.DISPLAY_FORMAT getFormat(){return(reader.getFormat());}

  // ------------------------------------------------------------------------
  // getter/setter.
  // ------------------------------------------------------------------------
  /**
   * Renvoie le plot.
   * @return le plot.
   */
  public XYPlot getPlot(){return(plot);}

  public Color getBackgroundColor(){return(plot.getChart().getBackgroundColor());}
  public void setBackgroundColor(Color backgroundColor){
    if(backgroundColor!=null){plot.getChart().setBackground(backgroundColor);}
  }

  /**
   * Renvoie la couleur de la zone de la courbe.
   * @return la couleur de la zone de la courbe.
   */
  public Color getPlotBackgroundColor(){return(plotBackgroundColor);}
  public void setPlotBackgroundColor(Color plotBackgroundColor){
    if(plotBackgroundColor!=null){this.plotBackgroundColor=plotBackgroundColor;}
  }

  // ------------------------------------------------------------------------
  // fonction d'affichage.
  // ------------------------------------------------------------------------
  public void setCurveSelected(boolean state){
    plot.getCurvesRenderer().setSelected(state);    
  }
  
  @Override
  public void draw(Graphics2D g2,Rectangle2D bounds){}
  
  
  
  /**
   * Initialisation des zones d'affichage des axes.
   * @param parentBounds contour parent.
   */
  public void initBounds(Graphics2D g2,Rectangle2D parentBounds){
    Axis xAxis=plot.getXAxis();
    Axis yAxis=plot.getYAxis();
    int htx=xAxis.getLength(g2,parentBounds);
    int wty=yAxis.getLength(g2,parentBounds);
    // The x axis takes the bottom strip, starting 1 px right of the y axis. Example: parent 0,0
    // 400x300, wty=50, htx=30 gives x axis (51,270,349,30) and y axis (0,0,50,269), so the two
    // never overlap.
    xAxis.setBounds(parentBounds.getX()+wty+1, parentBounds.getMaxY()-htx, parentBounds.getWidth()-wty-1, htx);
    yAxis.setBounds(parentBounds.getX(), parentBounds.getY(), wty, (int)parentBounds.getHeight()-htx-1);
    //initialisation de la zones d'affichages des courbes.
    plotBounds=new Rectangle2D.Double(xAxis.getBoundsAxis().getMinX(), yAxis.getBoundsAxis().getMinY(), 
        xAxis.getBoundsAxis().getWidth(), yAxis.getBoundsAxis().getHeight());
  }

  
  /**
   * Affichage du plot dans sa zone d'affichage.
   * @param g2 une instance de Graphics2D.
   */
  public void paint(Graphics2D g2){  
    //Raz de la zone d'affichage.
    g2.setColor(plotBackgroundColor);
    // plotBounds comes from initBounds, which must have run before the first paint.
    g2.fill(plotBounds);
    Axis xAxis=plot.getXAxis();
    Axis yAxis=plot.getYAxis();
    //axe des x.
    xAxis.drawGrid(g2,(int)plotBounds.getMinY(),(int)plotBounds.getMaxY());
    //axe des y.
    yAxis.drawGrid(g2,(int)plotBounds.getMinX(),(int)plotBounds.getMaxX());
    // Trace de la courbe
    if(plot.getRenderer().getDisplayMode()==DISPLAY_MODE.HISTOGRAM){
      Iterator<Curve<?,?>> it=plot.getCurves().iterator();
      double w=0;
      while(it.hasNext()){
        Curve<?,?> curve=it.next();
        // Keeps the widest point spacing over all curves. Example: an x range of 10 with 11 points
        // gives w=1.
        if(curve.getCount()>1){w=Math.max(w,curve.getXrange().getLength()/(curve.getCount()-1));}
      }
      // Half a bar on each side so the outermost bars fit inside the axis.
      xAxis.setPadding(w/2);
    }
    // Drawing order sets stacking: background, grid, curves, cursors, then the mouse overlay on
    // top.
    plot.getCurvesRenderer().draw(g2,plotBounds,xAxis,yAxis,reader);
    // Trace des cursors
    Iterator<Cursor> iter=plot.cursors.iterator();
    while(iter.hasNext()){iter.next().draw(g2,plotBounds,xAxis,yAxis);}
    // Affichage d'un mouvement de souris
    if(pressedPt!=null&&currentPt!=null){
      if(pressedButton==MouseEvent.BUTTON1){
        g2.setStroke(strokeZoomArea);
        g2.setColor(Color.gray);
        // A gray rectangle inset by 1 px inside a light gray one, so the zoom frame shows on dark
        // and light curves alike.
        g2.drawRect(pressedPt.x+1,pressedPt.y+1,currentPt.x-pressedPt.x-1,currentPt.y-pressedPt.y-1);
        g2.setColor(Color.lightGray);
        g2.drawRect(pressedPt.x,pressedPt.y,currentPt.x-pressedPt.x,currentPt.y-pressedPt.y);
      }
      else if(pressedButton==MouseEvent.BUTTON3){
        int dx=currentPt.x-pressedPt.x;
        int dy=currentPt.y-pressedPt.y;
        // The measure snaps to the dominant direction: vertical when the drag is mostly vertical,
        // otherwise horizontal.
        if(Math.abs(dy)>Math.abs(dx)){
          int x=pressedPt.x;
          int y=currentPt.y;
          g2.setColor(Color.gray);
          g2.drawLine(pressedPt.x,pressedPt.y,x,y);
          g2.drawLine(pressedPt.x,pressedPt.y,pressedPt.x+3,pressedPt.y+2);
          g2.drawLine(pressedPt.x,pressedPt.y,pressedPt.x-3,pressedPt.y+2);
          g2.drawLine(x,y,x+3,y-2);
          g2.drawLine(x,y,x-3,y-2);
          // Distance in axis units, always positive whatever the drag direction.
          String str=MyStringUtilities.value2String(Math.abs(plot.getYAxis().java2DToValue(currentPt.y)
              -plot.getYAxis().java2DToValue(pressedPt.y)));
          if(plot.getYAxis().getUnity()!=null){str+=plot.getYAxis().getUnity();}
          int h=MyStringUtilities.getStringHeight(g2,str);
          g2.drawString(str,pressedPt.x+4,pressedPt.y+(dy+h)/2);
        }
        else{
          int x=currentPt.x;
          int y=pressedPt.y;
          g2.setColor(Color.gray);
          g2.drawLine(pressedPt.x,pressedPt.y,x,y);
          g2.drawLine(pressedPt.x,pressedPt.y,pressedPt.x+2,pressedPt.y+3);
          g2.drawLine(pressedPt.x,pressedPt.y,pressedPt.x+2,pressedPt.y-3);
          g2.drawLine(x,y,x-2,y+3);
          g2.drawLine(x,y,x-2,y-3);
          double val=Math.abs(plot.getXAxis().java2DToValue(currentPt.x)-plot.getXAxis().java2DToValue(pressedPt.x));
          String str=MyStringUtilities.value2String(val);
          if(plot.getXAxis().getUnity()!=null){str+=plot.getXAxis().getUnity();}
          int w=MyStringUtilities.getStringWidth(g2,str);
          g2.drawString(str,pressedPt.x+(dx-w)/2,pressedPt.y-4);
          // With an x unit ending in "s", the reciprocal is also shown, e.g. 0.002 gives 500hz.
          if(plot.getXAxis().getUnity()!=null&&plot.getXAxis().getUnity().endsWith("s")){
            str=MyStringUtilities.value2String(1/val)+"hz";
            w=MyStringUtilities.getStringWidth(g2,str);
            int h=MyStringUtilities.getStringHeight(g2,str);
            g2.drawString(str,pressedPt.x+(dx-w)/2,pressedPt.y+h);
          }
        }
      }
    }
  }
  
  
  // ------------------------------------------------------------------------
  // gestion de la souris
  // ------------------------------------------------------------------------
  public void mouseClicked(MouseEvent e){
    if(e.getButton()==MouseEvent.BUTTON1){
      Point pt2D=e.getPoint();
      // Converts the click pixel to data coordinates on both axes.
      Point2D pt=new Point2D.Double(plot.getXAxis().java2DToValue((int)pt2D.getX()),
          plot.getYAxis().java2DToValue((int)pt2D.getY()));
      // Selection d'un point sur double clic
      if(e.getClickCount()>1){
        plot.getChart().pickPointAction(pt);
        this.getPlot().getParent().setToolTipText("x="+pt.getX()+" y="+pt.getY());
        System.out.println("x="+pt.getX()+" y="+pt.getY());
      }
    }
  }
  public void removeAllCursors(){plot.removeCursors();}
  
  /**
   * initiale le debut de la prise en compte d'un mouvement de souris. <BR>
   * klik gauche : zoom.<BR>
   * klik droite : mesure d'ecart.
   * @param e l'evenement.
   */
  public void mousePressed(MouseEvent e){
    // The button is kept because paint chooses between zoom frame and measure from it.
    pressedPt=e.getPoint();
    pressedButton=e.getButton();
  }
  
  public void mouseMoved(MouseEvent e){
    System.out.println("test");
  }

  public void mouseReleased(MouseEvent e){
    if(e.getButton()==MouseEvent.BUTTON1){
      // Fonction de zoom
      if(pressedPt!=null){
        Point nextPt=e.getPoint();
        // A release on the press point is a plain click: no zoom and no repaint.
        if(nextPt!=null&&!nextPt.equals(pressedPt)){
          //on effectue un zoom si l'utilisateur ne cherche pas a effectuer un reset.
          Axis xAxis=plot.getXAxis();
          Axis yAxis=plot.getYAxis();
          // Only a drag right and downward zooms. Leftward resets x to automatic, and y too if
          // also upward. Rightward but upward resets only y.
          if(nextPt.getX()<=pressedPt.getX()){
            plot.setRangeAuto_AxisX();
            if(nextPt.getY()<=pressedPt.getY()){plot.setRangeAuto_AxisY();}
          }
          else if(nextPt.getY()<=pressedPt.getY()){plot.setRangeAuto_AxisY();}
          else{
            // Screen y grows downward, so the release point gives the lower y bound and the press
            // point the upper one.
            try{plot.zoomAction(new Range(xAxis.java2DToValue((int)pressedPt.getX()),xAxis.java2DToValue((int)nextPt.getX())),
                new Range(yAxis.java2DToValue((int)nextPt.getY()),yAxis.java2DToValue((int)pressedPt.getY())));}
            catch(Exception ex){System.out.println("XYPlotRenderer.mouseReleased: "+"x="+pressedPt.getX()+" - "+nextPt.getX());
            System.out.println("XYPlotRenderer.mouseReleased: "+"y="+nextPt.getY()+" - "+pressedPt.getY());
            }
          }
        plot.repaint();
        }
      }
      // Clears the drag so paint stops drawing the zoom frame.
      razCurrentMouseAction();
    }
    else if(e.getButton()==MouseEvent.BUTTON3){
      // A right press that was dragged leaves currentPt set, so the measure ends without opening
      // the menu.
      if(currentPt==null){
        // Menu Popup
        JPopupMenu popup=new JPopupMenu();
        JMenuItem mi=new JMenuItem("Properties");
        mi.addActionListener(
            new ActionListener(){
          @Override
          public void actionPerformed(ActionEvent arg0){
              // When the panel reports true, dispose writes the configuration to the ini file.
              if(getConfigPanel().open()){
                dispose();
              }
              plot.repaint();
            }
        }
        );
        popup.add(mi);
        mi=new JMenuItem("Save");
        mi.addActionListener(new ActionListener(){
          @Override
          public void actionPerformed(ActionEvent arg0){
            new ImgExportPanel(plot.getChart());
          }
        }
        );
        popup.add(mi);  
        popup.setOpaque(true);
        popup.setLightWeightPopupEnabled(true);
        popup.show((JComponent)e.getSource(),e.getX(),e.getY());
      }
      razCurrentMouseAction();
      plot.repaint();
    } 
  }
  
  public void razCurrentMouseAction(){pressedPt=null;currentPt=null;}

  public void mouseDragged(MouseEvent e){
    // currentPt is only taken after a recorded press; paint needs both points to draw an overlay.
    if(pressedPt!=null){currentPt=e.getPoint();}
    plot.repaint();
  }
  
  
  
  /**
   * Gere le zoom sur la courbe.
   * @param e MouseWheelEvent
   */
  public void mouseWheelMoved(MouseWheelEvent e){
    Axis xAxis=plot.getXAxis();
    Axis yAxis=plot.getYAxis();
    Range xRange=xAxis.getRange();
    Range yRange=yAxis.getRange();
    Point pt2D=e.getPoint();
    Point2D pt=new Point2D.Double(xAxis.java2DToValue(pt2D.x),yAxis.java2DToValue(pt2D.y));
    int rot=e.getWheelRotation();
    // rot=1 gives k=1.1, widening the range 10% (zoom out); rot=-1 gives 0.9.
    double k=1+0.1*rot;
    double wx=xRange.getLength()*k;
    double wy=yRange.getLength()*k;
    try{
      // The new range is centred on the value under the pointer, so that point moves to the centre
      // of the view.
      Range newxAxisRange=new Range(pt.getX()-wx/2,pt.getX()+wx/2);
      xAxis.setRange(newxAxisRange);
    }
    catch(Exception ex){System.out.println("XYPlotRenderer.mouseWheelMoved: "+"k="+k+" wx="+wx);}
    // Separate try so a failure on x does not block the y change; on failure the axis keeps its
    // range.
    try{
      Range newyAxisRange=new Range(pt.getY()-wy/2,pt.getY()+wy/2);
      yAxis.setRange(newyAxisRange);
    }
    catch(Exception ex){System.out.println("XYPlotRenderer.mouseWheelMoved: "+"k="+k+" wy="+wy);}
    plot.repaint();
  }

  public void dispose(){
    // Sauvegarde du fichier d'initialisation.
    saveConfiguration(SoftwareConfig.getIniFile(),"XYPlot");
  }

  @Override
  public UiConfigPanel<?> getConfigPanel(){
    // Built on first request, then one panel per renderer.
    if(configPanel==null){configPanel=new XYPlotConfigPanel(this);}
    return(configPanel);
  }
  
  /**
   * Affichage d'une courbe dans la zone du plot.
   * @param g2 une instance de Graphics2D.
   * @param curveRenderer un renderer de la courbe a afficher.
   */
  public void drawCurve(Graphics2D g2,CurveRenderer<?> curveRenderer){
    // Draws into the zone computed by initBounds.
    curveRenderer.draw(g2,plotBounds,plot.getXAxis(),plot.getYAxis(),reader);
  }

  /**
   * Renvoie le titre du plot.
   * @return le titre du plot.
   */
  public TextBloc getTitle(){return(getPlot().getChart().getTitle());}

  // ####################################################################################################################
  // Acces au fichier de configuration
  // ####################################################################################################################
  
  public void saveConfiguration(IniFile file, String section){
    saveConfiguration(file,section,getConfigName());
  }
  
  @Override
  public void saveConfiguration(IniFile file, String section, String name) {
    // Remplacement des parametres si besoin.
    if(section==null||section.length()<1){section="XYPlot";}
    else if(!section.contains("XYPlot")){section+="_XYPlot";}
    // Ecriture des parametres.
    file.set(section,name+"_PlotBackgroundColor",getPlotBackgroundColor());
    file.set(section,name+"_BackgroundColor",getBackgroundColor());
    getTitle().saveConfiguration(file, section, name+"_Title");
    // renderer des axes
    getPlot().getXAxis().getRenderer().saveConfiguration(file, section, name);
    getPlot().getYAxis().getRenderer().saveConfiguration(file, section, name);
  }
  
  public void loadConfiguration(IniFile file, String section){
    loadConfiguration(file, section, getConfigName());
  }
  
  @Override
  public void loadConfiguration(IniFile file, String section, String name) {
    // Remplacement des parametres si besoin.
    if(section==null||section.length()<1){section="XYPlot";}
    else if(!section.contains("XYPlot")){section+="_XYPlot";}
    // Lecture des parametres.
    setPlotBackgroundColor(file.getColor(section,name+"_PlotBackgroundColor"));
    setBackgroundColor(file.getColor(section,name+"_BackgroundColor"));
    getTitle().loadConfiguration(file, section, name+"_Title");
    // renderer des axes
    getPlot().getXAxis().getRenderer().loadConfiguration(file, section, name);
    getPlot().getYAxis().getRenderer().loadConfiguration(file, section, name);
  }
  
  @Override
  public String getConfigName(){return("");}
}
