package com.cydalio.com.gpib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.junit.Test;

public class GPIBTest
{
	/**
	 * O2: in simulation mode Connect needs no board and reads answer "0"; without simulation the
	 * board (here the stand-in, with no instrument on the bus) refuses, and the port stays
	 * disconnected.
	 */
	@Test
	public void connectInSimulationAndWithNoInstrument()
	{
		// In simulation the port echoes the console: give it an empty one, as a run with no input has.
		System.setIn(new ByteArrayInputStream(new byte[0]));
		GPIB gpib = new GPIB(5, "8751A");
		gpib.setModeSimu(true);
		try
		{
			gpib.connect();
		}
		catch (IOException e)
		{
			fail(e.getMessage());
		}
		assertTrue(gpib.isConnected());
		assertEquals("0", gpib.read());
		gpib.disconnect();
		assertFalse(gpib.isConnected());
		assertNull(gpib.read());

		gpib.setModeSimu(false);
		try
		{
			gpib.connect();
			fail("connected with no instrument");
		}
		catch (IOException e)
		{
			assertFalse(gpib.isConnected());
		}
	}
}
