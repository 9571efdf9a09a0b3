package weltaRel.postProcessing.electricDipole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.emc.dipole.Wire;
import com.emc.elements.Line3D;
import com.emc.elements.PlanSurfaceMesh;
import com.emc.field.data.FieldComponentList;
import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;
import com.emc.field.ui.ComponentProperties;
import com.emc.theory.FreeSpace;
import com.zenveza.curve.data.Curve;
import com.zenveza.curve.data.XYZCurve.XYZCurveComplex;
import com.zenveza.curve.data.list.Curves;
import com.zenveza.geom.geom2D.Point2D;
import com.zenveza.geom.geom3D.BaseInformation;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.shape.shape3D.shape3D.Shape3D;
import com.zenveza.number.Complex;
import com.zenveza.xyploter.ui.XYChartPanel;

import weltaRel.ui.WeltaRel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Arrays;
import java.util.Iterator;

import javax.swing.JFrame;

import org.junit.Test;

public class ElectricDipoleProcessingTest
{
	private FieldComponentList<?,?> added;

	/**
	 * Wires of 0.2 mm at z = 1 mm (along x as the dialog's default, along z, and tilted), 1 mA,
	 * over the ground plane, one XY surface 1 mm above them: the planes reach the viewer, and every
	 * component at every point is the textbook Hertzian dipole of the wire plus that of its image
	 * under z = 0 (horizontal current reversed, vertical kept).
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
		double[] f = {1e8, 1e9};
		for (double[] l : new double[][]{{2e-4, 0, 0}, {0, 0, 2e-4}, {1e-4, -1e-4, 1e-4}})
		{
			Wire wire = new Wire(new Point3D(-l[0]/2, -l[1]/2, 1e-3 - l[2]/2), new Point3D(l[0]/2, l[1]/2, 1e-3 + l[2]/2), 0.0005, Wire.TYPE.ELECTRIC);
			PlanSurfaceMesh surface = new PlanSurfaceMesh(BaseInformation.SURFACE_TYPE.XY, new Point3D(-1e-3, -1e-3, 2e-3),
					new Point2D(2e-3, 2e-3), new Point2D(1e-3, 1e-3));
			ElectricDipoleParameters params = new ElectricDipoleParameters(new Complex(0.001, 0.0), wire,
					new ComponentProperties(true, true, true, true, true, true), f, new Shape3D[]{surface}, true);

			ElectricDipoleProcessing.process(params, viewer);

			assertNotNull(added);
			assertEquals(6, added.getCount());
			for (Iterator<?> it = added.iterator(); it.hasNext(); )
			{
				FieldPlanar plan = (FieldPlanar)it.next();
				int c = "ExEyEzHxHyHz".indexOf(plan.getFieldComponent())/2;
				assertEquals(9, plan.getCount());
				assertEquals(c < 3 ? "V/m" : "A/m", plan.getFieldUnity());
				for (Iterator<FieldPoint> pts = plan.iterator(); pts.hasNext(); )
				{
					FieldPoint pt = pts.next();
					for (int i = 0; i < f.length; i++)
					{
						double[] p = {pt.X(), pt.Y(), pt.Z()};
						Complex[] w = dipole(new double[]{0, 0, 1e-3}, new double[]{l[0]*1e-3, l[1]*1e-3, l[2]*1e-3}, f[i], p);
						Complex[] g = dipole(new double[]{0, 0, -1e-3}, new double[]{-l[0]*1e-3, -l[1]*1e-3, l[2]*1e-3}, f[i], p);
						double scale = 0;
						for (int k = c/3*3; k < c/3*3 + 3; k++)
							scale += w[k].getAbs() + g[k].getAbs();
						String what = plan.getFieldComponent() + " of wire " + Arrays.toString(l) + " at " + Arrays.toString(p) + ", " + f[i] + " Hz";
						assertEquals(what + " re", w[c].add(g[c]).getReal(), pt.getValue(i).getReal(), 1e-4*scale);
						assertEquals(what + " im", w[c].add(g[c]).getImag(), pt.getValue(i).getImag(), 1e-4*scale);
					}
				}
			}
		}
	}

	/**
	 * A Line shape gives a chart curve over the distance along the line; every point, the start of
	 * the line included, holds the field at each frequency.
	 */
	@Test
	public void lineGivesACurveInAChart() throws Exception
	{
		Wire wire = new Wire(new Point3D(-0.0001, 0.0, 1e-3), new Point3D(0.0001, 0.0, 1e-3), 0.0005, Wire.TYPE.ELECTRIC);
		Line3D line = new Line3D(new Point3D(-1e-3, 0, 2e-3), new Point3D(1e-3, 0, 2e-3), 0, 1e-3);
		double[] f = {1e8, 1e9};
		ElectricDipoleProcessing.process(new ElectricDipoleParameters(new Complex(0.001, 0.0), wire,
				new ComponentProperties(false, false, false, false, true, false), f, new Shape3D[]{line}, false), null);

		XYZCurveComplex hy = null;
		for (Window w : Window.getWindows())
			for (Curve<?,?> c : chart(w) == null ? new Curves() : chart(w).getPlot().getCurves())
				if (c.getName().equals(wire + "_Hy"))
					hy = (XYZCurveComplex)c;
		assertEquals(3, hy.getCount());
		for (int j = 0; j < 3; j++)
		{
			assertEquals(j*1e-3, hy.getX(j), 1e-9);
			assertEquals(2, hy.getY(j).getCount());
			for (int i = 0; i < f.length; i++)
			{
				Complex exp = dipole(new double[]{0, 0, 1e-3}, new double[]{2e-7, 0, 0}, f[i], new double[]{-1e-3 + j*1e-3, 0, 2e-3})[4];
				assertEquals(exp.getAbs(), hy.getY(j).getY(i).getAbs(), exp.getAbs()*1e-4);
			}
		}
	}

