/*
 * An OpenGL canvas that draws through a MainRenderer registered as its GL event listener. An
 * FPSAnimator redraws it 30 times per second from Start until stop. display keeps rendering
 * exceptions from escaping and releases a context left current. getScreenShot prints the canvas
 * into an image.
 */
package com.fenredex;

import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLContext;
import com.jogamp.opengl.GLProfile;
import com.jogamp.opengl.awt.GLCanvas;
import com.jogamp.opengl.util.AnimatorBase;
import com.jogamp.opengl.util.FPSAnimator;
import com.fenredex.renderer.MainRenderer;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

public class GLPanel extends GLCanvas
{

	private static final long serialVersionUID = 4228074983108125675L;
	private AnimatorBase animator;
	private MainRenderer renderer;

	public GLPanel(int width, int height, MainRenderer renderer)
	{
		this(width,height,new GLCapabilities(GLProfile.getDefault()),renderer);
	}

	public GLPanel(int width, int height, GLCapabilities capabilities, MainRenderer renderer)
	{
		super(capabilities);
		GLProfile.initSingleton();
		GLProfile profile = GLProfile.get(GLProfile.GL2);
		capabilities.setGLProfile(profile);

		// Tell OpenGL capabilities to use double buffering
		capabilities.setDoubleBuffered(true);

		this.renderer=renderer;
		this.addGLEventListener(renderer);
		setPreferredSize(new Dimension(width,height));
		// An empty Dimension lets layouts shrink the canvas to zero size.
		setMinimumSize(new Dimension());
		// The animator is created stopped, so nothing redraws on a timer until Start.
		animator = new FPSAnimator(this,30);
		requestFocus();
		requestFocusInWindow();
	}
	
	/**
	 * One adapter receives click, motion and wheel events. A call with a MouseInputAdapter
	 * argument selects this overload over the inherited MouseListener one.
	 */
	public void addMouseListener(MouseInputAdapter mouseInputAdapter) {
		super.addMouseListener(mouseInputAdapter);
		super.addMouseMotionListener(mouseInputAdapter);
		super.addMouseWheelListener(mouseInputAdapter);
	}
	
	public void Start()
	{
		animator.start();
		System.out.println("Start OpenGl");
	}
	
	@Override
	public void display() {
		// An exception during rendering does not propagate. The context is made current again
		// and released between stopping and restarting the animator, so no context lock stays
		// held on this thread.
		try
		{
			super.display();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			if(!this.getContext().isCurrent())
			{
				System.out.println("\n-------------------------------------------\n\nrestart OpenGl context\n\n\n");
				animator.stop();
				if(this.getContext().makeCurrent() != GLContext.CONTEXT_NOT_CURRENT)
					this.getContext().release();
				animator.start();
				requestFocus();
				requestFocusInWindow();
			}
			// Separately, if no context at all is current on this thread, the panel's context is
			// made current and released without touching the animator.
			if(GLContext.getCurrent() == null)
			{				
				System.out.println("\n\n\nContext current is null.\n\nrestart OpenGl context\n\n\n");
				if(this.getContext().makeCurrent() != GLContext.CONTEXT_NOT_CURRENT)
					this.getContext().release();
			}
		}
	}
	
	/**
	 * A failure while stopping is not thrown. Its stack trace is shown in an error dialog on the
	 * event dispatch thread.
	 */
	public void stop()
	{
		try 
		{
		animator.stop();
		System.out.println("Stop OpenGl");
		}catch(Exception e)
		{
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					StringWriter stringWriter = new StringWriter();
					PrintWriter printWriter = new PrintWriter(stringWriter);
					e.printStackTrace(printWriter);
					JOptionPane.showMessageDialog(null, stringWriter.toString(), "Exception occurred", JOptionPane.ERROR_MESSAGE);
				}
			});
		}
	}
	
	public BufferedImage getScreenShot()
	{
		// The image takes the canvas's current size, and a zero width or height makes this
		// constructor throw.
		BufferedImage b = new BufferedImage(this.getWidth(), this.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = b.createGraphics();
		// The first two arguments are scale factors: 1 prints the panel at its own size.
		setupPrint(1, 1, 50, 50, 50);
		this.print(g);
		// releasePrint must follow print to end the print setup begun above.
		releasePrint();
		g.dispose();
		return b;
	}
	
	@Override
	public void finalize() throws Throwable 
	{
		// Stops the animator when the panel is collected.
		stop();
		super.finalize();
	}

}
