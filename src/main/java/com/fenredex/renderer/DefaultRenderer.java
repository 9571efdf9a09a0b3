package com.fenredex.renderer;

import com.valvaNex.MsgBox;
import com.jogamp.common.nio.Buffers;
import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLEventListener;
import com.jogamp.opengl.glu.GLU;
import com.jogamp.opengl.glu.GLUquadric;
import com.jogamp.opengl.util.gl2.GLUT;
import com.zenveza.Range;
import com.zenveza.geom.geom2D.Point2D;
import com.zenveza.geom.geom3D.Dimension3D;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.shape.shape3D.Ray3D;
import com.zenveza.geom.shape.shape3D.shape3D.Shape3D;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;
import java.util.Iterator;

/**
 * Base listener that keeps an orthographic projection around a bounding box (screen), squares and
 * pads it into view, and converts mouse positions into view coordinates. Subclasses supply
 * display.
 */
public abstract class DefaultRenderer implements GLEventListener {

	/**
	 * instance reference OpenGl
	 */
	protected static GLU glu = new GLU();
	protected static GLUT glut = new GLUT();
	
	/**
	 * contient la taille de la fenetre containt l'affichage opengl
	 */
	private Dimension window;

	/**
	 * Dimension de l'ecran la plus petite contenant tous le view (éviter de "zoomer" dans le vide"
	 */
	private Dimension3D screen;


	/**
	 * Dimension du view (doit etre un carre pour un view identique en X et Y)
	 */
	private Dimension3D view;

	/**
	 * zoom
	 */
	private double zoom;
	
	/**
	 * padding (fraction de la dimension du view)
	 */
	private Dimension3D padding = new Dimension3D(0.02,0.04,0.07,0.12,0.02,0.07);



	public DefaultRenderer() {
		setWidthOrthoView(1.0);
		zoom = 1.0;
	}

	/**
	 * permet d'initiliser le view à partir de sa largeur
	 * @param viewWidth
	 */
	public void setWidthOrthoView(double viewWidth) {

		// window and view must exist before setScreen, since setView reads the window size. The
		// window stays 0 by 0 until the first reshape.
		window = new Dimension();
		view = new Dimension3D();
		setScreen(-viewWidth/2.0, -viewWidth/2.0, -viewWidth/2.0,viewWidth/2.0, viewWidth/2.0, viewWidth/2.0);

	}
	
	/**
	 * permet de ramener le zoom à 1 (remet à l'identique)
	 */
	public void razView() {
		// Only the zoom is reset; the view bounds stay as they are.
		zoom = 1.0;
	}
	

	
	@Override
	public abstract void display(GLAutoDrawable glDrawable);

	public void displayChanged(GLAutoDrawable glDrawable, boolean modeChanged, boolean deviceChanged) {	}

	@Override
	public void init(GLAutoDrawable glDrawable) {

		// initialisation des parametres OpenGl par defaut
		final GL2 gl = glDrawable.getGL().getGL2();

		// Swap interval 1 syncs buffer swaps to the display refresh.
		gl.setSwapInterval(1);
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f); // RVBA
		gl.glShadeModel(GL2.GL_SMOOTH); 	// shading model
		gl.glClearDepth( 1.0f );
		// LEQUAL lets fragments at equal depth pass, so geometry redrawn in the same place stays
		// visible.
		gl.glDepthFunc(GL2.GL_LEQUAL); 
		gl.glEnable(GL2.GL_DEPTH_TEST);
		gl.glHint(GL2.GL_PERSPECTIVE_CORRECTION_HINT, GL2.GL_NICEST); // Really Nice Perspective Calculations

