package com.emc.elements;

import com.zenveza.geom.geom2D.Point2D;
import com.zenveza.geom.geom3D.BaseInformation;
import com.zenveza.geom.geom3D.Dimension3D;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.geom3D.Vector3D;
import com.zenveza.geom.shape.shape3D.shape3D.Shape3D;
import com.zenveza.vector.VectorUtility;
import com.zenveza.vector.matrix.MatrixPoint3D;
import com.britera.debug.jInit.MyJInit;
import com.britera.mystring.MyStringUtilities;

import java.awt.Dimension;
import java.util.Iterator;

// *********************************************************************
/**
 * Point sur une surface maillée plane.<p>
 *     
 * This class designate a series of point group with a 2D scan 
 * format. The first point is always the origin of the geometric
 * 3D base.     <p><p>
 *
 */
public class PlanSurfaceMesh extends Shape3D {
	// *****************************************************************
	// INTERNAL
	private Point3D[] 			tmpPts = null;
	private MatrixPoint3D		mat2D = null;				// Matrice 2D du plan

	// *****************************************************************
	// CONSTRUCTOR

	/**
	 * Constructeur d'un plan surface mesh.<p>
	 */
	public PlanSurfaceMesh(final Point2D dimension, final Point2D resolution) {
		// Default plane is XY at (0,0,0), so the mesh lies at z = 0.
		this(BaseInformation.SURFACE_TYPE.XY, new Point3D(), dimension, resolution);
	}

	/**
	 * Constructeur d'un plan surface mesh avec automatic determination
	 * of a 3D vectorial base system.<p> 
	 * 
	 * @param  type SURFACE_TYPE, type of the plan.
	 * @param  origin Point3D
	 * @param  dimension Point2D, width x height
	 * @param  resolution Point2D, stepX x stepY
	 * 
	 * @see com.zenveza.geom.geom3D.BaseInformation.SURFACE_TYPE
	 */
	public PlanSurfaceMesh(final BaseInformation.SURFACE_TYPE type, 
							final Point3D origin, 
							final Point2D dimension, 
							final Point2D resolution) {
		
		// The third vector is the plane normal. Any type other than XY, XZ or YZ passes a null
		// base.
		this( type==BaseInformation.SURFACE_TYPE.XY ? 
					new BaseInformation(origin, 
										new Vector3D(1,0,0), new Vector3D(0,1,0), new Vector3D(0,0,1)) :
					type==BaseInformation.SURFACE_TYPE.XZ ?
							new BaseInformation(origin, 
									new Vector3D(1,0,0), new Vector3D(0,0,1), new Vector3D(0,1,0))  :
					type==BaseInformation.SURFACE_TYPE.YZ ?
							new BaseInformation(origin, 
									new Vector3D(0,1,0), new Vector3D(0,0,1), new Vector3D(1,0,0))  :
					null,
					dimension,
					resolution);
	}
	
	/**
	 * Constructeur d'un plan surface mesh avec 
	 * detection automatique du plan.<p> 
	 * 
	 * @param a
	 * @param b
	 * @param c 
	 */
	public PlanSurfaceMesh(	final Point3D a, 
							final Point3D b, 
							final Point3D c,
							final Point2D dimension, 
							final Point2D resolution) {
		
		this( new BaseInformation(a, b, c), dimension, resolution );
	}
	
	/**
	 * Constructeur d'un plan surface mesh.<p>
	 *  
	 * @param base
	 * @param dimension
	 * @param resolution 
	 */
	public PlanSurfaceMesh(final BaseInformation base, 
							final Point2D dimension, 
							final Point2D resolution) {
		// The step is written into the passed base object itself, so the caller's base carries
		// this resolution afterwards.
		super(base);

		// Mise à jour du pas de discretisation
		base.setStep2D(resolution);
		
		// Creation de tous les points du plan de surface
		double vx[] = VectorUtility.getLinVector(0, dimension.X(), resolution.X());
		double vy[] = VectorUtility.getLinVector(0, dimension.Y(), resolution.Y());
		// A null vector from getLinVector is treated as an unusable dimension or resolution.
		if( vx == null || vy == null )
			throw new IllegalArgumentException("PlanSurfaceMesh : Please check your input argument.");
		
		Point3D pt = null;
		// Points are generated x-major: for each x, all y values. Each local (x, y, 0) is rotated
		// back into world axes and then shifted by the origin. The result of add is not checked,
		// so a point it refuses is dropped.
		for(int i=0; i<vx.length; i++ )
			for(int j=0; j<vy.length; j++ ) {
				pt = new Point3D(vx[i],vy[j],0);
				pt = getReper().moveBack(pt); 
				pt = pt.add( getOrigin());
				add( pt );
			}
	}
	
