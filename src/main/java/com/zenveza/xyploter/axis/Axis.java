package com.zenveza.xyploter.axis;

import com.eldavel.TextBloc;
import com.eldavel.container.Drawable;
import com.eldavel.layout.MyNoLayout;
import com.eldavel.layout.misc.TextBlocOrientation;
import com.valvaNex.InfoBox;
import com.valvaNex.getter.getterUiPanel.UiConfigPanel;
import com.zenveza.Range;
import com.zenveza.geom.RectangleEdge;
import com.zenveza.geom.geom2D.MyRect2D;
import com.zenveza.geom.geom2D.Point2D;
import com.zenveza.xyploter.axis.ui.AxisRenderer;
import com.zenveza.xyploter.axis.ui.SubTick;
import com.zenveza.xyploter.axis.ui.Tick;
import com.zenveza.xyploter.axis.ui.TickParent;
import com.zenveza.xyploter.data.XYPlot;
import com.zenveza.xyploter.data.renderer.Renderer;
import com.britera.Metrics;
import com.britera.mystring.MyStringUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <b>Axis</b> is the base class of Axis in UIPlotter/
 */

public abstract class Axis extends Drawable implements Renderer {

	protected TypeAxis typeAxis;
	/**
	 * Null until setRange is first called; getRange and setLogAxis need it to be set.
	 */
	protected Range range = null;

	/**
	 * unit label displayed after the axis label
	 */
	private String unity;

	/**
	 * Super Title on axis
	 */
	private TextBloc label;

	/**
	 * Plot owning this axis
	 */
	private XYPlot plot;

	/**
	 * List of ticks order by data value
	 */
	private ArrayList<TickParent> ticks;

	/**
	 * UI component which refer to axis
	 */
	protected AxisRenderer renderer;

	/**
	 * X pads below the lower bound and Y above the upper bound, in data units.
	 */
	private Point2D padding;
	/**
	 * The range the pixel conversions use. For example, range [0, 10] with padding (1, 2) gives
	 * [-1, 12], so the ticks keep [0, 10] but sit inside a wider drawn span.
	 */
	private Range rangePadding = null;

	protected Axis(TextBlocOrientation labelOrientation, XYPlot plot) {
		this(null, labelOrientation, plot);
	}

	protected Axis(String label, TextBlocOrientation labelOrientation,
			XYPlot plot) {
		this(label, labelOrientation, new NumberAxis(), plot);
	}

	/**
	 * Constructor
	 * 
	 * @wbp.parser.constructor
	 */
	protected Axis(String label, TextBlocOrientation labelOrientation,
			TypeAxis typeAxis, XYPlot plot) {
		super(new MyNoLayout());

		this.typeAxis = typeAxis;
		this.plot = plot;

		// Null means the tick layout must be rebuilt; it is rebuilt lazily by initDisplay,
		// getLength or getSubTicksValue.
		this.ticks = null;

		this.label = new TextBloc(label, Color.BLACK, labelOrientation);
		this.renderer = new AxisRenderer(this);
	}

	public XYPlot getXYPlot() {
		return plot;
	}

	public abstract RectangleEdge getEdge();

	/**
	 * Set endOffset of typeaxis from tick
	 * 
	 * @param tick
	 */
	protected abstract void setEndOffSet(Tick tick);

	protected abstract void setPos(Tick tick);

	protected abstract void drawLineAxis(Graphics2D g2);

	/**
	 * draw grid for axis
	 * 
	 * @param g2
	 */
	public abstract void drawGrid(Graphics2D g2, int start, int stop);

	protected abstract void initTick(Tick tick, Tick preacedingTick,
			Tick lastTick);

	/**
	 * return length necessary to add a tick into graphic area
	 * 
	 * @return
	 */
	protected abstract double getLength(Drawable draw, Graphics2D g2,
			Rectangle2D parentRect);

	protected abstract void initPosLabel(TextBloc label);

