package weltaRel.ui.panel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.file.manager.Filepath;
import com.zenveza.Range;

import weltaRel.format.xmlNfsFile.FieldFileNFS;
import weltaRel.ui.WeltaRel;
import weltaRel.view.dataField.FieldViewPlanar;

import java.awt.Component;
import java.awt.Container;
import java.awt.image.WritableRaster;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Display Properties panel's field filter keeps only the chosen component in the view, and
 * its format choice sets the scale the planes are coloured with.
 */
public class DisplayPropertiesPanelTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A 3x3 scan at 100 and 200 MHz: cell (col,row) holds k*(1+col+2*row)*(1+j/2) mV, twice that
	 * at 200 MHz.
	 */
	private File writeScan(String name, String field, double k) throws Exception
	{
		StringBuilder list = new StringBuilder();
		for (int r = 0; r < 3; r++)
			for (int c = 0; c < 3; c++)
			{
				double a = k * (1 + c + 2 * r) * 0.001;
				list.append(5 * c).append(' ').append(5 * r).append(" 2 ").append(a).append(' ').append(a / 2)
						.append(' ').append(2 * a).append(' ').append(a).append('\n');
			}
		File f = new File(tmp.getRoot(), name);
		Files.write(f.toPath(), ("<EmissionScan><Probe><Field>" + field + "</Field><Perf_factor><Unit>ohm.m"
				+ "</Unit></Perf_factor></Probe><Data><Coordinates>xyz</Coordinates><Frequencies><Unit>MHz"
				+ "</Unit><List>100 200</List></Frequencies><Measurement><Unit>V</Unit><Unit_x>mm</Unit_x>"
				+ "<Unit_y>mm</Unit_y><Unit_z>mm</Unit_z><Format>ri</Format><List>\n" + list
				+ "</List></Measurement></Data></EmissionScan>").getBytes("UTF-8"));
		return f;
	}

	/** The combo box of the panel offering this item. */
	@SuppressWarnings("unchecked")
	private static JComboBox<String> combo(Container c, String item)
	{
		for (Component child : c.getComponents())
		{
			if (child instanceof JComboBox)
			{
				JComboBox<String> box = (JComboBox<String>) child;
				for (int i = 0; i < box.getItemCount(); i++)
					if (item.equals(box.getItemAt(i)))
						return box;
			}
			if (child instanceof Container)
			{
				JComboBox<String> box = combo((Container) child, item);
				if (box != null)
					return box;
			}
		}
		return null;
	}

	private static void choose(JComboBox<String> box, String item) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> box.setSelectedItem(item));
	}

	@Test
	public void fieldAndFormatChoicesChangeWhatThePlanesShow() throws Exception
	{
		WeltaRel viewer = new WeltaRel(new JFrame());
		viewer.add(FieldFileNFS.getInstance().open(new Filepath(writeScan("hx.xml", "Hx", 1).getAbsolutePath())));
		viewer.add(FieldFileNFS.getInstance().open(new Filepath(writeScan("hy.xml", "Hy", 10).getAbsolutePath())));
		Container panel = viewer.getFileTreeView();

		// Max view in dB: the hottest cell is 14 mV for Hx, 140 mV for Hy (times |1+j/2|).
		double m = Math.sqrt(1.25);
		JComboBox<String> field = combo(panel, "Hx");
		assertNotNull(field);
		choose(field, "Hx");
		Range r = viewer.getMainFieldProperties().getRangeValue();
		assertEquals(20 * Math.log10(0.014 * m), r.getUpperBound(), 1e-4);
		assertEquals(20 * Math.log10(0.002 * m), r.getLowerBound(), 1e-4);
		// The hottest and coldest cells take the two end colours of the palette.
		WritableRaster hx = raster(viewer, viewer.getDataView());
		byte a = viewer.getMainFieldProperties().getAlpha();
		assertArrayEquals(viewer.getColorpalette().GetRGBAColor(r.getUpperBound(), r, a), hx.getPixel(2, 2, new int[4]));
		assertArrayEquals(viewer.getColorpalette().GetRGBAColor(r.getLowerBound(), r, a), hx.getPixel(0, 0, new int[4]));
		// So they do in the Frequency view, at 100 MHz.
		choose(combo(panel, "Frequency"), "Frequency");
		choose(combo(panel, "200 MHz"), "200 MHz");
		choose(combo(panel, "200 MHz"), "100 MHz");
		r = viewer.getMainFieldProperties().getRangeValue();
		hx = raster(viewer, viewer.getDataView());
		assertArrayEquals(viewer.getColorpalette().GetRGBAColor(r.getUpperBound(), r, a), hx.getPixel(2, 2, new int[4]));
		assertArrayEquals(viewer.getColorpalette().GetRGBAColor(r.getLowerBound(), r, a), hx.getPixel(0, 0, new int[4]));
		choose(combo(panel, "Frequency"), "Max View");
		choose(field, "all");
		assertEquals(20 * Math.log10(0.14 * m), viewer.getMainFieldProperties().getRangeValue().getUpperBound(), 1e-4);

		// Module in Lin: the scale is in A/m.
		choose(combo(panel, "Lin"), "Lin");
		assertEquals(0.14 * m, viewer.getMainFieldProperties().getRangeValue().getUpperBound(), 1e-6);

		// Unit filter: after "A/m" the colour bar spans the A/m planes again (Ex is in V/m, 1.4 V/m
		// times |1+j/2|).
		File ex = writeScan("ex.xml", "Ex", 100);
		Files.write(ex.toPath(), new String(Files.readAllBytes(ex.toPath()), "UTF-8").replace("ohm.m", "/m").getBytes("UTF-8"));
		viewer.add(FieldFileNFS.getInstance().open(new Filepath(ex.getAbsolutePath())));
		choose(combo(panel, "Lin"), "Lin");
		choose(combo(panel, "V/m"), "V/m");
		choose(combo(panel, "A/m"), "A/m");
		byte alpha = viewer.getMainFieldProperties().getAlpha();
		assertArrayEquals(viewer.getColorpalette().GetRGBAColor(0.14 * m, 0, 0.14 * m, alpha), viewer.getColorpalette().GetRGBAColor(0.14 * m, alpha));
	}

	/** The colours the first plane under views is painted with (its texture, as draw builds it). */
	private static WritableRaster raster(WeltaRel viewer, Iterable<?> views) throws Exception
	{
		for (Object v : views)
		{
			if (v instanceof FieldViewPlanar)
			{
				Field map2D = FieldViewPlanar.class.getDeclaredField("map2D");
				map2D.setAccessible(true);
				map2D.set(v, ((FieldViewPlanar) v).getData().get2DPlan());
				Method m = FieldViewPlanar.class.getDeclaredMethod("getRaster", WeltaRel.class);
				m.setAccessible(true);
				return (WritableRaster) m.invoke(v, viewer);
			}
			if (v instanceof Iterable)
				return raster(viewer, (Iterable<?>) v);
		}
		return null;
	}
}
