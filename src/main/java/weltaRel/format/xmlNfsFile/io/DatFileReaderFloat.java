/*
 * Reads a binary data file as records of nbValue little-endian 32-bit floats, each returned as a
 * double array. open() must run first: it prepares the stream and progress box and pre-reads the
 * first record. Each getLine() then returns that record and reads the next one, so eof() becomes
 * true once a read finds no bytes left.
 */
package weltaRel.format.xmlNfsFile.io;

import com.valvaNex.ProgressBox;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DatFileReaderFloat implements DatFileReader
{
	private BufferedInputStream file;
	private String pathName;
	private double[] buffer;
	private boolean eof;
	private ProgressBox progressBox;
	
	public DatFileReaderFloat(String pathName, int nbValue)
	{
		this.pathName=pathName;
		buffer = new double[nbValue];
		file = null;
	}

	@Override
	public boolean open()
	{
		int nbData = 0;
		try
		{
			if(file==null)
				this.file = new BufferedInputStream(new FileInputStream(pathName));
			// Estimates the record count for the progress box from the bytes currently available;
			// e.g. 3 values per record and 1200 bytes gives 1200/3/4 = 100 records.
			nbData = file.available()/buffer.length/4;
		}
		catch(Exception e)
		{
			return false;
		}
		progressBox = new ProgressBox(null, "Progress file reading", "Please wait during file reading", nbData);
		read();
		return true;
	}

	@Override
	public void close()
	{
		try
		{
			file.close();
			progressBox.setVisible(false);
		}
		catch(IOException e)
		{
		}
		file=null;
		progressBox.close();
		progressBox=null;
	}

	@Override
	public boolean eof()
	{
		return eof;
	}

	@Override
	public double[] getLine()
	{
		// Returns the record read ahead of time, then pre-reads the following one so that eof() is
		// already up to date for the caller's loop.
		double tmp[] = buffer;
		read();
		progressBox.incFactor();
		return tmp;
	}
	
	 public DatFileReaderFloat(InputStream file, int nbValue)
	 {
		 this.pathName = null;
		 buffer = new double[nbValue];
		 this.file = new BufferedInputStream(file);
	 }
	
	/**
	 * Read the next line of little-endian floats into the buffer
	 */
	public void read()
	{
		// A new array on each read keeps the array already handed out by getLine() from being
		// overwritten.
		buffer = new double[buffer.length];
		int size = buffer.length * 4;
		byte[] buf = new byte[size];
		try
		{
			int got = 0;
			while(got < buf.length && (size = file.read(buf, got, buf.length - got)) != -1)
				got += size;
			// eof is set only when nothing at all was read; a short final record is still decoded,
			// with its missing bytes left at zero.
			if(size==-1 && got==0)
				eof=true;
			else if(got != buf.length)
				System.out.println("DatFileReaderFloat : size != buf.length");
		}
		catch (IOException e)
		{
			eof=true;
		}
		// Byte 0 is the lowest byte; e.g. bytes 00 00 80 3F form 0x3F800000, which decodes to 1.0.
		for(int i=0; i<buffer.length; i++)
			buffer[i] = Float.intBitsToFloat((buf[i*4]&0xFF) | (buf[i*4+1]&0xFF)<<8 | (buf[i*4+2]&0xFF)<<16 | (buf[i*4+3]&0xFF)<<24);
	}

	/**
	 * Dispose 
	 */
	public void dispose()
	{
		close();
	}
}