	public abstract Rectangle2D getBoundsAxis();

	// ------Range Axis
	public Range getRange() {
		// A copy is returned so that callers cannot change the axis range without going through
		// setRange.
		return range.clone();
	}

	public String getUnity() {
		return unity;
	}

	public void setUnity(String unity) {
		this.unity = unity;
		updateLabel();
	}

	public Range getRangeMax() {
		return plot.getRangeMax(this);
	}

	public TextBloc getLabel() {
		return label;
	}

	public void setLabel(String label) {
		updateLabel(label, getUnity());
	}

	private void updateLabel() {
		String label = getLabel().getText();
		// Strips a trailing " [unit]" before the current unit is appended again. For example,
		// "Time [s]" with unit "ms" becomes "Time [ms]". A label starting with " [" is kept
		// because id must be above 0.
		int id = label.lastIndexOf(" [");
		if (id > 0) {
			label = label.substring(0, id);
		}
		updateLabel(label, getUnity());

	}

	private void updateLabel(String label, String unity) {
		if ((unity == null) || unity.isEmpty()) {
			this.label.setText(label.trim());
		} else {
			this.label.setText(label.trim() + " [" + unity.trim() + "]");
		}
	}

	/**
	 * Change manually range of axis
	 * 
	 * @param range
	 */
	public synchronized void setRange(Range range) {
		// A null or equal range is ignored, which avoids a tick rebuild when nothing changed.
		if (range != null
				&& (this.range == null || !this.range.equals(range))) {
			this.range = range.clone();
			// Padding is applied only here, so padding set later takes effect at the next range
			// change.
			if (padding != null) {
				rangePadding = new Range(range.getLowerBound() - padding.X(),
						range.getUpperBound() + padding.Y());
			} else {
				rangePadding = range.clone();
			}
			askDisplayRefresh();
		}
	}

	public void setRange(double lower, double upper) {
		setRange(new Range(lower, upper));
	}

	/**
	 * Enable or disable auto range
	 * 
	 * @param state
	 */
	public void setRangeAuto(boolean state) {
		plot.setAutoRange(this, state);
	}

	/**
	 * Change loagrithm LIN<=>LOG
	 * 
	 * @param logMode
	 */
	public synchronized boolean setLogAxis(boolean logMode) {
		TypeAxis newTypeAxis;

		if (logMode) {// enable Logarithmi
			// A lower bound of 0 or less cannot be shown on a log scale. The user is told, the
			// axis stays linear and the method returns false.
			if (this.range.getLowerBound() <= 0) {
				new InfoBox(
						"Error",
						"Lower bound of Logarithmic axies could not be lower than or equal 0. \nLogarithmic Axis could not be enabled");
				newTypeAxis = new NumberAxis();
			} else
				newTypeAxis = new LogarithmicAxis();
		} else {// disable Logarithmi
			newTypeAxis = new NumberAxis();
		}
		// ----- Analyse of new TypeAxis OK ------
		// ____ If new axis is diffrent of current axis select axis ____
		if (newTypeAxis.getClass() != typeAxis.getClass()) {
			typeAxis = newTypeAxis;
			askDisplayRefresh();
		} else
			typeAxis = newTypeAxis;
		return isLog() == logMode;
	};

	public boolean isLog() {
		return typeAxis instanceof LogarithmicAxis;
	}

	public boolean isLin() {
		return typeAxis instanceof NumberAxis;
	}

	public boolean isAutoRange() {
		return plot.isAutoRange(this);
	}

