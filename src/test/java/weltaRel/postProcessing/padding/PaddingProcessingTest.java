/*
 * Checks the padding step on scans written to a temporary folder at 1 mm steps and z = 2 mm, with
 * values linear in x + y. Zero padding is set up through PaddingPanel, the way the dialog does it.
 * Progressive padding and the size check use PaddingParameters directly. Output points are found
 * by position with pointAt, and the last test only reads the data dimension the panel derives from
 * two scans.
 */
package weltaRel.postProcessing.padding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.emc.field.data.FieldComponent;
import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;
import com.zenveza.fourier.FFTParameters.PADDING;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.number.Complex;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.postProcessing.ScanFiles;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PaddingProcessingTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private XmlNfsFileData writeAndOpen(int n) throws Exception
	{
		// The lambda's frequency index is zero-based, so the second frequency uses f = 2.
		return ScanFiles.write(tmp.getRoot(), "scan", "Hz", "100 200", n,
				(x, y, f) -> new double[]{value(x, y, f + 1).getReal(), value(x, y, f + 1).getImag()});
	}

	private static Complex value(int x, int y, int f)
	{
		// At x = 2, y = 1, f = 2 this gives 0.008 + 0.001j.
		return new Complex(0.001 * f * (1 + x + y), 0.0005 * f);
	}

	private static FieldPoint pointAt(FieldPlanar plan, double xmm, double ymm)
	{
		Point3D pos = new Point3D(xmm * 1e-3, ymm * 1e-3, 2e-3);
		for (Iterator<FieldPoint> it = plan.get2DPlan().iterator(); it.hasNext(); )
		{
			FieldPoint pt = it.next();
			if (pt != null && pt.equalsNearly(pos, 1e-9))
				return pt;
		}
		throw new AssertionError("no point at " + pos);
	}

	@Test
	public void zeroPaddingToTheTypedDimension() throws Exception
	{
		XmlNfsFileData in = writeAndOpen(3);
		// As the dialog does: the panel reads the loaded scans, then the user types 5 x 5
		PaddingPanel panel = new PaddingPanel("Parameters");
		panel.getPanel();
		// getPanel builds the fields before updatePanel fills them from the scan and its two
		// frequencies.
		panel.updatePanel(in.getComponents(), new double[][]{{1e8, 2e8}});
		assertEquals(new Dimension(3, 3), panel.getDataPaddingDim());
		panel.setPaddingDim(new Dimension(5, 5));

		ArrayList<XmlNfsFileData> out = new PaddingProcessing().process(new XmlNfsFileData[]{in}, panel.getParameters());

		assertEquals(1, out.size());
		assertTrue(out.get(0).getFilepath().getFilename().startsWith("scan[Add padding - Dim=5x5"));
		FieldPlanar plan = out.get(0).getComponents()[0];
		assertEquals("Hz_ZeroPad(5x5)", plan.getName());
		assertEquals(25, plan.getCount());
		// The original point at (2, 1) keeps its value. Going from 3 to 5 adds one column and one
		// row on each side, which is why x = -1 and x = 3 exist and must be zero.
		assertEquals(value(2, 1, 2).getReal(), pointAt(plan, 2, 1).getValue(1).getReal(), 1e-12);
		assertEquals(value(2, 1, 2).getImag(), pointAt(plan, 2, 1).getValue(1).getImag(), 1e-12);
		assertEquals(0, pointAt(plan, -1, 1).getValue(0).getMod(), 1e-300);
		assertEquals(0, pointAt(plan, 3, 3).getValue(1).getMod(), 1e-300);
	}

	@Test
	public void progressivePaddingTendsToTheLimitAndSmallerSizeIsRefused() throws Exception
	{
		XmlNfsFileData in = writeAndOpen(4);
		// -80 dB as an amplitude ratio: 10^(-4) = 1e-4.
		double limit = Math.pow(10, -80 / 20.);
		PaddingParameters params = new PaddingParameters(new Dimension(8, 8), PADDING.PROGRESSIF, limit);

		FieldPlanar plan = new PaddingProcessing().process(new XmlNfsFileData[]{in}, params).get(0).getComponents()[0];

		assertEquals(64, plan.getCount());
		// 4 x 4 data: each step outwards is (previous + limit) / 2
		Complex edge = value(0, 1, 1);
		// At the left edge of row y = 1 the value is 0.002 + 0.0005j, so the first padded point is
		// 0.00105 + 0.00025j and the second has real part 0.000575.
		Complex first = edge.add(new Complex(limit, 0)).div(2.0);
		Complex second = first.add(new Complex(limit, 0)).div(2.0);
		assertEquals(first.getReal(), pointAt(plan, -1, 1).getValue(0).getReal(), 1e-12);
		assertEquals(first.getImag(), pointAt(plan, -1, 1).getValue(0).getImag(), 1e-12);
		assertEquals(second.getReal(), pointAt(plan, -2, 1).getValue(0).getReal(), 1e-12);

		try
		{
			// A padded width of 2 is smaller than the 4 columns of data, so processing must throw
			// with this exact message.
			new PaddingProcessing().process(new XmlNfsFileData[]{writeAndOpen(4)}, new PaddingParameters(new Dimension(2, 8), PADDING.ZERO, Double.MIN_VALUE));
			fail();
		}
		catch (Exception e)
		{
			assertEquals("Plsease select padding size greater than input matrix size.", e.getMessage());
		}
	}

	/** Scans on different frequencies: the panel reads each one over its own frequencies. */
	@Test
	public void panelReadsScansOnDifferentFrequencies() throws Exception
	{
		XmlNfsFileData a = ScanFiles.write(tmp.getRoot(), "a", "Hz", "100 200", 3, (x, y, f) -> new double[]{1, 0});
		XmlNfsFileData b = ScanFiles.write(tmp.getRoot(), "b", "Hz", "300 400", 4, (x, y, f) -> new double[]{1, 0});
		PaddingPanel panel = new PaddingPanel("Parameters");
		panel.getPanel();
		// No frequency array is passed, and the 3 x 3 and 4 x 4 scans have different frequencies;
		// the data dimension read must be that of the larger scan.
		panel.updatePanel(new FieldComponent<?>[]{a.getComponents()[0], b.getComponents()[0]}, null);
		assertEquals(new Dimension(4, 4), panel.getDataPaddingDim());
	}
}
