package com.zenveza.filterProcess.interpolator.curve;

import com.zenveza.number.Complex;
import com.zenveza.trigo.Polynome;
import com.britera.debug.jInit.MyJInit;

/**
 * Lagrange polynomial operator; the size is kept within 2..10.
 */
public class Lagrange extends InterpolOperator{

	public Lagrange(int size){
		// The bounds are fixed here, and the requested size is clamped into them by setSize.
		super(2,10);
		setSize(size);
	}
	
	public Lagrange(){
		// By default it uses 3 points, which gives a quadratic fit.
		this(3);
	}

	@Override
	public InterpolationFctComplex getFct(Double[] vector,Complex[] values){
		return new LagrangeFctComplex(vector,values);
	}
	
	@Override
	public String toString(){
		return "Lagrange";
	}
	
	public static Polynome getPolynome(double []x,double []y){
		// All points are used; x and y must have equal lengths, or the range overload throws.
		return getPolynome(x, y, 0,Math.min(x.length, y.length)-1);
	}
	
	public static Polynome getPolynome(Double []x,double []y){
		return getPolynome(x, y, 0,Math.min(x.length, y.length)-1);
	}
	
	public static Polynome getPolynome(Double []x,Double []y) {
		return getPolynome(x, y, 0,Math.min(x.length, y.length)-1);
	}
		
	/**
	 * Builds the sum of y[i] * prod((x - x[j]) / (x[i] - x[j])) over the inclusive index span
	 * idStart..idStop.
	 */
	public static Polynome getPolynome(double []x,double []y,int idStart,int idStop){
		
		// Both indices must be valid and the lengths equal. If idStart is greater than idStop, the
		// loop does not run and the empty Polynome is returned.
		if(x.length!=y.length || idStart<0 || idStop<0 || idStart>=x.length || idStop>=x.length)
			throw new IllegalArgumentException("Lagrange.getPolynome() : Bad parameter");
		
		Polynome result=new Polynome();
		
		if(idStart<0)
			idStart=0;
		
		idStop=Math.min(Math.min(x.length, y.length), idStop);
		
		Polynome lk,factor;
		
		//For all lk
		for(int i=idStart;i<=idStop;i++){

			//Compute each product factor
			lk=new Polynome(new double[]{1});
			
			// Duplicate x values inside the span make the product evaluated at x[i] zero, which is
			// then used as a divisor.
			for(int j=idStart;j<=idStop;j++)
				if(i!=j){
					
					//Calculate each polynome factor (x-xj) => ((-xj)+x)
					factor=new Polynome(-x[j],1);
					lk=lk.mult(factor);					
				}
			
			//Eval polynome at x[i] => use to calculate the factor
			lk=lk.div(lk.eval(x[i]).doubleValue());
			
			//mult with Yi
			lk=lk.mult(y[i]);
			
			//Add the local term to result
			result.add(lk);
		}
		
		return result;
	}
	
	/**
	 * Same algorithm as the double[] version, unboxing x.
	 */
	public static Polynome getPolynome(Double []x,double []y,int idStart,int idStop){
		
		if(x.length!=y.length || idStart<0 || idStop<0 || idStart>=x.length || idStop>=x.length)
			throw new IllegalArgumentException("Lagrange.getPolynome() - Bad parameter: size of input vector must be upper than 2.");
		
		Polynome result=new Polynome();
		
		if(idStart<0)
			idStart=0;
		
		idStop=Math.min(Math.min(x.length, y.length), idStop);
		
		Polynome lk,factor;
		
		//For all lk
		for(int i=idStart;i<=idStop;i++){

			//Compute each product factor
			lk=new Polynome(new double[]{1});
			
			for(int j=idStart;j<=idStop;j++)
				if(i!=j){
					
					//Calculate each polynome factor (x-xj) => ((-xj)+x)
					factor=new Polynome(-x[j].doubleValue(),1);
					lk=lk.mult(factor);					
				}
			
			//Eval polynome at x[i] => use to calculate the factor
			lk=lk.div(lk.eval(x[i]).doubleValue());
			
			//mult with Yi
			lk=lk.mult(y[i]);
			
			//Add the local term to result
			result.add(lk);
		}
		
		return result;
	}
	
	/**
	 * Same algorithm, unboxing both x and y.
	 */
	public static Polynome getPolynome(Double []x,Double []y,int idStart,int idStop){
		
		if(x.length!=y.length || idStart<0 || idStop<0 || idStart>=x.length || idStop>=x.length)
			throw new IllegalArgumentException("Lagrange.getPolynome() : Bad parameter");
		
		Polynome result=new Polynome();
		
		if(idStart<0)
			idStart=0;
		
		idStop=Math.min(Math.min(x.length, y.length), idStop);
		
		Polynome lk,factor;
		
		//For all lk
		for(int i=idStart;i<=idStop;i++){

			//Compute each product factor
			lk=new Polynome(new double[]{1});
			
			for(int j=idStart;j<=idStop;j++)
				if(i!=j){
					
					//Calculate each polynome factor (x-xj) => ((-xj)+x)
					factor=new Polynome(-x[j].doubleValue(),1);
					lk=lk.mult(factor);					
				}
			
			//Eval polynome at x[i] => use to calculate the factor
			lk=lk.div(lk.eval(x[i]).doubleValue());
			
			//mult with Yi
			lk=lk.mult(y[i].doubleValue());
			
			//Add the local term to result
			result.add(lk);
		}
		
		return result;
	}
	
	//Test
	public static void main(String[] args) {
		
		// The points (0,1), (2,5) and (4,17) lie on 1 + x^2, which is the expected coefficient set
		// {1,0,1}.
		double []x=new double[]{0,2,4};
		double []y=new double[]{1,5,17};
		Polynome p=getPolynome(x,y);
		MyJInit.test(p.toArray(),new double[]{1,0,1});
		
		Double []X=new Double[]{0.d,2.d,4.d};
		Double []Y=new Double[]{1.d,5.d,17.d};
		p=getPolynome(X,Y);
		
		MyJInit.test(p.toArray(),new double[]{1,0,1});
	}
}
