/*
 * Holds a name and five numeric quantities that stay at zero unless the six-argument constructor
 * or a setter changes them. add merges another instance into this one in place: the receiver
 * changes and the argument is only read.
 */
package spice.value;

import com.zenveza.number.Complex;

/**
 * Named set of electrical quantities: resistance, inductance, capacitance,
 * voltage and current.
 */
public class DataValues implements FreqImpedance{

    private String Name = "";
    private double R = 0;
    private double L = 0;
    private double C = 0;
    private double U = 0;
    private double I = 0;

    /**
     * Leaves all five quantities at zero, so calling add on such an instance takes on the other's
     * values exactly.
     */
    public DataValues(String name) {
        Name = name;
    }

    public DataValues(String name,double R,double L,double C,double U,double I){
        Name = name;
        this.R=R;
        this.L=L;
        this.C=C;
        this.U = U;
        this.I = I;
    }
    // Joins the names with "//" and sums every quantity.
    public void add(DataValues values){
        // Receiver "b" merged with "a" becomes "b//a"; repeated merges keep appending, so the name
        // lists each part in merge order.
        Name = Name+"//"+values.Name;
        R+=values.R;
        L+=values.L;
        C+=values.C;
        U+=values.U;
        I+=values.I;
    }

    public void setU(double u) {
        U = u;
    }

    public double getU() {
        return U;
    }

    public void setI(double i) {
        I = i;
    }

    public double getI() {
        return I;
    }

    public void setR(double r) {
        R = r;
    }

    public double getR() {
        return R;
    }

    public void setL(double l) {
        L = l;
    }

    public double getL() {
        return L;
    }

    public void setC(double c) {
        C = c;
    }

    public double getC() {
        return C;
    }

    @Override
    public String toString() {
        // Returns only the name, so printed output shows none of the quantities.
        return Name;
    }

    @Override
    public Complex getImpedance(int freq) {
        return null;
    }
}
