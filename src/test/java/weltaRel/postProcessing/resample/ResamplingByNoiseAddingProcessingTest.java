/*
 * Checks resampling by noise adding: ResamplingByNoiseAddingPanel is loaded with the scans and
 * their frequency list, and the parameters it returns drive ResamplingByNoiseAddingProcessing. The
 * tests cover the default coefficient, a changed coefficient, and the noise floor preset taken
 * over several scans.
 */
package weltaRel.postProcessing.resample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.emc.field.data.FieldComponent;
import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;
import com.valvaNex.tools.Data_Area;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.postProcessing.ScanFiles;

import java.util.ArrayList;
import java.util.Iterator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ResamplingByNoiseAddingProcessingTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Panel defaults after loading the file: noise floor = lowest level (-60 dB), range 5 dB,
	 * coefficient 5, so 4 noise points go between each pair of measured frequencies.
	 */
	@Test
	public void insertsNoisePointsBetweenMeasuredFrequencies() throws Exception
	{
		XmlNfsFileData in = ScanFiles.write(tmp.getRoot(), "sweep", "Hx", "100 200 300", 3,
				(x, y, f) -> new double[]{1e-3 * (1 + x + y + f), 0});
		ResamplingByNoiseAddingPanel panel = new ResamplingByNoiseAddingPanel();
		panel.getPanel();
		panel.updatePanel(in.getComponents(), new double[][]{in.getFreqVector().toArrayDouble()});

		ArrayList<XmlNfsFileData> out = new ResamplingByNoiseAddingProcessing().process(new XmlNfsFileData[]{in}, panel.getParameters());

		assertEquals("sweep[Resample By Noise Adding]", out.get(0).getFilepath().getFilename());
		FieldPlanar plane = out.get(0).getComponents()[0];
		double[] freq = plane.getFreqVector().toArrayDouble();
		// With coefficient 5, each of the 2 gaps is split into 5 steps, giving 2 * 5 + 1 = 11
		// frequencies 20 MHz apart from 100 MHz.
		assertEquals(11, freq.length);
		for (int i = 0; i < freq.length; i++)
			assertEquals(1e8 + i * 2e7, freq[i], 1);
		for (Iterator<FieldPoint> it = plane.iterator(); it.hasNext(); )
		{
			FieldPoint pt = it.next();
			// x + y in millimetres, rounded to an integer.
			int sum = (int) Math.round((pt.X() + pt.Y()) * 1e3);
			assertEquals(11, pt.getFreqCount());
			for (int i = 0; i < 11; i++)
			{
				// Every fifth frequency is a measured one with index i / 5 and must keep its exact
				// value; the others are noise between -60 and -55 dB.
				if (i % 5 == 0)
					assertEquals(1e-3 * (1 + sum + i / 5), pt.getValue(i).getMod(), 1e-9);
				else
					assertTrue(pt.getValue(i).getModdB() >= -60 - 1e-6 && pt.getValue(i).getModdB() <= -55 + 1e-6);
			}
		}
	}

	/**
	 * Coefficient 3 on 100-170 MHz in 10 MHz steps: exactly 2 frequencies between each pair, so
	 * 22 frequencies, and every point holds 22 values.
	 */
	@Test
	public void coefficientThreeInsertsTwoFrequenciesPerStep() throws Exception
	{
		XmlNfsFileData in = ScanFiles.write(tmp.getRoot(), "sweep", "Hx", "100 110 120 130 140 150 160 170", 2,
				(x, y, f) -> new double[]{1e-3, 0});
		ResamplingByNoiseAddingPanel panel = new ResamplingByNoiseAddingPanel();
		((Data_Area) panel.getPanel().getComponent(2)).setValue(3);
		panel.updatePanel(in.getComponents(), new double[][]{in.getFreqVector().toArrayDouble()});

		FieldPlanar plane = new ResamplingByNoiseAddingProcessing().process(new XmlNfsFileData[]{in}, panel.getParameters()).get(0).getComponents()[0];

		double[] freq = plane.getFreqVector().toArrayDouble();
		assertEquals(22, freq.length);
		for (int i = 0; i < 22; i++)
			assertEquals(1e8 + i * 1e7 / 3, freq[i], 10);
		for (Iterator<FieldPoint> it = plane.iterator(); it.hasNext(); )
			assertEquals(22, it.next().getFreqCount());
	}

	/**
	 * Two scans picked at once (one frequency list for the picker), the second 20 dB lower: the
	 * noise floor preset is the lowest level over both, -80 dB.
	 */
	@Test
	public void noiseFloorPresetIsTheLowestOverAllScans() throws Exception
	{
		XmlNfsFileData hx = ScanFiles.write(tmp.getRoot(), "hx", "Hx", "100 200", 2, (x, y, f) -> new double[]{1e-3, 0});
		// Hy at 1e-4 is -80 dB, 20 dB below Hx at -60 dB, and only the Hx frequency list is passed
		// to the panel.
		XmlNfsFileData hy = ScanFiles.write(tmp.getRoot(), "hy", "Hy", "100 200", 2, (x, y, f) -> new double[]{1e-4, 0});
		ResamplingByNoiseAddingPanel panel = new ResamplingByNoiseAddingPanel();
		panel.getPanel();

		panel.updatePanel(new FieldComponent<?>[]{hx.getComponents()[0], hy.getComponents()[0]}, new double[][]{hx.getFreqVector().toArrayDouble()});

		assertEquals(-80, panel.getParameters().getNoiseFloor(), 1e-6);
	}
}
