package com.valvaNex;

import com.britera.SoftwareConfig;
import com.britera.UserActions;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * A JFrame that counts the displayed windows and exits the application
 * when the last one (or the main one) is closed.
 */
public class MyWindows extends JFrame
{
	/**
	 * Shared by all instances: counts windows made visible through display() and not yet released
	 * through exitAction().
	 */
	private static int nbWindows = 0;
	private boolean isMain = false;
	
	/**
	 * x and y set the minimum size, not the position.
	 */
	public MyWindows(String nom, int x, int y, boolean isMain) {
		this(nom, isMain);
		this.setMinimumSize(new Dimension(x, y));
	}
	
	/**
	 * The single-name constructor runs first, so the icon and close listener exist before the main
	 * flag is set.
	 */
	public MyWindows(String nom, boolean isMain) {
		this(nom);
		this.isMain = isMain;
	}

	public MyWindows(String nom, int x, int y) {
		this(nom, x, y, false);
	}

	public MyWindows(String nom) {
		super(nom);
		
		/* See if an Icon exists and set it */
		setIcon("com/lib/img/main.png");
		
		// JFrame's default close operation still hides the frame; exitAction then disposes it and
		// updates the count.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent evt) {
				exitAction();
			}
		});
	}
	
	/* -----------------------------------------------------
	 * Menu Tools
	 * ----------------------------------------------------- */
	/**
	 * This method allow you to set easily a JMenu in the desired window
	 * @param menu
	 */
	public void addMenu(JMenu menu)
	{
		// getJMenuBar() returns null until setJMenuBar has been called, so a menu bar must be
		// installed first.
		getJMenuBar().add(menu);
	}
	
	/**
	 * This method allow you to set easily a JMenu in the desired window
	 * @param menu to add
	 * @param index in the menu list
	 */
	public void addMenu(JMenu menu, int index)
	{
		getJMenuBar().add(menu, index);
	}

	/* Icon Tools */
	
	/**
	 * This method allow you to add a Window Icon on you application
	 * @param pathImg is the path where the image file can be found
	 */
	public void setIcon(String pathImg)
	{
		try {
			// getResource returns null for a missing path; ImageIO.read then throws, and the catch
			// keeps the default icon.
			URL imgURL = UserActions.class.getClassLoader().getResource(pathImg);
			setIconImage(ImageIO.read(imgURL));
		} catch (Exception e) {
			System.out.println("Main windows icon could not be open");
		}
	}
	
	
	/*-----------------------------------------------------
	 * Windows Tools
	 * ----------------------------------------------------- */
	
	/**
	 * This method can display the window
	 * Use the custom method in order to close the application
	 * <p><b>Attention !!!</b><br>The windows automatically use the pack() method.
	 * So you don't need te use it at the end of the methods <tt>add(Box,Line,Component)</tt>.</p>
	 */
	public void display()
	{
		pack();
		// Counting only the hidden-to-visible change keeps repeated display() calls from raising
		// nbWindows more than once.
		if(!this.isVisible())
		{
			nbWindows++;
			setVisible(true);
		}
		try
		{
			toFront();
		}
		catch(Exception ex)
		{
			//The standard doesn't permit this. So don't care, the application is always in front
		}
	}
	
	/**
	 * Handles the close of a window.
	 * The application is closed only when the last window or the main window is closed
	 */
	protected void exitAction()
	{
		// The last counted window or the main window ends the process; any other window only
		// releases itself and lowers the count.
		if(nbWindows==1|isMain)
		{
			this.dispose();
			System.exit(0);
		}
		else
		{
			this.dispose();
			nbWindows--;
		}
	}
	
	/* (non-Javadoc)
	 * @see java.awt.Window#dispose()
	 */
	@Override
	public void dispose()
	{
		// Runs for every window, so SoftwareConfig.dispose is called on each close, not only the
		// last.
		System.runFinalization();
		SoftwareConfig.dispose();
		super.dispose();
	}
	
	/* Tracker Tools */
	
	/**
	 * This static method allows you to add MediaTracker easily to your windows
	 * Be sure your file exists.
	 * @param imageFile
	 * @return the new loaded Image
	 */
	public static Image loadImage(String imageFile) 
	{
		Frame F;
		MediaTracker mTrack;
		try 
		{ F = new Frame(); 
		  mTrack = new MediaTracker(F); 
		  // getImage returns at once; waitForAll blocks until loading ends, so the returned Image
		  // has finished loading or failed.
		  Image loaded = F.getToolkit ().getImage (imageFile);		// load image

		  mTrack.addImage (loaded, 0);
		  mTrack.waitForAll();
		  
		  return loaded;
		} 
		catch (Exception e) 
		{ System.out.println(" getimages : " + e); }
		finally 
		{ F = null; }
		
		// Reached only after a caught exception; callers must handle null.
		return null;
	}
	
	/**
	 * Return the screen on witch the given component is displayed
	 * @param comp Component 
	 * @return
	 */
	public static int getScreenID(Component comp)
	{
		 // IDs are 1-based; 1 is also returned when the location lies on no screen.
		 int scrID = 1;
		 
		 GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
	    	
	     //Check each screen device
	     GraphicsDevice[] gd = ge.getScreenDevices();
	     for(int i = 0; i<gd.length; i++)
	     {             
	         GraphicsConfiguration gc = gd[i].getDefaultConfiguration();
	         Rectangle r = gc.getBounds();
	         
	         // Only the top-left corner is tested; with overlapping bounds the last matching
	         // device wins.
	         if(r.contains(comp.getLocation()))
	         {
	             //The given component is inside the rectangle r
	             //So it's on the screen i.
	        	 scrID = i+1;
	         }
	    }
	     
	    return scrID;
	}
	
	/**
	 * Return the screen's dimension according to the screen ID
	 * @param scrID
	 * @return a Dimension
	 * @See MyWindows.getScreenID(Component)
	 */
	public static Dimension getScreenDimension(int scrID)
	{
		Dimension d = new Dimension(0,0);
		// IDs of 0 or below give 0x0; IDs above the device count throw
		// ArrayIndexOutOfBoundsException.
		if(scrID > 0)
		{
			GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
			// The display mode gives the full resolution, not the area left free by taskbars.
			DisplayMode mode = ge.getScreenDevices()[scrID-1].getDisplayMode();
			d.setSize(mode.getWidth(), mode.getHeight());
		}
		
		return d;
	}
	
	/**
	 * This static method is available for test only
	 * @param args
	 */
	public static void main(String[] args) 
	{
		MyWindows win = new MyWindows("My Windows");
		Panel p = new Panel(new BorderLayout());
		p.add(new Button("NORTH"),"North");
		p.add(new Button("SOUTH"),"South");
		p.add(new Button("EAST"),"East");
		p.add(new Button("WEST"),"West");
		p.add(new Button("CENTER"),"Center");
		
		//MenuBar
		JMenuBar mb = new JMenuBar();
		JMenu mn = new JMenu("Fichier");
		mb.add(mn);
		
		win.setJMenuBar(mb);
		win.add(p);
		
		win.display();
	}
}
