package com.emc.theory.pws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldEM3DPlanarList;
import com.emc.field.data.planar.FieldPlanar;
import com.emc.theory.FreeSpace;
import com.zenveza.curve.data.Curve;
import com.zenveza.curve.data.XYZCurve.XYZCurveComplex;
import com.zenveza.fourier.FFTParameters;
import com.zenveza.group.list.order.OrderListFloat;
import com.zenveza.number.Complex;

import weltaRel.postProcessing.filter.NoiseFilterParameters;
import weltaRel.postProcessing.padding.PaddingParameters;
import weltaRel.postProcessing.pws.PwsProcessingParameters;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import touchstoneEditor.GuiTouchstoneEditor;

/**
 * PWS as PwsProcessing runs it: an 8x4 scan (1 cm step) of Hx = exp(-j·kx·x), Hy = 0, at 6 GHz
 * (k0 = 125.7 rad/m). kx = 2π/8cm (78.5 rad/m) propagates, 2·2π/8cm (157 rad/m) is evanescent.
 */
public class PWSProcessingTest
{
	private static final double F = 6e9, STEP = 0.01, D = 0.01;
	private static final double K0 = 2*Math.PI/FreeSpace.getLanda(F);

	/**
	 * PWSProcessing opens its progress box in step mode, which waits for "Run": press it as the
	 * user would.
	 */
	@BeforeClass
	public static void pressRun()
	{
		Thread t = new Thread("press Run")
		{
			public void run()
			{
				for(;;)
				{
					for(Window w : Window.getWindows())
						if(w.isShowing())
							click(w);
					try { Thread.sleep(200); } catch(InterruptedException e) { return; }
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	private static void click(Container c)
	{
		for(Component k : c.getComponents())
			if(k instanceof JButton && "Run".equals(((JButton)k).getText()))
				SwingUtilities.invokeLater(((JButton)k)::doClick);
			else if(k instanceof Container)
				click((Container)k);
	}

	private static FieldPlanar plane(String comp, double kx)
	{
		FieldPlanar p = new FieldPlanar(comp, "A/m", comp, new OrderListFloat(new double[]{F}, 1e-3));
		for(int i=0; i<8; i++)
			for(int j=0; j<4; j++)
				p.addPt(new FieldPoint(i*STEP, j*STEP, 0, comp.equals("Hx") ? new Complex(0, -kx*i*STEP).exp() : new Complex(0)));
		return p;
	}

	private static FieldEM3DPlanarList run(double kx, double[] dz, boolean curveMode) throws Exception
	{
		// The noise filter with nothing set gives the planes back, through the FieldComponent[] array.
		PwsParameters p = new PwsParameters(new NoiseFilterParameters(null, null, null, null),
				new PaddingParameters(new Dimension(8, 4), FFTParameters.PADDING.ZERO, 0), null, dz,
				true, false, false, false, true, false, true);
		return PWSProcessing.process(new FieldPlanar[]{plane("Hx", kx)}, new FieldPlanar[]{plane("Hy", kx)},
				new PwsProcessingParameters(p, curveMode));
	}

	/** Each point's value must be c·exp(-j·kx·x); returns the number of points checked. */
	private static int check(String what, FieldPlanar plane, double kx, Complex c)
	{
		int n = 0;
		for(Iterator<FieldPoint> it = plane.iterator(); it.hasNext(); n++)
		{
			FieldPoint pt = it.next();
			Complex exp = new Complex(0, -kx*pt.X()).exp().mult(c), got = pt.getValue(0);
			assertEquals(what+" re at x="+pt.X(), exp.getReal(), got.getReal(), 1e-4);
			assertEquals(what+" im at x="+pt.X(), exp.getImag(), got.getImag(), 1e-4);
		}
		return n;
	}

	@Test
	public void extrapolatesPropagatingAndEvanescentWaves() throws Exception
	{
		for(int m=1; m<=2; m++)
		{
			double kx = m*2*Math.PI/(8*STEP);
			// kz = sqrt(k0²-kx²), or -j·sqrt(kx²-k0²) beyond k0.
			Complex kz = kx < K0 ? new Complex(Math.sqrt(K0*K0-kx*kx)) : new Complex(0, -Math.sqrt(kx*kx-K0*K0));
			Complex prop = kz.mult(new Complex(0, -D)).exp();
			// Divergence free: Hz = -kx·Hx/kz.
			Complex hz = new Complex(-kx).div(kz);
			FieldEM3DPlanarList out = run(kx, new double[]{D}, false);

			assertEquals(32, check("Hz(0) m="+m, out.getHz().get(0), kx, hz));
			assertEquals(32, check("Hx(d) m="+m, out.getHx().get(0), kx, prop));
			assertEquals(32, check("Hz(d) m="+m, out.getHz().get(1), kx, hz.mult(prop)));
			// The propagating wave keeps its magnitude; the evanescent one decays to exp(-94·0.01).
			assertEquals(m == 1 ? 1 : 0.39, prop.getAbs(), 0.01);
		}
	}

	@Test
	public void curveModeWithoutDistanceDrawsHz0() throws Exception
	{
		double kx = 2*Math.PI/(8*STEP);
		assertNull(run(kx, new double[0], true));

		Curve<?, ?> hz = null;
		for(Curve<?, ?> c : GuiTouchstoneEditor.getXYChartInstance("PWSProcessing").getPlot().getCurves())
			if(c.getName().equals("MaxHzd_ZeroPad(8x4)"))
				hz = c;
		assertNotNull(hz);
		// One point, at distance 0: max |Hz(0)| = kx/kz.
		assertEquals(1, hz.getCount());
		assertEquals(kx/Math.sqrt(K0*K0-kx*kx), ((XYZCurveComplex)hz).getY(0).getY(F).getAbs(), 1e-4);
	}
}
