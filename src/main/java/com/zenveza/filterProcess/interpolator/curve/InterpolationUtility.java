/*
 * Resamples curves onto a new grid of x values and evaluates sampled data at query points by
 * linear or Lagrange interpolation. The public Curve entry points unpack a parameter object or
 * range and pass everything to one six-argument method, which dispatches on the runtime curve
 * class. Each typed branch returns the input unchanged when it already has the requested point
 * count, range and scale. Otherwise it builds a linearly or logarithmically spaced grid with
 * VectorUtility and fills a new, renamed curve through a mode switch that selects an array kernel.
 * Every kernel walks the source and the queries with a cursor that only moves forward, so both
 * arrays are expected in ascending x order, and fewer than two source points give an empty result.
 */
package com.zenveza.filterProcess.interpolator.curve;

import com.valvaNex.MsgBox;
import com.zenveza.Range;
import com.zenveza.curve.data.Curve;
import com.zenveza.curve.data.XYCurve;
import com.zenveza.curve.data.XYCurveComplex;
import com.zenveza.curve.data.XYCurveComplexRaw;
import com.zenveza.curve.data.XYCurveDouble;
import com.zenveza.curve.data.XYCurveFloat;
import com.zenveza.curve.data.XYCurveSparam;
import com.zenveza.curve.data.point.AbstractXYPoint;
import com.zenveza.filterProcess.interpolator.curve.InterpolationParameters.INTERPOLATION_MODE;
import com.zenveza.group.list.order.OrderListFloat;
import com.zenveza.number.Complex;
import com.zenveza.number.Numeric;
import com.zenveza.number.ValueReader;
import com.zenveza.vector.VectorUtility;

/**
 * Has no fields; every method is static and works only on its arguments and the objects they
 * reference.
 */
public class InterpolationUtility {

	
	/**
	 * The target range comes from the parameter object itself; the overload below lets a caller
	 * replace only the range while keeping the point count, scale and mode.
	 */
	public static Curve interpol(Curve curve,InterpolationParameters parameter){
		return interpol(curve, parameter, parameter.getRange());
	}
	
	/**
	 * Goes straight to the raw resampler, which returns the input unchanged only when a linear
	 * scale is requested and the curve is already linear; a log-scale request always resamples.
	 */
	public static XYCurveComplexRaw interpol(XYCurveComplexRaw curve,InterpolationParameters parameter){
		return interpol(curve,parameter.getNbPoint(),parameter.getRange().getLowerBound(),parameter.getRange().getUpperBound(), parameter.islinScale(), parameter.getModeInterpol());
	}
	
	public static Curve interpol(Curve curve,InterpolationParameters parameter,Range range){
		return interpol(curve,parameter.getNbPoint(),range.getLowerBound(),range.getUpperBound(), parameter.islinScale(), parameter.getModeInterpol());
	}
	
	public static Numeric interpol(Curve curve,double newX){
		return interpol(curve,newX,InterpolationParameters.INTERPOLATION_MODE.LINEAR);
	}
	
	/**
	 * A one-point grid with xMin and xMax both equal to newX is resampled using the curve's own
	 * scale, and the single y value is read back.
	 */
	public static Numeric interpol(Curve curve,double newX,InterpolationParameters.INTERPOLATION_MODE mode){
		Curve c = interpol(curve, 1, newX,newX,curve.isXLinear(), mode);
		return c.getY(0);
	}
	
	/**
	 * Only the list's length, range and linearity are used, so the output grid is regenerated from
	 * those three and is always filled in LINEAR mode.
	 */
	public static Curve interpol(Curve curve,OrderListFloat freq){
		return interpol(curve,freq.length(),freq.getRange(),freq.isLinear(), INTERPOLATION_MODE.LINEAR);
	}
	/**
	 * The scale is not chosen by the caller here; it is copied from the source curve's own x axis.
	 */
	public static Curve interpol(Curve curve,int nbPoint,Range range,INTERPOLATION_MODE mode){
		return interpol(curve, nbPoint, range.getLowerBound(), range.getUpperBound(), curve.isXLinear(), mode);
	}
	
