/*
 * Compresses planar field data at a single frequency by keeping a coarse grid of points, then
 * adding finer points level by level only where the surrounding values vary enough above a noise
 * floor. The array entry point first checks every field against the noise floor and either stops
 * with an error box or compresses each field in turn. Each field is compressed at its first
 * frequency, with the refinement depth taken from the selected DEEP_MODE, and the result is a new
 * field holding one value per kept point.
 */
package weltaRel.postProcessing.dataCompression;

import com.emc.field.data.FieldDataMinMax;
import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;
import com.emc.field.data.planar.FieldPlanarMatrix;
import com.valvaNex.MsgBox;
import com.zenveza.Range;
import com.zenveza.group.list.order.OrderListFloat;
import com.zenveza.number.Complex;

import weltaRel.postProcessing.PostProcessingProcessing;
import weltaRel.preProcessing.adaptiveSampling.AdaptiveSamplingParameters;

import java.util.ArrayList;

public class DataCompressorProcessing extends PostProcessingProcessing<DataCompressorParameters>
{
	/**
	 * Shows an error box and returns null as soon as any field's linear noise floor exceeds its
	 * largest magnitude at its first frequency; no field is compressed in that case, even those
	 * already checked.
	 */
	public FieldPlanar[] process(FieldPlanar[] plans,DataCompressorParameters parameters) throws Exception
	{

		int idFreq;
		Range minMax;
		for(int i = 0 ; i < plans.length ; i++)
		{
			idFreq = plans[i].getIdFrequency(plans[i].getFreqVector().getFirstItem().floatValue());
			// MOD gives linear magnitudes, matching the linear noise floor carried by the
			// parameters.
			minMax = plans[i].getMinMaxRange(FieldDataMinMax.MODE_VIEW.FREQUENCY,Complex.DISPLAY_FORMAT.MOD,idFreq);
			if(parameters.getNoiseFloor() > minMax.getUpperBound())
			{
				new MsgBox("Error","Noise level ("+parameters.getNoiseFloor()+") must be lower than max value of field ("+minMax.getUpperBound()+").");
				return null;
			}
		}
		return this.CompressorProcess(plans, parameters);
	}


	private FieldPlanar[] CompressorProcess(FieldPlanar[] inPlans,DataCompressorParameters parameters) throws Exception
	{
		// Output entries line up by index with the input fields.
		FieldPlanar outPlans[] = new FieldPlanar[inPlans.length];
		for(int i = 0 ; i < inPlans.length ; i++)
			outPlans[i] = this.process(inPlans[i],parameters);
		return outPlans;
	}


	@Override
	protected FieldPlanar process(FieldPlanar plan,DataCompressorParameters parameters) throws Exception
	{
		// Only the first frequency of the field is compressed.
		return CompressorProcess(plan,plan.getFreqVector().getFirstItem().floatValue(),parameters.getRatio(),parameters.getNoiseFloor(),parameters.getMode());
	}


	/**
	 * The depth is the mode's own: _3PASS is 1, _5PASS is 2, ... _17PASS is 8.
	 */
	private FieldPlanar CompressorProcess(FieldPlanar fieldIn,double freq,double ratio,double noiseLevel,AdaptiveSamplingParameters.DEEP_MODE mode)
	{
		return this.CompressorProcess(fieldIn,freq, ratio, noiseLevel, mode.getDeep());
	}


