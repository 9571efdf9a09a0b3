package weltaRel.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fenredex.GLPanel;
import com.file.manager.Filepath;
import com.zenveza.curve.data.Curve;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.geom3D.Vector3D;
import com.zenveza.geom.shape.shape3D.Ray3D;
import com.zenveza.xyploter.data.XYPlot;

import weltaRel.format.xmlNfsFile.FieldFileNFS;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * In the 3D view a first click selects the plane, each further click picks a cell, whose
 * values versus frequency become the green "Current" curve of the 2D chart.
 */
public class WeltaRel3DTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A 3x3 Hz scan at z=2mm, 100 and 200 MHz; the cell (col,row) holds (1+col+2*row) mV. */
	private File writeScan() throws Exception
	{
		StringBuilder list = new StringBuilder();
		for (int r = 0; r < 3; r++)
			for (int c = 0; c < 3; c++)
			{
				double a = (1 + c + 2 * r) * 0.001;
				list.append(5 * c).append(' ').append(5 * r).append(" 2 ").append(a).append(" 0 ")
						.append(2 * a).append(" 0\n");
			}
		File f = new File(tmp.getRoot(), "hz.xml");
		Files.write(f.toPath(), ("<EmissionScan><Probe><Field>Hz</Field><Perf_factor><Unit>ohm.m</Unit>"
				+ "</Perf_factor></Probe><Data><Coordinates>xyz</Coordinates><Frequencies><Unit>MHz</Unit>"
				+ "<List>100 200</List></Frequencies><Measurement><Unit>V</Unit><Unit_x>mm</Unit_x>"
				+ "<Unit_y>mm</Unit_y><Unit_z>mm</Unit_z><Format>ri</Format><List>\n" + list
				+ "</List></Measurement></Data></EmissionScan>").getBytes("UTF-8"));
		return f;
	}

	/** A click straight down onto the point (x, y) of the scan plane, in metres. */
	private static void click(WeltaRel viewer, double x, double y)
	{
		viewer.getRenderer3D().pickPointAction(null,
				new Ray3D(new Point3D(x, y, 1), new Vector3D(0, 0, -1)));
	}

	@Test
	public void pickedCellsGiveTheirCurveInTheChart() throws Exception
	{
		WeltaRel viewer = new WeltaRel(new JFrame());
		viewer.add(FieldFileNFS.getInstance().open(new Filepath(writeScan().getAbsolutePath())));
		XYPlot plot = viewer.getRenderer2D().getPlot();

		click(viewer, 0.005, 0.005);
		assertTrue(viewer.getMainFieldProperties().isSelected());
		assertEquals(null, plot.getCurves().get("Current"));

		// Cell (1,1) then cell (2,0): the second pick replaces the first curve.
		click(viewer, 0.005, 0.005);
		click(viewer, 0.010, 0.0);
		Curve<?, ?> current = plot.getCurves().get("Current");
		assertNotNull(current);
		assertEquals(3, plot.getCurves().getCount());
		// Every curve left in the chart keeps its own renderer.
		for (Curve<?, ?> c : plot.getCurves())
			assertNotNull(c.getName(), plot.getCurveRenderer(c));
		// Shown in dB as the planes are: cell (2,0) holds 3 mV then 6 mV (perf factor 1).
		assertArrayEquals(new double[]{20 * Math.log10(0.003), 20 * Math.log10(0.006)},
				current.getYVector(plot.getRenderer().getYValueReader()), 1e-4);
	}

	@Test
	public void screenShotHoldsTheViewAtItsOwnSize() throws Exception
	{
		WeltaRel viewer = new WeltaRel(new JFrame());
		GLPanel panel = new GLPanel(300, 200, viewer.getRenderer3D());
		JFrame frame = new JFrame();
		frame.add(panel);
		frame.pack();
		frame.setVisible(true);
		try
		{
			Thread.sleep(2000);
			BufferedImage[] shot = new BufferedImage[1];
			SwingUtilities.invokeAndWait(() -> shot[0] = panel.getScreenShot());
			// The black view with its colour bar, not one of its pixels stretched over the image.
			HashSet<Integer> colours = new HashSet<>();
			for (int x = 0; x < shot[0].getWidth(); x++)
				for (int y = 0; y < shot[0].getHeight(); y++)
					colours.add(shot[0].getRGB(x, y));
			assertTrue(colours.size() > 10);
		}
		finally
		{
			frame.dispose();
		}
	}
}
