package weltaRel.postProcessing;

import com.file.manager.Filepath;

import weltaRel.format.xmlNfsFile.FieldFileNFS;
import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.ui.WeltaRel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Writes a small planar scan file (inline RI data, x and y in mm on an n x n grid of 1 mm steps,
 * z = 2 mm) and opens it as a dialog's file picker does; or drives a dialog of the Post-Processing
 * menu as the user does.
 */
public class ScanFiles
{
	/** Re and Im of the point (x, y) at frequency index f. */
	public interface Values
	{
		double[] ri(int x, int y, int f);
	}

	public static XmlNfsFileData write(File dir, String name, String field, String freqsMHz, int n, Values values) throws Exception
	{
		return write(dir, name, field, freqsMHz, n, 0, values);
	}

	/** The same grid moved by x0 mm along x; values still get the grid's own x index. */
	public static XmlNfsFileData write(File dir, String name, String field, String freqsMHz, int n, int x0, Values values) throws Exception
	{
		int nf = freqsMHz.trim().split(" ").length;
		StringBuilder list = new StringBuilder();
		for (int y = 0; y < n; y++)
			for (int x = 0; x < n; x++)
			{
				list.append(x0 + x).append(' ').append(y).append(" 2");
				for (int f = 0; f < nf; f++)
				{
					double[] v = values.ri(x, y, f);
					list.append(' ').append(v[0]).append(' ').append(v[1]);
				}
				list.append('\n');
			}
		File file = new File(dir, name + ".xml");
		Files.writeString(file.toPath(), "<EmissionScan>\n"
				+ "  <Probe><Field>" + field + "</Field><Perf_factor><Unit>ohm.m</Unit></Perf_factor></Probe>\n"
				+ "  <Data>\n    <Coordinates>xyz</Coordinates>\n"
				+ "    <Frequencies><Unit>MHz</Unit><List>" + freqsMHz + "</List></Frequencies>\n"
				+ "    <Measurement>\n      <Unit>V</Unit><Unit_x>mm</Unit_x><Unit_y>mm</Unit_y><Unit_z>mm</Unit_z>\n"
				+ "      <Format>ri</Format>\n      <List>\n" + list + "</List>\n    </Measurement>\n  </Data>\n</EmissionScan>\n");
		return FieldFileNFS.getInstance().open(new Filepath(file.getPath())).iterator().next();
	}

	/** Clicks the item of the viewer's Post-Processing menu and returns the dialog it opens. */
	public static <D extends PostProcessingDialog> D openFromMenu(WeltaRel viewer, String item, Class<D> type) throws Exception
	{
		for (Component c : new MenuPostProcessing(viewer).getMenuComponents())
			if (c instanceof JMenuItem && item.equals(((JMenuItem) c).getText()))
				SwingUtilities.invokeLater(((JMenuItem) c)::doClick);
		for (int i = 0; i < 100; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return type.cast(w);
		throw new AssertionError(item + " did not open");
	}

	/** Browse of the dialog's picker id, the file approved in the chooser, then read by the picker. */
	public static void browse(PostProcessingDialog dialog, int id, File file) throws Exception
	{
		for (int i = 0; i < 100 && buttons(dialog, "Browse").size() <= id; i++)
			Thread.sleep(100);
		SwingUtilities.invokeLater(buttons(dialog, "Browse").get(id)::doClick);
		for (int i = 0; i < 100 && dialog.getSelectedComponents(id).length == 0; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (w.isShowing())
					for (Component c : w.getComponents())
						if (c instanceof Container && chooser((Container) c) != null)
						{
							JFileChooser chooser = chooser((Container) c);
							SwingUtilities.invokeAndWait(() -> { chooser.setSelectedFiles(new File[]{file}); chooser.approveSelection(); });
						}
		if (dialog.getSelectedComponents(id).length == 0)
			throw new AssertionError(file + " was not read");
	}

	/** OK of the dialog: the processing then runs in its own thread. */
	public static void ok(PostProcessingDialog dialog) throws Exception
	{
		SwingUtilities.invokeAndWait(buttons(dialog, "OK").get(0)::doClick);
	}

	private static JFileChooser chooser(Container c)
	{
		if (c instanceof JFileChooser)
			return (JFileChooser) c;
		for (Component k : c.getComponents())
			if (k instanceof Container && chooser((Container) k) != null)
				return chooser((Container) k);
		return null;
	}

	private static List<AbstractButton> buttons(Container c, String text)
	{
		List<AbstractButton> found = new ArrayList<AbstractButton>();
		for (Component k : c.getComponents())
			if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()))
				found.add((AbstractButton) k);
			else if (k instanceof Container)
				found.addAll(buttons((Container) k, text));
		return found;
	}
}
