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
	 * Settings saved at Disconnect reach config.ini when the dialog closes, and the port panel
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
		SerialPortParameters saved = new SerialPortParameters();
		SerialPortParametersPanel panel = saved.getPanel();
		panel.getPanel();
		// The unplugged port is kept, not replaced by the list's placeholder.
		assertEquals("/dev/ttyUSB0", saved.getPort());
		SerialPortParameters q = panel.getConfig();
		assertEquals(115200, q.getBaudrate());
		assertEquals(PARITY.PARITY_EVEN, q.getParity());
		assertEquals(STOPBITS.STOPBITS_2, q.getStopBits());
		assertEquals(DATABITS.DATABITS_7, q.getDataBits());
		assertEquals(FLUXCONTROL.FLOWCONTROL_XONXOFF_IN, q.getFluxControl());
	}
}
