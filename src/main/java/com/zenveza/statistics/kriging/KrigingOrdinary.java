package com.zenveza.statistics.kriging;

import com.emc.field.data.FieldPoint;
import com.zenveza.curve.data.XYCurveComplex;
import com.zenveza.curve.data.XYCurveDouble;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.geom3D.Vector3D;
import com.zenveza.number.Complex;
import com.zenveza.statistics.Probability;
import com.zenveza.statistics.variogram.Variogram;
import com.zenveza.statistics.variogram.model.Factory;
import com.zenveza.statistics.variogram.model.VarioSpherical;
import com.zenveza.statistics.variogram.model.VariogramModel;
import com.zenveza.vector.VectorD;
import com.zenveza.vector.VectorUtility;
import com.zenveza.vector.matrix.MatrixD;
import com.britera.debug.MyDebug;
import com.britera.debug.jInit.MyJInit;

import java.util.ArrayList;

//TODO: Kriging with an intrinsic drift
public class KrigingOrdinary extends Kriging
{
	/**
	 * Package-private, so instances come from Kriging.getInstance or from inside this package.
	 */
	KrigingOrdinary (){}

	private FieldPoint[] ptsIn = new FieldPoint[0];
	private double hRes;
	private Variogram vario;
	private VariogramModel model;
	
	/**
	 * Cached inverse of Ko. It depends on both the points and the model, so changing either sets
	 * it back to null.
	 */
	private MatrixD koinv = null;
	
//PRESENTATION
	@Override
	public String toString ()
	{
		if (model == null)
			return "Ordinary Kriging";
		return "OK["+ model.toString ()+"]";
	}	
	
//SET
	public void setInput (ArrayList<FieldPoint> ptsIn, VariogramModel model)
	{
		// Unlike setInputPoint, there is no identity check, and the given model always replaces
		// any fitted one.
		this._setInputPoint (ptsIn.toArray (new FieldPoint[0]));
		this.setVariogramModel (model);
	}
		
	public void setInput (FieldPoint[] ptsIn, VariogramModel model)
	{
		this._setInputPoint (ptsIn);
		this.setVariogramModel (model);
	}
		
	public void setInputPoint (ArrayList<FieldPoint> ptsIn)
	{
		this.setInputPoint (ptsIn.toArray (new FieldPoint[0]));
	}		
		/**
		 * If the points are the same objects in the same order, nothing changes: the model and
		 * cached inverse are kept. Otherwise the variogram is rebuilt, and a model fitted by
		 * Factory replaces any model set before.
		 */
		public void setInputPoint (FieldPoint[] ptsIn)
		{
			if (this.checkIfSameData (ptsIn) == false)
			{
				this._setInputPoint (ptsIn);
				this.setVariogramModel (Factory.getModel (vario));
			}
		}
		
		public void setVariogramModel (VariogramModel model)
		{
			this.model = model;
		//la matrice inverse depend des points et du modele :
			this.koinv = null;
		}
		public VariogramModel getVariogramModel ()
		{
			return this.model;
		}

		/**
		 * hRes is half the smallest distance between two non-null points. For (0,1,0), (0,0,0) and
		 * (3,0,0) the distances are 1, 3 and about 3.16, so hRes = 0.5. With fewer than two
		 * non-null points it stays at Double.MAX_VALUE / 2. Coincident points give 0.
		 */
		private void _setInputPoint (FieldPoint[] ptsIn)
		{
			this.ptsIn = ptsIn;

		//on defini une resolution pour les calculs :
			//TODO: \u00E0 v\u00E9rifier, la valeur est sup\u00E9rieur de beaucoup \u00E0 un \u00E9cart possible
			this.hRes = Double.MAX_VALUE;
			for (int i = 0; i < ptsIn.length; i++)
			{
				FieldPoint xi = ptsIn[i];
				if (xi != null)
					for (int j = i + 1; j < ptsIn.length; j++)
					{
						FieldPoint xj = ptsIn[j];
						if (xj != null)
							this.hRes = Math.min (hRes, new Vector3D (xi, xj).norme ().doubleValue ());
					}
			}
			this.hRes /= 2.0;
			this.vario = new Variogram (this.ptsIn, this.hRes);
			
			this.s2 = Double.NaN;
		}
		
//GET
		public int size ()
		{
			return this.ptsIn.length;
		}
	
	/**
	 * Needs at least one point, because the sum starts from ptsIn[0]. Only weights 0..n-1 are
	 * used; entry n of landa is the Lagrange multiplier.
	 */
	public FieldPoint getEstimation (Point3D ptv)
	{
	//Zv* = sum (li*Zi) :
		int n = this.size ();
		VectorD landa = this.getLanda (ptv);
		ArrayList<Complex> zv = VectorUtility.mult (ptsIn[0].getValues (), landa.get (0));
		for (int i = 1; i < n; i++)
			zv = VectorUtility.add (zv, VectorUtility.mult (ptsIn[i].getValues (), landa.get (i)));
			
		return new FieldPoint (ptv, zv);
	}

/*Ko :
	-Kij = var (Zi-Zj) (var estiméé à partir du nuage de points)
   La matrice Ko ET Ko' doit être inversible
*/
	private MatrixD getKo ()
	{
		int n = this.size ();
		// Ko is (n+1)x(n+1). The variogram between each pair fills the matrix, the diagonal is 0
		// because gamma(0) = 0, and a border of 1s with a 0 corner forces the weights to sum to 1.
		// For example, 3 points give a 4x4 matrix.
		MatrixD ko = new MatrixD (n+1, n+1);
		for (int r = 0; r < n; r++)
		{
			ko.set (r, r, 0);
		//ligne et colonne n (constante de Lagrange) :
			ko.set (r, n, 1);
			ko.set (n, r, 1);
			// Only the upper triangle is computed, then mirrored, so each pair is evaluated once.
			for (int c = r+1; c < n; c++)
			{
				double h = new Vector3D (this.ptsIn[r], this.ptsIn[c]).norme ().doubleValue ();
				double val = this.getVariogram (h);
					ko.set (r, c, val);
					ko.set (c, r, val);
			}
		}
		ko.set (n, n, 0);

		return ko;
	}

