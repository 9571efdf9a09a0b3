/*
 * Wraps ProcessingAlgoV0b's processing to log the smallest and largest neighbour counts seen by
 * its dB test. It also tightens that test with a global-span gate and a second factor taken from
 * the far neighbours' range.
 */
package weltaRel.preProcessing.adaptiveSampling;

import com.emc.field.data.FieldDataMinMax;
import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;
import com.zenveza.Range;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.number.Complex;

import java.util.ArrayList;

public class ProcessingAlgoV0f extends ProcessingAlgoV0b 
{
	/**
	 * These are running extremes of neighbour-list size: process resets them and checkDispertiondB
	 * updates them. Lists under two are never counted.
	 */
	protected int minNbNeighbors;
	protected int maxNbNeighbors;
	
	
	@Override
	public FieldPlanar[] process(FieldPlanar fieldIn, AnalyzedData statData, double[] selectedFrequencies, AdaptiveSamplingParameters parameters ) 
	{
		// Reset before each run so counts from an earlier call do not carry over.
		minNbNeighbors=Integer.MAX_VALUE;
		maxNbNeighbors=0;
		
		FieldPlanar[] list = super.process(fieldIn, statData, selectedFrequencies, parameters);
		
		System.out.println("nb Neighbor [min="+minNbNeighbors+", max="+maxNbNeighbors+"]");
		
		return list;
	}
	
	@Override
	protected boolean checkDispertiondB( Point3D pt0, ArrayList<FieldPoint> neighbors, ArrayList<FieldPoint> neighborsFar, FieldPlanar fieldOut, 
			int idFreq, boolean isDistanceWeighted, int q, int Q) 
	{	
		if(neighbors.size()<2) return true;
		
		minNbNeighbors = Math.min(minNbNeighbors, neighbors.size());
		maxNbNeighbors = Math.max(maxNbNeighbors, neighbors.size());
		
		Range minMaxGlobal = fieldOut.getMinMaxRange( FieldDataMinMax.MODE_VIEW.FREQUENCY, Complex.DISPLAY_FORMAT.MODDB, idFreq);
		Range minMaxLocal = FieldDataMinMax.getMinMaxRange(neighborsFar,  Complex.DISPLAY_FORMAT.MODDB, idFreq);
		
		// A global dB span of 10 or less never flags, whatever the neighbour count.
		if(minMaxGlobal.getLength()<=10) return false;
		
		if(neighbors.size()<5) 
		{		
			Range minMaxNeighbors = FieldDataMinMax.getMinMaxRange( neighbors,  Complex.DISPLAY_FORMAT.MODDB, idFreq);
			if(minMaxNeighbors.getLength()<=10) return false;
		}
		
		double meandB = getMeandB( neighbors, pt0, idFreq, isDistanceWeighted);
				
		double KA = 1, KB = 10;

		double w = minMaxGlobal.getUpperBound()-meandB;		
		double wl = minMaxLocal.getUpperBound()-meandB;
		
		// Two ratios multiply. Example: global [-40,0] with mean -30 gives 0.75, and a far range
		// of [-35,-20] gives wl=10 and 10/15=0.667, so sqrt(0.5)=0.707 and k≈7.36 dB.
		double k = KA+(KB-KA)*Math.sqrt((w/minMaxGlobal.getLength())*(wl/minMaxLocal.getLength()));
		
		for(int i=0;i<neighbors.size();i++)
		{
			double val = Math.abs(neighbors.get(i).getValue(idFreq).getModdB()-meandB);
			if(val>k) return true;
		}
		return false;
	}
}
