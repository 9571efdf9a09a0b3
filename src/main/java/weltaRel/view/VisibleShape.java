package weltaRel.view;

import com.valvaNex.tools.VisibleItem;
import com.zenveza.geom.shape.shape3D.IShape3D;

/**
 * </b> Represent a visible shape 
 */

public interface VisibleShape extends VisibleItem, IShape3D {

}
