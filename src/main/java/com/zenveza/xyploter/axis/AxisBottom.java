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

public class AxisBottom extends Axis {
	/**
	 * Minimum pixel gap required between neighbouring tick labels.
	 */
	protected static final int space = 4;

	public AxisBottom(String label, XYPlot plot) {
		super(label, TextBlocOrientation.R0, plot);
	}

	@Override
	public RectangleEdge getEdge() {
		return RectangleEdge.BOTTOM;
	}

	/**
	 * Set offset of typeaxis to the end of axis from half width of last tick
	 * 
	 * @param lastTick
	 */
	@Override
	protected void setEndOffSet(Tick lastTick) {
		// Half the last label's width plus 3 px, so a label centred on the axis end stays inside
		// the bounds. For example, width 30 gives 18.
		typeAxis.setEndOffset(
				(int) (lastTick.getDim().getWidth() / 2) + 3);
	}

	@Override
	protected void setPos(Tick tick) {
		// Labels are centred horizontally on their value, with their top on the axis line.
		tick.setPos(
				(int) (valueToJava2D(tick.getValue()) - tick.getDim().getWidth() / 2),
				bounds.getMinY());
	}

	@Override
	protected void drawLineAxis(Graphics2D g2) {
		g2.setColor(renderer.getTickColor());
		g2.setStroke(new BasicStroke(1));
		// The line stops endOffset pixels before the right edge, matching where the last tick
		// sits.
		g2.drawLine((int) bounds.getMinX(), (int) bounds.getMinY(),
				(int) (bounds.getMaxX() - typeAxis.getEndOffset()),
				(int) bounds.getMinY());
	}

	@Override
	public void drawGrid(Graphics2D g2, int start, int stop) {
		// ----- Draw Grids
		g2.setColor(renderer.getGridColor());
		g2.setStroke(renderer.getGridStroke());
		// Returns nothing until the ticks are built, whereas getSubTicksValue below builds them.
		double[] values = getTicksValue();
		int x;
		for (int i = 0; i < values.length; i++) {
			x = valueToJava2D(values[i]);
			g2.drawLine(x, start, x, stop);
		}
		// ______ draw subGrid
		g2.setColor(renderer.getSubGridColor());
		g2.setStroke(renderer.getSubGridStroke());
		values = getSubTicksValue();
		for (int i = 0; i < values.length; i++) {
			x = valueToJava2D(values[i]);
			g2.drawLine(x, start, x, stop);
		}
	}

	/**
	 * Locate the tick and show its label only if it does not overlap the
	 * neighbouring visible ticks
	 * 
	 * @param tick
	 *            - tick to locate and calculate its labelVisibility
	 * @param prevTick
	 *            - previous tick with a visible label
	 * @param nextTick
	 *            - next tick with a visible label
	 */
	@Override
	protected void initTick(Tick tick, Tick prevTick, Tick nextTick) {
		setPos(tick);
		// Shown only with at least space px clear on both sides. For example, a previous label
		// ending at 100 requires this one to start at 104 or later.
		tick.setLabelisVisible((prevTick.getBounds().getMaxX() + space <= tick.getBounds().getMinX()) &&
				(nextTick.getBounds().getMinX() - space >= tick.getBounds().getMaxX()));
	}

	@Override
	public double getLength(Drawable draw, Graphics2D g2,
			Rectangle2D parentRect) {
		Dimension tickSize = draw.initDim(g2, parentRect);

		return tickSize.getHeight() - 2;

	}

	@Override
	protected void initPosLabel(TextBloc label) {
		Dimension dim = label.getDim();
		// Centred across the width minus the end offset, with the bottom 2 px above the bounds.
		label.setPos(
				bounds.getMinX()
						+ (bounds.getWidth() - dim.getWidth() - typeAxis.getEndOffset())
								/ 2,
				bounds.getMaxY() - dim.getHeight() - 2);
	}

	@Override
	public Rectangle2D getBoundsAxis() {
		return new Rectangle2D.Double(getBounds().getMinX(), getBounds().getMinY(),
				getBounds().getWidth() - typeAxis.getEndOffset(),
				getBounds().getHeight());
	}

}
