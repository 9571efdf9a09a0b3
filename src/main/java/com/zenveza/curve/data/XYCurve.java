/*
 * Holds a curve of (x, y) points in an OrderList and builds derived curves from it. Two cached
 * ranges sit beside the list: xRange and yRange are computed lazily by initXRange and initRange,
 * and razRanges sets both back to null after changes to the points. Arithmetic and math functions
 * pair values by index and put the results in a fresh curve from getNew. Curve-to-curve add, sub,
 * mult and div first resample both curves linearly onto the overlap of their x ranges. addMax and
 * addMin merge another curve into this one point by point.
 */
package com.zenveza.curve.data;

import com.zenveza.Range;
import com.zenveza.curve.data.point.AbstractXYPoint;
import com.zenveza.filterProcess.interpolator.curve.InterpolationParameters;
import com.zenveza.filterProcess.interpolator.curve.InterpolationUtility;
import com.zenveza.group.Series;
import com.zenveza.group.list.order.OrderList;
import com.zenveza.number.MyNumber;
import com.zenveza.number.Numeric;
import com.zenveza.number.ValueReader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * C is the concrete curve type, so derived curves come back typed; P is the point type and T is
 * the numeric type of the Y values.
 */
public abstract class XYCurve<C extends XYCurve<C, P, T>, P extends AbstractXYPoint<P, T>, 
		T extends Numeric<T>> extends Curve<C, T> {

    /**
     * Backing store of points; get, getX and getY index into it by position.
     */
    protected OrderList<P, ?> data;
    /**
     * A null cache means the range must be recomputed; getXrange and getYrange both recompute when
     * either of the two caches is null.
     */
    protected Range xRange;
    protected Range yRange;
    /**
     * Only isFrequencyXaxis reads this unit, to decide whether the x axis is in hertz.
     */
    protected String xUnity;
    protected String yUnity;
    /**
     * Capacity limit. addItem enforces it by dropping the first item, while setMaximumItemCount
     * trims from the end.
     */
    protected int maximumItemCount = Integer.MAX_VALUE;

	public XYCurve(final String name, final OrderList<P, ?> list, final String xUnity, final String yUnity) {
		super(name);
		this.data = list;

		this.xRange = null;
		this.yRange = null;
		
		this.xUnity = xUnity;
		this.yUnity = yUnity;
	}


	public XYCurve(final String name, final OrderList<P, ?> list) {
		this(name, list, null, null);
	}
	
	/**
	 * Subclasses build their own point type; indexOf(double) also uses this to make a lookup
	 * probe.
	 */
	public abstract P getNewPt(final double x, final T y);
	
	public abstract P getNewPt(final double x, final double y);
	
	/**
	 * Returns an empty curve of the concrete type; each derived-curve method and createCopy fill
	 * such a curve.
	 */
	public abstract C getNew(final String name);
	
	@Override
	public int getCount() {
		return this.data.length();
	}
	
	public String getXUnity() {
		return this.xUnity;
	}
	
	public void setXUnity(final String unity) {
		this.xUnity = unity;
	}
	
	public String getYUnity() {
		return this.yUnity;
	}
	
	public void setYUnity(final String unity) {
		this.yUnity = unity;
	}
	
	public int getMaximumItemCount() {
		return this.maximumItemCount;
	}

	/**
	 * Shrinks from the tail by removing the last index until the count fits: with 10 points and
	 * maximum 7, indices 9, 8 and 7 are removed in that order.
	 */
	public void setMaximumItemCount(final int maximum) {
		maximumItemCount = maximum;
		while (this.data.length() > maximum) {
			this.data.remove(getCount() - 1);
		}
		razRanges();
	}

	public Iterator<P> iterator() {
		return this.data.iterator();
	}

	/**
	 * An out-of-range index returns null rather than throwing; getItemNearX and getItemAfterX pass
	 * that null on to their callers.
	 */
	@Override
	public P get(final int idItem) {
		if (idItem >= 0 && idItem < getCount()) {
			return this.data.getItem(idItem);
		}
		return null;
	}

	/**
	 * An out-of-range index yields 0, which cannot be told apart from a real x of 0.
	 */
	@Override
	public double getX(final int id) {
		if (id >= 0 && id < getCount()) {
			return this.data.getItem(id).getX();
		}
		return 0.;
	}

	@Override
	public double[] getXVector() {
		final double[] Xaxis = new double[getCount()];
		for (int i = 0; i < Xaxis.length; i++) {
			Xaxis[i] = this.data.getItem(i).getX();
		}
		return Xaxis;
	}

	/**
	 * Compares the first gap with the total span rather than checking every gap. For x = 0, 2, 4,
	 * 6 the span is 6 and dx is 2, and 6 / 2 + 1 = 4 equals the count, so it returns true. The
	 * equality is exact, so steps that are not exactly representable can give false.
	 */
	public boolean isXaxisLinear() {
		final int nbPts = getCount();
		if (nbPts < 2)
			return true;
		final Range range = getXrange();
		final double dx = Math.abs(get(1).getX() - range.getLowerBound());
		if (nbPts == range.getLength() / dx + 1.) {
			return true;
		}
		return false;
	}
	
	/**
	 * When a unit is set, the answer rests only on whether it contains "hz" in any case. Without a
	 * unit, it falls back on the range: true if the upper bound reaches 1e6 or the lower bound is
	 * at least 1.
	 */
	public boolean isFrequencyXaxis() {
		if (this.xUnity != null) {
			return this.xUnity.toLowerCase().contains("hz");
		}
		// getXrange returns null for an empty curve, because initXRange then builds no range.
		if (getXrange() == null) {
			return false;
		}
		if (getXrange().getUpperBound() >= 1e6) {
			return true;
		}
		if (getXrange().getLowerBound() >= 1.) {
			return true;
		}
		return false;
	}
	
	/**
	 * initXRange sets only xRange, so while yRange stays null each call recomputes the x range
	 * until getYrange has filled both caches.
	 */
	@Override
	public Range getXrange() {
		if (this.xRange == null || this.yRange == null) {
			initXRange();
		}
		return this.xRange;
	}

	@Override
	public T getY(final int id) {
		if (id >= 0 && id < getCount()) {
			return this.data.getItem(id).getY();
		}
		return null;
	}

	/**
	 * The result is interpolated between stored points by InterpolationUtility rather than looked
	 * up, so x need not match a stored point.
	 */
	@Override
	public T getY(final double x) {
		return (T) InterpolationUtility.interpol(this, x);
	}
	
	/**
	 * Hook used by both getData variants to turn a Y value into a double; subclasses can override
	 * it to change the exported values.
	 */
	protected double getYValue(final T n) {
		return n.doubleValue();
	}

	/**
	 * The reader is only used when the caches are empty. While they are valid, a call with a
	 * different reader returns the range computed with the earlier reader.
	 */
	@Override
	public Range getYrange(final ValueReader reader) {
		if (this.xRange == null || this.yRange == null) {
			initRange(reader);
		}
		return this.yRange;
	}

	/**
	 * Called after changes to the point list so the next range query rebuilds both caches.
	 */
	protected void razRanges() {
		this.xRange = null;
		this.yRange = null;
	}

	@Override
	public double[] getYVectorD() {
		final double[] Yvector = new double[getCount()];
		for (int i = 0; i < Yvector.length; i++) {
			Yvector[i] = this.data.getItem(i).getY().doubleValue();
		}
		return Yvector;
	}

	/**
	 * Unlike getYVectorD, which calls doubleValue directly, each Y goes through the caller's
	 * reader.
	 */
	@Override
	public double[] getYVector(final ValueReader reader) {
		final double[] Yvector = new double[getCount()];
		for (int i = 0; i < Yvector.length; i++) {
			Yvector[i] = reader.getValue(this.data.getItem(i).getY());
		}
		return Yvector;
	}

	@Override
	public double[][] getVector(final ValueReader reader) {
		final double[][] vector = new double[2][getCount()];
		for (int i = 0; i < vector[0].length; i++) {
			final P item = this.data.getItem(i);
			vector[0][i] = item.getX();
			vector[1][i] = reader.getValue(item.getY());
		}
		return vector;
	}

	@Override
	public P getItemNearX(final double value) {
		return get(getItemIdNearX(value));
	}
	
	/**
	 * getItemIdNearX is only consulted when the curve has points; an empty curve gives null
	 * directly.
	 */
	@Override
	public AbstractXYPoint<?, ?> getItemAfterX(double value) {
		if (getCount() > 0) {
			return get(getItemIdAfterX(value));
		}
		return null;
	}

	@Override
	public boolean addItem(final double x, final T y) {
		final P pt = getNewPt(x, y);
		return addItem(pt);
	}

	@Override
	public boolean addItem(final double x, final double y) {
		final P pt = getNewPt(x, y);
		return addItem(pt);
	}
	
	public abstract boolean addItem(final double x, final MyNumber<?> y);

	/**
	 * A negative index from addElt means the list did not take the point; the method then returns
	 * false and leaves the caches untouched.
	 */
	public boolean addItem(final P pt) {
		if (pt == null) {
			throw new IllegalArgumentException("XYCurve : Null 'pt' argument.");
		}
		if (this.data.addElt(pt) >= 0) {
			// Going over the cap drops index 0: with maximum 3 and three points, adding a fourth
			// leaves three.
			if (getCount() > this.maximumItemCount) {
				delFirstItem();
			}
			razRanges();
			return true;
		}
		return false;
	}

	/**
	 * Stops at the shorter of the two inputs; surplus x values or list entries are ignored.
	 */
	public void addItem(final double[] x, final ArrayList<T> y) {
		int i = 0;
		final Iterator<T> iter = y.iterator();
		while (iter.hasNext() && i < x.length) {
			addItem(x[i++], iter.next());
		}
	}

	/**
	 * Only the first min(x.length, y.length) pairs are added.
	 */
	public void addItem(final double[] x, final T[] y) {
		final int l = Math.min(x.length, y.length);
		for (int i = 0; i < l; i++) {
			addItem(x[i], y[i]);
		}
	}

	public void addItem(final double[] x, final double[] y) {
		final int l = Math.min(x.length, y.length);
		for (int i = 0; i < l; i++) {
			addItem(x[i], y[i]);
		}
	}

	@Override
	public boolean delFirstItem() {
		razRanges();
		return this.data.delFirstItem();
	}

	@Override
	public boolean delLastItem() {
		razRanges();
		return this.data.delLastItem();
	}

	/**
	 * Removes at index start end - start + 1 times, relying on each removal moving the next item
	 * into start. For example, start 2 and end 4 removes the three items first found at 2, 3 and
	 * 4.
	 */
	public void delItem(final int start, final int end) {
		for (int i = start; i <= end; i++) {
			this.data.remove(start);
		}
		razRanges();
	}

	public P delItem(final int idItem) {
		final P result = this.data.remove(idItem);
		razRanges();
		return result;
	}

	/**
	 * Finds the index through indexOf(double), which looks up a probe point built with y = 0.
	 */
	public P delItem(final double x) {
		return delItem(indexOf(x));
	}

	/**
	 * Ranges are reset even when the curve was already empty.
	 */
	public void clear() {
		if (getCount() > 0) {
			this.data.removeAll();
		}
		razRanges();
	}


	/**
	 * Runs in two phases. The first loop seeds each range from the first non-NaN coordinate; the
	 * second loop expands without filtering NaN. For points (NaN,1), (2,NaN), (3,5): the first
	 * point seeds y to [1,1], the second seeds x to [2,2], and the third widens them to x [2,3]
	 * and y [1,5]. An empty curve leaves the caches as they were.
	 */
	@Override
	public synchronized void initRange(final ValueReader reader) {
		P pt;
		double x;
		double y;
		final Iterator<P> it = iterator();
		if (it.hasNext()) {
			razRanges();
			// seed both ranges from the first non-NaN coordinates
			do {
				pt = it.next();
				x = pt.getX();
				y = pt.getY(reader);
				
				if (!Double.isNaN(x)) {
					if (this.xRange == null) {
						this.xRange = new Range(x, x);
					}
					else {
						this.xRange.expandToInclude(x);
					}
				}
				
				if (!Double.isNaN(y)) {
					if (this.yRange == null) {
						this.yRange = new Range(y, y);
					}
					else {
						this.yRange.expandToInclude(y);
					}
				}
				
			} while ((this.xRange == null || this.yRange == null) && it.hasNext());
			while (it.hasNext()) {
				pt = it.next();
				this.xRange.expandToInclude(pt.getX());
				this.yRange.expandToInclude(pt.getY(reader));
			}
		}
	}


	/**
	 * Unlike initRange, NaN is not skipped: the first point seeds the range whatever its x is.
	 * Both methods synchronize on the curve.
	 */
	public synchronized void initXRange() {
		P pt;
		double xMin;
		double xMax;
		final Iterator<P> it = iterator();
		if (it.hasNext()) {
			pt = it.next();
			xMin = pt.getX();
			xMax = pt.getX();
			this.xRange = new Range(xMin, xMax);
			while (it.hasNext()) {
				pt = it.next();
				this.xRange.expandToInclude(pt.getX());
			}
		}
	}

	/**
	 * Only yRange is cleared, since x is unchanged. An index past the end makes get return null,
	 * and the setY call then throws a NullPointerException.
	 */
	public void update(final int idItem, final T y) {
		if (idItem < 0)
			throw new RuntimeException("No observation for id = " + idItem);
		final P pt = get(idItem);
		pt.setY(y);

		// Clearing yRange alone still makes the next getXrange call recompute the x range, because
		// that method checks both caches.
		this.yRange = null;
	}

	public void update(final double x, final T y) {
		update(indexOf(x), y);
	}

	public int indexOf(final P pt) {
		return this.data.indexOf(pt);
	}

	/**
	 * The probe has y = 0, so the match depends on how the OrderList compares points.
	 */
	public int indexOf(final double x) {
		return indexOf(getNewPt(x, 0.));
	}
	
	@Override
	public double doubleValue() {
		return getSumY().doubleValue();
	}
	
	@Override
	public double getAbs() {
		return getSumY().getAbs();
	}
	
	/**
	 * Folds with T.add starting from the first Y, so no zero value of T is needed. For Y values 1,
	 * 2 and 3 the result is 1 + 2 + 3 = 6.
	 */
	public T getSumY() {
		if (getCount() > 0) {
			T v = getY(0);
			for (int j = 1; j < getCount(); j++) {
				v = v.add(getY(j));
			}
			return v;
		}
		else {
			return null;
		}
	}
	
	/**
	 * Both curves are resampled linearly onto the intersection of their x ranges, using the larger
	 * of their point counts inside that range. If this curve has 6 points in [5,10] and c2 has 2,
	 * both are resampled to 6 points over [5,10].
	 */
	@Override
	public C add(final Curve c2) {
		final String name = new StringBuilder().append("add(").append(getName()).append(", ").append(c2.getName()).append(")").toString();
		final Range xRange = Range.intersection(getXrange(), c2.getXrange());
		final int nbPts = Math.max(getCount(xRange), c2.getCount(xRange));
		final Curve c1i = InterpolationUtility.interpol(this, nbPts, xRange, InterpolationParameters.INTERPOLATION_MODE.LINEAR);
		final Curve c2i = InterpolationUtility.interpol(c2, nbPts, xRange, InterpolationParameters.INTERPOLATION_MODE.LINEAR);
		final C cOut = getNew(name);
		// If one resampled curve is empty, the result is a copy of the other; sub, mult and div
		// have no such fallback.
		if (c1i.getCount() < 1) {
			for (int j = 0; j < c2i.getCount(); j++) {
				cOut.addItem(c2i.getX(j), (T) c2i.getY(j));
			}
			return cOut;
		}
		if (c2i.getCount() < 1) {
			for (int j = 0; j < c1i.getCount(); j++) {
				cOut.addItem(c1i.getX(j), (T) c1i.getY(j));
			}
			return cOut;
		}
		// Index j pairs the two curves, because both were resampled with the same count over the
		// same range.
		for (int j = 0; j < c1i.getCount(); j++) {
			cOut.addItem(c1i.getX(j), (T) c1i.getY(j).add(c2i.getY(j)));
		}
		return cOut;
	}

	/**
	 * Pairs by index with no interpolation, so the array must match the point count exactly.
	 */
	@Override
	public C add(final double[] c2) {
		if (getCount() != c2.length) {
			throw new IllegalArgumentException("curve length must be have the same of length of parameter.");
		}
		final String name = new StringBuilder().append("add(").append(getName()).append(", vect)").toString();
		final C cOut = getNew(name);
		for (int j = 0; j < getCount(); j++) {
			cOut.addItem(getX(j), getY(j).add(c2[j]));
		}
		return cOut;
	}

	/**
	 * Same resampling as add; the loop runs over c1i's count and reads c2i at the same index.
	 */
	@Override
	public C sub(final Curve c2) {
		final String name = new StringBuilder().append("sub(").append(getName()).append(", ").append(c2.getName()).append(")").toString();
		final Range xRange = Range.intersection(getXrange(), c2.getXrange());
		final int nbPts = Math.max(getCount(xRange), c2.getCount(xRange));
		final Curve c1i = InterpolationUtility.interpol(this, nbPts, xRange, InterpolationParameters.INTERPOLATION_MODE.LINEAR);
		final Curve c2i = InterpolationUtility.interpol(c2, nbPts, xRange, InterpolationParameters.INTERPOLATION_MODE.LINEAR);
		final C cOut = getNew(name);
		for (int j = 0; j < c1i.getCount(); j++) {
			final T v1 = (T) c1i.getY(j);
			final T v2 = (T) c2i.getY(j);
			cOut.addItem(c1i.getX(j), v1.sub(v2));
		}
		return cOut;
	}

	@Override
	public C sub(final double[] c2) {
		if (getCount() != c2.length) {
			throw new IllegalArgumentException("curve length must be have the same of length of parameter.");
		}
		final String name = new StringBuilder().append("sub(").append(getName()).append(", vect)").toString();
		final C cOut = getNew(name);
		for (int j = 0; j < getCount(); j++) {
			cOut.addItem(getX(j), getY(j).sub(c2[j]));
		}
		return cOut;
	}

	/**
	 * Resamples like add and multiplies the paired Y values index by index.
	 */
	@Override
	public C mult(final Curve c2) {
		final String name = new StringBuilder().append("mult(").append(getName()).append(", ").append(c2.getName()).append(")").toString();
		final Range xRange = Range.intersection(getXrange(), c2.getXrange());
		final int nbPts = Math.max(getCount(xRange), c2.getCount(xRange));
		final Curve c1i = InterpolationUtility.interpol(this, nbPts, xRange, InterpolationParameters.INTERPOLATION_MODE.LINEAR);
		final Curve c2i = InterpolationUtility.interpol(c2, nbPts, xRange, InterpolationParameters.INTERPOLATION_MODE.LINEAR);
		final C cOut = getNew(name);
		for (int j = 0; j < c1i.getCount(); j++) {
			cOut.addItem(c1i.getX(j), (T) c1i.getY(j).mult(c2i.getY(j)));
		}
		return cOut;
	}

	@Override
	public C mult(final double[] c2) {
		if (getCount() != c2.length) {
			throw new IllegalArgumentException("curve length must be have the same of length of parameter.");
		}
		final String name = new StringBuilder().append("mult(").append(getName()).append(", vect)").toString();
		final C cOut = getNew(name);
		for (int j = 0; j < getCount(); j++) {
			cOut.addItem(getX(j), getY(j).mult(c2[j]));
		}
		return cOut;
	}

	/**
	 * Resamples like add; each quotient comes from T.div, so division by zero follows the rules of
	 * T.
	 */
	@Override
	public C div(final Curve c2) {
		final String name = new StringBuilder().append("div(").append(getName()).append(", ").append(c2.getName()).append(")").toString();
		final Range xRange = Range.intersection(getXrange(), c2.getXrange());
		final int nbPts = Math.max(getCount(xRange), c2.getCount(xRange));
		final Curve c1i = InterpolationUtility.interpol(this, nbPts, xRange, InterpolationParameters.INTERPOLATION_MODE.LINEAR);
		final Curve c2i = InterpolationUtility.interpol(c2, nbPts, xRange, InterpolationParameters.INTERPOLATION_MODE.LINEAR);
		final C cOut = getNew(name);
		for (int j = 0; j < c1i.getCount(); j++) {
			cOut.addItem(c1i.getX(j), (T) c1i.getY(j).div(c2i.getY(j)));
		}
		return cOut;
	}

	@Override
	public C div(final double[] c2) {
		if (getCount() != c2.length) {
			throw new IllegalArgumentException("curve length must be have the same of length of parameter.");
		}
		final String name = new StringBuilder().append("div(").append(getName()).append(", vect)").toString();
		final C cOut = getNew(name);
		for (int j = 0; j < getCount(); j++) {
			cOut.addItem(getX(j), getY(j).div(c2[j]));
		}
		return cOut;
	}

	/**
	 * The x values are kept and only Y is transformed; the element-wise math functions below
	 * follow the same pattern.
	 */
	@Override
	public C getNeg() {
		final String name = new StringBuilder().append("neg(").append(getName()).append(")").toString();
		final C cOut = getNew(name);
		for (int j = 0; j < getCount(); j++) {
			cOut.addItem(getX(j), getY(j).getNeg());
		}
		return cOut;
	}

	@Override
	public C getInv() {
		final String name = new StringBuilder().append("inv(").append(getName()).append(")").toString();
		final C cOut = getNew(name);
		for (int j = 0; j < getCount(); j++) {
			cOut.addItem(getX(j), getY(j).getInv());
		}
		return cOut;
	}

	@Override
	public C cos() {
		final String name = new StringBuilder().append("cos(").append(getName()).append(")").toString();
		final C cOut = getNew(name);
		for (int j = 0; j < getCount(); j++) {
			cOut.addItem(getX(j), getY(j).cos());
		}
		return cOut;
	}

	@Override
	public C sin() {
		final String name = new StringBuilder().append("sin(").append(getName()).append(")").toString();
		final C cOut = getNew(name);
		for (int j = 0; j < getCount(); j++) {
			cOut.addItem(getX(j), getY(j).sin());
		}
		return cOut;
	}

	@Override
	public C tan() {
		final String name = new StringBuilder().append("tan(").append(getName()).append(")").toString();
		final C cOut = getNew(name);
		for (int j = 0; j < getCount(); j++) {
			cOut.addItem(getX(j), getY(j).tan());
		}
		return cOut;
	}

	@Override
	public C tanh() {
		final String name = new StringBuilder().append("tanh(").append(getName()).append(")").toString();
		final C cOut = getNew(name);
		for (int j = 0; j < getCount(); j++) {
			cOut.addItem(getX(j), getY(j).tanh());
		}
		return cOut;
	}

	@Override
	public C cot() {
		final String name = new StringBuilder().append("cot(").append(getName()).append(")").toString();
		final C cOut = getNew(name);
		for (int j = 0; j < getCount(); j++) {
			cOut.addItem(getX(j), getY(j).cot());
		}
		return cOut;
	}

	@Override
	public C coth() {
		final String name = new StringBuilder().append("coth(").append(getName()).append(")").toString();
		final C cOut = getNew(name);
		for (int j = 0; j < getCount(); j++) {
			cOut.addItem(getX(j), getY(j).coth());
		}
		return cOut;
	}

	@Override
	public C exp() {
		final String name = new StringBuilder().append("exp(").append(getName()).append(")").toString();
		final C cOut = getNew(name);
		for (int j = 0; j < getCount(); j++) {
			cOut.addItem(getX(j), getY(j).exp());
		}
		return cOut;
	}

	@Override
	public C log10() {
		final String name = new StringBuilder().append("log10(").append(getName()).append(")").toString();
		final C cOut = getNew(name);
		for (int j = 0; j < getCount(); j++) {
			cOut.addItem(getX(j), getY(j).log10());
		}
		return cOut;
	}

	@Override
	public C ln() {
		final String name = new StringBuilder().append("ln(").append(getName()).append(")").toString();
		final C cOut = getNew(name);
		for (int j = 0; j < getCount(); j++) {
			cOut.addItem(getX(j), getY(j).ln());
		}
		return cOut;
	}

	@Override
	public C square() {
		final String name = new StringBuilder().append("square(").append(getName()).append(")").toString();
		final C cOut = getNew(name);
		for (int j = 0; j < getCount(); j++) {
			cOut.addItem(getX(j), getY(j).square());
		}
		return cOut;
	}

	@Override
	public C sqrt() {
		final String name = new StringBuilder().append("sqrt(").append(getName()).append(")").toString();
		final C cOut = getNew(name);
		for (int j = 0; j < getCount(); j++) {
			cOut.addItem(getX(j), getY(j).sqrt());
		}
		return cOut;
	}

	@Override
	public C acos() {
		final String name = new StringBuilder().append("acos(").append(getName()).append(")").toString();
		final C cOut = getNew(name);
		for (int j = 0; j < getCount(); j++) {
			cOut.addItem(getX(j), getY(j).acos());
		}
		return cOut;
	}

	@Override
	public C asin() {
		final String name = new StringBuilder().append("asin(").append(getName()).append(")").toString();
		final C cOut = getNew(name);
		for (int j = 0; j < getCount(); j++) {
			cOut.addItem(getX(j), getY(j).asin());
		}
		return cOut;
	}

	@Override
	public C atan() {
		final String name = new StringBuilder().append("atan(").append(getName()).append(")").toString();
		final C cOut = getNew(name);
		for (int j = 0; j < getCount(); j++) {
			cOut.addItem(getX(j), getY(j).atan());
		}
		return cOut;
	}

	/**
	 * Requires the same point count and equal x ranges, where Objects.equals also treats two null
	 * ranges as equal. Only the range bounds are compared, not each x, before pairing by index.
	 */
	@Override
	public C atan2(final C c) {
		if (c.getCount() != getCount()) {
			throw new IllegalArgumentException("XYCurve.atan2: both curve must be have the same number of element.");
		}
		if (!Objects.equals(c.getXrange(), getXrange())) {
			throw new IllegalArgumentException("XYCurve.atan2: both curve must be have the same X range.");
		}
		final String name = new StringBuilder().append("atan2(").append(getName()).append(")").toString();
		final C cOut = getNew(name);
		for (int j = 0; j < getCount(); j++) {
			cOut.addItem(getX(j), getY(j).atan2(c.getY(j)));
		}
		return cOut;
	}

	@Override
	public C atan2(final double d) {
		final String name = new StringBuilder().append("atan2(").append(getName()).append(")").toString();
		final C cOut = getNew(name);
		for (int j = 0; j < getCount(); j++) {
			cOut.addItem(getX(j), getY(j).atan2(d));
		}
		return cOut;
	}

	@Override
	public C sinh() {
		final String name = new StringBuilder().append("sinh(").append(getName()).append(")").toString();
		final C cOut = getNew(name);
		for (int j = 0; j < getCount(); j++) {
			cOut.addItem(getX(j), getY(j).sinh());
		}
		return cOut;
	}

	@Override
	public C cosh() {
		final String name = new StringBuilder().append("cosh(").append(getName()).append(")").toString();
		final C cOut = getNew(name);
		for (int j = 0; j < getCount(); j++) {
			cOut.addItem(getX(j), getY(j).cosh());
		}
		return cOut;
	}

	/**
	 * The scalar variants put the operand into the derived name; div writes "//" as its separator.
	 */
	@Override
	public C add(final double d) {
		final String name = new StringBuilder().append("(").append(getName()).append("+").append(d).append(")").toString();
		final C cOut = getNew(name);
		for (int j = 0; j < getCount(); j++) {
			cOut.addItem(getX(j), getY(j).add(d));
		}
		return cOut;
	}

	@Override
	public C sub(final double d) {
		final String name = new StringBuilder().append("(").append(getName()).append("-").append(d).append(")").toString();
		final C cOut = getNew(name);
		for (int j = 0; j < getCount(); j++) {
			cOut.addItem(getX(j), getY(j).sub(d));
		}
		return cOut;
	}

	@Override
	public C mult(final double d) {
		final String name = new StringBuilder().append("(").append(getName()).append("*").append(d).append(")").toString();
		final C cOut = getNew(name);
		for (int j = 0; j < getCount(); j++) {
			cOut.addItem(getX(j), getY(j).mult(d));
		}
		return cOut;
	}

	@Override
	public C div(final double d) {
		final String name = new StringBuilder().append("(").append(getName()).append("//").append(d).append(")").toString();
		final C cOut = getNew(name);
		for (int j = 0; j < getCount(); j++) {
			cOut.addItem(getX(j), getY(j).div(d));
		}
		return cOut;
	}

	@Override
	public C pow(final double exponent) {
		final String name = new StringBuilder().append("pow(").append(getName()).append(",").append(exponent).append(")").toString();
		final C cOut = getNew(name);
		for (int j = 0; j < getCount(); j++) {
			cOut.addItem(getX(j), getY(j).pow(exponent));
		}
		return cOut;
	}

	/**
	 * The comparisons use getAbs of the summed Y values, not a point-by-point comparison.
	 */
	@Override
	public boolean isGreater(final C c) {
		if (getAbs() > c.getAbs())
			return true;
		return false;
	}

	@Override
	public boolean isGreaterEqual(final C c) {
		if (getAbs() >= c.getAbs())
			return true;
		return false;
	}

	@Override
	public boolean isLower(final C c) {
		if (getAbs() < c.getAbs())
			return true;
		return false;
	}

	@Override
	public boolean isLowerEqual(final C c) {
		if (getAbs() <= c.getAbs())
			return true;
		return false;
	}
	
	/**
	 * Tests getAbs of the summed Y values against 0, so a non-empty curve whose sum has zero
	 * magnitude also counts.
	 */
	@Override
	public boolean IsNull() {
		if (getAbs() == 0.)
			return true;
		return false;
	}

	@Override
	public boolean isNaN() {
		return Double.isNaN(getAbs());
	}

	/**
	 * Keeps each x and replaces each Y with that value's own zero; getOne does the same with one.
	 */
	@Override
	public C getZero() {
		final String name = "zero()";
		final C cOut = getNew(name);
		for (int j = 0; j < getCount(); j++) {
			cOut.addItem(getX(j), getY(j).getZero());
		}
		return cOut;
	}

	@Override
	public C getOne() {
		final String name = "One()";
		final C cOut = getNew(name);
		for (int j = 0; j < getCount(); j++) {
			cOut.addItem(getX(j), getY(j).getOne());
		}
		return cOut;
	}
	
	/**
	 * For each incoming point, the nearest existing index is checked. With an exact x match, the
	 * larger Y (compared as doubles) is kept in place; otherwise the point is added. This curve
	 * with (1,5) merged with (1,7) and (2,3) ends up with (1,7) and (2,3).
	 */
	public void addMax(final C c) {
		if (c != null) {
			final Iterator<P> it = c.iterator();
			while (it.hasNext()) {
				final P newPt = it.next();
				final int id = getItemIdNearX(newPt.getX());
				if (id >= 0 && id < getCount()) {
					final P pt = get(id);
					if (newPt.getX() == pt.getX()) {
						if (((Numeric) newPt.getY()).doubleValue() > ((Numeric) pt.getY()).doubleValue()) {
							pt.setY(newPt.getY());
							razRanges();
						}
					}
					else {
						// The incoming point object is passed to addItem without clone, unlike
						// createCopy, and the cap may drop the first item.
						addItem(newPt);
					}
				}
				else {
					addItem(newPt);
				}
			}
		}
	}
	
	/**
	 * Mirror of addMax: on an exact x match, the smaller Y replaces the stored one.
	 */
	public void addMin(final C c) {
		if (c != null) {
			final Iterator<P> it = c.iterator();
			while (it.hasNext()) {
				final P newPt = it.next();
				final int id = getItemIdNearX(newPt.getX());
				if (id >= 0 && id < getCount()) {
					final P pt = get(id);
					if (newPt.getX() == pt.getX()) {
						if (((Numeric) newPt.getY()).doubleValue() < ((Numeric) pt.getY()).doubleValue()) {
							pt.setY(newPt.getY());
							razRanges();
						}
					}
					else {
						addItem(newPt);
					}
				}
				else {
					addItem(newPt);
				}
			}
		}
	}

	/**
	 * Column layout: row 0 holds the x values and row 1 holds the Y values, converted through
	 * getYValue.
	 */
	public double[][] getData() {
		final int ptCount = getCount();
		final double[][] result = new double[2][ptCount];
		for (int i = 0; i < ptCount; i++) {
			final P pt = get(i);
			result[0][i] = pt.getX();
			result[1][i] = getYValue(pt.getY());
		}
		return result;
	}

	/**
	 * Row layout, the opposite of getData(): each row is {x, y}, and a point appears only when
	 * both ranges contain it.
	 */
	public double[][] getData(final Range xRange, final Range yRange) {
		final List<Double> X = new ArrayList<Double>();
		final List<Double> Y = new ArrayList<Double>();
		for (int i = 0; i < getCount(); i++) {
			final P pt = get(i);
			if (xRange.contains(pt.getX()) && yRange.contains(getYValue(pt.getY()))) {
				X.add(pt.getX());
				Y.add(getYValue(pt.getY()));
			}
		}

		// X and Y always grow together, so the minimum is simply their common size.
		final double[][] result = new double[Math.min(X.size(), Y.size())][2];
		for (int i = 0; i < result.length; i++) {
			result[i][0] = X.get(i);
			result[i][1] = Y.get(i);
		}
		return result;
	}


	/**
	 * On an empty curve, end is -1 and start 0 is not below the count, so an empty copy is
	 * returned.
	 */
	@Override
	public C clone() {
		return createCopy(0, getCount() - 1);
	}

	/**
	 * Indices are inclusive and each point is cloned. If start or end is not below the count, the
	 * copy keeps the name but has no points.
	 */
	public C createCopy(final int start, final int end) {
		final C copy = getNew(getName());
		if (getCount() > start && getCount() > end) {
			for (int id = start; id <= end; id++) {
				final P pt = get(id).clone();
				copy.addItem(pt);
			}
		}
		return copy;
	}

	/**
	 * The cast to C is unchecked; the instanceof test only establishes Series.
	 */
	@Override
	public boolean isSame(final Object obj) {
		if (!super.isSame(obj)) {
			return false;
		}
		if (!(obj instanceof Series)) {
			return false;
		}
		return isSame((C) obj);
	}

	/**
	 * Compares the cap, the cached ranges and the point list. Cached ranges take part, so curves
	 * with equal points can differ when only one has computed its ranges. When this.xRange is
	 * null, only this.yRange is checked, not the other curve's caches.
	 */
	private boolean isSame(final C obj) {

		if (this.maximumItemCount != obj.maximumItemCount) {
			return false;
		}
		if (this.xRange == null) {
			if (this.yRange != null) {
				return false;
			}
		}
		else {
			if (!xRange.equals(obj.xRange)) {
				return false;
			}
			if (!Objects.equals(this.yRange, obj.yRange)) {
				return false;
			}
		}
		return this.data.equals(obj.data);
	}

	/**
	 * Hashes at most three sample points (first, last and middle) plus the cap. With 5 points,
	 * indices 0, 4 and 2 are used; with 2 points, indices 0 and 1.
	 */
	@Override
	public int hashCode() {
		int result = super.hashCode();
		final int count = getCount();
		if (count > 0) {
			P pt = get(0);
			result = 29 * result + pt.hashCode();
		}
		if (count > 1) {
			P pt = get(count - 1);
			result = 29 * result + pt.hashCode();
		}
		if (count > 2) {
			P pt = get(count / 2);
			result = 29 * result + pt.hashCode();
		}

		result = 29 * result + this.maximumItemCount;
		return result;
	}
	
	@Override
	public String toString() {
		return super.toString();
	}

}
