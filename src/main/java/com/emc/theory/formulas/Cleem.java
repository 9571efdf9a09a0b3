/*
 * Provides the Cleem formula set as a lazily created singleton whose nested Microstrip derives
 * per-metre capacitance and inductance from one width-to-height term. The static log and warning
 * methods forward messages to that shared instance.
 */
package com.emc.theory.formulas;

import com.emc.theory.formulas.tools.FormulaImpedance;
import com.emc.theory.formulas.tools.FormulaLumped;

public class Cleem
    extends Formula {
  private static Cleem instance = null;

  public static Cleem getInstance() {
    if (instance == null) {
      instance = new Cleem();
    }
    return instance;
  }

  public static void log(String log) {
    getInstance().addLog(log);
  }

  public static void warning(String log) {
    getInstance().addWarning(log);
  }

  private Cleem() {
  }

  public String reference() {
    return "?";
  }

  public String name() {
    return "Cleem";
  }

  public String editionDate() {
    return "?";
  }

  public static class Microstrip
      extends com.emc.elements.Microstrip
      implements FormulaImpedance, FormulaLumped {
    private double a;

    public Microstrip(double w, double t, double h, double Er) {
      super(w, t, h, Er);
      // Computed once from w/h. A narrower trace, meaning a smaller w/h, gives a larger a.
      a = Math.log(1 + 6.28 / (w / h) * (1 + 0.27 * Math.pow(Math.tanh(1.4 /
          (w / h)), 2)));
    }

    public double getCperMeter() {
      // This divides by a while getLperMeter multiplies by it, so L times C does not depend on a.
      return 56.22 * Er / a * 1e-12;
    }

    public double getLperMeter() {
      return 197.5 * a * 1.0e-9;
    }
  }
}
