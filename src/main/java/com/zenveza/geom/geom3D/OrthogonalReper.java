package com.zenveza.geom.geom3D;

import com.zenveza.geom.geom2D.Point2D;
import com.zenveza.number.MyDouble;
import com.zenveza.vector.matrix.MatrixF;
import com.britera.debug.jInit.MyJInit;

/**
 * Local frame made of an origin and axes vI, vJ, vK, mapping points between global and local
 * coordinates.
 */
public class OrthogonalReper implements Cloneable {

	private Point3D  origin;
	protected Vector3D vI, vJ, vK;


	/**
	 * Rebuilt on each call from the axes as they are at that moment. matrixInv is its inverse.
	 */
	private MatrixF matrix;
 private MatrixF matrixInv;


	public OrthogonalReper()
	{
		this(new Point3D(), new Vector3D(1.0,0.0,0.0), new Vector3D(0.0,1.0,0.0), new Vector3D(0.0,0.0,1.0));
	}

	public OrthogonalReper(Vector3D vi, Vector3D vj) {
		this(new Point3D(), vi, vj);
	}
	/**
	 * Used to create a local coordinate, origin is the position, The both vector are the direction and orientation of useful local plan.
	 * @param origin
	 * @param vi
	 * @param vj
	 */
	public OrthogonalReper(Point3D origin, Vector3D vi, Vector3D vj) {
		this.origin = new Point3D(origin);
		set(vi, vj, false);
	}

	/**
	 * The vectors are copied as given, without a colinearity check or normalization.
	 */
	protected OrthogonalReper(Point3D origin, Vector3D vI, Vector3D vJ, Vector3D vK) {
		this.origin=new Point3D(origin);
		this.vI = vI.clone();
		this.vJ =vJ.clone();
		this.vK=vK.clone();
	}
	/**
	 * create a local 3D coordinate repair depend on 3 array points.
	 * the returned reper is standardized (see the standardize() description)
	 * If the third Point 'c'is already know in 'z' plan or if a jouable 2D local repair is expected (see the standardize() description) then use the lower constructor
	 * @param a
	 * @param b
	 * @param c
	 */
	public OrthogonalReper(Point3D a, Point3D b, Point3D c) {
		this(a, b, c, true);
	}
	public OrthogonalReper(Point3D a, Point3D b, Point3D c, boolean standardize) {
		setOrigin(a);
		set(b, c, standardize);
	}

	public void move(Vector3D v) {
		getOrigin().move(v);
	}

	public void move(Point3D pt) {
		getOrigin().addOffset(pt);
	}

	private void set(Point3D pti, Point3D ptj, boolean standardize) {
		set(new Vector3D(getOrigin(), pti), new Vector3D(getOrigin(), ptj), standardize);
	}

	private void set(Vector3D vi, Vector3D vj, boolean standardize) {
			// Colinear inputs would make vK the null vector and leave no plane to define.
			if(vi.IsColinear(vj))
				throw new java.lang.IllegalArgumentException("OrthogonalReper: both input vector must be not colinear to defined an orthogonal coordinate system.");

			this.vI = vi;
			this.vJ = vj;

			// Example from main: vi=(3,-3,0) and vj=(4,4,0) give vK=(0,0,24) and then
			// vJ=(72,72,0). vJ is recomputed orthogonal to vI on the side of the input vj, so vI,
			// vJ, vK is right-handed.
			this.vK= vI.prodVector(vJ);
			this.vJ = vK.prodVector(vI);

			// Normalize only after the cross products, whose lengths are products of the input
			// lengths.
			this.vI = vI.normalize();
			this.vJ = vJ.normalize();
			this.vK = vK.normalize();

			if(standardize) standardize();
	}

	/**
	 *
	 *  ajust vI, vJ, vK
	 *  for that:
	 * 		the 'vK' vector must be positive colinear to the 'Z' axis;
	 * 		then this vJ vector position must be nearly the more'Y' vector as possible;
	 * 		after this the vI vector is directly define by vJ and vK;
	 *
	 *  this fixe the potential indeterminate due to the 'vJ' orientation...
	 */
	public void standardize() {

		// Flip vK to point toward +Z. Swapping vI and vJ keeps vI × vJ = vK, since vJ × vI = -vK.
		if(vK.prodScalar(new Vector3D(0.0, 0.0, 1.0)).doubleValue() <0){//then vK is not already positively colinear to 'Z' axis...
			vK = vK.mult(-1.0);
			Vector3D v = this.vI; this.vI=this.vJ; this.vJ=v;
		}

		// Quarter turn about vK: vI' = vJ and vJ' = -vI still give vI' × vJ' = vK.
		if(vI.getX().getAbs() < vI.getY().getAbs()) {//the vJ vector is far to be the most 'Y' position (whithout change the vK orientation...)
			final Vector3D v = this.vI;	this.vI=this.vJ; this.vJ = v.mult(-1.d);
		}

		// Negating both vI and vJ is a half turn about vK, so vK is unchanged and vI.X ends up ≥
		// 0.
		if(vI.X() < 0) {// the both vI and vJ direction are changed ar one time
			this.vI = this.vI.mult(-1.d);
			this.vJ = this.vJ.mult(-1.d);
		}
	}

