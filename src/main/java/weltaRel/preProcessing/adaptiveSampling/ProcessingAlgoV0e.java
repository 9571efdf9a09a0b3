/*
 * Overrides two spread tests from ProcessingAlgoV0b for one frequency. Each test derives a
 * tolerance k from the neighbours' mean and the output field's global min/max, then returns true
 * at the first neighbour outside k, else false.
 */
package weltaRel.preProcessing.adaptiveSampling;

import com.emc.field.data.FieldDataMinMax;
import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;
import com.zenveza.Range;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.number.Complex;

import java.util.ArrayList;

public class ProcessingAlgoV0e extends ProcessingAlgoV0b 
{
	@Override
	protected boolean checkDispertiondB( Point3D pt0, ArrayList<FieldPoint> neighbors, ArrayList<FieldPoint> neighborsFar, FieldPlanar fieldOut, 
			int idFreq, boolean isDistanceWeighted, int q, int Q) 
	{	
		// Fewer than two neighbours count as dispersed.
		if(neighbors.size()<2) return true;
		
		Range minMaxGlobal = fieldOut.getMinMaxRange( FieldDataMinMax.MODE_VIEW.FREQUENCY, Complex.DISPLAY_FORMAT.MODDB, idFreq);
		
		if(neighbors.size()<5) 
		{		
			Range minMaxNeighbors = FieldDataMinMax.getMinMaxRange( neighbors,  Complex.DISPLAY_FORMAT.MODDB, idFreq);
			// Two to four neighbours spanning 10 dB or less end the test with false.
			if(minMaxNeighbors.getLength()<=10) return false;
		}
		
		double meandB = getMeandB( neighbors, pt0, idFreq, isDistanceWeighted);
		
		double w = minMaxGlobal.getUpperBound()-meandB;		
		double KA = 2, KB = 10;
		KA = 2;   KB = 8;
		KA = 3;   KB = 7;
		KA = 3;   KB = 10;
		// Only this last pair takes effect: KA=1, KB=10.
		KA = 1;   KB = 10;
		
		// Example: a global range of [-40,0] dB and a mean of -30 give w=30, so
		// k=1+9*sqrt(0.75)≈8.79 dB.
		double k = KA+(KB-KA)*Math.sqrt(w/minMaxGlobal.getLength());
		
		for(int i=0;i<neighbors.size();i++)
		{
			double val = Math.abs(neighbors.get(i).getValue(idFreq).getModdB()-meandB);
			if(val>k) return true;
		}
		return false;
	}
	
	@Override
	protected boolean checkDispertionReal( FieldPoint pt0, ArrayList<FieldPoint> neighbors, ArrayList<FieldPoint> neighborsFar, FieldPlanar fieldOut, 
			int idFreq, boolean isDistanceWeighted, int q, int Q) 
	{		
		if(neighbors.size()<=1) return true;
		
		Range minMaxGlobal = fieldOut.getMinMaxRange( FieldDataMinMax.MODE_VIEW.FREQUENCY, Complex.DISPLAY_FORMAT.REAL, idFreq);						
		double mean = getMeanAbsReal( neighbors , pt0, idFreq, isDistanceWeighted);
		
		double max = Math.max(Math.abs(minMaxGlobal.getLowerBound()), Math.abs(minMaxGlobal.getUpperBound()));
		
		double w = max-mean;		
		double KA = 0, KB = 3.16;
		KA = 1.12;		
		KA = 1.25;		
		// For w/max in [0,1], k spans 1.441 to 3.16. Example: max=2 and mean=0.5 give w/max=0.75,
		// so k≈1.25+1.91*0.562≈2.32.
		double k = KA+(KB-KA)*Math.pow(10,(w/max)-1);
		
		for(int i=0;i<neighbors.size();i++)
		{
			double val = Math.abs(neighbors.get(i).getValue(idFreq).getReal());
			// The band is multiplicative: with mean 0.5 and k 2.32, any |real| under about 0.215
			// or over 1.16 returns true.
			if(val<mean/k || val>mean*k) return true;
		}
		return false;			
	}
}
