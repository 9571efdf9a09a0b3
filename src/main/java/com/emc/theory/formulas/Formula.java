/*
 * Keeps a fixed registry of formula singletons and picks those that can compute a result for a
 * given structure. For each formula, getClass(Structure) looks for a nested class named like the
 * structure's method name, and getFormulas keeps the formula if that class implements the
 * requested result interface. Each instance also carries a text log and a warning flag. Its
 * calculations fill them through addLog and addWarning, and callers read them through getLog or
 * getFullLog.
 */
package com.emc.theory.formulas;

import com.emc.elements.RLCLumpedTrack;
import com.emc.elements.tools.Structure;
import com.emc.theory.formulas.tools.FormulaImpedance;
import com.emc.theory.formulas.tools.FormulaImpedanceDiff;
import com.emc.theory.formulas.tools.FormulaLumped;

import java.util.ArrayList;
import java.util.List;

public abstract class Formula {
	
	/**
	 * The order here is the order of every array that getFormulas returns. Building this array
	 * calls each getInstance, so every singleton exists as soon as Formula is initialised.
	 */
	public static final Formula formulas[] =
          {
		IPC2141A.getInstance(), IPC2141.getInstance(), Wadell.getInstance(),
		Wheeler.getInstance(), Hammerstad.getInstance(), Cleem.getInstance()
	};
	
	public static Formula[] getZoFormulas(Structure structure) {
		return getFormulas(structure, FormulaImpedance.class);
	}
	
	public static Formula[] getRlcgFormulas(Structure structure) {
		return getFormulas(structure, FormulaLumped.class);
	}
	
	public static Formula[] getZDiffFormulas(Structure structure) {
		return getFormulas(structure, FormulaImpedanceDiff.class);
	}
	
	public static Formula[] getFormulas(Structure structure,
	                                    Class clazz) {
		List<Formula> matches = new ArrayList<Formula>();
		for (int i = 0; i < formulas.length; i++) {
			
			Class<RLCLumpedTrack> c = formulas[i].getClass(structure);
			
			// isAssignableFrom also accepts subclasses of a class that implements clazz, so
			// interfaces inherited from a parent nested class count as a match.
			if ((c != null) && clazz.isAssignableFrom(c)) {
				matches.add(formulas[i]);
			}
		}
		return matches.toArray(new Formula[0]);
	}
	
	public abstract String reference();
	
	public abstract String name();
	
	public abstract String editionDate();
	
	protected String log = "";
	protected boolean warning = false;
	
	public String toString() {
		return name() + " (" + editionDate() + ")";
	}
	
	public void initLog() {
		log = "";
		warning = false;
	}
	
	public void addLog(String log) {
		// While the log still holds the empty value from the field initialiser or initLog, the
		// first entry replaces it; each later entry is appended after a newline.
		if (this.log == "") {
			this.log = log;
		}
		else {
			this.log += ("\n" + log);
		}
	}
	
	public void addWarning(String log) {
		addLog(log);
		warning = true;
	}
	
	public String getFullLog() {
		return name() + "\n\"" + reference() + "\"\n" + getLog();
	}
	
	public String getLog() {
		return log;
	}
	
	/**
	 * Returns null both for a null structure and when no nested class matches, and getFormulas
	 * skips those formulas.
	 */
	public Class<RLCLumpedTrack> getClass(Structure structure) {
		if (structure == null) {
			return null;
		}
		Class[] classes = this.getClass().getDeclaredClasses();
		for (int index = 0; index < classes.length; index++) {
			String name = classes[index].getName();
			// Keeps the text after the first '$', so IPC2141$StriplineDual becomes StriplineDual,
			// which is then compared with the method name.
			name = name.substring(name.indexOf("$") + 1); //remove Formula classes name
			if (name.contentEquals(structure.getMethodeName())) {
				return classes[index];
			}
		}
		return null;
	}
}