	public static Curve interpol(Curve curve,int nbPoint,Range range,boolean linearScale,INTERPOLATION_MODE mode){
		return interpol(curve, nbPoint, range.getLowerBound(), range.getUpperBound(), linearScale, mode);
	}
	/**
	 * Single entry point for all Curve types: each supported class goes to its own typed overload,
	 * and any other class is reported through MsgBox, giving null.
	 */
	public static Curve interpol(Curve curve,int nbPoint,double xMin,double xMax,boolean islinScale,INTERPOLATION_MODE mode){
		
		if(curve instanceof XYCurveDouble)
			return interpol((XYCurveDouble)curve,nbPoint,xMin, xMax,islinScale,mode);
		else if(curve instanceof XYCurveFloat)
			return interpol((XYCurveFloat) curve, nbPoint, xMin,xMax, islinScale, mode);
		else if(curve instanceof XYCurveComplex)
			return interpol((XYCurveComplex) curve, nbPoint, xMin, xMax, islinScale, mode);
		else{
			new MsgBox("Sorry","Format not taking into account in this version.");
		}
		return null;
	}
	
	private static XYCurveComplex interpol(XYCurveComplex curve, InterpolationParameters parameter){
		return interpol(curve, parameter, curve.getXrange());
	}
	
	private static XYCurveComplex interpol(XYCurveComplex curve, InterpolationParameters parameter,Range range){
		return interpol(curve,parameter,range.getLowerBound(),range.getUpperBound());
	}
	
	private static XYCurveComplex interpol(XYCurveComplex curve, InterpolationParameters parameter,double xmin,double xmax){
	
		return interpol(curve,parameter.getNbPoint(),xmin,xmax,parameter.islinScale(),parameter.getModeInterpol());		
	}
	
	private static XYCurveComplex interpol(XYCurveComplex curve,int nbPoint,boolean islinScale,INTERPOLATION_MODE mode){
		return interpol(curve, nbPoint, curve.getXrange(), islinScale,mode);
	}
	
	private static XYCurveComplex interpol(XYCurveComplex curve,int nbPoint,Range range,boolean islinScale,INTERPOLATION_MODE mode){
		return interpol(curve,nbPoint,range.getLowerBound(),range.getUpperBound(),islinScale,mode);
	}
	
	private static XYCurveComplex interpol(XYCurveComplex curve,int nbPoint,double xmin,double xmax,boolean islinScale,INTERPOLATION_MODE mode){
		// All three conditions must hold for the input object itself to be returned; callers then
		// receive the same instance, not a copy.
		if( (curve.getCount()== nbPoint) && (curve.getXrange().equals(new Range(xmin, xmax))) && curve.isXLinear()==islinScale){
			return curve;
		}
		XYCurveComplex curveInterpol;
		// An S-parameter curve keeps its parameter and both port ids so the result stays an
		// XYCurveSparam; any other complex curve becomes a plain XYCurveComplex.
		if(curve instanceof XYCurveSparam){
			curveInterpol = new XYCurveSparam(curve.getName()+"_(interp-"+mode+")",((XYCurveSparam)curve).getParameter(),((XYCurveSparam)curve).getIdPortIn(),((XYCurveSparam)curve).getIdPortOut());			
		}
		else{
			curveInterpol = new XYCurveComplex(curve.getName()+"_interp-"+mode);
		}
		interpol(curve,curveInterpol,nbPoint,xmin,xmax,islinScale,mode);
		return curveInterpol;
	}
	
	
	private static void interpol(XYCurveComplex curve,XYCurveComplex curveInterpol,InterpolationParameters parameter){
		interpol(curve, curveInterpol, parameter.getNbPoint(),curve.getXrange(), parameter.islinScale(), parameter.getModeInterpol());		
	}
	
	private static void interpol(XYCurveComplex curve,XYCurveComplex curveInterpol,int nbPoint,Range range,boolean islinScale,INTERPOLATION_MODE mode){
		interpol(curve, curveInterpol, nbPoint, range.getLowerBound(),range.getUpperBound(), islinScale, mode);		
	}
	
	private static void interpol(XYCurveComplex curve,XYCurveComplex curveInterpol,int nbPoint,double xMin,double xMax,boolean islinScale,INTERPOLATION_MODE mode){

		// A null source is reported and the target curve is left as passed in.
		if(curve == null){
			new MsgBox("Error", "Please select file before start interpolation.");
		}
		else{
			// The curve is converted to raw x and y arrays, resampled there, and the arrays are
			// then added to the target in one call.
			XYCurveComplexRaw c = interpol(new XYCurveComplexRaw(curve), nbPoint, xMin, xMax, islinScale, mode);
			if(c.y == null){
				throw new IllegalArgumentException("InterpolationUtility.interpol: value is null.");
			}
			curveInterpol.addItem(c.x, c.y);
		}
	}
	