		// initialisation du viewport par default Ortho
		gl.glMatrixMode(GL2.GL_PROJECTION);
		// Textures replace the vertex color instead of modulating it.
		gl.glTexEnvi(GL2.GL_TEXTURE_ENV, GL2.GL_TEXTURE_ENV_MODE, GL2.GL_REPLACE);
		
		
		String version = gl.glGetString(GL2.GL_VERSION);//$NON-NLS-1$
		// Only version strings starting with "1.1" trigger the warning.
		if (version.startsWith("1.1"))  //$NON-NLS-1$
			new MsgBox("Information", "!!!Warning!!!, Your OpenGL version is lower than 1.2.\nSome fonctionnality could be not available (texture limitation)");   //$NON-NLS-1$
	}

	@Override
	public void reshape(GLAutoDrawable glDrawable, int x, int y, int width, int height) {

		final GL2 gl = 	glDrawable.getGL().getGL2();

		// A zero size would make the aspect ratio in scaleView zero or undefined.
		if (width == 0 || height ==0) //evite les erreurs de width et height à 0
			return;

		// Must run before window.setSize, because scaleView reads the previous size from window.
		scaleView(new Dimension(width,height),window.getSize());

		window.setSize(width, height);

		setViewPort(gl);
	}

	/**
	 * rapport de base
	 */
	private void scaleView(Dimension newdim, Dimension oldDim) {
		// NaN comes from a 0 by 0 size, which the window has before the first reshape. That ratio
		// is then treated as square.
		double r1 =  oldDim.getWidth()/oldDim.getHeight();
		if (r1==0 || Double.isNaN(r1)) r1=1;
		double r2 =  newdim.getWidth()/newdim.getHeight();
		if (r2==0 || Double.isNaN(r2)) r2=1;

		// Going from 800x400 (r1 = 2) to 400x400 (r2 = 1) gives k = 0.5. The pad is then a quarter
		// of the width on each side, so the X range halves.
		if (r1>1.0)  //-> Largeur
			scaleViewX(r2/r1);
		else
			scaleViewY(r1/r2);

	}

	private void scaleViewX(double k) {
		// A k above 1 gives a negative pad, which widens the range instead.
		double pad = view.getWidth()*(1.0 - Math.abs(k))/2.0;
		view.setxMin(view.getxMin()+ pad);
		view.setxMax(view.getxMax()- pad);
	}

	private void scaleViewY(double k) {
		double pad = view.getHeight()*(1.0 - Math.abs(k))/2.0;
		view.setyMin(view.getyMin()+ pad);
		view.setyMax(view.getyMax()- pad);	
	}

	public void initScreen(GL2 gl,Point3D pmin ,Point3D pmax) {
		initScreen(gl,pmin.X(),pmin.Y(),pmin.Z(),pmax.X(),pmax.Y(),pmax.Z());
	}

	public void initScreen(GL2 gl, Dimension3D dim) {
		initScreen(gl,dim.getxMin(),dim.getyMin(),dim.getzMin() ,dim.getxMax(),dim.getyMax(),dim.getzMax());
	}

	public void initScreen(GL2 gl,double Xmin,double Ymin,double Zmin,double Xmax,double Ymax,double Zmax) {
		if (initScreen(Xmin, Ymin, Zmin, Xmax, Ymax, Zmax)) setViewPort(gl);
	}

	/**
	 * cherche la plus petite dimension allant englobée toutes le cordonnées demandées
	 * @param dim
	 * @return vrai si update de la dimension deffective du panel
	 */
	public boolean initScreen(Dimension3D dim) {
		return initScreen(dim.getxMin(),dim.getyMin(),dim.getzMin() , dim.getxMax(),dim.getyMax(),dim.getzMax());
	}

	/**
	 * cherche la plus petite dimension allant englobée toutes le cordonnées demandées
	 * @param Xmin
	 * @param Ymin
	 * @param Zmin
	 * @param Xmax
	 * @param Ymax
	 * @param Zmax
	 * @return vrai si update de la dimension deffective du panel
	 */
	public boolean initScreen(double Xmin,double Ymin,double Zmin,double Xmax,double Ymax,double Zmax) {
		// Only grows the screen bounds; coordinates already inside leave them unchanged.
		return setScreen(Math.min(screen.getxMin(),Xmin),
				Math.min(screen.getyMin(),Ymin),
				Math.min(screen.getzMin(),Zmin),
				Math.max(screen.getxMax(),Xmax),
				Math.max(screen.getyMax(),Ymax),
				Math.max(screen.getzMax(),Zmax));
	}

	public boolean setScreen(Dimension3D dim) {
		if( dim != null)
			return setScreen(dim.getxMin(),dim.getyMin(),dim.getzMin() , dim.getxMax(),dim.getyMax(),dim.getzMax());
		// A null dimension leaves the screen unchanged.
		return false;
	}
	
	public boolean setScreen(double xMin, double yMin, double zMin, double xMax, double yMax, double zMax) {

		if (screen == null) screen = new Dimension3D(xMin, yMin, zMin, xMax, yMax, zMax);
		setView();//Ici il est normal de recalculer 2 fois le view

		if (screen != null && screen.getxMin()==xMin && screen.getxMax()==xMax
				&& screen.getyMin()==yMin && screen.getyMax()==yMax && screen.getzMin()==zMin && screen.getzMax() == zMax )
			return false;
		else
		{
			screen = new Dimension3D(xMin, yMin, zMin, xMax, yMax, zMax);
			setView();
			return true;
		}		 
	}

	protected void setView() {

		double k = window.getWidth() / window.getHeight();
		double viewWidth = screen.getWidth();
		double viewHeight = screen.getHeight();


		double max = Math.max(viewWidth,viewHeight);   
		// Squares the X/Y extent by widening the shorter side equally at both ends. A 4 by 2
		// screen gives max 4 and sy 1, so y grows by 1 at each end.
		double sx = ( max - viewWidth) / 2;
		double sy = ( max - viewHeight) / 2;		

		view = screen.clone();
		scaleView(window, new Dimension((int)screen.getWidth(),(int)screen.getHeight()));

		view.setxMin(screen.getxMin() - sx );
		view.setxMax(screen.getxMax() + sx);
		view.setyMin(screen.getyMin() - sy  );
		view.setyMax(screen.getyMax() + sy );

		// Depth spans at least -max..max, so geometry on either side of z = 0 stays inside the
		// ortho volume.
		view.setzMax(Math.max(screen.getzMax(), max));
		view.setzMin(Math.min(screen.getzMin(), -view.getzMax()));


		// Padding is applied one edge at a time, so each later edge uses the width already grown
		// by the earlier one. With a width of 1, xMin moves out by 0.02, then xMax moves out by
		// 1.02 * 0.12 = 0.1224.
		view.setxMin(view.getxMin()- view.getWidth()*padding.getxMin());   //Padding
		view.setxMax(view.getxMax()+ view.getWidth()*padding.getxMax());   
		view.setyMin(view.getyMin()- view.getHeight()*padding.getyMin());   
		view.setyMax(view.getyMax()+ view.getHeight()*padding.getyMax());   
		view.setzMin(view.getzMin()- view.getDeep()*padding.getzMin());   
		view.setzMax(view.getzMax()+ view.getDeep()*padding.getzMax());   
	}

	protected void setViewPort(GL2 gl) {

		int viewport[] = new int[4];
		gl.glGetIntegerv(GL2.GL_VIEWPORT,viewport, 0);
		// The viewport is reset only when the stored window size differs from the one in place.
		if (window.width != viewport[2] || window.height != viewport[3]) 
			gl.glViewport(0, 0, window.width, window.height);


		// After loading the projection, the modelview is reset to identity. display must therefore
		// apply its own model transforms after any call here.
		gl.glMatrixMode(GL2.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrtho(view.getxMin(), view.getxMax(), view.getyMin(), view.getyMax(), view.getzMin(), view.getzMax());

		gl.glMatrixMode(GL2.GL_MODELVIEW);
		gl.glLoadIdentity();

	}

	/**
	 * conversion d'un point convert la positon 2D mouse en position 2D opengl
	 * @param p
	 * @return la position dans la fenetre opengl
	 */
	public Point2D winPos2GLScreen(Point p) {
		return winPos2GLScreen(p.x,p.y);
	}

	public Point2D winPos2GLScreen(int x, int y) {

		// Converts pixels to view units at the current zoom. A view width of 2 on a 400 pixel
		// window at zoom 1 gives 200 pixels per unit. A zero-size window yields infinite or NaN
		// values.
		double X =  x * view.getWidth() /  (window.getWidth() * zoom);
		double Y = y * view.getHeight() /  (window.getHeight() * zoom) ;
		
		return new Point2D(X,Y);
	}

	public Point2D winPos2GLView(Point pt) {
		return winPos2GLView(pt.x,pt.y);
	}
	/**
	 * convertion entre la fenetre et le view opengl, 
	 * les offset de zooms est prit en comptes
	 * @param x
	 * @param y
	 * @return coordinate in the oppengl view
	 */
	public Point2D winPos2GLView(int x, int y) {
		Point2D pt = winPos2GLScreen(x, y);
		// Window y grows downward, so y = 0 maps to the view's yMax.
		return new Point2D(pt.X+view.getxMin(),(-pt.Y + view.getyMin()+ view.getHeight()));
	}


	/**
	 * position de la souris dans la vue 3D
	 * @param gl
	 * @return
	 */
	public Point3D mouseLoc3D(GL2 gl,Point2D pt){


		int  viewport[] = new int[4];
		double  modelMatrix[] = new double[16];
		double  projmatrix[] = new double[16];

		gl.glGetIntegerv(GL2.GL_VIEWPORT,viewport, 0);
		gl.glGetDoublev(GL2.GL_MODELVIEW_MATRIX, modelMatrix, 0);
		gl.glGetDoublev(GL2.GL_PROJECTION_MATRIX, projmatrix, 0);		

		double middle[] = new double[4];

		// Y is flipped because window coordinates grow downward while OpenGL's start at the
		// bottom. Depth 0.5 lies halfway between the near and far planes. The result depends on
		// the matrices current at the call.
		glu.gluUnProject(pt.X, viewport[3] - pt.Y, 0.5f, modelMatrix, 0, projmatrix, 0, 
				viewport, 0, middle, 0);

		Point3D pt3Dmiddle = new Point3D (middle[0],middle[1],middle[2]);

		return pt3Dmiddle;
	}

	public Ray3D getRay(GL2 gl, Point2D pickPoint) {

		int viewport[] = new int[4]; 
		double[] modelMatrix = new double[16]; 
		double[] projmatrix = new double[16];

		gl.glGetIntegerv(GL2.GL_VIEWPORT,viewport, 0); 
		gl.glGetDoublev(GL2.GL_MODELVIEW_MATRIX, modelMatrix, 0); 
		gl.glGetDoublev(GL2.GL_PROJECTION_MATRIX, projmatrix, 0);


		double near[] = new double[4]; 

		// Window depths 0 and 1 unproject to points on the near and far planes, which gives the
		// pick ray through the pixel.
		boolean test = glu.gluUnProject(pickPoint.X,viewport[3] - pickPoint.Y,0.0f,modelMatrix,0,projmatrix,0,viewport,0,near,0);

		Point3D pickPoint3Dnear = new Point3D(near[0],near[1],near[2]);

		double far[]= new double[4]; 

		test = glu.gluUnProject(pickPoint.X,viewport[3] - pickPoint.Y,1.0f,modelMatrix,0,projmatrix,0,viewport,0,far,0);

		Point3D pickPoint3Dfar = new Point3D(far[0],far[1],far[2]);

		return new Ray3D (pickPoint3Dnear,pickPoint3Dfar); 
	}


	/**
	 * conversion position en 2D opengl en échelle de rotation
	 * @param x position en x 2D Opengl
	 * @param y position en y 2D opengl
	 * @return
	 */
	public Point2D scaleRotInGLView(double x,double y) {
		// At zoom 1, a drag across the full window width gives PI radians.
		double theta = x * Math.PI / (window.getWidth()  * zoom);
		double phi = y * Math.PI / (window.getHeight()  * zoom);

		return new Point2D(theta,phi);
	}


	/**
	 * dessine une grille en X, Y et Z selon les subdivisions du view
	 * @param gl instence openGl
	 */
	protected void displayGrid(GL2 gl, Color color ) {
		Point3D grid = new Point3D( new Range(view.getxMin(), view.getxMax()).getSubDivision(),
				new Range(view.getyMin(), view.getyMax()).getSubDivision(),
				new Range(view.getzMin(), view.getzMax()).getSubDivision());
		displayGrid(gl,grid,color );
	}

	/**
	 * dessine une grille de "deta"
	 * @param gl instence openGl
	 * @param grid les ecarts en X Y Z
	 */
	protected void displayGrid(GL2 gl, Point3D grid, Color color ) {


		float r = color.getRed()/255f;
		float g = color.getGreen()/255f;
		float b = color.getBlue()/255f;


		double s;

		// The int cast truncates toward zero, so lines start at the multiple of the step nearest
		// zero. A min of -2.5 with step 1 starts at -2; a min of 0.5 starts at 0. The step must be
		// positive, because a zero step never advances the loop.
		s = grid.X() * (int) (view.getxMin() / grid.X());
		for ( double x = s; x <=  view.getxMax(); x+=grid.X()) {   //Section X
			gl.glBegin(GL2.GL_LINE_STRIP);
			gl.glColor3f(r,g,b);
			gl.glVertex3d(x, view.getyMax(), view.getzMin());
			gl.glVertex3d(x, view.getyMin(), view.getzMin());
			gl.glVertex3d(x, view.getyMin(), view.getzMax());
			gl.glEnd();
		}

		s = grid.Y()* (int) (view.getyMin() / grid.Y());
		for ( double y = s; y <= view.getyMax(); y+=grid.Y()) { //Section Y
			gl.glBegin(GL2.GL_LINE_STRIP);
			gl.glColor3f(r,g,b);
			gl.glVertex3d(view.getxMin(), y, view.getzMax());
			gl.glVertex3d(view.getxMin(), y, view.getzMin());
			gl.glVertex3d(view.getxMax(), y, view.getzMin());
			gl.glEnd();
		}

		s = grid.Z()* (int) (view.getzMin() / grid.Z());
		// Uses <, so no line is drawn at zMax itself, unlike the X and Y sections.
		for ( double z = s  ; z< view.getzMax(); z+=grid.Z()) { //Section Z
			gl.glBegin(GL2.GL_LINE_STRIP);
			gl.glColor3f(r,g,b);
			gl.glVertex3d(view.getxMax(), view.getyMin(), z);
			gl.glVertex3d(view.getxMin(), view.getyMin(), z);
			gl.glVertex3d(view.getxMin(), view.getyMax(), z);
			gl.glEnd();
		}

	}



	@Override
	public void dispose(GLAutoDrawable glDrawable) {
	}

	
	public BufferedImage getScreenshot(GL2 gl) {
		Dimension dim = getWindows();
		BufferedImage screenshot;

		boolean withAlfa = false;
		int imageType;
		int sizePixel;
		int format;

		if (withAlfa) {
			imageType = BufferedImage.TYPE_INT_ARGB;
			sizePixel = 4;
			format = GL2.GL_RGBA;
		}
		else {
			imageType =  BufferedImage.TYPE_INT_RGB;
			sizePixel = 3;
			format = GL2.GL_RGB;
		}

		gl.glReadBuffer(GL2.GL_BACK);

		int wAlign = dim.width % 4;
		int sizeBuf = sizePixel * (((dim.height - 1) * (dim.width + wAlign + dim.width)));
		ByteBuffer buffer = Buffers.newDirectByteBuffer(sizeBuf);
		gl.glReadPixels(0, 0, dim.width, dim.height, format, GL2.GL_UNSIGNED_BYTE, buffer);

		screenshot = new BufferedImage(dim.width, dim.height, imageType);
		Graphics graphics = screenshot.getGraphics();

		if (withAlfa) {
			for (int h = 0; h < dim.height; h++) {
				for (int w = 0; w < dim.width; w++) {
					graphics.setColor(new Color(
							(buffer.get() & 0xFF), (buffer.get() & 0xFF),
							(buffer.get() & 0xFF)));

					buffer.get(); // alpha ignore

					graphics.drawRect(w, dim.height - 1 - h, 1, 1);
				}
				for (int w = 0; w < wAlign; w++) {
					buffer.get();
				}
			}

			return screenshot;
		}

		for (int h = 0; h < dim.height; h++) {
			for (int w = 0; w < dim.width; w++) {
				graphics.setColor(new Color(
						(buffer.get() & 0xFF), (buffer.get() & 0xFF),
						(buffer.get() & 0xFF)));
				// glReadPixels returns the bottom row first, so row h is drawn at height - 1 - h to
				// keep the image upright.
				graphics.drawRect(w, dim.height - 1 - h, 1, 1);
			}
			// In RGB each row holds 3 * width bytes, rounded up to a multiple of 4 (the default
			// pack alignment). That leaves width % 4 filler bytes per row: width 10 gives 30 bytes
			// padded to 32.
			for (int w = 0; w < wAlign; w++) {
				buffer.get();
			}
		}

		return screenshot;
	}



	/**
	 * Dessine le contour de la dimension dans le plan zMax
	 * @param gl
	 * @param dim
	 */
	public static void drawContour(GL2 gl,  Dimension3D dim) {
		drawContour( gl,  dim,Color.YELLOW);
	}
	public static void drawContour(GL2 gl,  Dimension3D dim, Color color) {

		gl.glBegin(GL2.GL_LINE_LOOP);
		gl.glColor4f(color.getRed()/255.0f, color.getGreen()/255.0f, color.getBlue()/255.0f, 1);
		gl.glVertex3d(dim.getxMin(),dim.getyMin(),dim.getzMax());
		gl.glVertex3d(dim.getxMin(),dim.getyMax(),dim.getzMax());
		gl.glVertex3d(dim.getxMax(),dim.getyMax(),dim.getzMax());
		gl.glVertex3d(dim.getxMax(),dim.getyMin(),dim.getzMax());
		gl.glEnd();

	}

	/**
	 * Dessine le contour des 4 premiers points de la forme
	 * @param gl
	 * @param shape
	 */
	public static void drawContour(GL2 gl,  Shape3D shape) {
		drawContour( gl,  shape,Color.YELLOW);
	}
	public static void drawContour(GL2 gl,  Shape3D shape, Color color) {

		gl.glBegin(GL2.GL_LINE_LOOP);
		gl.glColor4f(color.getRed()/255.0f, color.getGreen()/255.0f, color.getBlue()/255.0f, 1);


		// Only the first four points are drawn. With fewer points the begin/end pair is empty and
		// nothing appears.
		if (shape.getNbPts()>3) {
			Iterator<Point3D> iter = shape.iteratorAbsolute();
			Point3D pt;
			pt = iter.next();
			gl.glVertex3d(pt.X(),pt.Y(),pt.Z());
			pt = iter.next();
			gl.glVertex3d(pt.X(),pt.Y(),pt.Z());
			pt = iter.next();
			gl.glVertex3d(pt.X(),pt.Y(),pt.Z());
			pt = iter.next();
			gl.glVertex3d(pt.X(),pt.Y(),pt.Z());

		}
		gl.glEnd();

	}

	public static void drawTorus( GL2 gl,float MinorRadius , float MajorRadius) {
		
		int NbMinor = 20;
		int NbMajor = 20;
		
		gl.glBegin(GL2.GL_TRIANGLE_STRIP);

		for (int i = 0; i < NbMinor; i++) {
			for (int j = -1; j < NbMajor; j++) {
				// j starts at -1, so the first vertex pair repeats the last position (-1/20 of a
				// turn equals 19/20) and closes each ring. The angle around the main axis also
				// advances by wrapFrac, so each ring ends where the next begins. One triangle
				// strip then covers the whole torus.
				float wrapFrac = (j%NbMajor)/ (float) NbMajor;
				double phi = 2.0 * Math.PI * wrapFrac;
				float sinphi = (float) Math.sin(phi);
				float cosphi = (float) Math.cos(phi);

				float r = MajorRadius + MinorRadius * cosphi;

				gl.glNormal3d(Math.sin(2.0 * Math.PI * ((i%NbMinor) + wrapFrac) / NbMinor) * cosphi, sinphi, Math.cos(2.0 * Math.PI	* ((i%NbMinor) + wrapFrac) / NbMinor) * cosphi);
				gl.glVertex3d(Math.sin(2.0 * Math.PI * (((i%NbMinor)) + wrapFrac) / NbMinor) * r, MinorRadius * sinphi, Math.cos(2.0 * Math.PI * ((i%NbMinor) + wrapFrac) / NbMinor) * r);

				gl.glNormal3d(Math.sin(2.0 * Math.PI * ((i+1) + wrapFrac) / NbMinor) * cosphi, sinphi, Math.cos(2.0 * Math.PI	* ((i+1) + wrapFrac) / NbMinor) * cosphi);
				gl.glVertex3d(Math.sin(2.0 * Math.PI * ((i+1) + wrapFrac) / NbMinor) * r, MinorRadius * sinphi, Math.cos(2.0 * Math.PI * ((i+1) + wrapFrac) / NbMinor) * r);
				
			}
		}
		gl.glEnd();
	}

	/**
	 * dessine un cercle 2D dans le pland XY
	 * @param gl
	 * @param pt
	 * @param color
	 * @param radius
	 * @param nbFaces
	 * @param fill
	 */
	public static void drawCercleXY(GL2 gl, Point3D pt,Color color,double radius, int nbFaces, boolean fill ) {
		drawCercle(gl,pt,color,radius, nbFaces,fill,0);
	}

	/**
	 * dessinne trois types de cercle
	 * @param gl
	 * @param pt
	 * @param color
	 * @param radius
	 * @param nbFaces
	 * @param fill
	 */
	public static void drawCercles(GL2 gl, Point3D pt,Color color,double radius, int nbFaces, boolean fill ) {
		drawCercle(gl,pt,color,radius, nbFaces,fill,0);
		drawCercle(gl,pt,color,radius, nbFaces,fill,1);
		drawCercle(gl,pt,color,radius, nbFaces,fill,2);
	}
	
	
	/**
	 * dessine un cercle
	 * @param gl
	 * @param pt
	 * @param color
	 * @param radius
	 * @param nbFaces
	 * @param fill
	 * @param type 0: XY, 1: YZ, 2: XZ
	 */
	private static void drawCercle(GL2 gl, Point3D pt,Color color,double radius, int nbFaces, boolean fill, int type ) {	

		// Push/pop keeps the translation from leaking into later drawing.
		gl.glPushMatrix();
		gl.glTranslated(pt.X(),pt.Y(),pt.Z());

		if (fill) gl.glBegin(GL2.GL_POLYGON);
		else gl.glBegin(GL2.GL_LINE_LOOP);
		gl.glColor4f(color.getRed()/255f, color.getGreen()/255f, color.getBlue()/255f,color.getAlpha()/255f);

		// Any type other than 1 or 2 draws in the XY plane at the translated z.
		switch (type) {
		case 1: //YZ
			for (int i = 0; i < nbFaces; i++) {
				double angle = i * 2 * Math.PI / nbFaces;
				gl.glVertex3d(0,radius* Math.cos(angle),radius* Math.sin(angle));
			}
			break;
		case 2: //XZ
			for (int i = 0; i < nbFaces; i++) {
				double angle = i * 2 * Math.PI / nbFaces;
				gl.glVertex3d(radius* Math.cos(angle),0,radius* Math.sin(angle));
			}
			break;
		default:
			for (int i = 0; i < nbFaces; i++) {
				double angle = i * 2 * Math.PI / nbFaces;
				gl.glVertex2d(radius* Math.cos(angle),radius* Math.sin(angle));
			}
			break;
		}
		gl.glEnd();

		gl.glPopMatrix();
		
	}

	public static void drawSphere(GL2 gl, Point3D pt,Color color,double radius, int NbFaces ) {
		GLUquadric quadratic = glu.gluNewQuadric(); //creation d'une sphère

		gl.glPushMatrix();
		gl.glTranslated(pt.X(),pt.Y(),pt.Z());

		gl.glColor4f(color.getRed()/255f, color.getGreen()/255f, color.getBlue()/255f,color.getAlpha()/255f);
		glu.gluSphere(quadratic, radius, NbFaces, NbFaces);

		gl.glPopMatrix();

	}


	public static void drawShape3D( GL2 gl, Shape3D shape,double height, Color color) {
		Point3D pt1;
		if (shape !=null) {

			Iterator<Point3D> iter = shape.iterator();
			// An empty shape draws nothing.
			if (iter.hasNext()) {

				// DESSIN DU PLAN DE BASE
				gl.glBegin(GL2.GL_POLYGON);
				gl.glColor4f(color.getRed()/255.0f, color.getGreen()/255.0f, color.getBlue()/255.0f, color.getAlpha()/255.0f);			// surface			
				while (iter.hasNext()) {
					pt1 = iter.next();
					gl.glVertex3d(pt1.X(),pt1.Y(),pt1.Z());
				}
				gl.glEnd();


				// The walls restart from the first point and repeat it at the end, so the quad
				// strip closes.
				iter = shape.iterator();
				pt1 = iter.next();


				// DESSIN DES MURS				
				gl.glBegin(GL2.GL_QUAD_STRIP);


				gl.glColor4f(color.getRed()/255.0f, color.getGreen()/255.0f, color.getBlue()/255.0f, color.getAlpha()/255.0f);			// surface
				gl.glVertex3d(pt1.X(),pt1.Y(),pt1.Z());
				gl.glVertex3d(pt1.X(),pt1.Y(),pt1.Z() + height);

				while (iter.hasNext()) {

					Point3D pt =iter.next();
					gl.glVertex3d(pt.X(),pt.Y(),pt.Z());
					gl.glVertex3d(pt.X(),pt.Y(),pt.Z() + height);

				}
				gl.glVertex3d(pt1.X(),pt1.Y(),pt1.Z());
				gl.glVertex3d(pt1.X(),pt1.Y(),pt1.Z() + height);

				gl.glEnd();

				// TOIT Z + height
				iter = shape.iterator();
				gl.glBegin(GL2.GL_POLYGON);
				gl.glColor4f(color.getRed()/255.0f, color.getGreen()/255.0f, color.getBlue()/255.0f, color.getAlpha()/255.0f);			// surface
				while (iter.hasNext()) {
					pt1 = iter.next();
					gl.glVertex3d(pt1.X(),pt1.Y(),pt1.Z()+height);
				}
				gl.glEnd();
			}
		}
	}

	/**
	 * renvoi la dimension actuel de la vue
	 * @return
	 */
	public Dimension3D getDimView() {
		// Returns the renderer's own object, so changes to it alter the projection at the next
		// setViewPort.
		return view;
	}

	/**
	 * resolution in the view
	 * @return item to view pixel size
	 */
	public Point2D getPixelSize() {
		// Gives view units per pixel: a view width of 2 over 400 pixels gives 0.005.
		return new Point2D(getDimView().getWidth()/getWindows().getWidth(),
				getDimView().getHeight()/getWindows().getHeight());
	}


	/**
	 * renvoi la plus PETITE dimmension de referance contenant tous les points enregistré dans l'abstractRenderer
	 * (la plus petite zone garantissant que toutes les coordonnées tomveront à l'interrieur du view),
	 * @return
	 */
	public Dimension3D getDimScreen() {
		return screen;
	}

	/**
	 * renvoi la dimention des windows open gl actuel
	 * @return
	 */
	public Dimension getWindows() {
		return window;
	}


	public void setZoom(double z) {
		zoom = z;
	}

	public double getZoom() {
		return zoom;
	}


	/**
	 * Dessine un text positionné dans le view
	 * @param gl
	 * @param x
	 * @param y
	 * @param text
	 */
	public static void drawString(GL2 gl, double x, double y, String text) {
		drawString(gl, x, y, text, GLUT.BITMAP_HELVETICA_12);
	}

	public static void drawString(GL2 gl, double x, double y, String text, int font) {
		// The position goes through the current matrices. If it falls outside the view, OpenGL
		// draws no text.
		gl.glRasterPos2d(x, y);
		glut.glutBitmapString(font,text);		
	}

	/**
	 * Dessine un text positionné dans le view
	 * @param gl
	 * @param x
	 * @param y
	 * @param z
	 * @param text
	 */
	public static void drawString(GL2 gl, double x, double y, double z, String text) {
		drawString(gl, x, y,z, text, GLUT.BITMAP_HELVETICA_12);
	}

	private static void drawString(GL2 gl, double x, double y, double z, String text, int font) {
		gl.glRasterPos3d(x, y,z);
		glut.glutBitmapString(font,text);		
	}

}
