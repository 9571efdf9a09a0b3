/*
 * Builds a small ICEM model (an XML file plus a currents table) in a temporary folder. It opens
 * the model through FieldFileICEM.open, as the file chooser does. The tests then check several
 * results: the wires and their frequency currents, scaling and unit conversion to metres, and the
 * error when Coordinate_system is missing. They also check the properties panel's field check
 * boxes, and that a short wire's computed fields match a Hertzian dipole. Every model rewrites
 * currents.txt and model.xml in the same folder, so each open reads the files of the latest
 * icemFile call.
 */
package weltaRel.format.icem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.emc.elements.PlanSurfaceMesh;
import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldEM3DPlanar;
import com.emc.field.data.planar.FieldPlanar;
import com.file.manager.Filepath;
import com.zenveza.curve.data.XYCurveComplex;
import com.zenveza.geom.geom2D.Point2D;
import com.zenveza.geom.geom3D.BaseInformation;
import com.zenveza.geom.geom3D.Dimension3D;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.shape.shape3D.shape3D.Shape3D;
import com.zenveza.number.Complex;

import weltaRel.format.icem.properties.IcemDataProperties;
import weltaRel.format.icem.ui.DipoleSimuParametersPanel;
import weltaRel.format.icem.userData.WireCurrent;
import weltaRel.format.icem.view.IcemDataView;
import weltaRel.format.icem.view.IcemViewFileData;
import weltaRel.postProcessing.electricDipole.ElectricDipoleProcessingTest;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Iterator;

import javax.swing.JCheckBox;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * File > Open ICEM File, then the IcemData Properties that compute the fields.
 */
