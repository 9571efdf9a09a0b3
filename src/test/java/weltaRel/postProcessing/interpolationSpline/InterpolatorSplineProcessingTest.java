package weltaRel.postProcessing.interpolationSpline;

import static org.junit.Assert.assertEquals;

import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.postProcessing.ScanFiles;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InterpolatorSplineProcessingTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A 3x3 scan (1 mm steps) linear in x, interpolated to 5x5 with the default "Linear"
	 * operator: the new points fall half-way and take the mean of their neighbours. The plane is
	 * named after the input and the parameters, with balanced brackets.
	 */
	@Test
	public void linearOperatorRefinesTheGrid() throws Exception
	{
		XmlNfsFileData in = ScanFiles.write(tmp.getRoot(), "scan", "Hx", "100", 3, (x, y, f) -> new double[]{1 + x, 2 * y});
		InterpolatorSplinePanel panel = new InterpolatorSplinePanel("Parameters");
		panel.getPanel();
		panel.updatePanel(in.getComponents(), new double[][]{in.getFreqVector().toArrayDouble()});
		assertEquals(new Dimension(3, 3), panel.getDataDim());
		panel.setInterpolDim(new Dimension(5, 5));

		ArrayList<XmlNfsFileData> out = new InterpolatorSplineProcessing().process(new XmlNfsFileData[]{in}, panel.getParameters());

		assertEquals(1, out.get(0).getComponents().length);
		FieldPlanar plane = out.get(0).getComponents()[0];
		assertEquals("Hx_SplineInterpolator - LinearInterpol(5x5)_Interpolated", plane.getName());
		assertEquals(25, plane.getCount());
		for (Iterator<FieldPoint> it = plane.iterator(); it.hasNext(); )
		{
			FieldPoint pt = it.next();
			assertEquals(1 + pt.X() * 1e3, pt.getValue(0).getReal(), 1e-4);
			assertEquals(2 * pt.Y() * 1e3, pt.getValue(0).getImag(), 1e-4);
		}
	}
}
