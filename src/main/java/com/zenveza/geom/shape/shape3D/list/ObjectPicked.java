/*
 * Records the result of a ray pick: the hit distance, the object hit and the container it came
 * from. The no-argument form means that nothing was hit.
 */
package com.zenveza.geom.shape.shape3D.list;

public class ObjectPicked {

    public final double distance;

    public final Object objectPicked;

    public Object parent;

    public ObjectPicked(double distance, Object objectPicked, Object parent) {
        super();
        this.distance = distance;
        this.objectPicked = objectPicked;
        this.parent = parent;
    }

    /**
     * Negative infinity with a null object is the "no hit" value, so isPicked returns false for
     * it.
     */
    public ObjectPicked() {
        this(Double.NEGATIVE_INFINITY, null, null);
    }

    public boolean isPicked() {
        if (objectPicked != null)
            return true;
        return false;
    }

}
