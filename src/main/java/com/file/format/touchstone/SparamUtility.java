package com.file.format.touchstone;

import com.valvaNex.MsgBox;
import com.zenveza.curve.data.XYCurveComplex;
import com.zenveza.curve.data.XYCurveSparam;
import com.zenveza.curve.data.list.MatrixSparam;
import com.zenveza.curve.data.list.XYCurvesComplex;
import com.zenveza.curve.data.list.XYCurvesSparam;
import com.zenveza.curve.data.point.XYPointComplex;
import com.zenveza.filterProcess.FilterUtility;
import com.zenveza.filterProcess.shiftFilter.ui.FilterPanel;
import com.zenveza.number.Complex;
import com.zenveza.vector.VectorC;
import com.zenveza.vector.matrix.MatrixC;
import com.britera.mystring.MyStringUtilities;

import java.awt.BorderLayout;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

public class SparamUtility
{
	/**
	 * ABCD matrix of a transmission line parameterized with (l,Z0,beta). Not computed: always returns null.
	 * @param l length of the transmission line
	 * @param Z0 [Ohm] common characteristic impedance
	 * @param beta [rad/m] phase constant 
	 * @return null
	 */
	public static XYCurvesSparam conv2_ABCDmat(double l, double Z0, double beta)
	{
		XYCurvesSparam ABCD = null;
		
		return ABCD;
	}
	
	/**
	 * Returns ABCD curves, with the parameters given by input data.
	 * @param curves curves as S-Parameter, Z-Parameters or ABCD matrix 
	 * @return ABCD matrix as XYCurvesSparam
	 */
	public static XYCurvesSparam conv2_ABCDmat(XYCurvesSparam curves)
	{
		if(curves == null) return null;
		
		// ABCD curves ('A') are returned as the same object without
		// conversion. Z-parameters reach ABCD through S.
		if(curves.isParameters('A')) return curves;
		if(curves.isParameters('S')) return convS2P_ABCDmat(curves);
		if(curves.isParameters('Z')) return convS2P_ABCDmat(convZ2P_S2P(curves));
		
		return null;
	}
	
	/**
	 * Splits the input S-parameters into one half, using the square root of the ABCD matrix at each frequency.
	 * The ABCD matrix can be filtered before and/or after the split.
	 * @param sp input S2P
	 * @param filename name of the resulting curves
	 * @param filterPanel filter settings, may be null
	 * @param filterInput filters the input ABCD matrix
	 * @param filterOutput filters the resulting ABCD matrix
	 * @return the half S2P
	 */
	public static XYCurvesSparam split(XYCurvesSparam sp, String filename, FilterPanel filterPanel, boolean filterInput, boolean filterOutput)
	{
		// sp must hold S11..S22 with a common Z0 for the ABCD conversion to produce curves.
		XYCurvesSparam ABCD = convS2P_ABCDmat(sp);
		if(filterInput && filterPanel != null) ABCD = FilterUtility.meanShift(ABCD, filterPanel);
		XYCurvesSparam ABCDres=new XYCurvesSparam(4, filename, 'A');
		MatrixC mat1 = new MatrixC(2,2);
		// Each frequency point takes the matrix square root of the ABCD matrix. Because cascading
		// multiplies ABCD matrices, two copies of the half multiply back to the input. The input
		// filter acts before the root and the output filter after it.
		for (int i = 0; i < ABCD.get(0).getCount(); i++) 
		{
			double X = ABCD.get(0).getX(i);
			mat1 = ABCD.getMatrix(i);
			MatrixC matRes = mat1.getSqrtM();
			ABCDres.setData(X, matRes);
		}
		if(filterOutput && filterPanel != null) ABCDres = FilterUtility.meanShift(ABCDres, filterPanel);
		return(convABCDmat_S2P(ABCDres));
	}
	
	/**
	 * Returns the RLC equivalent network of the given S-parameters.
	 * @param s2p input S2P
	 * @return XYCurvesComplex [Zc,r,l,c]
	 */
	public static XYCurvesComplex extractRLC(XYCurvesSparam s2p)
	{		
		XYCurveComplex r=null, l=null, c=null;
		XYCurveSparam s11 = s2p.getCurveByPort(1, 1);
		XYCurveSparam s12 = s2p.getCurveByPort(1, 2);
		XYCurveComplex zc = conv2Zc(s11, s12);
		if(zc == null) return null;
		XYCurveComplex z11 = convSaa_Zaa(s11);
		r = new XYCurveComplex(s11.getName(), "r");
		l = new XYCurveComplex(s11.getName(), "l");
		c = new XYCurveComplex(s11.getName(), "c");
		
		for(int i=0;i<s11.getCount(); i++)
		{
			double xi=s11.get(i).getX();
			// Points at x <= 0 are skipped because omega would be zero. r, l and c can therefore
			// hold fewer points than zc, and their indices do not line up with zc.
			if(xi>0)
			{
				double omega_i= 2*Math.PI*xi;
				Complex z11_i = z11.get(i).getY();
				Complex zc_i = zc.get(i).getY();
				Complex sigmaL_i = z11_i.div(zc_i);
				r.addItem(xi, z11_i.getReal());	
				l.addItem(xi, z11_i.div(new Complex(0,1)).getReal()/omega_i);	
				c.addItem(xi, sigmaL_i.div(zc_i).getReal()/omega_i);	
			}
		}

		// The output order is fixed as [Zc, r, l, c], and callers pick curves by position.
		XYCurvesComplex res = new XYCurvesComplex();
		res.add(zc);
		res.add(r);
		res.add(l);
		res.add(c);
		
		return res;
	}
	
	/**
	 * Returns the Zc calculated from S11 and S12 of the input S-parameters.
	 * @param s2p input S2P
	 * @return Zc
	 */
	public static XYCurveComplex conv2Zc(XYCurvesSparam s2p)
	{
		XYCurveSparam s11 = s2p.getCurveByPort(1, 1);
		XYCurveSparam s12 = s2p.getCurveByPort(1, 2);
		return conv2Zc(s11, s12);
	}
	
	/**
	 * Returns the Zc calculated as Z0*sqrt(((1+S11)^2-S12^2)/((1-S11)^2-S12^2)).
	 * @param s11 S11
	 * @param s12 S12
	 * @return Zc
	 */
	public static XYCurveComplex conv2Zc(XYCurveSparam s11, XYCurveSparam s12)
	{
		XYCurveComplex Zc=null;
		if(s11 ==null) {new MsgBox("Error", "S11 parameter not find."); return null;}
		if(s12 ==null) {new MsgBox("Error", "S12 parameter not find."); return null;}
		
		if(s11.getParameter() == 'S' && s12.getParameter() == 'S')
		{
			double Z0 = s11.getZ0();
			// A Z0 mismatch only warns; the calculation goes on with s11's Z0.
			if(Z0 != s12.getZ0()) new MsgBox("Error", "Differents value of Z0 finded. Please check this one before restart operation.");
			Zc=new XYCurveComplex(s11.getName(), "Zc");
			Complex un = new Complex(1,0);
			
			// s12 is read at the same indices as s11, so it needs at least as many points.
			for(int i=0;i< s11.getCount(); i++)
			{
				double xi=s11.get(i).getX();
				Complex s11_i = s11.get(i).getY();
				Complex s12_i = s12.get(i).getY();
				// Worked value: s11=0 and s12=0 make the ratio 1, so Zc = Z0 (50 for a 50 Ohm
				// reference).
				Complex Zc_i = s11_i.add(1.0).pow(2.0).sub(s12_i.pow(2.0))
						.div(  un.sub(s11_i).pow(2.0).sub(s12_i.pow(2.0)) ).mult(Z0*Z0).pow(0.5);
				Zc.addItem(new XYPointComplex(xi, Zc_i));
			}
		}	
		else
			new MsgBox("Error", "Please select Sparameter curve to process extract RLC operation.");
		return Zc;
	}
	
	
	/**
	 * Flips (rotates 180°) the 4 SPARAM.
	 * @param snp
	 * @return the rotated 4 SPARAM
	 */
	public static XYCurvesSparam flip(XYCurvesSparam snp)
	{
		// A single curve is returned as the same object, unchanged.
		if(snp != null && snp.getCount() == 1)
			return snp;
		else if(snp.getCount() == 4)
		{
			XYCurveSparam s11=null, s12=null, s21=null, s22=null;
			XYCurvesSparam curves=new XYCurvesSparam();
			for (int i = 0; i < snp.getCount(); i++) 
			{
				// The input curves are renumbered in place; they are not copied. After the call,
				// the curves inside snp also carry the swapped ports.
				XYCurveSparam S = snp.get(i);
				if(S.getType().contains("S11"))
				{
					s22=S;
					S.setPorts(2, 2);
				}
				else if(S.getType().contains("S12"))
				{
					s21=S;
					S.setPorts(2, 1);
				}
				else if(S.getType().contains("S21"))
				{
					s12=S;
					S.setPorts(1, 2);
				}
				else if(S.getType().contains("S22"))
				{
					s11=S;
					S.setPorts(1, 1);
				}
			}
			// The result is always ordered S11, S12, S21, S22. A type that was not found adds null
			// at its position.
			curves.add(s11);
			curves.add(s12);
			curves.add(s21);
			curves.add(s22);
			return curves;
		}
		else if(Math.sqrt(snp.getCount())%2 != 0)
		{
			new MsgBox("Error", "This operation is not include in this version.");
		}
		return null;
	}
	