	/**
	 * Constructeur d'un plan surface mesh sous forme linéaire.<p>
	 *  
	 * @param list
	 */
	public PlanSurfaceMesh(final Point3D[] list) {
		// No base is given here. It is built by updateReper from the first non-colinear triplet,
		// and later points outside that plane are refused.
		for(int i=0; i<list.length; i++)
			add( list[i] );
	}
	
	// *****************************************************************
	// ACCESSOR
	@Override public BaseInformation getReper() {
		return (BaseInformation)super.getReper();
	}
	/**
	 * Needs an existing base, which a mesh built from a point list only gets after three
	 * non-colinear points.
	 */
	@Override public Point3D getOrigin() {
		return getReper().getOrigin();
	}

	
	/**
	 * Mise à jour du surface mesh avec un point.
	 * 
	 * Si le surface mesh est en train de se formé, 
	 * cette procedure detecte le point 3D permetant 
	 * d'ormer une triplette non colineaire.
	 * Une fois le 3ieme point atteint, le reper 
	 * 3D du surface mesh est créé.
	 * 
	 * Si un reper existe et que le point rajouté 
	 * n'est pas dans son plan, le point n'est pas retenu.
	 * La methode echou en retounant false.
	 * 
	 */
	@Override public boolean add( Point3D pt ) {
		// Si pas encore de repere, il est en cours d'edition
		if( reper == null ) {
			// If listPts refuses the point, the base and caches are left untouched.
			if( !listPts.add( pt ) ) return false;
		}
		else {
			// verification si le point appartien au plan formé par la triplet
			if( !reper.isIncludeInXYplan( pt ) ) {
				return false;
			}
			else {
				if( !listPts.add( pt ) ) return false;
			}
		}
		// Also clears the cached 2D matrix and 3D size.
		updateReper( pt );
		return true;
	}
	
	/**
	 * Renvois le type de plan 3D
	 * @return SURFACE_TYPE
	 */
	public BaseInformation.SURFACE_TYPE getType() {
		Dimension3D dim = getSize();
		// The thinnest extent is taken as the normal axis, and ties go to width, then height.
		// Example: a 10 x 5 x 0 box gives XY.
		double min = Math.min(Math.min(dim.getHeight(), dim.getWidth()),dim.getDeep());
		
		if( min==dim.getWidth() ) return BaseInformation.SURFACE_TYPE.YZ;
		if( min==dim.getHeight() ) return BaseInformation.SURFACE_TYPE.XZ;
		return BaseInformation.SURFACE_TYPE.XY;
	}
	
	/**
	 * Renvois la position sur la troisieme dimension orthogonale 
	 * au plan de surface.<p>
	 * 
	 * Ex. autre valeur : XY -> z, XZ -> y, YZ -> x 
	 */
	public double getNormalHeight() {
		switch( getType() ) {
			case XY :	return getSize().getzMin();
			case XZ :	return getSize().getyMin();
			case YZ :	return getSize().getxMin();
		}
		// getType only returns XY, XZ or YZ, so this line is never reached.
		return 0;
	}

	/**
	 * Renvoi la liste de tout les points de la surface mesh.
	 */
	public Point3D[] getListPts() {
		return listPts.toArray( new Point3D[0]);		
	}

	/**
	 * Renvois le pas d'échentillonage du plan 2D.<p>
	 */
	public Point2D getStep2D() {
		Point2D step = getReper().getStep2D();
		// A zero step becomes 1 so the divisions in getSizeMat and get2DPlan stay finite.
		double stepX = step.X==0 ? 1 : step.X;
		double stepY = step.Y==0 ? 1 : step.Y;
		return new Point2D(stepX, stepY);
	}
	
	/**
	 * Renvois la dimension du plan 2D.<p>
	 */
	public Point2D getSize2D() {
		return getReper().getSize2D();
	}

	/**
	 * Renvois la dimension de la matrice du 2D plan.<p>
	 */
	public Dimension getSizeMat() {
		if( mat2D==null ) {
			Point2D size = getSize2D();
			Point2D step = getStep2D();
			// Adding 1 counts both ends and adding 0.5 rounds. Example: size 10, step 1 gives 11
			// columns; step 3 gives 4.
			int nbX = (int)(size.X()/step.X() + 1.5);
			int nbY = (int)(size.Y()/step.Y() + 1.5);
			return new Dimension(nbX, nbY);
		}
		// Once built, the matrix's own size wins: columns follow X, rows follow Y.
		return new Dimension(mat2D.getCols(), mat2D.getRows());
	}
	
	/**
	 * Renvois la liste des positions X du 2D plan.<p>
	 */
	public double[] getXvector_plan2D() {
		Point2D size = getSize2D();
		// This uses the raw step, so a zero step reaches getLinVector unchanged.
		Point2D step = getReper().getStep2D();
		return VectorUtility.getLinVector(0, size.X(), step.X());
	}
	
