/*
 * Replaces the fixed tolerances of the magnitude and real-part dispersion tests with tolerances
 * derived from the largest value already in the output field at that frequency. The sampling
 * passes and the imaginary-part test are inherited unchanged.
 */
package weltaRel.preProcessing.adaptiveSampling;

import com.emc.field.data.FieldDataMinMax;
import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;
import com.zenveza.Range;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.number.Complex;

import java.util.ArrayList;

public class ProcessingAlgoV0c extends ProcessingAlgoV0b {

    @Override
    protected boolean checkDispertiondB(Point3D pt0, ArrayList<FieldPoint> neighbors, ArrayList<FieldPoint> neighborsFar,
                                        FieldPlanar fieldOut, int idFreq, boolean isDistanceWeighted, int q, int Q) {
        if (neighbors.size() <= 1) {
            return true;
        }
        double meandB, val;
        Range minMaxGlobal = fieldOut.getMinMaxRange(FieldDataMinMax.MODE_VIEW.FREQUENCY, Complex.DISPLAY_FORMAT.MODDB, idFreq);
        meandB = getMeandB(neighbors, pt0, idFreq, isDistanceWeighted);
        // The tolerance is a third of the gap between the field maximum in dB and the local mean.
        // Example: a maximum of 60 and a mean of 30 give k = 10, so a neighbour at 41 dB triggers
        // capture.
        double w = minMaxGlobal.getUpperBound() - meandB;
        double k = w / 3.0;
        for (int i = 0; i < neighbors.size(); i++) {
            val = Math.abs(neighbors.get(i).getValue(idFreq).getModdB() - meandB);
            if (val > k) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean checkDispertionReal(FieldPoint pt0, ArrayList<FieldPoint> neighbors, ArrayList<FieldPoint> neighborsFar,
                                          FieldPlanar fieldOut, int idFreq, boolean isDistanceWeighted, int q, int Q) {
        if (neighbors.size() <= 1) {
            return true;
        }
        double mean, val;
        Range minMaxGlobal = fieldOut.getMinMaxRange(FieldDataMinMax.MODE_VIEW.FREQUENCY, Complex.DISPLAY_FORMAT.REAL, idFreq);
        mean = getMeanAbsReal(neighbors, pt0, idFreq, isDistanceWeighted);
        // Example: a field maximum of 12 and a mean of 2 give w = 6 and k = 2, so neighbours
        // outside [1, 4] trigger capture.
        double w = minMaxGlobal.getUpperBound() / mean;
        double k = w / 3.0;
        for (int i = 0; i < neighbors.size(); i++) {
            val = Math.abs(neighbors.get(i).getValue(idFreq).getReal());
            if (val < mean / k || val > mean * k) {
                return true;
            }
        }
        return false;
    }
}
