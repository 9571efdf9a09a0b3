/*
 * Builds a chart with one curve and drives its configuration toolbar by clicking buttons found
 * through their actions, checking the axis scale and display format left by each click. It then
 * exports the chart as a PNG into a temporary folder and reads the file back to check the image
 * size.
 */
package com.zenveza.xyploter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.file.format.ioImage.ImageFormat;
import com.file.manager.Filepath;
import com.zenveza.curve.data.XYCurveDouble;
import com.zenveza.number.Complex;
import com.zenveza.xyploter.ui.XYChartConfigBar;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.Action;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The chart toolbar switches the axis scales and formats, and the chart's image export writes
 * a readable image of the asked size.
 */
public class XYChartTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The toolbar button whose action has this name or tooltip. */
	private static AbstractButton button(XYChartConfigBar bar, String text)
	{
		// Only direct children of the toolbar are searched, matching the action's NAME or
		// SHORT_DESCRIPTION; if no button matches, the test fails with an AssertionError.
		for (Component c : bar.getToolBar().getComponents())
			if (c instanceof AbstractButton)
			{
				Action a = ((AbstractButton) c).getAction();
				if (text.equals(a.getValue(Action.NAME)) || text.equals(a.getValue(Action.SHORT_DESCRIPTION)))
					return (AbstractButton) c;
			}
		throw new AssertionError("No button " + text);
	}

	@Test
	public void toolbarSwitchesScalesAndExportWritesTheImage() throws Exception
	{
		XYChart chart = new XYChart("Chart", new Dimension(400, 300));
		chart.getPlot().addCurve(new XYCurveDouble("A", new double[]{1, 10, 100}, new double[]{1, 2, 3}));
		XYChartConfigBar bar = new XYChartConfigBar(chart);

		button(bar, "Set X axis in log").doClick();
		assertTrue(chart.getPlot().getXAxis().isLog());
		button(bar, "Set X axis in lin").doClick();
		assertFalse(chart.getPlot().getXAxis().isLog());

		// A real part is never drawn on a log Y axis.
		button(bar, "Set Y axis in log").doClick();
		assertTrue(chart.getPlot().getYAxis().isLog());
		// Choosing the real-part format also sets the Y axis back to linear, as checked two lines
		// below.
		button(bar, "Plot Real Part").doClick();
		assertEquals(Complex.DISPLAY_FORMAT.REAL, chart.getPlot().getRenderer().getFormat());
		assertFalse(chart.getPlot().getYAxis().isLog());

		// The requested 300 x 200 size differs from the chart's 400 x 300, so the size read back
		// shows the export uses the requested size; export2IMG must also return true.
		assertTrue(chart.export2IMG(new Filepath(new File(tmp.getRoot(), "chart.png").getAbsolutePath()),
				new Dimension(300, 200), ImageFormat.SavingFormat.PNG));
		BufferedImage img = ImageIO.read(new File(tmp.getRoot(), "chart.png"));
		assertNotNull(img);
		assertEquals(300, img.getWidth());
		assertEquals(200, img.getHeight());
	}
}
