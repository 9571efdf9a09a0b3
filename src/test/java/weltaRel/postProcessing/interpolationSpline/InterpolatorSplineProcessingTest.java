package weltaRel.postProcessing.interpolationSpline;

import static org.junit.Assert.assertEquals;

import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;

import weltaRel.format.FieldFile;
import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.postProcessing.ScanFiles;
import weltaRel.ui.WeltaRel;

import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InterpolatorSplineProcessingTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Post-Processing > Spline Interpolatator on a 3x3 scan (1 mm steps) linear in x, interpolated
	 * to 5x5 with the default "Linear" operator: the new points fall half-way and take the mean of
	 * their neighbours. The plane reaching the viewer is named after the input and the parameters,
	 * with balanced brackets.
	 */
	@Test
	public void linearOperatorRefinesTheGrid() throws Exception
	{
		ArrayList<FieldFile<?,?,?>> added = new ArrayList<FieldFile<?,?,?>>();
		WeltaRel viewer = new WeltaRel(new JFrame())
		{
			@Override
			public void add(FieldFile<?,?,?> data)
			{
				added.add(data);
			}
		};
		ScanFiles.write(tmp.getRoot(), "scan", "Hx", "100", 3, (x, y, f) -> new double[]{1 + x, 2 * y});
		InterpolatorSplineDialog dialog = ScanFiles.openFromMenu(viewer, "Spline Interpolatator", InterpolatorSplineDialog.class);
		ScanFiles.browse(dialog, 0, new File(tmp.getRoot(), "scan.xml"));
		InterpolatorSplinePanel panel = (InterpolatorSplinePanel) dialog.getOptionPanel();
		SwingUtilities.invokeAndWait(() -> panel.setInterpolDim(new Dimension(5, 5)));
		assertEquals(new Dimension(3, 3), panel.getDataDim());
		ScanFiles.ok(dialog);
		for (int i = 0; i < 300 && added.isEmpty(); i++)
			Thread.sleep(100);

		assertEquals(1, ((XmlNfsFileData) added.get(0)).getComponents().length);
		FieldPlanar plane = ((XmlNfsFileData) added.get(0)).getComponents()[0];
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
