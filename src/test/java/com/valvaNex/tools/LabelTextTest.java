/*
 * Checks LabelText's line handling: a newline splits the text into one JLabel per line inside its
 * first child panel, and changing the text of a label already on screen makes its height match its
 * new preferred height.
 */
package com.valvaNex.tools;

import static org.junit.Assert.assertEquals;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class LabelTextTest
{
	@Test
	public void aNewlineBreaksAShortText()
	{
		// The first child of a LabelText is the panel holding the line labels.
		JPanel lines = (JPanel) new LabelText("first\nsecond", 100).getComponent(0);
		assertEquals(2, lines.getComponentCount());
		assertEquals("second", ((JLabel) lines.getComponent(1)).getText());
	}

	@Test
	public void aLongerTextOfAShownLabelGetsItsRoom() throws Exception
	{
		// As a progress box's message above its bar: the shown label gets a second line.
		LabelText label = new LabelText("first", 100);
		JFrame frame = new JFrame();
		SwingUtilities.invokeAndWait(() -> {
			frame.add(label, BorderLayout.NORTH);
			frame.setSize(400, 200);
			frame.setVisible(true);
		});
		try {
			// Leaves time for the frame to be shown and laid out before the text changes.
			Thread.sleep(500);
			SwingUtilities.invokeAndWait(() -> label.setText("first\nsecond"));
			// An empty task queued after setText returns only once the events queued before it,
			// such as a relayout, have run, so the height read next reflects the new text.
			SwingUtilities.invokeAndWait(() -> {});
			assertEquals(label.getPreferredSize().height, label.getHeight());
		} finally {
			frame.dispose();
		}
	}
}
