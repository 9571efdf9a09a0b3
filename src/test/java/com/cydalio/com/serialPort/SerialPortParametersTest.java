package com.cydalio.com.serialPort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.britera.SoftwareConfig;
import com.cydalio.com.serialPort.SerialPortParameters.DATABITS;
import com.cydalio.com.serialPort.SerialPortParameters.FLUXCONTROL;
import com.cydalio.com.serialPort.SerialPortParameters.PARITY;
import com.cydalio.com.serialPort.SerialPortParameters.STOPBITS;
import com.cydalio.com.serialPort.ui.SerialPortParametersPanel;
import com.file.manager.Filepath;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SerialPortParametersTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void defaultConfig()
	{
		SoftwareConfig.init(null, "default", "1.0", "2006", new Filepath("config.ini"));
	}

	/**
	 * O2: settings saved at Disconnect reach config.ini when the dialog closes, and the port panel
	 * of the next session shows them again.
	 */
	@Test
	public void settingsKeptInConfigIniAndShownByThePanel() throws Exception
	{
		File dir = tmp.getRoot();
		SoftwareConfig.init(null, "test", "1.0", "2024", new Filepath(dir.getPath(), "config.ini"));
		SerialPortParameters p = new SerialPortParameters("/dev/ttyUSB0", 115200);
		p.setParity(PARITY.PARITY_EVEN);
		p.setStopBits(STOPBITS.STOPBITS_2);
		p.setDataBits(DATABITS.DATABITS_7);
		p.setFluxControl(FLUXCONTROL.FLOWCONTROL_XONXOFF_IN);
		p.saveParameters();
		SoftwareConfig.dispose();
		String ini = new String(Files.readAllBytes(new File(dir, "config.ini").toPath()));
		assertTrue(ini.contains("RS232 Port=/dev/ttyUSB0"));

		SoftwareConfig.init(null, "test", "1.0", "2024", new Filepath(dir.getPath(), "config.ini"));
		// No real serial port is scanned: RXTX is given a name that does not exist.
		System.setProperty("gnu.io.rxtx.SerialPorts", new File(dir, "ttyNone").getPath());
		SerialPortParametersPanel panel = new SerialPortParameters().getPanel();
		panel.getPanel();
		SerialPortParameters q = panel.getConfig();
		assertEquals(115200, q.getBaudrate());
		assertEquals(PARITY.PARITY_EVEN, q.getParity());
		assertEquals(STOPBITS.STOPBITS_2, q.getStopBits());
		assertEquals(DATABITS.DATABITS_7, q.getDataBits());
		assertEquals(FLUXCONTROL.FLOWCONTROL_XONXOFF_IN, q.getFluxControl());
	}

	/** The labels shown in the panel map to the gnu.io.SerialPort constants RXTX expects. */
	@Test
	public void labelsMapToGnuIoValues()
	{
		assertEquals("[5, 6, 7, 8]", Arrays.toString(DATABITS.values()));
		assertEquals(8, DATABITS.DATABITS_8.getValue());
		assertEquals("[1, 1.5, 2]", Arrays.toString(STOPBITS.values()));
		assertEquals(1, STOPBITS.STOPBITS_1.getValue());
		assertEquals(3, STOPBITS.STOPBITS_1_5.getValue());
		assertEquals(2, STOPBITS.STOPBITS_2.getValue());
		assertEquals(0, PARITY.PARITY_NONE.getValue());
		assertEquals(1, PARITY.PARITY_ODD.getValue());
		assertEquals(2, PARITY.PARITY_EVEN.getValue());
		assertEquals(4, PARITY.PARITY_SPACE.getValue());
		assertEquals(0, FLUXCONTROL.FLOWCONTROL_NONE.getValue());
		assertEquals(2, FLUXCONTROL.FLOWCONTROL_RTSCTS_OUT.getValue());
		assertEquals(4, FLUXCONTROL.FLOWCONTROL_XONXOFF_IN.getValue());
	}
}
