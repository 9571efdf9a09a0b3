package com.file.format.curvesFile.ui.tool;

import static org.junit.Assert.assertEquals;

import com.file.manager.Filepath;
import com.zenveza.curve.data.XYCurveDouble;
import com.zenveza.curve.data.list.Curves;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The delimited-text page of the chart's Open curve file dialog.
 */
public class ConfigDelimitedPanelTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void spaceTickedWithASemicolonStillSeparates() throws Exception
	{
		File f = tmp.newFile("curves.txt");
		Files.write(f.toPath(), "1;2 3\n4;5 6\n".getBytes("UTF-8"));
		Filepath path = new Filepath(f.getPath());
		ConfigDelimitedPanel panel = new ConfigDelimitedPanel();
		// As the dialog does on opening: the separators of the first line are ticked.
		panel.refresh(path, 0);
		Curves curves = panel.openCurves(path);
		assertEquals(2, curves.getCount());
		// Second row: 5 and 6, whichever curve comes first.
		assertEquals(11, ((XYCurveDouble) curves.get(0)).getY(1).doubleValue() + ((XYCurveDouble) curves.get(1)).getY(1).doubleValue(), 0);
	}
}
