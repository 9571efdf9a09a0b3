/*
 * Represents a complex number as two floats (real and imaginary) and implements the arithmetic
 * contract of MyNumber on it. Math is done in double and narrowed back to float when each result
 * is constructed, so values carry only float precision. Values can be built from cartesian parts,
 * from polar form (modulus linear or in dB, angle in radians or degrees), or from text through
 * valueOf and indexCloseLeft. Operations taking a Numeric use the complex formulas when the
 * operand is a Complex and otherwise reduce it with doubleValue to a real number. Ordering
 * compares moduli only, and main runs self-checks through MyJInit.test.
 */
package com.zenveza.number;

import com.zenveza.MyMath;
import com.britera.debug.jInit.MyJInit;

import java.text.DecimalFormat;

public class Complex extends MyNumber<Complex> {

    private static final long serialVersionUID = -425339319595804789L;

    /**
     * Picks which scalar view of a value is shown, such as real part, modulus, modulus in dB or
     * phase.
     */
    public static enum DISPLAY_FORMAT {

        REAL, IMAG, MOD, MODDB, PHASE_RAD, PHASE_DEG;

        public double valueOf(Complex c) {
            switch (this) {
                case REAL:
                    return c.getReal();
                case IMAG:
                    return c.getImag();
                case MODDB:
                    return c.getModdB();
                case PHASE_RAD:
                    return c.getArg();
                case PHASE_DEG:
                    return c.getPhase();
                // The default branch serves MOD; PHASE_DEG of 0+1i gives 90, since getArg returns
                // pi/2 for it.
                default:
                    return c.getMod();
            }
        }

    }

    /**
     * Scientific pattern with up to five fraction digits, used by toString for magnitudes outside
     * (1, 100); dFormat2 below is the plain pattern for magnitudes inside that range.
     */
    protected static final DecimalFormat dFormat1 = new DecimalFormat("#.#####E0");

    protected static final DecimalFormat dFormat2 = new DecimalFormat("#.#####");

    /**
     * Builds purely real values, each narrowed to float.
     */
    public static Complex[] array(double[] real) {
        Complex[] c = new Complex[real.length];
        for (int i = 0; i < real.length; i++) {
            c[i] = new Complex(real[i]);
        }
        return c;
    }

    /**
     * The result has the shorter length: with 3 reals and 2 imaginaries, the third real is
     * dropped.
     */
    public static Complex[] array(double[] real, double[] imag) {
        Complex[] c = new Complex[Math.min(real.length, imag.length)];
        for (int j = 0; j < c.length; j++) {
            c[j] = new Complex(real[j], imag[j]);
        }
        return c;
    }

    /**
     * real + imag * j
     */
    private float[] c;

    public Complex(float real, float imag) {
        this.c = new float[]{real, imag};
    }

    /**
     * Both doubles are narrowed to float, so 0.1 is stored as the nearest float.
     */
    public Complex(double real, double imag) {
        this((float) real, (float) imag);
    }

    public Complex() {
        this(0, 0);
    }

    public Complex(float re) {
        this(re, 0);
    }

    public Complex(double re) {
        this((float) re, 0);
    }

    public Complex(float m, float a, boolean isdB, boolean isDegree) {
        this((double) m, a, isdB, isDegree);
    }

    /**
     * Polar form: a dB modulus m becomes 10^(m/20) and degrees become radians, then cos and sin
     * give the parts. Example: (20, 90, true, true) gives modulus 10 at pi/2, about 0+10i, with a
     * tiny real part from float rounding.
     */
    public Complex(double m, double a, boolean isdB, boolean isDegree) {
        if (isdB) {
            m = (float) Math.pow(10, m / 20);
        }
        if (isDegree) {
            a = (float) (a * Math.PI / 180);
        }
        c = new float[]{(float) (m * Math.cos(a)), (float) (m * Math.sin(a))};
    }

    public Complex(Complex c) {
        this(c.getReal(), c.getImag());
    }

    public Complex(String txt) {
        this(Complex.valueOf(txt));
    }

    public double format(DISPLAY_FORMAT format) {
        return format.valueOf(this);
    }

    public float getReal() {
        return c[0];
    }

    public float getImag() {
        return c[1];
    }

    @Override
    protected Complex getNew(double d) {
        return new Complex(d);
    }

    @Override
    public Complex getZero() {
        return new Complex(0d);
    }

    @Override
    public Complex getOne() {
        return new Complex(1d);
    }

    public double getPhase() {
        return getArg() * 180 / Math.PI;
    }

    @Override
    public Complex getNeg() {
        return new Complex(-getReal(), -getImag());
    }

