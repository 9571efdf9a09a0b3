/*
 * Stores a vector field at a 3D point as separate X, Y, Z and magnitude lists, each with its own
 * min/max tracker; the inherited list and tracker serve as the X component. An inner getter object
 * decides which component getValues() and getMinMaxValue() return. Inherited FieldPoint methods
 * reach the data through getValues(), so whichever component is selected is the one they read and
 * modify. The inherited updateMinMax methods act on minMaxValue, the X tracker, whatever getter is
 * selected.
 */
package com.emc.field.data;

import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.number.Complex;
import com.zenveza.number.ComplexMinMax;
import com.zenveza.number.ComplexMinMaxValue;

import java.util.ArrayList;
import java.util.Iterator;

public class FieldPointVector extends FieldPoint {

	// Selects which component getValues() and getMinMaxValue() expose
	private VectorGetter getter;

	/**
	 * Returns the inherited FieldMinMax, while the other getters return plain ComplexMinMax
	 * trackers.
	 */
	private class VectorGetterX extends VectorGetter {

		public VectorGetterX(FieldPointVector pt) {
			super(pt);
		}

		public ArrayList<Complex> getValues() {
			return pt.getXValues();
		}

		public ComplexMinMaxValue getMinMaxValue() {
			return minMaxValue;
		}
	};

	private class VectorGetterY extends VectorGetter {

		public VectorGetterY(FieldPointVector pt) {
			super(pt);
		}

		public ArrayList<Complex> getValues() {
			return pt.getYValues();
		}

		public ComplexMinMax getMinMaxValue() {
			return yMinMaxValue;
		}
	};

	private class VectorGetterZ extends VectorGetter {

		public VectorGetterZ(FieldPointVector pt) {
			super(pt);
		}

		public ArrayList<Complex> getValues() {
			return pt.getZValues();
		}

		public ComplexMinMax getMinMaxValue() {
			return zMinMaxValue;
		}
	};

	private class VectorGetterAbs extends VectorGetter {

		public VectorGetterAbs(FieldPointVector pt) {
			super(pt);
		}

		public ArrayList<Complex> getValues() {
			return pt.getAbsValues();
		}

		public ComplexMinMax getMinMaxValue() {
			return absMinMaxValue;
		}
	};

	private abstract class VectorGetter {

		protected FieldPointVector pt;

		public VectorGetter(FieldPointVector pt) {
			this.pt = pt;
		}

		public abstract ArrayList<Complex> getValues();

		public abstract ComplexMinMaxValue getMinMaxValue();
	};

	/**
	 * Appends count default values to all four lists, then seeds the X tracker with index 0 and
	 * each of the other trackers with one new Complex.
	 */
	public FieldPointVector(Point3D pt, int count) {
		this(pt);

		for (int i = 0; i < count; i++) {
			getAbsValues().add(new Complex());
			getXValues().add(new Complex());
			getYValues().add(new Complex());
			getZValues().add(new Complex());
		}
		this.minMaxValue.update(0);
		this.absMinMaxValue.update(new Complex());
		this.yMinMaxValue.update(new Complex());
		this.zMinMaxValue.update(new Complex());
	}

	public FieldPointVector(Point3D pt) {
		this(pt.getX().doubleValue(), pt.getY().doubleValue(), pt.getZ().doubleValue());
	}

	public FieldPointVector(double X, double Y, double Z) {
		// The inherited constructor runs before this class's field initialisers and before a
		// getter exists; X is selected once it returns.
		super(X, Y, Z);

		this.setXGetter();
	}

	public void setAbsGetter() {
		this.getter = new VectorGetterAbs(this);
	}

	public void setXGetter() {
		this.getter = new VectorGetterX(this);
	}

	public void setYGetter() {
		this.getter = new VectorGetterY(this);
	}

	public void setZGetter() {
		this.getter = new VectorGetterZ(this);
	}

	/**
	 * Every inherited method that goes through getValues() follows the getter chosen by the
	 * set...Getter methods.
	 */
	public ArrayList<Complex> getValues() {
		return this.getter.getValues();
	}

	public ArrayList<Complex> getAbsValues() {
		return absValues;
	}

	public ArrayList<Complex> getXValues() {
		return values;
	}

	public ArrayList<Complex> getYValues() {
		return yValues;
	}

	public ArrayList<Complex> getZValues() {
		return zValues;
	}

	public ComplexMinMaxValue getMinMaxValue() {
		return this.getter.getMinMaxValue();
	}

	protected void updateAllMinMax() {
		// Refreshes the X tracker and rebuilds the Y and Z trackers from their lists; the
		// magnitude tracker is left as it is.
		this.minMaxValue.update();
		this.yMinMaxValue = new ComplexMinMax();
		this.zMinMaxValue = new ComplexMinMax();
		Iterator<Complex> it = this.getYValues().iterator();

		while (it.hasNext()) {
			this.yMinMaxValue.update(it.next());
		}
		it = this.getZValues().iterator();

		while (it.hasNext()) {
			this.zMinMaxValue.update(it.next());
		}
	}

	public void add(int idFreq, Complex xVal, Complex yVal, Complex zVal) {
		// Each component is summed in place at idFreq, so all three lists must already hold that
		// index.
		this.getXValues().set(idFreq, this.getXValues().get(idFreq).add(xVal));
		this.getYValues().set(idFreq, this.getYValues().get(idFreq).add(yVal));
		this.getZValues().set(idFreq, this.getZValues().get(idFreq).add(zVal));

		this.updateAllMinMax();
	}

	@SuppressWarnings("unchecked")
	@Override
	public FieldPointVector clone() {
		FieldPointVector pt = cloneWithoutData();
		// ArrayList.clone copies only the list, so the copy shares the Complex objects; the
		// magnitude list stays empty, and the getter is reset to X.
		pt.values = (ArrayList<Complex>) this.values.clone();
		pt.minMaxValue = new FieldMinMax(pt);

		pt.yValues = (ArrayList<Complex>) this.yValues.clone();
		pt.yMinMaxValue = this.yMinMaxValue.clone();

		pt.zValues = (ArrayList<Complex>) this.zValues.clone();
		pt.zMinMaxValue = this.zMinMaxValue.clone();

		return pt;
	}

	@Override
	public FieldPointVector cloneWithoutData() {
		FieldPointVector pt = new FieldPointVector(this.X(), this.Y(), this.Z());
		return pt;
	}

	/**
	 * Created with each instance, after the superclass constructor has returned.
	 */
	private ArrayList<Complex> yValues = new ArrayList<Complex>();
	private ComplexMinMax yMinMaxValue = new ComplexMinMax();

	private ArrayList<Complex> zValues = new ArrayList<Complex>();
	private ComplexMinMax zMinMaxValue = new ComplexMinMax();

	private ArrayList<Complex> absValues = new ArrayList<Complex>();
	private ComplexMinMax absMinMaxValue = new ComplexMinMax();
}
