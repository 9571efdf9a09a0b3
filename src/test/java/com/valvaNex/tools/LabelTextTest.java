package com.valvaNex.tools;

import static org.junit.Assert.assertEquals;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

public class LabelTextTest
{
	@Test
	public void aNewlineBreaksAShortText()
	{
		JPanel lines = (JPanel) new LabelText("first\nsecond", 100).getComponent(0);
		assertEquals(2, lines.getComponentCount());
		assertEquals("second", ((JLabel) lines.getComponent(1)).getText());
	}
}
