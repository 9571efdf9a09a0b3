package weltaRel.postProcessing.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.emc.field.data.FieldComponent;
import com.emc.field.data.FieldPoint;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.postProcessing.ScanFiles;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JCheckBox;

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

	/**
	 * "Shift Filter" unticked, "Noise Filter" ticked (-90 dB), 8 frequencies: the RBW window (4
	 * points) now fits, so the mean shift runs. The -140 dB point is replaced by the mean of its
	 * window (here all 8 values); the others, above the level, keep their values, and no Max
	 * filter spreads the 5 over its neighbours.
	 */
	@Test
	public void noiseFilterOnlyReplacesThePointsUnderTheLevel() throws Exception
	{
		XmlNfsFileData in = ScanFiles.write(tmp.getRoot(), "sweep", "Hx", "100 200 300 400 500 600 700 800", 3,
				(x, y, f) -> new double[]{f == 0 ? 5 : f == 3 ? 1e-7 : 1, 0});
		NoiseFilterPanel panel = new NoiseFilterPanel();
		box(panel.getPanel(), "Shift Filter").doClick();
		FieldComponent<?>[] components = in.getComponents();
		panel.updatePanel(components, new double[][]{in.getFreqVector().toArrayDouble()});

		FieldPoint pt = NoiseFilterProcessing.process(components, panel.getParameters(components))[0].iterator().next();

		double[] mod = new double[8];
		for (int i = 0; i < 8; i++)
			mod[i] = pt.getValue(i).getMod();
		assertArrayEquals(new double[]{5, 1, 1, (5 + 6 + 1e-7) / 8, 1, 1, 1, 1}, mod, 1e-6);
	}

	/** "set to RBW" ticked under Re-Sampling, then Re-Sampling unticked: the frequencies stay. */
	@Test
	public void untickedReSamplingKeepsTheFrequencies() throws Exception
	{
		XmlNfsFileData in = ScanFiles.write(tmp.getRoot(), "sweep", "Hx", "100 200 300 400 500", 3, (x, y, f) -> new double[]{1, 0});
		NoiseFilterPanel panel = new NoiseFilterPanel();
		box(panel.getPanel(), "Re-Sampling").doClick();
		box(panel.getPanel(), "set to RBW").doClick();
		box(panel.getPanel(), "Re-Sampling").doClick();
		FieldComponent<?>[] components = in.getComponents();
		panel.updatePanel(components, new double[][]{in.getFreqVector().toArrayDouble()});

		FieldComponent<?>[] out = NoiseFilterProcessing.process(components, panel.getParameters(components));

		assertArrayEquals(in.getFreqVector().toArrayDouble(), out[0].getFreqVector().toArrayDouble(), 1);
		// No component picked: nothing to filter, and no error.
		FieldComponent<?>[] none = new FieldComponent<?>[0];
		assertEquals(0, NoiseFilterProcessing.process(none, panel.getParameters(none)).length);
	}

	private static JCheckBox box(Container c, String text)
	{
		for (Component k : c.getComponents())
		{
			if (k instanceof JCheckBox && text.equals(((JCheckBox) k).getText()))
				return (JCheckBox) k;
			if (k instanceof Container && box((Container) k, text) != null)
				return box((Container) k, text);
		}
		return null;
	}
}
