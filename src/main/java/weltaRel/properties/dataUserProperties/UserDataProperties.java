/*
 * Gives user-data shapes the plain per-item drawing properties of PropertiesItem without adding
 * any behaviour.
 */
package weltaRel.properties.dataUserProperties;

import com.zenveza.geom.shape.shape3D.IShape3D;
import com.zenveza.group.ItemGroup;

import weltaRel.properties.PropertiesItem;

public class UserDataProperties<T extends IShape3D & ItemGroup<Long>> extends PropertiesItem<T> {

	public UserDataProperties(T data) {
		super(data);
	}
}
