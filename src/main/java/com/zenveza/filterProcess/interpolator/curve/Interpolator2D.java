package com.zenveza.filterProcess.interpolator.curve;

import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;
import com.emc.field.data.planar.FieldPlanarMatrix;
import com.zenveza.filterProcess.interpolator.curve.tools.XFieldInterpolator;
import com.zenveza.filterProcess.interpolator.curve.tools.YFieldInterpolator;
import com.zenveza.geom.geom2D.Point2D;
import com.zenveza.geom.geom3D.BaseInformation;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.group.list.order.OrderListFloat;
import com.zenveza.number.Complex;
import com.zenveza.vector.VectorUtility;
import com.zenveza.vector.matrix.MatrixC;
import com.zenveza.vector.matrix.MatrixI;
import com.britera.MySystem;

import java.util.Arrays;

/**
 * Class to interpolate a FieldPlanarmatrix
 *
 */
public class Interpolator2D{

	//Interpolation operator
	private InterpolOperator operator;
	
	/**
	 * Constructor
	 * @param operator - Interpolation operator
	 */
	public Interpolator2D(InterpolOperator operator){
		this.operator=operator;
	}
	
	/**
	 * Return interpolation operator
	 */
	public InterpolOperator getOperator(){
		return operator;
	}
	
	/**
	 * Process an interpolation on the input field to adapt it to the vx and vy vector base on a new repere
	 * 
	 * @param inField - Input field data
	 * @param outField - Interpolated output field data
	 * @param repere - Reference frame.
	 * @param vx
	 * @param vy
	 */
	public void process(FieldPlanarMatrix inField,FieldPlanar outField,BaseInformation repere,double []vx,double []vy){
		// Each target axis needs at least two coordinates.
		if(vx.length<2 || vy.length<2)
			throw new IllegalArgumentException("Interpolator2D.process: vx and vy vector for interpolation must be upper than 2.");

		MySystem.tic(toString());
		
		//Fill outField
		Point3D pt;
		// Points are appended in x-major order: every vy for the first vx, then the next vx.
		for(int x=0;x<vx.length;x++)
			for(int y=0;y<vy.length;y++){
				// Each (vx, vy) pair lies in the z=0 plane of the frame; it is mapped back and
				// then shifted by the frame origin.
				pt=repere.moveBack(new Point3D(vx[x],vy[y],0));
				pt=pt.add(repere.getOrigin());
				outField.add(new FieldPoint(pt));
			}
		
		//Run
		process(inField, outField.get2DPlan());
		
		MySystem.tac();
	}
	
	/**
	 * Process an interpolation on the input field to adapt it to the vx and vy vector base on a new repere
	 * 
	 * @param inField - Input field data
	 * @param repere - Reference frame.
	 * @param vx
	 * @param vy
	 */
	public FieldPlanarMatrix process(FieldPlanarMatrix inField,BaseInformation repere,double []vx,double []vy){
		if(vx.length<2 || vy.length<2)
			throw new IllegalArgumentException("Interpolator2D.process: vx and vy vector for interpolation must be upper than 2.");
		
		// Rows follow vy and columns follow vx, so cell (y, x) holds the point (vx[x], vy[y]).
		FieldPlanarMatrix outField=new FieldPlanarMatrix(vy.length,vx.length, inField.getFreqVector(), inField.getStep2D());
		
		//Fill outField
		Point3D pt;
		for(int x=0;x<vx.length;x++)
			for(int y=0;y<vy.length;y++){
				pt=repere.moveBack(new Point3D(vx[x],vy[y],0));
				pt=pt.add(repere.getOrigin());
				outField.setCell(y, x, new FieldPoint(pt));
			}
		
		//Run
		process(inField, outField);
		return outField;
	}
	
