/*
 * Spatially interpolates field plans onto the output mesh held in the parameters. The group method
 * runs processPlan on each input plan and concatenates the results. processPlan calls the
 * single-plan process, then keeps the interpolated plan or, when a reference is set, emits the
 * reference followed by the comparison of input and interpolated plan. The single-plan step copies
 * the mesh points into a new matrix with the input's frequencies and lets the configured
 * interpolator fill it.
 */
package weltaRel.postProcessing.interpolationSpatial;

import com.emc.elements.PlanSurfaceMesh;
import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;
import com.emc.field.data.planar.FieldPlanarList;
import com.emc.field.data.planar.FieldPlanarMatrix;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.group.AbstractGroup;
import com.zenveza.group.GenericGroup;
import com.zenveza.vector.matrix.MatrixPoint3D;

import weltaRel.postProcessing.PostProcessingProcessing;
import weltaRel.postProcessing.compare.CompareProcessing;

import java.util.Iterator;

public class InterpolationSpatialProcessing extends PostProcessingProcessing<InterpolationSpatialParameters>{

	@Override
	protected GenericGroup<FieldPlanar> process(AbstractGroup<Long, FieldPlanar> inComponents, InterpolationSpatialParameters parameters) throws Exception {
		FieldPlanarList list = new FieldPlanarList("");
		Iterator<FieldPlanar> itePlan = inComponents.iterator();
		while (itePlan.hasNext()){
			FieldPlanar planIn = itePlan.next();
			list.addAll(processPlan(planIn, parameters));
		}
		return list;
	}
	
	
	/**
	 * Interpolates a single plan; with comparison enabled, the result holds the
	 * reference plan followed by the comparison output.
	 */
	protected GenericGroup<FieldPlanar> processPlan(FieldPlanar planIn, InterpolationSpatialParameters parameters) {
		FieldPlanarList list = new FieldPlanarList("");
		try{
			FieldPlanar planOut= process(planIn, parameters);
			if (planOut!=null){
				if (parameters.isOptCompare()){
					list.add(parameters.getReferenceFieldPlan());
					list.addAll(CompareProcessing.process(planIn,planOut,parameters.getCompareParameters(),parameters.getReferenceFieldPlan() ));
				}
				else{
					list.add(planOut);
				}
			}
		}
		catch (Exception e){
			// Failures are printed and swallowed, so a plan that fails yields an empty group and
			// the group loop moves on to the next plan.
			e.printStackTrace();
		}
		return list;
	}

	
	@Override
	protected FieldPlanar process(FieldPlanar inPlan, InterpolationSpatialParameters parameters) throws Exception {
		// With fewer than three points no interpolation is attempted; processPlan then adds
		// nothing for this plan.
		if (inPlan.getCount()<3){
			return null;
		}
		FieldPlanarMatrix matIn = inPlan.get2DPlan();
		
		// Create outPlan and PlanMatrix
		PlanSurfaceMesh shapes = parameters.getOuputPts();
		// Size and 2D step come from the mesh, but the frequency vector comes from the input, so
		// the output covers the same frequencies as the input.
		FieldPlanarMatrix matOut = new FieldPlanarMatrix(shapes.getSizeMat(),matIn.getFreqVector(),shapes.getStep2D());
		MatrixPoint3D mat= shapes.get2DPlan();
		for (int r=0;r<mat.getRows();r++){
			for (int c=0;c<mat.getCols();c++){
				// Seeds each cell with a field point at the matching mesh position, giving the
				// interpolator its target locations.
				matOut.setCell(r, c, new FieldPoint(mat.getCell(r, c)));
			}
		}
		parameters.getInterpolator().process(matIn, matOut,parameters.getNeighborOpt(), parameters.getNbNeighbors());
		// The name is the input name, an underscore and the parameters' text; unit and component
		// are copied from the input, and the origin is a default Point3D.
		return new FieldPlanar(inPlan.getName()+"_"+parameters.toString(), inPlan.getFieldUnity(),inPlan.getFieldComponent(),matOut,new Point3D());
	}

}
