package com.valvaNex.MainFrame.tools;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * Desktop of the inner frames of MyMainWindows. The frames can be laid out in cascade or tiled,
 * once or automatically: in auto mode the layout is done again each time a frame is added or
 * removed, or the desktop resized. Iconified frames are left out of the layout.
 */
public class MyDesktopPane extends JDesktopPane
{
	private static final long serialVersionUID = 1L;

	/** Offset between two frames in cascade */
	private static final int CASCADE_STEP = 25;

	private enum AUTO { NONE, CASCADE, TILE }

	private AUTO autoMode = AUTO.NONE;
	/** Set during a layout, which must not start another one */
	private boolean arranging = false;
	/** A frame moved or resized changes the size that the desktop needs out of auto mode */
	private final ComponentAdapter frameListener = new ComponentAdapter()
	{
		public void componentMoved(ComponentEvent e)	{ revalidate(); }
		public void componentResized(ComponentEvent e)	{ revalidate(); }
	};

	public MyDesktopPane()
	{
		super();
		addContainerListener(new ContainerListener()
		{
			public void componentAdded(ContainerEvent e)	{ e.getChild().addComponentListener(frameListener); autoArrange(); }
			public void componentRemoved(ContainerEvent e)	{ e.getChild().removeComponentListener(frameListener); autoArrange(); }
		});
		addComponentListener(new ComponentAdapter()
		{
			public void componentResized(ComponentEvent e)	{ autoArrange(); }
		});
	}

	/**
	 * Puts the component in a new inner frame, in a scroll pane if scrollable, and shows it.
	 * @param name title of the frame
	 * @return the frame
	 */
	public Component addFrame(String name, Component component, boolean scrollable)
	{
		JInternalFrame frame = new JInternalFrame(name, true, true, true, true);
		if (scrollable)
			frame.add(new JScrollPane(component));
		else
			frame.add(component);
		frame.pack();
		return addFrame(frame);
	}

	/**
	 * Adds the frame to the desktop, shows and selects it. Out of auto mode it is placed one step
	 * after the previous frames, within the visible area.
	 * @return the frame
	 */
	public Component addFrame(JInternalFrame frame)
	{
		if (autoMode == AUTO.NONE)
		{
			Rectangle area = getArea();
			int n = getAllFrames().length;
			// A desktop not shown yet has no size: the frame keeps its own.
			int width = (area.width > 0) ? Math.min(frame.getWidth(), area.width) : frame.getWidth();
			int height = (area.height > 0) ? Math.min(frame.getHeight(), area.height) : frame.getHeight();
			int x = (n * CASCADE_STEP) % Math.max(1, area.width - width + 1);
			int y = (n * CASCADE_STEP) % Math.max(1, area.height - height + 1);
			frame.setBounds(area.x + x, area.y + y, width, height);
		}
		// In auto mode, adding it lays the frames out again.
		add(frame, 0);
		frame.setVisible(true);
		select(frame);
		return frame;
	}

	/**
	 * Lays the frames out in cascade from the top left corner, each one the same size.
	 * @param auto keep doing it when frames are added or removed
	 */
	public void cascadeFrames(boolean auto)
	{
		autoMode = auto ? AUTO.CASCADE : AUTO.NONE;
		cascade();
	}

	/**
	 * Tiles the frames in a grid filling the visible area; the frames of the last row share its
	 * width.
	 * @param auto keep doing it when frames are added or removed
	 */
	public void tileFrames(boolean auto)
	{
		autoMode = auto ? AUTO.TILE : AUTO.NONE;
		tile();
	}

	/**
	 * Closes the selected frame, as its close button does.
	 */
	public void close()
	{
		JInternalFrame frame = getSelectedFrame();
		if (frame != null)
			frame.doDefaultCloseAction();
	}

	/**
	 * Closes every frame, as their close buttons do.
	 */
	public void closeAll()
	{
		for (JInternalFrame frame : getAllFrames())
			frame.doDefaultCloseAction();
	}

