/*
 * Sliding-window filters over curve samples: a subclass supplies localProcess, which reduces the
 * samples between two indices, both included, to one value, and this class picks those indices for
 * each output point. A window is set by an x width centered on each input point, by an x width
 * around each point of a new x grid, or by a count of neighboring indices. Public overloads wrap
 * lists, arrays and curves in vector getters and dispatch to the private engines, whose
 * forward-only pointers expect x in ascending order.
 */
package com.zenveza.filterProcess.shiftFilter;

import com.valvaNex.MsgBox;
import com.zenveza.curve.data.Curve;
import com.zenveza.curve.data.XYCurveComplex;
import com.zenveza.curve.data.XYCurveDouble;
import com.zenveza.curve.data.XYCurveSparam;
import com.zenveza.group.list.order.OrderListFloat;
import com.zenveza.number.Complex;
import com.zenveza.vector.getter.VectorGetter;
import com.zenveza.vector.getter.VectorGetterDouble;

import java.util.ArrayList;

public abstract class ShiftFilter {
	
	/**
	 * Label returned by toString, which lists and combo boxes display.
	 */
	private String		  description;
	
/*---------------------------------------------------------------*/
/*                          Static		                         */
/*---------------------------------------------------------------*/

	public static ShiftFilter[] getCurveShiftFilter()
	{
		return new ShiftFilter[]{
			new ShiftFilter_Min(),
			new ShiftFilter_Mean(),
			new ShiftFilter_Max()
		};
	}

/*---------------------------------------------------------------*/
/*                    Constructor / destructor                   */
/*---------------------------------------------------------------*/

	public ShiftFilter(String description){

		this.description   = description;
	}
	
/*---------------------------------------------------------------*/
/*                          ACCESSEUR	                         */
/*---------------------------------------------------------------*/

	public String 	getDescription(){ return description; }

	public String  toString() { return getDescription(); }
	
/*---------------------------------------------------------------*/
/*                          CALCUL DES DONNEES	                 */
/*---------------------------------------------------------------*/

	public ArrayList<Complex> process(ArrayList<Double> x, ArrayList<Complex> y, ArrayList<Double> newX, double deltaX)
	{
		// An equal grid uses the centered-window engine on the input points; any other grid uses
		// the resampling engine, which yields one value per newX point.
		if (x.equals(newX))
			return process(new VectorGetterDouble(x), new VectorGetter<Complex>(y), deltaX);
		else
			return process(new VectorGetterDouble(x), new VectorGetter<Complex>(y), new VectorGetterDouble(newX), deltaX);
	}
	
	public ArrayList<Complex> process(OrderListFloat x, ArrayList<Complex> y, OrderListFloat newX, double deltaX)
	{
		if (x.equals(newX))
			return process(new VectorGetterDouble(x.toList()), new VectorGetter<Complex>(y), deltaX);
		else
			return process(new VectorGetterDouble(x.toList()), new VectorGetter<Complex>(y), new VectorGetterDouble(newX.toList()), deltaX);
	}
	
	public ArrayList<Complex> process(double[] x, ArrayList<Complex> y, ArrayList<Double> newX, double deltaX)
	{
		return process(new VectorGetterDouble(x), new VectorGetter<Complex>(y), new VectorGetterDouble(newX), deltaX);
	}
	
	public ArrayList<Complex> process(double[] x, ArrayList<Complex> y, double deltaX)
	{
		return process(new VectorGetterDouble(x), new VectorGetter<Complex>(y), deltaX);
	}
	
	public Curve process(Curve curve, double deltaX)
	{
		// Only plain double and complex curves are handled; other kinds show a message box and
		// return null.
		if (curve instanceof XYCurveDouble)
			return process((XYCurveDouble)curve, deltaX);
		else if (curve instanceof XYCurveComplex)
			return process((XYCurveComplex)curve, deltaX);
		else
		{
			new MsgBox("Sorry", "Format not taking into account in this version.");
			return null;
		}
	}
	
	
	public XYCurveDouble process(XYCurveDouble curve, double deltaX)
	{
		double[] x = 		  curve.getXVector();
		double[] newY = process(new VectorGetterDouble(x), new VectorGetterDouble(curve.getYVector()), deltaX);
		// The output keeps the input x values, and its name records the window width: a curve
		// named s with deltaX 3.0 becomes s_Shift(3.0).
		XYCurveDouble curveOut = new XYCurveDouble(curve.getName()+"_Shift("+deltaX+")");
		
		curveOut.addItem(x, newY);
		
		return curveOut;
 	}
	
