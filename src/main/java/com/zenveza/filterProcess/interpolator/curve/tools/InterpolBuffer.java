/*
 * Holds a sliding window of samples along one axis: grid index, coordinate, weight and complex
 * value, each in its own circular list of equal capacity. Interpolators fill the window, check
 * isFull and include, then hand getVector and getValues to an operator.
 */
package com.zenveza.filterProcess.interpolator.curve.tools;

import com.zenveza.group.list.circular.CircularListComplex;
import com.zenveza.group.list.circular.CircularListDouble;
import com.zenveza.group.list.circular.CircularListInt;
import com.zenveza.number.Complex;
import com.zenveza.statistics.StatUtility;

import java.util.Iterator;

public class InterpolBuffer {

	private CircularListInt bufId;
	private CircularListDouble bufX;
	private CircularListDouble bufWeight;
	private CircularListComplex bufVal;

	public InterpolBuffer(int size) {
		bufId = new CircularListInt(size);
		bufX = new CircularListDouble(size);
		bufWeight = new CircularListDouble(size);
		bufVal = new CircularListComplex(size);
	}

	/**
	 * Returns the standard deviation of the buffered coordinates; xOut is not read, and an empty
	 * buffer returns the fixed constant.
	 */
	public double getCoef(double xOut) {
		if (!bufX.isEmpty()) {
			double e = StatUtility.stdDev(bufX.toArray());
			return e;
		} else {
			return 5.36870911E08;
		}
	}

	/**
	 * Steps coordinates and weights together until the first coordinate at or above xOut, so the
	 * last two pairs read bracket xOut, or are the final two samples if none reaches it. Each
	 * weight is scaled by one plus the squared distance to xOut over 0.0005, and the two products
	 * are multiplied: a sample 0.0005 away doubles its weight.
	 */
	public double getWeightCoef(double xOut) {
		Iterator<Double> itX = bufX.iterator();
		Iterator<Double> itW = bufWeight.iterator();
		if (itX.hasNext()) {
			double xMin = 4.4942328371557893E307;
			double kMin = 0f;
			double xMax = itX.next().doubleValue();
			double kMax = itW.next().doubleValue();
			boolean found = false;
			while (itX.hasNext() && !found) {
				xMin = xMax;
				kMin = kMax;
				xMax = itX.next().doubleValue();
				kMax = itW.next().doubleValue();
				found = xMax >= xOut;
			}
			
			return (1 + Math.pow((xMin - xOut) / 0.0005d, 2)) * kMin
					* (1 + Math.pow((xMax - xOut) / 0.0005d, 2)) * kMax;
		} else {
			return 5.36870911E08;
		}
	}

	/**
	 * Accepts val within the buffered span widened by its own length on each side; for coordinates
	 * 2 to 3, any value from 1 to 4 is inside. The buffer must not be empty.
	 */
	public boolean include(double val) {
		double s = bufX.getFirst().doubleValue();
		double e = bufX.getLast().doubleValue();
		double l = e - s;
		if (val >= s - l && val <= e + l) {
			return true;
		} else {
			return false;
		}
	}

	public void removeAll() {
		bufId.removeAll();
		bufX.removeAll();
		bufWeight.removeAll();
		bufVal.removeAll();
	}

	public int getFirstId() {
		return bufId.getFirst().intValue();
	}

	public int getLastId() {
		return bufId.getLast().intValue();
	}

	public Double getFirstItem() {
		return bufX.getFirst();
	}

	public Double getLastItem() {
		return bufX.getLast();
	}

	public Double[] getVector() {
		return bufX.toArray();
	}

	public Complex[] getValues() {
		return bufVal.toArray();
	}

	public boolean isFull() {
		return bufVal.isFull();
	}

	/**
	 * Appending to all four lists together keeps position k in each referring to the same sample.
	 */
	public void addItem(int idX, double x, Complex val, double weight) {
		bufId.addItem(idX);
		bufX.addItem(x);
		bufVal.addItem(val);
		bufWeight.addItem(weight);
	}
}
