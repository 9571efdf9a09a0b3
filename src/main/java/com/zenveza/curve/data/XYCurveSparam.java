/*
 * Holds a complex-valued curve tagged as one network parameter (S, Y, Z, H, G, T or A) between an
 * input port and an output port, with an integer z0 that defaults to 50. The parameter letter and
 * the two port numbers live in fields here, while the superclass keeps a type string. getType
 * builds that string, and setType parses one back into the fields. setPorts, downNumPorts and
 * setParameter rebuild the string after a change. A-parameters on ports 1 and 2 are stored under
 * the single letters A to D rather than an indexed name.
 */
package com.zenveza.curve.data;

import com.zenveza.function.Function;
import com.zenveza.number.Complex;
import com.zenveza.number.Numeric;

public class XYCurveSparam extends XYCurveComplex
{
    private int z0=50;
    private char parameter;
    private int idPortIn, idPortOut;

    /**
     * Defaults the parameter to 'S', so (name, 2, 1) gives the type "S21".
     */
    public XYCurveSparam(String name, int idPortIn, int idPortOut) {
        this(name, 'S', idPortIn, idPortOut);
    }

    public XYCurveSparam(String name, char parameter, int idPortIn, int idPortOut) {
        // The letter and ports are folded into one type string, e.g. ('Y', 3, 4) gives "Y34", and
        // handed to the String constructor.
        this(name, getType(parameter, idPortIn, idPortOut));
    }

    public XYCurveSparam(String name, String parameter) {
        super(name, parameter);
    }

    public XYCurveSparam(String name, char parameter, int idPortIn, int idPortOut, double[] xAxis) {
        this(name, parameter, idPortIn, idPortOut, xAxis, new Complex(0, 0));
    }

    /**
     * Every x gets the same yValue object, so this builds a flat curve; the overload without a
     * value passes 0+0i.
     */
    public XYCurveSparam(String name, char parameter, int idPortIn, int idPortOut, double[] xAxis, Complex yValue) {
        this(name, parameter, idPortIn, idPortOut);
        for (int i = 0; i<xAxis.length; i++)
            this.addItem(xAxis[i], yValue);

    }

    /**
     * yValue must have at least as many entries as xAxis, or indexing past its end throws.
     */
    public XYCurveSparam(String name, char parameter, int idPortIn, int idPortOut, double[] xAxis, Complex[] yValue) {
        this(name, parameter, idPortIn, idPortOut);
        for (int i = 0; i<xAxis.length; i++)
            this.addItem(xAxis[i], yValue[i]);

    }

