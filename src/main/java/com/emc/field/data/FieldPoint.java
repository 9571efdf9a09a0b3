/*
 * Holds a 3D point together with a list of complex values, one per frequency index, plus a min/max
 * tracker over those values. Mutators add, insert or replace values through getValues() and then
 * tell the tracker what changed: appends and inserts update it with the new index, and
 * replacements make it rebuild fully. Derived points from addFields, subFields, divFields and the
 * normalised variants copy only the coordinates and pair values index by index up to the shorter
 * list. Static helpers collect one frequency from neighbour points, weighted by each neighbour's
 * distance, and hand them to StatUtility.
 */
package com.emc.field.data;

import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.geom3D.Vector3D;
import com.zenveza.number.Complex;
import com.zenveza.number.ComplexMinMaxValue;
import com.zenveza.statistics.StatUtility;

import java.util.ArrayList;
import java.util.Iterator;

public class FieldPoint extends Point3D implements FieldData {

	/**
	 * Per-frequency values, where the index is the frequency id and getFreqCount() is the list
	 * size.
	 */
	protected ArrayList<Complex> values;
	/**
	 * Tracker built over this point; it must be told of every change to the values, or its
	 * reported boundaries go stale.
	 */
	protected FieldMinMax minMaxValue;

	public FieldPoint(Point3D pt) {
		this(pt.getX().doubleValue(), pt.getY().doubleValue(), pt.getZ().doubleValue());
	}

	public FieldPoint(Point3D pt, ArrayList<Complex> values) {
		this(pt.getX().doubleValue(), pt.getY().doubleValue(), pt.getZ().doubleValue(), values);
	}

	public FieldPoint(Point3D pt, Complex value) {
		this(pt.getX().doubleValue(), pt.getY().doubleValue(), pt.getZ().doubleValue(), value);
	}

	public FieldPoint(Point3D pt, double value) {
		this(pt, new Complex(value));
	}

