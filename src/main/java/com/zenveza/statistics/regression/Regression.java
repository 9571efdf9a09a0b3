/*
 * Dispatches regression requests to MeansSquare and fits the parameters of a differentiable
 * function to points by iterative Gauss-Newton steps. Every newton overload ends in the
 * seven-argument version, which starts from the parameters of f, updates them in place and returns
 * the final sum of squared residuals; newtonLn fits ln of the y values against FctLn of f.
 */
package com.zenveza.statistics.regression;

import com.zenveza.curve.data.XYCurve;
import com.zenveza.function.FctLn;
import com.zenveza.function.FunctionDerivedDouble;
import com.zenveza.statistics.variogram.model.VarioExponential;
import com.zenveza.trigo.PolynomeAbstract;
import com.zenveza.vector.VectorD;
import com.zenveza.vector.matrix.MatrixD;
import com.britera.debug.MyDebug;

import touchstoneEditor.postPro.regression.RegressionParameters;
import touchstoneEditor.postPro.regression.RegressionParameters_Linear;
import touchstoneEditor.postPro.regression.RegressionParameters_Polynomial;

public class Regression {
	public enum REGULATION {LEVENBERG,LEVENBERG_MARQUARDT}; 

	/**
	 * Polynomial parameters pass their degree on; linear ones use the covariance fit; any other
	 * type is rejected.
	 */
	public static PolynomeAbstract<?,?,?> process(RegressionParameters regrParam,XYCurve<?,?,?> input){
		if(regrParam instanceof RegressionParameters_Polynomial)	return MeansSquare.model(input, ((RegressionParameters_Polynomial)regrParam).getDegree());
		else if(regrParam instanceof RegressionParameters_Linear) 	return MeansSquare.linarRegression(input);
		else 														throw new IllegalArgumentException("Unknow type of regression:\n"+regrParam);
	}

	public static double newtonLn(double[] xi,double yi[],FunctionDerivedDouble f) throws Exception {
		return newtonLn(xi,yi,f,REGULATION.LEVENBERG);
	}
	
	public static double newtonLn(double[] xi,double yi[],FunctionDerivedDouble f,REGULATION regulation) throws Exception {
		return newton(xi,new VectorD(yi).ln().getArray(),new FctLn(f),regulation);
	}

	public static double newton(double[] xi, double[] yi, FunctionDerivedDouble f) throws Exception {
		return newton(xi, yi, f, REGULATION.LEVENBERG);
	}
	
	public static double newton(double[] xi, double[] yi, FunctionDerivedDouble f, double p[]) throws Exception {
		return newton(xi, yi, f, REGULATION.LEVENBERG, 1e-9, 30, p);
	}	
	
	public static double newton(double[] xi, double[] yi, FunctionDerivedDouble f, REGULATION regulation) throws Exception {
		// The plain fit of yi against f, with eps 1e-9 and 30 iterations.
		return newton(xi, yi, f, regulation, 1e-9, 30, null);
	}
	
