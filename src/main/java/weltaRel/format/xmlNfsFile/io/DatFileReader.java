package weltaRel.format.xmlNfsFile.io;

/**
 * Source of .dat data; each getLine() returns the numeric values of one line.
 */
public interface DatFileReader
{
	/**
	 * Open the File
	 * @return
	 */
	public boolean open();
	/**
	 * Close the File
	 */
	public void close();
	/**
	 * Return true if eof
	 */
	public boolean eof();
	/**
	 * Return the next line
	 * @return
	 */
	public double[] getLine();
}
