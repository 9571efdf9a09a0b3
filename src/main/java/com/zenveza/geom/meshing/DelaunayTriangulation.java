package com.zenveza.geom.meshing;

import com.zenveza.geom.NumericVector;
import com.zenveza.geom.Point;
import com.zenveza.geom.Ray;
import com.zenveza.geom.shape.Edge;
import com.zenveza.geom.shape.Triangle;
import com.zenveza.geom.shape.TriangleList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Maths:
 * <br>-Abtract class providing a Delaunay Triangulation.
 * <br>-The Delaunay triangulation of a set of points is a triangulation such that the circumcircle of each triangle contains no vertex of any other triangle
 * <br>-Either computes the triangulation at demand or (if already done) updates it while adding a new point in an optimised insertion.
 *
 * @param <N> : Number
 * @param <P> : Point
 * @param <E> : Edge
 * @param <T> : Triangle
 * @param <V> : Vector
 */

public abstract strictfp class DelaunayTriangulation<
	N extends Number,
	P extends Point<N, P, V>,
	E extends Edge<N, P, V>,
		T extends Triangle<N, P, V, E, ? extends Ray<N, P, V>>,
	V extends NumericVector<N, V>> {

	/**
	 * Insertion order matters, because triangulate inserts points in list order.
	 */
	protected List<P>										listPts;// List of all the points :: Initialized upon
																	// construction
	protected TriangleList<N, P, E, V, T>	tList;	// The list of the triangles :: Computed at demand
	/**
	 * Set by addSuperTriangle. Triangles that touch any of its vertices are left out of iteration.
	 */
	protected T														superTriangle;

	// iterates over the triangles that share no vertex with the super triangle
	private strictfp class IteratorTriangle implements Iterator<T> {

		Iterator<T>	it;
		T						next;

		public IteratorTriangle() {
			// With no triangulation, next stays null, so hasNext reports false from the start.
			if (tList == null) next = null;
			else {
				it = tList.iterator();
				next = getNext();
			}
		}

		@Override
		public boolean hasNext() {
			if (next != null) return true;
			return false;
		}

		@Override
		public T next() {
			T ans = next;
			next = getNext();
			return ans;
		}

		/**
		 * Skips triangles that touch the super triangle by recursing once per skipped triangle.
		 */
		private T getNext() {
			if (it.hasNext()) {
				T t = it.next();
				if (t.hasPoint(superTriangle.getA()) || t.hasPoint(superTriangle.getB()) || t.hasPoint(superTriangle.getC())) {
					return getNext();
				}
				return t;
			} else return null;
		}

	}

	public DelaunayTriangulation() {
		this(new ArrayList<P>());
	}

	public DelaunayTriangulation(List<P> listPts) {
		this.listPts = listPts;
		tList = null;
	}

	public abstract T getTriangle(P a, P b, P c);

	public abstract E getEgde(P a, P b);

	public abstract void updateBoundingTriangle(P pt);

	protected abstract void addSuperTriangle();

	protected abstract void legalizeEdge(T triangle, E edge, P pt);

	public int ptsCount() {
		return listPts.size();
	}

	/**
	 * add a new point
	 * 
	 * @param pt : the new point
	 */
	public void add(P pt) {
		// Before a triangulation exists, points are only collected; it is built once a third point
		// arrives.
		if (tList == null) {
			listPts.add(pt);
			if (listPts.size() > 2) {
				triangulate();
			}

		} else {
			// The bounding triangle is updated before the point is inserted, so the point can be
			// placed in the current triangles.
			updateBoundingTriangle(pt);
			listPts.add(pt);
			processPt(pt);
		}
	}

	/**
	 * clear the points of the shape and the list of triangles
	 */
	protected void clearPts() {
		listPts.clear();
		tList = null;
	}

	/**
	 * initiate the triangulation if needed (done at demand) and return an
	 * iterator over its triangles, leaving out those touching the super triangle
	 */
	public Iterator<T> iteratorTriangles() {
		// The triangulation is built on demand. With fewer than three points, tList stays null and
		// the iterator is empty.
		if (tList == null) {
			triangulate();
		}
		return new IteratorTriangle();
	}

	/**
	 * does a random shuffle of the points
	 */
	public void shuffle() {
		Collections.shuffle(listPts);
	}

	/**
	 * reorder the points using the permutation indexes: the i-th point becomes
	 * the point previously at index permutation[i]
	 * @param permutation : indexes into the current list of points
	 */
	public void shuffle(int[] permutation) {
		// The new list's size is permutation.length. Repeated indexes duplicate points and absent
		// ones drop them. tList is kept as it is.
		List<P> temp = new ArrayList<>();
		for (int i = 0; i < permutation.length; i++) {
			temp.add(listPts.get(permutation[i]));
		}
		listPts = temp;
	}

	/**
	 * get neighbors of a point
	 */
	public Set<P> getNeighbors(P pt) {
		// Needs a built triangulation; tList is null until three points have been added or the
		// triangulation has been requested.
		return tList.getNeighbors(pt);
	}

	/**
	 * computes the triangulation from scratch: adds the super triangle, then
	 * inserts every point of the list in order
	 */
	private void triangulate() {
		if (listPts == null || listPts.size() < 3) {
			tList = null;
			return;
		} else {
			// The super triangle must come first so every point falls inside or on an existing
			// triangle.
			addSuperTriangle();
			for (int i = 0; i < listPts.size(); i++) {
				processPt(listPts.get(i));
			}
		}
	}

	/**
	 * Insertion of a new point into the triangulation
	 * <br>rules:
	 * <br>-if the point is contained in an existing triangle, that triangle is
	 * replaced by three triangles joining its vertices to the point
	 * <br>-otherwise the two triangles sharing the nearest edge are replaced by
	 * four triangles joining their vertices to the point
	 * <br>the outer edge of each new triangle is then legalized
	 * 
	 * @param pt
	 */
	private void processPt(P pt) {
		T triangle = tList.findContainingTriangle(pt);

		// When no triangle contains the point, the two triangles across its nearest edge are split
		// into four.
		if (triangle == null) {
			E edge = tList.getNearestEdge(pt);
			// the 2 triangles sharing the nearest edge:
			T tFirst = tList.findOneTriangleSharing(edge);
			T tSecond = tList.getNeighbors(tFirst, edge);

			tList.remove(tFirst);
			tList.remove(tSecond);

			// Vertices opposite the shared edge, read from the removed triangles.
			P firstNoneEdgePt = tFirst.getNoneEdgePt(edge);
			P secondNoneEdgePt = tSecond.getNoneEdgePt(edge);

			// Building the new triangles around the point:
			T t1 = getTriangle(edge.getP0(), firstNoneEdgePt, pt);
			T t2 = getTriangle(edge.getP1(), firstNoneEdgePt, pt);
			T t3 = getTriangle(edge.getP0(), secondNoneEdgePt, pt);
			T t4 = getTriangle(edge.getP1(), secondNoneEdgePt, pt);

			tList.add(t1);
			tList.add(t2);
			tList.add(t3);
			tList.add(t4);

			// Only edges opposite pt are legalized; the new edges all end at pt.
			legalizeEdge(t1, getEgde(edge.getP0(), firstNoneEdgePt), pt);
			legalizeEdge(t2, getEgde(edge.getP1(), firstNoneEdgePt), pt);
			legalizeEdge(t3, getEgde(edge.getP0(), secondNoneEdgePt), pt);
			legalizeEdge(t4, getEgde(edge.getP1(), secondNoneEdgePt), pt);

		} else {
			tList.remove(triangle);

			P a = triangle.getA();
			P b = triangle.getB();
			P c = triangle.getC();

			// Building the new triangles around the point:
			T t1 = getTriangle(a, b, pt);
			T t2 = getTriangle(b, c, pt);
			T t3 = getTriangle(c, a, pt);

			tList.add(t1);
			tList.add(t2);
			tList.add(t3);

			// Each new triangle has its outer edge, taken from the old triangle, checked and
			// flipped if needed.
			legalizeEdge(t1, getEgde(a, b), pt);
			legalizeEdge(t2, getEgde(b, c), pt);
			legalizeEdge(t3, getEgde(c, a), pt);
		}
	}

}
