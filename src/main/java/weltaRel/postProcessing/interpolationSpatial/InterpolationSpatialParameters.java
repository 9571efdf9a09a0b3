/*
 * Bundles the spatial-interpolation settings: the interpolator, the neighbour option and count, an
 * optional reference plan with its comparison settings, and the output point mesh. The fields are
 * set only in the constructor and read through getters. Both process methods create a fresh
 * InterpolationSpatialProcessing and pass this object: the group form interpolates each plan, and
 * the single-plan form goes through processPlan.
 */
package weltaRel.postProcessing.interpolationSpatial;

import com.emc.elements.PlanSurfaceMesh;
import com.emc.field.data.planar.FieldPlanar;
import com.zenveza.filterProcess.interpolator.spatial.InterpolatorSpatial;
import com.zenveza.filterProcess.interpolator.spatial.ui.InterpolatorSpatialPanel;
import com.zenveza.group.AbstractGroup;
import com.zenveza.group.GenericGroup;

import weltaRel.postProcessing.PostProcessingParameters;
import weltaRel.postProcessing.compare.CompareParameters;

public class InterpolationSpatialParameters extends PostProcessingParameters{

	private InterpolatorSpatial interpolator;
	private InterpolatorSpatialPanel.NEIGHBOR_OPTION neighbor_OPTION;
	private int nbNeighbors;
	private FieldPlanar planRef;
	private PlanSurfaceMesh outPts;
	private CompareParameters compareParameters;

	public InterpolationSpatialParameters(InterpolatorSpatial interpolator, InterpolatorSpatialPanel.NEIGHBOR_OPTION neighbor_OPTION, int nbNeighbors, FieldPlanar planRef, CompareParameters compareParameters, PlanSurfaceMesh outPts) {
		super("SpatialInterpolation");
		this.interpolator=interpolator;
		this.neighbor_OPTION=neighbor_OPTION;
		this.nbNeighbors=nbNeighbors;
		this.planRef=planRef;
		this.compareParameters=compareParameters;
		this.outPts=outPts;
	}
	
	public InterpolatorSpatial getInterpolator() {
		return interpolator;
	}

	public InterpolatorSpatialPanel.NEIGHBOR_OPTION getNeighborOpt() {
		return neighbor_OPTION;
	}

	public int getNbNeighbors() {
		return nbNeighbors;
	}

	/**
	 * Whether comparison is on depends only on the reference plan: a non-null plan turns it on.
	 */
	public boolean isOptCompare() {
		if (planRef!=null){
			return true;
		}
		else{
			return false;
		}
	}
	
	public FieldPlanar getReferenceFieldPlan(){
		return planRef;
	}

	public CompareParameters getCompareParameters() {
		return compareParameters;
	}
	
	public PlanSurfaceMesh getOuputPts() {
		return outPts;
	}

	@Override
	public String toString() {
		// Processing appends this text to output plan names, so the interpolator's toString shapes
		// those names.
		return super.toString()+" - "+interpolator.toString();
	}
	
	// EXECUTION AREA //
	public GenericGroup<FieldPlanar> process(AbstractGroup<Long, FieldPlanar> plans) throws Exception{
		return (new InterpolationSpatialProcessing()).process(plans, this);
	}
	/**
	 * Declares no exception because processPlan catches failures and returns what it built, which
	 * may be an empty group.
	 */
	public GenericGroup<FieldPlanar> process(FieldPlanar plan) {
		return (new InterpolationSpatialProcessing()).processPlan(plan, this);
	}

}
