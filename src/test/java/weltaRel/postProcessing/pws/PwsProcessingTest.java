package weltaRel.postProcessing.pws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.emc.field.data.FieldComponent;
import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;
import com.emc.theory.FreeSpace;
import com.file.manager.Filepath;
import com.zenveza.curve.data.Curve;
import com.zenveza.curve.data.XYZCurve.XYZCurveComplex;
import com.zenveza.number.Complex;

import weltaRel.format.xmlNfsFile.FieldFileNFS;
import weltaRel.format.xmlNfsFile.XmlNfsFileData;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import touchstoneEditor.GuiTouchstoneEditor;

/**
 * PWS as the dialog runs it: Hx and Hy scan files (8x4 points, 10 mm step, z = 2 mm) of the plane
 * wave exp(-j·kx·x), kx = 2π/80mm = 78.5 rad/m, with Hy = Hx/2. At 1 GHz (k0 = 20.9 rad/m) the wave
 * is evanescent, at 6 GHz (k0 = 125.7 rad/m) it propagates. The parameters come from the dialog's
 * own PwsPanel, with the boxes ticked and the distance added as the user does.
 */
public class PwsProcessingTest
{
	private static final double[] F = {1e9, 6e9};
	private static final double STEP = 0.01, KX = 2*Math.PI/(8*STEP), D = 0.01;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private PwsDialog dialog;
	private PwsPanel panel;
	private XmlNfsFileData fileX, fileY;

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
							for(AbstractButton b : buttons(w, "Run"))
								if(b instanceof JButton)
									SwingUtilities.invokeLater(b::doClick);
					try { Thread.sleep(200); } catch(InterruptedException e) { return; }
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	private static ArrayList<AbstractButton> buttons(Container c, String text)
	{
		ArrayList<AbstractButton> found = new ArrayList<AbstractButton>();
		for(Component k : c.getComponents())
			if(k instanceof AbstractButton && ((AbstractButton)k).getText() != null && text.equals(((AbstractButton)k).getText().trim()))
				found.add((AbstractButton)k);
			else if(k instanceof Container)
				found.addAll(buttons((Container)k, text));
		return found;
	}

