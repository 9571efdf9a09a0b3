/*
 * Specializes the generic edge to Double, Point2D and Vector2D; both endpoints pass unchanged to
 * the parent constructor.
 */
package com.zenveza.geom.shape.shape2D;

import com.zenveza.geom.geom2D.Point2D;
import com.zenveza.geom.geom2D.Vector2D;
import com.zenveza.geom.shape.Edge;

public class Edge2D extends Edge<Double,Point2D,Vector2D>{

    public Edge2D(Point2D p0, Point2D p1) {
        super(p0, p1);
    }
    
}
