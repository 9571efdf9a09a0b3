/*
 * Overrides the inherited dB dispersion test for one point at one frequency. It returns true with
 * fewer than two neighbours. It returns false when the field's global dB span, or the span of
 * fewer than five neighbours, is 10 dB or less. Otherwise it returns true once any neighbour
 * departs from the neighbours' mean dB by more than a threshold k.
 */
package weltaRel.preProcessing.adaptiveSampling;

import com.emc.field.data.FieldDataMinMax;
import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;
import com.zenveza.Range;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.number.Complex;

import java.util.ArrayList;

public class ProcessingAlgoV0f6 extends ProcessingAlgoV0f {


	@Override
	protected boolean checkDispertiondB(Point3D pt0, ArrayList<FieldPoint> neighbors, ArrayList<FieldPoint> neighborsFar, FieldPlanar field, int idFreq, boolean isDistanceWeighted, int q, int Q){
		if(neighbors.size() < 2){
			return true;
		}else{

			// These running neighbour-count extremes are inherited fields updated on every call
			// that gets this far.
			minNbNeighbors = Math.min(minNbNeighbors, neighbors.size());
			maxNbNeighbors = Math.max(maxNbNeighbors, neighbors.size());

			
			Range minMaxGlobal = field.getMinMaxRange(FieldDataMinMax.MODE_VIEW.FREQUENCY, Complex.DISPLAY_FORMAT.MODDB, idFreq);
			Range minMaxLocal = FieldDataMinMax.getMinMaxRange(neighborsFar, Complex.DISPLAY_FORMAT.MODDB, idFreq);
			if(minMaxGlobal.getLength() <= 10 ){
				return false;
			}else{
				if(neighbors.size() < 5){
					Range minMaxNeighbors = FieldDataMinMax.getMinMaxRange(neighbors, Complex.DISPLAY_FORMAT.MODDB, idFreq);
					if(minMaxNeighbors.getLength() <= 10 ){
						return false;
					}
				}
			}

			double meandB = getMeandB(neighbors, pt0, idFreq, isDistanceWeighted);
			
			double KA = 1;
			double KB = 10;

			double w = minMaxGlobal.getUpperBound()-meandB;
			double wl = minMaxLocal.getUpperBound()-meandB;
			
			// The far-neighbour factor is capped at 1, so k never exceeds 1+9*sqrt(w/length). For
			// example, w/length 0.5 with wl 5 gives sqrt(0.5*0.5)=0.5 and k=5.5 dB, while any wl
			// of 10 or more gives 7.36 dB.
			double k = KA+(KB-KA)*Math.sqrt( (w/minMaxGlobal.getLength())*Math.min(1, wl/10 ) );

			for (int i = 0; i < neighbors.size(); i++) {
				double val = Math.abs(neighbors.get(i).getValue(idFreq).getModdB()-meandB);
				if(val > k){
					return true;
				}
			}

			return false;
		}
	}

}
