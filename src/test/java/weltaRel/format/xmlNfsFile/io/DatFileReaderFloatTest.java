package weltaRel.format.xmlNfsFile.io;

import static org.junit.Assert.*;

import java.io.File;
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
}