	/** Clicks the dialog's box or button with this text, on the event thread. */
	private void click(String text) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> buttons(dialog, text).get(0).doClick());
	}

	private XmlNfsFileData write(String name, String comp, double amp) throws Exception
	{
		StringBuilder list = new StringBuilder();
		for(int j=0; j<4; j++)
			for(int i=0; i<8; i++)
			{
				Complex v = new Complex(0, -KX*i*STEP).exp().mult(new Complex(amp));
				list.append(i*10).append(' ').append(j*10).append(" 2");
				for(int f=0; f<F.length; f++)
					list.append(' ').append(v.getReal()).append(' ').append(v.getImag());
				list.append('\n');
			}
		File file = new File(tmp.getRoot(), name + ".xml");
		Files.writeString(file.toPath(), "<EmissionScan>\n"
				+ "  <Component><Name>board</Name><Image><Path>board.png</Path><Unit>mm</Unit><Xoffset>0</Xoffset><Yoffset>0</Yoffset>"
				+ "<Zoffset>0</Zoffset><Xsize>70</Xsize><Ysize>30</Ysize></Image></Component>\n"
				+ "  <Probe><Field>" + comp + "</Field><Perf_factor><Unit>ohm.m</Unit></Perf_factor></Probe>\n"
				+ "  <Data>\n    <Coordinates>xyz</Coordinates>\n"
				+ "    <Frequencies><Unit>MHz</Unit><List>1000 6000</List></Frequencies>\n"
				+ "    <Measurement>\n      <Unit>V</Unit><Unit_x>mm</Unit_x><Unit_y>mm</Unit_y><Unit_z>mm</Unit_z>\n"
				+ "      <Format>ri</Format>\n      <List>\n" + list + "</List>\n    </Measurement>\n  </Data>\n</EmissionScan>\n");
		return FieldFileNFS.getInstance().open(new Filepath(file.getPath())).iterator().next();
	}

	/**
	 * Both files loaded in the dialog's pickers: the panel is updated with their scans, then
	 * "Extrapolation to Z axe" is ticked, the default Min distance (10 mm) added and "All H field"
	 * ticked.
	 */
	@Before
	public void openDialog() throws Exception
	{
		fileX = write("scan_Hx", "Hx", 1);
		fileY = write("scan_Hy", "Hy", 0.5);
		SwingUtilities.invokeAndWait(() -> dialog = new PwsDialog(null));
		panel = (PwsPanel)dialog.getOptionPanel();
		SwingUtilities.invokeAndWait(() ->
		{
			try
			{
				panel.updatePanel(new FieldComponent<?>[]{fileX.getComponents()[0], fileY.getComponents()[0]}, new double[][]{F, F});
			}
			catch(Exception e)
			{
				throw new RuntimeException(e);
			}
		});
		click("Extrapolation to Z axe");
		click("Add");
		click("All H field");
	}

	@After
	public void closeDialog() throws Exception
	{
		SwingUtilities.invokeAndWait(dialog::dispose);
	}

	private ArrayList<XmlNfsFileData> run() throws Exception
	{
		return PwsProcessing.process(dialog, new XmlNfsFileData[]{fileX}, new XmlNfsFileData[]{fileY}, panel.getParameters());
	}

	private static Complex kz(int f)
	{
		double k0 = 2*Math.PI/FreeSpace.getLanda(F[f]);
		// sqrt(k0²-kx²), or -j·sqrt(kx²-k0²) beyond k0.
		return KX < k0 ? new Complex(Math.sqrt(k0*k0-KX*KX)) : new Complex(0, -Math.sqrt(KX*KX-k0*k0));
	}

	/** Each point, at height z, must hold c[f]·exp(-j·kx·x) at frequency f. */
	private static void check(FieldPlanar plane, String comp, double z, Complex[] c)
	{
		assertEquals(comp, plane.getFieldComponent());
		assertEquals(32, plane.getCount());
		for(Iterator<FieldPoint> it = plane.iterator(); it.hasNext(); )
		{
			FieldPoint pt = it.next();
			assertEquals(z, pt.Z(), 1e-9);
			for(int f=0; f<F.length; f++)
			{
				Complex exp = new Complex(0, -KX*pt.X()).exp().mult(c[f]), got = pt.getValue(f);
				String what = plane.getName()+" "+comp+" at x="+pt.X()+", f="+F[f];
				assertEquals(what+" re", exp.getReal(), got.getReal(), 1e-4*c[f].getAbs());
				assertEquals(what+" im", exp.getImag(), got.getImag(), 1e-4*c[f].getAbs());
			}
		}
	}

	/**
	 * The Hx file's format is closed, as its watchdog does after a minute idle: the result, saved
	 * later, still holds the Hx file's DUT.
	 */
	@Test(timeout = 60000)
	public void planesAtTheNewDistanceFromBothScans() throws Exception
	{
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(tmp.getRoot(), "board.png"));
		fileX.getFileConfig().getFileFormat().close();
		ArrayList<XmlNfsFileData> out = run();

		assertEquals(1, out.size());
		assertEquals("scan_Hz", out.get(0).getName());
		assertEquals("board", out.get(0).getDut().toString());
		FieldPlanar[] planes = out.get(0).getFieldData().toArray(new FieldPlanar[0]);
		// Hz at d=0, then Hx, Hy, Hz at d=10 mm: nothing else.
		assertEquals(4, planes.length);
		Complex[] hz0 = new Complex[2], prop = new Complex[2];
		for(int f=0; f<F.length; f++)
		{
			// Divergence free: Hz = -kx·Hx/kz; exp(-j·kz·d) carries the wave to d.
			hz0[f] = new Complex(-KX).div(kz(f));
			prop[f] = kz(f).mult(new Complex(0, -D)).exp();
		}
		// The evanescent wave decays to exp(-75.7·0.01), the propagating one keeps its magnitude.
		assertEquals(0.469, prop[0].getAbs(), 1e-3);
		assertEquals(1, prop[1].getAbs(), 1e-9);
		assertEquals("Plan_d=0", planes[0].getName());
		check(planes[0], "Hz", 0.002, hz0);
		for(int i=1; i<4; i++)
			assertEquals("Plan_d=0.01", planes[i].getName());
		check(planes[1], "Hx", 0.012, prop);
		check(planes[2], "Hy", 0.012, new Complex[]{prop[0].mult(new Complex(0.5)), prop[1].mult(new Complex(0.5))});
		check(planes[3], "Hz", 0.012, new Complex[]{hz0[0].mult(prop[0]), hz0[1].mult(prop[1])});
	}

	/** Without extrapolation the curves hold d = 0 alone, then d = 0 and 10 mm. */
	@Test
	public void curveModeDrawsTheMaximaIntoTheChart() throws Exception
	{
		click("Active curve Mode");
		click("Extrapolation to Z axe");
		checkMaxHz(new double[]{0});
		click("Extrapolation to Z axe");
		checkMaxHz(new double[]{0, D});
	}

	private void checkMaxHz(double[] d) throws Exception
	{
		GuiTouchstoneEditor.getXYChartInstance("PWSProcessing").getPlot().removeCurves();
		assertNull(run());

		Curve<?, ?> hz = null;
		for(Curve<?, ?> c : GuiTouchstoneEditor.getXYChartInstance("PWSProcessing").getPlot().getCurves())
			if(c.getName().equals("MaxHzd_ZeroPad(8x4)"))
				hz = c;
		assertNotNull(hz);
		// At each distance and frequency, max |Hz| = kx/|kz|, times |exp(-j·kz·d)|.
		assertEquals(d.length, hz.getCount());
		for(int i=0; i<d.length; i++)
		{
			assertEquals(F.length, ((XYZCurveComplex)hz).getY(i).getCount());
			for(int f=0; f<F.length; f++)
			{
				double max = KX/kz(f).getAbs()*kz(f).mult(new Complex(0, -d[i])).exp().getAbs();
				assertEquals(max, ((XYZCurveComplex)hz).getY(i).getY(F[f]).getAbs(), 1e-4*max);
			}
		}
	}

	@Test
	public void mistakesGiveTheirOwnMessage() throws Exception
	{
		// OK with no file chosen
		try
		{
			PwsProcessing.process(dialog, new XmlNfsFileData[0], new XmlNfsFileData[]{fileY}, panel.getParameters());
			fail();
		}
		catch(Exception e)
		{
			assertEquals("Please select available file (not plan found in file n°1).", e.getMessage());
		}
		// A distance but no output component
		click("All H field");
		try
		{
			panel.getParameters();
			fail();
		}
		catch(Exception e)
		{
			assertEquals("Please select one output component at least.", e.getMessage());
		}
	}
}
