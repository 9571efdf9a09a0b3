/*
 * Variant of ProcessingAlgoV0f's dB test with no outer square root: k is KA plus (KB-KA) times the
 * sqrt of the global ratio times a capped sqrt(wl/10).
 */
package weltaRel.preProcessing.adaptiveSampling;

import com.emc.field.data.FieldDataMinMax;
import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;
import com.zenveza.Range;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.number.Complex;

import java.util.ArrayList;

public class ProcessingAlgoV0f12 extends ProcessingAlgoV0f 
{
	@Override
	protected boolean checkDispertiondB( Point3D pt0, ArrayList<FieldPoint> neighbors, ArrayList<FieldPoint> neighborsFar, FieldPlanar fieldOut, 
			int idFreq, boolean isDistanceWeighted, int q, int Q) 
	{	
		if(neighbors.size()<2) return true;
		
		minNbNeighbors = Math.min(minNbNeighbors, neighbors.size());
		maxNbNeighbors = Math.max(maxNbNeighbors, neighbors.size());
		
		Range minMaxGlobal = fieldOut.getMinMaxRange( FieldDataMinMax.MODE_VIEW.FREQUENCY, Complex.DISPLAY_FORMAT.MODDB, idFreq);
		// Only the upper bound of this range is read.
		Range minMaxLocal = FieldDataMinMax.getMinMaxRange(neighborsFar,  Complex.DISPLAY_FORMAT.MODDB, idFreq);
		
		if(minMaxGlobal.getLength()<=10) return false;
		
		if(neighbors.size()<5) 
		{		
			Range minMaxNeighbors = FieldDataMinMax.getMinMaxRange( neighbors,  Complex.DISPLAY_FORMAT.MODDB, idFreq);
			if(minMaxNeighbors.getLength()<=10) return false;
		}
		
		double meandB = getMeandB( neighbors, pt0, idFreq, isDistanceWeighted);
				
		// k stays between 1 and 10 dB while the mean lies inside the global range, since the local
		// factor is capped at 1.
		double KA = 1, KB = 10;

		double w = minMaxGlobal.getUpperBound()-meandB;		
		double wl = minMaxLocal.getUpperBound()-meandB;
		
		// Multiplication binds before addition, so the wrapped factor scales only the (KB-KA)
		// term. A global ratio of 0.75 with wl=5 gives 1+9*0.866*0.707≈6.51 dB, and wl of 10 or
		// more gives ≈8.79.
		double k = KA+(KB-KA)*Math.sqrt(w/minMaxGlobal.getLength())
				   *Math.min(1.0,Math.sqrt(wl/10));
		
		for(int i=0;i<neighbors.size();i++)
		{
			double val = Math.abs(neighbors.get(i).getValue(idFreq).getModdB()-meandB);
			if(val>k) return true;
		}
		return false;
	}
}