	/**
	 * Converts a one port S- or Z-parameter into two port S-parameters, with null transfer terms.
	 * @param x1P one port S-Parameter or Z-Parameter
	 * @return two port S-Parameter
	 */
	public static XYCurvesSparam convX1P_S2P(XYCurveSparam x1P)	
	{
		XYCurveSparam z11;
		if		(x1P.isParameter('Z'))	z11 = x1P;
		else if	(x1P.isParameter('S'))	z11 = convSaa_Zaa(x1P);
		else	throw new IllegalArgumentException("Invalide Type of S-Parameters.\nOnly S1P or Z1P are available.");
		double[] x = z11.getXVector();
		XYCurveSparam z12 = new XYCurveSparam(z11.getName(),  'Z', 1,2, x, new VectorC(x.length, new Complex(0)).toArray());
		XYCurveSparam z21 = new XYCurveSparam(z11.getName(),  'Z', 2,1, x, new VectorC(x.length, new Complex(0)).toArray());
		XYCurveSparam z22 = new XYCurveSparam(z11.getName(),  'Z', 2,2, x, z11.getYVector());
		XYCurvesSparam z2P= new XYCurvesSparam();	//Z matrix 
		z2P.add(z11);
		z2P.add(z12);
		z2P.add(z21);
		z2P.add(z22);
		return convZ2P_S2P(z2P);
	}
	
	/**
	 * Converts the input S-parameters in Z-parameters.
	 * @param s2p two port S-Parameter
	 * @return two port Z-Parameter
	 */
	public static XYCurvesSparam convS2P_Z2P(XYCurvesSparam s2p)
	{
		XYCurveSparam s11 = null, s12 = null, s21 = null, s22 = null;
		// This guard counts curves (more than 4), whereas the T2P and ABCD variants count ports
		// (getSize() > 2). Cancelling returns null; otherwise only the curves typed S11..S22 are
		// used.
		if(s2p.getCount() > 4)	//Multi-port S-matrix
			if(new MsgBox("Error", "Input matrix order is upper than 2x2.\nAre you sure you want to process this operation?\nNote : only 2 first ports will be used for this operation.").click_Annuler())
				return null;
		
		for (int i = 0; i < s2p.getCount(); i++) 
		{
			// When several curves match the same type, the last one wins.
			XYCurveSparam S = s2p.get(i);
			if(S.getType().contains("S11"))
				s11 = S;
			else if(S.getType().contains("S12"))
				s12 = S;
			else if(S.getType().contains("S21"))
				s21 = S;
			else if(S.getType().contains("S22"))
				s22 = S;
		}
		
		return convS2P_Z2P(s11, s12, s21, s22);
	}
	
	/**
	 * Converts the input S-parameters in Z-parameters.
	 * @param s11 element in column 1 and row 1
	 * @param s12 element in column 2 and row 1
	 * @param s21 element in column 1 and row 2
	 * @param s22 element in column 2 and row 2
	 * @return two port Z-Parameter
	 */
	public static XYCurvesSparam convS2P_Z2P(XYCurveSparam s11, XYCurveSparam s12, XYCurveSparam s21, XYCurveSparam s22)
	{
		XYCurvesSparam curves=null;
		if(s11 != null && s12 != null && s21 != null && s22 != null)
		{
			double z0 = s11.getZ0();
			// Z0 values are compared exactly as doubles. Any difference shows a message and leaves
			// the result null.
			if (z0 != s12.getZ0() || z0 != s21.getZ0() || z0 != s22.getZ0())	new MsgBox("Error", "Differents value of Z0 finded. Please check this one before restart operation.");
			else
			{
				curves = new XYCurvesSparam();
				XYCurveSparam z11 = new XYCurveSparam(s11.getName(), 'Z', 1,1); 
				XYCurveSparam z12 = new XYCurveSparam(s11.getName(), 'Z', 1,2); 
				XYCurveSparam z21 = new XYCurveSparam(s11.getName(), 'Z', 2,1); 
				XYCurveSparam z22 = new XYCurveSparam(s11.getName(), 'Z', 2,2); 
				Complex un = new Complex(1,0);
				
				for(int i=0; i<s11.getCount(); i++)
				{
					double xi=s11.get(i).getX();
					Complex s11_i = s11.get(i).getY();
					Complex s12_i = s12.get(i).getY();
					Complex s21_i = s21.get(i).getY();
					Complex s22_i = s22.get(i).getY();
					
					// Worked value: all S = 0 gives ds=1, so z11 = z22 = z0 and z12 = z21 = 0.
					Complex ds_i = un.sub(s11_i).mult(un.sub(s22_i)).sub(  s12_i.mult(s21_i)  );
					Complex zi = un.add(s11_i).mult(un.sub(s22_i)).add( s12_i.mult(s21_i) )	.div(ds_i).mult(z0);
					z11.addItem(new XYPointComplex(xi, zi));
					zi = s12_i.mult(2.0)	.div(ds_i).mult(z0);
					z12.addItem(new XYPointComplex(xi, zi));
					zi = s21_i.mult(2.0)	.div(ds_i).mult(z0);
					z21.addItem(new XYPointComplex(xi, zi));
					zi = un.add(s22_i).mult(un.sub(s11_i)).add(s12_i.mult(s21_i)).div(ds_i).mult(z0);
					z22.addItem(new XYPointComplex(xi, zi));
				}
				curves.add(z11);
				curves.add(z12);
				curves.add(z21);
				curves.add(z22);
			}
		}
		else
			new MsgBox("Error", "All two ports data not found. Please check your file.");
		
		return curves;
	}
	
	public static XYCurvesSparam convS2P_T2P(XYCurvesSparam s2p)
	{
		XYCurveSparam s11 = null, s12 = null, s21 = null, s22 = null;
		if(s2p.getSize() > 2)	//Multi-port S-matrix
			if(new MsgBox("Error", "Input matrix order is upper than 2x2.\nAre you sure you want to process this operation?\nNote : only 2 first ports will be used for this operation.").click_Annuler())
				return null;
		
		for (int i = 0; i < s2p.getCount(); i++) 
		{
			XYCurveSparam S = s2p.get(i);
			if(S.getType().contains("S11"))
				s11 = S;
			else if(S.getType().contains("S12"))
				s12 = S;
			else if(S.getType().contains("S21"))
				s21 = S;
			else if(S.getType().contains("S22"))
				s22 = S;
		}
		return convS2P_T2P(s11, s12, s21, s22);
	}
	
	public static XYCurvesSparam convS2P_T2P(XYCurveSparam s11, XYCurveSparam s12, XYCurveSparam s21, XYCurveSparam s22)
	{
		XYCurvesSparam curves = null;
		if(s11 != null && s12 != null && s21 != null && s22 != null)
		{
			// Z0 does not enter the T formulas, but all four curves must still share it.
			double z0 = s11.getZ0();
			if (z0 != s12.getZ0() || z0 != s21.getZ0() || z0 != s22.getZ0())	new MsgBox("Error", "Differents value of Z0 finded. Please check this one before restart operation.");
			else
			{
				curves = new XYCurvesSparam();
				XYCurveSparam t11 = new XYCurveSparam(s11.getName(), 'T', 1,1); 
				XYCurveSparam t12 = new XYCurveSparam(s11.getName(), 'T', 1,2); 
				XYCurveSparam t21 = new XYCurveSparam(s11.getName(), 'T', 2,1); 
				XYCurveSparam t22 = new XYCurveSparam(s11.getName(), 'T', 2,2); 
				for(int i=0; i<s11.getCount(); i++)
				{
					double xi=s11.get(i).getX();
					Complex s11_i = s11.get(i).getY();
					Complex s12_i = s12.get(i).getY();
					Complex s21_i = s21.get(i).getY();
					Complex s22_i = s22.get(i).getY();
					
					// Every term divides by s21, so a point with s21 = 0 has no T value. A matched
					// thru (s11=s22=0, s12=s21=1) gives the identity T matrix.
					Complex ti = s12_i.mult(s21_i).sub(s11_i.mult(s22_i)).div(s21_i);
					t11.addItem(new XYPointComplex(xi, ti));
					ti = s11_i.div(s21_i);
					t12.addItem(new XYPointComplex(xi, ti));
					ti = s22_i.getNeg().div(s21_i);
					t21.addItem(new XYPointComplex(xi, ti));
					ti = s21_i.getInv();
					t22.addItem(new XYPointComplex(xi, ti));
				}
				curves.add(t11);
				curves.add(t12);
				curves.add(t21);
				curves.add(t22);
			}
		}
		else
			new MsgBox("Error", "Please select S2P files to execute S2P to T2P matrix conversion.");

		return curves;
	}
	
