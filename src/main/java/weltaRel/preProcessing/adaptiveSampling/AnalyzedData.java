/*
 * Collects the figures for one run of an adaptive sampling algorithm measured against a full grid
 * scan, then prints them or stores them in a CSV file. The constructor fixes the full-scan
 * baseline and the grid parameters Q, W and N. A run must call statAlgo first to reset the
 * counters and start the timer, then addPoint for each point, then stopAlgo to turn the counts
 * into times. setMaxlocalValue and addAllOutField fill the error figures, which displayData prints
 * and print appends to the file as one column per run.
 */
package weltaRel.preProcessing.adaptiveSampling;

import com.emc.field.data.planar.FieldPlanar;
import com.emc.field.data.planar.FieldPlanarList;
import com.file.manager.BufferedFileReader;
import com.file.manager.BufferedFileWriter;
import com.file.manager.FileUtility;
import com.zenveza.geom.geom2D.Point2D;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.geom.geom3D.Vector3D;
import com.zenveza.group.GenericGroup;
import com.zenveza.vector.VectorUtility;
import com.britera.MySystem;
import com.britera.mystring.MyStringUtilities;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;

import java.awt.Dimension;
import java.io.File;
import java.util.Arrays;
import java.util.Iterator;

public class AnalyzedData
{
	//input data
	public double	timeToCapture1Pt,speedRobot;

	// from algo
	public int		M;
	public double	timeAlgo,timeMoving,timeMeas;
	public double	lenghOfPath;
	/**
	 * Last point added, used to measure the next step; null until the first point of a run.
	 */
	private Point3D	prevPt;
	//from all data
	public int nbPtsFull;
	public double timeMovingFull,lenghOfPathFull;
	//info fields
	public GenericGroup<FieldPlanar> plansOut;
	/**
	 * errorOnMax holds val[0] of setMaxlocalValue and errorOnMaxLocal the largest of the remaining
	 * values.
	 */
	public double errorOnMax,errorOnMaxLocal;
	public double[] errorOnMaxValues;
	public double maxError,meanError,quantile95;
	public double nbPts3dB,rate;
	// parameters
	public int Q,W,N;
	
	
	public AnalyzedData(final FieldPlanar fieldIn, AdaptiveSamplingParameters parameters)
	{
		// Uses defaults of 1.0 per point and a speed of 0.2.
		this(1.0,0.2,fieldIn, parameters);
	}