	private static XYCurveComplexRaw interpol(XYCurveComplexRaw curve,int nbPoint,double xMin,double xMax,boolean islinScale,INTERPOLATION_MODE mode){
		
		// Unlike the typed checks, this identity shortcut requires a linear request and a linear
		// source, so matching log-scaled curves are still recomputed.
		if( (curve.length()== nbPoint) && curve.isXaxisLinear() && islinScale && (curve.getXrange().equals(new Range(xMin, xMax)))){
			return curve;
		}
		else{
			double newX[];
			if(islinScale){
				newX = VectorUtility.getLinSpace(xMin, xMax, nbPoint);
			}else{
				newX = VectorUtility.getLogSpace(xMin, xMax, nbPoint);
			}
			
			// Returns null only when the mode switch reaches its default branch; in that case this
			// method also returns null.
			Complex y[] = interpol(curve.x, curve.y, newX, mode);
			
			if(y != null){
				return new XYCurveComplexRaw(newX,y);
			}
		}
		return null;
		
			
		
	}
	
	
	/**
	 * Wraps a single query in a one-element array; a null or empty kernel result becomes null.
	 */
	public static Complex interpol(double x[],Complex y[],double xQ,INTERPOLATION_MODE mode){
		Complex[] ans = interpol(x,y,new double[]{xQ},mode);
		if(ans==null || ans.length==0) { return null;}
		return ans[0];
	}

	
	/**
	 * Each supported mode maps to one complex kernel; any other mode is reported through MsgBox
	 * and yields null.
	 */
	public static Complex[] interpol(double x[],Complex y[],double[] xQ,INTERPOLATION_MODE mode){
		switch(mode){
		case LINEAR:
			return interpolLinear(x,y,xQ);
		case LAGRANGE:
			return interpolLagrange(x,y,xQ);
		case LAGRANGE_P:
			return interpolLagrange2(x,y,xQ);
		default:
			new MsgBox("Error", "This interpolation mode ("+mode+") is not available in this version.");
			return null;
		}
	}
	
	private static XYCurveDouble interpol(XYCurveDouble curve, InterpolationParameters parameter){
		return interpol(curve, parameter, curve.getXrange());
	}
	
	private static XYCurveDouble interpol(XYCurveDouble curve, InterpolationParameters parameter,Range range){
		return interpol(curve,parameter,range.getLowerBound(),range.getUpperBound());
	}
	
	private static XYCurveDouble interpol(XYCurveDouble curve, InterpolationParameters parameter,double xmin,double xmax){
		return interpol(curve,parameter.getNbPoint(),xmin,xmax,parameter.islinScale(),parameter.getModeInterpol());		
	}
	
	private static XYCurveDouble interpol(XYCurveDouble curve,int nbPoint,double xmin,double xmax,boolean islinScale,INTERPOLATION_MODE mode){
		// Same identity shortcut as the complex path: equal count, equal range and matching scale
		// return the source object.
		if( (curve.getCount()== nbPoint) && (curve.getXrange().equals(new Range(xmin, xmax))) && curve.isXLinear()==islinScale){
			return curve;
		}
		XYCurveDouble curveInterpol = new XYCurveDouble(curve.getName()+"_interp-"+mode);
		interpol(curve,curveInterpol,nbPoint,xmin,xmax,islinScale,mode);
		return curveInterpol;
	}
	
	private static void interpol(XYCurveDouble curve,XYCurveDouble curveInterpol,int nbPoint,double xMin,double xMax,boolean islinScale,INTERPOLATION_MODE mode){
		interpol(curve.getData(), curveInterpol, nbPoint, xMin, xMax, islinScale, mode);
	}
	
	
	private static XYCurveFloat interpol(XYCurveFloat curve, InterpolationParameters parameter,Range range){
		return interpol(curve,parameter,range.getLowerBound(),range.getUpperBound());
	}
	
	private static XYCurveFloat interpol(XYCurveFloat curve, InterpolationParameters parameter,double xmin,double xmax){
		return interpol(curve,parameter.getNbPoint(),xmin,xmax,parameter.islinScale(),parameter.getModeInterpol());		
	}
	