public class FieldFileICEMTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File write(String name, String text) throws Exception
	{
		File f = new File(tmp.getRoot(), name);
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f;
	}

	private File icemFile(String header) throws Exception
	{
		// The default wire runs from (0, 0, 1) mm to (10, 0, 1) mm, in metres, so its x extent is
		// 0.01.
		return icemFile(header, "0 0 0.001\n0.01 0 0.001");
	}

	private File icemFile(String header, String pts) throws Exception
	{
		// The table has three lines, then a column header whose third column is named W1, like the
		// wire, then one more line, then the data rows. The data rows are index, frequency and
		// current. Row 1 gives 2 MHz and 0.005, the values checked in the first test.
		write("currents.txt", "c1\nc2\nc3\nIndex Frequency W1\nc5\n0 1e+06 0.01\n1 2e+06 0.005\n2 3e+06 0.0025\n");
		// currents.txt is a bare name, resolved in the model's own folder.
		return write("model.xml", "<icem><Header>" + header + "</Header>\n"
				+ " <Pdn><Wire Name=\"W1\" Type=\"electric\"><Pts>" + pts + "</Pts></Wire></Pdn>\n"
				+ " <File Type=\"IC-EMC\">currents.txt</File></icem>");
	}

	private IcemFileData open(File xml) throws Exception
	{
		// As FieldFormatedFile.getFormatedFiles does with the files picked in the chooser.
		return FieldFileICEM.getInstance().open(new Filepath[] { new Filepath(xml.getAbsolutePath()) })[0];
	}

	@Test
	public void openGivesWiresWithTheirCurrentsInView() throws Exception
	{
		IcemFileData data = open(icemFile("<Coordinate_system>Cartesian</Coordinate_system>"));

		assertEquals(1, data.getUserData().getWireCount());
		WireCurrent wire = data.getUserData().getWire("W1");
		XYCurveComplex current = wire.getFreqCurrent();
		assertEquals(3, current.getCount());
		assertEquals(2e6, current.getX(1), 1e-3);
		assertEquals(0.005, current.getY(1).getMod(), 1e-9);

		// The 3D view is scaled to the wires before any field is computed.
		Dimension3D size = new IcemViewFileData(null, data).getSize();
		assertEquals(0.01, size.getxMax() - size.getxMin(), 1e-3);

		// The same wire in millimetres, with its radius, is read in metres.
		data = open(icemFile("<Coordinate_system>Cartesian</Coordinate_system><Unit>mm</Unit><Radius>0.05</Radius>", "0 0 1\n10 0 1"));
		wire = data.getUserData().getWire("W1");
		// The wire's second point, (10, 0, 1) mm, is read as its out point (0.01, 0, 0.001) m. The
		// radius 0.05 mm becomes 5e-5 m.
		assertEquals(0.01, wire.getPtOut().X(), 1e-9);
		assertEquals(0.001, wire.getPtOut().Z(), 1e-9);
		assertEquals(5e-5, wire.getRadius(), 1e-12);
	}

	@Test
	public void missingCoordinateSystemIsAnErrorAndRelativeNamesAreNextToTheModel() throws Exception
	{
		// An empty header has no Coordinate_system, so open must throw. Reaching the empty catch
		// is the passing path.
		File xml = icemFile("");
		try
		{
			open(xml);
			fail("a model without Header/Coordinate_system must not open");
		} catch (Exception e)
		{
		}

		// getFile resolves the relative name next to the model. The first byte read is the 'c' of
		// the table's "c1" line.
		InputStream in = new IcemFileFormat(new Filepath(xml.getAbsolutePath())).getFile("currents.txt");
		assertEquals('c', in.read());
		in.close();
	}

	@Test
	public void propertiesShowTheComponentsTheyCompute() throws Exception
	{
		IcemFileData data = open(icemFile("<Coordinate_system>Cartesian</Coordinate_system>"));
		IcemDataView view = new IcemDataView(null, data.getUserData());
		DipoleSimuParametersPanel panel = new DipoleSimuParametersPanel(view);
		JCheckBox hx = findBox(panel.getPanel(), "Hx");
		assertNotNull(hx);

		IcemDataProperties properties = view.getProperties();
		// The check box starts in step with the properties. The asserts that follow require Hx to
		// start off: the click turns it on, update copies it into the properties, and Hy stays
		// off.
		assertEquals(properties.isHx(), hx.isSelected());
		hx.doClick();
		panel.update(properties);
		assertTrue(properties.isHx());
		assertFalse(properties.isHy());
	}

	/**
	 * A wire of 0.2 mm along y at z = 1 mm (10 mA at 1 MHz), without ground plane, seen on a 3x3
	 * surface 10 mm above it: every component at every point is the textbook Hertzian dipole.
	 */
	@Test
	public void fieldsOfAWireAreThoseOfAHertzianDipole() throws Exception
	{
		// The wire is 0.2 mm long along y at z = 1 mm. With the 10 mA of the 1 MHz row, its moment
		// is 0.01 × 0.0002 = 2e-6 A·m, the value passed to dipole below.
		IcemFileData data = open(icemFile("<Coordinate_system>Cartesian</Coordinate_system>", "0 -0.0001 0.001\n0 0.0001 0.001"));
		IcemDataView view = new IcemDataView(null, data.getUserData());
		// The surface is a 20 mm square from (-10, -10) mm at z = 11 mm, 10 mm above the wire.
		// Sampled every 10 mm, it has 3 points per side, the 9 points asserted for each component.
		PlanSurfaceMesh surface = new PlanSurfaceMesh(BaseInformation.SURFACE_TYPE.XY, new Point3D(-0.01, -0.01, 0.011),
				new Point2D(0.02, 0.02), new Point2D(0.01, 0.01));
		view.getProperties().setParameters(new Shape3D[]{surface}, false, true, true, true, true, true, true);

		FieldEM3DPlanar field = view.initFields()[0];
		// The order Ex, Ey, Ez, Hx, Hy, Hz matches the order of dipole's result, so exp[c] is the
		// expected value for comps[c].
		FieldPlanar[] comps = {field.getEx(), field.getEy(), field.getEz(), field.getHx(), field.getHy(), field.getHz()};
		for (int c = 0; c < 6; c++)
		{
			assertEquals(9, comps[c].getCount());
			for (Iterator<FieldPoint> it = comps[c].iterator(); it.hasNext(); )
			{
				FieldPoint pt = it.next();
				Complex[] exp = ElectricDipoleProcessingTest.dipole(new double[]{0, 0, 0.001}, new double[]{0, 2e-6, 0}, 1e6, new double[]{pt.X(), pt.Y(), pt.Z()});
				// c/3*3 picks the start of the same field's triple: 0 for E, 3 for H. For example,
				// Hy (c = 4) is compared within 1e-4 of |Hx| + |Hy| + |Hz|. This keeps the
				// tolerance relative where one component is near zero.
				double scale = exp[c/3*3].getAbs() + exp[c/3*3+1].getAbs() + exp[c/3*3+2].getAbs();
				String what = "component " + c + " at " + pt.X() + ", " + pt.Y();
				assertEquals(what, exp[c].getReal(), pt.getValue(0).getReal(), 1e-4*scale);
				assertEquals(what, exp[c].getImag(), pt.getValue(0).getImag(), 1e-4*scale);
			}
		}
	}

	/**
	 * A depth-first search that returns the first check box whose label equals text, or null when
	 * none is found.
	 */
	private static JCheckBox findBox(Container c, String text)
	{
		for (Component child : c.getComponents())
		{
			if (child instanceof JCheckBox && text.equals(((JCheckBox) child).getText()))
				return (JCheckBox) child;
			if (child instanceof Container)
			{
				JCheckBox box = findBox((Container) child, text);
				if (box != null)
					return box;
			}
		}
		return null;
	}
}
