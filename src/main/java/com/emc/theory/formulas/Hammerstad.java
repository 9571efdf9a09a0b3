package com.emc.theory.formulas;

import com.emc.theory.formulas.tools.FormulaImpedance;

public class Hammerstad
    extends Formula {
  private static Hammerstad instance = null;

  public static Hammerstad getInstance() {
    if (instance == null) {
      instance = new Hammerstad();
    }
    return instance;
  }

  /**
   * The singleton's log keeps growing across calls, so clear it before a new calculation.
   */
  public static void clearLog() {
    getInstance().initLog();
  }

  public static void log(String log) {
    getInstance().addLog(log);
  }

  public static void warning(String log) {
    getInstance().addWarning(log);
  }

  private Hammerstad() {
  }

  public String reference() {
    return
        "E.O. Hammerstad, \"Equations for Microstrip Circuit Design\", Proceedings oof 5th European Microwave Conference, (Sept 1-4, 1975) Hamburg, Germany, pp 268-72." +
        "E. O. Hammerstad, Edited by F. Bekkadal, Microstrip Handbook, ELAB Report No. STF44 A74169, University of Trondheim, 1975" +
        "E.O. Hammerstad and O. Jensen, \"Accurate Models for Microstrip Computer-Aided Design\", 1980 IEEE MTT-S International Symposium Digest, (May 1980) Wash-ington D.C. IEEE catalog #80CH1545-3MTT, pp 407-409."
        ;
  }

  public String name() {
    return "E. O. Hammerstad";
  }

  public String editionDate() {
    return "1980";
  }

  /**
   * To define a Formula, name class as specified and extend
   * the following interfaceformula according to the result type(s)
   * FormulaImpedance, FormulaImpedanceDiff, FormulaLumped
   */
  public static class Microstrip
      extends com.emc.elements.Microstrip
      implements FormulaImpedance {
    public Microstrip(double w, double t, double h, double Er) {
      super(w, t, h, Er);
    }

    public double getZ0() {
      // getEreff repeats this widening, so keep both copies identical.
      double we = w; //adjust effective width for conductor thickness.
      // Thickness widening applies only for w/h < 0.16. For w = 0.1, h = 1, t = 0.035, we ≈ 0.156.
      if ( (1.0 * w / h < 0.16)
          ) {
        we += t / Math.PI * (1 + Math.log(2 * h / t));
      }

      /* Compute the microstrip line effective dielectric constant for
         a wave traveling with the speed of light in a vacuum. */
      double ErEff = getEreff();

      /* Compute the characteristic impedance */
      if (w / h < 1) {
        return
            60 / Math.sqrt(ErEff) * Math.log(8 * h / we + we / (4 * h)) ;
      }
      else {
        // With w/h = 1 and Er = 4, the denominator is about 2.989 and Ereff about 2.916, so Z0 ≈
        // 126.1 / 1.708 ≈ 73.9 Ω.
        return
            376.99111843077515 //120*pi
            / Math.sqrt(ErEff) * //propagation
            (1 /
             (we / h + 1.393 + 0.667 * Math.log(we / h + 1.444)));
      }
    }

    public double getEreff() {
      double we = w; //adjust effective width for conductor thickness.
      if (1.0 * w / h < 0.16) {
        we += t / Math.PI *
            (1 + Math.log(2 * h / t));
      }

      // Only the narrow branch adds the 0.04(1 − we/h)² term, and the branch is chosen on the raw
      // w/h, not we/h.
      if (w / h < 1) {
        return (Er + 1) / 2 + (Er - 1) / 2 *
            (1 / Math.sqrt(1 + 12 * h / we) + .04 * Math.pow(1 - we / h, 2));
      }
      else {
        return (Er + 1) / 2 + (Er - 1) / 2 * (1 / Math.sqrt(1 + 12 * h / we));
      }
    }

    /**
     * Returns zero; getRlcgFormulas does not list this formula because the class does not
     * implement FormulaLumped.
     */
    public double getLperMeter() {
      return 0;
    }

    public double getCperMeter() {
      return 0;
    }

  }
}