    public XYCurveSparam(String name, char parameter, int idPortIn, int idPortOut, double[] xAxis, Function<Complex> f) {
        this(name, parameter, idPortIn, idPortOut);

        // Fewer than two x values are rejected before f is evaluated at all.
        if (xAxis.length<2)
            throw new IllegalArgumentException(this.getClass().getSimpleName()+": number of element must be upper than 2.");
        // An exception from f.eval is printed and ends the loop, so the curve keeps only the
        // points added before the failing x.
        try {
            for (int i = 0; i<xAxis.length; i++) {
                this.addItem(xAxis[i], f.eval(xAxis[i]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ports up to 9 give the compact form, e.g. ('S', 1, 2) gives "S12"; a larger port switches to
     * brackets, e.g. ('S', 12, 1) gives "S[12,1]", so multi-digit numbers stay separable.
     */
    protected static String getType(char parameter, int idPortIn, int idPortOut) {
        if (idPortIn<=9  &&  idPortOut<=9)
            return ""+parameter+""+idPortIn+""+idPortOut;
        else
            return parameter+"["+idPortIn+","+idPortOut+"]";
    }

    public String getType() {
        return getType(parameter, idPortIn, idPortOut);
    }

    /**
     * S12 = S[1, 2]
     */
    public static boolean isAvailableType(String type) {

        // Ports are split at the comma with punctuation stripped, so "S[10,2]" gives "10" and "2".
        // Without a comma, the second and third characters of the stripped string are taken, so
        // "S123" reads ports 1 and 2 and ignores the rest.
        String in, out;
        int id = type.indexOf(",");
        if (id>0) {
            in = type.substring(1, id).replaceAll("\\p{Punct}", "");
            out = type.substring(id).replaceAll("\\p{Punct}", "");
        } else {
            type = type.replaceAll("\\p{Punct}", "");
            if (type.length()>=3) {
                in = ""+type.charAt(1);
                out = ""+type.charAt(2);
            } else {
                in = "";
                out = "";
            }
        }

        // A lone letter A to D in either case is accepted; two characters are rejected, and so are
        // three or more whose ports are not integers.
        if (type.length()==1) {
            switch (type.toLowerCase().charAt(0)) {
                case 'a':
                case 'b':
                case 'c':
                case 'd':
                    return true;
                default:
                    return false;
            }
        } else if (type.length()>=3) {
            try {
                int pIn = Integer.valueOf(in);
                int pOut = Integer.valueOf(out);
            } catch (Exception e) {
                return false;
            }
            return true;

        } else {
            return false;
        }
    }

    /**
     * S12 = S[1, 2]
     */
    public void setType(String type) {
        // Single letters a to d map to A-parameter port pairs: a is (1,1), b is (1,2), c is (2,1),
        // d is (2,2).
        if (type.replaceAll("\\p{Punct}", "").length()==1) {
            switch (type.toLowerCase().charAt(0)) {
                case 'a':
                    this.idPortIn=1;
                    this.idPortOut=1;
                    parameter = 'A';
                    break;
                case 'b':
                    this.idPortIn=1;
                    this.idPortOut=2;
                    parameter = 'A';
                    break;
                case 'c':
                    this.idPortIn=2;
                    this.idPortOut=1;
                    parameter = 'A';
                    break;
                case 'd':
                    this.idPortIn=2;
                    this.idPortOut=2;
                    parameter = 'A';
                    break;
                default:
                    throw new IllegalArgumentException();
            }
        } else if (type.length()>=3) {

            // Uses the same port split as isAvailableType. The letter is the first stripped
            // character upper-cased, so "y[3,4]" sets 'Y', 3 and 4. Any parse failure becomes
            // IllegalArgumentException.
            String in, out;
            int id = type.indexOf(",");
            if (id>0) {
                in = type.substring(1, id).replaceAll("\\p{Punct}", "");
                out = type.substring(id).replaceAll("\\p{Punct}", "");
            } else {
                type = type.replaceAll("\\p{Punct}", "");
                in = ""+type.charAt(1);
                out = ""+type.charAt(2);
            }

            try {
                this.idPortIn = Integer.valueOf(in);
                this.idPortOut = Integer.valueOf(out);
                this.parameter = type.replaceAll("\\p{Punct}", "").toUpperCase().charAt(0);
            } catch (Exception e) {
                throw new IllegalArgumentException();
            }
        } else
            throw new IllegalArgumentException();

        // The superclass type is rebuilt from the parsed fields: "A12" becomes "B", while other
        // parameters go through getType, so "s[10,2]" becomes "S[10,2]".
        if (parameter=='A') {
            if (idPortIn==1 && idPortOut==1)
                super.setType("A");
            else if (idPortIn==1 && idPortOut==2)
                super.setType("B");
            else if (idPortIn==2 && idPortOut==1)
                super.setType("C");
            else if (idPortIn==2 && idPortOut==2)
                super.setType("D");
        } else
            super.setType(getType(parameter, idPortIn, idPortOut));
    }

    public void setPorts(int idPortIn, int idPortOut) {
        this.idPortIn = idPortIn;
        this.idPortOut = idPortOut;
        // Keeps the superclass type in step with the new ports, using the current parameter
        // letter.
        super.setType(getType(parameter, idPortIn, idPortOut));
    }

    public void downNumPorts(int delta) {
        // Shifts both ports by the same amount, e.g. ports 3 and 4 with delta 2 become 1 and 2,
        // giving "S12" for an S curve.
        setPorts(idPortIn-delta, idPortOut-delta);
    }

    public boolean isParameters(char p) {
        // Case-insensitive, unlike isParameter, which compares the exact char.
        return (""+parameter).toLowerCase().contentEquals((""+p).toLowerCase());
    }

    public boolean setParameter(char c) {
        // Only the upper-case letters listed are accepted; any other char returns false and leaves
        // the curve untouched.
        if (c == 'S')
            this.parameter='S';
        else if (c == 'Y')
            this.parameter='Y';
        else if (c == 'Z')
            this.parameter='Z';
        else if (c == 'H')
            this.parameter='H';
        else if (c == 'G')
            this.parameter='G';
        else if (c == 'T')
            this.parameter='T';
        else if (c == 'A')
            this.parameter='A';
        else
            return false;
        // Routing through the parsing setType lets an A-parameter on ports 1 and 2 end up under
        // its single-letter name.
        setType(getType(parameter, idPortIn, idPortOut));
        return true;
    }

    public char getParameter() {
        return parameter;
    }

    public boolean isParameter(char p) {
        if (parameter == p)
            return true;
        return false;
    }

    public int getZ0() {
        return z0;
    }

    public int getIdPortIn() {
        return idPortIn;
    }

    public int getIdPortOut() {
        return idPortOut;
    }

    public void setZ0(int z0) {
        this.z0 = z0;
    }

    public XYCurveSparam getNew(String name) {
        // New curves from here start as S11 with no points.
        return new XYCurveSparam(name, 1, 1); //return type default
    }

    public XYCurveSparam clone() {
        // The ports, parameter and z0 are re-applied to the copy so its fields and type string
        // come from this curve's values. setParameter, run after setPorts, rebuilds the type once
        // more from the letter.
        XYCurveSparam curve = (XYCurveSparam)super.clone();
        curve.setPorts(idPortIn, idPortOut);
        curve.setParameter(parameter);
        curve.setZ0(z0);
        return curve;
    }
}