		public Variogram getVariogram ()
		{
			return this.vario;

		}
		private double getVariogram (double h)
		{
			return this.getVariogram_fromModel (h);
		}
		private double getVariogram_fromModel (double h)
		{
			return this.model.eval (h);
		}

/*Co :
	-Koi = var (Z-Zi) (var estiméé à partir du nuage de points)
   La matrice Ko ET Ko' doit être inversible
*/
	private VectorD getCo (Point3D ptv)
	{
		int n = this.size ();
		VectorD co = new VectorD (n+1);
		for (int i = 0; i < n; i++)
		{
	//on prend la distance entre le point connu et celui a estimer :
			double h = new Vector3D (this.ptsIn[i], ptv).norme ().doubleValue ();
			double val = this.model.eval (h);
			co.set (i, val);
		}
	//co(n) = la constante de lagrange (valeur 1) :
		co.set (n, 1);

		return co;
	}
	
	protected VectorD getLanda (Point3D ptv)
	{
		if (koinv == null)
		{
		//Kij = matrice des variogrammes exp de chaque ptv connue/autre :
			MatrixD ko = this.getKo ();
			// Inverted once per point set and model, then reused for every estimated point. Ko
			// must be invertible, and two coincident points give two equal rows.
			this.koinv = ko.getInverse ();
		}

	//Co = matrice des variogrammes exp entre les ptv connues et le ptv a estimer :
		VectorD co = this.getCo (ptv);
		
	//landa = K'o*co :
		VectorD landa = this.koinv.mult (co);

	//sigma = co*landa = landa*co :
		this.s2 = co.mult1 (landa).doubleValue ();//s' est le carré de s
		
		return landa;
	}
		
//CHECK
	private boolean checkIfSameData (FieldPoint[] ptsIn)
	{
	//on regarde si c'est le m\u00EAme tableau :
		if (ptsIn.length != this.ptsIn.length)
			return false;
			
	//on regarde s'ils sont form\u00E9s des m\u00EAmes objets :
		for (int i = 0; i < ptsIn.length; i++)
			if (ptsIn[i] != this.ptsIn[i])
				return false;
		return true;
	}
// TODO: Version avec kùij \u00E9calire en multivariable.

	public static void main (String[] args)
	{
		FieldPoint[] pts = new FieldPoint[]
		{
			new FieldPoint (0,1,0, 9),
			new FieldPoint (0,0,0, 3),
			new FieldPoint (3,0,0, 4),
		};
		KrigingOrdinary ko = new KrigingOrdinary ();
		ko.setInput (pts, new VarioSpherical (1,3,10));
		FieldPoint Zv = ko.getEstimation (new Point3D (1,0,0));
		MyJInit.test (Zv.getValue (0), 4.555689811706543);
		MyJInit.test (ko.getStdDevOfEstimation (), 8.750163771628298);
	//Ok, les valeurs connues ne changent pas !
		Zv = ko.getEstimation (new Point3D (0,1,0));
		// Kriging is exact at a known point, so (0,1,0) must give back its value 9.
		MyJInit.test (Zv.getValue (0), 9);
	
		pts = new FieldPoint[21];
		FieldPoint[] ptsExp = new FieldPoint[21];
	//une belle gaussienne :
		XYCurveDouble curveGaussian = new XYCurveDouble ("Gaussian");
	//une belle exponentielle :
		XYCurveDouble curveExp = new XYCurveDouble ("Exponential");
		for (int x = -10; x <= 10; x++)
		{	
			double y =  Probability.gaussianLaw (5,0, x);
			pts[x+10] = new FieldPoint (x,0,0, y);
			curveGaussian.addItem (x, y);

		//il faut se limiter à 20 car sinon Koi est à 0 pour les z trop grande
			y =  Math.exp(x) / 300000.0;
			ptsExp[x+10] = new FieldPoint (x,0,0, y);
			curveExp.addItem (x, y);
		}
		MyDebug.draw (curveGaussian);
		MyDebug.draw (curveExp);
	
	
		ko = new KrigingOrdinary ();
	//on crée notre interpolation spatiale à partie de nos FB :
		ko.setInputPoint (pts);
		XYCurveComplex curveExpInterp = new XYCurveComplex ("Exponential Interp");
		for (double x = -10; x <= 10; x+=0.2)
			curveExpInterp.addItem (x, ko.getEstimation (new Point3D (x, 0,0)).getValue (0));
		MyDebug.draw (curveExpInterp);
		MyDebug.draw (ko.getVariogram ().getVariogram (), true);
	
	
		ko = new KrigingOrdinary ();
	//on crée notre interpolation spatiale à partie de nos FB :
		ko.setInputPoint (ptsExp);
		MyDebug.draw (ko.getVariogram ().getVariogram ());
		XYCurveComplex curveGaussianInterp = new XYCurveComplex ("Gaussian Interp");
		for (double x = -10; x <= 10; x+=0.2)
			curveGaussianInterp.addItem (x, ko.getEstimation (new Point3D (x, 0,0)).getValue (0));
		MyDebug.draw (curveGaussianInterp);
	}
}
