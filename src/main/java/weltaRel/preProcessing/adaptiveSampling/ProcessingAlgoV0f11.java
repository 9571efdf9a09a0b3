/*
 * Variant of ProcessingAlgoV0f's dB test in which the local factor is sqrt(wl/10) capped at 1.
 * That factor is multiplied by the square root of the global ratio inside an outer square root.
 */
package weltaRel.preProcessing.adaptiveSampling;

import com.emc.field.data.FieldDataMinMax;
import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;
import com.zenveza.Range;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.number.Complex;

import java.util.ArrayList;

public class ProcessingAlgoV0f11 extends ProcessingAlgoV0f 
{
	@Override
	protected boolean checkDispertiondB( Point3D pt0, ArrayList<FieldPoint> neighbors, ArrayList<FieldPoint> neighborsFar, FieldPlanar fieldOut, 
			int idFreq, boolean isDistanceWeighted, int q, int Q) 
	{	
		if(neighbors.size()<2) return true;
		
		minNbNeighbors = Math.min(minNbNeighbors, neighbors.size());
		maxNbNeighbors = Math.max(maxNbNeighbors, neighbors.size());
		
		Range minMaxGlobal = fieldOut.getMinMaxRange( FieldDataMinMax.MODE_VIEW.FREQUENCY, Complex.DISPLAY_FORMAT.MODDB, idFreq);
		// Only the upper bound of the far neighbours' range enters k.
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
		
		// wl=5 gives sqrt(0.5)=0.707. With a global ratio of 0.75, 0.866*0.707=0.612, its sqrt is
		// 0.783, so k≈8.04 dB; a wl of 10 or more caps the factor at 1.
		double k = KA+(KB-KA)*Math.sqrt(Math.sqrt(w/minMaxGlobal.getLength())*Math.min(1.0,Math.sqrt(wl/10)));
		
		for(int i=0;i<neighbors.size();i++)
		{
			double val = Math.abs(neighbors.get(i).getValue(idFreq).getModdB()-meandB);
			// The first neighbour beyond k stops the scan with true.
			if(val>k) return true;
		}
		return false;
	}
}
