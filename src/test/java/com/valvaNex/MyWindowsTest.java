/*
 * Checks two effects of the main window once SoftwareConfig has been initialised with it.
 * Disposing the window saves the settings to a config.ini in a temporary folder. The About dialog
 * lists the program name and version and closes on OK. Each test creates the window, calls
 * SoftwareConfig.init with it and a temporary path, and only then acts, while the @After method
 * re-inits the configuration with a null window and a plain relative config.ini.
 */
package com.valvaNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.britera.SoftwareConfig;
import com.file.manager.Filepath;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Help > About shows the information dialog. Closing the main window writes config.ini (MyWindows.exitAction disposes the window, then
 * exits).
 */
public class MyWindowsTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void defaultConfig()
	{
		// Runs after every test, passed or failed, so the static configuration no longer refers to
		// that test's window or temporary folder.
		SoftwareConfig.init(null, "default", "1.0", "2006", new Filepath("config.ini"));
	}

	@Test
	public void closingTheWindowWritesConfigIni() throws Exception
	{
		MyWindows win = new MyWindows("NeFiSc Editor", 1000, 720);
		// Init comes after the window exists, so the configuration is bound to this window and
		// saves into the temporary folder.
		SoftwareConfig.init(win, "NeFiSc Editor", "1.4", "2007", new Filepath(tmp.getRoot().getPath(), "config.ini"));
		// As the file chooser records the folder of an opened file.
		SoftwareConfig.setFilePath("/data/scans");
		// Disposing is what triggers the save, and the file is read back at once, so the write
		// must be finished when dispose returns.
		win.dispose();

		String ini = new String(Files.readAllBytes(new File(tmp.getRoot(), "config.ini").toPath()), "UTF-8");
		// The section header is the application name given to init, and the key line carries the
		// path set just above.
		assertTrue(ini, ini.contains("[NeFiSc Editor]"));
		assertTrue(ini, ini.contains("Open file path=/data/scans"));
	}

	@Test
	public void aboutShowsNameAndVersionUntilOk() throws Exception
	{
		MyWindows win = new MyWindows("NeFiSc Editor", 1000, 720);
		SoftwareConfig.init(win, "NeFiSc Editor", "1.4", "2007", new Filepath(tmp.getRoot().getPath(), "config.ini"));
		// As the Help > About item of GUIWeltaRel calls it.
		SoftwareConfig.openAboutDialog(win);

		JDialog about = null;
		// The dialog is searched among the windows owned by win; if none is showing, about stays
		// null and the next line fails with a NullPointerException rather than an assertion
		// message.
		for(Window w : win.getOwnedWindows())
			if(w instanceof JDialog && w.isShowing())
				about = (JDialog) w;
		assertEquals("Information", about.getTitle());
		List<String> texts = new ArrayList<String>();
		// Walks the whole content pane, gathering each label's text and returning the OK button,
		// or null if there is none.
		AbstractButton ok = collect(about.getContentPane(), texts);
		assertTrue(texts.toString(), texts.contains("NeFiSc Editor software"));
		assertTrue(texts.toString(), texts.contains("Version: 1.4"));
		ok.doClick();
		// Not displayable means OK disposed the dialog, not merely hid it.
		assertFalse(about.isDisplayable());
		win.setVisible(false);
	}

	/**
	 * Depth-first search: JLabel texts are appended in component order, a button whose text is
	 * exactly "OK" is kept without looking inside it, and any other container is searched in turn;
	 * an OK found deeper replaces the current one, so the last OK in traversal order is returned.
	 */
	private static AbstractButton collect(Container c, List<String> texts)
	{
		AbstractButton ok = null;
		for(Component child : c.getComponents())
		{
			if(child instanceof JLabel)
				texts.add(((JLabel) child).getText());
			if(child instanceof AbstractButton && "OK".equals(((AbstractButton) child).getText()))
				ok = (AbstractButton) child;
			else if(child instanceof Container)
			{
				AbstractButton inner = collect((Container) child, texts);
				if(inner != null)
					ok = inner;
			}
		}
		return ok;
	}
}