	/**
	 * Renvois la liste des positions Y du 2D plan.<p>
	 */
	public double[] getYvector_plan2D() {
		Point2D size = getSize2D();
		Point2D step = getReper().getStep2D();
		return VectorUtility.getLinVector(0, size.Y(), step.Y());
	}
	
	/**
	 * Conversion du plan 3D en plan 2D.<p>
	 */
	public MatrixPoint3D get2DPlan() {
		try {
			if( mat2D==null ) {
				Dimension nbPts = getSizeMat();
				Point2D step = getStep2D();
				// Only a warning above 40000 cells; no limit is enforced.
				if(nbPts.width*nbPts.height>200*200) 
					System.out.println("Warning size of 2D matrice is big = " + nbPts.width + "x" + nbPts.height);

				// Rows are Y and columns are X, which is why setCell takes (y, x).
				mat2D = new MatrixPoint3D(nbPts.height, nbPts.width);	// matrice de point 3D
				
				Iterator<Point3D> iter = iterator();
				while( iter.hasNext() ) {
					Point3D pt = iter.next();
					Point2D pt2D = getReper().imageTo2Dplan(pt);
					// Points rounding to the same cell overwrite each other, and the later one
					// wins.
					int x = (int)Math.round(pt2D.X()/step.X());
					int y = (int)Math.round(pt2D.Y()/step.Y());
					
					mat2D.setCell(y,x,pt);	
				}
			}
		}
		catch(Exception e) {
			// After an error the partly filled matrix is dropped, so null is returned.
			System.out.println("!!! PlanSurfaceMesh:get2DPlan : error.\n"+e.toString());
			mat2D = null;
		}
		return mat2D;
	}	

	// *****************************************************************
	// METHODS

	/**
	 * Cloning a plan surface mesh.<p>
	 */
	@Override 
	public PlanSurfaceMesh clone() {
		PlanSurfaceMesh o = (PlanSurfaceMesh)super.clone();
		// The matrix cache is cleared so the copy rebuilds its own; the triplet state is copied.
		o.mat2D = null;
		o.tmpPts = tmpPts==null ? null : tmpPts.clone();			
						
		return o;
	}
	
	@Override public String toString() {
		String s = getType().toString() + "Plan - ";
		if( mat2D==null ) s += getNbPts() + "pts ";
		else s += "[" + mat2D.getCols() + "x" + mat2D.getRows() + "]pts ";
		s += "@" + MyStringUtilities.value2String( getNormalHeight() ) + "m";
		return s;
	}	
	// ------------------------------------------------------------------
	// MANAGEUR PTS TRIPLET DE DEFINITION DE PLAN
	// ------------------------------------------------------------------
	
	/**
	 * Mise à jour du reper du plan 3D pendant l'édition.<p>
	 * Si le plan est édité plus de 3 points sont détéctés dans la planiche
	 * 
	 */
	private void updateReper( Point3D pt ) {
		// Si au moins les 3 premier point existe
		if( getNbPts() >= 3 ) {
			// Once a base with an origin exists, each new point only extends it.
			if( getReper()!=null && getReper().getOrigin()!=null )
				getReper().update(pt);
			else {
				// tmpPts holds the first two points. v1 is their segment and v2 runs from the
				// second point to the new one.
				Vector3D v1 = new Vector3D(tmpPts[0],tmpPts[1]);
				Vector3D v2 = new Vector3D(tmpPts[1],pt);
				if( !v1.IsColinear_nearly(v2) ) {
					// creation du reper a partir de la triplette non colineaire
					reper = new BaseInformation(tmpPts[0], tmpPts[1], pt );
					tmpPts = null;
					// on remet à jour le reper
					Iterator<Point3D> iter = iterator();
					while( iter.hasNext() )
						getReper().update( iter.next() );
				}
				else if( v2.norme().floatValue() > v1.norme().floatValue() )
					tmpPts[1] = pt;
			}
		}
		else if( tmpPts==null ) {
			tmpPts = new Point3D[2];
			tmpPts[0] = pt;
		}
		else {
			tmpPts[1] = pt;
		}
		// Any accepted point invalidates both caches.
		mat2D = null;
		size3D = null;
	}

	// *****************************************************************
	// TEST
	
	/**
	 * Fonction main pour tester ponctuellement la methode
	 * 
	 * @param args
	 */	
    public static void main(String[] args) {
    	PlanSurfaceMesh plan = new PlanSurfaceMesh( new Point2D(10,5), new Point2D(1,1) );
    	// A 10 x 5 grid at step 1 should span x 0..10, y 0..5, z 0.
    	MyJInit.test( plan.getSize(), new Dimension3D(0,0,0,10,5,0));
    }
	
}
