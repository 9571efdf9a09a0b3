package com.fenredex.renderer;

import com.file.manager.FileUtility;
import com.file.manager.Filepath;
import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLAutoDrawable;
import com.zenveza.geom.geom2D.Point2D;
import com.zenveza.geom.shape.shape3D.Ray3D;
import com.britera.MySystem;
import com.fenredex.inputHandler.DefaultKeyHandler;
import com.fenredex.inputHandler.DefaultMouseHandler;
import com.fenredex.tools.ScreenShotDialog;

import java.awt.Color;
import java.awt.Point;

public abstract class MainRenderer extends DefaultRenderer {
	
	/**
	 * Overlay Helper to display keyboard and mouse controls
	 */
	private HelpRenderer helpRenderer = new HelpRenderer();

	/** Screenshot dialog */
	private ScreenShotDialog screenshotDialog;

	/** color of the background */
	private Color backColor = Color.BLACK;
	private boolean lighting = false;
	private final int[] LIGHT_POS = {0, 0, 0, 1};
	private final int[] MAT_SPEC = {1, 1, 1, 1};
	
	private boolean blending = true;
	
	private boolean showHelp = false;
	private boolean showAxeReper = true;
	private boolean showGrid = false;
	
	public FreeFlyCamera camera;
	private boolean axeOnTheRight = true;
	
	private volatile boolean askRefresh = false;
	private volatile boolean askScreenshot = false;
	
	private boolean selectionMode = false;
	private boolean isDrawOverlay = true;
	
	protected Point2D pickPoint;
	protected Point2D movePoint;
	protected PickingInfo pickingInfo = new PickingInfo(false);
	protected Point2D movePointOld;
	protected Point2D rotatePoint;
	
	

	private Color gridColor = new Color(50, 50, 50);
	
	public MainRenderer() {
		super();
		
		camera = new FreeFlyCamera(this);
	}

	/**
	 * Return the background color
	 * @return the background color
	 */
	public Color getBackgroundColor() {
		return backColor;
	}
	
	/**
	 * Set the new background color
	 * @param color the new background color
	 */
	public void setBackgroundColor(Color color) {
		this.backColor = color;
	}

	/**
	 * Register the key handler whose controls are shown in the help overlay
	 * @param keyHandler the keyHandler
	 */
	public void addKeyListener(DefaultKeyHandler keyHandler) {
		helpRenderer.addKeyListener(keyHandler);
	}

	/**
	 * Register the mouse handler whose controls are shown in the help overlay
	 * @param mouseHandler the mouseHandler
	 */
	public void addMouseListener(DefaultMouseHandler mouseHandler) {
		helpRenderer.addMouseListener(mouseHandler);
	}
	

	public void setVisibleHelp(boolean enable) {
		showHelp = enable;
	}
	
	/**
	 * Invert the visibility of the help Renderer
	 */
	public void tglVisibleHelp() {
		showHelp = !showHelp;
	}

	public void tglGrig() {
		showGrid = !showGrid;
	}
	
	
	/**
	 * Invert the lighting state
	 */
	public void tglLighting() {
		lighting = !lighting;
	}
	
	/**
	 * Set the lighting state
	 * @param enabled : to enable lighting, or not
	 */
	public void setlighting(boolean enabled) {
		lighting = enabled;
	}
	
	
	
	/**
	 * Invert the state of the axe
	 */
	public void tglAxeReper() {
		showAxeReper = !showAxeReper;
	}
	/**
	 * Set the visibility of the axe
	 * @param enabled : the visibility state of the axe of the scene
	 */
	public void setShowAxe(boolean enabled) {
		this.showAxeReper = enabled;
	}
	/**
	 * Return the visibility of the axe
	 */
	public boolean isShowAxe() {
		return showAxeReper;
	}
	
	
	/**
     * Ask the systeme to take a screenshot, with the default filepath.
     * @param isFileCheckErase
     */
	public void askScreenShot(boolean isFileCheckErase) {
		askScreenshot(isFileCheckErase, null);
    }
    
    public void askScreenshot(boolean isFileCheckErase, Filepath filepath) {
		askScreenshot(isFileCheckErase, filepath, false);
    }

