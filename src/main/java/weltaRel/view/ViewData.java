package weltaRel.view;

import com.zenveza.geom.shape.shape3D.Ray3D;
import com.zenveza.geom.shape.shape3D.list.ObjectPicked;

/**   
 * Represent an object for drawing contents of a scene.
 * This interface allows to retrieve the object which is encapsulated
 * in this interface.
 */

public interface ViewData extends ViewDrawable {

  /**
   * @return null or the object with various kind of class type. 
   */
  public Object getData();
  
  /** 
   * Find intersection between the surface of object and a ray.
   * 
   * @param  dist is the distance from ray source to the first intersection point 
   *              with the bounding box of object
   * @param  ray  is the ray starting at ray source and with direction 
   * @return the intersection. 
   */
  public ObjectPicked intersectSpecificObj(double dist, Ray3D ray);
  
}
