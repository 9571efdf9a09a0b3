/*
 * Holds the settings of one serial port and round-trips them through an INI file section whose
 * keys are built from getName() plus a fixed suffix. Each enum pairs a gnu.io.SerialPort constant,
 * read through getValue, with the label that toString shows. loadParameters and saveParameters
 * store the enum constants by name(), so the two methods must stay symmetric. clone gives an
 * independent copy, and getPanel builds an editing panel on this same instance.
 */
package com.cydalio.com.serialPort;

import com.britera.mystring.MyStringUtilities;
import com.cydalio.com.ComParameters;
import com.cydalio.com.serialPort.ui.SerialPortParametersPanel;
import com.file.format.inifile.IniFile;

/**
 * RS-232 settings of a serial port: port name, baud rate, data bits, parity, stop bits and flow
 * control. The enums carry the matching gnu.io.SerialPort constants.
 */
public class SerialPortParameters extends ComParameters {
	private static final String SECTION = "Serial Interface";
	/**
	 * getBaudList hands out this same array, not a copy, so callers must treat it as read-only or
	 * the list changes for every user.
	 */
	private static final Integer[] BAUD_LIST = { 110, 300, 600, 1200, 2400, 4800, 9600, 14400, 19200, 38400, 57600, 115200, 230400, 460800, 921600 };

	/**
	 * Files store name(), such as DATABITS_8, not the label; renaming a constant makes older files
	 * fall back to the current setting on load.
	 */
	public enum DATABITS {
		DATABITS_5(gnu.io.SerialPort.DATABITS_5, "5"),
		DATABITS_6(gnu.io.SerialPort.DATABITS_6, "6"),
		DATABITS_7(gnu.io.SerialPort.DATABITS_7, "7"),
		DATABITS_8(gnu.io.SerialPort.DATABITS_8, "8");

		private final int value;
		private final String label;

		private DATABITS(int value, String label) {
			this.value = value;
			this.label = label;
		}

		public int getValue() {
			return value;
		}

		@Override
		public String toString() {
			return label;
		}
	}

	public enum STOPBITS {
		STOPBITS_1(gnu.io.SerialPort.STOPBITS_1, "1"),
		STOPBITS_1_5(gnu.io.SerialPort.STOPBITS_1_5, "1.5"),
		STOPBITS_2(gnu.io.SerialPort.STOPBITS_2, "2");

		private final int value;
		private final String label;

		private STOPBITS(int value, String label) {
			this.value = value;
			this.label = label;
		}

		public int getValue() {
			return value;
		}

		@Override
		public String toString() {
			return label;
		}
	}

	public enum PARITY {
		PARITY_NONE(gnu.io.SerialPort.PARITY_NONE, "None"),
		PARITY_ODD(gnu.io.SerialPort.PARITY_ODD, "Odd"),
		PARITY_EVEN(gnu.io.SerialPort.PARITY_EVEN, "Even"),
		PARITY_MARK(gnu.io.SerialPort.PARITY_MARK, "Mark"),
		PARITY_SPACE(gnu.io.SerialPort.PARITY_SPACE, "Space");

		private final int value;
		private final String label;

		private PARITY(int value, String label) {
			this.value = value;
			this.label = label;
		}

		public int getValue() {
			return value;
		}

		@Override
		public String toString() {
			return label;
		}
	}

	/**
	 * Stored under the " FlowControl" key, though the type and field use another spelling.
	 */
	public enum FLUXCONTROL {
		FLOWCONTROL_NONE(gnu.io.SerialPort.FLOWCONTROL_NONE, "None"),
		FLOWCONTROL_RTSCTS_IN(gnu.io.SerialPort.FLOWCONTROL_RTSCTS_IN, "RTS/CTS in"),
		FLOWCONTROL_RTSCTS_OUT(gnu.io.SerialPort.FLOWCONTROL_RTSCTS_OUT, "RTS/CTS out"),
		FLOWCONTROL_XONXOFF_IN(gnu.io.SerialPort.FLOWCONTROL_XONXOFF_IN, "XON/XOFF in"),
		FLOWCONTROL_XONXOFF_OUT(gnu.io.SerialPort.FLOWCONTROL_XONXOFF_OUT, "XON/XOFF out");

		private final int value;
		private final String label;

		private FLUXCONTROL(int value, String label) {
			this.value = value;
			this.label = label;
		}

		public int getValue() {
			return value;
		}

		@Override
		public String toString() {
			return label;
		}
	}

