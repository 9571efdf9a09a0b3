/*
 * Pulse-train generator set by frequency and duty cycle, with equal rise and fall times. Instead
 * of resampling corner points, it walks an evenly spaced time grid once. It writes each sample
 * while advancing a time marker through delay, rise, plateau, fall and idle for each cycle. The
 * rise and fall are built from fixed per-sample voltage steps.
 */
package com.zenveza.curve.generator;

import com.valvaNex.MsgBox;
import com.valvaNex.tools.Data_Area;
import com.zenveza.curve.data.XYCurveDouble;
import com.zenveza.vector.VectorUtility;
import com.britera.mystring.MyStringUtilities;

import java.awt.BorderLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class CPWL2 extends ParamCurve {
	/**
	 * period mirrors 1/frequency whenever the frequency field loses focus. It is not in
	 * parameters, so the base panel does not place it.
	 */
	private Data_Area period, freq;
	private JCheckBox isSymetric;

	public CPWL2() {
		super("PWL1");
		// Layout: 0 Vinitial, 1 Von, 2 Tdelay, 3 Tfront, 4 Duty in percent, 5 Frequency, 6
		// Ncycles.
		parameters = new Data_Area[7];
		int id = 0;
		parameters[id] = new Data_Area("Vintial:", 12, "V");
		parameters[id++].setValue(0.0);
		parameters[id] = new Data_Area("Von:", 12, "V");
		parameters[id++].setValue(1.0);

		parameters[id] = new Data_Area("Tdelay:", 12, 0.0, Double.MAX_VALUE,
				"s");
		parameters[id++].setValue(0.0); // Tdelay:
		parameters[id] = new Data_Area("Tfront:", 12, 0.0, Double.MAX_VALUE,
				"s");
		parameters[id++].setValue(1.e-9); // Risetime:
		parameters[id] = new Data_Area("Duty:", 12, 0.0, Double.MAX_VALUE, "%");
		parameters[id++].setValue(50);
		parameters[id] = freq = new Data_Area("Frequency:", 12, 0.0,
				Double.MAX_VALUE, "Hz");
		parameters[id++].setValue(1.e+7);

		parameters[id] = new Data_Area("Ncycles:", 12, 0.0, Double.MAX_VALUE,
				(String[]) null);
		parameters[id].setValue(10.0);
		pNbPoint.setValue(1001);
		period = new Data_Area("Period:", 12, "s");

		freq.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
			}

			public void focusLost(FocusEvent e) {
				freq.focusLost(e);
				period.setValue(1 / freq.getValue());
			}
		});

		isSymetric = new JCheckBox("symetric");
		isSymetric.setSelected(false);
	}

	public JPanel getParametersPanel() {
		JPanel params = super.getParametersPanel();
		params.add(isSymetric, BorderLayout.SOUTH);
		return params;
	}

	public XYCurveDouble getXYCurve() {
		return getCurve((int) parameters[6].getValue(), getNbPoint());
	}

	public XYCurveDouble getXYCurvePreview() {
		// At least two points are kept because getCurve reads X[1] to find the grid step.
		return getCurve(1, Math.max(2, (int) Math.floor(getNbPoint() / parameters[6].getValue())));
	}

	private XYCurveDouble getCurve(int N, int nbPts) {
		double vInitial = parameters[0].getValue();
		double vOn = parameters[1].getValue();
		double tDelay = parameters[2].getValue();
		double tRise = parameters[3].getValue();
		// Both edges share the single Tfront value.
		double tFall = tRise;
		double duty = parameters[4].getValue();
		double tPeriod = 1 / parameters[5].getValue();
		// The plateau gets what is left of the duty share after one edge. The defaults give 1e-7 *
		// 50/100 - 1e-9 = 4.9e-8 s, so the half-height pulse width equals duty * period.
		double tOn = tPeriod * duty / 100.0 - tRise; // On time

		double time = tDelay + N * tPeriod;
		double[] X = VectorUtility.getLinSpace(0, time, nbPts);
		double dX = X[1] - X[0];
		// Each sample on the rise adds one fixed step. If Tfront spans 4 grid steps, ceil gives 4
		// and the step is (Von - Vinitial)/4 = 0.25 V for the default levels.
		double inc = (vOn - vInitial) / Math.ceil(tRise / dX);
		double dec = (vInitial - vOn) / Math.ceil(tFall / dX);

		// A negative plateau means Tfront exceeds the duty share of the period. The user is shown
		// a message and generation stops with IllegalArgumentException.
		if (tOn < 0) {
			new MsgBox("Error", "Rise time must be lower than period/2.");
			throw new IllegalArgumentException();
		}

		// On Lin Scal
		XYCurveDouble curve = new XYCurveDouble(getName());
		int i = 0;

		double t = tDelay;
		// Samples up to and including Tdelay stay at Vinitial; i then carries over into the cycle
		// loop.
		while (X[i] <= t) {
			curve.addItem(X[i], vInitial);
			i++;
		}

		for (int j = 0; j < N; j++) {
			double v1;

			t += tRise; // Start ON Part
			v1 = vInitial + inc;
			while (X[i] < t) {
				curve.addItem(X[i], v1);
				i++;
				v1 += inc;
			}

			t += tOn; // End ON Part
			while (X[i] < t) {
				curve.addItem(X[i], vOn);
				i++;
			}

			t += tFall; // End Fall Part
			while (i < X.length && X[i] < t) {
				// The fall continues from the voltage the rise stopped at and steps downward by
				// dec per sample.
				v1 += dec;
				curve.addItem(X[i], v1);
				i++;
			}

			// The marker is recomputed from the cycle index rather than summed, so the next cycle
			// starts exactly at Tdelay + (j+1)*period.
			t = tDelay + (j + 1) * tPeriod;
			while (i < X.length && X[i] <= t) {
				curve.addItem(X[i], vInitial);
				i++;
			}
		}
		return curve;
	}

	public String getName() {
		double freq = parameters[5].getValue();
		double tfront = parameters[3].getValue();
		double duty = parameters[4].getValue();

		// Above 1 MHz the frequency is truncated to whole kHz and shown in MHz, and duty and
		// Tfront are printed as raw doubles.
		if (freq > 1e6) {
			return super.getName()
					+ "_f=" + (int) (freq / 1000.0) / 1000.0 + "MHz_Duty="
					+ duty + "%_Tf=" + tfront + "s";
		} else
			return super.getName()
					+ "_f=" + MyStringUtilities.value2String(freq, 2) + "Hz"
					+ "_Duty=" + MyStringUtilities.value2String(duty, 2)
					+ "%" + "_Tf="
					+ MyStringUtilities.value2String(tfront, 2) + "s";
	}

}
