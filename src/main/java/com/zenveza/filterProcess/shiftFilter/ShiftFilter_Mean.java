/*
 * Mean shift filter: each output is the arithmetic mean of the samples from idStart to idStop,
 * both included, summed from the first and divided by the window size; for the doubles 1, 3 and 2
 * the result is 2.
 */
package com.zenveza.filterProcess.shiftFilter;

import com.zenveza.number.Complex;
import com.zenveza.vector.getter.VectorGetter;
import com.zenveza.vector.getter.VectorGetterDouble;

public class ShiftFilter_Mean extends ShiftFilter {

	public  ShiftFilter_Mean()
	{
		super("Mean Shift filter");
	}
	
	@Override
	protected Complex localProcess(VectorGetter<Complex> in, int id, int idStart, int idStop) 
	{
		Complex mean = in.get(idStart);
		
		for (int i = idStart+1; i <= idStop; i++)
			 mean = mean.add(in.get(i));
		
		return mean.div(idStop-idStart+1);
	}
	
	@Override
	protected double localProcess(VectorGetterDouble in, int id, int idStart, int idStop) 
	{
		double mean = in.get(idStart);
		
		for (int i = idStart+1; i <= idStop; i++)
			 mean = mean + in.get(i);
		
		return mean/(idStop-idStart+1);
	}

}