	/**
	 * Converts Sparam into ABCD curve
	 * @param s2p
	 * @return ABCD
	 */
	public static XYCurvesSparam convS2P_ABCDmat(XYCurvesSparam s2p)
	{
		XYCurveSparam s11 = null, s12 = null, s21 = null, s22 = null;
		if(s2p.getSize() > 2)	//Multi-port S-matrix
			if(new MsgBox("Error", "Input matrix order is upper than 2x2.\nAre you sure you want to process this operation?\nNote : only 2 first ports will be used for this operation.").click_Annuler())
				return null;
		
		for (int i = 0; i < s2p.getCount(); i++) 
		{
			XYCurveSparam S = s2p.get(i);
			if(S.getType().contains("S11"))
				s11 = S;
			else if(S.getType().contains("S12"))
				s12 = S;
			else if(S.getType().contains("S21"))
				s21 = S;
			else if(S.getType().contains("S22"))
				s22 = S;
		}
		return convS2P_ABCDmat(s11, s12, s21, s22);
	}
	
	public static XYCurvesSparam convS2P_ABCDmat(XYCurveSparam s11, XYCurveSparam s12, XYCurveSparam s21, XYCurveSparam s22)
	{
		XYCurvesSparam curves = null;
		if(s11 != null && s12 != null && s21 != null && s22 != null)
		{
			double z0 = s11.getZ0();
			if (z0 != s12.getZ0() || z0 != s21.getZ0() || z0 != s22.getZ0())	new MsgBox("Error", "Differents value of Z0 finded. Please check this one before restart operation.");
			else
			{
				curves = new XYCurvesSparam();
				XYCurveSparam A = new XYCurveSparam(s11.getName(), 'A', 1,1); 
				XYCurveSparam B = new XYCurveSparam(s11.getName(), 'A', 1,2); 
				XYCurveSparam C = new XYCurveSparam(s11.getName(), 'A', 2,1); 
				XYCurveSparam D = new XYCurveSparam(s11.getName(), 'A', 2,2); 
				Complex un = new Complex(1,0);
				

				
				for(int i=0; i<s11.getCount(); i++)
				{
					double xi=s11.get(i).getX();
					Complex s11_i = s11.get(i).getY();
					Complex s12_i = s12.get(i).getY();
					Complex s21_i = s21.get(i).getY();
					Complex s22_i = s22.get(i).getY();
					
					// Worked value: a matched thru (s11=s22=0, s12=s21=1) gives dt=2 and A=1, B=0,
					// C=0, D=1, the identity ABCD matrix.
					Complex dt_i = s21_i.mult(2.0);
					Complex ti = un.add(s11_i).mult(un.sub(s22_i)).add(s21_i.mult(s12_i)).div(dt_i);
					A.addItem(new XYPointComplex(xi, ti));
					ti = un.add(s11_i).mult(un.add(s22_i)).sub( s21_i.mult(s12_i) ).div(dt_i).mult(z0);
					B.addItem(new XYPointComplex(xi, ti));
					ti = un.sub(s11_i).mult(un.sub(s22_i)).sub( s21_i.mult(s12_i) ).div(dt_i.mult(z0));
					C.addItem(new XYPointComplex(xi, ti));
					ti = un.sub(s11_i).mult(un.add(s22_i)).add(s21_i.mult(s12_i)).div(dt_i);
					D.addItem(new XYPointComplex(xi, ti));
				}
				curves.add(A);
				curves.add(B);
				curves.add(C);
				curves.add(D);
			}
		}
		else
			new MsgBox("Error", "Please select S2P files to execute S2P to ABCD matrix conversion.");
		
		return curves;
	}

	public static XYCurvesSparam convS2P_Y2P(XYCurvesSparam s2p)
	{
		XYCurveSparam s11 = null, s12 = null, s21 = null, s22 = null;
		if(s2p.getCount() > 4)	//Multi-port S-matrix
			if(new MsgBox("Error", "Input matrix order is upper than 2x2.\nAre you sure you want to process this operation?\nNote : only 2 first ports will be used for this operation.").click_Annuler())
				return null;
		
		for (int i = 0; i < s2p.getCount(); i++) 
		{
			XYCurveSparam S = s2p.get(i);
			if(S.getType().contains("S11"))
				s11 = S;
			else if(S.getType().contains("S12"))
				s12 = S;
			else if(S.getType().contains("S21"))
				s21 = S;
			else if(S.getType().contains("S22"))
				s22 = S;
		}
		return convS2P_Y2P(s11, s12, s21, s22);
	}
	
	public static XYCurvesSparam convS2P_Y2P(XYCurveSparam s11, XYCurveSparam s12, XYCurveSparam s21, XYCurveSparam s22)
	{
		XYCurvesSparam curves = null;
		if(s11 != null && s12 != null && s21 != null && s22 != null)
		{
			double z0 = s11.getZ0();
			if (z0 != s12.getZ0() || z0 != s21.getZ0() || z0 != s22.getZ0())	new MsgBox("Error", "Differents value of Z0 finded. Please check this one before restart operation.");
			else
			{
				curves = new XYCurvesSparam();
				XYCurveSparam y11 = new XYCurveSparam(s11.getName(), 'Y', 1,1); 
				XYCurveSparam y12 = new XYCurveSparam(s11.getName(), 'Y', 1,2); 
				XYCurveSparam y21 = new XYCurveSparam(s11.getName(), 'Y', 2,1); 
				XYCurveSparam y22 = new XYCurveSparam(s11.getName(), 'Y', 2,2); 
				Complex un = new Complex(1,0);
				for(int i=0; i<s11.getCount(); i++)
				{
					double xi=s11.get(i).getX();
					Complex s11_i = s11.get(i).getY();
					Complex s12_i = s12.get(i).getY();
					Complex s21_i = s21.get(i).getY();
					Complex s22_i = s22.get(i).getY();
					
					// Worked value: all S = 0 gives dt=z0, so y11 = y22 = 1/z0 and y12 = y21 = 0.
					// A matched thru makes dt zero, so Y has no value there.
					Complex dt_i = un.add(s11_i).mult(un.add(s22_i)).sub(s21_i.mult(s12_i)).mult(z0);
					Complex ti = un.sub(s11_i).mult(un.add(s22_i)).add(s21_i.mult(s12_i)).div(dt_i);
					y11.addItem(new XYPointComplex(xi, ti));
					ti = s12_i.mult(-2.0).	div(dt_i);
					y12.addItem(new XYPointComplex(xi, ti));
					ti = s21_i.mult(-2.0)	.div(dt_i);
					y21.addItem(new XYPointComplex(xi, ti));
					ti = un.add(s11_i).mult(un.sub(s22_i)).add(s21_i.mult(s12_i)).div(dt_i);
					y22.addItem(new XYPointComplex(xi, ti));
				}
				curves.add(y11);
				curves.add(y12);
				curves.add(y21);
				curves.add(y22);
			}
		}
		else
			new MsgBox("Error", "Please select S2P files to execute S2P to ABCD matrix conversion.");
		
		return curves;
	}
	
	/**
	 * Converts S-parameters into T-network.
	 * @param S2P
	 * @return the t-network as: [Te Zsin, Te Zsout, Te Zp]
	 */
	public static XYCurvesComplex convS2P_Tnetwork(XYCurvesSparam S2P)
	{
		// A null from the ABCD conversion propagates: convABCDmat_Tnetwork returns null for null
		// input.
		return convABCDmat_Tnetwork(SparamUtility.convS2P_ABCDmat(S2P));
	}
	
	/**
	 * Converts from Saa to Zaa.
	 * @param saa Saa parameter
	 * @return XYCurveSparam of Zaa
	 */
	public static XYCurveSparam convSaa_Zaa(XYCurveSparam saa)	//Calcul de la matrice Z (aa) à partir d'un curveMesure{f,S(aa)}    
	{
		XYCurveSparam zaa=new XYCurveSparam(saa.getName(), "Z"+saa.getIdPortIn()+saa.getIdPortOut()+"("+saa+")");
		Complex un = new Complex(1,0);
		double z0 = saa.getZ0();
		
		for(int i=0;i< saa.getCount(); i++)
		{
			double xi=saa.get(i).getX();
			Complex saa_i = saa.get(i).getY();
			// Worked value: s=0.2 with z0=50 gives 1.2/0.8*50 = 75 Ohm. s=1 makes the denominator
			// zero.
			Complex zaa_i = un.add(saa_i).div(  un.sub(saa_i) ).mult(z0);
			zaa.addItem(new XYPointComplex(xi, zaa_i));
		}
		return zaa;
	}
	