	/**
	 * initTicks builds ticks and subTicks from the current range
	 */
	private void initTicks() {
		// ___ Order of ticks:
		// 1rst tick = plot MinValue
		// skechedTicks -> center Tick
		// lastTick = plot Max Value
		// ___ Order of subTicks:
		// 1rst tick = plot MinValue
		// skechedSubTicks -> center Tick
		// lastSubTick = plot Max Value

		double unit = Math.pow(10, Metrics.getKFactor(range.getLength()));

		List<Double> tickValues = typeAxis.getTicksValue(range.getLowerBound(),
				range.getUpperBound(), unit);
		/**
		 * if no tick found, use a smaller unit
		 */
		if (tickValues.size() < 1) {
			unit /= 10;
			tickValues = typeAxis.getTicksValue(range.getLowerBound(),
					range.getUpperBound(), unit);
		}

		// Remove old TextBloc
		this.children.clear();

		// Init Ticks data
		this.ticks = new ArrayList<TickParent>();
		// -----Add Tick to graph
		Iterator<Double> itTick = tickValues.iterator();
		// for precedingTick
		double next, precedingTick = range.getLowerBound();

		// Add 1rst Tick
		addTick(precedingTick);
		/**
		 * do for all Tick<br>
		 * -> addSubTicks(precedingTick, tickValue, unit)<br>
		 * -> addTick(tickValue)<br>
		 */
		while (itTick.hasNext()) {
			next = itTick.next();
			// Sub-tick step: half the unit when there are more than 3 ticks, otherwise a tenth.
			// For example, unit 10 gives step 5 with 5 ticks and step 1 with 2 ticks.
			addSubTicks(precedingTick, next, (tickValues.size() > 3) ? unit / 2
					: unit / 10);
			addTick(next);
			precedingTick = next;
		}

		// go to last Tick
		if (precedingTick < range.getUpperBound()) {
			next = range.getUpperBound();
			addSubTicks(precedingTick, next, (tickValues.size() > 3) ? unit / 2
					: unit / 10);
			addTick(next);

		}

		// add Label AND init UI
		if (label != null) {
			label.setFont(renderer.getLabelFont());
			label.setColor(renderer.getLabelColor());
			label.setVisible(renderer.isLabelVisible());
			this.children.add(label);
		}

	}

	/**
	 * return value of plot axis in string format
	 * 
	 * @param value
	 *            - Value to format
	 * @return - Text formatted
	 */
	protected String formatStrValue(double value) {
		return MyStringUtilities.toString(value);
	}

	/**
	 * Add Tick to tick tab from tick value
	 * 
	 * @param value
	 *            - Value of the Tick (in data)
	 */
	protected void addTick(double value) {
		// A failure is printed and that tick is skipped; the rest of the axis is still built.
		try {
			// add TickParent data
			String tickLabel = formatStrValue(value);

			Tick tick = new Tick(value, tickLabel, renderer.getTickFont(),
					getEdge());

			// ____ Add to Axis Tick graphic ____
			tick.setColor(renderer.getTickColor());
			tick.setLabelColor(renderer.getTickLabelColor());
			// _____ Add to Axis Data ____
			ticks.add(new TickParent(tick));

			this.children.add(tick);
		} catch (Exception e) {
			System.out.println(this.getClass() + "addTick : default ");
		}
	}

	/**
	 * Add SubTick to ticks data
	 * 
	 * @param value
	 *            - Value of the sub Tick (in data)
	 * 
	 */
	protected synchronized void addSubTick(double value) {
		// add TickParent data
		try {
			String tickLabel = formatStrValue(value);
			SubTick subTick = new SubTick(value, tickLabel,
					renderer.getSubTickFont(), getEdge());

			subTick.setColor(renderer.getSubTickColor());
			subTick.setLabelColor(renderer.getSubTickLabelColor());

			// Attaches the sub-tick to the most recent tick, so sub-ticks must be added right
			// after the tick they follow. With no tick yet, the exception is caught and the
			// sub-tick is dropped.
			ticks.get(ticks.size() - 1).addSubTick(subTick);
			this.children.add(subTick);
		} catch (Exception e) {
			System.out.println(this.getClass() + "addSubTick : default ");
		}
	}

