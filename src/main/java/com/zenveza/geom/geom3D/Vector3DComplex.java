/*
 * Holds a 3D vector whose three components are Complex objects, built from doubles, Complex
 * values, two points or a polar form. The Complex setters and getters store and return the objects
 * as given, with no copy. The double setters wrap each value in a new Complex.
 */
package com.zenveza.geom.geom3D;

import com.zenveza.number.Complex;

public class Vector3DComplex extends GenericVector3D <Complex, Vector3DComplex>{

    private static final long serialVersionUID = -2824393348466342162L;
    private Complex x,y,z;

    public Vector3DComplex(){
        this(0,0,0);
    }

    public Complex getX() {
        return x;
    }

    public Complex getY() {
        return y;
    }

    public Complex getZ() {
        return z;
    }

    public void setX(Complex x) {
        this.x = x;
    }

    public void setY(Complex y) {
        this.y = y;
    }

    public void setZ(Complex z) {
        this.z = z;
    }

    public void setX(double x) {
        setX(new Complex(x));
    }

    public void setY(double y) {
        setY(new Complex(y));
    }

    public void setZ(double z) {
        setZ(new Complex(z));
    }

    public Vector3DComplex(double x, double y, double z) {
        this(new Complex(x), new Complex(y), new Complex(z));
    }

    public Vector3DComplex(Complex x, Complex y, Complex z) {
        setX(x) ;
        setY(y);
        setZ(z);
    }

    /**
     * point OUT - point IN
     */
    public Vector3DComplex(Point3DComplex in, Point3DComplex out) {
        // Each component is out minus in, computed with Complex.sub.
        this(out.getX().sub(in.getX()),out.getY().sub(in.getY()), out.getZ().sub(in.getZ()));
    }

    public Vector3DComplex(PolarVector3DComplex v) {
        this(v.getX(), v.getY(), v.getZ());
    }

    public Vector3DComplex add(Point3DComplex pt){
        // Builds a new vector from the componentwise Complex sums and leaves this one unchanged.
        return new Vector3DComplex(getX().add(pt.getX()), getY().add(pt.getY()), getZ().add(pt.getZ()));
    }

    public Vector3DComplex prodVector(Vector3DComplex v){
        Vector3DComplex pv = super.prodVector(v);
        return pv;
    }

    public Vector3DComplex clone(){
        // The copy is a new vector, but it holds the same Complex component objects as this one.
        return new Vector3DComplex(getX(), getY(), getZ());
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Vector3DComplex)) return false;
        Vector3DComplex that = (Vector3DComplex) obj;

        // Equality is componentwise through Complex.equals, checked in the order x, y, z, and any
        // mismatch ends the check.
        if (!getX().equals(that.getX())) { return false;}
        if (!getY().equals(that.getY())) { return false;}

        return getZ().equals(that.getZ());
    }

    public static void main(String[] args) {
        Vector3DComplex vect = new Vector3DComplex(0, 1, 0);
        vect.rotateX(0);
        vect.rotateY(0);
        vect.rotateZ(Math.PI/4);
    }

}
