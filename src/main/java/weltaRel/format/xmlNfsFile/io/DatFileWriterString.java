/*
 * Writes each field point as one text line: the three coordinates in plain notation, then every
 * value in scientific notation. openFile creates the WriterFile, so closeFile and the write
 * methods depend on it having run first.
 */
package weltaRel.format.xmlNfsFile.io;

import com.file.manager.WriterFile;
import com.zenveza.geom.geom3D.Point3D;

import weltaRel.format.xmlNfsFile.XmlNfsFormat;

import java.text.DecimalFormat;

public class DatFileWriterString extends DatFileWriter
{
	private WriterFile file;
	
	public DatFileWriterString(XmlNfsFormat.DATAFORMAT dataFormat, Point3D ptkUnity)
	{
		super(dataFormat, ptkUnity);
	}

	
	@Override
	public void closeFile()
	{
		file.close();
	}

	@Override
	public boolean openFile(String filePath)
	{
		file = new WriterFile(filePath);
		return file.open();
	}

	@Override
	protected void write(double val) throws Exception
	{
		file.print(" " + toString(val));
	}
	
	/**
	 * Write a point
	 * @param pt point to write
	 */
	@Override
	protected void writePt(Point3D pt) throws Exception
	{
		// Coordinates are written without a leading space, while each value adds its own, so a
		// line starts directly with x.
		file.print(toStringPt(pt.X()) + " " + toStringPt(pt.Y()) + " " + toStringPt(pt.Z()));
	}

	@Override
	protected void writeEndLine() throws Exception
	{
		file.print("\n");
	}
	
	private static String toString(double val)
	{
		// Zero is written as a bare "0" instead of going through the formatter.
		if (val == 0) return "0";		
		// Commas become dots for locales that use a comma as the decimal separator, and the
		// exponent marker is lowercased.
		return format.format(val).replace("E","e").replace(',','.');
	}
	
	private static String toStringPt(double val)
	{
		if (val == 0) return "0";
		// Rounds to five decimals; e.g. 1.234567 becomes "1.23457".
		return format1.format(val).replace(',','.');
	}
	// Scientific notation, used for the field values
	private static final DecimalFormat format = new DecimalFormat("#.#####E0");	  
	// Plain notation, used for the coordinates
	private static final DecimalFormat format1 = new DecimalFormat("#.#####");	  
	private static final DecimalFormat format2 = new DecimalFormat("#.##");	
}
