package com.zenveza.xyploter.ui.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.zenveza.curve.data.Curve;
import com.zenveza.curve.data.XYCurveDouble;
import com.zenveza.xyploter.XYChart;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * V7: the chart toolbar's "Math operation" opens MathModule_Dialog(chart); its OK button ("Add
 * curve") adds the result of the selected operation to that chart.
 */
public class MathModule_DialogTest
{
	private static Window waitForDialog() throws InterruptedException
	{
		for (int i = 0; i < 100; i++)
		{
			for (Window w : Window.getWindows())
				if (w instanceof MathModule_Dialog && w.isShowing())
					return w;
			Thread.sleep(100);
		}
		throw new AssertionError("The math dialog did not open");
	}

	private static AbstractButton button(Container c, String text)
	{
		for (Component child : c.getComponents())
		{
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
				return (AbstractButton) child;
			if (child instanceof Container)
			{
				AbstractButton b = button((Container) child, text);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	@Test
	public void addCurvePutsTheResultIntoTheChart() throws Exception
	{
		double[] x = {0, 1, 2, 3, 4};
		final XYChart chart = new XYChart("Chart", new Dimension(400, 300));
		chart.getPlot().addCurve(new XYCurveDouble("A", x, new double[]{0, 1, 2, 3, 4}));
		chart.getPlot().addCurve(new XYCurveDouble("B", x, new double[]{2, 2, 2, 2, 2}));

		// The dialog is modal: its constructor returns once OK hides it.
		Thread opener = new Thread(() -> new MathModule_Dialog(chart));
		opener.start();
		final Window dialog = waitForDialog();
		// The defaults are the first operator, add, on the first two curves of the chart.
		final AbstractButton ok = button(dialog, "Add curve");
		assertNotNull(ok);
		SwingUtilities.invokeAndWait(ok::doClick);

		for (int i = 0; i < 100 && chart.getPlot().getCurves().getCount() < 3; i++)
			Thread.sleep(100);
		assertEquals(3, chart.getPlot().getCurves().getCount());
		Curve<?, ?> sum = chart.getPlot().getCurves().get("add(A, B)");
		assertNotNull(sum);
		assertArrayEquals(new double[]{2, 3, 4, 5, 6}, sum.getYVectorD(), 1e-9);

		// OK leaves the dialog open again for another operation; Close ends it.
		for (int i = 0; i < 100 && !dialog.isShowing(); i++)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> button(dialog, "Close").doClick());
		opener.join(5000);
		assertFalse(dialog.isShowing());
	}
}
