/*
 * Fits polynomials to sampled points by least squares and scores a fit by its summed squared
 * error. model builds and solves the normal equations for any degree; linarRegression gives the
 * straight line from covariance and variance, and fits complex data as two real lines, one per
 * part. The XYCurve overloads only unpack the curve and forward to the array versions. main is a
 * self-check on fixed data sets.
 */
package com.zenveza.statistics.regression;

import com.zenveza.curve.data.XYCurve;
import com.zenveza.curve.data.XYCurveComplex;
import com.zenveza.function.Function;
import com.zenveza.number.Complex;
import com.zenveza.statistics.StatUtility;
import com.zenveza.trigo.Polynome;
import com.zenveza.trigo.PolynomeAbstract;
import com.zenveza.trigo.PolynomeComplex;
import com.zenveza.vector.VectorD;
import com.zenveza.vector.VectorUtility;
import com.zenveza.vector.matrix.MatrixD;
import com.britera.debug.MyDebug;
import com.britera.debug.jInit.MyJInit;

public class MeansSquare {
	/**
	 * Sum, not mean, of squared residuals of f; the count comes from xi, so yi must be at least as
	 * long. Example: residuals 1 and -2 give 5.
	 */
	public static double eval(double[] xi,double[] yi,Function<?> f) throws Exception {
		double r=0;
		for(int i=0;i<xi.length;i++) {
			r+=Math.pow(f.eval(xi[i]).doubleValue()-yi[i], 2);
		}
		return r;	
	}
	
	/**
	 * Squared distance between two functions sampled at the same xi; zero means they agree at
	 * every sample.
	 */
	public static double eval(double[] xi,Function<?> f1,Function<?> f2) throws Exception {
		double r=0;
		for(int i=0;i<xi.length;i++) {
			r+=Math.pow(f1.eval(xi[i]).doubleValue()-f2.eval(xi[i]).doubleValue(), 2);
		}
		return r;
	}
	
	/**
	 * Row 0 of getData is taken as x and row 1 as y.
	 */
	public static PolynomeAbstract<?,?,?> model(XYCurve<?,?,?> curve,int degree) {
		double[][] xy=curve.getData();
		return MeansSquare.model(xy[0],xy[1], degree);
	}
	
	
	// Least-squares polynomial fit: builds and solves the normal equations w*a=s
	@SuppressWarnings("deprecation")
	public static Polynome model(double[] xi,double[] yi,int degree) {
		// Only a length mismatch is rejected; with empty arrays the loops below still read xi[0]
		// and yi[0] whenever degree is at least 1.
		if(xi.length!=yi.length) 	throw new IllegalArgumentException("Both vectors must be have the same length.");
		// From here degree is the number of coefficients, one more than the polynomial degree, and
		// it sizes both s and w.
		degree++;
		int i,j,k,n=Math.min(xi.length,yi.length);
		VectorD s=new VectorD(degree);
		MatrixD w=new MatrixD(degree,degree);	
		double val=0;
		// s[0] is the plain sum of yi; the loop below fills s[j] with the sum of yi*xi^j for j
		// from 1.
		for (i=0;i<n;i++) val+=yi[i];
		s.set(0, val);
		for (j=1;j<degree;j++){
			val=yi[0]*Math.pow(xi[0],j);
			for (i=1;i<n;i++) val+=yi[i]*Math.pow(xi[i],j);
			s.set(j, val);
		}
		// w[r][c] holds the sum of xi^(r+c), so every cell on one anti-diagonal shares a value;
		// the power-0 sum in w[0][0] is just n.
		w.set(0,0,n);
		// Powers 1 to degree-1 start in the top row: the anti-diagonal for power j runs from
		// w[0][j] to w[j][0] as k counts down from j.
		for (j=1;j<degree;j++){
			val=Math.pow(xi[0],j);
			for (i=1;i<n;i++) val+=Math.pow(xi[i],j);
			for (k=j;k>=0;k--) w.set(j-k,k,val);
		}
		// j carries on from the previous loop, where it stopped at degree, so this covers powers
		// degree to 2*degree-2, whose anti-diagonals start in the last column and stop once row
		// j-k would pass degree-1. Example for a quadratic, degree 3: power 3 fills w[1][2] and
		// w[2][1], power 4 fills w[2][2].
		for (;j<2*degree-1;j++) {
			val=Math.pow(xi[0],j);
			for (i=1;i<n;i++) val+=Math.pow(xi[i],j);
			for (k=degree-1;j-k<degree;k--) w.set(j-k,k,val);
		}
		// The coefficients come out in rising power order, a[0] being the constant. Example from
		// main: x 1..9, degree 1 gives w=[[9,45],[45,285]] and s=[24.7,150.3]; with determinant
		// 540 this yields a[0]=276/540=0.5111 and a[1]=241.2/540=0.4467.
		VectorD a=(w.getInverse()).mult(s);
		return new Polynome(a.getArray());
	}
	