	/**
	 * Converts Saa to Input VSWR
	 * @param saa input Saa parameter
	 * @return complex voltage standing wave ratio
	 */
	public static XYCurveComplex convSaa_Vswr(XYCurveSparam saa)
	{
		XYCurveComplex vswr=new XYCurveComplex(saa.getName(), "VSWR("+saa+")");
		Complex un = new Complex(1,0);
		
		for(int i=0;i< saa.getCount(); i++)
		{
			double xi=saa.get(i).getX();
			Complex saa_i=saa.get(i).getY();
			// This keeps the complex ratio (1+S)/(1-S) and does not take a magnitude. Example: a
			// real S=0.2 gives 1.5.
			Complex zaa_i=un.add(saa_i).div(  un.sub(saa_i) );
			vswr.addItem(new XYPointComplex(xi, zaa_i));
		}
		return vswr;
	}
	
	/**
	 * Returns a shunt impedance of each item of input curve.
	 * Generally used to make a RS,RP,RC impedance extraction.
	 * @param s2p input Sab parameter
	 * @return complex shunt impedance
	 */
	public static XYCurveComplex convS2P_Z21shunt(XYCurveSparam s2p)
	{
		XYCurveComplex zab=new XYCurveComplex(s2p.getName(), "Z"+s2p.getIdPortIn()+s2p.getIdPortOut()+"shunt("+s2p+")");
		Complex un = new Complex(1,0);
		double z0 = s2p.getZ0();
		
		for(int i=0;i< s2p.getCount(); i++)
		{
			double xi=s2p.get(i).getX();
			Complex sab_i=s2p.get(i).getY();
			// Worked value: S=0.5 with z0=50 gives 25/(2*0.5) = 25 Ohm. S=1 makes the denominator
			// zero.
			Complex Zab_i = sab_i.mult(z0).div(un.sub( sab_i ).mult(2.0));
			zab.addItem(new XYPointComplex(xi, Zab_i));
		}
		return zab;
	}
	
	/**
	 * Returns a serie impedance of each item of input curve.
	 * Generally used to make a RS,RP,RC impedance extraction.
	 * @param s2p input Sab parameter
	 * @return complex serie impedance
	 */
	public static XYCurveComplex convS2P_Z21serie(XYCurveSparam s2p)
	{
		XYCurveComplex zab=new XYCurveComplex(s2p.getName(), "Z"+s2p.getIdPortIn()+s2p.getIdPortOut()+"serie("+s2p+")");
		Complex un = new Complex(1,0);
		double z0 = s2p.getZ0();
		
		for(int i=0;i< s2p.getCount(); i++)
		{
			double xi=s2p.get(i).getX();
			Complex sab_i=s2p.get(i).getY();
			// Worked value: S=0.5 with z0=50 gives 100*0.5/0.5 = 100 Ohm. S=0 makes the division
			// undefined.
			Complex zab_i = un.sub(sab_i).mult(z0*2).div(sab_i);
			zab.addItem(new XYPointComplex(xi, zab_i));
		}
		return zab;
	}
	
	/**
	 * Returns SPARAM of four Z in input. Z matrix parameter can be RS,RP,RC, impedance extraction.
	 * @param z2p four ZPARAM as XYCurvesSparam of Z-Parameters
	 * @return S2P
	 */
	public static XYCurvesSparam convZ2P_S2P(XYCurvesSparam z2p)
	{	
		XYCurveSparam z11=null, z12=null, z21=null, z22=null;
		for (int i = 0; i < z2p.getCount(); i++) 
		{
			XYCurveSparam Z = z2p.get(i);
			if(Z.getType().contains("Z11"))
				z11 = Z;
			else if(Z.getType().contains("Z12"))
				z12 = Z;
			else if(Z.getType().contains("Z21"))
				z21 = Z;
			else if(Z.getType().contains("Z22"))
				z22 = Z;
		}
		return convZ2P_S2P(z11, z12, z21, z22);
	}
	
	/**
	 * Returns SPARAM of four Z in input. Z matrix parameter can be RS,RP,RC, impedance extraction.
	 * @param z11 Z-Parameter
	 * @param z12 Z-Parameter
	 * @param z21 Z-Parameter
	 * @param z22 Z-Parameter
	 * @return S2P
	 */
	public static XYCurvesSparam convZ2P_S2P(XYCurveSparam z11, XYCurveSparam z12, XYCurveSparam z21, XYCurveSparam z22)
	{	
		XYCurvesSparam curves=null;
		if(z11 != null && z12 != null && z21 != null && z22 != null)
		{
			double z0 = z11.getZ0();
			if (z0 != z12.getZ0() || z0 != z21.getZ0() || z0 != z22.getZ0())	new MsgBox("Error", "Differents value of Z0 finded. Please check this one before restart operation.");
			else
			{
				curves = new XYCurvesSparam();
				XYCurveSparam s11 = new XYCurveSparam(z11.getName(), 'S', 1,1);
				XYCurveSparam s12 = new XYCurveSparam(z11.getName(), 'S', 1,2);
				XYCurveSparam s21 = new XYCurveSparam(z11.getName(), 'S', 2,1);
				XYCurveSparam s22 = new XYCurveSparam(z11.getName(), 'S', 2,2);

				for(int i=0; i<z11.getCount(); i++)
				{
					double xi=z11.get(i).getX();
					Complex z11_i= z11.get(i).getY();
					Complex z12_i=z12.get(i).getY();
					Complex z21_i=z21.get(i).getY();
					Complex z22_i=z22.get(i).getY();
					
					// Worked value: z11=z22=z0 and z12=z21=0 give dz=4*z0^2 and s11=s22=0.
					Complex dz_i = z11_i.add(z0).mult(z22_i.add(z0)).sub( (z12_i.mult(z21_i)) );
					Complex si = (z11_i.sub(z0)).mult(z22_i.add(z0)).sub( (z12_i.mult(z21_i)) ).div(dz_i);
					s11.addItem(new XYPointComplex(xi, si));
					si = (z12_i.mult(2.0*z0)).div(dz_i);
					s12.addItem(new XYPointComplex(xi, si));
					si = (z21_i.mult(2.0*z0)).div(dz_i);
					s21.addItem(new XYPointComplex(xi, si));
					si = (z11_i.add(z0)).mult(z22_i.sub(z0)).sub( (z12_i.mult(z21_i)) ).div(dz_i);
					s22.addItem(new XYPointComplex(xi, si));
				}
				curves.add(s11);
				curves.add(s12);
				curves.add(s21);
				curves.add(s22);
			}
		}
		else
			new MsgBox("Error", "Missing parameter in Z-matrix. Please check this one before restart operation.");
		
		return curves;
	}
	
	/**
	 * Returns Saa obtained from input impedance curve (Zaa)
	 * @param zaa Zaa ZPARAM
	 * @return Saa
	 */
	public static XYCurveSparam convZaa_Saa(XYCurveSparam zaa)	//Calcul de la matrice S (aa) à partir d'une courbe complexe curveMesure{f,Z(aa)}    
	{
		XYCurveSparam saa=new XYCurveSparam(zaa.getName(), "S"+zaa.getIdPortIn()+zaa.getIdPortOut()+"("+zaa+")");
		double z0 = zaa.getZ0();	
		for(int i=0;i< zaa.getCount(); i++)
		{
			double xi=zaa.get(i).getX();
			Complex zaa_i = zaa.get(i).getY();
			// This inverts convSaa_Zaa. Example: Z=75 with z0=50 gives 25/125 = 0.2.
			Complex saa_i = zaa_i.sub(z0).div(  zaa_i.add(z0) );
			saa.addItem(new XYPointComplex(xi, saa_i));
		}
		return saa;
	}
	
	/**
	 * Returns SPARAM of four T in input.
	 * @param t2p T parameters 
	 * @return SPARAM
	 */
	public static XYCurvesSparam convT2P_S2P(XYCurvesSparam t2p)
	{	
		XYCurveSparam t11=null, t12=null, t21=null, t22=null;
		for (int i = 0; i < t2p.getCount(); i++) 
		{
			XYCurveSparam T = t2p.get(i);
			if(T.getType().contains("T11"))
				t11 = T;
			else if(T.getType().contains("T12"))
				t12 = T;
			else if(T.getType().contains("T21"))
				t21 = T;
			else if(T.getType().contains("T22"))
				t22 = T;
		}
		return convT2P_S2P(t11, t12, t21, t22);
	}
	
