/*
 * Triangulates Point3D values whose Z varies, with the same structure as the planar version. It
 * supplies 3D triangle and edge factories, a super triangle in the Z = 0 plane that grows as
 * larger coordinates arrive, and edge flips decided by a circumsphere test. Drawing drops Z and
 * renders each triangle as a Triangle2D. main seeds three points, and mouse presses add points
 * with a random Z or clear them.
 */
package com.zenveza.geom.meshing;

import com.valvaNex.MyWindows;
import com.zenveza.geom.geom2D.Point2D;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.geom3D.Vector3D;
import com.zenveza.geom.shape.TriangleList;
import com.zenveza.geom.shape.shape2D.Triangle2D;
import com.zenveza.geom.shape.shape3D.Edge3D;
import com.zenveza.geom.shape.shape3D.shape3D.Triangle3D;
import com.zenveza.number.MyDouble;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class DelaunayTriangulation2D5 extends DelaunayTriangulation<MyDouble, Point3D, Edge3D, Triangle3D, Vector3D>{

	/**
	 * Largest value reported by maxCoordinates; the super triangle's vertices sit 48 times this
	 * far out along X and Y.
	 */
	private double maxOfAnyCoordinate;

	public DelaunayTriangulation2D5() {
		super();
	}

	public DelaunayTriangulation2D5(List<Point3D> listPts) {
		super(listPts);
	}
	
	@Override
	public Triangle3D getTriangle(Point3D a, Point3D b, Point3D c) {
		return new Triangle3D(a, b, c);
	}

	@Override
	public Edge3D getEgde(Point3D p0, Point3D p1) {
		return new Edge3D(p0, p1);
	}
	
	@Override
	public void updateBoundingTriangle(Point3D pt) {
		double newMaxOfAnyCoordinate = Math.max(pt.maxCoordinates().doubleValue(), maxOfAnyCoordinate);
		
		// The moves change only X and Y, so the triangle stays in the Z = 0 plane. Example: a max
		// going from 100 to 150 gives d = 2400, and A moves from (0, 4800, 0) to (0, 7200, 0).
		if(newMaxOfAnyCoordinate > maxOfAnyCoordinate) {
			double d = (newMaxOfAnyCoordinate - maxOfAnyCoordinate)*16*3;
			maxOfAnyCoordinate = newMaxOfAnyCoordinate;
			superTriangle.getA().move(0, d, 0);
			superTriangle.getB().move(d, 0, 0);
			superTriangle.getC().move(-d, -d, 0);
		}
	}
	
	@Override
	protected void addSuperTriangle() {
		
		tList = new TriangleList<MyDouble, Point3D, Edge3D, Vector3D, Triangle3D>();
		
		// The vertices land at (0, 48m, 0), (48m, 0, 0) and (-48m, -48m, 0). With no points, all
		// three sit at the origin.
		maxOfAnyCoordinate = 0;
		for (Point3D pt : listPts) 
			maxOfAnyCoordinate = Math.max(pt.maxCoordinates().doubleValue(), maxOfAnyCoordinate);

		Point3D p0 = new Point3D(0, maxOfAnyCoordinate*16*3, 0);
		Point3D p1 = new Point3D(maxOfAnyCoordinate*16*3, 0, 0);
		Point3D p2 = new Point3D(-maxOfAnyCoordinate*16*3, -maxOfAnyCoordinate*16*3, 0);

		
		superTriangle = new Triangle3D(p0, p1, p2);
		
		tList.add(superTriangle);		
	}
	
	/**
	 * Same flip as the planar case, but the test is whether newPt lies inside the neighbour's
	 * circumsphere. Both triangles are replaced by two that share the line to newPt, then the two
	 * outer edges are checked in turn. This repeats until there is no neighbour or no violation.
	 */
	protected void legalizeEdge(Triangle3D triangle, Edge3D edge, Point3D newPt) {
		
		Triangle3D tNeighbour = tList.getNeighbors(triangle, edge);
		
		if(tNeighbour != null && tNeighbour.isPointInCircumsphere(newPt)) {

			// Both old triangles leave the list before the new pair is added, so the recursive
			// neighbour lookups do not find the replaced pair.
			tList.remove(triangle);
			tList.remove(tNeighbour);

			Point3D noneEdgePt = tNeighbour.getNoneEdgePt(edge);


			Triangle3D tFirst = new Triangle3D(noneEdgePt, edge.getP0(), newPt);
			Triangle3D tSecond = new Triangle3D(noneEdgePt, edge.getP1(), newPt);
			tList.add(tFirst);
			tList.add(tSecond);

			legalizeEdge(tFirst, new Edge3D(noneEdgePt, edge.getP0()), newPt);
			legalizeEdge(tSecond, new Edge3D(noneEdgePt, edge.getP1()), newPt);

		}
	}
	
	

	/**
	 * Projects each triangle onto XY by rebuilding it from the X and Y of its vertices, so Z never
	 * reaches the screen.
	 */
	private void draw(Graphics g) {
		Iterator<Triangle3D> it = iteratorTriangles();
		while(it.hasNext()) {
			Triangle3D t3D = it.next();
			Triangle2D t2D = new Triangle2D(new Point2D(t3D.getA().X(), t3D.getA().Y()), new Point2D(t3D.getB().X(), t3D.getB().Y()), new Point2D(t3D.getC().X(), t3D.getC().Y()));
			t2D.draw(g);
		}
	}
	
	public static void main(String... args) {
		

		List<Point3D> ptSet = new ArrayList<Point3D>();
		ptSet.add(new Point3D(250, 250, 100));
		ptSet.add(new Point3D(400, 150, -60));
		ptSet.add(new Point3D(450, 350, 300));

		DelaunayTriangulation2D5 dt = new DelaunayTriangulation2D5(ptSet);
		
		
		JPanel panel = new JPanel(new BorderLayout()) {
			@Override
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				
				for(Point3D pt : ptSet)
					g.drawOval((int)pt.X(), (int)pt.Y(), 5, 5);
				
				dt.draw(g);
			
			}
		};
		
		MyWindows win = new MyWindows("Delaunay", 800, 600);
		win.addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent e) {}
			@Override
			public void mousePressed(MouseEvent e) {
				
				// The right button clears the points and any other button adds one. Each change
				// runs on its own thread, and the repaint is posted to the event thread with
				// invokeLater.
				if(e.getButton() == MouseEvent.BUTTON3) {
					
					Thread t = new Thread() {
						@Override
						public void run() {
							dt.clearPts();
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									panel.repaint();
								}
							});
						}
					};
					t.start();
					
				}else {

					java.awt.Point pt = e.getPoint();
					if(pt != null) {
						Thread t = new Thread() {
							@Override
							public void run() {
								// The new point takes the press position shifted 10 left and 32
								// up, and a Z drawn uniformly from [-100, 100).
								Point3D pt3D = new Point3D(pt.x-10, pt.y-32, Math.random()*200 -100);
								dt.add(pt3D);
								SwingUtilities.invokeLater(new Runnable() {
									@Override
									public void run() {
										panel.repaint();
									}
								});
							}
						};
						t.start();
					}
				}
			}
			@Override
			public void mouseExited(MouseEvent e) {}
			@Override
			public void mouseEntered(MouseEvent e) {}
			@Override
			public void mouseClicked(MouseEvent e) {}
		});
		win.setContentPane(panel);
		win.display();
		
		
	}

}
