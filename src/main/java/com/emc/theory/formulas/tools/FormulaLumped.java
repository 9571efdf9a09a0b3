/*
 * Declares a contract for classes that return four per-metre doubles: R, L, C and G.
 */
package com.emc.theory.formulas.tools;

public interface FormulaLumped
{
	public double getRperMeter();
	public double getLperMeter();
	public double getCperMeter();
	public double getGperMeter();

}
