package com.emc.theory;

import com.zenveza.MyMath;

/**
 * empirical formula
 * 
 *
 * @cat formulas Maxwell empirical
 */
public class Maxwell
{
  /**
   * Compute the mutual inductance between two coaxial circular loops.
   * @param r1  radius of loop 1
   * @param r2  radius of loop 2
   * @param ldist  separation between the two loops
   * @return  inductance in Henrys
   */
  public static double coaxialCircularLoops_mutualInductanceFar(double r1, double r2, double ldist)
  {
    // parameter used in the complete elliptic integrals
    double k = 2 * Math.sqrt(r1 * r2 / (Math.pow(r1+r2, 2.0) + ldist * ldist));
    // k is at most 1 and reaches 1 only when r1 equals r2 and ldist is 0.
    double Kk = MyMath.ellipticIntegral_FirstKind(k);
    double Ek = MyMath.ellipticIntegral_SecondKind(k);
    // the formula for L [Henry]
    double L = FreeSpace.U0 * Math.sqrt(r1 * r2) * (2/k) * ((1-k*k/2)*Kk - Ek);
    return L;
  }
  
  public static double coaxialCircularLoops_mutualInductanceNear(double r1, double r2, double ldist)
  {
    // parameter used in the complete elliptic integrals
    double A = Math.sqrt(Math.pow(r1 + r2, 2.0) + ldist * ldist);
    double B = Math.sqrt(Math.pow(r1 - r2, 2.0) + ldist * ldist);
    double C = A - B;
    
    // AGM series: iteration n adds 2^n·C² to acc, starting from C² at n = 0.
    double fdm = 1;  // 2 raised to iteration index
    double acc = C*C;
    double Cprev;
    // arithmetic-geometric mean iteration, until C stops decreasing
    do
    {
      double An = (A + B) / 2.0;
      // The previous C is saved before it is updated, because the loop stops as soon as C no
      // longer strictly decreases.
      Cprev = C;
      // This must use the old A, which is why An is computed before A is overwritten.
      B = Math.sqrt(A * B);
      A = An;
      C = A - B;
      fdm = 2 * fdm;
      acc += fdm*C*C;
    } while (C < Cprev);
  
    // the formula for M [Henry]
    double Mh =  4 * Math.PI*Math.PI * 1e-7 * acc / (8 * A);
    return Mh;
  }
    
  /**
   * Compute the mutual inductance between two coaxial square loops.
   * @param r1  radius of loop 1
   * @param r2  radius of loop 2
   * @param ldist  separation between the two loops
   * @return  inductance in Henrys
   */
  public static double squareLoops_mutualInductance(double r1, double r2, double ldist)
  {
    // swap r1 and r2 if needed so that r1 is the larger radius loop
    if (r1 < r2)
    {
      double t = r1;
      r1 = r2;
      r2 = t;
    }
    // When r1 equals r2 the middle term vanishes. An ldist of 0 makes the first log divide by
    // zero.
    double mh = FreeSpace.U0 / (2 * Math.PI) * ( 2*r1*Math.log((r1 + r2 + Math.sqrt((r1 + r2)*(r1 + r2) + ldist*ldist))/ldist) +  (r1 - r2)*Math.log((r1 + r2 + Math.sqrt((r1 + r2)*(r1 + r2) + ldist*ldist)) / (r1 - r2 + Math.sqrt((r1 - r2)*(r1 - r2) + ldist*ldist))) + Math.sqrt((r1 - r2)*(r1 - r2) + ldist*ldist) - Math.sqrt((r1 + r2)*(r1 + r2) + ldist*ldist));
    return mh;
  }

  /**
   * Compute the end-to-end self-inductance of a long, circular solenoid of a single layer.
   * @param len  solenoid overall length, must be much larger than the loop radius dia
   * @param dia  loop diameter
   * @return  self-inductance in Henrys
   */
  public static double coaxialCircularLoop_selfInductance(double len, double dia)
  {
    // compute the self-inductance of an equivalent superloop
    double selfl = coaxialCircularLoops_mutualInductanceNear(len/2, len/2, dia/2 * Math.exp(-0.25));
    return selfl;
  }
  
  /**
   * Compute the end-to-end self-inductance of a long solenoid of a single layer composed of square loops
   * @param len  solenoid overall length, must be much larger than the loop radius dia
   * @param dia  loop diameter
   * @return  self-inductance in Henrys
   */
  public static double squareLoop_selfInductance(double len, double dia)
  {
    // compute the self-inductance of an equivalent superloop
    double r = dia/2 * Math.exp(1.0/4);
    // For dia 0.00025: r = 0.000125·1.2840 ≈ 1.605e-4.
    double selfl = FreeSpace.U0 / (2 * Math.PI) * (len * Math.log((len + Math.sqrt(len*len + r*r)) / r) - Math.sqrt(len*len + r*r) + len/4 + r);
    return selfl;
  }
  
  /**
   * Test for the mutual inductance functions.
   * @param a  ignored
   */
  public static void main(String[] a)
  {
    // coaxial loops
    test(coaxialCircularLoops_mutualInductanceFar(0.01, 0.01, 0.001),  0);
    test(coaxialCircularLoops_mutualInductanceNear(0.01, 0.01, 0.001), 3.002876303701492E-8);
    test(squareLoops_mutualInductance(0.01, 0.01, 0.001), 3.002876303701492E-8);

    // circular solenoid
    test(coaxialCircularLoop_selfInductance(0.003, 0.00025), 0);
    test(squareLoop_selfInductance(0.003, 0.00025), 0);
  }

  private static void test(double a, double res)
  {
    // The comparison is exact (==), so any rounding difference prints KO.
    System.out.println((a == res ? "Ok" : "KO") + " _ " + a + " = " + res);
  }
}
