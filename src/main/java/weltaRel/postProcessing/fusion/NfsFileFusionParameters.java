/*
 * Parameter holder for NFS file fusion, carrying only the operation label passed to its base
 * class.
 */
package weltaRel.postProcessing.fusion;

import weltaRel.postProcessing.PostProcessingParameters;

public class NfsFileFusionParameters extends PostProcessingParameters{

	public NfsFileFusionParameters() {
		super("Fusion NFS File");
	}

}