	private String port;
	private int baudrate;
	private DATABITS dataBits = DATABITS.DATABITS_8;
	private STOPBITS stopBits = STOPBITS.STOPBITS_1;
	private PARITY parity = PARITY.PARITY_NONE;
	private FLUXCONTROL fluxControl = FLUXCONTROL.FLOWCONTROL_NONE;
	/** Receive timeout of the port, in milliseconds */
	private int timeout = 1000;

	/**
	 * No port yet, 9600 baud, 8N1.
	 */
	public SerialPortParameters() {
		// The cast picks the String constructor; a null port means none is chosen yet, and
		// saveParameters then leaves the stored port untouched.
		this((String) null);
	}

	public SerialPortParameters(String port) {
		this(port, 9600);
	}

	public SerialPortParameters(String port, int baudRate) {
		super("RS232");
		this.port = port;
		this.baudrate = baudRate;
	}

	public static Integer[] getBaudList() {
		return BAUD_LIST;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public int getBaudrate() {
		return baudrate;
	}

	public void setBaudrate(int baudrate) {
		this.baudrate = baudrate;
	}

	public DATABITS getDataBits() {
		return dataBits;
	}

	public void setDataBits(DATABITS dataBits) {
		this.dataBits = dataBits;
	}

	public STOPBITS getStopBits() {
		return stopBits;
	}

	public void setStopBits(STOPBITS stopBits) {
		this.stopBits = stopBits;
	}

	public PARITY getParity() {
		return parity;
	}

	public void setParity(PARITY parity) {
		this.parity = parity;
	}

	public FLUXCONTROL getFluxControl() {
		return fluxControl;
	}

	public void setFluxControl(FLUXCONTROL fluxControl) {
		this.fluxControl = fluxControl;
	}

	public int getTimeout() {
		return timeout;
	}

	@Override
	public SerialPortParameters clone() {
		// Built through the constructor, then the remaining fields are copied one by one; a field
		// added to the class must be copied here too. Enum constants are singletons, so sharing
		// them between copies is fine.
		SerialPortParameters p = new SerialPortParameters(port, baudrate);
		p.dataBits = dataBits;
		p.stopBits = stopBits;
		p.parity = parity;
		p.fluxControl = fluxControl;
		p.timeout = timeout;
		return p;
	}

	@Override
	public SerialPortParametersPanel getPanel() {
		// A new panel on each call, editing this object rather than a copy.
		return new SerialPortParametersPanel(this);
	}

	/**
	 * Stored under the "Serial Interface" section, one key per setting prefixed by the name. A
	 * missing or unknown value keeps the current setting.
	 */
	@Override
	protected void loadParameters(IniFile iniFile) {
		// With getName() returning N, the key is "N Port"; every setting follows that pattern
		// under the one SECTION.
		String s = iniFile.get(SECTION, getName() + " Port");
		if (s != null) {
			port = s;
		}
		s = iniFile.get(SECTION, getName() + " BaudRate");
		if (s != null) {
			baudrate = MyStringUtilities.toInt(s);
		}
		// A missing key gives a null name, which matches no constant, so find returns the current
		// value unchanged.
		dataBits = find(DATABITS.values(), iniFile.get(SECTION, getName() + " DataBits"), dataBits);
		parity = find(PARITY.values(), iniFile.get(SECTION, getName() + " Parity"), parity);
		stopBits = find(STOPBITS.values(), iniFile.get(SECTION, getName() + " StopBits"), stopBits);
		fluxControl = find(FLUXCONTROL.values(), iniFile.get(SECTION, getName() + " FlowControl"), fluxControl);
	}

	/**
	 * A null port ("No port available") is not written, so the stored port is kept.
	 */
	@Override
	protected void saveParameters(IniFile iniFile) {
		if (port != null) {
			iniFile.set(SECTION, getName() + " Port", port);
		}
		// Written even when the port is null, so the speed and framing are kept without a port.
		iniFile.set(SECTION, getName() + " BaudRate", String.valueOf(baudrate));
		iniFile.set(SECTION, getName() + " DataBits", dataBits.name());
		iniFile.set(SECTION, getName() + " Parity", parity.name());
		iniFile.set(SECTION, getName() + " StopBits", stopBits.name());
		iniFile.set(SECTION, getName() + " FlowControl", fluxControl.name());
	}

	/**
	 * Linear scan with exact, case-sensitive matching on name(); a null or unknown name returns
	 * current. For example, "PARITY_EVEN" finds PARITY_EVEN, while the label "Even" does not.
	 */
	private static <E extends Enum<E>> E find(E[] values, String name, E current) {
		for (E e : values) {
			if (e.name().equals(name)) {
				return e;
			}
		}
		return current;
	}
}