	private static XYCurveFloat interpol(XYCurveFloat curve,int nbPoint,double xmin,double xmax,boolean islinScale,INTERPOLATION_MODE mode){
		// Same identity shortcut as for double curves.
		if( (curve.getCount()== nbPoint) && (curve.getXrange().equals(new Range(xmin, xmax))) && curve.isXLinear()==islinScale){
			return curve;
		}
		XYCurveFloat curveInterpol = new XYCurveFloat(curve.getName()+"_interp-"+mode);
		interpol(curve,curveInterpol,nbPoint,xmin,xmax,islinScale,mode);
		return curveInterpol;
	}
	
	private static void interpol(XYCurveFloat curve,XYCurveFloat curveInterpol,int nbPoint,double xMin,double xMax,boolean islinScale,INTERPOLATION_MODE mode){
		interpol(curve.getData(), curveInterpol, nbPoint, xMin, xMax, islinScale, mode);
	}
	
	/**
	 * data[0] is read as the x column and data[1] as the y column; when the mode switch gives
	 * null, nothing is added and the caller still gets the empty named curve.
	 */
	private static void interpol(double data[][],XYCurve curveInterpol,int nbPoint,double xMin,double xMax,boolean islinScale,INTERPOLATION_MODE mode){
		if(data == null){
			new MsgBox("Error", "Please select file before start interpolation.");
		}
		else{
	
			double newX[];
			if(islinScale){
				newX = VectorUtility.getLinSpace(xMin, xMax, nbPoint);
			}else{
				newX = VectorUtility.getLogSpace(xMin, xMax, nbPoint);
			}
			
			double newY[] = interpol(data[0],data[1],newX,mode);
			if(newY != null){
				curveInterpol.addItem(newX,newY);
			}
		}
	}

	/**
	 * An unsupported mode or fewer than two source points leave no value, reported as Double.NaN.
	 */
	public static double interpol(double x[],double y[],double xQ,INTERPOLATION_MODE mode){
		double ans[] = interpol(x,y,new double[]{xQ},mode);
		if(ans==null || ans.length==0){  return Double.NaN;}
		return  ans[0];
	}
	
	public static double[] interpol(double x[],double y[],double xQ[],INTERPOLATION_MODE mode){
		switch(mode){
		case LINEAR:
			return interpolLinear(x,y,xQ);
		case LAGRANGE:
			return interpolLagrange(x,y,xQ);
		case LAGRANGE_P:
			return interpolLagrange2(x,y,xQ);
		default:
			new MsgBox("Error", "This interpolation mode ("+mode+") is not available in this version.");
			return null;
		}

	}

	/**
	 * Computes the slope between each point and its predecessor, then copies the second slope into
	 * slot 0 so every index has a value; e.g. X={0,2}, Y={1,5} gives (1-5)/(0-2)=2 in both slots.
	 */
	private static Complex[] getCoef(double[] X,Complex[] Y){
		
		int l = Math.min(X.length,Y.length);
		Complex[] newY = new Complex[l];
		if(l>=2){
			for(int i=1;i<l;++i){
				 newY[i]=(Y[i-1].sub(Y[i])).div((X[i-1]-X[i]));
			}
			newY[0] = newY[1];
		}
		else{
			newY= new Complex[0];
		}
		
		return newY;
	}
	
	/**
	 * Uses the same single-pass segment walk and exact-hit rule as interpolLinear for doubles.
	 */
	public static double[] interpol(double X[],double Y[],double newX[]){
		double newY[] = new double[newX.length];
		int l = Math.min(X.length, Y.length);
		
		if(l >=2){
			// The cursor starts at 1 so the first segment X[0]..X[1] covers every query up to
			// X[1], including any below X[0].
			int id = 1;
			
			LinearFctDouble fct  = new LinearFctDouble(X[0],Y[0],X[1],Y[1]);
			
			for(int i = 0 ; i<newX.length ; ++i){
				
				// Advances the cursor to the first source x not below the query, stopping at the
				// last index, and rebuilds the segment only when the cursor moved. Queries beyond
				// the last source x therefore use the final segment.
				if ((newX[i]> X[id]) && id<l-1){
					do{
						id++;
					}while((newX[i]> X[id]) && id<l-1 );
					fct  = new LinearFctDouble(X[id-1],Y[id-1],X[id],Y[id]);
					
				}
				// An exact hit on a source x returns the stored y directly rather than evaluating
				// the segment.
				if(newX[i]==X[id]){
					newY[i]=Y[id];
				}
				else{
					newY[i] = fct.eval(newX[i]);
				}
			}
			
		}
		else{
			newY= new double[0];
		}
		return newY;
	}
	
