/*
 * Supplies the per-plane padding step, which pads a planar field to the size, algorithm and border
 * value taken from the parameters.
 */
package weltaRel.postProcessing.padding;

import com.emc.field.data.planar.FieldPlanar;

import weltaRel.postProcessing.PostProcessingProcessing;

public class PaddingProcessing extends PostProcessingProcessing<PaddingParameters> {
	/**
	 * Process data
	 * @throws Exception
	 */
	@Override
	protected FieldPlanar process(FieldPlanar fieldPlanar, PaddingParameters parameters) throws Exception  {
		return (fieldPlanar.addPadding(parameters.getPaddingType(), parameters.getDimension(), parameters.getBorderValue()));
	}
}
