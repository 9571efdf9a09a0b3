/*
 * Immutable holder for one spline run: the 2D interpolator, the target grid size and an optional
 * reference planar field. The processing reads it, and its text form names the output planes.
 */
package weltaRel.postProcessing.interpolationSpline;

import com.emc.field.data.planar.FieldPlanar;
import com.zenveza.filterProcess.interpolator.curve.Interpolator2D;

import weltaRel.postProcessing.PostProcessingParameters;

import java.awt.Dimension;

public class InterpolatorSplineParameters extends PostProcessingParameters {
	private Interpolator2D interpolator;
	private Dimension dim;
	private FieldPlanar planRef ;
	
	
	public InterpolatorSplineParameters(Interpolator2D interpolator, FieldPlanar planRef, Dimension dim) {
		super("SplineInterpolator");
		this.interpolator = interpolator;
		this.planRef = planRef;
		this.dim = dim;
	}
	
	public Dimension getDim(){
		return dim ;
	}
	
	public Interpolator2D getInterpolator(){
		return interpolator ;
	}
	
	public FieldPlanar getReferenceFieldPlan(){
		return planRef ;
	}
	
	@Override
	public String toString(){
		// This text becomes part of every output plane name, so it includes the operator and the
		// target size, for example 128x64.
		return 	  super.toString() + " - "
				+ interpolator.getOperator() + "Interpol("+dim.width+"x"+dim.height+")" ;
	}
}
