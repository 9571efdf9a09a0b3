package weltaRel.postProcessing.resample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;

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
		assertEquals(11, freq.length);
		for (int i = 0; i < freq.length; i++)
			assertEquals(1e8 + i * 2e7, freq[i], 1);
		for (Iterator<FieldPoint> it = plane.iterator(); it.hasNext(); )
		{
			FieldPoint pt = it.next();
			int sum = (int) Math.round((pt.X() + pt.Y()) * 1e3);
			assertEquals(11, pt.getFreqCount());
			for (int i = 0; i < 11; i++)
			{
				if (i % 5 == 0)
					assertEquals(1e-3 * (1 + sum + i / 5), pt.getValue(i).getMod(), 1e-9);
				else
					assertTrue(pt.getValue(i).getModdB() >= -60 - 1e-6 && pt.getValue(i).getModdB() <= -55 + 1e-6);
			}
		}
	}
}
