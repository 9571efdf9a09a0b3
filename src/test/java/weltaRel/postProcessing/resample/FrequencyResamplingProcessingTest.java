/*
 * Checks that frequency resampling keeps only the chosen frequencies of a five-frequency 3 x 3
 * scan. The scan's real part is x + 10 * f, with f the zero-based frequency index, so each kept
 * value shows which frequency it came from.
 */
package weltaRel.postProcessing.resample;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;
import com.zenveza.group.list.order.OrderListFloat;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.postProcessing.ScanFiles;

import java.util.ArrayList;
import java.util.Iterator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FrequencyResamplingProcessingTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * 200 and 400 MHz moved to the output list with ">", as the panel does it.
	 */
	@Test
	public void keepsOnlyTheChosenFrequencies() throws Exception
	{
		XmlNfsFileData in = ScanFiles.write(tmp.getRoot(), "sweep", "Hx", "100 200 300 400 500", 3,
				(x, y, f) -> new double[]{x + 10 * f, y});
		OrderListFloat inFrequencies = in.getComponents()[0].getFreqVector().clone();
		OrderListFloat outFrequencies = new OrderListFloat();
		// Items 3 and 1 are the 400 and 200 entries of the input list, added in that order; the
		// output must list them as 200 then 400.
		outFrequencies.addElt(inFrequencies.getItem(3));
		outFrequencies.addElt(inFrequencies.getItem(1));

		ArrayList<XmlNfsFileData> out = new FrequencyResamplingProcessing().process(new XmlNfsFileData[]{in},
				new FrequencyResamplingParameters(outFrequencies));

		assertEquals("sweep[FrequencyResampling]", out.get(0).getFilepath().getFilename());
		FieldPlanar plane = out.get(0).getComponents()[0];
		assertArrayEquals(new double[]{2e8, 4e8}, plane.getFreqVector().toArrayDouble(), 1);
		assertEquals(9, plane.getCount());
		for (Iterator<FieldPoint> it = plane.iterator(); it.hasNext(); )
		{
			FieldPoint pt = it.next();
			double x = Math.round(pt.X() * 1e3);
			assertEquals(2, pt.getFreqCount());
			// 200 is index 1, which gives x + 10, and 400 is index 3, which gives x + 30.
			assertEquals(x + 10, pt.getValue(0).getReal(), 1e-6);
			assertEquals(x + 30, pt.getValue(1).getReal(), 1e-6);
		}
	}
}