	/**
	 * Run interpolation process.
	 * The 2D process is based on 2 1D interpolations whose results are combined with their weights.
	 * The 1^st one is an x-axis interpolation and the 2^nd one a y-axis interpolation.
	 * 
	 * @param inField - Input field
	 * @param outField - output Field full of FieldPoint object to interpolate.
	 */
	public void process(FieldPlanarMatrix inField,FieldPlanarMatrix outField){
		
		XFieldInterpolator xSpline;
		YFieldInterpolator ySpline;
		
		//Init Processus
		xSpline=new XFieldInterpolator(inField, operator);
		// Both passes interpolate the same input field with the same operator.
		ySpline=new YFieldInterpolator(inField, operator);
		
		double []vxOut=outField.getVx(),vyOut=outField.getVy();
		
		//Quick copy
		if(inField.getWidth()==outField.getWidth() && inField.getHeight()==outField.getHeight() && inField.getCount()==outField.getCount()
				&& Arrays.equals(inField.getVx(), vxOut) && Arrays.equals(inField.getVy(), vyOut)){
			// Reached only when width, height, count and grid coordinates match,
			// and values are copied cell by cell.
			for(int y=0;y<vyOut.length;y++)
				for(int x=0;x<vxOut.length;x++)
					outField.getCell(y, x).setValue(inField.getValue(y, x));
			// Returning here skips the per-frequency interpolation.
			return;
		}
		
		Complex val1,val2;
		// These buffers keep the x-pass value and weight for each output cell and are overwritten
		// for each frequency.
		MatrixC data=new MatrixC(outField.getRows(),outField.getCols());
		MatrixI matWeight=new MatrixI(outField.getRows(),outField.getCols());
		double w1,w2;
		
		//Processus
		for(int idFreq=0;idFreq<inField.getFreqCount();idFreq++){
			
			//x-axis interpolation
			xSpline.init(idFreq);
			// The x-pass fills every cell before the y-pass reads it back.
			for(int y=0;y<vyOut.length;y++)
				for(int x=0;x<vxOut.length;x++){
					
					if(x==41 && y==0)
						System.out.println("Interpolator2D");
					
					val1=xSpline.getValue(vxOut[x],vyOut[y]);
					w1=xSpline.getWeightCoef();
					matWeight.setCell(y, x, w1);
					data.setCell(y, x, val1);
				}
			
			//y-axis interpolation
			ySpline.init(idFreq);
			for(int x=0;x<vxOut.length;x++)
				for(int y=0;y<vyOut.length;y++){
					
					if(x==41 && y==0)
						System.out.println("Interpolator2D");					
					
					//Get value in X interpolation
					val1=data.getCell(y, x);
					
					//Get value in Y interpolation
					val2=ySpline.getValue(vxOut[x],vyOut[y]);
					w2=ySpline.getWeightCoef();
					
					//Get weight
					w1=matWeight.get(y, x);
					
					// A null from one pass means only the other value is used. Otherwise the
					// weights are swapped, (val1*w2 + val2*w1)/(w1+w2): w1=1, w2=3, val1=10,
					// val2=20 gives 12.5.
					if(val1==null)
						outField.getCell(y, x).addValue(val2);
					
					else if(val2==null)
						outField.getCell(y, x).addValue(val1);
					
					else
						outField.getCell(y, x).addValue(val1.mult(w2).add(val2.mult(w1)).div(w1+w2));
				}
		}
			
		System.out.println("tt");
	}
	
	//Test
	public static void main(String[] args){		
		
		//Process parameters
		BaseInformation repere=new BaseInformation(new Point3D(1,0,0),new Point3D(0,1,0),new Point3D(0,0,1));
		// Five points over [0,2] on each axis resample a 3x3 grid whose cell (r, c) holds r*10+c.
		double [] vx=VectorUtility.getLinSpace(0.,2.,5);
		double [] vy=VectorUtility.getLinSpace(0.,2.,5);
		
		FieldPlanarMatrix inMat=new FieldPlanarMatrix(3, 3,new OrderListFloat(new double[]{10.}),new Point2D(1, 1));
		FieldPoint pt;
		for(int r=0;r<3;r++)
			for(int c=0;c<3;c++){
				pt=new FieldPoint(r, c, 0.);
				pt.addValue(new Complex((r*10)+c));
				inMat.setCell(r, c, pt);
			}
		
		// Lagrange(2) fits two points at a time.
		Interpolator2D interpol=new Interpolator2D(new Lagrange(2));
		interpol.process(inMat, repere, vx, vy);
				
		Complex [][]res=new Complex[][]{	{new Complex(0.f),new Complex(0.5),new Complex(1.f),new Complex(1.5),new Complex(2.f)},
											{new Complex(5.f),new Complex(5.5),new Complex(6.f),new Complex(6.5),new Complex(7.f)},
											{new Complex(10.f),new Complex(10.5),new Complex(11.f),new Complex(11.5),new Complex(12.f)},
											{new Complex(15.f),new Complex(15.5),new Complex(16.f),new Complex(16.5),new Complex(17.f)},
											{new Complex(20.f),new Complex(20.5),new Complex(21.f),new Complex(21.5),new Complex(22.f)}};
	}
}
