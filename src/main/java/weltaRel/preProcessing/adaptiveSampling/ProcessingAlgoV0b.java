/*
 * Thins a planar field measurement into an adaptively sampled field. A coarse uniform pass always
 * keeps its points, and later passes keep a point only when the already-kept points near it
 * disagree strongly at some selected frequency. process maps the requested frequencies to indices,
 * stores the AnalyzedData that every kept point is reported to, and hands off to a regular-grid or
 * Sukharev-grid scheme according to the meshing type. Both schemes halve the spacing level by
 * level and send each candidate through processPt, which picks a dispersion test from the data
 * format and, on capture, lets measurePt copy the point into the output field. The tests read
 * neighbours from the output field being built, so the visiting order affects which points are
 * captured, and process must run first because it sets the shared analyzedData field.
 */
package weltaRel.preProcessing.adaptiveSampling;

import com.emc.field.data.FieldDataMinMax;
import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;
import com.emc.field.data.planar.FieldPlanarMatrix;
import com.zenveza.Range;
import com.zenveza.geom.MyPoint;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.geom3D.Vector3D;
import com.zenveza.geom.meshing.RegularGrid;
import com.zenveza.geom.meshing.SukharevGrid;
import com.zenveza.group.list.order.OrderListFloat;
import com.zenveza.number.Complex;
import com.zenveza.statistics.StatUtility;
import com.zenveza.vector.VectorUtility;

import java.util.ArrayList;
import java.util.Iterator;

public class ProcessingAlgoV0b {

    private AnalyzedData analyzedData;  // Used by algorithm to analyze result

    /**
     * Entry point; returns a one-element array holding the sampled field, or null when the
     * Sukharev first-pass step is too large for the input matrix.
     */
    public FieldPlanar[] process(FieldPlanar fieldIn, AnalyzedData analyzedData, double[] selectedFrequencies, AdaptiveSamplingParameters parameters) {
        this.analyzedData = analyzedData;

        // Compute Order List of frequencies and corresponded Ids
        OrderListFloat freqsIn = fieldIn.getFreqVector();
        OrderListFloat freqsOut;
        int[] selFreqId;
        // Requested frequencies are kept in the order given, and a frequency is dropped silently
        // when the item found by indexOf does not equal it exactly. This keeps freqsOut and
        // selFreqId aligned index by index.
        if (selectedFrequencies != null) {
            freqsOut = new OrderListFloat();
            ArrayList<Integer> listIdFreq = new ArrayList<Integer>(selectedFrequencies.length);
            int i;
            for (i = 0; i < selectedFrequencies.length; i++) {
                int id = freqsIn.indexOf(selectedFrequencies[i]);
                // The float item is widened to double for this comparison, so a requested value
                // counts only if it equals the stored float exactly.
                if (freqsIn.getItem(id).floatValue() == selectedFrequencies[i]) {
                    listIdFreq.add(id);
                    freqsOut.addElt(selectedFrequencies[i]);
                }
            }
            Iterator<Integer> it = listIdFreq.iterator();
            selFreqId = new int[listIdFreq.size()];
            i = 0;
            while (it.hasNext()) {
                selFreqId[i++] = it.next();
            }
        } else {    // case all frequencies are selected
            // With no selection every input frequency index is used, so the output keeps the full
            // frequency vector.
            selFreqId = new int[freqsIn.length()];
            for (int i = 0; i < selFreqId.length; i++) {
                selFreqId[i] = i;
            }
            freqsOut = fieldIn.getFreqVector();
        }

        // Any meshing type other than SukharevGrid is cast to RegularGrid in process_RegularGrid.
        if (parameters.getMeshingType() instanceof SukharevGrid) {
            return process_SukharevGrid(fieldIn, selFreqId, freqsOut, parameters);
        }
        return process_RegularGrid(fieldIn, selFreqId, freqsOut, parameters);
    }

