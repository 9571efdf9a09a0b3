/*
 * Base for periodic trigonometric curves. It holds six fields (DC offset, amplitude, frequency,
 * delay, phase in degrees and cycles) and samples dc + A*f(2π·f·(t−delay) + φ) on an even time
 * grid. Subclasses supply only the function.
 */
package com.zenveza.curve.generator;

import com.valvaNex.tools.Data_Area;
import com.zenveza.curve.data.XYCurveDouble;
import com.zenveza.vector.VectorUtility;

public abstract class Ctrigfct extends ParamCurve {

	public Ctrigfct(String name) {
		super(name);
		// The index order is relied on elsewhere; for example, CSinus reads parameters[2] as the
		// frequency.
		parameters = new Data_Area[6];
		parameters[0] = new Data_Area("DC offset:", 9, "V");
		parameters[1] = new Data_Area("Amplitude:", 9, "V");

		parameters[2] = new Data_Area("Frequence:", 9, 0.0, Double.MAX_VALUE,
				"Hz");
		parameters[3] = new Data_Area("Tdelay:", 9, 0.0, Double.MAX_VALUE, "s");
		parameters[4] = new Data_Area("Phi:", 9, "deg");
		parameters[5] = new Data_Area("Ncycles:", 9, 0.0, Double.MAX_VALUE,
				(String[]) null);
		// Default value
		parameters[0].setValue(0.0);
		parameters[1].setValue(1.0);
		parameters[2].setValue(50.0);
		parameters[3].setValue(0.0);
		parameters[4].setValue(0.0);
		parameters[5].setValue(2.0);
		pNbPoint.setValue(1001);
	}

	public XYCurveDouble getXYCurve() {
		double dc = parameters[0].getValue();
		double A = parameters[1].getValue();
		double freq = parameters[2].getValue();
		double delay = parameters[3].getValue();
		double phi = parameters[4].getValue();
		double N = parameters[5].getValue();
		int nbPts = getNbPoint();
		// The span covers the delay plus N full periods. With the defaults (50 Hz, 2 cycles, no
		// delay) it is 0.04 s.
		double time = delay + N / freq;

		return getCurve(dc, A, delay, phi, time, freq, nbPts);
	}

	public XYCurveDouble getXYCurvePreview() {
		double dc = parameters[0].getValue();
		double A = parameters[1].getValue();
		double freq = parameters[2].getValue();
		double delay = parameters[3].getValue();
		double phi = parameters[4].getValue();
		double N = parameters[5].getValue();
		// The preview shows one period with the point count scaled down per cycle, e.g.
		// floor(1001/2) = 500.
		int nbPts = (int) Math.floor(getNbPoint() / N);
		double time = delay + 1 / freq;

		return getCurve(dc, A, delay, phi, time, freq, nbPts);
	}

	private XYCurveDouble getCurve(double dc, double A, double delay,
			double phi, double time, double freq, int nbPts) {
		double[] X = VectorUtility.getLinSpace(0, time, nbPts);

		XYCurveDouble curve = new XYCurveDouble(getName());

		int i = 0;

		// Samples before the delay are set to 0, not to the DC offset.
		while (X[i] < delay) {
			curve.addItem(X[i], 0);
			i++;
		}

		// phi is given in degrees
		while (i < X.length) {
			curve.addItem(X[i], dc + A
					* trigFct(2 * Math.PI * (X[i] - delay) * freq + Math.toRadians(phi)));
			i++;
		}
		return curve;
	}

	protected abstract double trigFct(double x);

}