	/**
	 * Returns the stored point itself, so changes made through it move this frame.
	 */
	public Point3D getOrigin() {
		return origin;
	}

	public void setOrigin(Point3D pt) {
		this.origin = new Point3D(pt);
	}

	public Vector3D getIvector() {
		return vI;
	}
	public Vector3D getJvector() {
		return vJ;
	}

	public Vector3D getKvector() {
		return vK;
	}

	public Vector3D getvI() {
		return vI;
	}
	public void setvI(Vector3D v) {
		vI = v;
	}

	/**
	 * Replaces vI only by a vector colinear with it, including the opposite direction. After that,
	 * vI need not be unit length.
	 */
	public boolean updateMinIvector(Point3D pt) {
		final Vector3D v = new Vector3D(getOrigin(), pt);
		if( vI.IsColinear(v) && v.norme().isLower(vI.norme())) {
			vI = v;
			return true;
		}
		return false;
	}

	public boolean updateMaxIvector(Point3D pt) {
		final Vector3D v = new Vector3D(getOrigin(), pt);
		if( vI.IsColinear(v) && v.norme().isGreater(vI.norme())) {
			vI = v;
			return true;
		}
		return false;
	}

	public boolean updateMinJvector(Point3D pt) {
		final Vector3D v = new Vector3D(getOrigin(), pt);
		if( vJ.IsColinear(v) && v.norme().isLower(vJ.norme())) {
			vJ = v;
			return true;
		}
		return false;
	}


	public boolean updateMaxJvector(Point3D pt) {
		final Vector3D v = new Vector3D(getOrigin(), pt);
		return updateMaxJvector(v);
	}

	/**
	 * @param v a vector defined with the same origin than local oriantation coordinate.
	 *
	 *  Remenber that if the Max is not colinear to defined plan and not orthogonal than the local and stabilise x oriantation coord will be falsed!
	 * @return true if vJ was replaced by v
	 */
	public boolean updateMaxJvector(Vector3D v) {
		if( vJ.IsColinear(v) && v.norme().isGreater(vJ.norme())) {
			vJ = v;
				return true;
		}
		return false;
	}

	public Vector3D getvJ() {
		return vJ;
	}
	public void setvJ(Vector3D vJ) {
		this.vJ = vJ;
	}
	public Vector3D getvK() {
		return vK;
	}
	public void setvK(Vector3D vK) {
		this.vK = vK;
	}

	//-----------------hyperTransformation------------------

	public void translate(Vector3D pt) {
		translate(new Point3D().add(pt));
	}
	public void translate(Point3D pt){
		// pt is projected on the axes as a vector from the global origin, and that result is added
		// to the origin.
		Point3D newPt = moveIn(pt);
		move(newPt);
	}
	public void rotate(PolarVector3D polarVector, double angle) {
		Vector3D vect=new Vector3D(polarVector);
		rotate(vect, angle);
	}
	public void rotate(Vector3D vect, double angle) {
		throw new IllegalArgumentException();
	}

	/**
	 * Only the axes turn about the global X axis. The origin stays where it is.
	 */
	public void rotateX(double angle) {
		vI.rotateX(angle);
		vJ.rotateX(angle);
		vK.rotateX(angle);
	}
	public void rotateY(double angle) {
		vI.rotateY(angle);
		vJ.rotateY(angle);
		vK.rotateY(angle);
	}
	public void rotateZ(double angle) {
	  vI.rotateZ(angle);
	  vJ.rotateZ(angle);
	  vK.rotateZ(angle);
	}


	//---------projection to the local 2D plan----

	public boolean isIncludeInXYplan(Point3D pt) {
		final Vector3D v = new Vector3D(getOrigin(), pt);
		// Exact: the offset must have a zero component along vK.
		return v.prodScalar(vK).IsNull();
	}

	public Point2D imageTo2Dplan(Point3D pt, double tolerance) {
		final Vector3D v = new Vector3D(getOrigin(), pt);
		// Distance to the local plane along the unit vK. Beyond tolerance the result is null,
		// which callers must check.
		final double z = v.prodScalar(vK).getAbs();
		if( z < tolerance)
			return new Point2D( v.prodScalar(vI).doubleValue() ,  v.prodScalar(vJ).doubleValue()
							);
		else return null;
	}


