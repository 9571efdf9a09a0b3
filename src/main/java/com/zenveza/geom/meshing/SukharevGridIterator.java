/*
 * Walks a matrix of points row by row over a sub-grid set by a depth. With inc = 2^deep, the walk
 * starts at (inc/2, inc/2) and steps inc/2, at least 1, along the columns and then the rows; deep
 * 0 visits every cell.
 */
package com.zenveza.geom.meshing;

import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.vector.matrix.MatrixPoint3DAbstract;

import java.util.Iterator;

public class SukharevGridIterator<P extends Point3D> implements Iterator<P>{

	private MatrixPoint3DAbstract<P> mat;
	private int r0, c0, dr, dc, r, c, inc;
	private boolean rFirst, stdPass, ks;
	
	public SukharevGridIterator(MatrixPoint3DAbstract<P> mat, int deep) {
		this.mat = mat;
		this.inc = (int) Math.pow(2 , deep);
		this.r0 = inc/2;
		this.c0 = inc/2;
		this.r = r0;
		this.c = c0;
		this.dr = Math.max(r0, 1);
		this.dc = Math.max(c0, 1);
		this.rFirst = true;
		this.stdPass = true;
	}
	
	
	@Override
	public boolean hasNext() {
		
		if(r < 0 || r >= mat.getRows() || c < 0 || c >= mat.getCols())
			return false;
		return true;
	}

	@Override
	public P next() {
		// When a column step leaves the matrix, the column resets to c0 and the row advances, and
		// hasNext fails once the row is out. Example: deep 2 on a 5x5 matrix visits (2,2), (2,4),
		// (4,2) and (4,4).
		P pt = mat.getCell(r, c);
		if(inc % 2 == 0) {
			if(rFirst) {
				c += dc;
				if(c < 0 || c >= mat.getCols()) {
					c = c0;
					r += dr;
				}
			}else {
				r += dr;
				if(r < 0 || r >= mat.getRows()) {
					r = r0;
					c += dc;
				}
			}
		}else {
			if(rFirst) {
				c += dc;
				if(c < 0 || c >= mat.getCols()) {
					c = c0;
					r += dr;
				}
			}else {
				r += dr;
				if(r < 0 || r >= mat.getRows()) {
					r = r0;
					c += dc;
				}
			}
		}
		return pt;
	}

	/**
	 * True while inc/2 > 0, that is, for a deep of 1 or more.
	 */
	public boolean nextPass() {
		if(inc/2 > 0) {
			return true;
		}
		return false;
	}
}
