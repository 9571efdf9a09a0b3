package weltaRel.postProcessing.electricDipole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.emc.dipole.Wire;
import com.emc.elements.PlanSurfaceMesh;
import com.emc.field.data.FieldComponentList;
import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;
import com.emc.field.ui.ComponentProperties;
import com.zenveza.geom.geom2D.Point2D;
import com.zenveza.geom.geom3D.BaseInformation;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.shape.shape3D.shape3D.Shape3D;
import com.zenveza.number.Complex;

import weltaRel.ui.WeltaRel;

import java.util.Iterator;

import javax.swing.JFrame;

import org.junit.Test;

public class ElectricDipoleProcessingTest
{
	private FieldComponentList<?,?> added;

	/**
	 * The dialog's default wire (0.2 mm along x at z = 1 mm, 1 mA) over the ground plane, one XY
	 * surface 1 mm above it: the planes reach the viewer, and above the wire centre H is along y
	 * with the quasi-static value of the wire minus its image under z = 0.
	 */
	@Test
	public void surfaceGivesPlanesInTheViewer() throws Exception
	{
		WeltaRel viewer = new WeltaRel(new JFrame())
		{
			@Override
			public void add(FieldComponentList<?,?> data)
			{
				added = data;
			}
		};
		Wire wire = new Wire(new Point3D(-0.0001, 0.0, 1e-3), new Point3D(0.0001, 0.0, 1e-3), 0.0005, Wire.TYPE.ELECTRIC);
		PlanSurfaceMesh surface = new PlanSurfaceMesh(BaseInformation.SURFACE_TYPE.XY, new Point3D(-1e-3, -1e-3, 2e-3),
				new Point2D(2e-3, 2e-3), new Point2D(1e-3, 1e-3));
		ElectricDipoleParameters params = new ElectricDipoleParameters(new Complex(0.001, 0.0), wire,
				new ComponentProperties(false, false, true, true, true, true), new double[]{1e8, 1e9},
				new Shape3D[]{surface}, true);

		ElectricDipoleProcessing.process(params, viewer);

		assertNotNull(added);
		assertEquals(4, added.getCount());
		FieldPlanar hx = null, hy = null, ez = null;
		for (Iterator<?> it = added.iterator(); it.hasNext(); )
		{
			FieldPlanar plan = (FieldPlanar)it.next();
			if (plan.getFieldComponent().equals("Hx")) hx = plan;
			if (plan.getFieldComponent().equals("Hy")) hy = plan;
			if (plan.getFieldComponent().equals("Ez")) ez = plan;
		}
		assertEquals(9, hy.getCount());
		assertEquals("V/m", ez.getFieldUnity());

		// I.L/(4.pi.d^2): 1 mm from the wire, 3 mm from its image, which carries the opposite current
		double expected = 0.001 * 0.0002 / (4 * Math.PI) * (1 / 1e-6 - 1 / 9e-6);
		FieldPoint centreHy = pointAt(hy, new Point3D(0, 0, 2e-3));
		FieldPoint centreHx = pointAt(hx, new Point3D(0, 0, 2e-3));
		assertEquals(2, centreHy.getFreqCount());
		assertEquals(expected, centreHy.getValue(0).getMod(), expected * 0.01);
		assertTrue(centreHx.getValue(0).getMod() < expected * 1e-6);
	}

	private static FieldPoint pointAt(FieldPlanar plan, Point3D pos)
	{
		for (Iterator<FieldPoint> it = plan.get2DPlan().iterator(); it.hasNext(); )
		{
			FieldPoint pt = it.next();
			if (pt != null && pt.equalsNearly(pos, 1e-9))
				return pt;
		}
		throw new AssertionError("no point at " + pos);
	}
}
