/*
 * Bundles a kriging type, a localization tolerance and a noise-suppression flag, each set once by
 * the constructor and kept in private fields.
 */
package com.zenveza.statistics.kriging;

public class KrigingParameters
{
	@SuppressWarnings("unused")
	private Kriging.TYPE type;
	@SuppressWarnings("unused")
	private double localizationTolerance;
	@SuppressWarnings("unused")
	private boolean suppressNoise;

	/**
	 * Stores the arguments as given, with no range or null checks.
	 */
	public KrigingParameters (Kriging.TYPE type, double localizationTolerance, boolean suppressNoise)
	{
		this.type = type;
		this.localizationTolerance = localizationTolerance;
		this.suppressNoise = suppressNoise;
	}
}
