/*
 * Checks spatial interpolation of a small 3 x 3 scan written to a temporary folder. The scan's
 * values are linear in x and y and scale with the frequency index, so each interpolator's output
 * can be predicted exactly. Parameters are built the way the dialog builds them, with the output
 * mesh laid on the scan's own plane. run sends one file through InterpolationSpatialProcessing and
 * checks the output's shape, and the tests then read single points found by position with pointAt.
 * The last test drives the Swing panel directly and finds its widgets with the recursive find
 * helper.
 */
package weltaRel.postProcessing.interpolationSpatial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.emc.elements.PlanSurfaceMesh;
import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;
import com.zenveza.filterProcess.interpolator.spatial.InterpolatorSpatial;
import com.zenveza.filterProcess.interpolator.spatial.ui.ConfigPanelInterpolatorSpatial;
import com.zenveza.filterProcess.interpolator.spatial.ui.Factory;
import com.zenveza.filterProcess.interpolator.spatial.ui.InterpolatorSpatialPanel;
import com.zenveza.filterProcess.interpolator.spatial.ui.InterpolatorSpatialPanel.NEIGHBOR_OPTION;
import com.zenveza.geom.geom2D.Point2D;
import com.zenveza.geom.geom3D.BaseInformation;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.geom3D.Vector3D;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.postProcessing.ScanFiles;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.function.Predicate;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InterpolationSpatialProcessingTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A 3 x 3 Hz scan, linear in x and y.
	 */
	private XmlNfsFileData writeAndOpen() throws Exception
	{
		// The lambda gets a zero-based frequency index, so f + 1 gives the first frequency factor
		// 1 and the second factor 2; at x = 1, y = 2 the second frequency gets re = 0.002 * (1 + 1
		// + 4) = 0.012.
		return ScanFiles.write(tmp.getRoot(), "scan", "Hz", "100 200", 3,
				(x, y, f) -> new double[]{re(x, y, f + 1), im(x, y, f + 1)});
	}

	private static double re(double xmm, double ymm, int f)
	{
		// Linear in both axes, so a plane fitted through neighbours gives it back exactly; at the
		// origin with f = 1 it is 0.001.
		return 0.001 * f * (1 + xmm + 2 * ymm);
	}

	private static double im(double xmm, double ymm, int f)
	{
		// Depends on y alone, so the imaginary part is constant along x.
		return 0.0005 * f * (1 + ymm);
	}

	/**
	 * As the dialog builds them: the interpolator from its config panel, the output surface on the
	 * scan's plane and origin, with the resolution the user typed.
	 */
	private static InterpolationSpatialParameters parameters(String interpolator, NEIGHBOR_OPTION neighbors, int nb, FieldPlanar plan)
	{
		ConfigPanelInterpolatorSpatial config = Factory.getConfigPanel(interpolator);
		// The config panel is built before the interpolator is read from it, in the same order the
		// dialog uses.
		config.getPanel();
		InterpolatorSpatial interp = config.getInterpolator();
		BaseInformation landMark = new BaseInformation(plan.get2DPlan().getOrigin(), new Vector3D(1, 0, 0), new Vector3D(0, 1, 0), new Vector3D(0, 0, 1));
		// The scan spans 2 mm each way at 1 mm steps, so a 0.5 mm step gives 2 / 0.5 + 1 = 5
		// points a side, the 25 points run expects.
		PlanSurfaceMesh out = new PlanSurfaceMesh(landMark, plan.getSize2D(), new Point2D(0.5e-3, 0.5e-3));
		return new InterpolationSpatialParameters(interp, neighbors, nb, null, null, out);
	}

	private static FieldPoint pointAt(FieldPlanar plan, double xmm, double ymm)
	{
		// Millimetre arguments become metres, and z stays at the 2 mm height of the scan and of
		// the output; points match within 1e-9 m.
		Point3D pos = new Point3D(xmm * 1e-3, ymm * 1e-3, 2e-3);
		for (Iterator<FieldPoint> it = plan.get2DPlan().iterator(); it.hasNext(); )
		{
			FieldPoint pt = it.next();
			if (pt != null && pt.equalsNearly(pos, 1e-9))
				return pt;
		}
		// Fails the test with the searched position when no output point lies there.
		throw new AssertionError("no point at " + pos);
	}

	private static FieldPlanar run(String interpolator, NEIGHBOR_OPTION neighbors, int nb, XmlNfsFileData in) throws Exception
	{
		ArrayList<XmlNfsFileData> out = new InterpolationSpatialProcessing().process(new XmlNfsFileData[]{in},
				parameters(interpolator, neighbors, nb, in.getComponents()[0]));
		assertEquals(1, out.size());
		// The output must be a single file holding a single component, built from the input's
		// first component.
		assertEquals(1, out.get(0).getCount());
		FieldPlanar plan = out.get(0).getComponents()[0];
		assertEquals(25, plan.getCount());
		return plan;
	}

	@Test
	public void krigingPythonGoesThroughTheScan() throws Exception
	{
		// The interpreter comes from config.ini [Python] Executable, by default /usr/bin/python3
		FieldPlanar plan = run("Kriging Python", NEIGHBOR_OPTION.ALLPTS, 0, writeAndOpen());
		// Only the scan's integer positions are checked, where Kriging must give back the data:
		// the real part at the first frequency and the imaginary part at the second.
		for (int x = 0; x <= 2; x++)
			for (int y = 0; y <= 2; y++)
			{
				FieldPoint pt = pointAt(plan, x, y);
				assertEquals(2, pt.getFreqCount());
				assertEquals(re(x, y, 1), pt.getValue(0).getReal(), 1e-6);
				assertEquals(im(x, y, 2), pt.getValue(1).getImag(), 1e-6);
			}
	}

	@Test
	public void krigingPythonByNeighboursFillsAnOutputOfMoreThanAHundredPoints() throws Exception
	{
		// One tool run a point, with a progress box in percent: 11 x 11 points at 0.2 mm
		XmlNfsFileData in = writeAndOpen();
		InterpolationSpatialParameters params = parameters("Kriging Python", NEIGHBOR_OPTION.NEIGHBORS, 4, in.getComponents()[0]);
		// Keeps the reference frame of the default parameters but changes the step to 0.2 mm,
		// which gives 2 / 0.2 + 1 = 11 points a side and 121 in all.
		PlanSurfaceMesh out = new PlanSurfaceMesh(params.getOuputPts().getReper(), in.getComponents()[0].getSize2D(), new Point2D(0.2e-3, 0.2e-3));
		FieldPlanar plan = new InterpolationSpatialProcessing().process(new XmlNfsFileData[]{in},
				new InterpolationSpatialParameters(params.getInterpolator(), NEIGHBOR_OPTION.NEIGHBORS, 4, null, null, out)).get(0).getComponents()[0];
		assertEquals(121, plan.getCount());
		for (Iterator<FieldPoint> it = plan.get2DPlan().iterator(); it.hasNext(); )
			assertTrue(it.next().getValue(0).getMod() > 0);
	}

	@Test
	public void javaInterpolatorsOnALinearScan() throws Exception
	{
		XmlNfsFileData in = writeAndOpen();
		// A plane through 4 neighbours gives the linear field back between the scan points
		FieldPlanar poly = run("Polynomial", NEIGHBOR_OPTION.NEIGHBORS, 4, in);
		// The point lies between scan points, so an exact match shows the fitted plane is the true
		// linear field.
		assertEquals(re(0.5, 1.5, 1), pointAt(poly, 0.5, 1.5).getValue(0).getReal(), 1e-8);
		assertEquals(im(1.5, 0.5, 2), pointAt(poly, 1.5, 0.5).getValue(1).getImag(), 1e-8);
		// IDW and Kriging keep the scan values at the scan points
		FieldPlanar idw = run("IDW", NEIGHBOR_OPTION.ALLPTS, 0, in);
		FieldPlanar kriging = run("Kriging", NEIGHBOR_OPTION.NEIGHBORS, 10, in);
		// Both are scan points; the IDW one is read at the second frequency, so its expected value
		// uses factor 2.
		assertEquals(re(1, 2, 2), pointAt(idw, 1, 2).getValue(1).getReal(), 1e-8);
		assertEquals(re(2, 0, 1), pointAt(kriging, 2, 0).getValue(0).getReal(), 1e-8);
		// Between scan points IDW gives a weighted mean, which must fall strictly between the
		// corner values 0.001 and 0.004 at the first frequency.
		double mid = pointAt(idw, 0.5, 0.5).getValue(0).getReal();
		assertTrue(mid > re(0, 0, 1) && mid < re(1, 1, 1));
	}

	/** The first component of the type under c, depth first, that passes the test; else null. */
	private static <C extends Component> C find(Container c, Class<C> type, Predicate<C> test)
	{
		for (Component child : c.getComponents())
		{
			// A matching component is returned before its own children are searched, so an outer
			// match wins over one nested inside it.
			if (type.isInstance(child) && test.test(type.cast(child)))
				return type.cast(child);
			if (child instanceof Container)
			{
				C found = find((Container) child, type, test);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	@Test
	public void changingTheNeighbourModeKeepsTheInterpolatorSettings()
	{
		InterpolatorSpatialPanel panel = new InterpolatorSpatialPanel(new JFrame());
		Container desk = panel.getPanel();
		// The interpolator combo box is found by having IDW as its first item, and the neighbour
		// combo box below it by NEIGHBORS.
		find(desk, JComboBox.class, b -> b.getItemAt(0) == InterpolatorSpatial.INTERPOLATOR.IDW)
				.setSelectedItem(InterpolatorSpatial.INTERPOLATOR.IDW);
		// The IDW power, 4 by default, set to 7; then only the neighbour mode changes.
		find(desk, JTextField.class, f -> f.getText().equals("4")).setText("7");
		find(desk, JComboBox.class, b -> b.getItemAt(0) == NEIGHBOR_OPTION.NEIGHBORS)
				.setSelectedItem(NEIGHBOR_OPTION.NEIGHBORS);
		// The typed power 7 must still be shown after the neighbour mode changes, so that change
		// must not reset the IDW settings.
		assertNotNull(find(desk, JTextField.class, f -> f.getText().equals("7")));
	}
}
