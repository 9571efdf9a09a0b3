/*
 * Keeps a camera frame and two display angles that the owning MainRenderer drives. move and rotate
 * record input. init applies any pending rotation about the picked point, then sets the view with
 * gluLookAt; MainRenderer.initDisplay calls it each frame after loading identity and applying the
 * zoom. rotate stores negated radian deltas in dtheta and dphi and adds the same input, converted
 * to degrees, to theta and phi, which only orient the drawn helpers. DisplayAxes draws a corner
 * orientation gizmo from theta and phi, and DisplayCamera draws the frame's own axes in scene
 * space.
 */
package com.fenredex.renderer;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.glu.GLU;
import com.zenveza.geom.geom2D.Point2D;
import com.zenveza.geom.geom3D.Dimension3D;
import com.zenveza.geom.geom3D.OrthogonalReper;
import com.zenveza.geom.geom3D.Point3D;

import java.awt.Color;

public class FreeFlyCamera {

   
	/** OpenGL Utilities for the fixed functionnalities */
	protected static GLU glu = new GLU();
	
	/** Landmark and movements */
	private OrthogonalReper camera;
	/**
	 * theta and phi are cumulative degrees summed from the raw input; they orient only the pivot
	 * circle and the axes gizmo, never the camera frame itself.
	 */
	private double theta;
	private double phi;
	/**
	 * dtheta and dphi are pending radian rotations, stored with the input's sign flipped, applied
	 * to the frame in init and then zeroed.
	 */
	private double dtheta;
	private double dphi;

	private MainRenderer renderer;

	/**
	 * Construction of the environment, initialization of the references axis
	 */
	public FreeFlyCamera(MainRenderer renderer) {
		super();
		this.renderer = renderer;
		raz();
	}
	/**
	 * Reset the camera
	 */
	public void raz() {
		// Replaces the frame and clears the display angles; pending dtheta and dphi are left as
		// they are, so a rotation queued before the reset is still applied on the next init.
		camera = new OrthogonalReper();
		theta = 0.0d;
		phi = 0.0d;
	}

	public void setOrigin(Point3D pt) {
		camera.setOrigin(pt);
	}

	public void move(double dx, double dy) {
		// Only X and Y are shifted; Z is passed as 0.
		camera.translate(new Point3D(dx, dy, 0));
	}

	public void rotate(double dtheta, double dphi) {
		this.dtheta += -dtheta;
		this.dphi += -dphi;
		
		// Here dtheta is the parameter, not the field, so theta gets the unnegated input:
		// rotate(Math.PI / 2, 0) adds 90 to theta and -PI/2 to the pending field.
		theta += dtheta * 180d / Math.PI;
		phi += dphi * 180d / Math.PI;
	}

	public void init(GL2 gl) {
		
		// The pending rotation is applied only when a pick point exists; otherwise the deltas stay
		// queued and keep summing until a later frame has one.
		if (dphi != 0.0d || dtheta != 0.0d) {
    		// calcul d'un pt pivot lors de la rotation
	    	Point2D pickPoint = renderer.getPick2DPoint();
	    	if (pickPoint != null) {
	    		// mouseLoc3D receives the current gl, so the result depends on the matrices set
	    		// before init was called.
	    		Point3D pickPoint3D = renderer.mouseLoc3D(gl, pickPoint);
	    		
	    		// Shifting to the pivot, rotating and shifting back turns the frame about the
	    		// picked point rather than about its own origin; only X and Y of the pivot are
	    		// used.
	    		move(pickPoint3D.X(), pickPoint3D.Y());
	    		camera.rotateX(dtheta);
	    		camera.rotateY(dphi);
	    		move(-pickPoint3D.X(), -pickPoint3D.Y());
	    		
	    		Point3D size = this.renderer.getDimScreen().getSize();
	    		// Marker size follows the smaller screen side: a 1200 by 800 screen gives 800 /
	    		// 120, about 6.67, for the sphere, and four times that for the circle.
	    		double radius = Math.min(size.X(), size.Y()) / 120d;
	    		// draw the pivot point
	    		DefaultRenderer.drawSphere(gl, pickPoint3D,
	    				new Color(255, 50, 50, 128), radius, 15);
	    		
	    		// draw up circle
	    		gl.glPushMatrix();
	    		// Identity drops the current view, so the circle is placed at the pivot
	    		// coordinates directly and turned by the accumulated display angles, theta first,
	    		// then phi.
	    		gl.glLoadIdentity();
	    		gl.glTranslated(pickPoint3D.X(), pickPoint3D.Y(), pickPoint3D.Z());
	    		gl.glRotated(theta, 1, 0, 0);
	    		gl.glRotated(phi, 0, 1, 0);
	    		DefaultRenderer.drawCercles(gl, new Point3D(),
	    				new Color(255, 255, 255, 128), radius * 4, 15, false);
	    		gl.glPopMatrix();
	    		
				// Clearing here makes each queued rotation apply once.
				dphi = 0.0d;
				dtheta = 0.0d;
	    	}
    	}

		// The target point is one unit along the frame's negative K axis from the eye; up is the
		// frame's J axis.
		Point3D dir = camera.getOrigin().add(camera.moveIn(new Point3D(0, 0, -1d)));
		Point3D up = camera.moveIn(new Point3D(0, 1d, 0));

		glu.gluLookAt(camera.getOrigin().X(), camera.getOrigin().Y(), camera
				.getOrigin().Z(), dir.X(), dir.Y(), dir.Z(), up.X(), up.Y(),
				up.Z());

	}

