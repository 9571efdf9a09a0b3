package weltaRel.postProcessing.powerDensity;

import static org.junit.Assert.assertEquals;

import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;
import com.emc.field.data.planar.FieldPlanarList;
import com.emc.theory.FreeSpace;
import com.zenveza.geom.geom3D.Point3D;

import weltaRel.postProcessing.ScanFiles;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * "Convert in Power density" of the tree: the plane is cloned without its data, then filled with
 * S = Z0 * H^2.
 */
public class Conv2PowerDensityTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void aMovedPlaneGivesItsPowerDensityInPlace() throws Exception
	{
		// A plane moved along x, as Compare lays out its output planes.
		FieldPlanar hx = ScanFiles.write(tmp.getRoot(), "scan", "Hx", "100", 2,
				(x, y, f) -> new double[]{0.001, 0}).getComponents()[0];
		hx.setOrigin(new Point3D(0.01, 0, 0));

		FieldPlanar s = (FieldPlanar) Conv2PowerDensity.process(hx);
		assertEquals("W/m²", s.getFieldUnity());
		assertEquals(hx.getCount(), s.getCount());
		assertEquals(0.01, s.getOrigin().X(), 0);
		FieldPoint in = hx.iterator().next(), out = s.iterator().next();
		double expected = FreeSpace.getCharacteristicImpedance() * Math.pow(in.getValue(0).getAbs(), 2);
		assertEquals(expected, out.getValue(0).getAbs(), 1e-6 * expected);

		// Cloned under another name, a plane or a list of planes takes that name.
		assertEquals("renamed", hx.cloneWithoutData("renamed").getName());
		FieldPlanarList list = new FieldPlanarList("scans");
		list.add(hx);
		FieldPlanarList copy = list.cloneWithoutData("copy");
		assertEquals("copy", copy.getName());
		assertEquals(1, copy.getCount());
		assertEquals(0, copy.iterator().next().getCount());
	}
}
