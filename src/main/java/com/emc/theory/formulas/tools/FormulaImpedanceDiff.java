/*
 * Declares a contract for classes that return a single double result through getZeven.
 */
package com.emc.theory.formulas.tools;

public interface FormulaImpedanceDiff
{
	public double getZeven();
}