	public static Complex interpolLinear(double X[],Complex Y[],double newX){
		Complex[] y = interpolLinear(X, Y, new double[]{newX});
		if(y.length>0){
			return y[0];
		}
		return null;
	}

	/**
	 * Example trace: X={0,1,2}, newX={0.5,1.5}. 0.5 is not above X[1], so the first segment is
	 * used; 1.5 is above X[1], so id becomes 2 and the segment X[1]..X[2] is built.
	 */
	public static Complex[] interpolLinear(double X[],Complex Y[],double newX[]){
		Complex newY[] = new Complex[newX.length];
		int l = Math.min(X.length, Y.length);
		if(l >=2){
			int id = 1;
			LinearFctComplex fct  = new LinearFctComplex(X[0], Y[0], X[1], Y[1]);
			for(int i = 0 ; i<newX.length ; ++i){			
				if ((newX[i]> X[id]) && id<l-1){
					do{
						id++;
					}while((newX[i]> X[id]) && id<l-1 );
					fct  = new LinearFctComplex(X[id-1],Y[id-1],X[id],Y[id]);					
				}
				if(newX[i]==X[id]){
					newY[i]=Y[id];
				}
				else{
					newY[i] = fct.eval(newX[i]);
				}	
			}
			
		}
		else{
			newY= new Complex[0];
		}
		return newY;
	}
	
	public static double interpolLinear(double X[],double Y[],double newX){
		double[] y = interpolLinear(X, Y, new double[]{newX});
		if(y.length>0){
			return y[0];
		}
		return Double.NaN;
		
	}

	/**
	 * Real-valued twin of the complex linear kernel with the same cursor and exact-hit rules.
	 */
	public static double[] interpolLinear(double X[],double Y[],double newX[]){
		double newY[] = new double[newX.length];
		int l = Math.min(X.length, Y.length);
		if(l >=2){
			int id = 1;
			LinearFctDouble fct  = new LinearFctDouble(X[0], Y[0], X[1], Y[1]);
			for(int i = 0 ; i<newX.length ; ++i){			
				if ((newX[i]> X[id]) && id<l-1){
					do{
						id++;
					}while((newX[i]> X[id]) && id<l-1 );
					fct  = new LinearFctDouble(X[id-1],Y[id-1],X[id],Y[id]);					
				}
				if(newX[i]==X[id]){
					newY[i]=Y[id];
				}
				else{
					newY[i] = fct.eval(newX[i]);
				}	
			}
			
		}
		else{
			newY= new double[0];
		}
		return newY;
	}
	
	
	/**
	 * Reads points through the curve instead of arrays, with the ValueReader choosing which y
	 * value of each point is used. pt0 and pt1 always hold the two ends of the current segment.
	 */
	public static double[] interpolLinear(Curve series, double[] newX, ValueReader vr){

		double newY[] = new double[newX.length];
		int l = series.getCount();
		if(l >=2){
			int id = 1;

			AbstractXYPoint<?,?> pt0 = series.get(0);
			AbstractXYPoint<?,?> pt1 = series.get(id);
			LinearFctDouble fct  = new LinearFctDouble(pt0.getX(),pt0.getY(vr),pt1.getX(),pt1.getY(vr));
			for(int i = 0 ; i<newX.length ; ++i){			
				if ((newX[i]> pt1.getX()) && id<l-1){
					do{
						++id;
						// The old right end becomes the new left end, so each step fetches only
						// one new point.
						pt0=pt1;
						pt1 = series.get(id);
					}while((newX[i]> pt1.getX()) && id<l-1 );
					fct  = new LinearFctDouble(pt0.getX(),pt0.getY(vr),pt1.getX(),pt1.getY(vr));					
				}
				if(newX[i]==pt1.getX()){
					newY[i]=pt1.getY(vr);
				}
				else{
					newY[i] = fct.eval(newX[i]);
				}	
			}
			
		}
		else{
			newY= new double[0];
		}
		return newY;	
	}