	public XYCurveComplex  process(XYCurveComplex curve, double deltaX)
	{
		double 	   [] x = curve.getXVector();
		ArrayList<Complex> newY = process(new VectorGetterDouble(x), new VectorGetter<Complex>(curve.getYVector()), deltaX);
		XYCurveComplex curveOut = new XYCurveComplex(curve.getName()+"_Shift("+deltaX+")");
		
		curveOut.addItem(x, newY);
		
		return curveOut;
	}	
	
	/**
	 * Filters by index count rather than by x width. Complex results are named after
	 * resultFilename and keep the input curve's type, while double results are named after the
	 * curve itself; XYCurveSparam is tested first in the complex branch so such curves come back
	 * as XYCurveSparam.
	 */
	public Curve process(Curve curve, int nbPoint, String resultFilename)
	{
		double[] x = curve.getXVector();

		if (curve instanceof XYCurveDouble)
		{
			double[] newY = 		  process(new VectorGetterDouble(curve.getXVector()), 
					   						  new VectorGetterDouble(((XYCurveDouble) curve).getYVector()), 
					   						  nbPoint);
			XYCurveDouble curveOut = new XYCurveDouble(curve.getName()+"_Shift("+nbPoint+")");
			curveOut.addItem(x, newY);
			return curveOut;
		}
		else if (curve instanceof XYCurveComplex)
		{
			ArrayList<Complex> newY = process(new VectorGetterDouble(x), 
										  	  new VectorGetter<Complex>(((XYCurveComplex) curve).getYVector()), 
											  nbPoint);
			if (curve instanceof XYCurveSparam)
			{
				XYCurveSparam curveOut = new XYCurveSparam(resultFilename+"_Shift("+nbPoint+")", 
						((XYCurveComplex)curve).getType());
				curveOut.addItem(x, newY);
				return curveOut;
			}
			else
			{
				XYCurveComplex curveOut = new XYCurveComplex(resultFilename+"_Shift("+nbPoint+")", 
													 				 	 ((XYCurveComplex)curve).getType());
				curveOut.addItem(x, newY);
				return curveOut;
			}
			
		}
		else
		{
			new MsgBox("Sorry", "Format not taking into account in this version.");
			return null;
		}
	}
	
	/**
	 * For each newX value, id advances to the first x not below it (or the last index), and
	 * getIdMin and getIdMax widen from there. id is never reset, so newX must be ascending as well
	 * as x.
	 */
	private ArrayList<Complex> process(VectorGetterDouble x, VectorGetter<Complex> y, 
			   			VectorGetterDouble newX, double deltaX)
	{
		ArrayList<Complex>  newY     = new ArrayList<Complex>(Math.min(x.count(), y.count()));
		int 				id = 0; 
		int 				idmin;
		int 				idmax;
		
		for (int i = 0; i < newX.count(); i++)
		{
			while (id < x.count()-1 && x.get(id) < newX.get(i))
				id++;
			
			idmin = getIdMin(x, newX.get(i), deltaX, id);
			idmax = getIdMax(x, newX.get(i), deltaX, id);
			newY.add(localProcess(y, id, idmin, idmax));
		}
		return newY;
	}

	
	/**
	 * Steps down until the first x at or below newX-deltaX/2, or index 0, and includes that
	 * boundary point. With x = 0..13, newX 2 and deltaX 3, it starts at index 2 and stops at 0,
	 * since x=1 is still above 0.5.
	 */
	private  int getIdMin(VectorGetterDouble x, double newX, double deltaX, int id)
	{
		int idmin = id;
		
		while (idmin > 0 && x.get(idmin) > newX-deltaX/2)
			idmin--;
		
		return idmin;
	}


	/**
	 * Mirror of getIdMin: steps up until the first x at or above newX+deltaX/2, or the last index,
	 * and includes that point. For newX 2 and deltaX 3 it goes from 2 to 4, giving the window
	 * 0..4.
	 */
	private  int getIdMax(VectorGetterDouble x, double newX, double deltaX, int id)
	{
		int idmax = id;
		
		while (idmax < x.count()-1 && x.get(idmax) < newX+deltaX/2)
			idmax++;
		
		return idmax;
	}
	
	/**
	 * Centered-window engine for complex values. Inputs with fewer than 3 points, or a deltaX
	 * wider than the x span, are returned unchanged.
	 */
	private ArrayList<Complex> process(VectorGetterDouble x, VectorGetter<Complex> y, double deltaX)
	{
		int idmin;
		int idmax;
		idmin = 0;
		idmax = 0;
		double xMin = x.get(0);
		double xMax = x.get(x.count()-1);
		int length = Math.min(x.count(), y.count());
		double xStart;
		double xStop;
		
		if (length < 3 || xMin + deltaX > xMax)
			return y.getVector();
		
		ArrayList<Complex>  newY     = new ArrayList<Complex>(length);
		
		for (int i = 0; i < length; i++)
		{
			xStart = x.get(i)-deltaX/2;
			xStop  = x.get(i)+deltaX/2;
			// idmin and idmax only move forward, which holds because the window bounds grow with i
			// on ascending x. idmin lands on the first x at or above xStart, and idmax on the last
			// x below xStop.
			while (x.get(idmin) < xStart && idmin < length)
				idmin++;
			
			while (idmax+1 < length && x.get(idmax+1) < xStop)
				idmax++;
			
			newY.add(localProcess(y, i, idmin, idmax));
		}
			
		return newY;
	}
	
