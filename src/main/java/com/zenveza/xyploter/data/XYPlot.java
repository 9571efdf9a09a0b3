/*
 * Holds the data area of an XY chart: a set of curves paired with one renderer per curve, two
 * axes, cursors and a colour palette. Curves enter through the add methods, which give each one a
 * renderer (from the factory or the supplied display curve). refreshAll then recomputes the axis
 * units, re-ranges each axis in auto-range mode, refreshes the legend if it exists and asks the
 * chart to refresh. Sizing, painting, mouse events and disposal are passed to the XYPlotRenderer
 * built in the constructor. The curve list and the renderer collection are kept in step, and
 * renderers are looked up by curve key.
 */
package com.zenveza.xyploter.data;

import com.eldavel.container.Drawable;
import com.eldavel.layout.MyNoLayout;
import com.valvaNex.InfoBox;
import com.zenveza.Range;
import com.zenveza.curve.data.Curve;
import com.zenveza.curve.data.XYCurve;
import com.zenveza.curve.data.list.Curves;
import com.zenveza.curve.data.point.AbstractXYPoint;
import com.zenveza.number.ValueReader;
import com.zenveza.vector.VectorUtility;
import com.zenveza.xyploter.XYChart;
import com.zenveza.xyploter.axis.Axis;
import com.zenveza.xyploter.axis.AxisBottom;
import com.zenveza.xyploter.axis.AxisLeft;
import com.zenveza.xyploter.data.renderer.CurveRenderer;
import com.zenveza.xyploter.data.renderer.CurvesRenderer;
import com.zenveza.xyploter.data.renderer.XYPlotRenderer;
import com.zenveza.xyploter.data.renderer.XYRenderer;
import com.zenveza.xyploter.data.ui.UILegend;
import com.zenveza.xyploter.data.ui.displayCurve.CurveRendererFactory;
import com.zenveza.xyploter.data.ui.displayCurve.DisplayXYCurve;
import com.zenveza.xyploter.data.ui.tools.Cursor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;

public class XYPlot extends Drawable {
	private XYChart chart;
	private Axis xAxis;
	private Axis yAxis;
	private UILegend uiLegend;

	private static final Color curveColor[] = new Color[] { Color.RED, Color.BLUE, Color.GREEN, Color.ORANGE,
			Color.CYAN, Color.MAGENTA, Color.YELLOW, Color.PINK, Color.BLACK };
	/**
	 * Usage count for each palette entry, at the same index as curveColor; getFreeColor increments
	 * it, freeColor decrements it and razFreeColor zeroes every entry.
	 */
	private final int[] countColor = new int[curveColor.length];
	protected Curves curves = new Curves();

	private XYPlotRenderer renderer;
	private CurvesRenderer<CurveRenderer<?>> curvesRenderer;

	/**
	 * Cursor 0 is the one setCursorAtX moves or creates.
	 */
	public ArrayList<Cursor> cursors;

	/**
	 * When a flag is set, refresh and removeCurves recompute that axis range from the curve
	 * renderers; when it is clear, the axis keeps whatever range was last set.
	 */
	private boolean autoRangeXAxis;
	private boolean autoRangeYAxis;

	public XYPlot(XYChart chart) {
		super(new MyNoLayout());
		this.chart = chart;
		this.xAxis = new AxisBottom("X",this);
		this.xAxis.setUnity("s");
		this.yAxis = new AxisLeft("Y",this);
		this.yAxis.setUnity("u");
		this.add(xAxis);
		this.add(yAxis);
		renderer = new XYPlotRenderer(this);
		curvesRenderer = new CurvesRenderer<CurveRenderer<?>>();
		cursors = new ArrayList<Cursor>();

		// The flags are set before the first ranges are computed; if the empty renderer collection
		// reports no range (null), each axis falls back to 0 to 1 on a linear scale.
		setAutoRangeXAxis(true);
		setAutoRangeYAxis(true);

		setRangeAuto_AxisX();
		setRangeAuto_AxisY();
	}

