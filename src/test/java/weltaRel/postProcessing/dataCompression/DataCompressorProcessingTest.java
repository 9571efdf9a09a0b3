/*
 * Writes 9x9 scans with a single peak at (4,4) and prepares a DataCompressorPanel from each scan
 * in the order the dialog uses: getPanel, then updatePanel with the components and the frequency
 * vector in Hz. It then runs DataCompressorProcessing with the panel's parameters. The first test
 * checks the exact set of points kept. The second selects each DEEP_MODE through the panel's combo
 * box and checks that the output name carries that mode's depth and that the plane is not empty.
 */
package weltaRel.postProcessing.dataCompression;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.postProcessing.ScanFiles;

import weltaRel.preProcessing.adaptiveSampling.AdaptiveSamplingParameters;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DataCompressorProcessingTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A 9x9 scan at 100 and 200 MHz, -60 dB with one 0 dB point in the middle. The panel presets
	 * the noise level (-40 dB) and the ratio (3) from the file, and "3 pass" is the default step.
	 * The output holds the first frequency only.
	 */
	@Test
	public void keepsTheCoarseGridAndTheNeighboursOfThePeak() throws Exception
	{
		// The background of 1e-3 is -60 dB against the peak of 1 at 0 dB.
		XmlNfsFileData in = ScanFiles.write(tmp.getRoot(), "peak", "Hx", "100 200", 9, (x, y, f) -> new double[]{(x == 4 && y == 4) ? 1 : 1e-3, 0});
		DataCompressorPanel panel = new DataCompressorPanel();
		panel.getPanel();
		panel.updatePanel(in.getComponents(), new double[][]{in.getFreqVector().toArrayDouble()});

		ArrayList<XmlNfsFileData> out = new DataCompressorProcessing().process(new XmlNfsFileData[]{in}, panel.getParameters());

		assertTrue(out.get(0).getFilepath().getFilename().startsWith("peak[DataCompressor - Ratio="));
		FieldPlanar plane = out.get(0).getComponents()[0];
		assertEquals("Hx_Compress(1)", plane.getName());
		// Only 100 MHz remains, 1e8 Hz, within a 1 Hz tolerance.
		assertArrayEquals(new double[]{1e8}, plane.getFreqVector().toArrayDouble(), 1);
		TreeSet<String> kept = new TreeSet<String>();
		for (Iterator<FieldPoint> it = plane.iterator(); it.hasNext(); )
		{
			FieldPoint pt = it.next();
			assertEquals(1, pt.getFreqCount());
			// Coordinates come back in metres; multiplying by 1e3 and rounding gives the integer
			// millimetres that ScanFiles wrote, which equal the grid indexes because there is no x
			// offset.
			kept.add(Math.round(pt.X() * 1e3) + "," + Math.round(pt.Y() * 1e3));
		}
		TreeSet<String> expected = new TreeSet<String>();
		// The coarse grid is every second point on both axes, 0, 2, 4, 6, 8, which gives 25
		// points, and it already holds the peak (4,4).
		for (int y = 0; y < 9; y += 2)
			for (int x = 0; x < 9; x += 2)
				expected.add(x + "," + y);
		// These are the peak's four neighbours 1 mm away, for 29 kept points in all.
		expected.add("3,4");
		expected.add("5,4");
		expected.add("4,3");
		expected.add("4,5");
		assertEquals(expected, kept);
	}

	/**
	 * Every Step the panel offers ("3 pass" .. "17 pass") compresses at its own depth.
	 */
	@Test
	public void everyStepOfThePanelCompresses() throws Exception
	{
		XmlNfsFileData in = ScanFiles.write(tmp.getRoot(), "peak", "Hx", "100", 9, (x, y, f) -> new double[]{(x == 4 && y == 4) ? 1 : 1e-3, 0});
		DataCompressorPanel panel = new DataCompressorPanel();
		JPanel desk = panel.getPanel();
		panel.updatePanel(in.getComponents(), new double[][]{in.getFreqVector().toArrayDouble()});
		// setSelectedItem selects only an item equal to the mode, and the name check below
		// confirms that the panel used the selected mode.
		for (AdaptiveSamplingParameters.DEEP_MODE mode : AdaptiveSamplingParameters.DEEP_MODE.values())
		{
			choose(desk, mode);
			FieldPlanar plane = new DataCompressorProcessing().process(new XmlNfsFileData[]{in}, panel.getParameters()).get(0).getComponents()[0];
			// The suffix is the mode's depth, for example "Hx_Compress(1)" for the default "3
			// pass" in the test above.
			assertEquals("Hx_Compress(" + mode.getDeep() + ")", plane.getName());
			assertTrue(plane.getCount() > 0);
		}
	}

	/** Picks item in the panel's combo box, as the user does. */
	private static void choose(Container c, Object item)
	{
		// Every combo box found, including those in nested containers, receives the item, so a
		// panel with several combo boxes would have each one set.
		for (Component k : c.getComponents())
			if (k instanceof JComboBox)
				((JComboBox<?>) k).setSelectedItem(item);
			else if (k instanceof Container)
				choose((Container) k, item);
	}
}
