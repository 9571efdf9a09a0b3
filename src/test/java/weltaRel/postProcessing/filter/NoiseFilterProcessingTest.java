package weltaRel.postProcessing.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.emc.field.data.FieldComponent;
import com.emc.field.data.FieldPoint;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.postProcessing.ScanFiles;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NoiseFilterProcessingTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Default settings (noise filter -90 dBu, Max shift filter, RBW "Mode Auto" = 3 x 100 MHz, no
	 * re-sampling) on a 5-frequency scan: the window is wider than half the sweep, so the mean
	 * shift is skipped and only the Max filter runs.
	 */
	@Test
	public void maxFilterSpreadsThePeakOverTheRbw() throws Exception
	{
		XmlNfsFileData in = ScanFiles.write(tmp.getRoot(), "sweep", "Hx", "100 200 300 400 500", 3,
				(x, y, f) -> new double[]{f == 1 ? 5 : 1, 0});
		NoiseFilterPanel panel = new NoiseFilterPanel();
		panel.getPanel();
		FieldComponent<?>[] components = in.getComponents();
		panel.updatePanel(components, new double[][]{in.getFreqVector().toArrayDouble()});
		NoiseFilterParameters parameters = panel.getParameters(components);
		assertEquals(3e8, parameters.getRbw(), 1);

		FieldComponent<?>[] out = NoiseFilterProcessing.process(components, parameters);

		assertEquals(1, out.length);
		assertArrayEquals(in.getFreqVector().toArrayDouble(), out[0].getFreqVector().toArrayDouble(), 1);
		FieldPoint pt = out[0].iterator().next();
		double[] mod = new double[5];
		for (int i = 0; i < 5; i++)
			mod[i] = pt.getValue(i).getMod();
		assertArrayEquals(new double[]{5, 5, 5, 1, 1}, mod, 1e-6);
	}
}
