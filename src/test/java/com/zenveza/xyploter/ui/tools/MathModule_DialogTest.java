package com.zenveza.xyploter.ui.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.valvaNex.InfoBox;
import com.zenveza.curve.data.Curve;
import com.zenveza.curve.data.XYCurveDouble;
import com.zenveza.xyploter.XYChart;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The chart toolbar's "Math operation" opens MathModule_Dialog(chart); its OK button ("Add
 * curve") adds the result of the selected operation to that chart.
 */
public class MathModule_DialogTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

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
		// "Save result file" ticked and a folder chosen: OK also writes the result there.
		File folder = tmp.newFolder("results");
		SwingUtilities.invokeLater(button(dialog, "Save result file")::doClick);
		JFileChooser chooser = null;
		for (int i = 0; i < 100 && chooser == null; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser)
					chooser = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
		final JFileChooser fc = chooser;
		SwingUtilities.invokeAndWait(() -> { fc.setSelectedFile(folder); fc.approveSelection(); });
		SwingUtilities.invokeAndWait(ok::doClick);

		// The dialog's worker thread adds the result to the chart, then writes the file.
		for (int i = 0; i < 100 && (chart.getPlot().getCurves().getCount() < 3 || new File(folder, "add(A, B).txt").length() == 0); i++)
			Thread.sleep(100);
		assertEquals(3, chart.getPlot().getCurves().getCount());
		Curve<?, ?> sum = chart.getPlot().getCurves().get("add(A, B)");
		assertNotNull(sum);
		assertArrayEquals(new double[]{2, 3, 4, 5, 6}, sum.getYVectorD(), 1e-9);
		assertTrue(new File(folder, "add(A, B).txt").length() > 0);

		// OK leaves the dialog open again for another operation.
		for (int i = 0; i < 100 && !dialog.isShowing(); i++)
			Thread.sleep(100);

		// A log scale from X = 0 is refused with the module's own message only: once it is
		// closed the dialog comes back, and nothing more is written.
		SwingUtilities.invokeAndWait(() -> { button(dialog, "Interpolation panel").doClick(); button(dialog, "Log").doClick(); });
		SwingUtilities.invokeLater(ok::doClick);
		Window refusal = null;
		for (int i = 0; i < 100 && refusal == null; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (w instanceof InfoBox && w.isShowing())
					refusal = w;
		final AbstractButton close = button(refusal, "OK");
		SwingUtilities.invokeAndWait(close::doClick);
		for (int i = 0; i < 100 && !dialog.isShowing(); i++)
			Thread.sleep(100);
		assertTrue(dialog.isShowing());
		assertEquals(1, folder.list().length);

		// Close ends it.
		SwingUtilities.invokeAndWait(() -> button(dialog, "Close").doClick());
		opener.join(5000);
		assertFalse(dialog.isShowing());
	}
}