	private static XYChartPanel chart(Container c)
	{
		for (Component k : c.getComponents())
		{
			XYChartPanel found = k instanceof XYChartPanel ? (XYChartPanel)k : k instanceof Container ? chart((Container)k) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * Textbook Hertzian dipole of moment il (current times length, A.m) at c, seen at p:
	 * {Ex, Ey, Ez, Hx, Hy, Hz}. With r the unit vector from c to p and g = exp(-jkr):
	 * E = eta.g/(2.pi.r^2).(1+1/jkr).(il.r)r + j.eta.k.g/(4.pi.r).(1+1/jkr-1/(kr)^2).((il.r)r-il),
	 * H = j.k.g/(4.pi.r).(1+1/jkr).(il x r).
	 */
	public static Complex[] dipole(double[] c, double[] il, double f, double[] p)
	{
		double k = 2*Math.PI/FreeSpace.getLanda(f), eta = FreeSpace.N0;
		double[] u = {p[0]-c[0], p[1]-c[1], p[2]-c[2]};
		double r = Math.sqrt(u[0]*u[0] + u[1]*u[1] + u[2]*u[2]), kr = k*r;
		for (int i = 0; i < 3; i++)
			u[i] /= r;
		double ilr = il[0]*u[0] + il[1]*u[1] + il[2]*u[2];
		Complex g = new Complex(0, -kr).exp(), jkr1 = new Complex(1, -1/kr);
		Complex a = g.mult(jkr1).mult(eta/(2*Math.PI*r*r));
		Complex b = g.mult(jkr1.sub(1/(kr*kr))).mult(new Complex(0, eta*k/(4*Math.PI*r)));
		Complex h = g.mult(jkr1).mult(new Complex(0, k/(4*Math.PI*r)));
		double[] cross = {il[1]*u[2] - il[2]*u[1], il[2]*u[0] - il[0]*u[2], il[0]*u[1] - il[1]*u[0]};
		Complex[] ans = new Complex[6];
		for (int i = 0; i < 3; i++)
		{
			ans[i] = a.mult(ilr*u[i]).add(b.mult(ilr*u[i] - il[i]));
			ans[i+3] = h.mult(cross[i]);
		}
		return ans;
	}
}
