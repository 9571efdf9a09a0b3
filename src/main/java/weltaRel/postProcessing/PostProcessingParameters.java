/*
 * Named base for parameter sets, whose toString returns that name.
 */
package weltaRel.postProcessing;

public abstract class PostProcessingParameters
{
	private String name;
	
	public PostProcessingParameters(String name)
	{
		this.name = name;
	}
	
	public String toString()
	{
		return this.name;
	}
}
