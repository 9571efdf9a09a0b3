package weltaRel.postProcessing.filter;

import static org.junit.Assert.assertTrue;

import weltaRel.postProcessing.ScanFiles;

import com.valvaNex.MsgBox;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * "Fusion all file." saved into a folder whose path is longer than the inputs' folder, as the
 * user does it: Browse the two RI scans, tick the fusion box, tick "Save result file" and pick the
 * folder, OK, and keep the proposed name, the inputs' folder name.
 */
public class NoiseFilterDialogTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private NoiseFilterDialog dialog;

	private static Component find(Container c, Class<?> type, String text)
	{
		for (Component k : c.getComponents())
		{
			if (type.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText())))
				return k;
			Component found = k instanceof Container ? find((Container) k, type, text) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	private void click(String text) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> ((AbstractButton) find(dialog, AbstractButton.class, text)).doClick());
	}

	@Test
	public void fusedFileIsSavedInTheChosenFolder() throws Exception
	{
		File in = tmp.newFolder("in"), out = tmp.newFolder("results", "fused");
		ScanFiles.write(in, "a", "Hx", "100 200 300", 3, (x, y, f) -> new double[]{1, 0});
		ScanFiles.write(in, "b", "Hy", "100 200 300", 3, (x, y, f) -> new double[]{2, 0});
		// The user's answers: the two scans in the open chooser, the folder in the save chooser,
		// OK in the name prompt.
		Thread user = new Thread(() ->
		{
			while (!Thread.interrupted())
			{
				for (Window w : Window.getWindows())
					if (w.isShowing())
					{
						JFileChooser chooser = (JFileChooser) find(w, JFileChooser.class, null);
						if (chooser != null)
							SwingUtilities.invokeLater(() ->
							{
								if (chooser.getDialogType() == JFileChooser.OPEN_DIALOG)
									chooser.setSelectedFiles(new File[]{new File(in, "a.xml"), new File(in, "b.xml")});
								else
									chooser.setSelectedFile(out);
								chooser.approveSelection();
							});
						else if (w instanceof MsgBox && "Enter".equals(((MsgBox) w).getTitle()))
							SwingUtilities.invokeLater(() -> ((AbstractButton) find(w, AbstractButton.class, "OK")).doClick());
					}
				try { Thread.sleep(300); } catch (InterruptedException e) { return; }
			}
		});
		user.setDaemon(true);
		user.start();
		try
		{
			SwingUtilities.invokeAndWait(() -> dialog = new NoiseFilterDialog(null));
			click("Browse");
			for (int i = 0; i < 100 && dialog.getSelectedFiles(0) == null; i++)
				Thread.sleep(100);
			SwingUtilities.invokeAndWait(() -> {});
			click("Fusion all file.");
			click("Save result file");
			click("OK");

			File fused = new File(out, "in.xml");
			for (int i = 0; i < 100 && !fused.exists(); i++)
				Thread.sleep(100);
			assertTrue("no in.xml in the chosen folder", fused.exists());
		}
		finally
		{
			user.interrupt();
			SwingUtilities.invokeAndWait(dialog::dispose);
		}
	}
}