    /**
     * Coarse-to-fine sampling on a square lattice: points on a 2^deep grid are always measured,
     * then at each halving of the spacing the square centres and then the edge midpoints are
     * tested.
     */
    private FieldPlanar[] process_RegularGrid(FieldPlanar fieldIn, int[] selFreqId, OrderListFloat freqsOut, AdaptiveSamplingParameters parameters) {
        RegularGrid meshType = (RegularGrid) parameters.getMeshingType();
        FieldPlanarMatrix mPtsIn = fieldIn.get2DPlan();
        FieldPlanar fieldOut = new FieldPlanar(fieldIn.getName() + "_[" + parameters.toString() + "]", fieldIn.getFieldUnity(), fieldIn.getFieldComponent(), freqsOut);

        // With two or fewer rows or columns there is no room for refinement, so every input point
        // is cloned into the output and no point is reported to analyzedData.
        if (mPtsIn.getRows() <= 2 || mPtsIn.getCols() <= 2) {   // the input matrix is too small
            for (int r = 0; r < mPtsIn.getRows(); r++) {
                for (int c = 0; c < mPtsIn.getCols(); c++) {
                    fieldOut.addPt(mPtsIn.getCell(r, c).clone());
                }
            }
            return new FieldPlanar[]{fieldOut};
        }

        // Example: deep = 2 gives inc = 4, so rows and columns 0, 4, 8, ... are measured
        // unconditionally.
        int inc = (int) (Math.pow(2.0, parameters.getDeepMode().getDeep()));    // inc represents the gap between two measured points in the first pass of the adaptive sampling algorithm 

        for (int r = 0; r < mPtsIn.getRows(); r += inc) {   // first pass, one point every inc rows and every inc cols is measured
            for (int c = 0; c < mPtsIn.getCols(); c += inc) {
                measurePt(mPtsIn.getCell(r, c), fieldOut, selFreqId);
            }
        }

        int q = 2;  //represents the number of the pass in the adaptive sampling algorithm
        int Q = parameters.getDeepMode().getQ();    //maximum number of passes of the adaptive sampling algorithm (known with deep parameter)
        // With deep = 0 this is (int) 0.5 = 0, so the refinement loop is skipped and only the
        // first pass is kept.
        int d = (int) (Math.pow(2.0, parameters.getDeepMode().getDeep() - 1));  // distance between two measured points on V and W axes in the current pass

        // Trace for deep = 2: d = 2 tests centres with q = 2 and edges with q = 3, then d = 1
        // tests centres with q = 4 and edges with q = 5, then d = 0 ends the loop.
        while (d >= 1) {
            for (int r = d; r < mPtsIn.getRows(); r += 2 * d) { // process the points at the centre of each square of the previous pass
                for (int c = d; c < mPtsIn.getCols(); c += 2 * d) {
                    processPt(mPtsIn.getCell(r, c), fieldOut, r, c, selFreqId, q, Q, meshType.getSearchRadius(), meshType.getMinNbNeighbors(), parameters.isMeanWeighted(), parameters.getDataFormat());
                }
            }
            // k alternates 1, 0, 1, ... per row of spacing d. On grid rows it selects the odd
            // multiples of d, and on in-between rows the even multiples of d. Both are edge
            // midpoints of the previous squares, and centres are never revisited.
            int k = 0;
            for (int r = 0; r < mPtsIn.getRows(); r += d) {
                k = 1 - k;
                for (int c = k * d; c < mPtsIn.getCols(); c += 2 * d) {	// process the points in the middle of each edge of the previous pass
                    processPt(mPtsIn.getCell(r, c), fieldOut, r, c, selFreqId, q + 1, Q, meshType.getSearchRadius(), meshType.getMinNbNeighbors(), parameters.isMeanWeighted(), parameters.getDataFormat());
                }
            }
            // Centres and edges of one level use consecutive pass numbers, so each new level
            // starts two higher.
            q += 2;
            d /= 2;
        }
        return new FieldPlanar[]{fieldOut};
    }