	/**
	 * Draws the frame's three basis vectors from its origin in red, green and blue, with a small
	 * sphere at each end.
	 */
	public void DisplayCamera(GL2 gl) {
		Point3D o = camera.getOrigin();
		Point3D cX = o.add(camera.getvI());
		Point3D cY = o.add(camera.getvJ());
		Point3D cZ = o.add(camera.getvK());
		
		// X
		gl.glBegin(GL2.GL_LINES);

		gl.glColor3f(1, 0, 0);
		gl.glVertex3d(o.X(), o.Y(), o.Z());
		gl.glVertex3d(cX.X(), cX.Y(), cX.Z());

		gl.glEnd();
		DefaultRenderer.drawSphere(gl, cX, Color.RED, 0.05d, 10);

		// Y
		gl.glBegin(GL2.GL_LINES);

		gl.glColor3f(0, 1, 0);
		gl.glVertex3d(o.X(), o.Y(), o.Z());
		gl.glVertex3d(cY.X(), cY.Y(), cY.Z());

		gl.glEnd();
		DefaultRenderer.drawSphere(gl, cY, Color.GREEN, 0.05d, 10);

		// Z
		gl.glBegin(GL2.GL_LINES);

		gl.glColor3f(0, 0, 1);
		gl.glVertex3d(o.X(), o.Y(), o.Z());
		gl.glVertex3d(cZ.X(), cZ.Y(), cZ.Z());

		gl.glEnd();
		DefaultRenderer.drawSphere(gl, cZ, Color.BLUE, 0.05d, 10);
	}

	public void DisplayAxes(GL2 gl, boolean axeOnTheRight) {

		Dimension3D dimView = renderer.getDimView();
		// size of a pixel in view units
		Point2D pixelSize = new Point2D(
				dimView.getWidth() / renderer.getWindows().getWidth(),
				dimView.getHeight() / renderer.getWindows().getHeight());
		// dimension of the axes area
		double w = 60 * pixelSize.X;
		// The gizmo box is 60 pixels wide and a fifth of the view tall, and l is 31 percent of the
		// smaller side. With a 10 unit high view in 500 pixels, pixelSize is 0.02, w is 1.2 and h
		// is 2, so l is about 0.37.
		double h = 0.2d * dimView.getHeight();

		double l = 0.31d * Math.min(h, w);
		
		// The center is 10 pixels in from the right and bottom edges and set back 2.5 l from the
		// far Z limit.
		Point3D center = new Point3D( dimView.getxMax() - w / 2 - 10 * pixelSize.X,
				dimView.getyMin() + h / 2 + 10 * pixelSize.X,
				dimView.getzMax() - 2.5 * l);
		
		// new reference axe
		gl.glPushMatrix();
		// Identity makes the gizmo ignore the camera frame, so only theta and phi orient it.
		gl.glLoadIdentity();
		
		gl.glEnable(GL2.GL_BLEND);
		// draw circle
		DefaultRenderer.drawCercleXY(gl, center, new Color(255, 255, 255, 50),
				l * 1.5d, 30, true);
		gl.glDisable(GL2.GL_BLEND);
		DefaultRenderer.drawCercleXY(gl, center, Color.white, l * 1.5d, 30,
				false);
		
		gl.glTranslated(center.X(), center.Y(), dimView.getzMax() - l * 1.5d);
		// Applied phi then theta, the reverse of the order used for the pivot circle in init.
		gl.glRotated(phi, 0, 1, 0);
		gl.glRotated(theta, 1, 0, 0);
		
		// X
		gl.glBegin(GL2.GL_LINES);
		// Two crossing segments just past the arrow tip, between 1.15 l and 1.35 l, form the
		// letter X.
		gl.glColor3f(255, 0, 0);
		gl.glVertex3d(l * 1.15d, l * 0.2d,  0);
		gl.glVertex3d(l * 1.35d, -l * 0.2d, 0);
		gl.glVertex3d(l * 1.15d, -l * 0.2d, 0);
		gl.glVertex3d(l * 1.35d, l * 0.2d,  0);
		gl.glEnd();
		DisplayAxe(gl, l, Color.RED);

		// Y
		gl.glRotated(90, 0, 0, 1);
		// After the 90 degree turn about Z, the same local X direction now draws the Y axis and
		// its label.
		gl.glBegin(GL2.GL_LINES);
		gl.glColor3f(0, 255, 0);
		gl.glVertex3d(l * 1.15d, l * 0.2d,  0);
		gl.glVertex3d(l * 1.25d, 0, 0);
		gl.glVertex3d(l * 1.15d, -l * 0.2d, 0);
		gl.glVertex3d(l * 1.35d, l * 0.2d,  0);
		gl.glEnd();
		DisplayAxe(gl, l, Color.GREEN);

		// Z
		gl.glRotated(-90, 0, 1, 0);
		// Rotations accumulate, so this -90 degree turn about Y sits on top of the previous one
		// and points local X along the gizmo's Z; the strip traces a Z.
		gl.glBegin(GL2.GL_LINE_STRIP);
		gl.glColor3f(0, 0, 255);
		gl.glVertex3d(l * 1.15d, l * 0.2d,  0);
		gl.glVertex3d(l * 1.35d, l * 0.2d,  0);
		gl.glVertex3d(l * 1.15d, -l * 0.2d, 0);
		gl.glVertex3d(l * 1.35d, -l * 0.2d, 0);
		gl.glEnd();
		DisplayAxe(gl, l, Color.BLUE);

		// set context
		gl.glPopMatrix();
	}

