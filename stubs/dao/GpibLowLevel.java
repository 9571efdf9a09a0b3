package dao;

import java.io.IOException;

/**
 * STAND-IN, not the real thing: dao.GpibLowLevel was the project's binding to a GPIB (IEEE-488)
 * board driver (most likely NI-488.2), which is not part of the sources and cannot be had here.
 * This plain stand-in has only the members com.cydalio.com.gpib.GPIB calls and answers as a
 * board with no instrument attached: opening the device, setting modes and timeouts and going
 * offline succeed; every write fails with ENOL (no listener on the bus) and every read with EABO
 * (timeout), as IOException. Replace this file by a real binding to drive instruments.
 */
public class GpibLowLevel
{
	/** How writeLock waits for the end of an operation: event status byte, service request or *OPC? */
	public enum OPMODE
	{
		MODE_ESB, MODE_SRQ, MODE_OPC
	}

	private final int address;
	private int timeOut_ms = 3000;

	public GpibLowLevel(int address, boolean byteMode, boolean oldBoard)
	{
		this.address = address;
	}

	/** Without an instrument no operation ever has to be waited for, so the mode is not kept. */
	public void setOpMode(OPMODE mode)
	{
	}

	public void setTimeOut(int timeOut_ms)
	{
		this.timeOut_ms = timeOut_ms;
	}

	/** Sends *IDN? to the instrument and returns its answer. */
	public String getIdn(String deviceName) throws IOException
	{
		return sendCmd("*IDN?", 300);
	}

	public void disconnect()
	{
	}

	public void write(String cmd) throws IOException
	{
		throw new IOException("GPIB error ENOL: no listener at address " + address + " (" + cmd.trim() + ")");
	}

	/** Writes, then waits for the end of the operation according to the OPMODE. */
	public void writeLock(String cmd) throws IOException
	{
		write(cmd);
	}

	public String sendCmd(String cmd, int bufSize) throws IOException
	{
		write(cmd);
		return read(bufSize);
	}

	public String read() throws IOException
	{
		throw noAnswer();
	}

	public String read(int maxLen) throws IOException
	{
		throw noAnswer();
	}

	public byte[] readByte(int n) throws IOException
	{
		throw noAnswer();
	}

	public byte[] readBinary() throws IOException
	{
		throw noAnswer();
	}

	public double[] read32Bits(int nbPoint) throws IOException
	{
		throw noAnswer();
	}

	public double[] read64Bits(int nbPoint) throws IOException
	{
		throw noAnswer();
	}

	private IOException noAnswer()
	{
		return new IOException("GPIB error EABO: no answer from address " + address + " within " + timeOut_ms + " ms");
	}
}
