/*
 * Checks CompareParameters.process on two 3x3 Hz scans written through ScanFiles, where the input
 * is the reference scaled by 2, so every expected value follows from that ratio. The parameters
 * come either from a default-built ComparePanel or directly from the constructor. The difference
 * plane is read from the first component of the first returned file. Mismatched frequency vectors
 * must raise IllegalArgumentException with an exact message.
 */
package weltaRel.postProcessing.compare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.postProcessing.ScanFiles;

import java.util.ArrayList;
import java.util.Iterator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CompareProcessingTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A 3x3 Hz scan; every value is scaled by k.
	 */
	private XmlNfsFileData writeAndOpen(String name, String freqs, double k) throws Exception
	{
		// Each value is linear in k, so the input-to-reference ratio is exactly k at every point;
		// for example, with k = 1, x = y = 2 and f = 1 the value is 0.01 + 0.001i.
		return ScanFiles.write(tmp.getRoot(), name, "Hz", freqs, 3,
				(x, y, f) -> new double[]{k * 0.001 * (f + 1) * (1 + x + y), k * 0.0005 * (f + 1)});
	}

	private static CompareParameters parameters()
	{
		// As the dialog builds them by default: "Abs Diff dB", noise filter unticked
		ComparePanel panel = new ComparePanel("Parameters", null);
		// getPanel is called before getParameters so that the panel's controls exist when their
		// defaults are read.
		panel.getPanel();
		return panel.getParameters();
	}

	@Test
	public void absDiffIsTheRatioOfInputToReference() throws Exception
	{
		XmlNfsFileData ref = writeAndOpen("ref", "100 200", 1);
		XmlNfsFileData in = writeAndOpen("in", "100 200", 2);

		ArrayList<XmlNfsFileData> out = parameters().process(new XmlNfsFileData[]{ref}, new XmlNfsFileData[]{in});

		assertEquals(1, out.size());
		// The result is named after the reference file, followed by "[Comparator".
		assertTrue(out.get(0).getFilepath().getFilename().startsWith("ref[Comparator"));
		FieldPlanar diff = out.get(0).getComponents()[0];
		assertEquals("Hz_normDiffdB", diff.getName());
		assertEquals(9, diff.getCount());
		for (Iterator<FieldPoint> it = diff.get2DPlan().iterator(); it.hasNext(); )
		{
			FieldPoint pt = it.next();
			assertEquals(2, pt.getFreqCount());
			// With ratio 2, the modulus is 2 at 100 MHz and 20·log10(2) ≈ 6.02 dB at 200 MHz.
			assertEquals(2.0, pt.getValue(0).getMod(), 1e-9);
			assertEquals(20 * Math.log10(2), pt.getValue(1).getModdB(), 1e-6);
		}
	}

	@Test
	public void relatifDiffIsAPercentOfTheReferenceMaximum() throws Exception
	{
		XmlNfsFileData ref = writeAndOpen("ref", "100 200", 1);
		XmlNfsFileData in = writeAndOpen("in", "100 200", 2);

		// As the panel builds them with "Relatif Diff %" chosen and the noise filter unticked
		CompareParameters p = new CompareParameters(CompareParameters.METHOD.Diff_relatif, Double.NEGATIVE_INFINITY);
		FieldPlanar diff = p.process(new XmlNfsFileData[]{ref}, new XmlNfsFileData[]{in}).get(0).getComponents()[0];

		assertEquals("Hz_relatifDiff%", diff.getName());
		assertEquals(9, diff.getCount());
		// | |a| - |2a| | = |a|, over the largest |a| (x = y = 2 at 200 MHz: 0.01 + 0.001i)
		double norm = Math.hypot(0.01, 0.001);
		// At cell (0,0), 100 MHz, the reference is 0.001 + 0.0005i (about 0.001118 in modulus) and
		// the norm is about 0.01005, giving about 11.12 %.
		assertEquals(100 * Math.hypot(0.001, 0.0005) / norm, diff.get2DPlan().getCell(0, 0).getValue(0).getMod(), 1e-5);
		// Cell (2,2) at 200 MHz is the maximum itself, so |a| over |a| gives 100 %.
		assertEquals(100, diff.get2DPlan().getCell(2, 2).getValue(1).getMod(), 1e-5);
	}

	@Test
	public void differentFrequenciesAreRefused() throws Exception
	{
		// The reference has one frequency and the input has two.
		XmlNfsFileData ref = writeAndOpen("ref", "100", 1);
		XmlNfsFileData in = writeAndOpen("in", "100 200", 1);
		try
		{
			parameters().process(new XmlNfsFileData[]{ref}, new XmlNfsFileData[]{in});
			fail();
		}
		catch (IllegalArgumentException e)
		{
			// The message is compared verbatim, so any change to its wording breaks this test.
			assertEquals("Both FieldPlanar must be have the same frequency vector.", e.getMessage());
		}
	}
}
