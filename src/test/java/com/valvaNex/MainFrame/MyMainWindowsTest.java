package com.valvaNex.MainFrame;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyVetoException;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The Windows menu of MyMainWindows lays out, lists and closes the inner frames of its
 * desktop.
 */
public class MyMainWindowsTest
{
	private MyMainWindows win;
	private JDesktopPane desktop;
	private JMenu windows;
	private JInternalFrame frame;

	@Test
	public void windowsMenuActsOnTheDesktop() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			win = new MyMainWindows("Main Windows", 600, 400);
			windows = win.getJMenuBar().getMenu(1);
			for(String name : new String[]{"A", "B", "C"})
				desktop = ((JInternalFrame) win.addFrame(name, new JLabel(name), true)).getDesktopPane();

			// The menu lists the frames, the last added first and selected.
			windows.setSelected(true);
			assertEquals("C", windows.getItem(windows.getItemCount() - 3).getText());
			assertEquals("A", windows.getItem(windows.getItemCount() - 1).getText());
			assertTrue(item("Close All").isEnabled());

			click("Tile");
			JInternalFrame[] frames = desktop.getAllFrames();
			Rectangle area = desktop.getVisibleRect();
			for(int i = 0; i < frames.length; i++)
			{
				assertTrue(area.contains(frames[i].getBounds()));
				for(int j = i + 1; j < frames.length; j++)
					assertFalse(frames[i].getBounds().intersects(frames[j].getBounds()));
			}

			click("Cascade");
			Rectangle front = desktop.getSelectedFrame().getBounds();
			for(JInternalFrame f : desktop.getAllFrames())
			{
				assertEquals(front.getSize(), f.getSize());
				assertTrue(area.contains(f.getBounds()));
			}

			// Auto > Tile keeps tiling: a frame added afterwards gets its place in the grid.
			windows.setSelected(true);
			JMenu auto = (JMenu) item("Auto");
			auto.getItem(1).doClick();
			windows.setSelected(false);
			Component d = win.addFrame("D", new JLabel("D"), false);
			assertEquals(area.width / 2, d.getWidth());
			assertEquals(area.height / 2, d.getHeight());

			// Auto > Cascade: a frame added afterwards comes last, below the title bars of the others.
			windows.setSelected(true);
			auto.getItem(0).doClick();
			windows.setSelected(false);
			Component e = win.addFrame("E", new JLabel("E"), false);
			for(JInternalFrame f : desktop.getAllFrames())
				assertTrue(f == e || f.getY() < e.getY());
			// More frames than steps fit: the cascade wraps around, no two frames on one spot.
			for(int i = 5; i < 15; i++)
				win.addFrame("F" + i, new JLabel(), false);
			Set<Point> spots = new HashSet<Point>();
			for(JInternalFrame f : desktop.getAllFrames())
				assertTrue(spots.add(f.getLocation()));

			click("Close");
			assertEquals(14, desktop.getAllFrames().length);
			assertNotSame(e, desktop.getSelectedFrame());

			// The frames follow a larger window, then a smaller one again.
			win.setSize(800, 500);
			win.validate();
		});
		SwingUtilities.invokeAndWait(() -> {
			win.setSize(600, 400);
			win.validate();
		});
		SwingUtilities.invokeAndWait(() -> {
			for(JInternalFrame f : desktop.getAllFrames())
				assertTrue(desktop.getVisibleRect().contains(f.getBounds()));

			// Out of auto mode, frames tiled in a larger window stay within the desktop once the
			// window is smaller again, so its scroll pane reaches them.
			win.setSize(800, 500);
			win.validate();
			click("Tile");
			win.setSize(600, 400);
			win.validate();
			for(JInternalFrame f : desktop.getAllFrames())
				assertTrue(new Rectangle(desktop.getSize()).contains(f.getBounds()));

			click("Close All");
			assertEquals(0, desktop.getAllFrames().length);
			windows.setSelected(true);
			assertFalse(item("Tile").isEnabled());
			windows.setSelected(false);

			// A frame maximized in a larger window follows the desktop once the window is smaller.
			frame = (JInternalFrame) win.addFrame("G", new JLabel("G"), false);
			win.setSize(800, 500);
			win.validate();
			try { frame.setMaximum(true); } catch(PropertyVetoException ex) { fail(); }
			win.setSize(600, 400);
			win.validate();
		});
		SwingUtilities.invokeAndWait(() -> {
			assertEquals(desktop.getVisibleRect().getSize(), frame.getSize());
			win.setVisible(false);
		});
	}

	/** Opens the Windows menu, clicks the item and closes the menu */
	private void click(String text)
	{
		windows.setSelected(true);
		item(text).doClick();
		windows.setSelected(false);
	}

	private JMenuItem item(String text)
	{
		for(int i = 0; i < windows.getItemCount(); i++)
			if(windows.getItem(i) != null && text.equals(windows.getItem(i).getText()))
				return windows.getItem(i);
		fail("no item " + text);
		return null;
	}
}