    /**
     * Sukharev-style sampling: the first pass measures cell centres of a 2^deep lattice in a
     * serpentine order, then processPass recurses through alternating full-lattice and
     * checkerboard passes. Only this scheme brackets its work with statAlgo and stopAlgo on
     * analyzedData.
     */
    private FieldPlanar[] process_SukharevGrid(FieldPlanar fieldIn, int[] selFreqId, OrderListFloat freqsOut, AdaptiveSamplingParameters parameters) {
        SukharevGrid meshType = (SukharevGrid) parameters.getMeshingType();
        FieldPlanarMatrix mPtsIn = fieldIn.get2DPlan();
        int step = (int) (Math.pow(2.0, parameters.getDeepMode().getDeep()));    // step represents the gap between two measured points in the first pass of the adaptive sampling algorithm 

        // first we must check if the corresponded step is not bigger than the size of the input field
        if (step > mPtsIn.getRows() || step > mPtsIn.getCols()) {
            System.out.println("Adaptive algorithm: Step for First Pass must be lower than the size of input matrix.");
            return null;
        }

        FieldPlanar fieldOut = new FieldPlanar(fieldIn.getName() + "_[" + parameters.toString() + "]", fieldIn.getFieldUnity(), fieldIn.getFieldComponent(), freqsOut);

        if (mPtsIn.getRows() <= 2 || mPtsIn.getCols() <= 2) {   // the input matrix is too small
            for (int r = 0; r < mPtsIn.getRows(); r++) {
                for (int c = 0; c < mPtsIn.getCols(); c++) {
                    fieldOut.addPt(mPtsIn.getCell(r, c).clone());
                }
            }
            return new FieldPlanar[]{fieldOut};
        }

        // Timing or statistics collection on analyzedData is started only after the early returns,
        // so stopAlgo is always paired with it.
        analyzedData.statAlgo();
        int c = 0;
        // getting the first points of the field with uniform sampling
        int r = step / 2;
        // Rows alternate direction to form a snake path. Example with step 4 and 10 columns: row 2
        // visits columns 2 and 6 and leaves c at 10, then row 6 visits 6 and 2 and leaves c at -2.
        while (r < mPtsIn.getRows()) {  // measure one point every step, following a serpentine path over the rows
            c = step / 2;
            while (c < mPtsIn.getCols()) {
                measurePt(mPtsIn.getCell(r, c), fieldOut, selFreqId);
                c += step;
            }
            r += step;
            // The backward row is skipped when it would fall outside the matrix; c then stays at
            // or beyond the column count.
            if (r < mPtsIn.getRows()) {
                c -= step;
                while (c >= 0) {
                    measurePt(mPtsIn.getCell(r, c), fieldOut, selFreqId);
                    c -= step;
                }
            }
            r += step;
        }
        fieldOut.setReper(fieldIn.getReper());  // if input field contains a reper, the new one is copied
        // The loop exits only once r has reached the row count, so rReverse is true for any
        // non-empty matrix. cReverse is true exactly when the last swept row ran forward.
        boolean rReverse = (r > mPtsIn.getRows() / 2);  // start the next pass near the side where the last point was measured
        boolean cReverse = (c > mPtsIn.getCols() / 2);
        // we can now process the next passes
        processPass(0, 0, step, rReverse, cReverse, 2, parameters.getDeepMode().getQ(), mPtsIn, fieldOut, selFreqId, meshType, parameters.isMeanWeighted(), parameters.getDataFormat());

        analyzedData.stopAlgo();
        return new FieldPlanar[]{fieldOut};
    }

