package com.zenveza.curve.data.point;

import com.zenveza.number.Numeric;
import com.zenveza.number.ValueReader;

import java.io.Serializable;

/**
 * Seen as a Number, a point is its x value, and ordering uses x only.
 */
public abstract class AbstractXYPoint<M extends AbstractXYPoint<M, T>, T extends Numeric> extends Number implements Cloneable, Comparable<M>, Serializable {

    /** Coordinate x de la courbe. */
    protected double x;

    public double getX() {
        return x;
    }

    public double doubleValue() {
        return getX();
    }

    public float floatValue() {
        return (float) doubleValue();
    }

    /**
     * The cast truncates x toward zero, so 2.9 gives 2 and -2.9 gives -2.
     */
    public int intValue() {
        return (int) doubleValue();
    }

    public long longValue() {
        return (long) doubleValue();
    }

    /**
     * Valeur en ordonnée sous forme numérique.
     * Utiliser getYvalue() pour obtenir la valeur en double.
     * @return
     */
    public abstract T getY();

    /**
     * Valeur en ordonnée.
     * @return
     */
    public double getY(ValueReader reader) {
        return reader.getValue(getY());
    }

    /**
     * Valeur en ordonnée sous forme numérique.
     * @param y Valeur numérique.
     */
    public abstract void setY(T y);

    /**
     * Effectue un test d'égalité.
     * Teste les abscisses et les ordonnées.
     * 
     * @param obj
     * @return
     */
    public boolean equals(Object obj) {
        if (obj == this) return true;

        if (!(obj instanceof AbstractXYPoint)) {
            return false;
        } else {
            AbstractXYPoint that = (AbstractXYPoint) obj;

            // x is compared with !=, so a NaN x never matches another instance, while 0.0 and -0.0
            // do match.
            if (this.getX() != that.getX()) {
                return false;
            }
            return this.getY().equals(that.getY());
        }
    }

    /**
     * Retourne la valeur de hashage de l'objet XYPoint.
     * @return
     */
    public int hashCode() {
        // Truncating x keeps equal points on the same hash, because equal x values truncate the
        // same way. It also makes 1.2 and 1.7 share the x part of the hash.
        int result = (int) x;
        result = 29 * result + (getY() != null ? getY().hashCode() : 0);
        return result;
    }

    /**
     * The string ends with a newline.
     */
    public String toString() {
        return "[" +
                String.valueOf(getX()) +
                ", " +
                getY().toString() +
                "]\n";
    }

    /**
     * Retourne un objet Clone.
     * @return
     */
    public abstract M clone();

    /**
     * Test de supériorité.
     * @param obj
     * @return
     */
    public int compareTo(M obj) {
        // Points with equal x compare as 0 even when their y differs, so this ordering can
        // disagree with equals. A NaN difference also yields 0.
        int result;
        double compare = this.getX() - obj.getX();
        if (compare > 0) {
            result = +1;
        }
        else if (compare < 0) {
            result = -1;
        } else { // compare == 0
            result = 0;
        }
        return result;
    }
}