	/**
	 * Line y = a + b*x with slope cov(x,y)/var(x) and an intercept that puts it through the point
	 * of means; the constant is listed first.
	 */
	public static Polynome linarRegression(double[] xi,double[] yi) {
		double b=StatUtility.cov(xi,yi)/StatUtility.var(xi);
		double a=StatUtility.mean(yi)-b*StatUtility.mean(xi);
		return new Polynome(a,b);
	}
	
	/**
	 * Real and imaginary parts are fitted separately against the same x, then combined into one
	 * complex polynomial.
	 */
	public static PolynomeComplex linarRegression(double[] xi, Complex[] yi) {
		Polynome pRe=MeansSquare.linarRegression(xi,VectorUtility.real(yi));
		Polynome pIm=MeansSquare.linarRegression(xi,VectorUtility.imag(yi));
		return new PolynomeComplex(pRe,pIm);
	}
	
	
	/**
	 * Complex curves keep their Complex y values; any other curve is read through getData as real
	 * rows.
	 */
	public static PolynomeAbstract<?,?,?> linarRegression(XYCurve<?,?,?> curve) {
		if(curve instanceof XYCurveComplex){
			double[] x=curve.getXVector();
			Complex[] y=((XYCurveComplex)curve).getYVector();
			return MeansSquare.linarRegression(x,y);
		}
		double[][] xy=curve.getData();
		return MeansSquare.linarRegression(xy[0],xy[1]);
	}
	