    public Complex getConjugate() {
        return new Complex(getReal(), -getImag());
    }

    /**
     * Divides the conjugate by the squared modulus: 3+4i has modulus 5 and gives 0.12-0.16i. A
     * zero value gives 0/0, so both parts are NaN.
     */
    public Complex getInverse() {
        double mod = getMod();
        return new Complex(getReal() / (mod * mod), -getImag() / (mod * mod));
    }

    @Override
    public Complex getInv() {
        // Goes through div(Complex), so it uses the scaled division rather than the squared
        // modulus.
        return new Complex(1).div(this);
    }

//Inverse réel-imaginaire
    public Complex getReverse() {
        // Swaps the two parts, so 1+2i gives 2+1i; this is not the conjugate.
        return new Complex(getImag(), getReal());
    }

    /**
     * Same result as getInverse, but the squared modulus is summed in float without a square root.
     */
    public Complex reciprocal() {
        float scale = 1 * (getReal() * getReal() + getImag() * getImag());
        return new Complex(getReal() / scale, -getImag() / scale);
    }

    public Complex add(Complex v) {
        return new Complex(getReal() + v.getReal(), getImag() + v.getImag());
    }

    @Override
    public Complex add(Numeric<?> v) {
        // A Complex operand uses the component formula; any other Numeric is reduced by
        // doubleValue and added to the real part only.
        if (v instanceof Complex) {
            return add((Complex) v);
        }
        return add(v.doubleValue());
    }

    @Override
    public Complex add(double re) {
        return new Complex(getReal() + re, getImag());
    }

    public Complex sub(Complex v) {
        return new Complex(getReal() - v.getReal(), getImag() - v.getImag());
    }

    @Override
    public Complex sub(Numeric<?> v) {
        if (v instanceof Complex) {
            return sub((Complex) v);
        }
        return sub(v.doubleValue());
    }

    @Override
    public Complex sub(double re) {
        return new Complex(getReal() - re, getImag());
    }

    /**
     * Multiplies by the conjugate of v and divides by its squared modulus, which can overflow for
     * large parts where div does not.
     */
    private Complex div1(Complex v) {
        double d = v.getReal() * v.getReal() + v.getImag() * v.getImag();
        return new Complex((this.getReal() * v.getReal() + this.getImag() * v.getImag()) / d,
                (this.getImag() * v.getReal() - this.getReal() * v.getImag()) / d);
    }

    /**
     * Divides by the larger component of v, so the ratio r stays within [-1, 1] and no part is
     * squared. Example: (1+2i)/(3+4i) takes the else branch with r=0.75 and d=6.25, giving
     * 0.44+0.08i. A zero divisor makes r NaN and so both parts NaN.
     */
    public Complex div(Complex v) {
        if (Math.abs(v.getReal()) > Math.abs(v.getImag())) {
            double r = v.getImag() / v.getReal();
            double d = v.getReal() + r * v.getImag();
            return new Complex((this.getReal() + r * this.getImag()) / d,
                    (this.getImag() - r * this.getReal()) / d);
        } else {
            double r = v.getReal() / v.getImag();
            double d = v.getImag() + r * v.getReal();
            return new Complex((r * this.getReal() + this.getImag()) / d,
                    (r * this.getImag() - this.getReal()) / d);
        }
    }

    @Override
    public Complex div(Numeric<?> num) {
        if (num instanceof Complex) {
            return div((Complex) num);
        }
        return div(num.doubleValue());
    }

    @Override
    public Complex div(double d) {
        return new Complex(getReal() / d, getImag() / d);
    }

    /**
     * (a+bi)(c+di) = (ac-bd) + (ad+bc)i.
     */
    public Complex mult(Complex v) {
        return new Complex(getReal() * v.getReal() - getImag() * v.getImag(),
                getReal() * v.getImag() + getImag() * v.getReal());
    }

    @Override
    public Complex mult(Numeric<?> num) {
        if (num instanceof Complex) {
            return mult((Complex) num);
        }
        return mult(num.doubleValue());
    }

    @Override
    public Complex mult(double d) {
        return new Complex(getReal() * d, getImag() * d);
    }