	/**
	 * Compress field by keeping only points whose neighbors show a dispersion
	 * @param fieldIn - data to compress
	 * @param freq - frequency use to compression
	 * @param ratio - ratio for keep points
	 * @param noiseFloor - level of noise
	 * @param deep - number of refinement levels
	 * @return field compressed
	 */
	private FieldPlanar CompressorProcess(FieldPlanar fieldIn,double freq,double ratio,double noiseFloor,int deep)
	{
		FieldPlanarMatrix mPtsIn = fieldIn.get2DPlan();// input matrix of points
		// The output matrix has the same size and step as the input but a frequency list of just
		// freq; points that are not kept are never set.
		FieldPlanarMatrix mPtsOut = new FieldPlanarMatrix(mPtsIn.size(),new OrderListFloat(new double[]{freq}),mPtsIn.getStep2D());
		int idFreq = fieldIn.getIdFrequency(freq);
		int r,c,d;

		// Grids with two rows or columns or fewer are copied whole.
		if((mPtsIn.getRows() > 2) && (mPtsIn.getCols() > 2) )
		{
			// With deep = 2, inc = 4, so rows and columns 0, 4, 8, ... form the coarse grid that
			// is always kept.
			int inc = (int)Math.pow(2,deep); // increment to startup step
	//		keep points of the coarsest grid
			for(r = 0 ; r < mPtsOut.getRows(); r+=inc)
				for(c = 0 ; c < mPtsOut.getCols() ; c+=inc)
					mPtsOut.setCell(r, c,copyPt(mPtsIn.getCell(r, c) , idFreq));

			int k = 0;
			ArrayList<FieldPoint> neighbors;
			// d halves from 2^(deep-1) down to 1; with deep = 2 it takes 2 then 1, so each level
			// fills the points midway between those of the level before.
			for(d = (int)Math.pow(2,deep - 1) ; d >= 1  ; d /= 2)
			{
	//			keep cell centres if neighbors vary enough
				{
					// Cell centres sit at odd multiples of d in both directions.
					for(r = d ; r < mPtsOut.getRows(); r+=(2*d))
						for(c = d ; c < mPtsOut.getCols() ; c+=(2*d))
						{
							// Neighbours always come from the full input matrix within the full
							// depth radius, not the current step d, so the test does not depend on
							// which points were kept so far.
							neighbors = getNeighbors(mPtsIn,r,c,deep);
							if(checkDispertion(neighbors,noiseFloor, ratio, idFreq))
								mPtsOut.setCell(r, c,copyPt(mPtsIn.getCell(r, c) , idFreq));
						}
				}
// 			keep cell edge midpoints if neighbors vary enough
				k = 0;
				// k flips each row, so rows 0, 2d, 4d take columns d, 3d, ... and rows d, 3d take
				// columns 0, 2d, .... These are the edge midpoints left between the centres and
				// corners of this level.
				for(r = 0 ; r < mPtsOut.getRows(); r+=d)
				{
					k = 1 - k;
					for(c = (d*k) ; c < mPtsOut.getCols() ; c+=(2*d))
					{
						neighbors = getNeighbors(mPtsIn,r,c,deep);
						if(checkDispertion(neighbors,noiseFloor, ratio, idFreq))
							mPtsOut.setCell(r, c,copyPt(mPtsIn.getCell(r, c) , idFreq));
					}
				}
			}
		}
		else
		{
			for(r = 0 ; r < mPtsOut.getRows(); r++)
				for(c = 0 ; c < mPtsOut.getCols() ; c++)
					mPtsOut.setCell(r, c,copyPt(mPtsIn.getCell(r, c) , idFreq));
		}

		// The name records the depth, for example name_Compress(2).
		FieldPlanar fieldOut = new FieldPlanar(fieldIn.getName()+"_Compress("+deep+")", fieldIn.getFieldUnity(), fieldIn.getFieldComponent(), mPtsOut);
		return fieldOut;
	}



	/**
	 * Collects axis neighbours of (r, c): ring d adds the cells above, below, left and right at
	 * distance d+1, clamped to the grid, skipping any clamped index that lands back on r or c and
	 * any null cell. Rings continue until at least deep rings are done and at least two points are
	 * found; near an edge, a clamped index can add the same border cell in several rings.
	 */
	private static ArrayList<FieldPoint> getNeighbors(FieldPlanarMatrix mPts,int r,int c,int deep)
	{
		ArrayList<FieldPoint> neighbors = new ArrayList<FieldPoint>();
		FieldPoint pt;
		int mMin,mMax,nMin,nMax;
		for(int d=0 ; (d < deep) || (neighbors.size() < 2)  ; d++)
		{
			mMin = r-d-1;	mMax = r+d+1;
			nMin = c-d-1;	nMax = c+d+1;
			if(mMin < 0)
				mMin = 0;
			if(nMin < 0)
				nMin = 0;
			if(mMax >= mPts.getRows())
				mMax = mPts.getRows()-1;
			if(nMax >= mPts.getCols())
				nMax = mPts.getCols()-1;

			if(mMin != r)
			{
				pt = mPts.getCell(mMin,c);
				if(pt != null)
					neighbors.add(pt);
			}
			if(mMax != r)
			{
				pt = mPts.getCell(mMax,c);
				if(pt != null)
					neighbors.add(pt);
			}
			if(nMin != c)
			{
				pt = mPts.getCell(r,nMin);
				if(pt != null)
					neighbors.add(pt);
			}
			if(nMax != c)
			{
				pt = mPts.getCell(r,nMax);
				if(pt != null)
					neighbors.add(pt);
			}
		}
		return neighbors;
	}



