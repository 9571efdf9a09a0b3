/*
 * Interpolates each input planar field onto the grid size from the parameters. When a reference
 * field is set, it also adds a difference plane per input that compares the reference with the
 * interpolated result. Both planes are collected in one list that the method returns.
 */
package weltaRel.postProcessing.interpolationSpline;

import com.emc.field.data.planar.FieldPlanar;
import com.emc.field.data.planar.FieldPlanarList;
import com.zenveza.geom.geom3D.Dimension3D;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.group.AbstractGroup;
import com.zenveza.group.GenericGroup;

import weltaRel.postProcessing.PostProcessingProcessing;

import java.util.Iterator;

public class InterpolatorSplineProcessing extends PostProcessingProcessing<InterpolatorSplineParameters> {
	/**
	 * Process data
	 * @throws Exception
	 */
	@Override
	protected GenericGroup<FieldPlanar> process(AbstractGroup<Long, FieldPlanar> inComponents, InterpolatorSplineParameters parameters) throws Exception{
		FieldPlanarList ans = new FieldPlanarList("");
		// Traitement
		FieldPlanar planOutRef = parameters.getReferenceFieldPlan();
		for(Iterator<FieldPlanar> it =  inComponents.iterator() ; it.hasNext(); ){
			FieldPlanar planIn = it.next();
			// out
			FieldPlanar planOut = process(planIn, parameters);
			ans.addAll(planOut);
			// diff if mode comparison 
			if (planOutRef != null){		
				FieldPlanar 	planDiff	= planOutRef.normDiff(planOut);
				planDiff.setName(planIn.getName() + "_Diff:RefBy" + parameters.toString());
				Dimension3D pt = planOutRef.getSize();
				// Moves the difference plane along x by 5 % beyond the reference width, so a
				// 100-wide reference puts it at x = 105.
				planDiff.setOrigin(new Point3D(1.05 * pt.getWidth(), 0, 0));
				// The unit is cleared because the plane holds a norm difference rather than the
				// original field quantity.
				planDiff.setFieldUnity("");
				ans.addAll(planDiff);
			}
		}
		return ans;
	}

	@Override
	protected FieldPlanar process(FieldPlanar inField, InterpolatorSplineParameters parameters) {
		// The output plane is named after the input plus the parameter text, so the settings used
		// can be read from the name.
		return inField.interpolation2D(inField.getName() + "_" + parameters.toString(), parameters.getDim(), parameters.getInterpolator());			
	}
}
