package com.zenveza.statistics.kriging;

import com.emc.field.data.FieldPoint;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.geom3D.Vector3D;
import com.zenveza.number.Complex;
import com.zenveza.statistics.variogram.Variogram;
import com.zenveza.statistics.variogram.model.Factory;
import com.zenveza.statistics.variogram.model.VarioSpherical;
import com.zenveza.statistics.variogram.model.VariogramModel;
import com.zenveza.vector.VectorD;
import com.zenveza.vector.VectorUtility;
import com.zenveza.vector.matrix.MatrixD;
import com.britera.debug.jInit.MyJInit;

import java.util.ArrayList;

public class KrigingSimple extends Kriging
//TODO: implements fVectorAbsd
{
	/**
	 * Package-private, so instances come from Kriging.getInstance or from inside this package.
	 */
	KrigingSimple (){}

	private FieldPoint[] ptsIn;
	private Complex[] means;
	private double hRes;
	private Variogram vario;
	private VariogramModel model;

	private MatrixD koinv = null;

//PRESENTATION	
	@Override
	public String toString ()
	{
		return "Simple Kriging";
	}

//SET
	public void setInput (ArrayList<FieldPoint> ptsIn, Complex[] means, VariogramModel model)
	{
		this._setInputPoint (ptsIn, means);
		this.setVariogramModel (model);
	}

	public void setInput (FieldPoint[] ptsIn, Complex[] means, VariogramModel model)
	{
		this._setInputPoint (ptsIn, means);
		this.setVariogramModel (model);
	}

	public void setInputPoint (ArrayList<FieldPoint> ptsIn, Complex[] means)
	{
		this._setInputPoint (ptsIn.toArray (new FieldPoint[0]), means);
	//le modèle de variogramme experimental
		this.setVariogramModel (Factory.getModel (vario));
	}

	/**
	 * Always refits the model from the new experimental variogram. There is no identity check,
	 * unlike the ordinary case.
	 */
	public void setInputPoint (FieldPoint[] ptsIn, Complex[] means)
	{
		this._setInputPoint (ptsIn, means);
	//le modèle de variogramme experimental
		this.setVariogramModel (Factory.getModel (vario));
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

	private void _setInputPoint (ArrayList<FieldPoint> ptsIn, Complex[] means)
	{
		this.setInputPoint (ptsIn.toArray (new FieldPoint[0]), means);
	}		

		/**
		 * Needs at least two points. hRes is half the distance between the first two points only;
		 * (0,1,0) and (0,0,0) give 0.5. It neither resets s2 nor clears koinv, so callers follow
		 * it with setVariogramModel.
		 */
		private void _setInputPoint (FieldPoint[] ptsIn, Complex[] means)
		{
			this.ptsIn = ptsIn;
			this.means = means;
		//on defini une resolution pour les calculs :
			this.hRes = Math.abs (new Vector3D (this.ptsIn[0], this.ptsIn[1]).norme ().doubleValue ())/2.0;
			this.vario = new Variogram (this.ptsIn, this.hRes);
		}

//GET
		public int size ()
		{
			return this.ptsIn.length;
		}
	
/*Valable pour le krigeage simple et ordinaire,
		je rappelle que:
	Zv* is the first point to estimate,
	Z1, Z2, ...ZN are the known points.
It is important to understand that:
	Zv* = l1*Z1 +l2*Z2, ...ln*Zn
but is better written:
	Zv* = (l1+l2+...+ln-1)*mean + l1*Z1 + ...
		Ln*(mean - Zn)
*/
	@Override
	public void setInput(ArrayList<FieldPoint> ptsIn, VariogramModel model) {
		this.setInput (ptsIn.toArray (new FieldPoint[0]), model);
	}

	/**
	 * setInputPoint first fits a model from the variogram; the given model then replaces it.
	 */
	@Override
	public void setInput(FieldPoint[] ptsIn, VariogramModel model) {
		this.setInputPoint (ptsIn);
		this.setVariogramModel (model);
	}

	@Override
	public void setInputPoint(ArrayList<FieldPoint> ptsIn) {
		this.setInputPoint (ptsIn.toArray (new FieldPoint[0]));
	}

	@Override
	public void setInputPoint(FieldPoint[] ptsIn) {
		this.setInputPoint (ptsIn, this.getMeans (ptsIn));
	}
	
	/**
	 * Per-frequency arithmetic mean over all points. The width comes from the first point's
	 * getFreqCount, so every point needs at least that many values. Values 9, 3 and 4 give 16/3 ≈
	 * 5.333. An empty array throws at ptsIn[0].
	 */
	private Complex[] getMeans (FieldPoint[] ptsIn)
	{
		Complex[] means = new Complex[ptsIn[0].getFreqCount ()];
		for (int i = 0; i < means.length; i++)
			means[i] = ptsIn[0].getValue (i);
		for (int i = 1; i < ptsIn.length; i++)
			for (int j = 0; j < means.length; j++)
				means[j] = means[j].add (ptsIn[i].getValue (j));
		for (int i = 0; i < means.length; i++)
			means[i] = means[i].div (ptsIn.length);
		
		return means;
	}
	
	/**
	 * The mean is known, so the weights need not sum to 1; the mean carries what they leave out.
	 */
	public FieldPoint getEstimation (Point3D ptv)
	{
	//val estimée = mu + (l1*(Z1-mean)+ l2*(Z2-mean) + ln*(Zn-mean))
		int n = this.size ();
		VectorD landa = this.getLanda (ptv);
		ArrayList<Complex> zv = VectorUtility.mult (VectorUtility.sub (ptsIn[0].getValues (), means), landa.get (0));
		for (int i = 1; i < n; i++)
			zv = VectorUtility.add (
					zv, 
					VectorUtility.mult (
							VectorUtility.sub (ptsIn[i].getValues (), means), 
							landa.get (i)
					)
			);
		zv = VectorUtility.add (zv, means);

		return new FieldPoint (ptv, zv);
	}

	@Override
	public double getStdDevOfEstimation ()
	{
	//sigma = co*landa = landa*co :
		return s2;
	}

	private MatrixD getKo ()
	{
		int n = this.size ();
		// n x n with no Lagrange border, because simple kriging has no sum-to-1 constraint. Only
		// the off-diagonal entries are written.
		MatrixD ko = new MatrixD (n,n);
		for (int r = 0; r < n; r++)
			for (int c = r+1; c < n; c++)
			{
				double h = new Vector3D (this.ptsIn[r], this.ptsIn[c]).norme ().doubleValue ();
				double val = this.getVariogram (h);
				ko.set (r, c, val);
				ko.set (c, r, val);
			}
	
		return ko;
	}

	private double getVariogram (double h)
	{
		return this.getVariogram_fromModel (h);
	}
	private double getVariogram_fromModel (double h)
	{
		return this.model.eval (h);
	}
	private VectorD getCo (Point3D ptv)
	{
		int n = this.size ();
		VectorD co = new VectorD (n);
		for (int i = 0; i < n; i++)
		{
	//on prend la distance entre le point connu et celui a estimer :
			double h = new Vector3D (this.ptsIn[i], ptv).norme ().doubleValue ();
			double val = this.model.eval (h);
			co.set (i, val);
		}

		return co;
	}
	
	@Override
	protected VectorD getLanda (Point3D ptv)
	{
		if (this.koinv == null)
		{
		//Kij = matrice des variogrammes exp de chaque ptv connue/autre :
			MatrixD ko = this.getKo ();
			this.koinv = ko.getInverse ();
		}

	//Co = matrice des variogrammes exp entre les ptv connues et le ptv a estimer :
		VectorD co = this.getCo (ptv);
		
	//landa = K'o*co :
		VectorD landa = this.koinv.mult (co);

	//sigma = co*landa = landa*co :
		this.s2 = co.mult2 (landa).getSum ().doubleValue ();
		
		return landa;
	}
		
	public static void main (String[] args)
	{
		FieldPoint[] pts = new FieldPoint[]
		{
			new FieldPoint (0,1,0, 9),
			new FieldPoint (0,0,0, 3),
			new FieldPoint (3,0,0, 4),
		};
		KrigingSimple ks = new KrigingSimple ();
		ks.setInput (pts, new VarioSpherical (1,3,10));
		FieldPoint Zv = ks.getEstimation (new Point3D (1,0,0));
		MyJInit.test (Zv.getValue (0), 4.555689811706543);
		MyJInit.test (ks.getStdDevOfEstimation (), 8.750163771628298);
	}
}
