/*
 * Variant of ProcessingAlgoV0f's dB test whose local factor is wl measured against a fixed 10 dB
 * and capped at 1, rather than against the far neighbours' span.
 */
package weltaRel.preProcessing.adaptiveSampling;

import com.emc.field.data.FieldDataMinMax;
import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;
import com.zenveza.Range;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.number.Complex;

import java.util.ArrayList;

public class ProcessingAlgoV0f10 extends ProcessingAlgoV0f 
{
	@Override
	protected boolean checkDispertiondB( Point3D pt0, ArrayList<FieldPoint> neighbors, ArrayList<FieldPoint> neighborsFar, FieldPlanar fieldOut, 
			int idFreq, boolean isDistanceWeighted, int q, int Q) 
	{	
		if(neighbors.size()<2) return true;
		
		minNbNeighbors = Math.min(minNbNeighbors, neighbors.size());
		maxNbNeighbors = Math.max(maxNbNeighbors, neighbors.size());
		
		Range minMaxGlobal = fieldOut.getMinMaxRange( FieldDataMinMax.MODE_VIEW.FREQUENCY, Complex.DISPLAY_FORMAT.MODDB, idFreq);
		// Only the upper bound of this range is used here.
		Range minMaxLocal = FieldDataMinMax.getMinMaxRange(neighborsFar,  Complex.DISPLAY_FORMAT.MODDB, idFreq);
		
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
		
		// A global ratio of 0.75 gives sqrt 0.866. With wl=5 the factor is 0.5, the product 0.433,
		// its sqrt 0.658, so k≈6.92 dB; any wl of 10 or more gives k≈9.37.
		double k = KA+(KB-KA)*Math.sqrt(Math.sqrt(w/minMaxGlobal.getLength())*Math.min(1.0,wl/10));
		
		for(int i=0;i<neighbors.size();i++)
		{
			double val = Math.abs(neighbors.get(i).getValue(idFreq).getModdB()-meandB);
			// Deviation is absolute, so values above and below the mean count alike.
			if(val>k) return true;
		}
		return false;
	}
}