	public AnalyzedData(final double timeToCapture1Pt, final double speedRobot, final FieldPlanar fieldIn, AdaptiveSamplingParameters parameters)
	{
		this.timeToCapture1Pt	= timeToCapture1Pt;
		this.speedRobot 		= speedRobot;
		this.nbPtsFull			= fieldIn.getNbPtsMat();
		
		//compute some parameters
		int ax = fieldIn.get2DPlan().getCols();
		int ay = fieldIn.get2DPlan().getRows();

		// Q is always odd, e.g. deep 3 gives Q = 7.
		Q = 2*parameters.getDeepMode().getDeep()+1;
		double rloop = 0.5 ;
		// (Q-1)/2 equals deep exactly, so W = 0.5*2^deep, e.g. deep 3 gives W = 4.
		W = (int) (rloop*Math.pow(2,(Q-1)/2));

		// Each factor is cast on its own, giving the rounded count of cells of pitch 2W along each
		// axis; ax = 65, ay = 33, W = 4 gives (int)8.625 * (int)4.625 = 8*4 = 32.
		N = (int) (ax/(W/rloop)+0.5) * (int) (ay/(W/rloop)+0.5);
		
		
		Point2D step2D = fieldIn.get2DPlan().getStep2D();
		Dimension dim2D = fieldIn.get2DPlan().size();
		// Row-by-row scan length: each row crosses width-1 steps and the rows are joined by
		// height-1 steps; a 10x5 grid with steps of 0.01 gives 45*0.01 + 4*0.01 = 0.49.
		lenghOfPathFull	 = ((dim2D.getWidth()-1.0)*dim2D.getHeight())*step2D.X+(dim2D.getHeight()-1.0)*step2D.Y;
		timeMovingFull = lenghOfPathFull/speedRobot;
	}

	
	public void setMaxlocalValue(double[] val)
	{
		// val must hold at least one value, otherwise the read of val[0] throws.
		errorOnMax 		= val[0];
		this.errorOnMaxValues = new double[val.length-1];
		// With only one value the loop does not run, so errorOnMaxValues is empty and this stays
		// negative infinity; [2.0, 1.5, 3.1] gives 2.0, [1.5, 3.1] and 3.1.
		errorOnMaxLocal	= Double.NEGATIVE_INFINITY;
		for(int i=1;i<val.length;i++)
		{
			this.errorOnMaxValues[i-1] = val[i];
			errorOnMaxLocal = Math.max(errorOnMaxLocal, val[i]);
		}
	}
	
	
	public void addAllOutField(GenericGroup<FieldPlanar> plansOut)
	{
		this.plansOut = plansOut;
		//check plans
		Iterator<FieldPlanar> itp = plansOut.iterator();
		FieldPlanar planDiff = null;
		// Stops at the first plan whose name contains "diff" in any case; if there is none, or it
		// has no frequencies, the error figures keep their previous values.
		while(itp.hasNext() && planDiff == null)
		{
			FieldPlanar p = itp.next();
			if(p.getName().toLowerCase().contains("diff"))
				planDiff = p;
		}
		
		double[] values;
		if(planDiff != null)
		{
			int nbFreq = planDiff.getFreqCount();
			if(nbFreq > 0)
			{
				// The first frequency seeds every statistic, and the loop below can only raise it.
				values = VectorUtility.absdB(planDiff.getListValue(0) );
				maxError  		= VectorUtility.max(values);
				meanError 		= VectorUtility.mean(values);
				quantile95 	= VectorUtility.quantile(values,0.95);
				// Fraction of points whose value is below 3.0, e.g. 90 of 100 gives 0.9.
				nbPts3dB		= (double) VectorUtility.nbValueLowerThan(values, 3.0)/values.length;
				// rate does not depend on the frequency, so the later max keeps the same value.
				rate			= M/(double) planDiff.getCount();
				
				// Each statistic keeps its worst value over the frequencies independently, so
				// maxError and quantile95 may come from different frequencies.
				for(int i=1;i<nbFreq;i++)
				{
					values	= VectorUtility.absdB(planDiff.getListValue(i) );
					maxError 	= Math.max(maxError,VectorUtility.max(values));
					meanError 	= Math.max(meanError,VectorUtility.mean(values));
					
					quantile95 = Math.max(quantile95,VectorUtility.quantile(values,0.95));
					nbPts3dB	= Math.max(nbPts3dB,(double) VectorUtility.nbValueLowerThan(values, 3.0)/values.length);
					rate		= Math.max(rate, M/(double) planDiff.getCount());
				}
			}
		}
	}
	
	public void addAllOutField(FieldPlanar planOut)
	{
		// Wraps the single plan in a list so the group overload does the work.
		addAllOutField(new FieldPlanarList("List", planOut));
	}

	public void statAlgo()
	{
		// Must precede addPoint and stopAlgo: stopAlgo reads the elapsed time of this tic through
		// tac.
		MySystem.tic("Start Progressive adaptive Algo");
		M	 = 0;
		lenghOfPath = 0.0;
		prevPt		= null;
	}

	public void stopAlgo()
	{
		// The tac value is divided by 1000 to give the seconds shown by displayData.
		timeAlgo = MySystem.tac()/1000.0;
		// Measurement time is a flat cost per point, e.g. 32 points at 1.0 give 32.
		timeMeas 	= M*timeToCapture1Pt;
		timeMoving= lenghOfPath/speedRobot;
	}

	public void addPoint(final Point3D pt)
	{
		// Null points are ignored and add nothing to M or to the path.
		if(pt!= null)
		{
			M++;
			// The first point only anchors the path, so length starts accruing from the second
			// point.
			if(prevPt==null)
				prevPt = pt;
			else
			{
				// Straight-line distance from the previous point, e.g. (0,0,0) to (0.03,0.04,0)
				// adds 0.05.
				double dl 	= new Vector3D(prevPt,pt).norme().doubleValue();
				lenghOfPath 	+= dl;
				prevPt			= pt;
			}
		}
	}

