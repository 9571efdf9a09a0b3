/*
 * Declares a contract for classes that return a single double result through getZ0.
 */
package com.emc.theory.formulas.tools;

public interface FormulaImpedance
{
	public double getZ0();
}