	// Gauss-Newton fit of the parameters of f, regularising J^t*J when it cannot be inverted
	public static double newton(double[] xi, double[] yi, FunctionDerivedDouble f, REGULATION regulation, double eps, int nbIter, double p[]) throws Exception{
		int iter=0;
		// lambda damps J^t*J only when it cannot be inverted; it and penaltyFactor persist across
		// iterations.
		double penaltyFactor=1.0,lambda=0.00001,lambdaDiv=3,lambdaMult=2;
		VectorD Yi,yk;
		Yi=new VectorD(yi);
		yk=Yi.sub(f.eval(xi));	
		double params[]=f.getParameters(),fo=yk.mult1(yk).doubleValue(),dfo=Double.MAX_VALUE;
		MyDebug.draw("yi",xi,yi, f.hashCode()+"");	
		MyDebug.draw("n°00_"+f.toString(),xi,f,f.hashCode()+"");
		System.out.println("\n\tOptimisation: "+f.toString()+"...");
		do{	
			// Negating the Jacobian of f gives that of the residual yi - f, so subtracting q below
			// is the Gauss-Newton step.
			MatrixD J=f.getJacobian(xi).neg(),Jt=J.getTranspose(),Hp=Jt.mult(J),invJtJ=Hp.getInverse();
			VectorD q;
			boolean regulationActive=false;
			// A null inverse means J^t*J is singular; each pass damps the diagonal again, with
			// lambda multiplied by a doubling factor: 1e-5, 2e-5, 8e-5, 6.4e-4. Hp keeps earlier
			// damping, so it adds up.
			while(invJtJ==null){
				regulationActive=true;
				lambda=lambda*penaltyFactor;
				penaltyFactor=penaltyFactor*2;
				if(regulation==REGULATION.LEVENBERG){
					for(int i=0;i<Hp.getCols();i++) Hp.set(i, i, Hp.get(i, i)+lambda);
				}
				else if(regulation==REGULATION.LEVENBERG_MARQUARDT){
					for(int i=0;i<Hp.getCols();i++) {
						// Scaling a zero diagonal would leave it zero, so such entries get lambda
						// itself.
						if(Hp.get(i, i)==0)	Hp.set(i, i, lambda);
						else                Hp.set(i, i, Hp.get(i, i)*(1.0+lambda));
					}
				}
				invJtJ=Hp.getInverse();
			}
			q=invJtJ.mult(Jt.mult(yk));
			params=new VectorD(params).sub(q).getArray();
			f.setParameters(params);
			MyDebug.draw("n°"+iter+"_"+f.toString(),xi,f,f.hashCode()+"");
			yk=Yi.sub(f.eval(xi));
			if(p!=null) yk=yk.mult2(p);
			dfo=fo;
			fo=yk.mult1(yk).doubleValue();	
			// lambda adapts only after a damped step: a worse fit doubles it, a better one divides
			// it by 3.
			if(regulationActive) {
				if(fo>dfo)	lambda*=lambdaMult;
				else        lambda/=lambdaDiv;
			}
			// dfo now holds the relative change of the error; if fo reaches 0 this is NaN or
			// infinite, but the loop test stops on the fo>eps check first.
			dfo=Math.abs(fo-dfo)/fo;
		}while((++iter)<nbIter && Math.abs(fo)>eps && (dfo>eps || iter<2));
		System.out.println("\tfo= "+fo+"\t"+f.toString()+"\tnbIter= "+iter);
		return fo;
	}
	
	@SuppressWarnings("unused")
	public static void main(String arg[]) throws Exception{
		double x[]={0.000500002540948992,0.0010000012186458709,0.0014999999449714031,0.0019999986712879543,0.0025000011636152532,0.002828419817057991,0.0032015610138852652,0.0034999986162585076,0.004000001157203404,0.004499999834900187,0.004999998561231559,0.00531507682031094,0.00565684777773853,0.00600000359449131,0.006324553500838627,0.006670828708352458,0.00694621160234014,0.007211095624910133,0.007516645284464112,0.008000002265787853,0.008485281064316246,0.008944271043080841,0.009433970621871074,0.009999994086732591,0.0106065960027331,0.011313714454055839};
		double y[]={1.51294E06,3.53817E06,1.84239E07,4.02833E07,6.03E07,7.43764E07,5.79E07,8.16802E07,6.24684E07,1.02332E08,8.75351E07,1.89097E08,1.23896E08,1.1903E08,1.40621E08,3.32235E07,1.13746E08,1.56007E08,2.01952E08,2.21822E08,2.03157E08,2.10025E08,3.58154E08,1.2058E08,2.27907E08,5.88148E07};
		// Only the first 13 of the 26 points are fitted; the full set is drawn for comparison.
		int l=Math.min(x.length,y.length)/2;
		double xl[]=new double[l],yl[]=new double[l];
		for(int i=0;i<l;i++){
			xl[i]=x[i]; yl[i]=y[i];
		}
		FunctionDerivedDouble f=new VarioExponential(0,0.008,80e6);
		MyDebug.draw("Experimental Vario",x,y,true);
		newton(xl, yl, f);
		MyDebug.draw("ModelVario final",xl,f);
	}
}