	public FieldPoint(double X, double Y, double Z) {
		this(X, Y, Z, new ArrayList<Complex>());
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so later changes through either reference
	 * are shared.
	 */
	public FieldPoint(double X, double Y, double Z, ArrayList<Complex> values) {
		super(X, Y, Z);
		this.values = values;
		this.minMaxValue = new FieldMinMax(this);
	}

	public FieldPoint(double X, double Y, double Z, Complex val) {
		this(X, Y, Z);
		this.addValue(val);
	}

	public FieldPoint(double X, double Y, double Z, Complex[] values) {
		this(X, Y, Z);
		this.addValue(values);
	}

	public FieldPoint(double X, double Y, double Z, double val) {
		this(X, Y, Z, new Complex(val));
	}

	public FieldPoint(double X, double Y, double Z, double[] values) {
		this(X, Y, Z);
		this.addValue(values);
	}

	/**
	 * Fills count default Complex objects directly into the list, then refreshes the tracker once,
	 * with index 0.
	 */
	public FieldPoint(Point3D pt, int count) {
		this(pt);

		for (int i = 0; i < count; i++) {
			values.add(new Complex());
		}
		this.updateMinMax(0);
	}

	public ArrayList<Complex> getValues() {
		return values;
	}

	/**
	 * Converts each value with the given format into a parallel array of the same length and
	 * order.
	 */
	public double[] getValues(Complex.DISPLAY_FORMAT format) {
		double[] vect = new double[values.size()];

		Iterator<Complex> it = values.iterator();
		for (int i = 0; it.hasNext(); i++) {
			vect[i] = format.valueOf(it.next());
		}
		return vect;
	}

	public Complex[] getValuesArray() {
		return values.toArray(new Complex[0]);
	}

	public ComplexMinMaxValue getMinMaxValue() {
		return minMaxValue;
	}

	public int getMinMaxValueId(FieldDataMinMax.MODE_VIEW displayMode, Complex.DISPLAY_FORMAT displayFormat,
			int idFreq) {
		// Modes other than MAX and MIN return the caller's idFreq unchanged, so the displayed
		// index follows the current frequency.
		if (displayMode != FieldDataMinMax.MODE_VIEW.MAX && displayMode != FieldDataMinMax.MODE_VIEW.MIN) {
			return idFreq;
		}
		return minMaxValue.getBoundaryId(displayFormat, displayMode == FieldDataMinMax.MODE_VIEW.MAX);
	}

	public double getMinMaxValue(FieldDataMinMax.MODE_VIEW displayMode, Complex.DISPLAY_FORMAT displayFormat,
			int idFreq) {
		// Outside MAX and MIN the value comes from the requested frequency; otherwise the
		// tracker's boundary value for the format is used.
		if (displayMode != FieldDataMinMax.MODE_VIEW.MAX && displayMode != FieldDataMinMax.MODE_VIEW.MIN) {
			return displayFormat.valueOf(getValue(idFreq));
		}
		return minMaxValue.getBoundary(displayFormat, displayMode == FieldDataMinMax.MODE_VIEW.MAX);
	}

	public void add(int idFreq, Complex val) {
		// Replaces the entry with the sum and makes the tracker rebuild fully, since the old value
		// may have been a boundary.
		this.internalSetValue(idFreq, this.getValues().get(idFreq).add(val));
	}

	public void addValues(ArrayList<Complex> values) {
		if (values != null) {
			Iterator<Complex> iter = values.iterator();
			while (iter.hasNext()) {
				// Each element is cloned, so this point never shares Complex objects with the
				// source list.
				this.addValue(iter.next().clone());
			}
		}
	}

	public void addValue(Complex[] values) {
		if (values != null) {
			for (int i = 0; i < values.length; i++) {
				this.addValue(values[i].clone());
			}
		}
	}

	public void addValue(Complex val) {
		// Stores the given object itself, not a clone.
		this.internalAddValue(-1, val);
	}

	public void addValue(double[] values) {
		if (values != null) {
			for (int i = 0; i < values.length; i++) {
				this.addValue(new Complex(values[i]));
			}
		}
	}

	public void addValue(double num) {
		this.addValue(new Complex(num));
	}

	private void internalAddValue(int id, Complex val) {
		if (val != null) {
			// A negative id means append, and the tracker is updated with the new last index.
			if (id < 0) {
				this.getValues().add(val);
				id = this.getValues().size() - 1;
			} else
				this.getValues().add(id, val);
			this.updateMinMax(id);
		}
	}

	private void internalSetValue(int id, Complex val) {
		this.getValues().set(id, val);
		this.updateMinMax();
	}

	/**
	 * A null argument leaves the current values untouched instead of clearing them.
	 */
	public void setValue(Complex[] values) {
		if (values != null) {
			getValues().clear();
			addValue(values);
		}
	}

	public void setValue(ArrayList<Complex> values) {
		if (values != null) {
			getValues().clear();
			addValues(values);
		}
	}

	public void setValue(int id, Complex value) {
		if (id >= 0) {
			if (id == this.getFreqCount())
				this.addValue(value);
			else if (id >= this.getFreqCount()) {
				// Pads with zeros up to id; for example, with 2 values and id 5 the loop adds
				// indices 2 and 3, then addValue adds index 4 as zero and index 5 as value.
				for (int i = this.getFreqCount(); i < id - 1; i++)
					this.getValues().add(value.getZero());
				this.addValue(value.getZero());
				this.addValue(value);
			} else {
				this.getValues().set(id, value);
				this.updateMinMax();
			}
		}
	}

	public void insertValue(int id, Complex value) {
		// Negative ids are clamped to 0, and an id below the count shifts later values up by one.
		if (id < 0)
			id = 0;
		if (id < this.getFreqCount())
			this.internalAddValue(id, value);
		else if (id == this.getFreqCount())
			this.addValue(value);
		else {
			for (int i = this.getFreqCount(); i < id - 1; i++)
				this.getValues().add(value.getZero());
			this.addValue(value.getZero());
			this.addValue(value);
		}
	}

	protected void updateMinMax(int ifFreq) {
		this.minMaxValue.update(ifFreq);
	}

	protected void updateMinMax() {
		this.minMaxValue.update();
	}

	public Complex getValue(int idFreq) {
		// An index out of range gives null instead of an exception.
		try {
			return this.getValues().get(idFreq);
		} catch (Exception e) {
			return null;
		}
	}

	public double getValue(int idFreq, Complex.DISPLAY_FORMAT displayFormat) {
		switch (displayFormat) {
		case REAL:
			return this.getValue(idFreq).getReal();
		case IMAG:
			return this.getValue(idFreq).getImag();
		case MODDB:
			return this.getValue(idFreq).getModdB();
		case PHASE_RAD:
			return this.getValue(idFreq).getArg();
		case PHASE_DEG:
			return this.getValue(idFreq).getPhase();
		default:
			return this.getValue(idFreq).getMod();
		}
	}

	public Complex getLastFrequencyValue() {
		// An empty list makes ArrayList.get throw IndexOutOfBoundsException.
		return this.getValues().get(this.getFreqCount() - 1);
	}

	public int getFreqCount() {
		return this.getValues().size();
	}

	public Iterator<Complex> iterator() {
		return this.getValues().iterator();
	}

	public String Conv2Str() {
		// Coordinates and then every value, each separated by a single space.
		String S = X() + " " + Y() + " " + Z();

		for (int i = 0; i < getFreqCount(); i++) {
			S += " " + this.getValues().get(i);
		}
		return S;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Gives a string such as "(1.0, 2.0, 3.0)" followed directly by the list's own toString.
		sb.append("(").append(Double.toString(X())).append(", ").append(Double.toString(Y())).append(", ")
				.append(Double.toString(Z())).append(")").append(this.getValues().toString());

		return sb.toString();
	}

	@Override
	public FieldPoint clone() {
		// Deep copy: every Complex is cloned, and the copy gets its own new tracker instead of
		// sharing this one.
		FieldPoint pt = cloneWithoutData();
		pt.values = new ArrayList<Complex>(this.values.size());
		Iterator<Complex> it = this.values.iterator();

		while (it.hasNext()) {
			pt.values.add(it.next().clone());
		}
		pt.minMaxValue = new FieldMinMax(pt);

		return pt;
	}

	@Override
	public FieldPoint cloneWithoutData() {
		FieldPoint pt = new FieldPoint(this.X(), this.Y(), this.Z());
		return pt;
	}

	public FieldPoint addFields(FieldPoint pt) {
		if (pt != null) {
			Iterator<Complex> it1 = getValues().iterator();
			Iterator<Complex> it2 = pt.getValues().iterator();
			// Starts from this point's coordinates only, with an empty list; for example, 3 values
			// against 2 give a result with 2.
			FieldPoint ptOut = new FieldPoint(this);

			while (it1.hasNext() && it2.hasNext()) {
				ptOut.addValue(it1.next().add(it2.next()));
			}
			return ptOut;
		} else
			return null;
	}

	public FieldPoint subFields(FieldPoint pt) {
		if (pt != null) {
			Iterator<Complex> it1 = getValues().iterator();
			Iterator<Complex> it2 = pt.getValues().iterator();
			FieldPoint ptOut = new FieldPoint(this);

			while (it1.hasNext() && it2.hasNext()) {
				ptOut.addValue(it1.next().sub(it2.next()));
			}
			return ptOut;
		} else
			return null;
	}

	public FieldPoint subNormFields(FieldPoint pt) {
		if (pt != null) {
			Iterator<Complex> it1 = getValues().iterator();
			Iterator<Complex> it2 = pt.getValues().iterator();
			FieldPoint ptOut = new FieldPoint(this);

			while (it1.hasNext() && it2.hasNext()) {
				Complex a = it1.next();
				Complex b = it2.next();

				// The larger operand, as decided by isGreater, is divided by the other, so the
				// order of the two points only matters when neither is greater.
				if (a.isGreater(b)) {
					ptOut.addValue(a.div(b));
				} else {
					ptOut.addValue(b.div(a));
				}
			}
			return ptOut;
		} else
			return null;
	}

	/**
	 * Each result is the real value 100*|(|a|) - (|b|)|/norm, so 3+4i against 5 gives 0.
	 */
	public FieldPoint subNormFields1(FieldPoint pt, double norm) {
		if (pt != null) {
			Iterator<Complex> it1 = getValues().iterator();
			Iterator<Complex> it2 = pt.getValues().iterator();
			FieldPoint ptOut = new FieldPoint(this);

			while (it1.hasNext() && it2.hasNext()) {
				double c1 = it1.next().getAbs();
				double c2 = it2.next().getAbs();

				// A norm of zero gives Infinity, or NaN where both magnitudes are equal, under
				// Java double division.
				ptOut.addValue(100 * Math.abs(c1 - c2) / norm);
			}
			return ptOut;
		} else
			return null;
	}

	public FieldPoint divFields(FieldPoint pt) {
		if (pt != null) {
			Iterator<Complex> it1 = getValues().iterator();
			Iterator<Complex> it2 = pt.getValues().iterator();
			FieldPoint ptOut = new FieldPoint(this);

			while (it1.hasNext() && it2.hasNext()) {
				ptOut.addValue(it1.next().div(it2.next()));
			}
			return ptOut;
		} else
			return null;
	}

	/**
	 * Each neighbour adds its value at idFreq, with its distance from pt0 as the matching weight.
	 */
	public static Complex getStdDeviation(Point3D pt0, ArrayList<FieldPoint> neighbors, int idFreq) {
		Complex[] xi = new Complex[neighbors.size()];
		double[] pi = new double[neighbors.size()];

		int i = 0;
		for (FieldPoint pti : neighbors) {
			xi[i] = pti.getValue(idFreq);
			pi[i++] = new Vector3D(pt0, pti).norme().doubleValue();
		}
		Complex e = StatUtility.stdDev(xi, pi);
		return e;
	}

	public static Complex getStdDeviationLog(Point3D pt0, ArrayList<FieldPoint> neighbors, int idFreq) {
		double[] xi = new double[neighbors.size()];
		double[] pi = new double[neighbors.size()];

		int i = 0;
		for (FieldPoint pti : neighbors) {
			// Uses the dB modulus, so the deviation is computed on a log scale and returned as the
			// real part.
			xi[i] = pti.getValue(idFreq).getModdB();
			pi[i++] = new Vector3D(pt0, pti).norme().doubleValue();
		}
		double e = StatUtility.stdDev(xi, pi);
		return new Complex(e, 0, true, false);

	}
}