	/**
	 * Compress field by keeping only points whose neighbors show a dispersion
	 * @param fieldIn - data to compress
	 * @param freq - frequency use to compression
	 * @param ratio - ratio for keep points
	 * @param noiseFloor - level of noise
	 * @return field compressed
	 */
	private static FieldPlanar CompressorProcess_3pts(FieldPlanar fieldIn,double freq,double ratio,double noiseFloor)
	{
		FieldPlanar fieldOut = fieldIn.cloneWithoutData();
		FieldPlanarMatrix mPts = fieldIn.get2DPlan();
		int idFreq = fieldIn.getIdFrequency(freq);
		int r,c;

		if((mPts.getRows() > 2) && (mPts.getCols() > 2) )
		{
	//		keep point of corners of board
			for(r = 0 ; r < mPts.getRows(); r+=2)
				for(c = 0 ; c < mPts.getCols() ; c+=2)
					fieldOut.addPt(copyPt(mPts.getCell(r, c) , idFreq));

	//		keep point of middle of board if neighbor's dispersion is good
			ArrayList<Complex> datas;
			for(r = 1 ; r < mPts.getRows(); r+=2)
				for(c = 1 ; c < mPts.getCols() ; c+=2)
				{
					datas = new ArrayList<Complex>();
					datas.add(mPts.getCell(r - 1,c - 1).getValue(idFreq));
					if(c+1 < mPts.getCols())
					{
						datas.add(mPts.getCell(r - 1,c + 1).getValue(idFreq));
						if(r+1 < mPts.getRows())
							datas.add(mPts.getCell(r + 1,c + 1).getValue(idFreq));
					}
					if(r+1 < mPts.getRows())
						datas.add(mPts.getCell(r + 1,c - 1).getValue(idFreq));
					if(checkDispertion(datas,noiseFloor, ratio))
						fieldOut.addPt(copyPt(mPts.getCell(r, c) , idFreq));
				}

	//		keep boundary of board on odd number.
	//		keep top boundary if neighbor have good dispersion
			for(c = 1 ; c < mPts.getCols() ; c+=2)
			{
				datas = new ArrayList<Complex>();
				datas.add(mPts.getCell(0,c - 1).getValue(idFreq));
				if(c+1 < mPts.getCols())
					datas.add(mPts.getCell(0,c + 1).getValue(idFreq));
				if(1 < mPts.getRows())
					datas.add(mPts.getCell(1,c).getValue(idFreq));
				if(checkDispertion(datas,noiseFloor, ratio))
					fieldOut.addPt(copyPt(mPts.getCell(0, c) , idFreq));
			}

	//		keep left boundary if neighbor have good dispersion
			for(r = 1 ; r < mPts.getRows(); r+=2)
			{
				datas = new ArrayList<Complex>();
				if(1 < mPts.getCols())
					datas.add(mPts.getCell(r, 1).getValue(idFreq));
				if(r+1 < mPts.getRows())
					datas.add(mPts.getCell(r+1, 0).getValue(idFreq));
				datas.add(mPts.getCell(r-1, 0).getValue(idFreq));
				if(checkDispertion(datas,noiseFloor, ratio))
					fieldOut.addPt(copyPt(mPts.getCell(r, 0) , idFreq));
			}


	//		keep other points if parity is different in X axe
			int k = 0;
			for(r = 1 ; r < mPts.getRows(); r+=1)
			{
				k = 1 - k;
				for(c = (1+k) ; c < mPts.getCols() ; c+=2)
				{
					datas = new ArrayList<Complex>();
					datas.add(mPts.getCell(r,c - 1).getValue(idFreq));
					if(c+1 < mPts.getCols())
						datas.add(mPts.getCell(r,c + 1).getValue(idFreq));
					if(r+1 < mPts.getRows())
						datas.add(mPts.getCell(r + 1,c).getValue(idFreq));
					datas.add(mPts.getCell(r - 1,c).getValue(idFreq));
					if(checkDispertion(datas,noiseFloor, ratio))
						fieldOut.addPt(copyPt(mPts.getCell(r, c) , idFreq));
				}
			}
		}
		return fieldOut;
	}


	/**
	 * Appends to the copy the input's value at idFreq, the single frequency the output matrix
	 * lists.
	 */
	private static FieldPoint copyPt(FieldPoint pt , int idFreq)
	{
        FieldPoint ptOut = new FieldPoint(pt);
        ptOut.addValue(pt.getValue(idFreq));
        return ptOut;
	}

	private static boolean checkDispertion(ArrayList<Complex> neighbors,double noiseLevel,double ratio)
	{
		if(neighbors.size() > 2)
		{
			double mean = neighbors.get(0).getAbs();
			for(int i = 1 ; i < neighbors.size(); i++)
				mean += neighbors.get(i).getAbs();
			mean /= neighbors.size();
			if(mean > noiseLevel)
			{
				for(int i = 0 ; i < neighbors.size(); i++)
					if(neighbors.get(i).getAbs() > (mean*ratio))
					{
						return true;
					}
			}
			else
				return false;
		}
		else
			return true;
		return false;
	}

	/**
	 * Returns true, meaning keep, when there are two or fewer neighbours. Otherwise mean is the
	 * magnitude of the complex sum divided by the count, so values of opposite phase cancel. At or
	 * below noiseLevel the point is dropped; above it, the point is kept if any neighbour's
	 * magnitude exceeds mean*ratio. For example, real values 1, 1, 4 give a mean of 2, and with
	 * ratio 1.5 the threshold is 3, which 4 exceeds, so the point is kept.
	 */
	private static boolean checkDispertion(ArrayList<FieldPoint> neighbors,double noiseLevel,double ratio,int idFreq)
	{
		if(neighbors.size() > 2)
		{
			Complex meanC = neighbors.get(0).getValue(idFreq);
			for(int i = 1 ; i < neighbors.size(); i++)
				meanC = meanC.add(neighbors.get(i).getValue(idFreq));
			double mean = meanC.getAbs()/neighbors.size();
			if(mean > noiseLevel)
			{
				for(int i = 0 ; i < neighbors.size(); i++)
					if(neighbors.get(i).getValue(idFreq).getAbs() > (mean*ratio))
					{
						return true;
					}
			}
			else
				return false;
		}
		else
			return true;
		return false;
	}
}
