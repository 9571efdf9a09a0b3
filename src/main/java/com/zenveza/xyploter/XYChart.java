package com.zenveza.xyploter;

import com.eldavel.TextBloc;
import com.eldavel.container.Drawable;
import com.eldavel.container.DrawablePanel;
import com.eldavel.layout.MyBorderLayout;
import com.eldavel.layout.MyLayout;
import com.file.format.ioImage.ImageFormat;
import com.file.manager.FileUtility;
import com.file.manager.Filepath;
import com.zenveza.curve.data.Curve;
import com.zenveza.curve.data.XYCurveDouble;
import com.zenveza.number.Complex;
import com.zenveza.xyploter.data.XYPlot;
import com.zenveza.xyploter.ui.XYChartPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * XYChart is a drawable panel displaying a title, an XYPlot and an optional
 * legend panel.
 *
 */
public class XYChart extends DrawablePanel implements MouseListener, MouseMotionListener, MouseWheelListener {
	/**
	 * Identifies this class's serialized form; change it only if an older serialized form must
	 * stop loading.
	 */
	private static final long serialVersionUID = 7875688115217274619L;

	/**
	 * Title of the Graph
	 */
	protected TextBloc title;

	protected Dimension dim;

	/**
	 * Main drawable holding the plot, the title and the legend panel
	 */
	private Drawable desk;

	/**
	 * is legend panel displayed
	 */
	private boolean isLegendDisplay = false;

	/**
	 * Plot area drawing the curves
	 */
	protected XYPlot plot;

	private JPanel panel;

	private XYChartPanel parent = null;

	/**
	 * Build the chart with a title and set its preferred size
	 * 
	 * @param title
	 *          - Title of the chart
	 * @param dim
	 *          - Preferred size of the chart
	 */
	public XYChart(String title, Dimension dim) {
		this(title);
		setPreferredSize(dim);
	}

	/**
	 * Build the chart with a title, its plot and its legend panel
	 * 
	 * @param title
	 *          - Title of the chart
	 */
	public XYChart(String title) {
		this.title = new TextBloc(title, MyLayout.HALIGN_CENTER);
		// -----
		plot = new XYPlot(this) {
			@Override
			public void paint(Graphics2D g2) {
				// The plot paints first so that whatever the parent draws lands on top of it.
				super.paint(g2);
				XYChart.this.refreshComponent(g2);
			}
		};
		// -----
		this.desk = new Drawable(new MyBorderLayout());
		// The plot, title and legend occupy layout positions CENTER, TOP and BOTTOM;
		// setDisplayLegendPanel relies on the legend being at BOTTOM.
		desk.add(plot, MyBorderLayout.CENTER);
		this.addDrawable(desk);
		desk.add(this.title, MyBorderLayout.TOP);

		// -----save Legend Panel
		setDisplayLegendPanel(true);

		addMouseListener(this);
		addMouseMotionListener(this);
		addMouseWheelListener(this);
	}

	/**
	 * Show or hide the legend panel
	 * 
	 * @param state
	 *          - true to display the panel else hide it
	 */
	public void setDisplayLegendPanel(boolean state) {
		// If is a new display state, update panel state
		if (isLegendDisplay() != state) {
			// Whatever sits at position BOTTOM is removed first, so only one legend drawable ever
			// holds that slot.
			if (state) {
				Drawable uiLegend = plot.getUILegend();
				// BOTTOM is the legend position in the layout
				this.desk.remove(MyBorderLayout.BOTTOM);
				this.desk.add(uiLegend, MyBorderLayout.BOTTOM);
			} else {
				// remove legend panel
				this.desk.remove(MyBorderLayout.BOTTOM);
			}
			// Updated only on a real change, so repeating the same state is a no-op.
			isLegendDisplay = state;
		}
	}

	public boolean getDisplayLegendPanel() {
		return isLegendDisplay;
	}

	/**
	 * Get the title
	 * 
	 * @return the title
	 */
	public TextBloc getTitle() {
		return title;
	}

