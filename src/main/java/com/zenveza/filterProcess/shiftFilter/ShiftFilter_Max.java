/*
 * Max shift filter: each output is the largest sample in its window. The double version starts
 * from negative infinity and scans every index in the window. The complex version starts from the
 * first sample and keeps a later one only when isGreater says so. main runs both window modes on a
 * 14-point curve.
 */
package com.zenveza.filterProcess.shiftFilter;

import com.zenveza.number.Complex;
import com.zenveza.vector.getter.VectorGetter;
import com.zenveza.vector.getter.VectorGetterDouble;

import java.util.ArrayList;

public class ShiftFilter_Max extends ShiftFilter {


	public  ShiftFilter_Max()
	{
		super("Max Shift filter");
	}
	
	@Override
	protected Complex localProcess(VectorGetter<Complex> in, int id, int idStart, int idStop) 
	{
		Complex max = in.get(idStart);
		
		for (int i = idStart+1; i <= idStop; i++)
		{
			Complex v = in.get(i);
			if (v.isGreater(max))
				max = v;
		}
		return max;
	}
	
	@Override
	protected double localProcess(VectorGetterDouble in, int id, int idStart, int idStop) 
	{
		// Starting at negative infinity means this value is returned if idStop is below idStart.
		double max = Double.NEGATIVE_INFINITY;
		
		for (int i = idStart; i <= idStop; i++)
		{
			if (in.get(i) > max)
				max = in.get(i);
		}
		return max;
	}

	public static void main(String[] args) 
	{
		ShiftFilter_Max   filter 	  = new ShiftFilter_Max();
		ArrayList<Double> x 	 	  = new ArrayList<Double>();
		ArrayList<Complex> y 	 	  = new ArrayList<Complex>();
		x.add(new Double(0));		y.add(new Complex(0.0F));
		x.add(new Double(1));		y.add(new Complex(1.0F));
		x.add(new Double(2));		y.add(new Complex(3.0F));
		x.add(new Double(3));		y.add(new Complex(2.0F));
		x.add(new Double(4));		y.add(new Complex(1.0F));
		x.add(new Double(5));		y.add(new Complex(3.0F));
		x.add(new Double(6));		y.add(new Complex(4.0F));
		x.add(new Double(7));		y.add(new Complex(5.0F));
		x.add(new Double(8));		y.add(new Complex(4.0F));
		x.add(new Double(9));		y.add(new Complex(6.0F));
		x.add(new Double(10));		y.add(new Complex(5.0F));
		x.add(new Double(11));		y.add(new Complex(3.0F));
		x.add(new Double(12));		y.add(new Complex(1.0F));
		x.add(new Double(13));		y.add(new Complex(1.0F));

		// newX equals x, so this takes the centered-window engine: point 2 with deltaX 3 reduces
		// indices 1..3.
		ArrayList<Complex> newY  	  = filter.process(x, y, x, 3.0);
		ArrayList<Double> newX 	 	  = new ArrayList<Double>();
		newX.add(new Double(2));
		newX.add(new Double(4));
		newX.add(new Double(6));
		newX.add(new Double(8));
		newX.add(new Double(10));
		newX.add(new Double(12));
		
		// A different grid takes the resampling engine: there are six outputs, and the one at x=2
		// is drawn from indices 0..4.
		newY = filter.process(x, y, newX, 3.0);
		
	}

}
