package com.zenveza.curve.data.point;

import com.zenveza.number.MyInteger;
import com.zenveza.number.ValueReader;

public class XYPointInteger extends AbstractXYPoint<XYPointInteger, MyInteger> {
	private static final long serialVersionUID = -8800002860797212898L;

    /**
	 * Coordonnée nouméraire y sous forme d'entier.
	 */
	private int y;
	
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
	public XYPointInteger(double x,MyInteger y) {
		// y is unboxed through intValue, so a null MyInteger throws NullPointerException.
		this(x,y.intValue());
	}
	
	public XYPointInteger(double x,int y) {
		this.x = x;
		this.y = y;
	}
	
	/**
	 * Returns a double, the value on y coordinate.
	 * 
	 * @return double : value on y coordinate.
	 */
	public MyInteger getY() {
		// A new MyInteger is built on each call from the primitive field, so changing it never
		// alters this point.
		return new MyInteger(y);
	}

    /**
     * The int y is widened to a double with no loss.
     */
    public double getYvalue() {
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
	public void setY(MyInteger y) {
		this.y = y.intValue();
	}

    public void setY(int y) {
        this.y = y;
    }
	
	/**
	 * Returns a clone of this XYPoint.
	 * 
	 * @return clone of this XYPoint.
	 */
	public XYPointInteger clone() {
		return new XYPointInteger(x, y);
	}
	
	/**
	 * Checks whether two points are équal. 
	 * 
	 * @param obj object to be tested.
	 * @return boolean
	 */
	public boolean equals(XYPointInteger obj) {
	    if (obj == this) return true;

	    if (!(obj instanceof XYPointInteger)) {
	        return false;
	    } else {
	        return super.equals(obj);
	    }
	}
}
