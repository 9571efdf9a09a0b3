/*
 * A 2D ray from an origin along a direction: getPos(t) returns the origin plus dir scaled by t,
 * and getDistance(t) returns only that scaled offset.
 */
package com.zenveza.geom.shape.shape2D;

import com.zenveza.geom.Ray;
import com.zenveza.geom.geom2D.Point2D;
import com.zenveza.geom.geom2D.Vector2D;

public class Ray2D implements Ray<Double,Point2D,Vector2D> {
    private Point2D origin;
    private Vector2D dir;
    
    public Ray2D(Point2D origin, Point2D ptA) {
        this.origin=origin;
        // The direction runs from origin toward ptA and goes through normalize(); the other
        // constructor keeps dir exactly as given.
        dir=new Vector2D(ptA.X()-origin.X(),ptA.Y()-origin.Y()).normalize();
    }
    
    public Ray2D(Point2D origin, Vector2D dir) {
        this.origin=origin;
        this.dir = dir;
    }

    public Point2D getOrigin() {
        return origin;
    }

    public Vector2D getDirection() {
        return dir;
    }

    public Point2D getPos(double t) {
        return origin.add(dir.mult(t));
    }

    public Vector2D getDistance(double t) {
        return dir.mult(t);
    }
    
    @Override
    public String toString(){
        return "Ray = [o: "+origin+"\t\tdir: "+dir+"]";
    }

}