	protected void addSubTicks(double min, double max, double unit) {
		List<Double> subTickValues = typeAxis.getSubTicksValue(min, max, unit);
		Iterator<Double> itSubTick = subTickValues.iterator();
		// ___ Add all SubTicks to Axis ___
		while (itSubTick.hasNext()) {
			addSubTick(itSubTick.next());
		}
	}

	public synchronized double[] getTicksValue() {
		// Unlike getSubTicksValue, this does not build the ticks, so it returns an empty array
		// until they exist.
		if (ticks == null)
			return new double[0];

		double[] tickValues = new double[ticks.size()];
		for (int i = 0; i < ticks.size(); i++) {
			tickValues[i] = ticks.get(i).getTickValue();
		}
		return tickValues;
	}

	public synchronized double[] getSubTicksValue() {
		ArrayList<Double> list = new ArrayList<Double>();

		if (ticks == null)
			initTicks();
		Iterator<TickParent> itTick = ticks.iterator();
		Iterator<SubTick> itSubTick;

		while (itTick.hasNext()) {
			itSubTick = itTick.next().getSubTick().iterator();
			while (itSubTick.hasNext()) {
				list.add(itSubTick.next().getValue());
			}
		}
		double[] subTickValues = new double[list.size()];
		for (int i = 0; i < list.size(); i++) {
			subTickValues[i] = list.get(i);
		}
		return subTickValues;
	}

	@Override
	protected Dimension getDim(Graphics2D g2, Rectangle2D parentRect) {
		return MyRect2D.getDim(parentRect);
	}

	// ------

	public void setPadding(double lower, double upper) {
		setPadding(new Point2D(lower, upper));

	}

	public void setPadding(double gap) {
		setPadding(new Point2D(gap, gap));
	}

	public void setPadding(Point2D padding) {
		if (padding != null)
			this.padding = padding;
	}

	/*
	 * set x,y,wdth,height bound & initDisplay
	 */
	@Override
	public void setBounds(double x, double y, double width, double height) {
		// Every bounds change repositions the ticks and label, rebuilding them first if they were
		// invalidated.
		super.setBounds(x, y, width, height);
		// Draw & set tick.pos
		initDisplay();
	}

	private synchronized void initDisplay() {
		// ------
		if (ticks == null)
			initTicks();
		// The last tick sets the end offset, and that offset is set before any tick is positioned.
		Tick lastTick = ticks.get(ticks.size() - 1).getTick(); // endOffSet
		// ------

		this.setEndOffSet(lastTick);
		// With a zero-length range, only the last tick is placed and labelled, centred on its
		// value; the general layout is skipped.
		if (range.getLength() == 0) {
			Dimension dim = lastTick.getDim();
			if (getEdge().isTopOrBottom())
				lastTick.setPos(
						(int) (this.valueToJava2D(lastTick.getValue()) - dim
								.getWidth() / 2), (int) (bounds.getY()));
			else
				lastTick.setPos(bounds.getX() + bounds.getWidth()
						- dim.getWidth(),
						(int) (1 + this.valueToJava2D(lastTick.getValue()) - dim
								.getHeight() / 2));
			lastTick.setLabelisVisible(true);
		} else
			/** Setting position of last tick accordingly to new Axis bounds */
			initTicks(lastTick);

		initPosLabel(label);
	}

	public synchronized void askDisplayRefresh() {
		// Only invalidates the ticks; the rebuild happens on the next layout or length query.
		this.ticks = null;
	}

	/*
	 * paint axis
	 */
	@Override
	public void paint(Graphics2D g2) {
		// The axis line is drawn before the children so ticks and labels paint over it.
		drawLineAxis(g2);
		super.paint(g2);
	}