	/**
	 * Returns SPARAM of four T in input.
	 * @param t11
	 * @param t12
	 * @param t21
	 * @param t22
	 * @return S2P
	 */
	public static XYCurvesSparam convT2P_S2P(XYCurveSparam t11, XYCurveSparam t12, XYCurveSparam t21, XYCurveSparam t22)
	{	
		XYCurvesSparam curves=null;
		if(t11 != null && t12 != null && t21 != null && t22 != null)
		{
			double z0 = t11.getZ0();
			if (z0 != t12.getZ0() || z0 != t21.getZ0() || z0 != t22.getZ0())	new MsgBox("Error", "Differents value of Z0 finded. Please check this one before restart operation.");
			else
			{
				curves = new XYCurvesSparam();
				XYCurveSparam s11 = new XYCurveSparam(t11.getName(), 'S', 1,1);
				XYCurveSparam s12 = new XYCurveSparam(t11.getName(), 'S', 1,2);
				XYCurveSparam s21 = new XYCurveSparam(t11.getName(), 'S', 2,1);
				XYCurveSparam s22 = new XYCurveSparam(t11.getName(), 'S', 2,2);
				for(int i=0; i<t11.getCount(); i++)
				{
					double xi=t11.get(i).getX();
					
					Complex t11_i= t11.get(i).getY();
					Complex t12_i=t12.get(i).getY();
					Complex t21_i=t21.get(i).getY();
					Complex t22_i=t22.get(i).getY();
					
					// Every term divides by t22, so t22 = 0 has no S value. An identity T gives
					// s11=s22=0 and s12=s21=1.
					Complex ti = t12_i.div(t22_i);
					s11.addItem(new XYPointComplex(xi, ti));
					ti = (t11_i.mult(t22_i)).sub(t12_i.mult(t21_i)).div(t22_i);
					s12.addItem(new XYPointComplex(xi, ti));
					ti = t22_i.getInv();
					s21.addItem(new XYPointComplex(xi, ti));
					ti = t21_i.getNeg().div(t22_i);
					s22.addItem(new XYPointComplex(xi, ti));
				}
				curves.add(s11);
				curves.add(s12);
				curves.add(s21);
				curves.add(s22);
			}
		}
		else
			new MsgBox("Error", "Please select T2P files to execute T2P to S2P matrix conversion.");
		
		return curves;
	}
	
	/**
	 * Returns S2P parameter from ABCD parameters
	 * @param abcd ABCD parameters 
	 * @return S2P
	 */
	public static XYCurvesSparam convABCDmat_S2P(XYCurvesSparam abcd)
	{
		XYCurveSparam A=null, B=null, C=null, D=null;
		for (int i = 0; i < abcd.getCount(); i++) 
		{
			XYCurveSparam ti= abcd.get(i);
			if(ti.getType().contains("A11"))
				A = ti  ;
			else if(ti.getType().contains("A12"))
				B = ti;
			else if(ti.getType().contains("A21"))
				C = ti;
			else if(ti.getType().contains("A22"))
				D = ti;
		}
		return convABCDmat_S2P(A, B, C, D);
	}
	
	/**
	 * Returns S2P parameter from ABCD parameters
	 * @param A
	 * @param B
	 * @param C
	 * @param D
	 * @return S2P
	 */
	public static XYCurvesSparam convABCDmat_S2P(XYCurveSparam A, XYCurveSparam B, XYCurveSparam C, XYCurveSparam D)
	{
		XYCurvesSparam curves = null;
		if(A != null && B != null && C != null && D != null)
		{
			double z0 = A.getZ0();
			if (z0 != B.getZ0() || z0 != C.getZ0() || z0 != D.getZ0())	new MsgBox("Error", "Differents value of Z0 finded. Please check this one before restart operation.");
			else
			{
				curves = new XYCurvesSparam();
				XYCurveSparam s11 = new XYCurveSparam(A.getName(), 'S', 1,1);
				XYCurveSparam s12 = new XYCurveSparam(A.getName(), 'S', 1,2);
				XYCurveSparam s21 = new XYCurveSparam(A.getName(), 'S', 2,1);
				XYCurveSparam s22 = new XYCurveSparam(A.getName(), 'S', 2,2);
				for(int i=0; i<A.getCount(); i++)
				{
					double xi=A.get(i).getX();
					
					Complex a_i= A.get(i).getY();
					Complex b_i=B.get(i).getY();
					Complex c_i=C.get(i).getY();
					Complex d_i=D.get(i).getY();
					
					// Worked value: the identity ABCD matrix gives ds=2, s11=s22=0 and s12=s21=1.
					Complex ds_i = a_i.add(b_i.div(z0)).add(c_i.mult(z0)).add(d_i);
					Complex si = ((a_i.add(b_i.div(z0))).sub(c_i.mult(z0)).sub(d_i)).div(ds_i);
					s11.addItem(new XYPointComplex(xi, si));
					// s12 carries AD-BC, which equals 1 only for a reciprocal network.
					si =new Complex(2,0).mult(a_i.mult(d_i).sub(b_i.mult(c_i))).div(ds_i);
					s12.addItem(new XYPointComplex(xi, si));
					si = new Complex(2,0).div(ds_i);
					s21.addItem(new XYPointComplex(xi, si));
					si = ((b_i.div(z0)).sub(a_i).sub(c_i.mult(z0)).add(d_i)).div(ds_i);
					s22.addItem(new XYPointComplex(xi, si));
				}
				curves.add(s11);
				curves.add(s12);
				curves.add(s21);
				curves.add(s22);
			}
		}
		else
			new MsgBox("Error", "Missing parameter in ABCD matrix. Please check this one before restart operation.");

		return curves;
	}
	
	/**
	 * Converts ABCD matrix into a T-Network
	 * @param abcd ABCD-Parameters
	 * @return a complex curves as: [Zsin, Zsout, Zp]
	 */
	public static XYCurvesComplex convABCDmat_Tnetwork(XYCurvesSparam abcd)
	{
		XYCurveSparam A=null, B=null, C=null, D=null;
		if(abcd == null)	return null;
		
		if(abcd.getCount() > 4)	//Multi-port S-matrix
			if(new MsgBox("Error", "Input matrix order is upper than 2x2.\nAre you sure you want to process this operation?\nNote : only 2 first ports will be used for this operation.").click_Annuler())
				return null;
		for (int i = 0; i < abcd.getCount(); i++) 
		{
			XYCurveSparam ti= abcd.get(i);
			if(ti.getType().contains("A11"))
				A = ti  ;
			else if(ti.getType().contains("A12"))
				B = ti;
			else if(ti.getType().contains("A21"))
				C = ti;
			else if(ti.getType().contains("A22"))
				D = ti;
		}
		return convABCDmat_Tnetwork(A, B, C, D);
	}
	
	/**
	 * Converts ABCD matrix into a T-Network
	 * @param A ABCD-Parameters 
	 * @param B ABCD-Parameters
	 * @param C ABCD-Parameters
	 * @param D ABCD-Parameters
	 * @return a complex curves as: [Zsin, Zsout, Zp]
	 */
	public static XYCurvesComplex convABCDmat_Tnetwork(XYCurveSparam A, XYCurveSparam B, XYCurveSparam C, XYCurveSparam D)
	{
		XYCurvesComplex curves=null;
		if(A != null && B != null && C != null && D != null)
		{
			double z0 = A.getZ0();
			if (z0 != B.getZ0() || z0 != C.getZ0() || z0 != D.getZ0())	new MsgBox("Error", "Differents value of Z0 finded. Please check this one before restart operation.");
			else
			{
				XYCurveComplex z1=new XYCurveComplex(A.getName(), "Te Zsin");
				XYCurveComplex z2=new XYCurveComplex(A.getName(), "Te Zsout");
				XYCurveComplex z3=new XYCurveComplex(A.getName(), "Te Zp");
				for(int i=0; i<A.getCount(); i++)
				{
					double xi=A.get(i).getX();
					
					Complex a_i= A.get(i).getY();
					Complex c_i=C.get(i).getY();
					Complex d_i=D.get(i).getY();
					
					// B is never read, so the three impedances come from A, C and D alone. A point
					// with C = 0 has no value.
					Complex z3_i=new Complex(1,0).div(c_i);
					Complex Z2_i = (d_i.sub(new Complex(1,0)).mult(z3_i));
					Complex z1_i = (a_i.sub(new Complex(1,0))).mult(z3_i);
					z1.addItem(new XYPointComplex(xi, z1_i));
					z2.addItem(new XYPointComplex(xi, Z2_i));
					z3.addItem(new XYPointComplex(xi, z3_i));
				}
				curves=new XYCurvesComplex();
				curves.add(z1);
				curves.add(z2);
				curves.add(z3);
			}
		}
		else
			new MsgBox("Error", "Missing parameter in ABCD matrix. Please check this one before restart operation.");
		
		return curves;
	}
	
