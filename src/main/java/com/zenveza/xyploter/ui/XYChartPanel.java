package com.zenveza.xyploter.ui;

import com.valvaNex.tools.DropDownButton;
import com.zenveza.curve.data.XYCurveDouble;
import com.zenveza.number.Complex.DISPLAY_FORMAT;
import com.zenveza.xyploter.XYChart;
import com.zenveza.xyploter.data.XYPlot;
import com.zenveza.xyploter.data.ui.InfoChartPanel;
import com.britera.UserActions;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * A JPanel to visualize Curves object using XYChart display.
 * This JPanel use JSplitPane to contain the InfoChartPanel and the XYChart diagram
 * @see XYChart
 * @see InfoChartPanel
 */
public class XYChartPanel extends JPanel{

	protected XYChart chart; 
	private XYChartConfigBar configBar;
	private DropDownButton fileMenu;
	private InfoChartPanel infoChartPanel;
	
	public XYChartPanel(String title, Dimension dim){
		this(title,dim,true);
	}
	
	/**
	 * 
	 * @param title : the title of the XYChart embedded on this JPanel
	 * @param dim : the dimension of the XYChart embedded on this JPanel
	 * @param isFileViewVisible : if true, an {@link InfoChartPanel} is built on the left of {@link XYChart} 
	 */
	public XYChartPanel(String title, Dimension dim, boolean isFileViewVisible){
		this(new XYChart(title,dim),isFileViewVisible);
	}

	public XYChartPanel(XYChart chart){
		this(chart,true);
	}

	public XYChartPanel(XYChart chart, boolean isFileViewVisible){
		this(chart, new XYChartConfigBar(chart), isFileViewVisible);
	}
	
	public XYChartPanel(XYChart chart, XYChartConfigBar configBar){
		this(chart,configBar,true);
	}
	
	public XYChartPanel(XYChart chart, XYChartConfigBar configBar, boolean isFileViewVisible){
		super(new BorderLayout());
		this.chart = chart;
		this.chart.setParent(this);
		
		this.configBar = configBar;
		
		JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEFT));
		fileMenu = new DropDownButton(UserActions.openImageIcon("com/lib/img/open.png"));
		bar.add(fileMenu);
		bar.add(this.configBar);
		// Toolbar and open button start visible; setToolBarVisible and setOpenMenuVisible can hide
		// them later.
		this.setToolBarVisible(true);
		this.setOpenMenuVisible(true);
		
		JPanel pChart = new JPanel(new BorderLayout());
		pChart.add(chart);
		
		this.add(bar,BorderLayout.NORTH);
		
		// Built even when it is not displayed, so initAction, refresh and pickPointAction can
		// delegate to it without a null check.
		infoChartPanel = new InfoChartPanel(chart.getPlot());

		if (isFileViewVisible){
			JPanel pView = new JPanel(new BorderLayout());
			pView.add(infoChartPanel);
			JSplitPane chartPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, pView, pChart);
			chartPanel.setOneTouchExpandable(true);
			// Gives the info panel an initial width of 190 pixels; the one-touch arrows can
			// collapse either side.
			chartPanel.setDividerLocation(190);
			this.add(chartPanel,BorderLayout.CENTER);
		}else
			this.add(pChart,BorderLayout.CENTER);
	}
	
	/**
	 * Chart with a null title, with the info panel shown.
	 */
	public XYChartPanel(Dimension dim){
		this(new XYChart(null, dim));
	}

	public void setToolBarVisible(boolean state){
		configBar.setVisible(state);
	}
	
	public void setOpenMenuVisible(boolean state){
		fileMenu.setVisible(state);
	}

	public XYChart getChart() {
		return chart;
	}
	
	public XYPlot getPlot(){
		return chart.getPlot();
	}

	public XYChartConfigBar getConfigBar() {
		return configBar;
	}

	public void initFileOpenMenu(UserActions actions){
		 fileMenu.initActionsList(actions);
		 fileMenu.setToolTipText("Open File");
		 this.setOpenMenuVisible(true);
	 }
	
	public void addToolButton(UserActions actions){
		actions.init(this.getConfigBar().getToolBar());
	}
	
	/**
	 * Adding a component makes the toolbar visible again, even if it was hidden.
	 */
	public void addToolButton(Component c){
		this.getConfigBar().getToolBar().add(c);
		this.setToolBarVisible(true);
	}
	
	public void addToolSeparator(){
		this.getConfigBar().getToolBar().addSeparator();
	}
	
	/**
	 * 
	 * Initialize actions of the InfoChartPanel for the given plot
	 * @param plot : the plot
	 * @param g2 : the graphics context
	 */
	public void initAction(XYPlot plot, Graphics2D g2){
		infoChartPanel.initAction(plot, g2);
	}
	
	/**
	 * Refresh InfoPanel and configBar icon display
	 */
	public void refresh(){
		infoChartPanel.refresh();
		getConfigBar().refresh();
	}
	
	/**
	 * dispose the contained chart
	 * @see XYChart#dispose()
	 */
	public void dispose(){
		chart.dispose();
	}
	
	public void pickPointAction(Point2D pt, boolean clicked, DISPLAY_FORMAT format){
		infoChartPanel.pickPointAction(pt,clicked,format);
	}
	
	public static void main(String[] args) {
		XYCurveDouble curve1 = new XYCurveDouble("Curve1");
		// Stepping by 0.1 from 0.1 gives about 500 points. Accumulated rounding of 0.1 can leave
		// the last x slightly off 50.
		for (double i = 0.100000; i <= 50.000000; i += 0.100000)
			curve1.addItem(i, Math.exp(i/5)/1000);
		XYCurveDouble curve2 = new XYCurveDouble("Curve2");
		// Dividing by 5.0 keeps the cosine argument fractional, where i/5 would step in whole
		// units; 38 points.
		for (int i = 10; i <= 47; i++)
			curve2.addItem(i, 10*Math.cos(i/5.0));
		XYCurveDouble curve3 = new XYCurveDouble("Curve3");
		// 66 points on y = x, from -10 to 55.
		for (int i = -10; i <= 55; i++)
			curve3.addItem(i, i);

		XYChartPanel chartPanel = new XYChartPanel("",new Dimension(600, 400));
		chartPanel.getChart().setDisplayLegendPanel(true);
		chartPanel.setToolBarVisible(true);
		// the parent panel
		JPanel p1 = new JPanel(new BorderLayout());
		p1.add(new JLabel("test"), BorderLayout.NORTH);
		p1.add(chartPanel);
		JFrame frame = new JFrame();
		frame.add(p1);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
	}
}
