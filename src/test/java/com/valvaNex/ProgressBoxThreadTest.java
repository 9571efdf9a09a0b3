/*
 * Runs a ProgressBoxThread whose background job waits while paused, finds its dialog by title, and
 * checks that each click on the dialog's button toggles the pause while the dialog stays visible.
 * The timeout stops the test if the worker or the event thread hangs.
 */
package com.valvaNex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.concurrent.CountDownLatch;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The progress box of Kriging Python by neighbours: its button pauses and resumes the run.
 */
public class ProgressBoxThreadTest
{
	@Test(timeout = 30000)
	public void pauseButtonHoldsTheRunUntilResumed() throws Exception
	{
		CountDownLatch started = new CountDownLatch(1);
		ProgressBoxThread pb = new ProgressBoxThread(null, "Pause test", 10) {
			@Override
			protected Boolean doInBackground() throws Exception
			{
				// Signalled before the loop, so the dialog is looked for only once the worker is
				// running.
				started.countDown();
				for (int i = 0; i < 100; i++)
				{
					// The job checks the pause flag before each of its 100 steps of 50 ms and
					// waits in 20 ms sleeps until it clears.
					while (isPause())
						Thread.sleep(20);
					Thread.sleep(50);
				}
				return true;
			}
		};
		pb.execute();
		started.await();
		MsgBox dialog = null;
		for (Window w : Window.getWindows())
			if (w instanceof MsgBox && "Pause test".equals(((MsgBox) w).getTitle()))
				dialog = (MsgBox) w;
		assertNotNull(dialog);
		MsgBox box = dialog;
		try
		{
			// invokeAndWait returns only after the click handler has run on the event thread, so
			// the pause flag can be read right away.
			SwingUtilities.invokeAndWait(() -> box.btOk.doClick());
			assertTrue(pb.isPause());
			assertTrue(box.isVisible());
			SwingUtilities.invokeAndWait(() -> box.btOk.doClick());
			assertFalse(pb.isPause());
		} finally
		{
			// Cancelling with interruption wakes the sleeping worker, and the dialog is disposed
			// even when an assertion failed.
			pb.cancel(true);
			SwingUtilities.invokeAndWait(() -> box.dispose());
		}
	}
}