    @Override
    public Complex pow(double i) {
        // A negative exponent is raised as positive, then inverted with getInverse.
        if (i < 0) {//1/(a^i)
            return pow(-i).getInverse();
        }

        // Zero returns 1, even for a zero base. Exponents above 1, whole or not, go through polar
        // form: (1+i)^2 has modulus sqrt(2)^2 = 2 and angle pi/2, about 0+2i. Exponent 1 returns
        // this same instance, 0.5 halves the angle and roots the modulus, and any other exponent
        // between 0 and 1 prints a message and returns null.
        if (i == 0) {
            return new Complex(1, 0);
        } else if (i > 1) {
            double mod = Math.pow(getMod(), i);
            double arg = getArg() * i;
            return new Complex(mod, arg, false, false);
        } else if (i == 1) {
            return this;
        } else if (i == 0.5) {
            return new Complex(Math.sqrt(getMod()), getArg() / 2, false, false);
        }
        System.out.println("Pow(0<i<1) of complex, excepted for 0.5 value, is not available in this version.");
        return null;
    }

    public Complex pow(Complex y) {
        // A purely real whole exponent goes through pow(double); anything else uses exp(y*ln(z)),
        // so 2+0i squares and 0.5+0i takes the logarithm path.
        if (y.getImag() == 0 && y.getReal() == Math.floor(y.getReal())) {
            return pow((int) y.getReal());
        }
        return ln().mult(y).exp();
    }

    @Override
    public Complex exp() {
        // e^a times (cos b + i sin b); for 0-1i this gives cos 1 - i sin 1, as checked in main.
        double k = Math.exp(getReal());
        return new Complex(k * Math.cos(getImag()), k * Math.sin(getImag()));
    }

    @Override
    public Complex ln() {
        // Uses Math.atan2 for the angle, not MyMath.atan2 as getArg does; a zero value gives a
        // real part of negative infinity.
        return new Complex(Math.log(getAbs()), Math.atan2(getImag(), getReal()));
    }

    @Override
    public Complex log10() {
        return ln().div(Math.log(10));
    }

    @Override
    public Complex sqrt() {
        // A negative real input such as -4+0i has modulus 4 and gives 0+2i, because a zero
        // imaginary part takes the positive branch.
        double mod = getMod();
        // Both parts come out of a square root, and the imaginary part takes the sign of the
        // input's. Example: 3+4i has modulus 5 and gives 2+1i.
        double im = Math.sqrt((mod - getReal()) / 2);
        return new Complex(Math.sqrt((mod + getReal()) / 2), getImag() < 0 ? -im : im);
    }

    @Override
    public Complex square() {
        // Squares in polar form, so float rounding can differ slightly from mult(this): 1+i
        // becomes modulus 2 at angle pi/2.
        double mod = Math.pow(getMod(), 2);
        double arg = getArg() * 2;
        return new Complex(mod, arg, false, false);
    }

    /**
     * The inverse trigonometric functions here, and nearEquals, throw on every call.
     */
    @Override
    public Complex acos() {
        throw new IllegalArgumentException();
    }

    @Override
    public Complex asin() {
        throw new IllegalArgumentException();
    }

    @Override
    public Complex atan() {
        throw new IllegalArgumentException();
    }

    @Override
    public Complex atan2(Complex v) {
        throw new IllegalArgumentException();
    }

    @Override
    public Complex atan2(double d) {
        throw new IllegalArgumentException();
    }

    @Override
    public Complex cos() {
        // cos(a+bi) = cos a cosh b - i sin a sinh b.
        return new Complex(Math.cosh(getImag()) * Math.cos(getReal()),
                -Math.sinh(getImag()) * Math.sin(getReal()));
    }

    @Override
    public Complex cosh() {
        // cosh(a+bi) = cosh a cos b + i sinh a sin b.
        return new Complex(Math.cos(getImag()) * Math.cosh(getReal()),
                Math.sin(getImag()) * Math.sinh(getReal()));
    }

    @Override
    public Complex sin() {
        // sin(a+bi) = sin a cosh b + i cos a sinh b.
        return new Complex(Math.cosh(getImag()) * Math.sin(getReal()),
                Math.sinh(getImag()) * Math.cos(getReal()));
    }

    @Override
    public Complex sinh() {
        // sinh(a+bi) = sinh a cos b + i cosh a sin b.
        return new Complex(Math.cos(getImag()) * Math.sinh(getReal()),
                Math.sin(getImag()) * Math.cosh(getReal()));
    }

    @Override
    public Complex tan() {
        // tan(a+bi) = (tan a + i tanh b) / (1 - i tan a tanh b); the two -1 factors turn tanh(-b)
        // back into tanh b in the numerator and give the minus sign in the denominator.
        return new Complex(Math.tan(getReal()), -1 * Math.tanh(-1 * getImag())).div(
                new Complex(1, Math.tan(getReal()) * Math.tanh(-1 * getImag())));

    }

