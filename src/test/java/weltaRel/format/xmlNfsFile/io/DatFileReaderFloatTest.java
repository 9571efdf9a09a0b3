package weltaRel.format.xmlNfsFile.io;

import static org.junit.Assert.*;

import com.emc.field.data.FieldPoint;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.number.Complex;

import weltaRel.format.xmlNfsFile.XmlNfsFormat.DATAFORMAT;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;

public class DatFileReaderFloatTest
{
	@Test
	public void readsLittleEndianLinesUntilEof() throws Exception
	{
		float[][] lines = {{1f, -2.5f, 3e-6f}, {0f, 1024f, -7.25f}};
		File dat = File.createTempFile("field", ".dat");
		dat.deleteOnExit();
		ByteBuffer bytes = ByteBuffer.allocate(6 * 4).order(ByteOrder.LITTLE_ENDIAN);
		for(float[] line : lines)
			for(float v : line)
				bytes.putFloat(v);
		try(FileOutputStream out = new FileOutputStream(dat))
		{
			out.write(bytes.array());
		}

		DatFileReaderFloat reader = new DatFileReaderFloat(dat.getPath(), 3);
		assertTrue(reader.open());
		for(float[] line : lines)
		{
			assertFalse(reader.eof());
			double[] read = reader.getLine();
			for(int i = 0; i < line.length; i++)
				assertEquals(line[i], read[i], 0);
		}
		assertTrue(reader.eof());
		reader.close();
	}

	/**
	 * Saves points as XmlNfsFormat.saveFile does (DatFileWriterFloat, the default format) and
	 * reads them back as readDatFiles does (DatFileReaderFloat on the file's stream, 3 + 2 values
	 * per frequency for RI, 3 + 1 for M).
	 */
	@Test
	public void savedFieldFileReadsBackSameValues() throws Exception
	{
		Point3D kUnity = new Point3D(1e-3, 1e-3, 1e-3);
		FieldPoint[] pts = {
			new FieldPoint(0.012, -0.004, 0.01, new Complex[]{new Complex(1.5e-3, -2.25e-4), new Complex(-3.0, 0.5)}),
			new FieldPoint(0.013, 0.0, 0.01, new Complex[]{new Complex(7.0, 8.0), new Complex(0.0, -1e-6)})};

		// Closing a writer that opened nothing, as saveFile's finally may do, is harmless.
		new DatFileWriterFloat(DATAFORMAT.RI, kUnity).close();

		File dat = File.createTempFile("field", ".dat");
		dat.deleteOnExit();
		DatFileWriterFloat writer = new DatFileWriterFloat(DATAFORMAT.RI, kUnity);
		assertTrue(writer.open(dat.getPath()));
		for(FieldPoint pt : pts)
			assertTrue(writer.write(pt));
		writer.close();
		assertEquals(pts.length * (3 + 2 * 2) * 4, dat.length());

		DatFileReaderFloat reader = new DatFileReaderFloat(new FileInputStream(dat), 3 + 2 * 2);
		assertTrue(reader.open());
		for(FieldPoint pt : pts)
		{
			assertFalse(reader.eof());
			double[] line = reader.getLine();
			assertEquals((float) (pt.X() / 1e-3), line[0], 0);
			assertEquals((float) (pt.Y() / 1e-3), line[1], 0);
			assertEquals((float) (pt.Z() / 1e-3), line[2], 0);
			for(int i = 0; i < 2; i++)
			{
				assertEquals(pt.getValue(i).getReal(), line[3 + 2 * i], 0);
				assertEquals(pt.getValue(i).getImag(), line[4 + 2 * i], 0);
			}
		}
		assertTrue(reader.eof());
		reader.close();

		// M: the modulus in dB only, one value per frequency.
		writer = new DatFileWriterFloat(DATAFORMAT.M, kUnity);
		assertTrue(writer.open(dat.getPath()));
		writer.write(pts[0]);
		writer.close();
		reader = new DatFileReaderFloat(new FileInputStream(dat), 3 + 2);
		assertTrue(reader.open());
		double[] line = reader.getLine();
		assertEquals((float) pts[0].getValue(0).getModdB(), line[3], 0);
		assertEquals((float) pts[0].getValue(1).getModdB(), line[4], 0);
		assertTrue(reader.eof());
		reader.close();

		// A folder that does not exist cannot be opened.
		assertFalse(new DatFileWriterFloat(DATAFORMAT.RI, kUnity).open(new File(dat.getParent(), "missing/x.dat").getPath()));
	}
}
