package weltaRel.ui;

import static org.junit.Assert.assertArrayEquals;

import com.file.manager.Filepath;
import com.zenveza.xyploter.data.XYPlot;

import weltaRel.format.xmlNfsFile.FieldFileNFS;
import weltaRel.view.dataField.FieldViewPlanar;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The chart's Min and Max curves of the opened files span every plane of every file.
 */
public class WeltaRel2DTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** One Hx file, 100 and 200 MHz: at each height z[p] (mm) a 3-point plane holding v[p]. */
	private File writeScan(String name, double[] z, double[] v) throws Exception
	{
		StringBuilder list = new StringBuilder();
		for (int p = 0; p < z.length; p++)
			for (String xy : new String[]{"0 0 ", "5 0 ", "0 5 "})
				list.append(xy).append(z[p]).append(' ').append(v[p]).append(" 0 ").append(v[p]).append(" 0\n");
		File f = new File(tmp.getRoot(), name);
		Files.write(f.toPath(), ("<EmissionScan><Probe><Field>Hx</Field><Perf_factor><Unit>ohm.m</Unit>"
				+ "</Perf_factor></Probe><Data><Coordinates>xyz</Coordinates><Frequencies><Unit>MHz</Unit>"
				+ "<List>100 200</List></Frequencies><Measurement><Unit>V</Unit><Unit_x>mm</Unit_x>"
				+ "<Unit_y>mm</Unit_y><Unit_z>mm</Unit_z><Format>ri</Format><List>\n" + list
				+ "</List></Measurement></Data></EmissionScan>").getBytes("UTF-8"));
		return f;
	}

	@Test
	public void minAndMaxCurvesSpanEveryPlaneAndFile() throws Exception
	{
		WeltaRel viewer = new WeltaRel(new JFrame());
		// Two planes of -20 and -40 dB in one file, and a second file at -60 dB.
		viewer.add(FieldFileNFS.getInstance().open(new Filepath(writeScan("a.xml", new double[]{2, 4}, new double[]{0.1, 0.01}).getAbsolutePath())));
		viewer.add(FieldFileNFS.getInstance().open(new Filepath(writeScan("b.xml", new double[]{2}, new double[]{0.001}).getAbsolutePath())));
		XYPlot plot = viewer.getRenderer2D().getPlot();

		assertArrayEquals(new double[]{-20, -20}, plot.getCurves().get("Hx_Max").getYVector(plot.getRenderer().getYValueReader()), 1e-4);
		assertArrayEquals(new double[]{-60, -60}, plot.getCurves().get("Hx_Min").getYVector(plot.getRenderer().getYValueReader()), 1e-4);
	}

	/** Space on the -20 dB plane's tree node hides it, so its max leaves the chart. */
	@Test
	public void hiddenPlaneLeavesTheMaxCurve() throws Exception
	{
		WeltaRel viewer = new WeltaRel(new JFrame());
		viewer.add(FieldFileNFS.getInstance().open(new Filepath(writeScan("a.xml", new double[]{2, 4}, new double[]{0.1, 0.01}).getAbsolutePath())));
		// MainView > file list > file > planes in file order: the first is the 2 mm plane
		FieldViewPlanar plane = (FieldViewPlanar) ((Iterable<?>) ((Iterable<?>) viewer.getDataView().iterator().next()).iterator().next()).iterator().next();
		viewer.getFileTreeView().setSelected(plane);
		JTree tree = (JTree) ((JScrollPane) viewer.getFileTreeView().getComponent(0)).getViewport().getView();
		for (KeyListener l : tree.getKeyListeners())
			l.keyPressed(new KeyEvent(tree, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_SPACE, ' '));

		XYPlot plot = viewer.getRenderer2D().getPlot();
		assertArrayEquals(new double[]{-40, -40}, plot.getCurves().get("Hx_Max").getYVector(plot.getRenderer().getYValueReader()), 1e-4);
	}
}
