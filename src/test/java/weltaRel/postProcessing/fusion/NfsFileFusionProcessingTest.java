package weltaRel.postProcessing.fusion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.postProcessing.ScanFiles;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NfsFileFusionProcessingTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Two Hx scans of the same grid, one at 100-300 MHz and one at 300-500 MHz, picked together in
	 * "Input File": the dialog passes the panel's parameters, which are null.
	 */
	@Test
	public void fusesFrequencyBandsKeepingTheFirstValue() throws Exception
	{
		XmlNfsFileData low = ScanFiles.write(tmp.getRoot(), "low", "Hx", "100 200 300", 3, (x, y, f) -> new double[]{1 + x + y, 0});
		XmlNfsFileData high = ScanFiles.write(tmp.getRoot(), "high", "Hx", "300 400 500", 3, (x, y, f) -> new double[]{10 * (1 + x + y), 0});

		ArrayList<XmlNfsFileData> out = new NfsFileFusionProcessing().process(new XmlNfsFileData[]{low, high},
				new NfsFileFusionPanel().getParameters());

		assertEquals(1, out.size());
		assertEquals("low", out.get(0).getFilepath().getFilename());
		FieldPlanar plane = out.get(0).getComponents()[0];
		assertEquals(1, out.get(0).getComponents().length);
		assertArrayEquals(new double[]{1e8, 2e8, 3e8, 4e8, 5e8}, plane.getFreqVector().toArrayDouble(), 1);
		assertEquals(9, plane.getCount());
		FieldPoint pt = plane.get2DPlan().getCell(1, 2);
		// 300 MHz is in both files: the first file's value is kept
		assertEquals(4, pt.getValue(2).getReal(), 1e-6);
		assertEquals(40, pt.getValue(4).getReal(), 1e-6);
	}

	/**
	 * Two 3x3 Hx tiles at x 0-2 mm and x 1-3 mm, same y and frequencies: 12 points, the overlap
	 * keeps the first file's values, x = 3 mm holds the second file's.
	 */
	@Test
	public void fusesOverlappingTiles() throws Exception
	{
		XmlNfsFileData left = ScanFiles.write(tmp.getRoot(), "left", "Hx", "100 200", 3, (x, y, f) -> new double[]{1 + x + y, f});
		XmlNfsFileData right = ScanFiles.write(tmp.getRoot(), "right", "Hx", "100 200", 3, 1, (x, y, f) -> new double[]{10 * (1 + x + y), f});

		FieldPlanar plane = new NfsFileFusionProcessing().process(new XmlNfsFileData[]{left, right},
				new NfsFileFusionPanel().getParameters()).get(0).getComponents()[0];

		assertEquals(12, plane.getCount());
		FieldPoint overlap = plane.get2DPlan().getCell(0, 2);
		assertEquals(3, overlap.getValue(1).getReal(), 1e-6);
		FieldPoint added = plane.get2DPlan().getCell(0, 3);
		assertEquals(30, added.getValue(0).getReal(), 1e-6);
		assertEquals(30, added.getValue(1).getReal(), 1e-6);
		assertEquals(1, added.getValue(1).getImag(), 1e-6);
	}
}
