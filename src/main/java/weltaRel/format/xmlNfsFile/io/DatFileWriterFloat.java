package weltaRel.format.xmlNfsFile.io;

import com.zenveza.geom.geom3D.Point3D;

import weltaRel.format.xmlNfsFile.XmlNfsFormat;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Writes binary .dat files, as DatFileReaderFloat reads them: every value is a 4-byte IEEE-754
 * float in little-endian order, with no header, separator or end of line. A line is therefore
 * x y z and the values, (3 + nbFreq) floats for M and (3 + 2*nbFreq) for MA and RI.
 */
public class DatFileWriterFloat extends DatFileWriter
{
	private BufferedOutputStream file;
	private final byte[] buf = new byte[4];

	public DatFileWriterFloat(XmlNfsFormat.DATAFORMAT dataFormat, Point3D ptkUnity)
	{
		super(dataFormat, ptkUnity);
	}

	@Override
	public boolean openFile(String filePath)
	{
		try
		{
			file = new BufferedOutputStream(new FileOutputStream(filePath));
			return true;
		}
		catch (IOException e)
		{
			file = null;
			return false;
		}
	}

	@Override
	public void closeFile()
	{
		// Also called when nothing was opened (for example a file without plane).
		if (file == null)
			return;
		try
		{
			file.close();
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
		finally
		{
			file = null;
		}
	}

	@Override
	protected void write(double val) throws Exception
	{
		// The double is narrowed to a float, then written least significant byte first.
		int bits = Float.floatToIntBits((float) val);
		buf[0] = (byte) bits;
		buf[1] = (byte) (bits >>> 8);
		buf[2] = (byte) (bits >>> 16);
		buf[3] = (byte) (bits >>> 24);
		file.write(buf);
	}

	@Override
	protected void writeEndLine() throws Exception
	{
		// A binary line has a fixed size, so nothing marks its end.
	}
}
