/*
 * Trapezoidal pulse-train generator driven by eight editable fields plus a symmetric checkbox.
 * getCurve first validates the timing, then lays down four corner points per cycle, and finally
 * resamples that polyline linearly onto an even grid from 0 to Tdelay + N*Tperiod. The full curve
 * uses Ncycles cycles and the full point count. The preview draws one cycle with the point count
 * divided by Ncycles.
 */
package com.zenveza.curve.generator;

import com.valvaNex.MsgBox;
import com.valvaNex.tools.Data_Area;
import com.zenveza.curve.data.XYCurveDouble;
import com.zenveza.filterProcess.interpolator.curve.InterpolationParameters;
import com.zenveza.filterProcess.interpolator.curve.InterpolationUtility;
import com.britera.mystring.MyStringUtilities;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class CPWL extends ParamCurve {
	/**
	 * When checked, every odd cycle (j = 1, 3, ...) swings to -Von instead of Von.
	 */
	private JCheckBox isSymetric;

	public CPWL() {
		super("PWL");
		// Indices are fixed: 0 Vinitial, 1 Von, 2 Tdelay, 3 Trise, 4 Ton, 5 Tfall, 6 Tperiod, 7
		// Ncycles; getCurve and getName read them by number.
		parameters = new Data_Area[8];
		int id = 0;
		parameters[id] = new Data_Area("Vintial:", 12, "V");
		parameters[id++].setValue(0.0);
		parameters[id] = new Data_Area("Von:", 12, "V");
		parameters[id++].setValue(1.0);

		parameters[id] = new Data_Area("Tdelay:", 12, 0.0, Double.MAX_VALUE,
				"s");
		parameters[id++].setValue(0.0); // Tdelay:
		parameters[id] = new Data_Area("Trise:", 12, 0.0, Double.MAX_VALUE, "s");
		parameters[id++].setValue(1.e-9); // Risetime:

		parameters[id] = new Data_Area("Ton:", 12, 0.0, Double.MAX_VALUE, "s");
		parameters[id++].setValue(49.8e-9); // Duration of -ON- part:

		parameters[id] = new Data_Area("Tfall:", 12, 0.0, Double.MAX_VALUE, "s");
		parameters[id++].setValue(1.e-9);
		parameters[id] = new Data_Area("Tperiod:", 12, 0.0, Double.MAX_VALUE,
				"s");
		parameters[id++].setValue(1.e-7);
		parameters[id] = new Data_Area("Ncycles:", 12, 0.0, Double.MAX_VALUE,
				(String[]) null);
		parameters[id++].setValue(10.0);
		pNbPoint.setValue(1001);
		isSymetric = new JCheckBox("symetric");
		isSymetric.setSelected(false);
	}

	public JPanel getParametersPanel() {
		JPanel params = super.getParametersPanel();
		params.add(isSymetric, BorderLayout.SOUTH);
		return params;
	}

	public XYCurveDouble getXYCurve() {
		return getCurve((int) parameters[7].getValue(), getNbPoint());
	}

	public XYCurveDouble getXYCurvePreview() {
		// With the defaults, 1001 points over 10 cycles gives floor(100.1) = 100 points for the
		// single previewed cycle.
		return getCurve(1, (int) Math.floor(getNbPoint() / parameters[7].getValue()));
	}

	private XYCurveDouble getCurve(int N, int nbPts) {
		double vInitial = parameters[0].getValue();
		double vOn = parameters[1].getValue();
		double tDelay = parameters[2].getValue();
		double tRise = parameters[3].getValue();
		double tOn = parameters[4].getValue(); // On time
		double tFall = parameters[5].getValue();
		double tPeriod = parameters[6].getValue();

		// The rise, plateau and fall must fit inside one period. The defaults give 1e-9 + 49.8e-9
		// + 1e-9 = 51.8e-9 s, which is within 1e-7 s.
		if (tRise + tOn + tFall > tPeriod) {
			new MsgBox("Error",
					"Please check this equation (tRise+tOn+tFall) > tPeriod");
			return null;
		}

		if (nbPts > 2) {
			// tech is the resampling step. For the defaults it is 10*1e-7/1001 ≈ 9.99e-10 s, just
			// under the 1e-9 s edges, so each edge still spans at least one step.
			double tech = (tDelay + N * tPeriod) / nbPts;
			if (tech > Math.min(tFall, tRise)) {
				new MsgBox(
						"Error",
						"Please check your parameter (Tech > min(Tr, Tf)).\n"
								+ "Please increase number of point or decrease number of cycle.");
				return null;
			}
		}
		// On Lin Scal
		XYCurveDouble curve = new XYCurveDouble(getName());
		// The curve starts flat at Vinitial; the hold point at Tdelay is added only when there is
		// a real delay.
		curve.addItem(0, vInitial);
		if (tDelay > 0) {
			curve.addItem(tDelay, vInitial);
		}

		for (int j = 0; j < N; j++) {
			double v1;
			if (isSymetric.isSelected() && j % 2 != 0) {
				v1 = -vOn;
			} else {
				v1 = vOn;
			}

			// The ramp to v1 comes from linear interpolation between the previous point and this
			// one, Trise later.
			double t = j * tPeriod + tDelay + tRise;// Start ON Part
			curve.addItem(t, v1);

			// The plateau is shortened by half of each edge, so Ton is the width at half height.
			// With the defaults, the rise midpoint is at 0.5e-9 s and the fall midpoint at 50.3e-9
			// s, which is 49.8e-9 s apart.
			t += tOn - (tRise + tFall) / 2;// End ON Part
			curve.addItem(t, v1);

			t += tFall;// End Fall Part
			curve.addItem(t, vInitial);

			t = (j + 1) * tPeriod + tDelay;// End of period
			curve.addItem(t, vInitial);
		}
		// With zero points requested, the raw corner polyline is returned without resampling.
		if (nbPts == 0) {
			return curve;
		}

		return (XYCurveDouble) InterpolationUtility.interpol(curve, nbPts, 0,
				tDelay + N * tPeriod, true, InterpolationParameters.INTERPOLATION_MODE.LINEAR);
	}

	public String getName() {
		double vInitial = parameters[0].getValue();
		double vOn = parameters[1].getValue();
		double tDelay = parameters[2].getValue();
		double tRise = parameters[3].getValue();
		double tOn = parameters[4].getValue(); // On time
		double tFall = parameters[5].getValue();
		double tPeriod = parameters[6].getValue();
		double freq = 1 / tPeriod;
		String s = super.getName()
				+ ("(" + MyStringUtilities.value2String(vInitial, 2) + "v-"
						+ MyStringUtilities.value2String(vOn, 2) + "v)");
		// Above 1 MHz the frequency is truncated to whole kHz and then shown in MHz. For example,
		// 1e7 Hz becomes 10000 and then 10.0 MHz.
		if (freq > 1e6) {
			s += "_f=" + MyStringUtilities.value2String(((int)(freq / 1000.0))/ 1000.0, 2) + "MHz";
		} else {
			s += "_f=" + MyStringUtilities.value2String(1 / tPeriod, 2) + "Hz";
		}
		s += "_Tw=" + MyStringUtilities.value2String(tOn, 2) + "s";
		s += "_Tr=" + MyStringUtilities.value2String(tRise, 2) + "s";
		// The fall time is shown only when it differs from the rise time.
		if (tRise != tFall) {
			s += "_Tf=" + MyStringUtilities.value2String(tFall, 2) + "s";
		}
		return s;
	}

}