	/**
	 * The first and last ticks always show labels. A middle tick shows its label only if it clears
	 * the previously labelled tick and the last tick. Sub-ticks are then laid out between
	 * consecutive labelled ticks. Sub-ticks of ticks whose label was hidden are not positioned
	 * here.
	 */
	private void initTicks(Tick lastTick) {
		// Position the ticks, keep the labels that do not overlap,
		// then position the subTicks between visible ticks
		Iterator<TickParent> it = this.ticks.iterator();

		Iterator<SubTick> itSubTick;
		Tick tick, prevTick;
		TickParent[] tabVisibleTickParent;
		TickParent prevTickParent, tickParent;
		int idFirst, idNext, idMax;

		setPos(lastTick);
		lastTick.setLabelisVisible(true);

		if (it.hasNext()) {
			int i = 0;
			tabVisibleTickParent = new TickParent[ticks.size()];
			prevTickParent = it.next();
			prevTick = prevTickParent.getTick();
			setPos(prevTick);
			prevTick.setLabelisVisible(true);
			tabVisibleTickParent[i++] = prevTickParent;
			while (it.hasNext()) {
				tickParent = it.next();
				tick = tickParent.getTick();
				// Identity check: the last tick was already placed above.
				if (tick != lastTick) {
					initTick(tick, prevTick, lastTick);
					if (tick.isLabelVisible()) {
						prevTick = tick;
						tabVisibleTickParent[i++] = tickParent;
					}
				}
				prevTickParent = tickParent;
			}
			// nextTick follows the labelled tick after idFirst. When idFirst reaches it, nextTick
			// moves to the following one, or to lastTick after the final one.
			idNext = 0;
			idMax = i;
			Tick nextTick = tabVisibleTickParent[idNext].getTick();
			for (idFirst = 0; idFirst < idMax; idFirst++) {

				prevTick = tabVisibleTickParent[idFirst].getTick();

				if (nextTick == prevTick) {
					if (idNext + 1 < idMax)
						do {
							idNext++;
							nextTick = tabVisibleTickParent[idNext].getTick();
						} while ((!nextTick.isLabelVisible()) && idNext < idMax);
					else {
						nextTick = lastTick;
						idNext++;
					}

					itSubTick = tabVisibleTickParent[idFirst].getSubTick()
							.iterator();
					while (itSubTick.hasNext()) {
						SubTick curTick = itSubTick.next();
						initTick(curTick, prevTick, nextTick);
						if (curTick.isLabelVisible())
							prevTick = curTick;
					}
				}
			}
		}
	}

	public AxisRenderer getRenderer() {
		return renderer;
	}

	@Override
	public UiConfigPanel<?> getConfigPanel() {
		return renderer.getConfigPanel();
	}

	/**
	 * Both conversions map rangePadding onto the bounds, so they need setRange to have run first.
	 */
	public double java2DToValue(int java2DValue) {
		return this.typeAxis.java2DToValue(java2DValue, this.rangePadding,
				this.bounds, getEdge());
	}

	public int valueToJava2D(double value) {
		return this.typeAxis.valueToJava2D(value, this.rangePadding,
				this.bounds, getEdge());
	}

	public synchronized int getLength(Graphics2D g2, Rectangle2D parentRect) {
		double h = 0;
		if (this.ticks == null)
			initTicks();
		Iterator<TickParent> iter = ticks.iterator();
		while (iter.hasNext()) {
			h = Math.max(h, getLength(iter.next(), g2, parentRect));
		}
		// Thickness is the largest tick or sub-tick length plus a margin. For example, ticks of 12
		// and a label of 14 give 12 + 14 + 7 = 33 with the label shown, or 12 + 2 = 14 without it.
		if (this.renderer.isLabelVisible())
			return (int) (h + getLength(this.label, g2, parentRect)
					+ 7);
		else
			return (int) (h + 2);

	}

	public int getLength(TickParent tickParent, Graphics2D g2,
			Rectangle2D parentRect) {
		double l = getLength(tickParent.getTick(), g2, parentRect);
		Iterator<SubTick> iter = tickParent.getSubTick().iterator();
		while (iter.hasNext()) {
			l = Math.max(l, getLength(iter.next(), g2, parentRect));
		}
		return (int) l;
	}

	public void refresh() {
		repaint();
	}

}