	/**
	 * Same centered window for doubles. With x = 0..13 and deltaX 3, point 2 spans xStart 0.5 to
	 * xStop 3.5, so idmin ends at 1 and idmax at 3, giving indices 1..3. idmax starts at -1 so the
	 * first point can enter the window.
	 */
	private double[] process(VectorGetterDouble x, VectorGetterDouble y, double deltaX)
	{
		int 		itemsRead = 0;
		int 		idmin;
		int 		idmax;
		idmin = 0;
		idmax = -1;
		double xMin = x.get(0);
		double xMax = x.get(x.count()-1);
		int 	size = Math.min(x.count(), y.count());
		double[]newY = new double[size];
		double 	xStart;
		double 	xStop;
		
		if (size < 3 || xMin + deltaX > xMax)
			return y.getVector();
		
		for (int i = 0; i < size; i++)
		{
			xStart = x.get(i)-deltaX/2;
			xStop  = x.get(i)+deltaX/2;
			while (idmin < size && x.get(idmin) < xStart)
				idmin++;
			
			while (idmax+1 < size && x.get(idmax+1) < xStop)
				idmax++;
			
			newY[itemsRead] = new Double(localProcess(y, i, idmin, idmax));
			itemsRead++;
		}
		return newY;
	}
	
	/**
	 * Index-count window clamped to the ends, with half = nbPoint/2 in integer division. An even
	 * nbPoint of 4 therefore spans 5 points, and with nbPoint 5 point 1 uses indices 0..3.
	 */
	private ArrayList<Complex> process(VectorGetterDouble x, VectorGetter<Complex> y, int nbPoint)
	{
		ArrayList<Complex>  newY = new ArrayList<Complex>(Math.min(x.count(), y.count()));
		int 				idstart;
		int 				idstop;
		
		for (int i = 0; i < x.count(); i++)
		{
			idstart = Math.max(0, i-nbPoint/2);
			idstop  = Math.min(x.count()-1, i+nbPoint/2);
		
			newY.add(localProcess(y, i, idstart, idstop));
		}
			
		return newY;
	}
	
	/**
	 * Double version of the count window, which keeps the first and last samples unfiltered when
	 * there are at least nbPoint points.
	 */
	private double[] process(VectorGetterDouble x, VectorGetterDouble y, int nbPoint)
	{
		int 	idstart;
		int 	idstop;
		double[] newY = new double[Math.min(x.count(), y.count())];
		
		newY[0] = y.get(0);
		
		// With fewer samples than nbPoint, every point gets a clamped window, overwriting newY[0];
		// only the last sample stays raw.
		if (newY.length < nbPoint)
			for (int i = 0; i < newY.length; i++)
			{
				idstart = Math.max(0, i-nbPoint/2);
				idstop  = Math.min(newY.length-1, i+nbPoint/2);
			
				newY[i] = localProcess(y, i, idstart, idstop);
			}
		else
		{
			int i;
			// With nbPoint 5 and 10 samples, half is 2: index 1 uses 0..3, indices 2..7 use full
			// windows i-2..i+2, index 8 uses 6..9, and indices 0 and 9 keep their input values.
			for (i = 1; i < nbPoint/2; i++)
			{
				// adding missing points on the beginning.
				newY[i] = localProcess(y, i, 0, i+nbPoint/2);
			}
			for (; i < newY.length-nbPoint/2; i++)
			{
				idstart = i-nbPoint/2;
				idstop  = i+nbPoint/2;
			
				newY[i] = localProcess(y, i, idstart, idstop);
			}
			for (; i < newY.length-1; i++)
			{
				// miss point on the end.
				newY[i] = localProcess(y, i, i-nbPoint/2, newY.length-1);
			}
		}
		newY[newY.length-1] = y.get(newY.length-1);
		return newY;
	}

	
	
	/**
	 * Data available between in.get(idStart) and in.get(idStop), both included.
	 * 
	 * @param in
	 * @param id
	 * @param idStart
	 * @param idStop
	 * @return the new Y value of in.get(id).
	 */
	protected abstract Complex localProcess(VectorGetter<Complex> in, int id, int idStart, int idStop); 
	protected abstract double  localProcess(VectorGetterDouble    in, int id, int idStart, int idStop);

}