	public static Number interpolLinear(double X[],Number Y[],double newX){
		Number[] y = interpolLinear(X, Y, new double[]{newX});
		if(y.length>0){
			return y[0];
		}
		return null;
		
	}

	/**
	 * On an exact hit, the stored Number object itself is placed in the output; other results come
	 * from eval.
	 */
	public static Number[] interpolLinear(double X[],Number Y[],double newX[]){
		Number newY[] = new Number[newX.length];
		int l = Math.min(X.length, Y.length);
		if(l >=2){
			int id = 1;
			LinearFctDouble fct  = new LinearFctDouble(X[0], Y[0], X[1], Y[1]);
			for(int i = 0 ; i<newX.length ; ++i){			
				if ((newX[i]> X[id]) && id<l-1){
					do{
						id++;
					}while((newX[i]> X[id]) && id<l-1 );
					fct  = new LinearFctDouble(X[id-1],Y[id-1],X[id],Y[id]);					
				}
				if(newX[i]==X[id]){
					newY[i]=Y[id];
				}
				else{
					newY[i] = fct.eval(newX[i]);
				}	
			}
			
		}
		else{
			newY= new Number[0];
		}
		return newY;
	}
	
	/**
	 * Fits a Lagrange polynomial through a window of up to 15 nodes on each side of the cursor and
	 * reuses it for every query that does not move the cursor.
	 */
	public static Complex[] interpolLagrange(double X[],Complex Y[],double newX[]){
		Complex newY[] = new Complex[newX.length];
		int nbPoint = 15;
		
		int l = Math.min(X.length, Y.length);
		int idStop,idStart;
		
		if(l >=2){
			idStart=0;
			int id = 0;
			idStop = Math.min(nbPoint,l-1);
			
			LagrangeFctComplex fct  = new LagrangeFctComplex(X,Y,idStart,idStop);
			
			for(int i = 0 ; i<newX.length ; ++i){
				// The loop bound uses X.length rather than l, and it stops at the first node
				// strictly above the query, unlike the linear kernels, which stop at the first
				// node not below it.
				if (X[id]<=(newX[i]) && (id+1<X.length)){
					do{
						id++;
						
					}while((X[id]<=(newX[i])) && (id+1<X.length) );
					// Example: X=0..99 in steps of 1 and a query of 40.5 move id to 41, giving the
					// window 26..56, which is 31 nodes; near either end the window is clipped to 0
					// or l-1.
					idStop = Math.min(id+nbPoint,l-1);
					idStart = Math.max(id-nbPoint, 0);
					
					fct  = new LagrangeFctComplex(X,Y,idStart,idStop);
					
				}
				
				// A query below the current node keeps the previous polynomial, including the
				// initial one spanning nodes 0..min(15,l-1).
				newY[i]= fct.eval(newX[i]);
			}
		}
		else{
			newY= new Complex[0];
		}
		return newY;
	}
	
	public static double[] interpolLagrange(double X[],double Y[],double newX[]){
		double newY[] = new double[newX.length];
		int nbPoint = 15;
		
		int l = Math.min(X.length, Y.length);
		int idStop,idStart;
		
		if(l >=2){
			idStart=0;
			int id = 0;
			idStop = Math.min(nbPoint,l-1);
			
			LagrangeFctDouble fct  = new LagrangeFctDouble(X,Y,idStart,idStop);
			
			for(int i = 0 ; i<newX.length ; ++i){
				if (X[id]<=(newX[i]) && (id+1<X.length)){
					do{
						id++;
						
					}while((X[id]<=(newX[i])) && (id+1<X.length) );
					idStop = Math.min(id+nbPoint,l-1);
					idStart = Math.max(id-nbPoint, 0);
					
					fct  = new LagrangeFctDouble(X,Y,idStart,idStop);
					
				}
				
				newY[i]= fct.eval(newX[i]);
			}
		}
		else{
			newY= new double[0];
		}
		return newY;
	}
	
