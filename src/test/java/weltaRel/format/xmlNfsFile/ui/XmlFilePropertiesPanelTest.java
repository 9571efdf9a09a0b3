/*
 * Writes an NFS XML file with a header, a DUT image and an ASCII data file. It opens the file with
 * FieldFileNFS and builds XmlFilePropertiesPanel for the first item. It finds the panel's
 * JTabbedPane and collects the text of every JTextField under a named tab. The tests check those
 * texts: header fields, DUT offsets and sizes, and data details such as the field, frequencies,
 * file name, format and point count. A second file at 50 Hz checks how a small frequency is
 * written.
 */
package weltaRel.format.xmlNfsFile.ui;

import static org.junit.Assert.*;

import com.file.manager.Filepath;

import weltaRel.format.xmlNfsFile.FieldFileNFS;
import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.format.xmlNfsFile.XmlNfsFileDataList;

import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tree right-click on a file node > Properties builds XmlFilePropertiesPanel for the opened
 * file; its Header, DUT and Data tabs show what the file holds.
 */
public class XmlFilePropertiesPanelTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The walk is depth-first and appends texts in component order. That order is what the exact
	 * DUT list comparison depends on.
	 */
	private static List<String> texts(Component c, List<String> out)
	{
		if( c instanceof JTextField)
			out.add(((JTextField)c).getText());
		if( c instanceof Container)
			for(Component child : ((Container)c).getComponents())
				texts(child, out);
		return out;
	}

	private static List<String> tab(JTabbedPane tabs, String title)
	{
		// If no tab has this title, indexOfTab returns -1 and getComponentAt throws, so a renamed
		// tab fails the test there.
		Component c = tabs.getComponentAt(tabs.indexOfTab(title));
		return texts(c, new ArrayList<String>());
	}

	/**
	 * Returns the first JTabbedPane met in a depth-first walk, or null, which the caller asserts
	 * against.
	 */
	private static JTabbedPane find(Component c)
	{
		if( c instanceof JTabbedPane)
			return (JTabbedPane)c;
		if( c instanceof Container)
			for(Component child : ((Container)c).getComponents())
			{
				JTabbedPane t = find(child);
				if( t!=null)
					return t;
			}
		return null;
	}

	private File write(String name, String content) throws Exception
	{
		File f = new File(tmp.getRoot(), name);
		Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	@Test
	public void headerDutAndDataTabsShowTheFile() throws Exception
	{
		// An 8x8 PNG is written so that the Image Path board.png names a real file next to the
		// XML.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(tmp.getRoot(), "board.png"));
		// Each row holds x, y and z, then Re and Im at 100 MHz and at 200 MHz. Its four rows are
		// the "4" looked for in the Data tab.
		write("hx.dat", "0 0 2 1 0 2 0\n10 0 2 1 0 2 0\n0 10 2 1 0 2 0\n10 10 2 1 0 2 0\n");
		File xml = write("hx.xml", "<EmissionScan>\n"
			+ "  <Nfs_ver>0.4</Nfs_ver><Date>1 janv. 2020</Date><Source>Lab A</Source>\n"
			+ "  <Disclaimer>Test only</Disclaimer><Copyright>Nobody</Copyright>\n"
			+ "  <Component><Name>board</Name><Image><Path>board.png</Path><Unit>mm</Unit>\n"
			+ "    <Xoffset>1</Xoffset><Yoffset>2</Yoffset><Zoffset>0</Zoffset><Xsize>30</Xsize><Ysize>20</Ysize></Image></Component>\n"
			+ "  <Probe><Field>Hx</Field><Perf_factor><Unit>ohm.m</Unit></Perf_factor></Probe>\n"
			+ "  <Data><Coordinates>xyz</Coordinates>\n"
			+ "    <Frequencies><Unit>MHz</Unit><List>100 200</List></Frequencies>\n"
			+ "    <Measurement><Unit>V</Unit><Unit_x>mm</Unit_x><Unit_y>mm</Unit_y><Unit_z>mm</Unit_z>\n"
			+ "      <Format>ri</Format><Data_files>hx.dat</Data_files></Measurement>\n"
			+ "  </Data>\n"
			+ "</EmissionScan>\n");
		XmlNfsFileDataList list = FieldFileNFS.getInstance().open(new Filepath(xml.getPath()));
		XmlNfsFileData data = list.iterator().next();

		JTabbedPane tabs = find(new XmlFilePropertiesPanel(data).getPanel());
		assertNotNull(tabs);

		List<String> header = tab(tabs, "Header");
		assertTrue(header.toString(), header.contains(xml.getPath()));
		assertTrue(header.toString(), header.contains("0.4"));
		assertTrue(header.toString(), header.contains("1 janv. 2020"));
		assertTrue(header.toString(), header.contains("Lab A"));
		assertTrue(header.toString(), header.contains("Test only"));
		assertTrue(header.toString(), header.contains("Nobody"));

		// Offsets and sizes in mm, as the file gives them.
		List<String> dut = tab(tabs, "DUT");
		// The DUT tab lists the name, then Xoffset, Yoffset, Zoffset, Xsize and Ysize with three
		// decimals. The values stay in the file's mm, with no conversion.
		assertEquals("[board, 1.000, 2.000, 0.000, 30.000, 20.000]", dut.toString());

		List<String> values = tab(tabs, "Data");
		assertTrue(values.toString(), values.contains("Hx"));
		// Frequencies are joined with two spaces, each with a space before its MHz unit.
		assertTrue(values.toString(), values.contains("100 MHz  200 MHz"));
		assertTrue(values.toString(), values.contains("hx.dat"));
		assertTrue(values.toString(), values.contains("ASCII"));
		assertTrue(values.toString(), values.contains("4"));
	}

	@Test
	public void dataTabShowsFrequenciesBelowAHundredWithoutPrefix() throws Exception
	{
		// With a single frequency, each row has only five columns: x, y, z, Re and Im.
		write("mains.dat", "0 0 2 1 0\n10 0 2 1 0\n0 10 2 1 0\n10 10 2 1 0\n");
		File xml = write("mains.xml", "<EmissionScan><Probe><Field>Hx</Field><Perf_factor><Unit>ohm.m</Unit></Perf_factor></Probe>\n"
			+ "  <Data><Coordinates>xyz</Coordinates><Frequencies><Unit>Hz</Unit><List>50</List></Frequencies>\n"
			+ "    <Measurement><Unit>V</Unit><Unit_x>mm</Unit_x><Unit_y>mm</Unit_y><Unit_z>mm</Unit_z>\n"
			+ "      <Format>ri</Format><Data_files>mains.dat</Data_files></Measurement></Data>\n"
			+ "</EmissionScan>\n");
		XmlNfsFileData data = FieldFileNFS.getInstance().open(new Filepath(xml.getPath())).iterator().next();

		List<String> values = tab(find(new XmlFilePropertiesPanel(data).getPanel()), "Data");
		// 50 Hz is written as "50Hz", with no prefix and no space. Contrast "100 MHz" in the first
		// test.
		assertTrue(values.toString(), values.contains("50Hz"));
	}
}
