/*
 * Each nested class models one transmission-line geometry and computes impedance, and sometimes
 * per-metre L and C, from closed-form expressions in w, t, h, h1, s and Er. Accuracy and range
 * messages go into the shared IPC2141 singleton through the static log and warning methods.
 * Messages accumulate across calls until clearLog runs, so a caller that wants only one
 * calculation's messages clears the log first.
 */
package com.emc.theory.formulas;

import com.emc.theory.formulas.tools.FormulaImpedance;
import com.emc.theory.formulas.tools.FormulaImpedanceDiff;
import com.emc.theory.formulas.tools.FormulaLumped;
import com.britera.mystring.MyStringUtilities;

public class IPC2141
    extends Formula {
  private static IPC2141 instance = null;

  public static IPC2141 getInstance() {
    if (instance == null) {
      instance = new IPC2141();
    }
    return instance;
  }

  public static void clearLog() {
    getInstance().initLog();
  }

  public static void log(String log) {
    getInstance().addLog(log);
  }

  public static void warning(String log) {
    getInstance().addWarning(log);
  }

  protected IPC2141() {
  }

  public String reference() {
    return "Controlled Impedance Circuit Boards and High-Speed Logic Design, April 1996";
  }

  public String name() {
    return "IPC-2141";
  }

  public String editionDate() {
    return "1996";
  }

  public static class Microstrip
      extends com.emc.elements.Microstrip
      implements FormulaImpedance, FormulaLumped {
    public Microstrip(double w, double t, double h, double Er) {
      super(w, t, h, Er);
    }

    public Microstrip(double w, double t, double h, double h1, double Er) {
      super(w, t, h, h1, Er);
    }

    /**
     * getZ0 divides by this value. Example: Er = 2.59 gives a() = 2.
     */
    protected double a() {
      return Math.pow(Er + 1.41, .5);
    }

    /**
     * b() is positive only while 0.8·w + t < 5.98·h; at equality it is 0, and getCperMeter's
     * division then yields infinity. Example: w = h = 1 and t = 0.2 give b() = ln 5.98 ≈ 1.788.
     */
    protected double b() {
      return Math.log(5.98 * h / (0.8 * w + t));
    }

    /**
     * k only chooses which message is logged, and the result is computed the same way in every
     * branch. Example: w = h = 1, t = 0.2 and Er = 2.59 give k = 1, which logs the 2% message, and
     * Z0 = 87 / 2 · 1.788 ≈ 77.8. For k below 0.1 or above 3, warning is called, which also sets
     * the warning flag.
     */
    public double getZ0() {
      double k = w / h;
      if (k >= 0.1) {
        if (k < 0.2) {
          IPC2141.log("Z0 calculation : accuracy = 5%");
        }
        else if (k < 1.5) {
          IPC2141.log("Z0 calculation : accuracy = 2%");
        }
        else if (k < 2.0) {
          IPC2141.log("Z0 calculation : accuracy = 5%");
        }
        else if (k < 2.7) {
          IPC2141.log("Z0 calculation : accuracy = 10%");
        }
        else if (k <= 3) {
          IPC2141.log("Z0 calculation : accuracy = 15%");
        }
        else {
          IPC2141.warning(
              "Z0 calculation : input parameters is out of range for IPC formula: 0.1< w/h=" +
              MyStringUtilities.value2String(k, 3) + " <3\n" +
              "\taccuracy > 15%");
        }
      }
      else {
        IPC2141.warning(
            "Z0 calculation : input parameters is out of range for IPC formula: 0.1< w/h=" +
            MyStringUtilities.value2String(k, 3) + " <3\n" +
            "\taccuracy > 15%");
      }

      return 87 / a() * b();
    }

    public double Ereff() {
      return Er;
    }

    /**
     * Its bands differ from getZ0, with 5% up to k < 1.2. For k above 3 the message is only
     * logged, so the warning flag is set only when k is below 0.1.
     */
    public double getCperMeter() {
      double k = w / h;
      if (k >= 0.1) {
        if (k < 0.2) {
          IPC2141.log("C calculation : accuracy = 10%");
        }
        else if (k < 1.2) {
          IPC2141.log("C calculation : accuracy = 5%");
        }
        else if (k < 2.0) {
          IPC2141.log("C calculation : accuracy = 10%");
        }
        else if (k <= 3) {
          IPC2141.log("C calculation : accuracy = 15%");
        }
        else {
          IPC2141.log(
              "C calculation : input parameters is out of range for IPC formula: 0.1< w/h=" +
              MyStringUtilities.value2String(k, 3) + " <3\n" +
              "\taccuracy > 15%");
        }
      }
      else {
        IPC2141.warning(
            "C calculation : input parameters is out of range for IPC formula: 0.1< w/h=" +
            MyStringUtilities.value2String(k, 3) + " <3\n" +
            "\taccuracy > 15%");
      }

      return 2.63779527558e-11 * (Er + 1.41) / b();
    }

    /**
     * Uses the same bands and flag rule as getCperMeter. The result is proportional to b(), so
     * inductance shrinks as the trace widens.
     */
    public double getLperMeter() {
      double k = w / h;
      if (k >= 0.1) {
        if (k < 0.2) {
          IPC2141.log("L calculation : accuracy = 10%");
        }
        else if (k < 1.2) {
          IPC2141.log("L calculation : accuracy = 5%");
        }
        else if (k < 2.0) {
          IPC2141.log("L calculation : accuracy = 10%");
        }
        else if (k <= 3) {
          IPC2141.log("L calculation : accuracy = 15%");
        }
        else {
          IPC2141.log(
              "L calculation : input parameters is out of range for IPC formula: 0.1< w/h=" +
              MyStringUtilities.value2String(k, 3) + " <3\n" +
              "\taccuracy > 15%");
        }
      }
      else {
        IPC2141.warning(
            "L calculation : input parameters is out of range for IPC formula: 0.1< w/h=" +
            MyStringUtilities.value2String(k, 3) + " <3\n" +
            "\taccuracy > 15%");
      }

      return 2e-7 * b();
    }

    /**
     * Depends on Er alone, not on w or h; getVp returns its reciprocal.
     */
    public double getTp() {
      return 3.34e-9 * Math.sqrt(0.475 * Er + 0.67);
    }

    public double getVp() {
      return 1. / getTp();
    }
  }

  /**
   * Inherits a() and b() from Microstrip but uses Ereff() in every result and logs no range
   * messages. It reads h1, so it offers only the five-argument constructor.
   */
  public static class MicrostripEmbeded
      extends Microstrip
      implements FormulaImpedance, FormulaLumped {
    public MicrostripEmbeded(double w, double t, double h, double h1,
                             double Er) {
      super(w, t, h, h1, Er);
    }

    /**
     * Approaches Er as h1/h grows. With h1 = h the factor is 1 − e^−1.55 ≈ 0.788.
     */
    public double Ereff() {
      return Er * (1 - Math.exp( -1.55 * h1 / h));
    }

    public double getZ0() {
      return 60 * b() / Math.sqrt(Ereff());
    }

    public double getCperMeter() {
      return 5.55e-11 * Ereff() / b();
    }

    /**
     * Computed as Z0² · C, so any change to getZ0 or getCperMeter carries into L.
     */
    public double getLperMeter() {
      return Math.pow(getZ0(), 2) * getCperMeter();
    }

    public double getTp() {
      return 3.34e-9 * Math.sqrt(Ereff());
    }

    public double getVp() {
      return 1. / getTp();
    }
  }

  /**
   * Inherits getCperMeter and getLperMeter from Microstrip, and FormulaLumped with them, so
   * getRlcgFormulas also matches this class.
   */
  public static class MicrostripDual
      extends Microstrip
      implements FormulaImpedance, FormulaImpedanceDiff {
    private double s;

    public MicrostripDual(double w, double t, double h, double s, double Er) {
      super(w, t, h, Er);
      this.s = s;
    }

    public double getZ0() {
      return ( (60 / Math.sqrt(0.475 * Er + 0.67))
              * Math.log( (4 * h) / (0.67 * (0.8 * w + t)))
              );
    }

    /**
     * Example: s = h gives e^−0.96 ≈ 0.383, so the factor is 1 − 0.184 = 0.816 and Zeven ≈ 1.63 ·
     * Z0.
     */
    public double getZeven() {
      return getZ0() * 2.0 *
          (1.0 - .48 * Math.exp( -.96 * s / h));
    }
  }

  public static class Stripline
      extends com.emc.elements.Stripline
      implements FormulaImpedance, FormulaLumped {
    public Stripline(double w, double t, double h, double Er) {
      super(w, t, h, Er);
    }

    /**
     * One flag gathers all three range checks, so one warning is added per call however many
     * limits fail, and the value is returned either way. Example: w/h = 1 with t/h = 0.3 fails
     * only the thickness test and still warns.
     */
    public double getZ0() {
      boolean outOfRange = false;

      if (w / h < 0.1) {
        outOfRange = true;
      }
      else if (w / h > 2) {
        outOfRange = true;
      }
      else if ( t / h > 0.25) {
        outOfRange = true;
      }

      if (outOfRange) {
        IPC2141.warning(
            "Zo calculation : Out of range input parameters for the selected formula:" +
            "\n\t (0.1 <= w/h <= 2) &  t/h <= 0.25");
      }

      return (60.0 / Math.sqrt(Er)) *
          Math.log( (1.9 * (2.0 * h + t)) /
                   (0.8 * w + t));
    }

    public double getLperMeter() {
      // Calls getZ0, so each call here repeats any range warning in the log.
      return Math.pow(getZ0(), 2) * getCperMeter();
    }

    public double getCperMeter() {
      return (5.55e-11 * Er) /
          Math.log( (3.81 * h) /
                   (0.8 * w + t));
    }
  }

  public static class StriplineAsymetric
      extends com.emc.elements.Stripline
      implements FormulaImpedance {
    public StriplineAsymetric(double w, double t, double h, double h1,
                              double Er) {
      super(w, t, h, h1, Er);
    }

    /**
     * Applies the same range rule as Stripline.getZ0, tested against h. The final factor 1 −
     * h1/(4h) is 0.75 when h1 = h.
     */
    public double getZ0() {
      boolean outOfRange = false;

      if (w / h < 0.1) {
        outOfRange = true;
      }
      else if (w / h > 2) {
        outOfRange = true;
      }
      else if ( t / h > 0.25) {
        outOfRange = true;
      }

      if (outOfRange) {
        IPC2141.warning(
            "Zo calculation : Out of range input parameters for the selected formula:" +
            "\n\t (0.1 <= w/h <= 2) &  t/h <= 0.25");
      }

      return (80.0 / Math.sqrt(Er)) *
          Math.log( (1.9 * (2.0 * h1 + t)) /
                   (0.8 * w + t)) *
          (1.0 - h1 / (4.0 * h));
    }

    public double getLperMeter() {
      return 0;
    }

    public double getCperMeter() {
      return 0;
    }
  }

  public static class StriplineDual
      extends com.emc.elements.Stripline
      implements FormulaImpedance, FormulaImpedanceDiff {
    protected double s;

    public StriplineDual(double w, double t, double h, double s, double Er) {
      super(w, t, h, Er);
      this.s = s;
    }

    public double getZ0() {
      return ( (80.0 / Math.sqrt(Er)) *
              Math.log( (1.9 * (2.0 * h1 + t)) /
                       (0.8 * w + t)) *
              (1.0 - h1 / (4.0 * h)));
    }

    public double getZeven() {
      // b is the full height 2h + t. Example: with s = b, e^−2.9 ≈ 0.055, so Zeven ≈ 2 · 0.981 ·
      // Z0 ≈ 1.96 · Z0.
      double b = 2 * h + t;
      return getZ0() * 2.0 * (1 - 0.347 * Math.exp( -2.9 * s / b));
    }

    public double getLperMeter() {
      return 0;
    }

    public double getCperMeter() {
      return 0;
    }

  }

  /**
   * Extends IPC2141.Stripline but overrides getZ0 and getCperMeter, so the parent's range warning
   * is never raised here.
   */
  public static class StriplineSuperposed
      extends Stripline
      implements FormulaImpedance, FormulaImpedanceDiff, FormulaLumped {

    private double s;

    public StriplineSuperposed(double w, double t, double h, double s,
                               double Er) {
      super(w, t, h, Er);
      this.s = s;
    }

    public double getZ0() {
      // The last factor is 1 − h/(4(h + s + t)). With s and t near 0 it is 0.75, and it rises
      // toward 1 as s grows.
      return (80.0 / Math.sqrt(Er)) *
          Math.log( (1.9 * (2.0 * h + t)) /
                   (0.8 * w + t)) *
          (1.0 - h / (4.0 * (h + s + t)));

    }

    public double getZeven() {
      double b = 2 * h + t;
      return getZ0() * 2.0 * (1 - 0.347 * Math.exp( -2.9 * s / b));
    }

    public double getCperMeter() {
      return (1.11e-10 * Er) /
          Math.log( (2 * h - t) /
                   (0.268 * w + 0.335 * t));
    }

    public double getLperMeter() {
      return Math.pow(getZ0(), 2) * getCperMeter();
    }

  }

}