    /**
     * One refinement pass, which then recurses into the next. Even q visits every lattice
     * intersection from start, and odd q visits a checkerboard half of the lattice. Each pass
     * starts near the last captured point of the previous one. Q is only forwarded to the
     * dispersion tests.
     */
    protected void processPass(int startR, int startC, int step, boolean rReverse, boolean cReverse, int q, int Q, FieldPlanarMatrix mPtsIn, FieldPlanar fieldOut, int[] selFreqId, SukharevGrid meshType, boolean isMeanWeighted, AdaptiveSamplingParameters.DATA_FORMAT dataFormat) {
        boolean zigzag = (q % 2 != 0);

        // Even passes stop at step 1 and odd passes only at step 0. Trace for a first-pass step of
        // 4: q = 2 uses step 4 from 0; q = 3 uses step 2 from 0; q = 4 uses step 2 from offset 1;
        // q = 5 uses step 1 from 0; q = 6 returns.
        if (step <= 1 && !(zigzag && step == 1)) {
            return;
        }

        // Stores column as x and row as y. It stays (0, 0) if nothing is captured, so the next
        // pass then runs in the forward direction.
        MyPoint lastPt = new MyPoint(0, 0); // contains the last point measured
        // Row and column index lists for this pass. The reverse flags decide from which side the
        // snake path begins.
        int[] rows = VectorUtility.getLinVector(startR, mPtsIn.getRows() - 1, step, rReverse);
        int[] cols = VectorUtility.getLinVector(startC, mPtsIn.getCols() - 1, step, cReverse);
        int r, c;
        if (zigzag) {
            // first column index of the zigzag: 1 if the columns start at 0, otherwise given by the parity of cols.length; flipped when the first row is an odd row
            int c0;
            if (cols[0] == 0) {
                c0 = 1;
            } else {
                c0 = cols.length % 2;
            }
            if (rows[0] != 0 && rows.length % 2 == 0) {
                c0 = 1 - c0;
            }

            // Each iteration handles two rows: one forward, and after the inner r++ one backward,
            // which gives the snake order.
            for (r = 0; r < rows.length; r++) {
                c = c0;
                while (c < cols.length) {
                    if (processPt(mPtsIn.getCell(rows[r], cols[c]), fieldOut, rows[r], cols[c], selFreqId, q, Q, meshType.getSearchRadius(), meshType.getMinNbNeighbors(), isMeanWeighted, dataFormat)) {
                        lastPt = new MyPoint(cols[c], rows[r]);
                    }
                    c += 2;
                }
                r++;
                if (r < rows.length) {
                    // Stepping back one column flips the parity for the reverse row. Example with
                    // 5 columns: c0 = 1 ends at 5 and then 4, visiting 4, 2, 0; c0 = 0 ends at 6
                    // and then 5, so the next line brings it to 3, visiting 3, 1.
                    c--;
                    if (c >= cols.length) {
                        c -= 2; // go back inside the columns, keeping the opposite parity for the reverse row
                    }
                    while (c >= 0) {
                        if (processPt(mPtsIn.getCell(rows[r], cols[c]), fieldOut, rows[r], cols[c], selFreqId, q, Q, meshType.getSearchRadius(), meshType.getMinNbNeighbors(), isMeanWeighted, dataFormat)) {
                            lastPt = new MyPoint(cols[c], rows[r]);
                        }
                        c -= 2;
                    }
                }
            }
            // conditions for transitions procedure between SukharevGrid passes
            processPass(step / 2, step / 2, step, (lastPt.y > (mPtsIn.getRows() / 2)), (lastPt.x > (mPtsIn.getCols() / 2)), q + 1, Q, mPtsIn, fieldOut, selFreqId, meshType, isMeanWeighted, dataFormat);
        } else { //not zigzag but intersection of row and col

            // A full serpentine over every lattice intersection, like the first pass, but each
            // point is kept only if processPt captures it.
            for (r = 0; r < rows.length; r++) {
                c = 0;
                while (c < cols.length) {
                    if (processPt(mPtsIn.getCell(rows[r], cols[c]), fieldOut, rows[r], cols[c], selFreqId, q, Q, meshType.getSearchRadius(), meshType.getMinNbNeighbors(), isMeanWeighted, dataFormat)) {
                        lastPt = new MyPoint(cols[c], rows[r]);
                    }
                    c++;
                }
                r++;
                if (r < rows.length) {
                    c--;
                    while (c >= 0) {
                        if (processPt(mPtsIn.getCell(rows[r], cols[c]), fieldOut, rows[r], cols[c], selFreqId, q, Q, meshType.getSearchRadius(), meshType.getMinNbNeighbors(), isMeanWeighted, dataFormat)) {
                            lastPt = new MyPoint(cols[c], rows[r]);
                        }
                        c--;
                    }
                }
            }
            // The next checkerboard pass works at half the spacing, starting from offset 0.
            step /= 2;
            // conditions for transitions procedure between SukharevGrid passes
            processPass(0, 0, step, (lastPt.y > (mPtsIn.getRows() / 2)), (lastPt.x > (mPtsIn.getCols() / 2)), q + 1, Q, mPtsIn, fieldOut, selFreqId, meshType, isMeanWeighted, dataFormat);
        }
    }

