package weltaRel.format.xmlNfsFile;

import static org.junit.Assert.*;

import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;
import com.file.manager.Filepath;

import weltaRel.io.NFSFileSaveConfigPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * File > Open XML/NFS File, and tree Save then reopen, through FieldFileNFS and the
 * format classes, as the chooser, the preview and the save dialog call them.
 */
public class XmlNfsOpenSaveTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** x y z (mm), then Re Im at 100 MHz and at 200 MHz: 3x3 points at z = 2 mm. */
	private static final double[][] POINTS = new double[9][];
	static
	{
		for(int i = 0; i < 9; i++)
		{
			double k = 1 + i % 3 + i / 3;
			POINTS[i] = new double[]{5 * (i % 3), 5 * (i / 3), 2, 1e-3 * k, 5e-4 * k, 2e-3 * k, 1e-3 * k};
		}
	}

	private static String xml(String field, String data)
	{
		return "<EmissionScan>\n"
			+ "  <Probe><Field>" + field + "</Field><Perf_factor><Unit>ohm.m</Unit></Perf_factor></Probe>\n"
			+ "  <Data><Coordinates>xyz</Coordinates>\n"
			+ "    <Frequencies><Unit>MHz</Unit><List>100 200</List></Frequencies>\n"
			+ "    <Measurement><Unit>V</Unit><Unit_x>mm</Unit_x><Unit_y>mm</Unit_y><Unit_z>mm</Unit_z>\n"
			+ "      <Format>ri</Format>" + data + "</Measurement>\n"
			+ "  </Data>\n"
			+ "</EmissionScan>\n";
	}

	private static String asciiLines()
	{
		StringBuilder s = new StringBuilder();
		for(double[] pt : POINTS)
		{
			for(double v : pt)
				s.append(v).append(' ');
			s.append('\n');
		}
		return s.toString();
	}

	private static byte[] binaryLines()
	{
		ByteBuffer b = ByteBuffer.allocate(9 * 7 * 4).order(ByteOrder.LITTLE_ENDIAN);
		for(double[] pt : POINTS)
			for(double v : pt)
				b.putFloat((float) v);
		return b.array();
	}

	private File write(String name, byte[] content) throws Exception
	{
		File f = new File(tmp.getRoot(), name);
		Files.write(f.toPath(), content);
		return f;
	}

	private File write(String name, String content) throws Exception
	{
		return write(name, content.getBytes(StandardCharsets.UTF_8));
	}

	private static List<FieldPlanar> planes(XmlNfsFileData data)
	{
		List<FieldPlanar> planes = new ArrayList<FieldPlanar>();
		Iterator<FieldPlanar> it = data.iterator();
		assertNotNull("data of " + data.getName() + " not loaded", it);
		while(it.hasNext())
			planes.add(it.next());
		return planes;
	}

	/** One plane holding POINTS in metres (values as read, unit factors of 1). */
	private static void assertSamplePlane(String component, XmlNfsFileData data)
	{
		assertEquals(component, data.getFieldComponent());
		List<FieldPlanar> planes = planes(data);
		assertEquals(1, planes.size());
		FieldPlanar plane = planes.get(0);
		assertEquals(9, plane.getCount());
		int i = 0;
		for(Iterator<FieldPoint> it = plane.iterator(); it.hasNext(); i++)
		{
			FieldPoint pt = it.next();
			double[] exp = POINTS[i];
			assertEquals(exp[0] * 1e-3, pt.X(), 1e-9);
			assertEquals(exp[1] * 1e-3, pt.Y(), 1e-9);
			assertEquals(exp[2] * 1e-3, pt.Z(), 1e-9);
			assertEquals(2, pt.getFreqCount());
			for(int f = 0; f < 2; f++)
			{
				assertEquals(exp[3 + 2 * f], pt.getValue(f).getReal(), 1e-8);
				assertEquals(exp[4 + 2 * f], pt.getValue(f).getImag(), 1e-8);
			}
		}
	}

	private static XmlNfsFileData single(XmlNfsFileDataList list)
	{
		assertNotNull(list);
		assertEquals(1, list.getCount());
		return list.iterator().next();
	}

	@Test
	public void openEveryKindAndMissingElements() throws Exception
	{
		FieldFileNFS nfs = FieldFileNFS.getInstance();

		// XML with an ASCII .dat, XML with a binary .dat, XML with inline data
		write("hx.dat", asciiLines());
		File hx = write("hx.xml", xml("Hx", "<Data_files>hx.dat</Data_files>"));
		assertSamplePlane("Hx", single(nfs.open(new Filepath(hx.getPath()))));
		write("hy.dat", binaryLines());
		File hy = write("hy.xml", xml("Hy", "<Data_files_bin>hy.dat</Data_files_bin>"));
		assertSamplePlane("Hy", single(nfs.open(new Filepath(hy.getPath()))));
		File hz = write("hz.xml", xml("Hz", "<List>\n" + asciiLines() + "</List>"));
		assertSamplePlane("Hz", single(nfs.open(new Filepath(hz.getPath()))));
		// The file's data format is kept (the preview's "Format", the noise filter's RI check).
		File ma = write("ma.xml", xml("Hx", "<List>\n" + asciiLines() + "</List>").replace("<Format>ri", "<Format>ma"));
		assertEquals(XmlNfsFormat.DATAFORMAT.MA, single(nfs.open(new Filepath(ma.getPath()))).getFileConfig().getFieldInfo().getDataFormat());

		// An .nfs archive: one list item per .xml entry, the dat files looked up as entries
		File archive = new File(tmp.getRoot(), "scan.nfs");
		try(ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(archive)))
		{
			for(String c : new String[]{"ex", "ey"})
			{
				zos.putNextEntry(new ZipEntry(c + ".xml"));
				zos.write(xml(c.toUpperCase().charAt(0) + c.substring(1), "<Data_files>" + c + ".dat</Data_files>").getBytes(StandardCharsets.UTF_8));
				zos.putNextEntry(new ZipEntry(c + ".dat"));
				zos.write(asciiLines().getBytes(StandardCharsets.UTF_8));
			}
		}
		XmlNfsFileDataList list = nfs.open(new Filepath(archive.getPath()));
		assertEquals(2, list.getCount());
		Iterator<XmlNfsFileData> it = list.iterator();
		assertSamplePlane("Ex", it.next());
		assertSamplePlane("Ey", it.next());

		// A path approved without a click in the preview (typed in the chooser) is read at Open.
		nfs.getChooser().setSelectedFile(new Filepath(hz.getPath()));
		XmlNfsFileDataList[] opened = nfs.getFormatedFiles();
		assertEquals(1, opened.length);
		assertSamplePlane("Hz", single(opened[0]));

		// Missing <Probe>: the open fails with its message (shown by the caller's error box).
		File noProbe = write("noProbe.xml", xml("Hx", "<Data_files>hx.dat</Data_files>").replaceAll("<Probe>.*</Probe>", ""));
		try
		{
			nfs.open(new Filepath(noProbe.getPath()));
			fail("a file without <Probe> was opened");
		}
		catch(Exception e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("<Probe> keyword is mandatory"));
		}
		// Missing <Coordinates>: the header opens, the data do not load.
		File noCoord = write("noCoord.xml", xml("Hx", "<Data_files>hx.dat</Data_files>").replace("<Coordinates>xyz</Coordinates>", ""));
		assertNull(single(nfs.open(new Filepath(noCoord.getPath()))).iterator());
		// Missing <Field>: the user types the component at the prompt, and the probe takes it.
		File noField = write("noField.xml", xml("Hx", "<Data_files>hx.dat</Data_files>").replace("<Field>Hx</Field>", ""));
		new Thread(() -> {
			for (int i = 0; i < 100; i++, sleep(100))
				for (Window w : Window.getWindows())
					if (w.isShowing() && w instanceof Dialog && "Enter".equals(((Dialog) w).getTitle()))
					{
						sleep(300);
						SwingUtilities.invokeLater(() -> {
							find(w, JTextField.class, null).setText("Hx");
							find(w, JButton.class, "OK").doClick();
						});
						return;
					}
		}).start();
		assertEquals("Hx", single(nfs.open(new Filepath(noField.getPath()))).getProbe().getFieldComponent());
	}

	private static void sleep(long ms)
	{
		try { Thread.sleep(ms); } catch (InterruptedException e) { }
	}

	private static <T extends JComponent> T find(Container c, Class<T> type, String buttonText)
	{
		for (Component k : c.getComponents())
		{
			if (type.isInstance(k) && (buttonText == null || buttonText.equals(((JButton) k).getText())))
				return type.cast(k);
			if (k instanceof Container && find((Container) k, type, buttonText) != null)
				return find((Container) k, type, buttonText);
		}
		return null;
	}

	@Test
	public void postProcessingOutputKeepsTheProbeTransferFunction() throws Exception
	{
		write("hx.dat", asciiLines());
		File hx = write("hx.xml", xml("Hx", "<Data_files>hx.dat</Data_files>").replace("<Perf_factor>",
				"<Frequencies><Unit>MHz</Unit><List>100 200</List></Frequencies><Perf_factor><Format>ri</Format><List>2 0 4 0</List>"));
		XmlNfsFileData data = single(FieldFileNFS.getInstance().open(new Filepath(hx.getPath())));
		// As every post-processing job makes its output file (PostProcessingProcessing.getOutFile).
		XmlNfsFileData out = data.cloneWithoutData(new Filepath(tmp.getRoot().getPath(), "hx[x].xml"));
		assertEquals(4, out.getProbe().getTranferFunction().getY(1).getReal(), 1e-6);
	}

	@Test
	public void savedXmlAsciiBinaryAndNfsReopenWithSameValues() throws Exception
	{
		FieldFileNFS nfs = FieldFileNFS.getInstance();
		write("hx.dat", asciiLines());
		File hx = write("hx.xml", xml("Hx", "<Data_files>hx.dat</Data_files>"));
		XmlNfsFileData data = single(nfs.open(new Filepath(hx.getPath())));
		planes(data);
		File out = tmp.newFolder("out");

		// As the tree's Save does: the save panel copies the data with the chosen options, then
		// XmlNfsFormat writes the .xml and its .dat next to it.
		NFSFileSaveConfigPanel panel = new NFSFileSaveConfigPanel();
		panel.initPanel(data);
		for(XmlNfsFormat.SAVEFORMAT format : XmlNfsFormat.SAVEFORMAT.values())
		{
			panel.setSaveFormat(format);
			// The transfer functions folded into the data (the default of an opened file) for ASCII.
			panel.setIncludeFtInData(format == XmlNfsFormat.SAVEFORMAT.ASCII);
			Filepath target = new Filepath(out.getPath(), "saved_" + format + ".xml");
			XmlNfsFormat.saveFile(target, panel.getData());

			String header = new String(Files.readAllBytes(new File(out, "saved_" + format + ".xml").toPath()), StandardCharsets.UTF_8);
			assertTrue(header, header.contains(format == XmlNfsFormat.SAVEFORMAT.FLOAT ? "<Data_files_bin>saved_FLOAT.dat" : "<Data_files>saved_ASCII.dat"));
			// Binary: 9 points of 7 floats.
			assertEquals(format == XmlNfsFormat.SAVEFORMAT.FLOAT, new File(out, "saved_" + format + ".dat").length() == 9 * 7 * 4);
			assertSamplePlane("Hx", single(nfs.open(new Filepath(out.getPath(), "saved_" + format + ".xml"))));
		}
		// A dB file (ma) is saved in its own format, binary, and reads back the same values.
		File ma = write("ma.xml", xml("Hx", "<List>\n" + asciiLines() + "</List>").replace("<Format>ri", "<Format>ma"));
		XmlNfsFileData maData = single(nfs.open(new Filepath(ma.getPath())));
		panel.initPanel(maData);
		panel.setSaveFormat(XmlNfsFormat.SAVEFORMAT.FLOAT);
		XmlNfsFormat.saveFile(new Filepath(out.getPath(), "saved_ma.xml"), panel.getData());
		Iterator<FieldPoint> saved = planes(single(nfs.open(new Filepath(out.getPath(), "saved_ma.xml")))).get(0).iterator();
		assertEquals(9 * 7 * 4, new File(out, "saved_ma.dat").length());
		for(Iterator<FieldPoint> it = planes(maData).get(0).iterator(); it.hasNext(); )
		{
			FieldPoint pt = it.next(), back = saved.next();
			for(int f = 0; f < 2; f++)
				assertEquals(pt.getValue(f).getModdB(), back.getValue(f).getModdB(), 1e-4);
		}
		// Coordinates in metres (a 10 m scan) keep their scale: the unit written matches it.
		File m = write("m.xml", xml("Hx", "<List>\n" + asciiLines() + "</List>").replaceAll("<Unit_(.)>mm", "<Unit_$1>m"));
		panel.initPanel(single(nfs.open(new Filepath(m.getPath()))));
		XmlNfsFormat.saveFile(new Filepath(out.getPath(), "saved_m.xml"), panel.getData());
		Iterator<FieldPoint> pts = planes(single(nfs.open(new Filepath(out.getPath(), "saved_m.xml")))).get(0).iterator();
		for(double[] exp : POINTS)
			assertEquals(exp[0], pts.next().X(), 1e-6);
		// The absolute folder is used as it is, with no copy relative to the working directory.
		assertFalse(new File(out.getPath().substring(1)).exists());

		// The .nfs list node's Save: a zip of the items, each as its .xml and .dat entries.
		File archive = new File(tmp.getRoot(), "scan.nfs");
		try(ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(archive)))
		{
			for(String c : new String[]{"ex", "ey"})
			{
				zos.putNextEntry(new ZipEntry(c + ".xml"));
				zos.write(xml(c.toUpperCase().charAt(0) + c.substring(1), "<Data_files_bin>" + c + ".dat</Data_files_bin>").getBytes(StandardCharsets.UTF_8));
				zos.putNextEntry(new ZipEntry(c + ".dat"));
				zos.write(binaryLines());
			}
		}
		XmlNfsFileDataList list = nfs.open(new Filepath(archive.getPath()));
		for(XmlNfsFileData item : list)
			planes(item);
		Filepath target = new Filepath(out.getPath(), "saved.nfs");
		list.setFilepath(target);
		XmlNfsFormat.saveFile(target, list);

		XmlNfsFileDataList reopened = NfsFormat.openFile(new Filepath(out.getPath(), "saved.nfs"));
		assertEquals(2, reopened.getCount());
		Iterator<XmlNfsFileData> it = reopened.iterator();
		XmlNfsFileData ex = it.next();
		assertEquals("ex", ex.getName());
		assertSamplePlane("Ex", ex);
		assertSamplePlane("Ey", it.next());
		// The saved items keep their own names and still read their planes.
		assertEquals("ex", list.iterator().next().getName());
	}
}
