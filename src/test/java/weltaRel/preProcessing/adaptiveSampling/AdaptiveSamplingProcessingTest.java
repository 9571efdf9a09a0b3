package weltaRel.preProcessing.adaptiveSampling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;
import com.zenveza.geom.meshing.SukharevGrid;

import weltaRel.format.FieldFile;
import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.postProcessing.ScanFiles;
import weltaRel.preProcessing.adaptiveSampling.AdaptiveSamplingParameters.ALGO_VERSION;
import weltaRel.preProcessing.adaptiveSampling.AdaptiveSamplingParameters.DATA_FORMAT;
import weltaRel.preProcessing.adaptiveSampling.AdaptiveSamplingParameters.DEEP_MODE;
import weltaRel.ui.WeltaRel;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.swing.JFrame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AdaptiveSamplingProcessingTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The dialog's defaults: ALGO_V0e, Sukharev grid (radius 1 mm, 2 neighbours), weighted mean,
	 * magnitude, no interpolation; 5 pass is what the panel picks for a scan 2 mm high.
	 */
	private static AdaptiveSamplingParameters parameters()
	{
		return new AdaptiveSamplingParameters(ALGO_VERSION.ALGO_V0e, new SukharevGrid(1e-3, 2), DEEP_MODE._5PASS, true, null, DATA_FORMAT.MAG);
	}

	private XmlNfsFileData scan(String name, double peak) throws Exception
	{
		return ScanFiles.write(tmp.getRoot(), name, "Hx", "100", 17, (x, y, f) ->
				new double[]{1e-3 * (1 + peak * Math.exp(-((x - 8) * (x - 8) + (y - 8) * (y - 8)) / 4.0)), 0});
	}

	/**
	 * Post-Processing > Adaptive Sampling, the scan browsed in and OK with the panel's defaults:
	 * the sampled scan reaches the viewer.
	 */
	private FieldPlanar sampled(String name, double peak) throws Exception
	{
		ArrayList<FieldFile<?,?,?>> added = new ArrayList<FieldFile<?,?,?>>();
		WeltaRel viewer = new WeltaRel(new JFrame())
		{
			@Override
			public void add(FieldFile<?,?,?> data)
			{
				added.add(data);
			}
		};
		AdaptiveSamplingDialog dialog = ScanFiles.openFromMenu(viewer, "Adaptive Sampling", AdaptiveSamplingDialog.class);
		scan(name, peak);
		ScanFiles.browse(dialog, 0, new File(tmp.getRoot(), name + ".xml"));
		ScanFiles.ok(dialog);
		for (int i = 0; i < 300 && added.isEmpty(); i++)
			Thread.sleep(100);
		assertEquals(1, added.size());
		assertTrue(added.get(0).getFilepath().getFilename().startsWith(name + "[SAS Algorithm - ALGO_V0e(5 pass"));
		return ((XmlNfsFileData) added.get(0)).getComponents()[0];
	}

	@Test
	public void addsPointsOnlyWhereTheFieldVaries() throws Exception
	{
		int flat = sampled("flat", 0).getCount();
		int peak = sampled("peak", 1000).getCount();
		// the peak makes the algorithm measure more points than on a flat scan, but fewer than the
		// full scan
		assertTrue(peak > flat);
		assertTrue(peak < 17 * 17);
	}

	/**
	 * Script mode writes its statistics to "resultdata.csv" in the folder it is given; a second
	 * run adds one column to every row.
	 */
	@Test
	public void scriptStatisticsGoIntoTheGivenFolder() throws Exception
	{
		XmlNfsFileData in = scan("peak", 1000);
		AdaptiveSamplingProcessing run = new AdaptiveSamplingProcessing();
		run.process(new XmlNfsFileData[]{in}, parameters());
		File dir = tmp.newFolder("peak");

		run.getStatData()[0].print(in, dir.getPath(), parameters());
		run.getStatData()[0].print(in, dir.getPath(), parameters());

		List<String> rows = Files.readAllLines(new File(dir, "resultdata.csv").toPath());
		assertEquals("Algo version; ALGO_V0e; ALGO_V0e", rows.get(4));
		assertEquals("Q [Pass]; 5; 5", rows.get(6));
		assertFalse(new File(dir, "resultdata_tmp.csv").exists());
		assertEquals(1, dir.list().length);
	}

	/**
	 * ALGO_V0b on a scan with an even number of rows, where zigzag passes run their rows
	 * backwards: each pass still measures only positions not measured before.
	 */
	@Test
	public void evenScanMeasuresEachPositionOnce() throws Exception
	{
		XmlNfsFileData in = ScanFiles.write(tmp.getRoot(), "even", "Hx", "100", 16, (x, y, f) ->
				new double[]{1e-3 * (1 + 100 * Math.abs(Math.sin(0.7 * x) * Math.cos(0.5 * y))), 0});
		AdaptiveSamplingParameters v0b = new AdaptiveSamplingParameters(ALGO_VERSION.ALGO_V0b, new SukharevGrid(1e-3, 2), DEEP_MODE._5PASS, true, null, DATA_FORMAT.MAG);
		FieldPlanar out = new AdaptiveSamplingProcessing().process(new XmlNfsFileData[]{in}, v0b).get(0).getComponents()[0];

		HashSet<String> positions = new HashSet<String>();
		for (FieldPoint pt : out)
			positions.add(Math.round(pt.X() * 1e6) + " " + Math.round(pt.Y() * 1e6));
		assertEquals(out.getCount(), positions.size());
	}

	/** ALGO_V1: the cells that the first pass leaves are filled with their kriging estimates. */
	@Test
	public void algoV1FillsEveryCell() throws Exception
	{
		FieldPlanar[] out = ProcessingAlgoV1.process(scan("v1", 100).getComponents()[0], DEEP_MODE._3PASS);
		assertEquals(17 * 17, out[0].getCount());
	}
}
