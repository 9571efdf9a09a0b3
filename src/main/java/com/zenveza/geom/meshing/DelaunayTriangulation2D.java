/*
 * Builds a planar Delaunay triangulation of Point2D values and shows it in a Swing window. It
 * extends the generic triangulation with 2D triangle and edge factories, a super triangle that
 * encloses all points and grows as larger points arrive, and a circumcircle-based edge flip. main
 * seeds three points, and mouse presses add or clear points.
 */
package com.zenveza.geom.meshing;

import com.valvaNex.MyWindows;
import com.zenveza.geom.geom2D.Point2D;
import com.zenveza.geom.geom2D.Vector2D;
import com.zenveza.geom.shape.TriangleList;
import com.zenveza.geom.shape.shape2D.Edge2D;
import com.zenveza.geom.shape.shape2D.Triangle2D;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class DelaunayTriangulation2D extends DelaunayTriangulation<Double, Point2D, Edge2D, Triangle2D, Vector2D>{

	/**
	 * Largest X or Y seen so far; the super triangle's vertices sit 48 times this far out, so
	 * growth is measured against it.
	 */
	private double maxOfAnyCoordinate;

	public DelaunayTriangulation2D() {
		super();
	}

	public DelaunayTriangulation2D(List<Point2D> listPts) {
		super(listPts);
	}
	
	@Override
	public Triangle2D getTriangle(Point2D a, Point2D b, Point2D c) {
		return new Triangle2D(a, b, c);
	}

	@Override
	public Edge2D getEgde(Point2D p0, Point2D p1) {
		return new Edge2D(p0, p1);
	}
	
	@Override
	public void updateBoundingTriangle(Point2D pt) {
		// Example: a stored max of 100 and a new point (150, 20) give 150, so d = 50*48 = 2400 and
		// A moves from (0, 4800) to (0, 7200), keeping every vertex at 48 times the new max. A
		// point no larger than the stored max leaves the triangle as it is.
		double newMaxOfAnyCoordinate = Math.max(Math.max(pt.X(), pt.Y()), maxOfAnyCoordinate);
		
		if(newMaxOfAnyCoordinate > maxOfAnyCoordinate) {
			double d = (newMaxOfAnyCoordinate - maxOfAnyCoordinate)*16*3;
			maxOfAnyCoordinate = newMaxOfAnyCoordinate;
			superTriangle.getA().move(0, d);
			superTriangle.getB().move(d, 0);
			superTriangle.getC().move(-d, -d);
		}
	}
	
	@Override
	protected void addSuperTriangle() {
		
		tList = new TriangleList<Double, Point2D, Edge2D, Vector2D, Triangle2D>();
		
		// The vertices land at (0, 48m), (48m, 0) and (-48m, -48m); the demo's m = 450 gives
		// 21600. With no points, m stays 0 and all three vertices sit at the origin.
		maxOfAnyCoordinate = 0;
		for (Point2D pt : listPts) 
			maxOfAnyCoordinate = Math.max(pt.maxCoordinates(), maxOfAnyCoordinate);

		Point2D p0 = new Point2D(0, maxOfAnyCoordinate*16*3);
		Point2D p1 = new Point2D(maxOfAnyCoordinate*16*3, 0);
		Point2D p2 = new Point2D(-maxOfAnyCoordinate*16*3, -maxOfAnyCoordinate*16*3);

		
		superTriangle = new Triangle2D(p0, p1, p2);
		
		tList.add(superTriangle);		
	}
	
	/**
	 * Flips edge when the triangle across it holds newPt in its circumcircle. Both triangles are
	 * replaced by two that meet on the line from that neighbour's other vertex to newPt, then the
	 * two outer edges are checked the same way. Recursion stops when there is no neighbour or no
	 * violation.
	 */
	protected void legalizeEdge(Triangle2D triangle, Edge2D edge, Point2D newPt) {
		
		Triangle2D tNeighbour = tList.getNeighbors(triangle, edge);
		
		if(tNeighbour != null && tNeighbour.isPointInCircumcircle(newPt)) {

			tList.remove(triangle);
			tList.remove(tNeighbour);

			Point2D noneEdgePt = tNeighbour.getNoneEdgePt(edge);


			Triangle2D tFirst = new Triangle2D(noneEdgePt, edge.getP0(), newPt);
			Triangle2D tSecond = new Triangle2D(noneEdgePt, edge.getP1(), newPt);
			tList.add(tFirst);
			tList.add(tSecond);

			legalizeEdge(tFirst, new Edge2D(noneEdgePt, edge.getP0()), newPt);
			legalizeEdge(tSecond, new Edge2D(noneEdgePt, edge.getP1()), newPt);

		}
	}
	
	

	private void draw(Graphics g) {
		Iterator<Triangle2D> it = iteratorTriangles();
		while(it.hasNext()) {
			it.next().draw(g);
		}
	}
	
	public static void main(String... args) {
		

		List<Point2D> ptSet = new ArrayList<Point2D>();
		ptSet.add(new Point2D(250, 250));
		ptSet.add(new Point2D(400, 150));
		ptSet.add(new Point2D(450, 350));

		DelaunayTriangulation2D dt = new DelaunayTriangulation2D(ptSet);
		
		
		JPanel panel = new JPanel(new BorderLayout()) {
			@Override
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				
				for(Point2D pt : ptSet)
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
				// runs on a new thread, and the repaint is posted back to the event thread.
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
								Point2D pt2D = new Point2D(pt.x-10, pt.y-32);
								dt.add(pt2D);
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
