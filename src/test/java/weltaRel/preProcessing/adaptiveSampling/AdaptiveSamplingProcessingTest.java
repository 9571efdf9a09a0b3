package weltaRel.preProcessing.adaptiveSampling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.emc.field.data.planar.FieldPlanar;
import com.zenveza.geom.meshing.SukharevGrid;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.postProcessing.ScanFiles;
import weltaRel.preProcessing.adaptiveSampling.AdaptiveSamplingParameters.ALGO_VERSION;
import weltaRel.preProcessing.adaptiveSampling.AdaptiveSamplingParameters.DATA_FORMAT;
import weltaRel.preProcessing.adaptiveSampling.AdaptiveSamplingParameters.DEEP_MODE;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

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

	@Test
	public void addsPointsOnlyWhereTheFieldVaries() throws Exception
	{
		AdaptiveSamplingProcessing flatRun = new AdaptiveSamplingProcessing();
		ArrayList<XmlNfsFileData> flat = flatRun.process(new XmlNfsFileData[]{scan("flat", 0)}, parameters());
		AdaptiveSamplingProcessing peakRun = new AdaptiveSamplingProcessing();
		ArrayList<XmlNfsFileData> peak = peakRun.process(new XmlNfsFileData[]{scan("peak", 1000)}, parameters());

		FieldPlanar flatPlane = flat.get(0).getComponents()[0];
		FieldPlanar peakPlane = peak.get(0).getComponents()[0];
		assertTrue(flat.get(0).getFilepath().getFilename().startsWith("flat[SAS Algorithm - ALGO_V0e(5 pass"));
		// a flat scan keeps only the first pass
		AnalyzedData flatStat = flatRun.getStatData()[0];
		assertEquals(flatStat.N, flatStat.M);
		assertEquals(flatStat.M, flatPlane.getCount());
		// the peak makes the algorithm measure more points, but fewer than the full scan
		AnalyzedData peakStat = peakRun.getStatData()[0];
		assertEquals(peakStat.M, peakPlane.getCount());
		assertTrue(peakPlane.getCount() > flatPlane.getCount());
		assertTrue(peakPlane.getCount() < 17 * 17);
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
}
