/*
 * Holds the PWS algorithm parameters and the curve-mode flag passed from the panel to the
 * processing; in curve mode the processing returns no files.
 */
package weltaRel.postProcessing.pws;

import com.emc.theory.pws.PwsParameters;

public class PwsProcessingParameters 
{
	private PwsParameters pwsParameters;
	private boolean modeCurve;
	
	public PwsProcessingParameters(PwsParameters pwsParameters, boolean modeCurve)
	{
		this.pwsParameters = pwsParameters;
		this.modeCurve = modeCurve;
	}
	
	public PwsParameters getPwsParameters() {
		return pwsParameters;
	}
	public boolean isModeCurve() {
		return modeCurve;
	}
}
