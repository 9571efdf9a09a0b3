/*
 * Base for a device link whose subclasses open the connection and expose the raw device streams,
 * while this class moves data through two pump objects. The reader takes bytes from the device
 * input stream to a chosen sink, and the writer takes bytes from a chosen source to the device
 * output stream. Commands go out through write and replies come back through read, and sendCmd
 * chains flush, write and read. Simulation mode swaps the device streams for standard input and
 * output and makes read return an empty string, and log mode echoes each read to standard output.
 */
package com.cydalio.com;

import com.cydalio.com.io.PipeStream;
import com.cydalio.com.io.PipeStreamReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JTextArea;
import javax.swing.event.EventListenerList;

/**
 * This class implements the basic functionality of a communication device to be
 * used with the choosen protocol.
 *
 * **************** PROTOCOL ***************
 *
 * GPIB Interface : General Purpose Interface Bus = IEEE-488
 *
 * RS-232 Interface
 *
 * @param <T> type of the communication parameters
 */

public abstract class ComPort<T extends ComParameters> {

	private T parameters; // GPIB or RS232 parameters
	protected PROTOCOL protocol;

	public enum PROTOCOL {
		GPIB, RS232, VISA
	}

	/**
	 * Defaults to 700 ms; in this class it only labels the timeout message printed by read.
	 */
	private int timeOut_ms = 700;

	protected PipeStreamReader reader; // place between protocol port

	protected PipeStream writer; // place between protocol port

	protected boolean isConnected = false;

	private boolean isModeSimu = false, isModeLog = false;

	/**
	 * Listeners are stored under the ComPortListener key, so add, remove and get must all use that
	 * class.
	 */
	private final EventListenerList listeners; // Listener list

	/**
	 * Rejects null parameters so getName and toString can rely on them. Reader and writer stay
	 * null until streams are set, so flush, write and non-simulated read need a prior
	 * setInputStream, setOutputStream or initReaderandWriter.
	 */
	public ComPort(PROTOCOL protocol, T parameters) {
		this.protocol = protocol;
		if (parameters == null) {
			throw new IllegalArgumentException("Interface parameter giving is null");
		}
		this.parameters = parameters;

		reader = null;
		writer = null;

		listeners = new EventListenerList();
	}

	public abstract void connect() throws IOException;

	/**
	 * Clears the connected flag before stopping the pumps so sendCmd stops using the port; the
	 * null checks cover ports whose streams were never set.
	 */
	public void disconnect() {
		isConnected = false;
		if (writer != null) {
			writer.stop();
		}
		if (reader != null) {
			reader.stop();
		}
	}

	// --------------------------------------------------------------------------
	public boolean isConnected() {
		return isConnected;
	}

	public void addPortListener(ComPortListener listener) {
		listeners.add(ComPortListener.class, listener);
	}

	public void removePortListener(ComPortListener listener) {
		listeners.remove(ComPortListener.class, listener);
	}

	public ComPortListener[] getPortListener() {
		return listeners.getListeners(ComPortListener.class);
	}

	public void setModeSimu(boolean state) {
		isModeSimu = state;
	}

	public boolean isModeSimu() {
		return isModeSimu;
	}

	public void setModeLogger(boolean state) {
		isModeLog = state;
	}

	public boolean isModeLogger() {
		return isModeLog;
	}

	public abstract InputStream getInputStream();

	protected abstract OutputStream getOutputStream();

	/**
	 * Initialise reader and writer, reusing their streams if they have been created.
	 */
	protected void initReaderandWriter() {

		// Reusing the current reader's sink and writer's source keeps a console or text area
		// attached across reconnects; on the first call the sink defaults to standard output and
		// the source to null.
		OutputStream os;
		if (reader != null) {
			os = reader.getOutputStream();
		} else {
			os = System.out;
		}

		InputStream is;
		if (writer != null) {
			is = writer.getInputStream();
		} else {
			is = null;
		}

		setInputStream(is);
		setOutputStream(os);
	}

	/**
	 * Stops the old reader before replacing it so two pumps never drain the same device stream.
	 * The source is chosen here from the simulation flag, so toggling simulation later needs this
	 * to be called again.
	 */
	public void setOutputStream(OutputStream out) {
		if (reader != null) {
			reader.stop();
		}

		if (isModeSimu()) {
			reader = new PipeStreamReader(System.in, out, this);
		} else {
			reader = new PipeStreamReader(getInputStream(), out, this);
		}
		reader.start();
	}

	public void setOutputStream(JTextArea textArea) {
		setOutputStream(PipeStream.getOutputStream(textArea));
	}

	/**
	 * Mirrors setOutputStream: the previous writer is stopped, and in simulation the new writer
	 * sends to standard output instead of the device.
	 */
	public void setInputStream(InputStream in) {
		if (writer != null) {
			writer.stop();
		}
		if (isModeSimu()) {
			writer = new PipeStream(in, System.out, this);
		} else {
			writer = new PipeStream(in, getOutputStream(), this);
		}
		writer.start();
	}

	public void setInputStream(JTextArea textArea) {
		setInputStream(PipeStream.getInputStream(textArea));
	}

	public PROTOCOL getProtocol() {
		return protocol;
	}

	// --------------------------------------------------------------------------
	public T getParameters() {
		return parameters;
	}

	public void setTimeOut(int timeOut_ms) {
		this.timeOut_ms = timeOut_ms;
	}

	public int getTimeOut() {
		return timeOut_ms;
	}

	public void flush() {
		reader.flush();
	}

	/**
	 * The bytes come from the String through the platform default charset.
	 */
	public byte[] readByte(int bufferSize) {
		return read(bufferSize).getBytes();
	}

	public String read() {
		return read(-1);
	}

	/**
	 * A bufferSize of zero or less uses the reader's unsized read, as read() does by passing -1.
	 * In simulation the reader is skipped and the result is empty, which the log reports as a
	 * timeout.
	 */
	public String read(int bufferSize) {

		String data;
		if (!isModeSimu) {
			if (bufferSize > 0) {
				data = reader.read(bufferSize);
			} else {
				data = reader.read();
			}
		} else {
			data = "";
		}

		if (isModeLog || isModeSimu) {
			System.out.print(System.currentTimeMillis() + "\t : " + getParameters().getName() + " <- (");
			if (data.length() > 0) {
				System.out.println(data + ")");
			} else {
				System.out.println("Error: Timeout(" + getTimeOut() + "ms)");
			}

		}
		return data;
	}

	public abstract double[] readBinary();

	/**
	 * Appends a newline unless one is already there, so *IDN? goes out as *IDN? followed by a
	 * newline.
	 */
	public void write(String data) {
		if (data.endsWith("\n")) {
			write(data.getBytes());
		} else {
			write((data + "\n").getBytes());
		}
	}

	/**
	 * IOExceptions from the writer are printed and swallowed, so callers get no failure signal.
	 */
	public void write(byte[] data) {
		try {

			writer.process(data);
		} catch (IOException e) {
			System.out.println("SerialPort-write: Error");
			e.printStackTrace();
		}
	}

	/**
	 * Flushes the reader before writing. Returns null when not connected, which callers can tell
	 * apart from the empty string that read gives in simulation mode.
	 */
	public String sendCmd(String cmd) {
		if (isConnected()) {
			flush();
			write(cmd);
			return read();
		}
		return null;
	}

	public String sendCmd(String cmd, int bufferSize) {
		if (isConnected()) {
			flush();
			write(cmd);
			return read(bufferSize);
		}
		return null;
	}

	@Override
	public String toString() {
		return parameters.toString();
	}
}
