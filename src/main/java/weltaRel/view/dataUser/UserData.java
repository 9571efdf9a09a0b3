/*
 * Declares an abstract subtype of PrimitiveShape3DItem with no members of its own.
 */
package weltaRel.view.dataUser;

import com.zenveza.geom.shape.shape3D.PrimitiveShape3DItem;

public abstract class UserData extends PrimitiveShape3DItem {}