	/**
	 * Draws an arrow along local X of length l. The octagonal shaft has radius a times root 2,
	 * with a = l/30, and ends at l - 3c, with c = l/8; a cone then runs to the tip at l. For l =
	 * 0.8, a is about 0.027, c is 0.1, the shaft ends at 0.5 and the tip is at 0.8.
	 */
	private void DisplayAxe(GL2 gl, double l, Color color) {

		float r = color.getRed() / 255f;
		float g = color.getGreen() / 255f;
		float b = color.getBlue() / 255f;
		
		// small dimension
		double a = (l) / 30d;
		double e = a * Math.sqrt(2);
		double c = l / 8d;
		double d = c * Math.sqrt(2);
		l -= 3 * c;
		
		// The quad strip walks the eight octagon corners and repeats the first to close the shaft.
		gl.glBegin(GL2.GL_QUAD_STRIP);
		gl.glColor3f(r, g, b);
		gl.glVertex3d(0, a, a);
		gl.glVertex3d(l, a, a);
		gl.glVertex3d(0, e, 0);
		gl.glVertex3d(l, e, 0);
		gl.glVertex3d(0, a, -a);
		gl.glVertex3d(l, a, -a);
		gl.glVertex3d(0, 0, -e);
		gl.glVertex3d(l, 0, -e);
		gl.glVertex3d(0, -a, -a);
		gl.glVertex3d(l, -a, -a);
		gl.glVertex3d(0, -e, 0);
		gl.glVertex3d(l, -e, 0);
		gl.glVertex3d(0, -a, a);
		gl.glVertex3d(l, -a, a);
		gl.glVertex3d(0, 0, e);
		gl.glVertex3d(l, 0, e);
		gl.glVertex3d(0, a, a);
		gl.glVertex3d(l, a, a);
		gl.glEnd();

		// arrow head
		gl.glBegin(GL2.GL_TRIANGLE_FAN);
		// The fan from the tip to an octagon of radius c times root 2 at the shaft end forms the
		// cone.
		gl.glColor3f(r, g, b);
		gl.glVertex3d(l + 3 * c, 0, 0);
		gl.glVertex3d(l, c, c);
		gl.glVertex3d(l, d, 0);
		gl.glVertex3d(l, c, -c);
		gl.glVertex3d(l, 0, -d);
		gl.glVertex3d(l, -c, -c);
		gl.glVertex3d(l, -d, 0);
		gl.glVertex3d(l, -c, c);
		gl.glVertex3d(l, 0, d);
		gl.glVertex3d(l, c, c);
		gl.glEnd();
		
		// This polygon caps the cone's base so it is not open from behind.
		gl.glBegin(GL2.GL_POLYGON);
		gl.glColor3f(r, g, b);
		gl.glVertex3d(l, c, c);
		gl.glVertex3d(l, d, 0);
		gl.glVertex3d(l, c, -c);
		gl.glVertex3d(l, 0, -d);
		gl.glVertex3d(l, -c, -c);
		gl.glVertex3d(l, -d, 0);
		gl.glVertex3d(l, -c, c);
		gl.glVertex3d(l, 0, d);
		gl.glVertex3d(l, c, c);
		gl.glEnd();

	}
}