	/**
	 * Self-check of model: each block fits fixed data and passes each coefficient to MyJInit.test
	 * with the value expected at that position.
	 */
	@SuppressWarnings("deprecation")
	public static void main(String[] args) throws Exception {

		double[] xi=new double[] {1.0,2.0,3.0,4.0,5.0,6.0,7.0,8.0,9.0};;
		double[] yi=new double[] {1.0,1.5,1.8,2.2,2.7,3.3,3.5,4.0,4.7};
		
		Polynome p=MeansSquare.model(xi,yi,1);	
		MyJInit.test(p.getCoef(0),0.5111111111111111);
		MyJInit.test(p.getCoef(1),0.4466666666666672);
		
		xi=new double[] {-3.0,-2.0,1.0,2.0,3.0,4.0,5.0};;
		yi=new double[] {2.0,0.5,-1.0,-1.0,0.0,2.0,4.0};
		
		p=MeansSquare.model(xi,yi,2);	
		MyJInit.test(p.getCoef(0),-1.2583573306623261);
		MyJInit.test(p.getCoef(1),-0.3043069988731686);
		MyJInit.test(p.getCoef(2),0.26987604857894076);
		MyJInit.test(MeansSquare.eval(xi,yi,p),0.23506948791786653);
	
		xi=new double[] {0,1,2,3,5,9,12,20,30,45,60,90,150};;
		yi=new double[] {0,1.02,2.04,3.06,5.1,9.22,12.288,20.56,30.96,46.62,62.64,94.875,160.625};
		
		p=MeansSquare.model(xi,yi,2);	
		MyJInit.test(p.getCoef(0),-0.03812156354257468);
		MyJInit.test(p.getCoef(1),1.0258782915857374);
		MyJInit.test(p.getCoef(2),0.00030309216488776103);
		

		xi=new double[] {0,1,2,3,5,9,12,20,30,45,60,90};;
		yi=new double[] {0,1.02,2.04,3.06,5.1,9.22,12.288,20.56,30.96,46.62,62.64,94.875};
		
		p=MeansSquare.model(xi,yi,2);
		MyJInit.test(p.getCoef(0),-0.004356144642855497);
		MyJInit.test(p.getCoef(1),1.0205597315510246);
		MyJInit.test(p.getCoef(2),0.00037544823703852814);

		p=MeansSquare.model(xi,yi,3);	
		MyJInit.test(p.getCoef(0), 0.0033522980536986324);
		MyJInit.test(p.getCoef(1), 1.0184694952984046);
		MyJInit.test(p.getCoef(2), 0.0004442027877518129);
		MyJInit.test(p.getCoef(3),-5.259118766171023E-7);
		
		yi=new double[] {0,1.53,3.06,4.6,7.68,13.86,18.48,30.96,46.56,70.38,94.32,143.25};
		
		p=MeansSquare.model(xi,yi,2);	
		MyJInit.test(p.getCoef(0), -0.006868871934557319);
		MyJInit.test(p.getCoef(1), 1.534395029551657);
		MyJInit.test(p.getCoef(2), 0.0006367325055536277);
		

		yi=new double[] {0,2.15,4.3,6.47,10.78,19.476,26.016,43.52,65.64,99.18,133.44,202.875};
		
		p=MeansSquare.model(xi,yi,2);	
		MyJInit.test(p.getCoef(0),-0.021795632742765747);
		MyJInit.test(p.getCoef(1),2.157032815553066);
		MyJInit.test(p.getCoef(2),0.0010864319239138331);
		
		yi=new double[] {0,2.83,5.65,8.48,14.13,25.44,33.98,56.63,85.11,128.19,171.57,261.26};
		
		p=MeansSquare.model(xi,yi,2);	
		MyJInit.test(p.getCoef(0), 0.1336775441707232);
		MyJInit.test(p.getCoef(1), 2.791725840721462);
		MyJInit.test(p.getCoef(2), 0.0012007202295840624);

		yi=new double[] {0,3.79,7.58,11.37,18.95,34.11,45.47,75.89,114.16,172.22,231.57,354.86};
		
		p=MeansSquare.model(xi,yi,2);	
		MyJInit.test(p.getCoef(0), 0.26717431269020153);
		MyJInit.test(p.getCoef(1), 3.714133264483685);
		MyJInit.test(p.getCoef(2), 0.0024821109284939302);

		yi=new double[] {0,5.16,10.33,15.49,25.82,46.52,62.02,103.68,156.16,236.43,319.14,496.29};
		
		p=MeansSquare.model(xi,yi,2);
		MyJInit.test(p.getCoef(0), 0.6255059852413751);
		MyJInit.test(p.getCoef(1), 4.9948383977330195);
		MyJInit.test(p.getCoef(2), 0.0056225843420150134);
		
		xi=new double[] {1,2,3,5,9,12,20,30,45,60,90};;
		yi=new double[] {5.16,10.33,15.49,25.82,46.52,62.02,103.68,156.16,236.43,319.14,496.29};
		// Scaling both axes by 1e-3 leaves the slope as is, multiplies the constant by 1e-3 and
		// the squared-term coefficient by 1000; the unscaled fit above also holds the point (0,0).
		xi=VectorUtility.mult(xi, 1e-3);
		yi=VectorUtility.mult(yi, 1e-3);
		p=MeansSquare.model(xi,yi,2);
		MyJInit.test(p.getCoef(0), 0.0007866519510372205);
		MyJInit.test(p.getCoef(1), 4.986212669405191);
		MyJInit.test(p.getCoef(2), 5.703834071120127);
		
		
		
		
		xi=new double[] {1,2,3,5,9,12,20,30,45,60,90};
		yi=new double[] {0.95,1.78,2.54,4.01,6.84,8.94,14.51,21.47,31.89,42.29,63.06};
		xi=VectorUtility.mult(xi, 1e-3);
		yi=VectorUtility.mult(yi, 1e-3);
		
		p=MeansSquare.model(xi,yi,2);	
		MyJInit.test(p.getCoef(0), 0.0004141489653977648);
		MyJInit.test(p.getCoef(1), 0.70516591258707);
		MyJInit.test(p.getCoef(2),-0.10508185008785631);
		
		xi=new double[] {1,2,3,5,9,12,20,30,45,60,90};
		yi=new double[] { 1.41,2.59,3.69,5.79,9.88,12.91,20.94,30.99,45.96,60.99,90.99 };
		xi=VectorUtility.mult(xi, 1e-3);
		yi=VectorUtility.mult(yi, 1e-3);
		
		p=MeansSquare.model(xi,yi,2);	
		MyJInit.test(p.getCoef(0), 0.0006292584249273092);
		MyJInit.test(p.getCoef(1), 1.015231847321541);
		MyJInit.test(p.getCoef(2),-0.13088262033267029);
				
		xi=new double[] {1,2,3,5,9,12,20,30,45,60,90};
		yi=new double[] {1.92,3.48,4.92,7.69,13.06666667,17.07,27.69,40.93,60.75,80.61,120.17};
		xi=VectorUtility.mult(xi, 1e-3);
		yi=VectorUtility.mult(yi, 1e-3);
		
		p=MeansSquare.model(xi,yi,2);	
		MyJInit.test(p.getCoef(0), 0.0008719158468605825);
		MyJInit.test(p.getCoef(1), 1.3407500280583982);
		MyJInit.test(p.getCoef(2),-0.17543105616073262);
		
		xi=new double[] {1,2,3,5,9,12,20,30,45,60,90};
		yi=new double[] {2.62,4.78,6.75,10.55,17.94,23.42,38.0,56.18,83.45,110.73,165.55};
		xi=VectorUtility.mult(xi, 1e-3);
		yi=VectorUtility.mult(yi, 1e-3);
		
		p=MeansSquare.model(xi,yi,2);	
		MyJInit.test(p.getCoef(0),0.0012178293071112845);
		MyJInit.test(p.getCoef(1),1.8350359415982567);
		MyJInit.test(p.getCoef(2),-0.11322376878416662);
		
		// Draws the data, its fit, and hand-rounded quadratic and linear polynomials for visual
		// comparison.
		MyDebug.draw("input",xi,yi);	
		MyDebug.draw("regression", xi, p);
		MyDebug.draw("regression 2", xi, new Polynome(0.00121,1.835,-0.113));
		MyDebug.draw("regression 3", xi, new Polynome(0.00121,1.835));
		
		xi=new double[] {1,2,3,5,9,12,20,30,45,60,90};
		yi=new double[] {3.39,6.07,8.53,13.26,22.5,29.34,47.56,70.36,104.45,138.73,207.55};		
		xi=VectorUtility.mult(xi, 1e-3);
		yi=VectorUtility.mult(yi, 1e-3);
		
		p=MeansSquare.model(xi,yi,2);	
		MyJInit.test(p.getCoef(0),0.0016169103797644135);
		MyJInit.test(p.getCoef(1),2.2913774960216458);
		MyJInit.test(p.getCoef(2),-0.04955069497043496);
		
		MyDebug.draw("input",xi,yi);	
		MyDebug.draw("regression", xi, p);
		MyDebug.draw("regression 2", xi, new Polynome(0.00161,2.29,-0.05));
		MyDebug.draw("regression 3", xi, new Polynome(0.00161,2.29));
		xi=new double[] {1, 2, 3, 5, 9,12,20,30,45,60,90};
		yi=new double[] {4.38,7.69,10.73,16.6,28.10322581,36.66,59.38,87.82,130.5,173.27,259.36 };	
		xi=VectorUtility.mult(xi, 1e-3);
		yi=VectorUtility.mult(yi, 1e-3);
		
		p=MeansSquare.model(xi,yi,2);
		MyJInit.test(p.getCoef(0),0.0021124166009724443);
		MyJInit.test(p.getCoef(1),2.855899781482428);
		MyJInit.test(p.getCoef(2),0.011276324721734454);
		
		MyDebug.draw("input",xi,yi);	
		MyDebug.draw("regression", xi, p);
		MyDebug.draw("regression 2", xi, new Polynome(0.00211,2.85,0.011));
		MyDebug.draw("regression 3", xi, new Polynome(0.00211,2.85));

	}
}
