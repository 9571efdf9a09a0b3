package weltaRel.postProcessing;

import com.file.manager.Filepath;

import weltaRel.format.xmlNfsFile.FieldFileNFS;
import weltaRel.format.xmlNfsFile.XmlNfsFileData;

import java.io.File;
import java.nio.file.Files;

/**
 * Writes a small planar scan file (inline RI data, x and y in mm on an n x n grid of 1 mm steps,
 * z = 2 mm) and opens it as a dialog's file picker does.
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
}