	// Returns the least used color of the palette
	public synchronized Color getFreeColor() {
		// Ties go to the lowest index, because only a strictly smaller count replaces the choice.
		// Example: counts {1,1,0,0,...} pick GREEN at index 2, and with every count at 1, RED is
		// picked again and its count becomes 2.
		int id = 0;
		for (int i = 1; i < countColor.length; i++)
			if (countColor[i] < countColor[id])
				id = i;
		Color color = curveColor[id];
		countColor[id]++;
		return color;
	}

	public synchronized void razFreeColor() {
		for (int i = 0; i < countColor.length; i++)
			countColor[i] = 0;
	}

	/**
	 * Matches by equals against the palette; a colour outside the palette is ignored, and a count
	 * already at zero stays at zero.
	 */
	public void freeColor(Color color) {
		if (color == null)
			return;
		for (int i = 0; i < curveColor.length; i++)
			if (curveColor[i].equals(color)) {
				if (countColor[i] > 0)
					countColor[i]--;
				return;
			}
	}

	public XYChart getChart() {
		return chart;
	}

	public Axis getXAxis() {
		return xAxis;
	}

	public Axis getYAxis() {
		return yAxis;
	}

	public void setXAxisLabel(String label) {
		xAxis.setLabel(label);
	}

	public void setYAxisLabel(String label) {
		yAxis.setLabel(label);
	}

	public boolean isAutoRangeXAxis() {
		return autoRangeXAxis;
	}

	public boolean isAutoRangeYAxis() {
		return autoRangeYAxis;
	}

	/**
	 * Any axis other than the two owned by this plot gives false.
	 */
	public boolean isAutoRange(Axis axis) {
		if (axis == xAxis)
			return autoRangeXAxis;
		if (axis == yAxis)
			return autoRangeYAxis;
		new IllegalArgumentException("XYPlot : Uncknow Axis.");
		return false;
	}

	/**
	 * Any other axis leaves both flags unchanged.
	 */
	public void setAutoRange(Axis axis, boolean state) {
		if (axis == xAxis)
			setAutoRangeXAxis(state);
		else if (axis == yAxis)
			setAutoRangeYAxis(state);
		new IllegalArgumentException("XYPlot : Uncknow Axis.");
	}

	public void setAutoRangeXAxis(boolean state) {
		autoRangeXAxis = state;
	}

	public void setAutoRangeYAxis(boolean state) {
		autoRangeYAxis = state;
	}

	public void addCursor(Cursor c) {
		cursors.add(c);
	}

	public void removeCursors() {
		cursors.clear();
	}

