package com.zenveza.fourier.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zenveza.curve.data.XYCurveDouble;
import com.zenveza.filterProcess.interpolator.curve.InterpolationParameters;

import org.junit.Test;

/**
 * ICEM Properties, "Config FFT parameters". The interpolation grid follows the input curve
 * (range, and linear or log spacing); the point count stays the panel's own, since the output
 * information panel has no properties.
 */
public class FFTParametersPanelTest
{
	@Test
	public void interpolationGridFollowsTheInputCurve()
	{
		FFTParametersPanel panel = new FFTParametersPanel();
		panel.getPanel();
		int nbPoint = panel.getParameters().getInterpolationParameters().getNbPoint();

		// 1 Hz to 1 kHz, 10 points per decade.
		double[] xLog = new double[31], y = new double[31];
		for (int i = 0; i < xLog.length; i++)
			xLog[i] = Math.pow(10, i / 10.0);
		panel.update(new XYCurveDouble("log", xLog, y));
		InterpolationParameters p = panel.getParameters().getInterpolationParameters();
		assertFalse(p.islinScale());
		assertEquals(1, p.getRange().getLowerBound(), 1e-9);
		assertEquals(1000, p.getRange().getUpperBound(), 1e-9);
		assertEquals(nbPoint, p.getNbPoint());
	}
}
