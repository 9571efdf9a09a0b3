package com.valvaNex;

import static org.junit.Assert.assertTrue;

import com.britera.SoftwareConfig;
import com.file.manager.Filepath;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * V4: closing the main window writes config.ini (MyWindows.exitAction disposes the window, then
 * exits).
 */
public class MyWindowsTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void defaultConfig()
	{
		SoftwareConfig.init(null, "default", "1.0", "2006", new Filepath("config.ini"));
	}

	@Test
	public void closingTheWindowWritesConfigIni() throws Exception
	{
		MyWindows win = new MyWindows("NeFiSc Editor", 1000, 720);
		SoftwareConfig.init(win, "NeFiSc Editor", "1.4", "2007", new Filepath(tmp.getRoot().getPath(), "config.ini"));
		// As the file chooser records the folder of an opened file.
		SoftwareConfig.setFilePath("/data/scans");
		win.dispose();

		String ini = new String(Files.readAllBytes(new File(tmp.getRoot(), "config.ini").toPath()), "UTF-8");
		assertTrue(ini, ini.contains("[NeFiSc Editor]"));
		assertTrue(ini, ini.contains("Open file path=/data/scans"));
	}
}