	/**
	 * Any exception from the list lookup, such as an index out of range, gives null instead.
	 */
	public Cursor getCursor(int id) {
		try {
			return cursors.get(id);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Reuses cursor 0, or creates a vertical cursor named "0" when the list is empty; the y
	 * coordinate is passed as 0.
	 */
	public void setCursorAtX(double freq) {
		Cursor cursor = getCursor(0);
		if (cursor == null) {
			cursor = new Cursor("0", Cursor.VERTICAL);
			addCursor(cursor);
		}
		cursor.setPosition(new Point2D.Double(freq, 0));
	}

	/**
	 * Adds every curve first and refreshes at most once, only if at least one curve was accepted;
	 * a null argument does nothing.
	 */
	public void addCurves(Curves curves) {
		if (curves != null) {
			boolean askRefresh = false;
			for (Curve<?, ?> c : curves)
				askRefresh |= internalAddCuve(c);
			if (askRefresh)
				refreshAll();
		}
	}
	
	/**
	 * Each group refreshes on its own, so n groups can trigger up to n refreshes; a null array is
	 * ignored.
	 */
	public void addCurves(Curves[] curves) {
		if (curves != null)
			for (int i = 0; i < curves.length; i++)
				addCurves(curves[i]);
	}

	public boolean addCurve(Curve<?, ?> curve) {
		if (internalAddCuve(curve)) { 
			refreshAll();
			return true;
		}
		return false;
	}
	
	/**
	 * The colour is applied only when the curve was newly added and the colour is not null;
	 * otherwise the renderer keeps the colour the factory gave it.
	 */
	public void addCurve(Curve<?, ?> curve,Color color) {
		if (addCurve(curve))
			if(color!=null)
				getCurveRenderer(curve).setColor(color);
	}
	
	/**
	 * Uses the renderer carried by the display curve instead of asking the factory for one.
	 */
	public void addCurve(DisplayXYCurve curve) {
		if (internalAddCuve(curve)) { 
			refreshAll();
		}
	}
	
	/**
	 * Returns true only when the curve collection accepts the curve; on rejection an info box
	 * reports a duplicate and no renderer is added, so the two collections stay in step.
	 */
	private boolean internalAddCuve(DisplayXYCurve displayCurve) {
		if (displayCurve != null) {
			if (curves.add(displayCurve.getCurve())) {
				curvesRenderer.add(displayCurve.getCurveRenderer());
				return true;
			} else
				new InfoBox("Error", "This curve already exist.");
		}
		return false;
	}
	
	/**
	 * Same rule as the display-curve variant, but the renderer comes from CurveRendererFactory,
	 * which receives this plot.
	 */
	private boolean internalAddCuve(Curve<?, ?> curve) {
		if (curve != null) {
			if (curves.add(curve)) {
				curvesRenderer.add(CurveRendererFactory.getRenderer(this, curve));
				return true;
			} else
				new InfoBox("Error", "This curve already exist.");
		}
		return false;
	}

	public XYPlotRenderer getRenderer() {
		return renderer;
	}

	public CurvesRenderer<CurveRenderer<?>> getCurvesRenderer() {
		return curvesRenderer;
	}

	public CurveRenderer<?> getCurveRenderer(Curve<?, ?> curve) {
		// The curve must not be null; its key is converted to long for the lookup.
		return curvesRenderer.getRenderer(curve.getKey().longValue());
	}
	
	public Curves getCurves() {
		return curves;
	}

	/**
	 * Besides clearing, it resets every colour count, re-ranges axes in auto mode and repaints,
	 * but unlike refresh it does not notify the chart or the legend.
	 */
	public void removeCurves() {
		curves.removeAll();
		curvesRenderer.removeAll();
		razFreeColor();
		if (autoRangeXAxis)
			setRangeAuto_AxisX();
		if (autoRangeYAxis)
			setRangeAuto_AxisY();
		super.repaint();
	}

	public boolean internalRemoveCurve(Curve<?, ?> curve) {
		if (curve != null) {
			// An id outside 0 to count-1 fails the check below, and the method returns false
			// without changing anything.
			int id = curves.getCurveId(curve.getKey());
			if (id >= 0 && id < curves.getCount()) {
				// The colour is released before removal because the renderer is looked up by key
				// and must still be present. Curves re-sorts on add, so the renderer is removed by
				// key, not by the curve's index.
				freeColor(curvesRenderer.getItem(curve.getKey()).getColor());
				curves.remove(id);
				curvesRenderer.remove(curve.getKey());
				return true;
			}
		}
		return false;
	}
	
	public boolean removeCurve(Curve<?, ?> curve) {
		if (internalRemoveCurve(curve)) { 
			refreshAll();
			return true;
		}
		return false;
	}
	
	/**
	 * Refreshes at most once, and only when at least one curve was removed.
	 */
	public boolean removeCurve(Curves curves) {
		boolean askRefresh = false;
		for (Curve<?, ?> c : curves)
			askRefresh |= internalRemoveCurve(c);
		if (askRefresh) {
			refreshAll();
			return true;
		}
		return false;
	}

	public Drawable getUILegend() {
		// The legend is created on first request and shares curvesRenderer; refresh notifies it
		// only once it exists.
		if (uiLegend == null)
			uiLegend = new UILegend(curvesRenderer);
		return uiLegend;
	}

	// ************************************ Graphic elements
	@Override
	public void draw(Graphics2D g2, Rectangle2D parentBounds) {
		super.draw(g2, parentBounds);
	}

	@Override
	protected Dimension getDim(Graphics2D g2, Rectangle2D parentBounds) {
		// The renderer's bounds are set before the parent computes the dimension.
		renderer.initBounds(g2, parentBounds);
		return super.getDim(g2, parentBounds);
	}

	// ************************************ Paint functions
	@Override
	public void paint(Graphics2D g2) {
		// The renderer paints first, then the Drawable's own painting runs.
		renderer.paint(g2);
		super.paint(g2);
	}

	public void drawCurve(Graphics2D g2, CurveRenderer<?> curveRenderer) {
		renderer.drawCurve(g2, curveRenderer);
	}

	// ************************************ Event functions

	// **************** Mouse actions
	@Override
	public void mouseClicked(MouseEvent e) {
		// Mouse handling goes entirely to the renderer; the superclass handler is not called.
		renderer.mouseClicked(e);
	}

	@Override
	public void mousePressed(MouseEvent e) {
		renderer.mousePressed(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		renderer.mouseReleased(e);
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		renderer.mouseDragged(e);
	}

	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		renderer.mouseWheelMoved(e);
	}

	public void razCurrentMouseAction() {
		renderer.razCurrentMouseAction();
	}

	@Override
	public void dispose() {
		renderer.dispose();
	}

	// ************************************ Tools
	public double getNearXOnAxis(double x) {
		// Snaps x to the point found on a visible curve; when there is none, the x axis lower
		// bound is returned.
		AbstractXYPoint<?, ?> item = getItemNearX(x);
		if (item != null)
			return item.getX();
		else
			return xAxis.getRange().getLowerBound();
	}

	public AbstractXYPoint<?, ?> getItemNearX(double X) {
		return getVisibleCurves().getItemNearX(X);
	}

	public AbstractXYPoint<?, ?> getItemAfterX(double X) {
		return getVisibleCurves().getItemAfterX(X);
	}

	private Curves getVisibleCurves() {
		// Builds a new Curves holding only curves whose renderer is visible; every curve needs a
		// renderer under its key or the lookup fails.
		Curves visibleCurves = new Curves();
		for (Curve<?, ?> c : curves) {
			if (curvesRenderer.getItem(c.getKey()).isVisible())
				visibleCurves.add(c);
		}
		return visibleCurves;
	}

	/**
	 * Only the Y axis is re-ranged afterwards; the X axis keeps its range.
	 */
	public void initRange(ValueReader reader) {
		curves.initRange(reader);
		setRangeAuto_AxisY();
	}

	public Range getXRange() {
		// Falls back to 0 to 1 when the renderers report no range.
		Range range = curvesRenderer.getXRange();
		if (range == null)
			return new Range(0, 1);
		return range;
	}

	public Range getYRange(ValueReader reader) {
		Range range = curvesRenderer.getYRange(reader);
		if (range == null)
			return new Range(0, 1);
		return range;
	}

	public void setRangeAuto_AxisX() {
		// Unlike getXRange, this writes the range into the axis, and when there is no range it
		// also forces linear scale, since a range starting at 0 cannot be shown on a log axis.
		Range range = curvesRenderer.getXRange();
		if (range == null) {
			xAxis.setRange(new Range(0, 1));
			setXAxisInLog(false);

		} else
			xAxis.setRange(range);
	}

	public void setRangeAuto_AxisY() {
		// The Y range depends on the renderer's current value reader, so changing the reader
		// changes the auto range.
		Range range = curvesRenderer.getYRange(renderer.getYValueReader());
		if (range == null) {
			yAxis.setRange(new Range(0, 1));
			setYAxisInLog(false);
		} else
			yAxis.setRange(range);
	}

	public void setRangeAuto() {
		setRangeAuto_AxisX();
		setRangeAuto_AxisY();
		super.repaint();
	}

	/**
	 * Only axes with auto range enabled are recomputed, so a range set by hand, such as one from
	 * zoomAction, survives on the others.
	 */
	public void refresh() {
		if (autoRangeXAxis)
			setRangeAuto_AxisX();
		if (autoRangeYAxis)
			setRangeAuto_AxisY();
		if (uiLegend != null)
			uiLegend.askRefresh();
		chart.refresh();
	}
	
	/**
	 * Axis display refresh and unit recomputation come before refresh, so the chart refresh sees
	 * the new units and ranges.
	 */
	public void refreshAll() {
		xAxis.askDisplayRefresh();
		yAxis.askDisplayRefresh();
		updateUnity();
		refresh();
	}

	private void updateUnity() {
		// Row 0 holds the x units and row 1 the y units; each row is joined with ',' as the
		// separator.
		String[][] units = getCurveUnity();
		xAxis.setUnity(VectorUtility.toString(units[0], ','));
		yAxis.setUnity(VectorUtility.toString(units[1], ','));
	}
	
	private String[][] getCurveUnity() {
		ArrayList<String> xUnity = new ArrayList<String>();
		ArrayList<String> yUnity = new ArrayList<String>();
		// Only XYCurve instances contribute, and their renderer is cast to XYRenderer;
		// addWithoutDoublon keeps repeated units out of each list.
		for (Curve<?, ?> curve : curves) {
			if (curve instanceof XYCurve) {
				XYRenderer r = (XYRenderer) getCurveRenderer(curve);
				VectorUtility.addWithoutDoublon(xUnity, r.getXUnity());
				VectorUtility.addWithoutDoublon(yUnity, r.getYUnity());
			}
		}
		return new String[][] { xUnity.toArray(new String[0]), yUnity.toArray(new String[0]) };
	}

	public boolean setXAxisInLog(boolean state) {
		boolean asked = state;
		if (curves.getCount() > 0 && state && xAxis.getRange().getLowerBound() <= 0) {
			// Enabling log with a lower bound at or below zero moves the lower bound to the first
			// visible point after Double.MIN_VALUE, the smallest positive double. If there is no
			// such point, or it is not below the upper bound, log mode is refused, the axis stays
			// linear and false is returned.
			AbstractXYPoint<?, ?> pt = getItemAfterX(Double.MIN_VALUE);
			if (pt != null) {
				if (pt.getX() < xAxis.getRange().getUpperBound())
					xAxis.setRange(pt.getX(), xAxis.getRange().getUpperBound());
				else
					state = false;
			} else
				state = false;
		}
		// True only if the axis accepted the mode and it is the mode asked for. Example: asking
		// for log with no positive visible point sets linear, and the method returns false.
		return xAxis.setLogAxis(state) && state == asked;
	}

	public boolean setYAxisInLog(boolean state) {
		return yAxis.setLogAxis(state);
	}

	/**
	 * Unlike getXRange and getYRange there is no 0 to 1 fallback, so null can come back for an
	 * owned axis too, and any other axis gives null.
	 */
	public Range getRangeMax(Axis axis) {
		if (axis == xAxis)
			return curvesRenderer.getXRange();
		if (axis == yAxis)
			return curvesRenderer.getYRange(renderer.getYValueReader());
		new IllegalArgumentException("XYPlot : Uncknow Axis.");
		return null;
	}

	/**
	 * Sets both ranges without touching the auto-range flags, so a later refresh replaces the zoom
	 * on any axis still in auto mode.
	 */
	public void zoomAction(Range xRange, Range yRange) {
		xAxis.setRange(xRange);
		yAxis.setRange(yRange);
	}
}