	//----imageFrom2D or 3D to 3D------coordinate----- 3Dmapping-----
		public Point3D imageTo3Dplan(Point2D pt) {
			// A 2D point is placed at local z = 0.
			return imageTo3Dplan(new Point3D(pt.X, pt.Y, 0.0));
		}
		public Point3D imageTo3Dplan(Point3D pt) {
			// Local coordinates back to global. Example from main: local (4,5,1) gives 4vI+5vJ+vK
			// = (6.364, 0.707, 1), plus origin (4,5,1) = (10.364, 5.707, 2).
			return moveBack(pt).add(getOrigin());
		}
	public Point3D imageFrom (Point3D pt){
		// Example from main: (1,0,0) has offset (-3,-5,-1) and maps to (1.414, -5.657, -1).
		return moveIn(new  Vector3D(getOrigin(), pt));
	}
	//-----move befor and after the local 2D Or 3D


	public Point3D moveIn(Point3D pt) {
		 // pt is taken as a vector from the global origin, so no translation by the frame origin
		 // is applied.
		 return moveIn(new Vector3D(new Point3D(), pt));
	}
	public Point3D moveIn(Vector3D v) {
		return new Point3D(v.prodScalar(vI), v.prodScalar(vJ), v.prodScalar(vK));
	}


	public MatrixF getMatrix() {
		  {
			    // Row i holds axis i, so this matrix maps global offsets to local coordinates.
			    matrix=new MatrixF(3, 3);
			   matrix.set(0, 0, vI.X()) ; matrix.set(0, 1, vI.Y());matrix.set(0, 2, vI.Z());
			    matrix.set(1, 0, vJ.X()) ; matrix.set(1, 1, vJ.Y());matrix.set(1, 2, vJ.Z());
			    matrix.set(2, 0, vK.X()) ; matrix.set(2, 1, vK.Y());matrix.set(2, 2, vK.Z());
			  }
		  return matrix;
	   }

	private MatrixF getMatrixInv() {
	  {
		  matrixInv=getMatrix().getInverse();
	  }
	  return matrixInv;
	}


	public Point3D moveBack(Point3D pt) {
		return moveBack(new Vector3D(pt.X(), pt.Y(), pt.Z()));
	}

	public Point3D moveBack(Vector3D v) {

		// Uses the inverse matrix. For orthonormal axes this equals x·vI + y·vJ + z·vK.
		final MatrixF mi=getMatrixInv();

		return new Point3D(
				v.X() * mi.get(0, 0) + v.Y() * mi.get(0, 1) + v.Z() * mi.get(0, 2),
				v.X() * mi.get(1, 0) + v.Y() * mi.get(1, 1) + v.Z() * mi.get(1, 2),
				v.X() * mi.get(2, 0) + v.Y() * mi.get(2, 1) + v.Z() * mi.get(2, 2));
	}

	@Override public String toString() {
		return new StringBuilder("{O= ").append(getOrigin()).append("\n")
				.append("I= ").append(vI).append("\n")
				.append("J= ").append(vJ).append("\n")
				.append("K= ").append(vK).append("}").toString();
	}

	@Override
	public OrthogonalReper clone() {
		OrthogonalReper o=null;
		try {
			o = (OrthogonalReper) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		// The origin and axes are copied, so changing the clone's vectors leaves this frame
		// unchanged.
		o.origin=this.origin.clone();
		o.vI = this.vI.clone();
		o.vJ = this.vJ.clone();
		o.vK = this.vK.clone();
		return o;
	}

////----------(unit test)-------------

	public static void main(String[] args) {

		final Point3D o = new Point3D(4.0,5.0,1.0);
		final OrthogonalReper reper = new OrthogonalReper(o, new Point3D(7.0,2.0,1.0), new Point3D(8.0,9.0,1.0));

		Point2D pt = reper.imageTo2Dplan(o, 1e-3);
		MyJInit.test(pt, new Point2D(0.0, 0.0));

		Point3D pt3d = reper.imageTo3Dplan(new Point2D(0.0, 0.0));
		MyJInit.test(pt3d, o);

		pt3d = reper.moveBack(o).add(o);
		MyJInit.test(pt3d, new Point3D(10.363960921764374,5.70710676908493, 2.0));

		pt3d = reper.imageTo3Dplan(o);
		MyJInit.test(pt3d, new Point3D(10.363960921764374,5.70710676908493, 2.0));

		pt3d = reper.imageFrom(new Point3D(1.0, 0.0, 0.0));
		 MyJInit.test(pt3d, new Point3D(1.414213562373095, -5.656854249492381, -1.0));

		 pt3d = reper.imageFrom(o);
		 MyJInit.test(pt3d, new Point3D(0.0, 0.0, 0.0));

	}
}
