/*
 * Variant of ProcessingAlgoV0f's dB test that keeps its gates and counters. It damps the
 * far-neighbour factor by an extra square root before combining it with the global ratio.
 */
package weltaRel.preProcessing.adaptiveSampling;

import com.emc.field.data.FieldDataMinMax;
import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;
import com.zenveza.Range;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.number.Complex;

import java.util.ArrayList;

public class ProcessingAlgoV0f1 extends ProcessingAlgoV0f 
{	
	@Override
	protected boolean checkDispertiondB( Point3D pt0, ArrayList<FieldPoint> neighbors, ArrayList<FieldPoint> neighborsFar, FieldPlanar fieldOut, 
			int idFreq, boolean isDistanceWeighted, int q, int Q) 
	{	
		if(neighbors.size()<2) return true;
		
		minNbNeighbors = Math.min(minNbNeighbors, neighbors.size());
		maxNbNeighbors = Math.max(maxNbNeighbors, neighbors.size());
		
		Range minMaxGlobal = fieldOut.getMinMaxRange( FieldDataMinMax.MODE_VIEW.FREQUENCY, Complex.DISPLAY_FORMAT.MODDB, idFreq);
		// The far neighbours' dB range supplies the local upper bound and span for the second
		// factor.
		Range minMaxLocal = FieldDataMinMax.getMinMaxRange(neighborsFar,  Complex.DISPLAY_FORMAT.MODDB, idFreq);
		
		// The gates run after the counters update, so counted lists may still end false here.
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
		
		// With a global ratio of 0.75 and a local ratio of 0.667: 0.75*sqrt(0.667)=0.612, its sqrt
		// is 0.783, so k≈8.04 dB.
		double k = KA+(KB-KA)*Math.sqrt(w/minMaxGlobal.getLength()*Math.sqrt(wl/minMaxLocal.getLength()));
		
		for(int i=0;i<neighbors.size();i++)
		{
			double val = Math.abs(neighbors.get(i).getValue(idFreq).getModdB()-meandB);
			if(val>k) return true;
		}
		return false;
	}
}