    /**
     * Refresh first so the viewport is current. The flag is raised last so display() captures only
     * once the dialog is configured; the dialog is shown if erase checking is asked or no path is
     * set.
     */
    public void askScreenshot(boolean isFileCheckErase, Filepath filepath, boolean waitShotScreen) {
    	MySystem.tic("MainRenderer.askScreenshot");
    	waitRefresh();
    	MySystem.tac("MainRenderer.askScreenshot-end WaitRefresh");
    	
    	if (screenshotDialog == null) {
    		screenshotDialog = new ScreenShotDialog(this);
    	}
    	
		screenshotDialog.setSelectedFilepath(filepath);
		if (isFileCheckErase || screenshotDialog.getSelectedFilepath() == null) {
			screenshotDialog.display();
		}
		// The overwrite question is asked here, not in display(): a dialog opened there, with the
		// GL surface locked, hangs the X11 event thread.
		Filepath selected = screenshotDialog.getSelectedFilepath();
		if (isFileCheckErase && selected != null && !FileUtility.checkErase(selected))
			return;
		screenshotDialog.setFileCheckErase(false);
		screenshotDialog.initConfig();
		askScreenshot = true;
    }
    
     /**
     * Wait the execution of the screenshot
     */
    public boolean waitScreenshot() {
    	// Polls every 100 ms for about 5 s, ignoring interruptions; returns false on timeout.
    	int cmp=50;
    	while (cmp-->0 && askScreenshot) {
    		try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
    	}
    	
    	if (cmp>0) {
    		return true;
    	}
    	return false;
    }
    
    public void setDrawOverlay(boolean state) {
    	this.isDrawOverlay = state;
    }
    public boolean isDrawOverlay() {
    	return isDrawOverlay;
    }
	
	/**
	 * @return the pickingInfo
	 */
	public PickingInfo getPickingInfo() {
		return pickingInfo;
	}


    /**
     * Initiate the Displayer
     * @param gl the OpenGL context
     */
	private void initDisplay(GL2 gl) {

		gl.glClearColor(backColor.getRed() / 255f, backColor.getGreen() / 255f,
				backColor.getBlue() / 255f, backColor.getAlpha() / 255f);

		gl.glClear(GL2.GL_COLOR_BUFFER_BIT | GL2.GL_DEPTH_BUFFER_BIT);
		gl.glLoadIdentity();
		
		// The scale precedes the look-at in call order, so zoom scales eye coordinates, depth
		// included.
		gl.glScaled(getZoom(), getZoom(), getZoom());
		camera.init(gl);
	}

	@Override
	public void display(GLAutoDrawable glDrawable) {

		GL2 gl = glDrawable.getGL().getGL2();
		
		// Flags are read once: a request arriving mid-frame is cleared here only if one was
		// already pending, else it waits for the next frame.
		boolean takeScreenshot = askScreenshot;
		boolean doRefresh = askRefresh;
		
		if (doRefresh) {
			refresh(gl);
		}
		
		initDisplay(gl);
		
		// Runs after the camera is set, so the ray matches this frame's view; the mode is cleared
		// even without a pick point.
		if (pickingInfo.isPickingMode()) {
			if (pickPoint != null) {
				pickPointAction(gl, getRay(gl, pickPoint));
			}
			pickingInfo.setPickingMode(false);
		}
		setBlending(gl);
		setLighting(gl);
		if (showGrid) {
			displayGrid(gl, gridColor);
		}
		gl.glPushMatrix();

		// A failing scene is only logged, so overlays, gizmo and pending requests are still
		// served.
		try {
			// AFFICHAGE
			drawScene(gl);
		} catch (Exception e) {
			// error on displaying the scene
			e.printStackTrace();
		}
		gl.glPopMatrix();
		// Identity so light 0's position is taken in eye space and the overlay translation starts
		// at the eye.
		gl.glLoadIdentity();

		gl.glMaterialiv(GL2.GL_FRONT_AND_BACK, GL2.GL_SPECULAR, MAT_SPEC, 0); // set
																			  // the
																			  // specular
																			  // material
																			  // to
																			  // fully
																			  // reflect
																			  // white
																			  // light
		gl.glMateriali(GL2.GL_FRONT_AND_BACK, GL2.GL_SHININESS, 100); // set the
																	  // shininess
																	  // of the
																	  // material
		gl.glLightiv(GL2.GL_LIGHT0, GL2.GL_POSITION, LIGHT_POS, 0); // put the
																	// light 0
																	// at the
																	// viewer
																	// position
		gl.glTranslated(0, 0, getDimView().getzMax() * 0.99);
		
		if (isDrawOverlay) {
			displayFixeOverlay(gl);
		}
		
		if (showAxeReper) {
			camera.DisplayAxes(gl, axeOnTheRight);
		}
		

		// Taken after the overlay and gizmo but before help, so help never appears in the image.
		if (takeScreenshot) {
			try {
				screenshotDialog.saveImg(getScreenshot(gl));
			} catch (Exception e) {
				// error taking screenshot
				e.printStackTrace();
			}
			askScreenshot = false;
		}
		
		if (showHelp) {
			helpRenderer.display(glDrawable);
		}
		
		if (doRefresh) {
			askRefresh = false;
		}
	}

