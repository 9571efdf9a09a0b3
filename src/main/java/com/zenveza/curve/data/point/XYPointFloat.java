package com.zenveza.curve.data.point;

import com.zenveza.number.MyFloat;
import com.zenveza.number.ValueReader;

public class XYPointFloat extends AbstractXYPoint<XYPointFloat, MyFloat> {
	private static final long serialVersionUID = -8800002860797212898L;

    /**
	 * Coordonnée nouméraire y sous forme de float.
	 */
	private float y;
	
	/* Constructeur. */
	
	/**
	 * Default constructor.
	 * Set x and y values.
	 * No constructor using values of x and y in long,
	 * to distinguish x such as abscisse or ordinate.
	 *  
	 * @param x Abscisse.
	 * @param y Ordonnée.
	 */
	public XYPointFloat(double x,MyFloat y) {
		// y is unboxed through floatValue, so a null MyFloat throws NullPointerException.
		this(x,y.floatValue());
	}
	
	public XYPointFloat(double x,float y) {
		this.x = x;
		this.y = y;
	}

    /**
     * y is narrowed to float, so 0.1 is stored as 0.1f, about 0.100000001.
     */
    public XYPointFloat(double x,double y) {
        this.x = x;
        this.y = (float)y;
    }

	/**
	 * Returns a double, the value on y coordinate.
	 * 
	 * @return double : value on y coordinate.
	 */
	public MyFloat getY() {
		// A new MyFloat is built on each call from the primitive field, so changing it never
		// alters this point.
		return new MyFloat(y);
	}

    /**
     * Returns a float, whereas the other point types return a double here.
     */
    public float getYvalue() {
        return this.y;
    }

    public double getY(ValueReader reader) {
        return reader.getValue(y);
    }
	
	/**
	 * Sets a double, the value on y coordinate.
	 * 
	 * @param y the value on y coordinate.
	 */
	public void setY(MyFloat y) {
		this.y = y.floatValue();
	}

    public void setY(float y) {
        this.y = y;
    }
	
	/**
	 * Returns a clone of this XYPoint.
	 * 
	 * @return clone of this XYPoint.
	 */
	public XYPointFloat clone() {
		return new XYPointFloat(x, y);
	}
	
	/**
	 * Checks whether two points are équal. 
	 * 
	 * @param obj object to be tested.
	 * @return boolean
	 */
	public boolean equals(XYPointFloat obj) {
	    if (obj == this) return true;

	    if (!(obj instanceof XYPointFloat)) {
	        return false;
	    } else {
	        return super.equals(obj);
	    }
	}

}