	public void displayData()
	{
		System.out.println("\n----------------------------------------------------------");
		System.out.println("Lengh of path:\t\t"+MyStringUtilities.value2String(lenghOfPath,3)+"m/"+MyStringUtilities.value2String(lenghOfPathFull,3)+"m");
		// Shares are truncated to two decimals by (int)(10000*x/total)/100.0; the point saving
		// uses long division, e.g. 400 full and 100 kept give 10000*300/400 = 7500, shown as
		// 75.0%, and throws if nbPtsFull is zero.
		System.out.println("Measurement Time:\t"+timeMeas+"s/"+(nbPtsFull*timeToCapture1Pt)+"s\t("+(int)(10000*timeMeas/(timeMeas+timeMoving+timeAlgo))/100.0+"%)\t"+"nb Pts= "+M+"/"+nbPtsFull+" (-"+(10000L*(nbPtsFull-M)/nbPtsFull)/100.0+"%)");
		System.out.println("Algo Time:\t\t"+timeAlgo+"s\t\t("+(int)(10000*timeAlgo/(timeMeas+timeMoving+timeAlgo))/100.0+"%)");
		System.out.println("Moving Time:\t\t"+MyStringUtilities.value2String(timeMoving,3)+"s/"+MyStringUtilities.value2String(timeMovingFull,3)+"s\t("+(int)(10000*timeMoving/(timeMeas+timeMoving+timeAlgo))/100.0+"%)  \t(speed robot = 20cm/s)");
		System.out.println("Total Time:\t\t"+MyStringUtilities.value2String(timeMeas+timeMoving+timeAlgo,3)+"s\n");
		System.out.println("----------------------------------------------------------");
		System.out.println("Max Error: "+MyStringUtilities.value2String(maxError, 2)+"dB");
		System.out.println("Mean Error: "+MyStringUtilities.value2String(meanError, 2)+"dB");
		System.out.println("Quantile95%: "+MyStringUtilities.value2String(quantile95, 2)+"dB");
		System.out.println("NbPts>3dB: "+MyStringUtilities.value2String(nbPts3dB*100, 2)+"%");
		System.out.println("Rate: "+MyStringUtilities.value2String(rate*100.0, 2)+"%");
		// Local maxima are listed only when setMaxlocalValue supplied more than one value.
		if(errorOnMaxValues != null && errorOnMaxValues.length>0)
		{
			System.out.println("Max Max: "+MyStringUtilities.value2String(errorOnMax, 2));
			System.out.print("Max MaxLocal: "+MyStringUtilities.value2String(errorOnMaxLocal, 2)+"  (");
			for(double v : errorOnMaxValues)
				System.out.print("  "+MyStringUtilities.value2String(v, 2));
		}
		System.out.println(")\n----------------------------------------------------------\n");
	}
	
	
	public void print(XmlNfsFileData filesIn, String path, AdaptiveSamplingParameters params)
	{
		// The file path is built with the platform separator.
		String filename 	= path+File.separator+"resultdata.csv";
		File f 			= new File(filename);
		// The file's existence decides whether to write a fresh label column or to append a value
		// column to each existing row.
		boolean isFirst	= !f.exists();
		if(isFirst)
		{
			BufferedFileWriter file = new BufferedFileWriter(filename);
			try
			{
				if(file.open())
				{
					file.println("File; "+filesIn.getName());
					file.println("Field; "+filesIn.getFieldComponent());
					file.println("Hmeas [m]; "+filesIn.getFieldData().getFirstItem().getNormalHeight());
					file.println("NbPts; "+filesIn.getFieldData().getFirstItem().getCount());
					file.println("Algo version; "+params.getAlgoVersion());
					file.println("W [mm]; "+W);
					file.println("Q [Pass]; "+Q);
					file.println("MaxError [dB]; "+maxError);
					file.println("MeanError [dB]; "+meanError);
					file.println("Quantile@95% [dB]; "+quantile95);
					file.println("NbPts(error <= 3dB) [%]; "+nbPts3dB);
					file.println("m/X [%]; "+rate);
					file.println("ErrorOnMax [dB]; "+errorOnMax);
					file.println("MaxErrorOnLocalMax [dB]; "+errorOnMaxLocal);
					if(errorOnMaxValues == null)
					{
						file.println("ErroronLocalMax [dB]; ");
						file.println("ErroronLocalMax [id]; ");
					}
					else
					{
						file.println("ErroronLocalMax [dB]; "+Arrays.toString(errorOnMaxValues));
						// 1-based position of the largest local value among them, e.g. [1.5, 3.1]
						// gives "2/2".
						file.println("ErroronLocalMax [id]; "+(1+VectorUtility.indexOf(errorOnMaxValues, errorOnMaxLocal))+"/"+errorOnMaxValues.length);
					}
					file.println("NbPts(M) [pts]; "+M);
					// Points added beyond the N first-pass estimate.
					file.println("PtsAddAlgo; "+(M-N));
					file.println("PtsAddFirstPass(N); "+N);
					file.println("Time [min:s]; "+(timeAlgo+timeMeas+timeMoving));
					file.println("Time algo [s]; "+timeAlgo);
					file.println("TimeMove [s]; "+timeMoving);
					file.println("TimeMeas [s]; "+timeMeas);
				}
			} finally
			{
				file.close();
			}
			
		}
		else
		{
			String tmpFile = path+File.separator+"resultdata_tmp.csv";
			// The existing file is moved aside so its rows can be read while the same name is
			// rewritten.
			FileUtility.rename(filename, tmpFile);
			BufferedFileReader filetmp 	= new BufferedFileReader(tmpFile);
			BufferedFileWriter file 	= new BufferedFileWriter(filename);
			boolean written = false;
			try
			{
				if(filetmp.open() && file.open())
				{
					// Rows are copied in the order written by the first-run branch, so both
					// branches must list the rows in the same order; the first four header rows
					// are copied unchanged.
					file.println(filetmp.readLine());//File; 
					file.println(filetmp.readLine());//Field; 
					file.println(filetmp.readLine());//Hmeas; 
					file.println(filetmp.readLine());//NbPts; 
					file.println(filetmp.readLine()+"; "+params.getAlgoVersion());//Algo version; 
					file.println(filetmp.readLine()+"; "+W);//W [mm]; 
					file.println(filetmp.readLine()+"; "+Q);//Q [Pass]; 
					file.println(filetmp.readLine()+"; "+maxError);//MaxError [dB]; 
					file.println(filetmp.readLine()+"; "+meanError);//MeanError [dB]; 
					file.println(filetmp.readLine()+"; "+quantile95);//Quantile@95% [dB]; 
					file.println(filetmp.readLine()+"; "+nbPts3dB);//NbPts(error <= 3dB) [%]; 
					file.println(filetmp.readLine()+"; "+rate);//m/X [%]; 
					file.println(filetmp.readLine()+"; "+errorOnMax);//ErrorOnMax [dB]; 
					file.println(filetmp.readLine()+"; "+errorOnMaxLocal);//MaxErrorOnLocalMax [dB]; 
					if(errorOnMaxValues == null)
					{
						file.println(filetmp.readLine()+"; ");//ErroronLocalMax [dB]; 
						file.println(filetmp.readLine()+"; ");//ErroronLocalMax [id]; 
					}
					else
					{
						file.println(filetmp.readLine()+"; "+Arrays.toString(errorOnMaxValues));//ErroronLocalMax [dB]; 
						file.println(filetmp.readLine()+"; "+(1+VectorUtility.indexOf(errorOnMaxValues, errorOnMaxLocal))+"/"+errorOnMaxValues.length);//ErroronLocalMax [id]; 
					}
					file.println(filetmp.readLine()+"; "+M);//NbPts(M) [pts]; 
					file.println(filetmp.readLine()+"; "+(M-N));//PtsAddAlgo; 
					file.println(filetmp.readLine()+"; "+N);//PtsAddFirstPass(N); 
					file.println(filetmp.readLine()+"; "+(timeAlgo+timeMeas+timeMoving));//Time [min:s]; 
					file.println(filetmp.readLine()+"; "+timeAlgo);//Time algo [s]; 
					file.println(filetmp.readLine()+"; "+timeMoving);//TimeMove [s]; 
					file.println(filetmp.readLine()+"; "+timeMeas);//TimeMeas [s]; 
					// Set only after every row is written, so the finally block restores the old
					// file if an open failed or an exception was thrown.
					written = true;
				}
			}
			finally
			{
				file.close();
				filetmp.close();
				//delete temp file, or restore it if the new file was not written
				if(written)
					new File(tmpFile).delete();
				else
					FileUtility.rename(tmpFile, filename);
			}
		}
	}
}
