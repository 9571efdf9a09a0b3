/*
 * Builds a reduced copy of a fully measured planar field, keeping only points chosen by
 * progressive refinement. Points on a coarse grid of pitch 2^deep are always kept; then the step
 * is halved down to 1, visiting square centres and then edge midpoints. processPt copies a
 * candidate only when checkDispertion judges the neighbours already kept too uneven, and each kept
 * point updates the shared min/max levels that set the noise threshold. Grids with 2 or fewer rows
 * or columns are copied whole.
 */
package weltaRel.preProcessing.adaptiveSampling;

import com.emc.field.data.FieldListMinMax;
import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;
import com.emc.field.data.planar.FieldPlanarMatrix;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.geom3D.Vector3D;
import com.zenveza.number.Complex;

import java.util.ArrayList;

public class ProcessingAlgoV0a 
{
	public FieldPlanar[] process(FieldPlanar fieldIn, AdaptiveSamplingParameters.DEEP_MODE mode)
	{
		//compute compression
		FieldPlanarMatrix mPtsIn 	= fieldIn.get2DPlan();
		FieldPlanarMatrix mPtsOut	=	new FieldPlanarMatrix(mPtsIn.size(),mPtsIn.getFreqVector(), mPtsIn.getStep2D());
		
		if(mPtsIn.getRows() >2 && mPtsIn.getCols()>2)			
		{
			//Create stat
			FieldListMinMax minmax = new FieldListMinMax();
	
			//create skeleton
			int inc = (int) Math.pow(2, mode.getDeep());
			//insert pt known
			for(int r=0;r<mPtsOut.getRows();r+=inc)		
			{
				for(int c=0;c<mPtsOut.getCols();c+=inc)
				{
					FieldPoint pt = mPtsIn.getCell(r, c).clone();	
					mPtsOut.setCell(r, c,pt);
					minmax.updateMinMaxLevel(pt);
				}
			}
	
			// Step sizes are 2^(deep-1) down to 1, e.g. 4, 2, 1 for deep 3.
			for(int d = (int) Math.pow(2,mode.getDeep()-1);d>=1;d/=2)
			{
				//centers of the squares of size 2*d
				for(int r=d;r<mPtsOut.getRows();r+=2*d)
				{
					for(int c=d;c<mPtsOut.getCols();c+=2*d)
					{
						processPt(mPtsIn.getCell(r, c), mPtsOut,r, c, minmax, mode.getDeep());
					}
				}
				//middles of the square edges, alternating offset per row
				int k=0;
				for(int r=0;r<mPtsOut.getRows();r+=d)
				{
					// k alternates 1, 0, 1..., so row 0 starts at column d and row d at column 0;
					// for d = 1, row 0 visits 1, 3, 5 and row 1 visits 0, 2, 4.
					k=1-k;
					for(int c=d*k;c<mPtsOut.getCols();c+=2*d)
					{
						processPt(mPtsIn.getCell(r, c), mPtsOut,r, c, minmax, mode.getDeep());
					}
				}
			}
		}
		else
		{
			//copy data to output
			for(int r=0;r<mPtsOut.getRows();r++)		
				for(int c=0;c<mPtsOut.getCols();c++)
					mPtsOut.setCell(r, c, mPtsIn.getCell(r, c).clone());
		}

		//create output map
		FieldPlanar fieldOut = new FieldPlanar(fieldIn.getName() + "_Compress("+mode.getDeep()+")", fieldIn.getFieldUnity(),fieldIn.getFieldComponent(),mPtsOut);
		
		return new FieldPlanar[]{fieldOut};
	}


	private static void processPt(FieldPoint pt0,FieldPlanarMatrix mPtsOut,final int r,final int c,final FieldListMinMax minmax, final int deepAnalyse)
	{
		if(pt0 == null)
			throw new IllegalArgumentException("AdaptiveSamplingProcessing:\nError, input pt is null. Input matrix must be full.\nPlease check your file.");
		
		// Neighbours come from the output matrix, so only points already kept influence the
		// decision.
		ArrayList<FieldPoint> neighbors = mPtsOut.getNeighbors(r, c, deepAnalyse,2);
		if(checkDispertion(pt0, neighbors, minmax))
		{
			FieldPoint pt = pt0.clone();
			mPtsOut.setCell(r, c, pt);
			minmax.updateMinMaxLevel(pt);
		}	
	}

	
	private static boolean checkDispertion(FieldPoint pt,ArrayList<FieldPoint> neighbors, FieldListMinMax minmax)
	{
		// A point is kept as soon as any single frequency triggers.
		for(int idFreq=0;idFreq<pt.getFreqCount();idFreq++)
			if(checkDispertion(pt, neighbors, minmax, idFreq))
				return true;
		return false;
	}

	private static boolean checkDispertion(Point3D pt0,ArrayList<FieldPoint> neighbors, FieldListMinMax minmax,int idFreq)
	{
		//Calcul dispersion
		if(neighbors.size()>1)
		{
			//average of the neighbors weighted by inverse cube of distance
			Complex meanC = new Complex();
			double weights = 0.0;
			for(int i=0;i<neighbors.size();i++)
			{
				// Inverse-cube weighting: a neighbour at distance 2 weighs 0.125 against 1 at
				// distance 1.
				double w = Math.pow(1.0/new Vector3D(pt0,neighbors.get(i)).norme().doubleValue(), 3);
				meanC = meanC.add(neighbors.get(i).getValue(idFreq).mult(w));
				weights += w;
			}
			double mean = meanC.getAbs()/weights;
			// Threshold from the kept moduli, e.g. max 10 and min 1 give (10 + 2.3)/3 = 4.1; below
			// it the area counts as noise and the point is skipped.
			double noiseLevel = (minmax.getFreq(idFreq).getMaxMod()+2.3*minmax.getFreq(idFreq).getMinMod())/3.0;
			if(mean > noiseLevel)
			{
				//test range interval
				for(int i=0;i<neighbors.size();i++)
				{
					// Any neighbour above twice the weighted mean marks the area as uneven.
					if(neighbors.get(i).getValue(idFreq).getAbs() > mean*2.0)
						return true;
				}
				return false;
			}
			return false;
		}
		// With fewer than two neighbours no mean can be judged, so the point is always kept.
		return true;
	}
}