	public static XYCurvesComplex convTnetwork_S2P(XYCurveSparam za, XYCurveSparam zb, XYCurveSparam zc)
	{
		if(za == null || zb == null || zc == null)
		{
			new MsgBox("Error", "Missing parameter in PInetwork-matrix. Please check this one before restart operation.");
			return null;
		}
		// A count mismatch only warns. Values are then looked up by x through getY, not by index.
		if(za.getCount() != zb.getCount() || zb.getCount() != zc.getCount())
			new MsgBox("Error", "Missing parameter in PInetwork-matrix. Please check this one before restart operation.");
		
		XYCurveSparam s11=new XYCurveSparam(za.getName(), 'S', 1,1);
		XYCurveSparam s12=new XYCurveSparam(za.getName(), 'S', 1,2);
		XYCurveSparam s21=new XYCurveSparam(za.getName(), 'S', 2,1);
		XYCurveSparam s22=new XYCurveSparam(za.getName(), 'S', 2,2);
		for(int i=0; i<za.getCount(); i++)
		{
			double xi=za.get(i).getX();
			// Lookup is by frequency value, so zb and zc must contain the same x values as za.
			Complex zai=za.getY(xi);
			Complex zbi=zb.getY(xi);
			Complex zci=zc.getY(xi);
			Complex ti = new Complex(1,0).add(zai.div(zbi));
			s11.addItem(new XYPointComplex(xi, ti));
			ti = (zai.mult(zci).add(zci.mult(zbi)).add(zbi.mult(zai)))	.div(zbi);
			s12.addItem(new XYPointComplex(xi, ti));
			s21.addItem(new XYPointComplex(xi, zbi.getInv()));
			ti = new Complex(1,0).add(zci.div(zbi));
			s22.addItem(new XYPointComplex(xi, ti));
		}
		
			
		XYCurvesSparam curves=new XYCurvesSparam();
		curves.add(s11);
		curves.add(s12);
		curves.add(s21);
		curves.add(s22);
		return convABCDmat_S2P(s11, s12, s21, s22);
	}
	
	/**
	 * Converts a Pi-Network into S-Parameters. Not computed: always returns null.
	 * @param za
	 * @param zb
	 * @param zc
	 * @return null
	 */
	public static XYCurvesComplex convPInetwork_S2P(XYCurveSparam za, XYCurveSparam zb, XYCurveSparam zc)
	{
		XYCurvesSparam curves = null;
		
		
		
		return curves;
	}
	
	/**
	 * Converts a Pi-Network into T-Parameters
	 * @param za
	 * @param zb
	 * @param zc
	 * @return T-parameter
	 */
	public static XYCurvesComplex convPInetwork_T2P(XYCurveSparam za, XYCurveSparam zb, XYCurveSparam zc)
	{
		if(za == null || zb == null || zc == null)
		{
			new MsgBox("Error", "Missing parameter in PInetwork-matrix. Please check this one before restart operation.");
			return null;
		}
		// A count mismatch only warns. The loop runs over za's points, reading zb and zc by x
		// value.
		if(za.getCount() != zb.getCount() || zb.getCount() != zc.getCount())
			new MsgBox("Error", "Missing parameter in PInetwork-matrix. Please check this one before restart operation.");
		
		XYCurveSparam t11=new XYCurveSparam(za.getName(), 'T', 1, 1);
		XYCurveSparam t12=new XYCurveSparam(za.getName(), 'T', 1, 2);
		XYCurveSparam t21=new XYCurveSparam(za.getName(), 'T', 2, 1);
		XYCurveSparam t22=new XYCurveSparam(za.getName(), 'T', 2, 2);
		for(int i=0; i<za.getCount(); i++)
		{
			double xi=za.get(i).getX();
			Complex zai = za.getY(xi);
			Complex zbi = zb.getY(xi);
			Complex zci = zc.getY(xi);
			// za and zc are divisors, so neither may be zero at any point.
			Complex ti = new Complex(1,0).add(zbi.div(zai));
			t11.addItem(new XYPointComplex(xi, ti));
			t12.addItem(new XYPointComplex(xi, zbi));
			ti = (new Complex(1,0).div(zai)).add(new Complex(1,0).div(zci)).add( zbi.div(zai.mult(zci) ) );
			t21.addItem(new XYPointComplex(xi, ti));
			ti = new Complex(1,0).add(zbi.div(zci));
			t22.addItem(new XYPointComplex(xi, ti));
		}
			
		XYCurvesSparam curves=new XYCurvesSparam();
		curves.add(t11);
		curves.add(t12);
		curves.add(t21);
		curves.add(t22);
		return curves;
	}
	
	/**
	 * Converts a T-Network into a PI-Network
	 * @param za Zsin curve
	 * @param zb Zsout curve
	 * @param zc Zp curve
	 * @return a complex curves as: [Te Zsi, Te Zso, Te Zp]
	 */
	public static XYCurvesComplex convTnetwork_PInetwork(XYCurveSparam za, XYCurveSparam zb, XYCurveSparam zc)
	{
		XYCurveComplex z1=new XYCurveComplex(za.getName(), "Te Zsi");
		XYCurveComplex z2=new XYCurveComplex(za.getName(), "Te Zso");
		XYCurveComplex z3=new XYCurveComplex(za.getName(), "Te Zp");
		for(int i=0; i<za.getCount(); i++)
		{
			double xi=za.get(i).getX();
			Complex zai = za.getY(xi);
			Complex zbi = zb.getY(xi);
			Complex zci = zc.getY(xi);
			// a is the sum of the three impedances and divides every result. Example: za=zb=zc=30
			// gives 900/90 = 10 each.
			Complex a=zai.add(zbi).add(zci);
			z1.addItem(new XYPointComplex(xi, zai.mult(zci).div(a)));
			z2.addItem(new XYPointComplex(xi, zbi.mult(zci).div(a)));
			z3.addItem(new XYPointComplex(xi, zai.mult(zbi).div(a)));
		}
		XYCurvesComplex curves=new XYCurvesComplex();
		curves.add(z1);
		curves.add(z2);
		curves.add(z3);
		return curves;
	}
	
	/**
	 * Converts a PI-Network into a T-Network
	 * @param z1 Zpi curve
	 * @param z2 Zpo curve
	 * @param z3 Zs curve
	 * @return a complex curves as: [Pi (Zpi), Pi (Zpo), Pi (Zs)]
	 */
	public static XYCurvesComplex convPInetwork2Tnetwork(XYCurveSparam z1, XYCurveSparam z2, XYCurveSparam z3)
	{
		XYCurveComplex za=new XYCurveComplex(z1.getName(), "Pi (Zpi)");
		XYCurveComplex zb=new XYCurveComplex(z1.getName(), "Pi (Zpo)");
		XYCurveComplex zc=new XYCurveComplex(z1.getName(), "Pi (Zs)");
		for(int i=0; i<z1.getCount(); i++)
		{
			double xi=z1.get(i).getX();
			Complex z1i = z1.getY(xi);
			Complex z2i = z2.getY(xi);
			Complex z3i = z3.getY(xi);
			// Example: z1=z2=z3=10 gives a=300, so each result is 300/10 = 30. Zero inputs make a
			// division undefined.
			Complex a=z1i.mult(z2i).add(z1i.mult(z3i)).add(z2i.mult(z3i));
			za.addItem(new XYPointComplex(xi, a.div(z2i)));
			zb.addItem(new XYPointComplex(xi, a.div(z1i)));
			zc.addItem(new XYPointComplex(xi, a.div(z3i)));
		}
		XYCurvesComplex curves=new XYCurvesComplex();
		curves.add(za);
		curves.add(zb);
		curves.add(zc);
		return curves;
	}
	
	/**
	 * Adds two S-Paramter matrix.
	 * @param sp1
	 * @param sp2
	 * @return the sum of two matrix
	 */
	public static XYCurvesSparam add(XYCurvesSparam sp1, XYCurvesSparam sp2)
	{
		// An S2P here means 4 curves on 2 ports. An S1P means one reflection curve whose input and
		// output ports match. Any other combination throws.
		if(sp1.getCount() == 4 && sp1.getSize() == 2)	//First matrix is an S2P.
		{
			if(sp2.getCount() == 1 && sp2.getSize() == 1 && sp2.get(0).getIdPortIn() == sp2.get(0).getIdPortOut())	return addS2P_S1P(sp1, sp2);
			else if(sp2.getCount() == 4 && sp2.getSize() == 2)	return addS2P_S2P(sp1, sp2);
		}
		else if(sp1.getCount() == 1 && sp1.getSize() == 1 && sp1.get(0).getIdPortIn() == sp1.get(0).getIdPortOut())
		{
			// The S1P+S2P order is normalized so the S2P always comes first.
			if(sp2.getCount() == 4 && sp2.getSize() == 2)	return addS2P_S1P(sp2, sp1);
		}
		
		throw new IllegalArgumentException("Error : only S1P or S2P matrix are available.");
	}
	
