/*
 * Adds a dB dispersion test that compares the standard deviation of the neighbours' dB values with
 * a fraction of the gap between a supplied range's upper bound and their mean.
 */
package weltaRel.preProcessing.adaptiveSampling;

import com.emc.field.data.FieldPoint;
import com.zenveza.Range;
import com.zenveza.geom.geom3D.Point3D;

import java.util.ArrayList;

public class ProcessingAlgoV0d extends ProcessingAlgoV0b {

    protected boolean checkDispertiondB(Point3D pt0, ArrayList<FieldPoint> neighbors, ArrayList<FieldPoint> neighborsFar,
                                        Range minMax, Range minMaxFar, int idFreq, boolean isDistanceWeighted, int q, int Q) {
        if (neighbors.size() <= 1) {
            return true;
        }
        double meandB, var;
        meandB = getMeandB(neighbors, pt0, idFreq, isDistanceWeighted);
        var = getVariance(neighbors, idFreq);
        double stdVar = Math.sqrt(var);

        // Example: an upper bound of 60 and a mean of 32.55 give w = 27.45 and a threshold of 5,
        // so a standard deviation above 5 dB captures the point.
        double w = minMax.getUpperBound() - meandB;
        if (stdVar > w / 5.49) {
            return true;
        }
        return false;
    }
}