    @Override
    public Complex tanh() {
        // tanh(a+bi) = (tanh a + i tan b) / (1 + i tanh a tan b); for 0+i*pi/4 this is i/1 = i, as
        // checked in main.
        return new Complex(Math.tanh(getReal()), Math.tan(getImag())).div(
                new Complex(1, Math.tanh(getReal()) * Math.tan(getImag())));

    }

    public double getMod() {
        // A purely real value returns |real| exactly without squaring; otherwise the squares are
        // summed in float before the double square root.
        if (getImag() == 0) {
            return Math.abs(getReal());
        }
        return Math.sqrt(getReal() * getReal() + getImag() * getImag());
    }

    @Override
    public double getAbs() {
        return getMod();
    }

    public double getModdB() {
        // Converts to 20*log10(modulus): modulus 10 gives 20. Infinities map to +320 and -320, so
        // a zero value gives -320, and finite results below -320 are raised to -320; NaN passes
        // through.
        double m = 20 * Math.log10(getMod());
        if (m == Double.POSITIVE_INFINITY) {
            return 320;
        } else if (m == Double.NEGATIVE_INFINITY) {
            return -320;
        }
        if (m < -320) {
            return -320;
        }
        return m;
    }

    public double getArg() {
        // Per the checks in main, 1+0i gives 0, 0+1i gives pi/2, -1+0i gives pi and 0-1i gives
        // -pi/2.
        return MyMath.atan2(getImag(), getReal());
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof Complex)) {
            return false;
        }
        return equals((Complex) o);
    }

    /**
     * Exact float comparison, so 0.0 equals -0.0 and a NaN part never equals anything.
     */
    public boolean equals(Complex c) {
        if (c.getReal() != getReal()) {
            return false;
        }
        if (c.getImag() != getImag()) {
            return false;
        }
        return true;
    }

    /**
     * True only for a purely real value whose real part matches d.
     */
    public boolean equals(float d) {
        if (getReal() != d) {
            return false;
        }
        if (getImag() != 0) {
            return false;
        }
        return true;
    }

    @Override
    public boolean nearEquals(Object o) {
        throw new IllegalArgumentException();
    }

    @Override
    public Complex clone() {
        return new Complex(getReal(), getImag());
    }

    @Override
    public int hashCode() {
        // Adding 0.0 turns -0.0 into +0.0, so values that equals treats as the same, like 0 and
        // -0, also hash alike.
        int hash = 7;
        hash = 17 * hash + (new Double(getReal() + 0.0d)).hashCode();
        hash = 17 * hash + (new Double(getImag() + 0.0d)).hashCode();
        return hash;
    }

    @Override
    public boolean isGreater(Complex v) {
        // The four comparisons look at moduli only: 3+4i and -5 are neither greater nor lower than
        // each other, and isGreaterEqual holds both ways.
        if (getAbs() > v.getAbs()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isGreaterEqual(Complex v) {
        if (getAbs() >= v.getAbs()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isLower(Complex v) {
        if (getAbs() < v.getAbs()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isLowerEqual(Complex v) {
        if (getAbs() <= v.getAbs()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean IsNull() {
        // Also true for negative zeros, since -0.0 == 0.
        if (getReal() == 0 && getImag() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isNaN() {
        if ((new Double(getReal())).isNaN() || (new Double(getImag())).isNaN()) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        // Magnitudes strictly between 1 and 100 use the plain pattern; all others, including 0, 1
        // and 100, use scientific notation. The imaginary part is written only when nonzero, as a
        // sign, then i, then its magnitude, so 1.5-2.25i prints as 1.5-i2.25. The final replace
        // turns a locale's decimal comma into a point.
        float absr = Math.abs(getReal());
        float absi = Math.abs(getImag());
        String s;
        if (absr < 100 && absr > 1) {
            s = dFormat2.format(getReal());
        } else {
            s = dFormat1.format(getReal());
            s = s.replace('E', 'e');
        }
        if (getImag() != 0) {
            if (getImag() >= 0) {
                s += "+i";
            } else {
                s += "-i";
            }
            if (absi < 100 && absi > 1) {
                s += dFormat2.format(absi);
            } else {
                s += dFormat1.format(absi);
                s = s.replace('E', 'e');
            }
        }
        s = s.replace('E', 'e').replace(",", ".");
        return s;
    }

    @Override
    public double doubleValue() {
        // A purely real value keeps its sign, but any value with a nonzero imaginary part yields
        // its modulus: 0-3i gives 3. The int, long and float views below narrow this same result.
        if (getImag() == 0) {
            return getReal();
        }
        return getAbs();
    }

    @Override
    public float floatValue() {
        return (float) doubleValue();
    }

    @Override
    public int intValue() {
        return (int) doubleValue();
    }

    @Override
    public long longValue() {
        return (long) doubleValue();
    }

    public static Complex valueOf(String s) {
        double r, i;
        // Accepts j or i as the imaginary marker. When one is present, every i is removed, and the
        // split point is the last sign at or before the marker's position that does not follow an
        // exponent e. Example: "-3e-001-5e-002i" has its i at 14; the '-' at 10 follows e, so the
        // search steps back to the '-' at 7, and the text splits into "-3e-001" and "-5e-002". For
        // "3+i5" the '+' at 1 gives "3" and "+5".
        s = s.replace("j", "i").trim();
        if (s.contains("i")) {
            int id = s.lastIndexOf("i");
            s = s.replace("i", "");//sinon plus aucun sens

            // a sign preceded by an exponent marker belongs to the exponent, not to the imaginary part
            id = Math.max(0, Math.max(indexCloseLeft(id, "-", s), indexCloseLeft(id, "+", s)));
            r = MyDouble.valueOf(s.substring(0, id));
            i = MyDouble.valueOf(s.substring(id));

        } else {
            // Without a marker, the whole text is the real part.
            r = MyDouble.valueOf(s);
            i = 0;
        }
        return new Complex(r, i);
    }

    /**
     * Returns the last index of c at or before idR, or -1 if there is none. If that sign directly
     * follows e or E, it steps back once to the previous occurrence, and does not check that one
     * again.
     */
    private static int indexCloseLeft(int idR, String c, String txt) {
        int idL = txt.lastIndexOf(c, idR);
        if (idL > 0 && txt.toLowerCase().substring(idL - 1, idL).equals("e")) {
            idL = txt.lastIndexOf(c, idL - 1);
        }
        return idL;
    }

    /**
     * Self-checks exp, getArg, tanh and string parsing (including exponents and both marker
     * positions) against expected values through MyJInit.test.
     */
    public static void main(String[] args) {
        Complex c;
        c = new Complex(-69.12538, -21.38275, true, true);
        c = new Complex(0, -2000);
        MyJInit.test(c.exp(), new Complex(-0.36745954910083134, -0.930039504416137));

        c = new Complex(0, -1);
        MyJInit.test(c.exp(), new Complex(0.5403023058681398, -0.8414709848078965), 1e-8);

        MyJInit.test(c.getArg(), -Math.PI / 2);
        c = new Complex(1, 0);
        MyJInit.test(c.getArg(), 0.0);
        c = new Complex(0, 1);
        MyJInit.test(c.getArg(), Math.PI / 2);
        c = new Complex(-1, 0);
        MyJInit.test(c.getArg(), Math.PI);

        c = new Complex(0, 0);
        MyJInit.test(c.tanh(), 0.0);

        c = new Complex(0, Math.PI / 6);
        MyJInit.test(c.tanh(), new Complex(0, 1.0 / Math.sqrt(3)));
        c = new Complex(0, Math.PI / 4);
        MyJInit.test(c.tanh(), new Complex(0, 1));
        c = new Complex(0, Math.PI / 3);
        MyJInit.test(c.tanh(), new Complex(0, Math.sqrt(3)));

        c = new Complex(0, 2 * Math.PI / 3);
        MyJInit.test(c.tanh(), new Complex(0, -Math.sqrt(3)));
        c = new Complex(0, 3 * Math.PI / 4);
        MyJInit.test(c.tanh(), new Complex(0, -1));
        c = new Complex(0, 5 * Math.PI / 6);
        MyJInit.test(c.tanh(), new Complex(0, -1 / Math.sqrt(3)));

        MyJInit.test(new Complex("3+i5"), new Complex(3, 5));
        MyJInit.test(new Complex("3-i5"), new Complex(3, -5));
        MyJInit.test(new Complex("3+5i"), new Complex(3, 5));
        MyJInit.test(new Complex("3-5i"), new Complex(3, -5));
        MyJInit.test(new Complex("5i"), new Complex(0, 5));
        MyJInit.test(new Complex("-5i"), new Complex(0, -5));
        MyJInit.test(new Complex("3"), new Complex(3));
        MyJInit.test(new Complex("-3"), new Complex(-3));
        MyJInit.test(new Complex("-3+i5"), new Complex(-3, 5));
        MyJInit.test(new Complex("+3+i5"), new Complex(3, 5));
        MyJInit.test(new Complex("-3-i5"), new Complex(-3, -5));
        MyJInit.test(new Complex("-3e-001-i5e-002"), new Complex(-0.3, -0.05));
        MyJInit.test(new Complex("-3e-001-5e-002i"), new Complex(-0.3, -0.05));
    }

}