	/**
	 * Return a JPanel containing this XYChart
	 * 
	 * @return
	 */
	public JPanel getPanel() {
		// Built lazily once; every call returns the same wrapper. Swing gives a component one
		// parent, so adding the chart elsewhere takes it out of this panel.
		if (this.panel == null) {
			this.panel = new JPanel(new BorderLayout());
			panel.add(this);
		}
		return panel;
	}

	/**
	 * Return a boolean to indicates if the legend panel is displayed
	 * @return
	 */
	public boolean isLegendDisplay() {
		return isLegendDisplay;
	}

	public XYPlot getPlot() {
		return plot;
	}

	public void setTitle(String title) {
		this.title.setText(title);
	}

	// -----
	public void setParent(XYChartPanel panel) {
		this.parent = panel;
	}

	private void refreshComponent(Graphics2D g2) {
		if (parent != null)
			parent.initAction(plot, g2);
	}

	public void setFormat(Complex.DISPLAY_FORMAT format) {
		getPlot().getRenderer().setFormat(format);
	}

	public void refresh() {
		// The pending mouse action is cleared before repainting so the repaint does not show a
		// half-finished interaction.
		plot.razCurrentMouseAction();
		super.repaint();
		if (parent != null)
			parent.refresh();
	}

	public void pickPointAction(Point2D pt) {
		// -----Pick value if possible-----
		if (parent != null) {
			// Without a parent the picked point is ignored and nothing is repainted.
			parent.pickPointAction(pt, true, plot.getRenderer().getFormat());
			plot.repaint();
		}

	}

	/**
	 * Export the chart to an image file
	 * 
	 * @param filepath
	 * @param dim
	 * @param format
	 * @return true if the image was written
	 */

	public boolean export2IMG(Filepath filepath, Dimension dim,
			ImageFormat.SavingFormat format) {

		// Fractional dimensions are truncated, e.g. 620.9 x 500.5 gives a 620 x 500 image.
		BufferedImage buffer = createBufferedImage((int) dim.getWidth(),
				(int) dim.getHeight());

		try {
			// The file extension is the lower-cased format name, while ImageIO gets the format
			// name unchanged.
			String ext = format.toString().toLowerCase();
			filepath.setExtension(ext);
			if (!FileUtility.checkErase(filepath))
				return false;
			// ImageIO.write returns false when no writer handles the format name, and that false
			// is passed back to the caller.
			return ImageIO.write(buffer, format.toString(), new File(
					filepath.toString()));
		} catch (IOException e) {
			// Write failures are only printed; the caller just sees false.
			e.printStackTrace();
		}
		return false;
	}

	// ------

	public void addCurve(Curve<?, ?> curve) {
		getPlot().addCurve(curve);
	}

	public void addCurve(Curve<?, ?> curve, Color color) {
		getPlot().addCurve(curve, color);
	}

	public static void main(String args[]) {
		XYCurveDouble curve1 = new XYCurveDouble("Curve1");
		// Steps of 0.1 build up floating-point error, so the last point may land just below or
		// above 50.
		for (double i = 0.1; i <= 50; i += 0.1)
			curve1.addItem(i, Math.exp((i / 5)) / 1000);

		XYCurveDouble curve2 = new XYCurveDouble("Curve2");
		for (int i = 10; i <= 47; i++)
			curve2.addItem(i, 10 * Math.cos(i / 5.0));

		XYCurveDouble curve3 = new XYCurveDouble("Curve3");
		for (int i = -10; i <= 55; i++)
			curve3.addItem(i, i);

		XYChart graph = new XYChart("MyGraph", new Dimension(620, 500));

		graph.getPlot().addCurve(curve1);
		graph.getPlot().addCurve(curve2);

		graph.setDisplayLegendPanel(true);

		JPanel p = new JPanel(new BorderLayout());
		p.add(graph);

		JPanel p1 = new JPanel(new BorderLayout());
		p1.add(new JLabel("test"), BorderLayout.NORTH);
		p1.add(p);

		JFrame frame = new JFrame();
		frame.add(p1);

		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);

	}

}