	/**
	 * Adds a S1P to a S2P. Not available: always throws.
	 * @param sp1 must be a S2P
	 * @param sp2 must be S1P
	 * @return never returns
	 */
	private static XYCurvesSparam addS2P_S1P(XYCurvesSparam sp1, XYCurvesSparam sp2)
	{
		
		throw new IllegalArgumentException("SparamUtility.addS2P_S1P : method not implemented in this version.");
	}
	
	/**
	 * Adds two S-Paramter matrix.
	 * @param sp1 must be a S2P
	 * @param sp2 must be S2P
	 * @return the sum of two matrix
	 */
	private static XYCurvesSparam addS2P_S2P(XYCurvesSparam sp1, XYCurvesSparam sp2)
	{	
		XYCurvesSparam ABCD1 = convS2P_ABCDmat(sp1);
		XYCurvesSparam ABCD2 = convS2P_ABCDmat(sp2);
		XYCurvesSparam ABCDres=new XYCurvesSparam(4, "res", 'A');
		MatrixC mat1 = new MatrixC(2,2);
		MatrixC mat2 = new MatrixC(2,2);
		// The loop length comes from the first ABCD curve of sp1, and sp2 is read at the same
		// indices. Both must share the same frequency points.
		for (int i = 0; i < ABCD1.get(0).getCount(); i++) 
		{
			double X = ABCD1.get(0).getX(i);
			mat1 = ABCD1.getMatrix(i);
			mat2 = ABCD2.getMatrix(i);
			// Cascading two two-ports multiplies their ABCD matrices in this order, sp1 then sp2.
			// Swapping the operands gives a different network.
			MatrixC matRes = mat1.mult(mat2);
			ABCDres.setData(X, matRes);
		}
		
		return convABCDmat_S2P(ABCDres);
	}
	
	/**
	 * Extracts the selected port from the input S-Parameters.
	 * Allows to select the port to extracts via a list.
	 * @param sp1 single port or multiport S-Parameters
	 * @return an extraction of the selected sp1 port 
	 */
	public static XYCurvesSparam extract(XYCurvesSparam sp1)
	{		
		DefaultListModel<String>listNumPortsModel = new DefaultListModel<>();
		// Port numbers run from 1 up to the port count. Only ports that have an Sii curve are
		// offered.
		for(int i=1; i<=sp1.getSize(); i++)
			if(sp1.getCurveByPort(i,i) != null)
				listNumPortsModel.addElement("Port " + i);
		JList<String> list = new JList<>(listNumPortsModel);
		JPanel panel = new JPanel(new BorderLayout(5, 5));
		panel.add(new JLabel("Select available port to extract:"), BorderLayout.NORTH);
		panel.add(list);
		if(new MsgBox("Port selector", panel).click_Ok())
		{
			// The list skips ports without a reflection curve, so a list index is not a port
			// number. Each index is mapped back through its "Port n" label. Example: with ports 1
			// and 3 listed, index 1 becomes port 3.
			int[] numPorts = list.getSelectedIndices();
			for(int i=0; i<numPorts.length; i++)
				numPorts[i] = MyStringUtilities.toInt(list.getModel().getElementAt(numPorts[i]).replace("Port ", ""));
			return extract(sp1, numPorts);
		}
		return null;
	}
	
	/**
	 * Extracts the selected port from the input S-Parameters.
	 * @param sp1 single port or multiport S-Parameters
	 * @param numPorts index of the extracted port. The first item of the array starts with index 1.
	 * @return an extraction of the selected sp1 port 
	 */
	public static XYCurvesSparam extract(XYCurvesSparam sp1, int[] numPorts)
	{		
		XYCurvesSparam result = new XYCurvesSparam();
		// A null numPorts yields an empty result.
		if(numPorts!=null)
			for(int i=0; i<numPorts.length; i++)
			{
				// Curves are cloned, so renaming does not change sp1. Each port adds its Sii, then
				// Sij and Sji for every later port in numPorts. Repeated port numbers add repeated
				// curves.
				XYCurveSparam curve = sp1.getCurveByPort(numPorts[i], numPorts[i]).clone();
				curve.setName(curve.getName() +"_extracted");
				result.add(curve);
				for(int j=i+1; j<numPorts.length; j++)
				{
					curve = sp1.getCurveByPort(numPorts[i], numPorts[j]).clone();
					curve.setName(curve.getName() +"_extracted");
					result.add(curve);
					curve = sp1.getCurveByPort(numPorts[j], numPorts[i]).clone();
					curve.setName(curve.getName() +"_extracted");
					result.add(curve);
				}
			}
		// The port count is recomputed after all curves are added.
		result.updateNumPort();
		return result;
	}
	
	/**
	 * Adds two (n)-port S-parameters together to give the combined (n)-port S-matrix.
	 * @param sp1 first input s-parameters
	 * @param sp2 second input s-parameters
	 * @return the result of both added SP1 and SP2
	 */
	public static XYCurvesSparam add_2Nport(XYCurvesSparam sp1, XYCurvesSparam sp2)
	{
    	if(sp1.isParameters('S') && sp2.isParameters('S'))
    	{
    		// Curve counts are compared before building the matrices. This rejects inputs whose
    		// parameter sets differ in size.
    		if(sp1.getCount() != sp2.getCount())
    		{
    			new MsgBox("Error", "Please select tow SnP files with same number of parameters.");
    			return null;
    		}
    		
    		MatrixSparam mat1 = new MatrixSparam(sp1);
    		MatrixSparam mat2 = new MatrixSparam(sp2);
    		
    		if(mat1.isSquare() && mat2.isSquare())
    		{    				
    			if(mat1.getOrder() == mat2.getOrder())
    			{
    				if(mat1.getOrder()%2 == 1)
    				{
    					new MsgBox("Error", "Order of SnP files must be pair.");
        				return null;
    				}

    	    		// The n x n matrix is split into four (n/2) x (n/2) blocks: ports 0..m form
    	    		// the left side and m+1..n-1 the right side. Example: n=4 gives m=1, with
    	    		// blocks rows/cols 0-1 and 2-3. An odd order was rejected above because the
    	    		// halves must be equal.
    	    		int n=mat1.getOrder(), m= n/2-1;
    	    		int nbFreq = mat1.getCell(0, 0).getCount();
    	    		MatrixC identity = MatrixC.identity(n/2);
    	    		MatrixSparam ans = new MatrixSparam("["+sp1.getName()+"+"+sp2.getName()+"]", n,n);

    	    		for(int idFreq=0; idFreq<nbFreq; idFreq++)
    	    		{
    	    			// Frequencies and the point count come from mat1's cell (0,0). mat2 is
    	    			// read at the same indices, so both inputs must share one frequency grid.
    	    			double freq = mat1.getCell(0, 0).getX(idFreq);
    	    			MatrixC s11_1i = mat1.getSubMatrix(0, m, 0, m, idFreq),
    	    					s21_1i = mat1.getSubMatrix(m+1, n-1, 0, m, idFreq),
    	    					s12_1i = mat1.getSubMatrix(0, m, m+1, n-1, idFreq),
    	    					s22_1i = mat1.getSubMatrix(m+1, n-1, m+1, n-1, idFreq),
    	    					s11_2i = mat2.getSubMatrix(0, m, 0, m, idFreq),
    	    					s21_2i = mat2.getSubMatrix(m+1, n-1, 0, m, idFreq),
    	    					s12_2i = mat2.getSubMatrix(0, m, m+1, n-1, idFreq),
    	    					s22_2i = mat2.getSubMatrix(m+1, n-1, m+1, n-1, idFreq);
    	    			
    	    			// a = (I - S22_1 S11_2)^-1 is shared by S11, S21 and S22 of the cascade.
    	    			// If that matrix is singular at a frequency, no inverse exists there.
    	    			MatrixC a=identity.sub(s22_1i.mult(s11_2i)).getInverse();
    	    			MatrixC s11i=s11_1i.add( s12_1i.mult(s11_2i).mult(a).mult(s21_1i) ),
    	    					s12i=( s12_1i.mult(  identity.sub(s11_2i.mult(s22_1i)).getInverse()    ).mult(s12_2i)),
    	    					s21i=s21_2i.mult(a).mult(s21_1i),
    	    					s22i=s22_2i.add(  s21_2i.mult(a).mult(s22_1i).mult(s12_2i)  );
    	    			
    	    			// Blocks are written back at the top-left corners 0 and m+1, which
    	    			// rebuilds the n x n layout of the inputs.
    	    			ans.set(0,0, s11i, freq); ans.set(m+1,0, s21i, freq);
    	    			ans.set(0,m+1, s12i, freq); ans.set(m+1,m+1, s22i, freq);
    	    			
    	    		}

    	    		return new XYCurvesSparam(ans);
    			}
    			else
    			{
    				new MsgBox("Error", "Please select tow SnP files with the same order.");
    				return null;
    			}
    		}
    		else
    		{
    			new MsgBox("Error", "Please select tow SnP files with the same port number.");
    			return null;
    		}
    	}
    	else //Rien ne correspond à une série de SnP.
    	{
    		new MsgBox("Error", "Please select tow SnP files.");
			return null;
    	}
	}

