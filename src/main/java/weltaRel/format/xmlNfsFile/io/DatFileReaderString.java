/*
 * Reads a text data file one line at a time through ReaderFile and turns every
 * whitespace-separated token into a double. open() must succeed before eof() or getLine() are
 * used.
 */
package weltaRel.format.xmlNfsFile.io;

import com.file.manager.ReaderFile;
import com.britera.mystring.MyStringUtilities;

import java.io.InputStream;

public class DatFileReaderString implements DatFileReader
{
	private ReaderFile flux;
	
	public DatFileReaderString(String pathName)
	{
		flux = new ReaderFile(pathName);
	}
	
	 public DatFileReaderString(InputStream file)
	 {
		 flux = new ReaderFile(file);
	 }

	@Override
	public boolean open()
	{
		return flux.open();
	}

	@Override
	public void close()
	{
		flux.close();
		// The reader is dropped, so this instance cannot be opened again.
		flux=null;
	}

	@Override
	public boolean eof()
	{
		return flux.eof();
	}

	@Override
	public double[] getLine()
	{
		String line = flux.getLine();
		line = line.replace('\t',' ').trim();
		// Runs of spaces are collapsed so that split() yields no empty tokens.
		while(line.contains("  "))
			line = line.replace("  "," ");
		String v[] = line.split(" ");
		double val[] = new double[v.length];
		for(int i=0; i<v.length; i++)
			val[i] = MyStringUtilities.toDouble(v[i]);
		return val;
	}

}
