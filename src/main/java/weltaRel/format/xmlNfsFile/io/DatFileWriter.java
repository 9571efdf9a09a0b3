package weltaRel.format.xmlNfsFile.io;

import com.emc.field.data.FieldPoint;
import com.zenveza.geom.geom3D.Point3D;

import weltaRel.format.xmlNfsFile.XmlNfsFormat;

/**
 * Writes one .dat line per field point: x y z, then one value per frequency for M, or two for MA
 * and RI.
 */
public abstract class DatFileWriter
{
	protected XmlNfsFormat.DATAFORMAT dataFormat;
	private boolean isOpen=false;
	private Point3D ptkUnity;

	protected DatFileWriter(XmlNfsFormat.DATAFORMAT dataFormat, Point3D ptkUnity)
	{
		this.dataFormat=dataFormat;
		this.ptkUnity=ptkUnity;
	}
	
	/**
	 * Open the flux
	 * @param filePath file path to open
	 * @return
	 */
	public boolean open(String filePath)
	{
		isOpen = openFile(filePath);
		return isOpen;
	}
	
	/**
	 * Close the flux
	 */
	public void close()
	{
		closeFile();
		isOpen = false;
	}
	
	/**
	 * Is Open
	 * @return
	 */
	public boolean isOpen()
	{
		return isOpen;
	}
	
	/**
	 * Open file
	 * @param filePath file path to open
	 * @return true if open sucess
	 */
	protected abstract boolean openFile(String filePath);
	
	/**
	 * Close the file
	 */
	protected abstract void closeFile();
	
	/**
	 * Write a value
	 * @param val value to write
	 */
	protected abstract void write(double val) throws Exception;
	
	/**
	 * Write a point
	 * @param val point to write
	 */
	protected void writePt(Point3D val) throws Exception
	{
		write(val.X());
		write(val.Y());
		write(val.Z());
	}
	
	/**
	 * Write an end line
	 */
	protected abstract void writeEndLine() throws Exception;
	
	
	/**
	 * Write a field point
	 * @param pt field point to write
	 */
	public boolean write(FieldPoint pt)
	{
		try
		{
			// Coordinates are divided per axis by ptkUnity; for example, x = 0.005 with unity
			// 0.001 is written as 5.
			writePt(new Point3D(pt.X()/ptkUnity.X(), pt.Y()/(ptkUnity.Y()), pt.Z()/ptkUnity.Z()));
			switch (dataFormat)
			{
			case M:
				for (int i = 0; i < pt.getFreqCount(); i++)
				{
					write(pt.getValue(i).getModdB());
				}
				break;
			case MA:
				for (int i = 0; i < pt.getFreqCount(); i++)
				{
					write(pt.getValue(i).getModdB());
					write(pt.getValue(i).getPhase());
				}
				break;
			// RI and any other format write the real and imaginary parts.
			default:
				for (int i = 0; i < pt.getFreqCount(); i++)
				{
					write(pt.getValue(i).getReal());
					write(pt.getValue(i).getImag());
				}
				break;
			}
			writeEndLine();
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}
}