	/**
	 * Subtracts two (n)-port S-parameters together to give the difference in (n)-port S-parameters between sp1 and sp2.
	 * @param sp1 first input s-parameters
	 * @param sp2 second input s-parameters
	 * @return the difference between SP1 and SP2
	 */
	public static XYCurvesSparam sub_2Nport(XYCurvesSparam sp1, XYCurvesSparam sp2)
	{
    	if(sp1.isParameters('S') && sp2.isParameters('S'))
    	{
    		// Curve counts must match before the matrices are built.
    		if(sp1.getCount() != sp2.getCount())
    		{
    			new MsgBox("Error", "Please select tow SnP files with same number of parameters.");
    			return null;
    		}
    		
    		MatrixSparam mat1 = new MatrixSparam(sp1);
    		MatrixSparam mat2 = new MatrixSparam(sp2);
    		
    		if(mat1.isSquare() && mat2.isSquare())
    		{    				
    			if(mat1.getOrder() == mat2.getOrder())
    			{
    				if(mat1.getOrder()%2 == 1)
    				{
    					new MsgBox("Error", "Order of SnP files must be pair.");
        				return null;
    				}

    	    		int n=mat1.getOrder(), m= n/2-1;
    	    		int nbFreq = mat1.getCell(0, 0).getCount();
    	    		MatrixC identity = MatrixC.identity(n/2);
    	    		MatrixSparam ans = new MatrixSparam("["+sp1.getName()+"+"+sp2.getName()+"]", n,n);
    	    		
    	    		for(int idFreq=0; idFreq<nbFreq; idFreq++)
    	    		{
    	    			double freq = mat1.getCell(0, 0).getX(idFreq);
    	    			// Roles are reversed compared with add_2Nport. sp1 supplies the known
    	    			// second block (the _2 matrices) and sp2 supplies the cascade result
    	    			// (s11i..s22i). The blocks solved for are the first network's.
    	    			MatrixC s11_2i = mat1.getSubMatrix(0, m, 0, m, idFreq),
    	    					s21_2i = mat1.getSubMatrix(m+1, n-1, 0, m, idFreq),
    	    					s12_2i = mat1.getSubMatrix(0, m, m+1, n-1, idFreq),
    	    					s22_2i = mat1.getSubMatrix(m+1, n-1, m+1, n-1, idFreq),
    	    					s11i   = mat2.getSubMatrix(0, m, 0, m, idFreq),
    	    					s21i   = mat2.getSubMatrix(m+1, n-1, 0, m, idFreq),
    	    					s12i   = mat2.getSubMatrix(0, m, m+1, n-1, idFreq),
    	    					s22i   = mat2.getSubMatrix(m+1, n-1, m+1, n-1, idFreq);
    	    			
    	    			MatrixC s22_1i , s11_1i , s12_1i , s21_1i;
    	    			// s22_1i must be computed first, because a and every later block use it.
    	    			s22_1i = s12_2i.mult(s22i.sub(s22_2i).getInverse()).mult(s21_2i).add(s11_2i).getInverse();
    	    			MatrixC a=identity.sub(s22_1i.mult(s11_2i));
    	    			s21_1i = a.mult(s21_2i.getInverse()).mult(s21i);
    	    			s12_1i = s12i.mult(s12_2i.getInverse()).mult(identity.sub(s11_2i.mult(s22_1i)));
    	    			s11_1i = s11i.sub(s12_1i.mult(s11_2i).mult(a.getInverse()) .mult(s21_1i)  );
    	    			
    	    			// The recovered blocks go back into the same quadrant layout as the
    	    			// inputs.
    	    			ans.set(0,0, s11_1i, freq); ans.set(m+1,0, s21_1i, freq);
    	    			ans.set(0,m+1, s12_1i, freq); ans.set(m+1,m+1, s22_1i, freq);
    	    			
    	    		}
    	    		
    	    		return new XYCurvesSparam(ans);
    			}
    			else
    			{
    				new MsgBox("Error", "Please select tow SnP files with the same order.");
    				return null;
    			}
    		}
    		else
    		{
    			new MsgBox("Error", "Please select tow SnP files with the same port number.");
    			return null;
    		}
    	}
    	else //Rien ne correspond à une série de SnP.
    	{
    		new MsgBox("Error", "Please select tow SnP files.");
			return null;
    	}
	}
	
	/**
	 * Removes (n)-port impedance from full set of (n+m)-port s-parameters.
	 * @param sp1
	 * @param sp2
	 * @return the de-embeded device
	 */
	public static XYCurvesSparam subR_2Nport(XYCurvesSparam sp1, XYCurvesSparam sp2)
	{
    	if(sp1.isParameters('S') && sp2.isParameters('S'))
    	{
    		// Curve counts must match before the matrices are built.
    		if(sp1.getCount() != sp2.getCount())
    		{
    			new MsgBox("Error", "Please select tow SnP files with same number of parameters.");
    			return null;
    		}
    		
    		MatrixSparam mat1 = new MatrixSparam(sp1);
    		MatrixSparam mat2 = new MatrixSparam(sp2);
    		
    		if(mat1.isSquare() && mat2.isSquare())
    		{    				
    			if(mat1.getOrder() == mat2.getOrder())
    			{
    				if(mat1.getOrder()%2 == 1)
    				{
    					new MsgBox("Error", "Order of SnP files must be pair.");
        				return null;
    				}

    	    		int n=mat1.getOrder(), m= n/2-1;
    	    		int nbFreq = mat1.getCell(0, 0).getCount();
    	    		MatrixC identity = MatrixC.identity(n/2);
    	    		MatrixSparam ans = new MatrixSparam("["+sp1.getName()+"+"+sp2.getName()+"]", n,n);
    	    		
    	    		for(int idFreq=0; idFreq<nbFreq; idFreq++)
    	    		{
    	    			double freq = mat1.getCell(0, 0).getX(idFreq);
    	    			MatrixC s11_1i  = mat1.getSubMatrix(0, m, 0, m, idFreq),
        	    				s21_1i  = mat1.getSubMatrix(m+1, n-1, 0, m, idFreq),
    	    					s12_1i  = mat1.getSubMatrix(0, m, m+1, n-1, idFreq),
    	    					s22_1i  = mat1.getSubMatrix(m+1, n-1, m+1, n-1, idFreq),
    	    					s11i    = mat2.getSubMatrix(0, m, 0, m, idFreq),
    	    					s21i    = mat2.getSubMatrix(m+1, n-1, 0, m, idFreq),
    	    					s12i    = mat2.getSubMatrix(0, m, m+1, n-1, idFreq),
    	    					s22i    = mat2.getSubMatrix(m+1, n-1, m+1, n-1, idFreq);
    
    	    			MatrixC s11_2i, s22_2i, s12_2i, s21_2i;
    	    			// sp1 is the known first network and sp2 is the cascade result. s11_2i is
    	    			// solved first, because a and the remaining blocks depend on it.
    	    			s11_2i = s21_1i.mult(s22i.sub(s11_1i).getInverse()).mult(s12_1i).sub(s22_1i).getInverse();
    	    			MatrixC a=identity.sub(s22_1i.mult(s11_2i));
    	    			s21_2i= s21i.mult(s21_1i.getInverse()).mult(a) ;
    	    			s12_2i= s21i.mult(s12_1i.getInverse()).mult(identity.sub(s11_2i.mult(s22_1i)));
    	    			s22_2i= ((s22i.sub(s21_2i)).mult(a.getInverse() ).mult(s22_1i)).mult(s12_2i);
    	    			// The recovered blocks go back into the same quadrant layout as the
    	    			// inputs.
    	    			ans.set(0,0, s11_2i, freq); ans.set(m+1,0, s21_2i, freq);
    	    			ans.set(0,m+1, s12_2i, freq); ans.set(m+1,m+1, s22_2i, freq);
    	    			
    	    		}
    	    		
    	    		return new XYCurvesSparam(ans);
    			}
    			else
    			{
    				new MsgBox("Error", "Please select tow SnP files with the same order.");
    				return null;
    			}
    		}
    		else
    		{
    			new MsgBox("Error", "Please select tow SnP files with the same port number.");
    			return null;
    		}
    	}
    	else //Rien ne correspond à une série de SnP.
    	{
    		new MsgBox("Error", "Please select tow SnP files.");
			return null;
    	}
	}
}