	/**
	 * Out of auto mode, big enough to hold every frame, so the scroll pane around the desktop can
	 * reach them; in auto mode the layouts fill the visible area, which the desktop follows.
	 * Maximized frames and icons are placed from the desktop's size: they follow it and are left
	 * out.
	 */
	@Override
	public Dimension getPreferredSize()
	{
		if (autoMode != AUTO.NONE)
			return super.getPreferredSize();
		Rectangle r = new Rectangle();
		for (JInternalFrame frame : getAllFrames())
			if (!frame.isIcon() && !frame.isMaximum())
				r = r.union(frame.getBounds());
		return new Dimension(r.x + r.width, r.y + r.height);
	}

	private void autoArrange()
	{
		if (arranging)
			return;
		if (autoMode == AUTO.CASCADE)
			cascade();
		else if (autoMode == AUTO.TILE)
			tile();
	}

	private void cascade()
	{
		List<JInternalFrame> frames = getOpenFrames();
		if (frames.isEmpty())
			return;
		Rectangle area = getArea();
		int shift = CASCADE_STEP * (frames.size() - 1);
		int width = Math.max(area.width - shift, area.width / 2);
		int height = Math.max(area.height - shift, area.height / 2);
		// Steps that fit down the area: past them the cascade wraps around to the top, one step
		// further right on each pass, so a frame does not land on the spot of an earlier one.
		int rows = Math.max(1, Math.min(area.width - width, area.height - height) / CASCADE_STEP + 1);
		arranging = true;
		// The first frame of getAllFrames is the front one: it is put last, on top of the others.
		for (int i = 0; i < frames.size(); i++)
		{
			JInternalFrame frame = frames.get(frames.size() - 1 - i);
			int x = ((i % rows + i / rows) * CASCADE_STEP) % Math.max(1, area.width - width + 1);
			int y = (i % rows) * CASCADE_STEP;
			getDesktopManager().setBoundsForFrame(frame, area.x + x, area.y + y, width, height);
			frame.moveToFront();
		}
		arranging = false;
		revalidate();
	}

	private void tile()
	{
		List<JInternalFrame> frames = getOpenFrames();
		int n = frames.size();
		if (n == 0)
			return;
		Rectangle area = getArea();
		int cols = (int) Math.ceil(Math.sqrt(n));
		int rows = (n + cols - 1) / cols;
		int height = area.height / rows;
		int i = 0;
		arranging = true;
		for (int r = 0; r < rows; r++)
		{
			// The last row may hold fewer frames, which then are wider.
			int inRow = Math.min(cols, n - i);
			int width = area.width / inRow;
			for (int c = 0; c < inRow; c++, i++)
				getDesktopManager().setBoundsForFrame(frames.get(i), area.x + c * width, area.y + r * height, width, height);
		}
		arranging = false;
		revalidate();
	}

	/**
	 * The frames that are neither closed nor iconified
	 */
	private List<JInternalFrame> getOpenFrames()
	{
		List<JInternalFrame> frames = new ArrayList<JInternalFrame>();
		for (JInternalFrame frame : getAllFrames())
			if (!frame.isIcon() && !frame.isClosed())
				frames.add(frame);
		return frames;
	}

	/**
	 * The area to lay out: the visible part when the desktop is in a scroll pane, else the whole
	 * desktop.
	 */
	private Rectangle getArea()
	{
		if (getParent() instanceof JViewport)
		{
			JViewport viewport = (JViewport) getParent();
			return new Rectangle(viewport.getViewPosition(), viewport.getExtentSize());
		}
		return new Rectangle(0, 0, getWidth(), getHeight());
	}

	private void select(JInternalFrame frame)
	{
		try
		{
			frame.setSelected(true);
		}
		catch (PropertyVetoException e)
		{
			// The frame refused the selection: it stays shown, unselected.
		}
	}
}
