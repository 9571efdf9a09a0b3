/*
 * Rebuilds a planar field by ordinary kriging from a coarse subset of its own samples, refining in
 * halving steps that krige square centres first and then edge midpoints. processPt writes each
 * estimate back into the output matrix. It also appends the standard deviation, model variance, C0
 * and a model code to four one-frequency side fields. Matrices with two or fewer rows or columns
 * are copied unchanged.
 */
package weltaRel.preProcessing.adaptiveSampling;

import com.emc.field.data.FieldListMinMax;
import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;
import com.emc.field.data.planar.FieldPlanarMatrix;
import com.zenveza.group.list.order.OrderListFloat;
import com.zenveza.number.Complex;
import com.zenveza.statistics.kriging.Kriging;
import com.zenveza.statistics.variogram.model.VarioExponential;
import com.zenveza.statistics.variogram.model.VarioGaussien;
import com.zenveza.statistics.variogram.model.VarioSpherical;

import java.util.ArrayList;

public class ProcessingAlgoV1{

	public static FieldPlanar[] process(FieldPlanar fieldIn, AdaptiveSamplingParameters.DEEP_MODE mode) {


		FieldPlanarMatrix mPtsIn = fieldIn.get2DPlan();
		FieldPlanarMatrix mPtsOut = new FieldPlanarMatrix(mPtsIn.size(), mPtsIn.getFreqVector(), mPtsIn.getStep2D());
		OrderListFloat vFreq = new OrderListFloat(new double[]{1});
		FieldPlanar s2Out =new FieldPlanar(fieldIn.getName() + "_s2", fieldIn.getFieldUnity() + "\u00b2", fieldIn.getFieldComponent(), vFreq);
		FieldPlanar s2ModelOut =new FieldPlanar(fieldIn.getName() + "_s2Model", fieldIn.getFieldUnity(), fieldIn.getFieldComponent(), vFreq);
		FieldPlanar c0ModelOut =new FieldPlanar(fieldIn.getName() + "_c0Model", fieldIn.getFieldUnity() + "\u00b2", fieldIn.getFieldComponent(), vFreq);
		FieldPlanar modelOut =new FieldPlanar(fieldIn.getName() + "_Model", "", fieldIn.getFieldComponent(), vFreq);
		FieldPlanar fieldFirstPassOut =null;

		// On this branch no kriging runs, so the four side fields stay empty and fieldFirstPassOut
		// stays null.
		if((mPtsIn.getRows() <= 2) ||(mPtsIn.getCols() <= 2)){
			// cas de matrice plate
			for (int r = 0; r < mPtsOut.getRows(); r++) {
				for (int c = 0; c < mPtsOut.getCols(); c++) {					
					mPtsOut.setCell(r, c, mPtsIn.getCell(r, c).clone());
				}
			}
		}else{

			FieldListMinMax minmax = new FieldListMinMax();

			// calcul de la construction
			int inc = (int)Math.pow(2, mode.getDeep());
			for (int r = 0; r < mPtsOut.getRows(); r+=inc) {
				for (int c = 0; c < mPtsOut.getCols(); c+=inc) {
					FieldPoint pt = mPtsIn.getCell(r, c).clone();
					mPtsOut.setCell(r, c, pt);
					minmax.updateMinMaxLevel(pt);
				}
			}

			fieldFirstPassOut =new FieldPlanar(fieldIn.getName() + "_" + mode, fieldIn.getFieldUnity(), fieldIn.getFieldComponent(), mPtsOut);

			// d halves from 2^(deep-1) down to 1. With deep 0 the cast of 0.5 gives 0, so no
			// refinement runs, because inc 1 has already copied every cell.
			for (int d = (int)Math.pow(2, (mode.getDeep()-1  ) ) ; d >= 1; d/=2) {

				// This pass visits cells at odd multiples of d in both row and column, which are
				// the centres of squares of side 2d.
				for (int r = d; r < mPtsOut.getRows(); r+=(2*d)) {
					for (int c = d ; c < mPtsOut.getCols(); c+=(2*d)) {
						processPt(mPtsIn.getCell(r, c), mPtsOut, r, c, minmax, mode.getDeep(), s2Out, s2ModelOut, c0ModelOut, modelOut);
					}
				}


				int k = 0;
				for (int r = 0; r < mPtsOut.getRows(); r+=d) {
					// k flips on each row, so rows 0, 2d, ... start at column d and rows d, 3d,
					// ... start at column 0. With d 1 this covers the (even, odd) and (odd, even)
					// cells that the centre pass skipped.
					k=1-k;
					for (int c = d*k ; c <  mPtsOut.getCols(); c+=(2*d)) {
						processPt(mPtsIn.getCell(r, c), mPtsOut, r, c, minmax, mode.getDeep(), s2Out, s2ModelOut, c0ModelOut, modelOut);
					}
				}

			}
		}

		FieldPlanar fieldOut =new FieldPlanar(fieldIn.getName() + "_" + "AlgoV1(" + mode.getDeep() + ")", fieldIn.getFieldUnity(), fieldIn.getFieldComponent(), mPtsOut);


		// The array order is: estimate, coarse snapshot (null for flat input), standard deviation,
		// model variance, C0, model code.
		return new FieldPlanar[]{fieldOut, fieldFirstPassOut, s2Out, s2ModelOut, c0ModelOut, modelOut};
	}


	private static void processPt(FieldPoint ptv, FieldPlanarMatrix mPtsOut, int r, int c, FieldListMinMax minmax, int deepAnalyse, FieldPlanar fieldS2Out, FieldPlanar s2ModelOut, FieldPlanar c0ModelOut, FieldPlanar modelOut){
		// Every visited cell must exist in the input; one missing cell aborts the whole process
		// call.
		if(ptv == null){
			throw new IllegalArgumentException("AdaptiveSamplingProcessing:\nError, input pt is null. Input matrix must be full.\nPlease check your file.");
		}else{
			// Neighbours are read from the output matrix, which at this point holds the coarse
			// samples and the estimates of earlier passes.
			ArrayList<FieldPoint> neighbors = mPtsOut.getNeighbors(r, c, deepAnalyse, 9);

			Kriging kriging =Kriging.getInstance(Kriging.TYPE.ORDINARY);
			kriging.setInputPoint(neighbors);
			mPtsOut.setCell(r, c, kriging.getEstimation(ptv));

			FieldPoint pts2 =new FieldPoint(ptv, new Complex(kriging.getStdDevOfEstimation()));
			fieldS2Out.addPt(pts2);
			pts2 =new FieldPoint(ptv, new Complex(kriging.getVariogramModel().getVariance()));
			s2ModelOut.addPt(pts2);
			pts2 =new FieldPoint(ptv, new Complex(kriging.getVariogramModel().getC0()));
			c0ModelOut.addPt(pts2);

			// code du modele de variogramme retenu
			if(kriging.getVariogramModel() instanceof VarioSpherical){
				pts2 =new FieldPoint(ptv, new Complex(1.0f));
			}else if(kriging.getVariogramModel() instanceof VarioGaussien){
				pts2 =new FieldPoint(ptv, new Complex(2.0f));
			}else if(kriging.getVariogramModel() instanceof VarioExponential){
				pts2 =new FieldPoint(ptv, new Complex(3.0f));
			}else{
				pts2 =new FieldPoint(ptv, new Complex(0.0f));
			}

			modelOut.addPt(pts2);
		}
	}
}