    /**
     * Decides whether one candidate cell is kept. It gathers neighbours from the points already
     * placed in the output, tests the selected frequencies in order until one shows high
     * dispersion, and measures the point on capture. Returns true only when the point was added.
     */
    protected boolean processPt(FieldPoint pt0, FieldPlanar fieldOut, int r, int c, int[] selFreqId, int q, int Q, double radius, int minNeighbors, boolean isMeanWeighted, AdaptiveSamplingParameters.DATA_FORMAT dataFormat) {
        if (pt0 == null) {
            throw new IllegalArgumentException("AdaptiveSamplingProcessing:\nError, input pt is null. Input matrix must be full.\nPlease check your file.");
        }
        if (pt0.equalsNearly(new Point3D(0.0395, -0.031, 0.002), 0.0001)) {
            System.out.println("Stop");
        }
        // Neighbours come from fieldOut, so only points kept earlier count. A wider set at three
        // times the radius is also collected for the tests.
        ArrayList<FieldPoint> neighbors = fieldOut.get2DPlan().getNeighbors(r, c, radius, minNeighbors);
        ArrayList<FieldPoint> neighborsFar = fieldOut.get2DPlan().getNeighbors(r, c, radius * 3, minNeighbors);

        boolean capture = false;
        switch (dataFormat) {
            case REAL:
                // idFreq indexes the output values, which measurePt stores in selFreqId order, so
                // index i matches the i-th selected frequency.
                for (int idFreq = 0; (idFreq < selFreqId.length) && !capture; idFreq++) {
                    if (checkDispertionReal(pt0, neighbors, neighborsFar, fieldOut, idFreq, isMeanWeighted, q, Q)) {
                        capture = true;
                    }
                }
                break;
            case IMAG:
                for (int idFreq = 0; (idFreq < selFreqId.length) && !capture; idFreq++) {
                    if (checkDispertionImag(pt0, neighbors, neighborsFar, fieldOut, idFreq, isMeanWeighted, q, Q)) {
                        capture = true;
                    }
                }
                break;
            default:	//case MAG
                for (int idFreq = 0; (idFreq < selFreqId.length) && !capture; idFreq++) {
                    if (checkDispertiondB(pt0, neighbors, neighborsFar, fieldOut, idFreq, isMeanWeighted, q, Q)) {
                        capture = true;
                    }
                }
                break;
        }
        if (capture) { // if at least one of the selected frequencies has a high dispersion
            measurePt(pt0, fieldOut, selFreqId);    // add point to the new field.
            return true;
        }
        return false;
    }

