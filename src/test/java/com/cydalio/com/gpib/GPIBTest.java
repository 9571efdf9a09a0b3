package com.cydalio.com.gpib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.britera.SoftwareConfig;
import com.cydalio.ui.ComDialog;
import com.file.manager.Filepath;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GPIBTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void defaultConfig()
	{
		SoftwareConfig.init(null, "default", "1.0", "2006", new Filepath("config.ini"));
	}

	/**
	 * Through the "Driver interface" dialog: listing and filtering the drivers leaves the stored
	 * parameters and the ports RXTX scans alone; HP 4395 connects in simulation mode, and
	 * Disconnect saves the address it was given.
	 */
	@Test(timeout = 60000)
	public void driverInterfaceConnectsHP4395InSimulation() throws Exception
	{
		Files.write(new File(tmp.getRoot(), "config.ini").toPath(), "[GPIB Interface]\nHP4395=17\n".getBytes());
		SoftwareConfig.init(null, "test", "1.0", "2024", new Filepath(tmp.getRoot().getPath(), "config.ini"));
		// No real serial port is scanned: RXTX is given a name that does not exist.
		String ports = new File(tmp.getRoot(), "ttyNone").getPath();
		System.setProperty("gnu.io.rxtx.SerialPorts", ports);
		System.setIn(new ByteArrayInputStream(new byte[0]));

		ComDialog dialog = new ComDialog(null);
		// The drivers made to build the list are dropped.
		for(int i = 0; i < 3; i++)
		{
			System.gc();
			System.runFinalization();
		}
		assertEquals(ports, System.getProperty("gnu.io.rxtx.SerialPorts"));
		SwingUtilities.invokeAndWait(() -> {
			combo(dialog, "Serial - Terminal").setSelectedItem("Serial - Terminal");
			// With no port stored, the port list shows what RXTX finds: here none.
			assertNotNull(combo(dialog, "No port available"));
			// The interface filter keeps the GPIB drivers only.
			combo(dialog, "Serial").setSelectedItem("GPIB");
			assertNull(combo(dialog, "Serial - Terminal"));
			combo(dialog, "GPIB - HP 4395").setSelectedItem("GPIB - HP 4395");
			button(dialog, "Mode simu").doClick();
		});
		SwingUtilities.invokeLater(button(dialog, "Connect")::doClick);
		// The driver warns that it is not validated.
		JDialog info = null;
		while(info == null)
		{
			Thread.sleep(50);
			for(Window w : Window.getWindows())
				if(w.isShowing() && w instanceof JDialog && "Info".equals(((JDialog) w).getTitle()))
					info = (JDialog) w;
		}
		SwingUtilities.invokeAndWait(button(info, "OK")::doClick);
		SwingUtilities.invokeAndWait(() -> {
			assertTrue(button(dialog, "Disconnect").isEnabled());
			button(dialog, "Disconnect").doClick();
			button(dialog, "Cancel").doClick();
		});
		String ini = new String(Files.readAllBytes(new File(tmp.getRoot(), "config.ini").toPath()));
		assertTrue(ini, ini.contains("HP4395=17"));
		assertFalse(ini, ini.contains("[Serial Interface]"));
	}

	private static AbstractButton button(Container c, String text)
	{
		for(AbstractButton b : find(c, AbstractButton.class))
			if(text.equals(b.getText()))
				return b;
		fail("no button " + text);
		return null;
	}

	/** The combo box holding the item, or null */
	private static JComboBox<?> combo(Container c, Object item)
	{
		for(JComboBox<?> combo : find(c, JComboBox.class))
			for(int i = 0; i < combo.getItemCount(); i++)
				if(item.equals(combo.getItemAt(i)))
					return combo;
		return null;
	}

	private static <T> java.util.List<T> find(Container c, Class<T> type)
	{
		java.util.List<T> found = new java.util.ArrayList<T>();
		for(Component k : c.getComponents())
		{
			if(type.isInstance(k))
				found.add(type.cast(k));
			if(k instanceof Container)
				found.addAll(find((Container) k, type));
		}
		return found;
	}
}