	/**
	 * Per query, the method uses the straight segment X[id-1]..X[id] when the source spacing is no
	 * wider than the output spacing. Otherwise it uses a Lagrange polynomial over nbPoint nodes on
	 * each side. This version uses nbPoint 1, while the double version uses 3. A single query
	 * point always uses the polynomial, having no spacing to compare. The first query is expected at or
	 * above X[0], so that id has moved past 0 before X[id-1] is read.
	 */
	public static Complex[] interpolLagrange2(double X[],Complex Y[],double newX[]){
		// Window half-width is one node here, so each polynomial spans at most three nodes.
		Complex newY[] = new Complex[newX.length];
		int nbPoint = 1;
		
		int l = Math.min(X.length, Y.length);
		int idStop,idStart;
		
		if(l >=2){
			idStart=0;
			int id = 0;
			idStop = Math.min(nbPoint,l-1);
			
			LagrangeFctComplex fct  = new LagrangeFctComplex(X,Y,idStart,idStop);
			
			for(int i = 0 ; i<newX.length ; ++i){
				if (X[id]<=(newX[i]) && (id+1<X.length)){
					do{
						id++;
						
					}while((X[id]<=(newX[i])) && (id+1<X.length) );
					idStop = Math.min(id+nbPoint,l-1);
					idStart = Math.max(id-nbPoint, 0);
					
					fct  = new LagrangeFctComplex(X,Y,idStart,idStop);
					
				}
				if(i==0){
					// For the first query, the output spacing is measured to the next query,
					// because no previous query exists.
					if(newX.length>1 && Math.abs(X[id-1]-X[id])<=Math.abs(newX[i]-newX[i+1])){
						newY[i]=new LinearFctComplex(X[id-1],Y[id-1],X[id],Y[id]).eval(newX[i]);
					}
					else{
						newY[i]= fct.eval(newX[i]);
					}
				}
				else{
					// Example: with source spacing 1, a query step of 2 takes the straight segment
					// (1<=2), while a step of 0.5 takes the polynomial.
					if(Math.abs(X[id-1]-X[id])<=Math.abs(newX[i-1]-newX[i])){
						newY[i]=new LinearFctComplex(X[id-1],Y[id-1],X[id],Y[id]).eval(newX[i]);
					}
					else{
						newY[i]= fct.eval(newX[i]);
					}
				}
				
			}
			// When there is a second output, the first output takes its value.
			if(newY.length>1) newY[0] =newY[1];
		}
		else{
			newY= new Complex[0];
		}
		return newY;
	}
	
	/**
	 * Same hybrid as the complex version, but with a window of up to three nodes on each side, so
	 * up to seven nodes.
	 */
	public static double[] interpolLagrange2(double X[],double Y[],double newX[]){
		double newY[] = new double[newX.length];
		int nbPoint = 3;
		
		int l = Math.min(X.length, Y.length);
		int idStop,idStart;
		
		if(l >=2){
			idStart=0;
			int id = 0;
			idStop = Math.min(nbPoint,l-1);
			
			LagrangeFctDouble fct  = new LagrangeFctDouble(X,Y,idStart,idStop);
			
			for(int i = 0 ; i<newX.length ; ++i){
				// The cursor ends on the first node strictly above the query, so X[id-1]..X[id]
				// brackets it when the query lies inside the source range.
				if (X[id]<=(newX[i]) && (id+1<X.length)){
					do{
						id++;
						
					}while((X[id]<=(newX[i])) && (id+1<X.length) );
					idStop = Math.min(id+nbPoint,l-1);
					idStart = Math.max(id-nbPoint, 0);
					
					fct  = new LagrangeFctDouble(X,Y,idStart,idStop);
					
				}
				if(i==0){
					// Same segment-or-polynomial choice as the complex kernel, comparing source
					// spacing with the spacing between queries.
					if(newX.length>1 && Math.abs(X[id-1]-X[id])<=Math.abs(newX[i]-newX[i+1])){
						newY[i]=new LinearFctDouble(X[id-1],Y[id-1],X[id],Y[id]).eval(newX[i]);
					}
					else{
						newY[i]= fct.eval(newX[i]);
					}
				}
				else{
					if(Math.abs(X[id-1]-X[id])<=Math.abs(newX[i-1]-newX[i])){
						newY[i]=new LinearFctDouble(X[id-1],Y[id-1],X[id],Y[id]).eval(newX[i]);
					}
					else{
						newY[i]= fct.eval(newX[i]);
					}
				}
				
			}
			// The value computed at i==0 is discarded and replaced by the second output whenever
			// there are at least two queries.
			if(newY.length>1) newY[0] =newY[1];
		}
		else{
			newY= new double[0];
		}
		return newY;
	}
	

}