	public abstract void drawScene(GL2 gl);
	
	public abstract void pickPointAction(GL2 gl, Ray3D ray);
	
	public void refresh() {
		askRefresh = true;
	}
    
	/**
	 * Polls every 100 ms, for at most about 20 s. Only display() clears the flag, so calling this
	 * from the thread running display() can only time out.
	 */
	public boolean waitRefresh() {
		
		askRefresh = true;
		
		int cmp=200;
		// wait until the display loop has done the refresh
		while (cmp-- > 0 && askRefresh) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		}
		if (cmp>0) {
			return true;
		}
		return false;
	}
	private void refresh(GL2 gl) {
		super.setViewPort(gl);
	}
	
	@Override
	public void razView() {
		// Also resets the camera frame and angles.
		super.razView();
		camera.raz();
	}

	public void move(Point2D move) {
		move(move.X, move.Y);
	}
	
	public void move(double dx, double dy) {
		camera.move(dx, dy);
	}
	public void rotate(Point2D rot) {
		rotate(rot.X, rot.Y);
	}
	
	/**
	 * Radians; see FreeFlyCamera.rotate for the sign and the pivot.
	 */
	public void rotate(double theta, double phi) {
		camera.rotate(theta, phi);
	}
	
	/**
	 * Multiplicative: 2 doubles, 0.5 halves; a zero factor cannot be undone by later zooms.
	 */
	public void zoom(double k) {
		setZoom(getZoom() * k);
	}

	public void setSelectionMode(boolean state) {
		selectionMode = state;
	}
	public boolean isSelectionMode() {
		return selectionMode;
	}

	public Point2D getPick2DPoint() {
		return pickPoint;
	}

	public void setPickPointAction(Point winPt) {

		// Window coordinates, consumed by the next display().
		pickPoint = new Point2D(winPt.x, winPt.y);
		pickingInfo.setPickingMode(true);
	}
	
	public void setRotationAction(Point pt) {
		rotatePoint = new Point2D(pt.x, pt.y);
	}
	public void setMoveAction(Point pt) {
		movePoint = new Point2D(pt.x, pt.y);
	}

	public void displayFixeOverlay(GL2 gl) {
	}

	private void setBlending(GL2 gl) {
		if (blending) {
			gl.glEnable(GL2.GL_BLEND);
			gl.glEnable(GL2.GL_ALPHA_TEST);
			gl.glBlendFunc(GL2.GL_SRC_ALPHA,        
					GL2.GL_ONE_MINUS_SRC_ALPHA);
			gl.glBlendFunc(GL2.GL_SRC_ALPHA, GL2.GL_ONE_MINUS_SRC_ALPHA);
		} else {
			gl.glDisable(GL2.GL_BLEND);
			gl.glEnable(GL2.GL_DEPTH_TEST);
		}
	}
	private void setLighting(GL2 gl) {
		if (lighting) {
			// Global ambient light.
			float global_ambient[] = new float[] { 0.4f, 0.4f, 0.4f, 1f };
			// With color tracking below, glColor sets front ambient and diffuse, so scene colors
			// survive lighting.
			gl.glLightModelfv(GL2.GL_LIGHT_MODEL_AMBIENT, global_ambient, 0);

			// Enable color tracking
			gl.glEnable(GL2.GL_COLOR_MATERIAL);

			// material
			gl.glColorMaterial(GL2.GL_FRONT, GL2.GL_AMBIENT_AND_DIFFUSE);

			gl.glEnable(GL2.GL_DEPTH_TEST);

			// enable lighting and light 0
			gl.glEnable(GL2.GL_LIGHTING);
			gl.glEnable(GL2.GL_LIGHT0);

			// diffuse light of light0 (blue-ish)
			float LightDif[] = new float[] { .5f, .5f, 1f, 1f };
			gl.glLightfv(GL2.GL_LIGHT0, GL2.GL_DIFFUSE, LightDif, 0);

			// Light coefficients
			gl.glLightf(GL2.GL_LIGHT0, GL2.GL_CONSTANT_ATTENUATION, 0);
			gl.glLightf(GL2.GL_LIGHT0, GL2.GL_LINEAR_ATTENUATION, 0);
			// Only quadratic attenuation, 1 / (0.01·d²): full at distance 10, a quarter at 20,
			// brighter nearer.
			gl.glLightf(GL2.GL_LIGHT0, GL2.GL_QUADRATIC_ATTENUATION, 0.01f);

			// define front face
			gl.glFrontFace(GL2.GL_CCW);
		} else {
			gl.glDisable(GL2.GL_LIGHTING);
		}
	}
}