    /**
     * The new point takes its position from pt0 and copies only the selected frequencies, in
     * selFreqId order. This is why output value index i corresponds to freqsOut index i. Every
     * kept point is also reported to analyzedData.
     */
    protected void measurePt(FieldPoint pt0, FieldPlanar fieldOut, int[] selFreqId) {
        FieldPoint pt = new FieldPoint(pt0);    // new point built from pt0
        for (int i = 0; i < selFreqId.length; i++) { //add the point value contained in the selected frequencies into pt 
            pt.addValue(pt0.getValue(selFreqId[i]));
        }
        fieldOut.addPt(pt);
        analyzedData.addPoint(pt0);
    }

    /**
     * Magnitude test in dB: with at most one neighbour the point is always kept. Otherwise it is
     * kept when any neighbour lies more than 10 dB from the neighbours' mean.
     */
    protected boolean checkDispertiondB(Point3D pt0, ArrayList<FieldPoint> neighbors, ArrayList<FieldPoint> neighborsFar, FieldPlanar fieldOut, int idFreq, boolean isDistanceWeighted, int q, int Q) {
        if (neighbors.size() <= 1) {
            return true;
        }
        double meandB, val;
        // Small neighbourhoods whose dB span is at most 10 are treated as flat. Example:
        // neighbours at 20, 25 and 40 dB span 20, their mean is 28.3, and the 40 dB point deviates
        // by 11.7, so the point is captured.
        if (neighbors.size() < 5) {
            Range minMaxNeighbors = FieldDataMinMax.getMinMaxRange(neighbors, Complex.DISPLAY_FORMAT.MODDB, idFreq);
            if (minMaxNeighbors.getLength() <= 10) {
                return false;
            }
        }
        meandB = getMeandB(neighbors, pt0, idFreq, isDistanceWeighted);
        double k = 10.0;
        for (int i = 0; i < neighbors.size(); i++) {
            val = Math.abs(neighbors.get(i).getValue(idFreq).getModdB() - meandB);
            if (val > k) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mean of neighbour magnitudes in dB, optionally weighted by the inverse cube of each
     * neighbour's distance to pt0. Example: neighbours at distances 1 and 2 get weights 1 and
     * 0.125.
     */
    protected double getMeandB(ArrayList<FieldPoint> neighbors, Point3D pt0, int idFreq, boolean isDistanceWeighted) {
        double meandB = 0;
        if (isDistanceWeighted) {
            double w, weights = 0;
            for (int i = 0; i < neighbors.size(); i++) {
                w = Math.pow((1. / (new Vector3D(pt0, neighbors.get(i)).norme().doubleValue())), 3);
                meandB += neighbors.get(i).getValue(idFreq).getModdB() * w;
                weights += w;
            }
            meandB /= weights;
            return meandB;
        }
        for (int i = 0; i < neighbors.size(); i++) {
            meandB += neighbors.get(i).getValue(idFreq).getModdB();
        }
        meandB /= neighbors.size();
        return meandB;
    }

    /**
     * Variance of the neighbours' dB magnitudes at one output frequency index, computed by
     * StatUtility.var.
     */
    protected double getVariance(ArrayList<FieldPoint> neighbors, int idFreq) {
        Iterator<FieldPoint> it = neighbors.iterator();
        int i = 0;
        double[] XdB = new double[neighbors.size()];
        while (it.hasNext()) {
            XdB[i++] = it.next().getValue(idFreq).getModdB();
        }
        return StatUtility.var(XdB);
    }

    /**
     * Variance is taken on the complex values first and only the result is converted to dB.
     */
    protected double getVariance1(ArrayList<FieldPoint> neighbors, int idFreq) {
        Iterator<FieldPoint> it = neighbors.iterator();
        int i = 0;
        Complex[] XdB = new Complex[neighbors.size()];
        while (it.hasNext()) {
            XdB[i++] = it.next().getValue(idFreq);
        }
        return StatUtility.var(XdB).getModdB();
    }

    /**
     * Real-part test: the point is kept when any neighbour's absolute real part lies outside [mean
     * / k, mean * k] around the neighbours' mean absolute real part.
     */
    protected boolean checkDispertionReal(FieldPoint pt0, ArrayList<FieldPoint> neighbors, ArrayList<FieldPoint> neighborsFar, FieldPlanar fieldOut, int idFreq, boolean isDistanceWeighted, int q, int Q) {
        if (neighbors.size() <= 1) {
            return true;
        }
        double mean, val;
        mean = getMeanAbsReal(neighbors, pt0, idFreq, isDistanceWeighted);
        // Example: mean 2 gives bounds of about 0.63 and 6.32.
        double k = 3.16;
        for (int i = 0; i < neighbors.size(); i++) {
            val = Math.abs(neighbors.get(i).getValue(idFreq).getReal());
            if (val < mean / k || val > mean * k) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the larger of the two quotients, so for two positive values it is at least 1.
     * Example: 2 and 8 give 4.
     */
    protected double getRatio(double first, double second) {
        return Math.max(first / second, second / first);
    }

    /**
     * Same weighting scheme as getMeandB, applied to absolute real parts.
     */
    protected double getMeanAbsReal(ArrayList<FieldPoint> neighbors, Point3D pt0, int idFreq, boolean isDistanceWeighted) {
        double mean = 0;
        if (isDistanceWeighted) {
            double w, weights = 0;
            for (int i = 0; i < neighbors.size(); i++) {
                w = Math.pow((1. / (new Vector3D(pt0, neighbors.get(i)).norme().doubleValue())), 3);
                mean += Math.abs(neighbors.get(i).getValue(idFreq).getReal()) * w;
                weights += w;
            }
            mean /= weights;
            return mean;
        }
        for (int i = 0; i < neighbors.size(); i++) {
            mean += Math.abs(neighbors.get(i).getValue(idFreq).getReal());
        }
        mean /= neighbors.size();
        return mean;
    }

    /**
     * Imaginary-part test: nothing is captured while the imaginary values already in the output
     * span 10 or less at this frequency. Otherwise the point is kept when any neighbour deviates
     * by more than 10 from the neighbours' mean.
     */
    protected boolean checkDispertionImag(FieldPoint pt0, ArrayList<FieldPoint> neighbors, ArrayList<FieldPoint> neighborsFar, FieldPlanar fieldOut, int idFreq, boolean isDistanceWeighted, int q, int Q) {
        if (neighbors.size() <= 1) {
            return true;
        }
        double mean, val;
        // The range covers every point already in fieldOut, not just the neighbours, so early in
        // sampling it reflects the first-pass points.
        Range minMaxGlobal = fieldOut.getMinMaxRange(FieldDataMinMax.MODE_VIEW.FREQUENCY, Complex.DISPLAY_FORMAT.IMAG, idFreq);
        if (minMaxGlobal.getLength() <= 10) {
            return false;
        }
        mean = getMeanImag(neighbors, pt0, idFreq, isDistanceWeighted);
        double k = 10.0;
        for (int i = 0; i < neighbors.size(); i++) {
            val = Math.abs(neighbors.get(i).getValue(idFreq).getImag() - mean);
            if (val > k) {
                return true;
            }
        }
        return false;
    }

    /**
     * Signed mean of imaginary parts, with the same inverse-cube distance weighting as getMeandB.
     */
    protected double getMeanImag(ArrayList<FieldPoint> neighbors, Point3D pt0, int idFreq, boolean isDistanceWeighted) {
        double mean = 0;
        if (isDistanceWeighted) {
            double w, weights = 0;
            for (int i = 0; i < neighbors.size(); i++) {
                w = Math.pow((1. / (new Vector3D(pt0, neighbors.get(i)).norme().doubleValue())), 3);
                mean += neighbors.get(i).getValue(idFreq).getImag() * w;
                weights += w;
            }
            mean /= weights;
            return mean;
        }
        for (int i = 0; i < neighbors.size(); i++) {
            mean += neighbors.get(i).getValue(idFreq).getImag();
        }
        mean /= neighbors.size();
        return mean;
    }
}
