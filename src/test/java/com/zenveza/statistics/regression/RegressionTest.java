package com.zenveza.statistics.regression;

import static org.junit.Assert.assertEquals;

import com.zenveza.statistics.variogram.model.VarioExponential;

import org.junit.Test;

public class RegressionTest
{
	@Test
	public void plainNewtonFitRecoversTheModelFromAZeroStart() throws Exception
	{
		// An exponential variogram is 0 at distance 0: the plain fit takes that point as it is.
		VarioExponential model = new VarioExponential(0, 3, 2);
		double[] x = {0, 1, 2, 3, 4, 5, 6, 7}, y = new double[x.length];
		for (int i = 0; i < x.length; i++)
			y[i] = model.eval(x[i]);
		VarioExponential fit = new VarioExponential(0.1, 2.5, 1.8);
		assertEquals(0, Regression.newton(x, y, fit), 1e-9);
		assertEquals(3, fit.getParameters()[1], 1e-3);
		assertEquals(2, fit.getParameters()[2], 1e-3);
	}
}
