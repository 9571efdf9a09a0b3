package com.zenveza.geom.shape;

import com.zenveza.geom.NumericVector;
import com.zenveza.geom.Point;
import com.zenveza.geom.Ray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Dynamic list of Triangles for simulating a Mesh
 *
 * @param <V> dimension of the points
 */
public class TriangleList<N extends Number, P extends Point<N,P,V>, E extends Edge<N,P,V>, 
V extends NumericVector<N, V>, T extends Triangle<N, P, V, E, ? extends Ray<N, P, V>>>{

	private List<T> list;
	/**
	 * Index from each vertex to the triangles using it; add and remove keep it in step with list.
	 */
	private Map<P, List<T>> listPts;

	public TriangleList(){
		this.list = new ArrayList<>();
		this.listPts = new HashMap<>();
	}

	/**
	 * Add a new triangle to the Mesh and register it for each of its points
	 * @param triangle
	 */
	public void add(T triangle){

		// ArrayList.add always returns true, so a triangle added twice is stored twice in list and
		// in each vertex's entry.
		if(list.add(triangle)){
			// Child points are auto-add
			_getTriangleList(triangle.getA()).add(triangle);
			_getTriangleList(triangle.getB()).add(triangle);
			_getTriangleList(triangle.getC()).add(triangle);
		}
	}

	// Return the list if exist or create a new one and return it
	private List<T> _getTriangleList(P pt){
		List<T> listTriangles = listPts.get(pt);
		if(listTriangles == null){
			listTriangles = new ArrayList<T>();
			listPts.put(pt, listTriangles);
		}
		return listTriangles;
	}

	/**
	 * List of Triangles shared that point
	 * 
	 * @param pt
	 * @return the triangles using the point, or null if none was registered
	 */
	public List<T> getTriangleList(P pt){
		// Returns null for an unregistered point, whereas getNeighbors(P) returns an empty set.
		return listPts.get(pt);
	}

	/**
	 * Remove a Triangle from the Mesh and from the triangle lists of its points
	 * @param triangle
	 */
	public void remove(T triangle){
		list.remove(triangle);
		// Each vertex must already have an entry, or this throws NullPointerException. Only the
		// first occurrence is removed from each list.
		listPts.get(triangle.getA()).remove(triangle);
		listPts.get(triangle.getB()).remove(triangle);
		listPts.get(triangle.getC()).remove(triangle);
	}

	public List<T> getTriangles(){
		listPts.values();
		return list;
	}

	public Iterator<T> iterator(){
		return list.iterator();
	}

	/**
	 * Linear scan that returns the first match, so a point on a shared wall belongs to whichever
	 * triangle was added first.
	 */
	public T findContainingTriangle(P pt){
		for(T t : list){
			if(t.contains(pt))
				return t;
		}
		return null;
	}

	/**
	 * Return the {@link Triangle} sharing the specific edge, other than the given triangle
	 * 
	 * @param triangle
	 * @param edge
	 * @return the neighbouring triangle, or null if none
	 */
	public T getNeighbors(T triangle, E edge){
		// Returns the first other triangle found. The edge is matched by vertex identity, as in
		// hasEdge.
		for(T t : list){
			if(!t.equals(triangle) && t.hasEdge(edge))
				return t;
		}

		return null;
	}


	public Set<P> getNeighbors(P pt){
		List<T> lt = listPts.get(pt);
		if(lt != null){
			Set<P> ans = new HashSet<>(lt.size());
			for(T t : lt){
				// Vertices are skipped by reference only, so a vertex equal to pt but distinct
				// from it is still included.
				if(t.getA() != pt)	ans.add(t.getA());
				if(t.getB() != pt)	ans.add(t.getB());
				if(t.getC() != pt)	ans.add(t.getC());
			}
			return ans;
		}
		else
			return new HashSet<>(0);

	}

	/**
	 * Find first Triangle encountered sharing at least one edge
	 * 
	 * @param edge 
	 * @return		the triangle
	 */
	public T findOneTriangleSharing(E edge){
		for(T t : list){
			if(t.hasEdge(edge))
				return t;
		}
		return null;
	}

	/**
	 * Scan the mesh and return the closest edge from the Point
	 * 
	 * @param pt
	 * @return the closest edge
	 */
	public E getNearestEdge(P pt){
		// An empty mesh makes the [0] lookup below throw ArrayIndexOutOfBoundsException.
		EdgeDistance<E,P> edgeDistancePacks[] = new EdgeDistance[list.size()];

		int i=0;
		for(T triangle : list)
			edgeDistancePacks[i++] = triangle.getNearestEdge(pt);

		// The object sort is stable, so on equal distances the earlier triangle's edge wins.
		Arrays.sort(edgeDistancePacks);
		// Return the closest one
		return edgeDistancePacks[0].edge;
	}

	/**
	 * Search and remove all triangles using the unwanted vertex.
	 */
	public void removeTrianglesUsing(P pt){
		List<T> trianglesToBeRemoved = new ArrayList<>();

		for(T triangle : list){
			if(triangle.hasPoint(pt))
				trianglesToBeRemoved.add(triangle);
		}

		// Remove each of this triangles from the mesh
		list.removeAll(trianglesToBeRemoved);
		for(T triangle : trianglesToBeRemoved){
			listPts.get(triangle.getA()).remove(triangle);
			listPts.get(triangle.getB()).remove(triangle);
			listPts.get(triangle.getC()).remove(triangle);
		}
	}

	@Override
	public String toString()
	{
		String s = "";
		for(T t : list){
			s += "\n"+t.toString();
		}
		return "["+list.size()+" triangles:"+s+"]";
	}
}
