/*
 * Extends FieldFile with a user-data object and makes access to the elements wait on the config's
 * loaded check. When the config reports the data as not loaded, getFieldData and iterator return
 * null instead of a collection. getSize adds the user data's size to the shape list's size.
 */
package weltaRel.format;

import com.emc.field.data.FieldData;
import com.emc.field.data.virtual.FieldElt;
import com.zenveza.geom.geom3D.Dimension3D;
import com.zenveza.geom.geom3D.OrthogonalReper;
import com.zenveza.geom.geom3D.Point3D;
import com.zenveza.group.AbstractGroup;
import com.zenveza.group.list.order.OrderListFloat;

import weltaRel.io.config.FieldFileConfig;
import weltaRel.view.dataUser.UserData;

import java.util.Iterator;

public class FieldFileData<F extends FieldFileData<F,U,L,T>,U extends UserData,L extends FieldElt<L,T>,T extends FieldData>  extends FieldFile<F,L,T> {
	protected U userData;
	
	public FieldFileData(	String name,int nbItem, FieldFileConfig<F> fileConfig,U userData,
							String fieldUnity, String fieldComponent, 
							OrderListFloat freqList,
							OrthogonalReper reper, Point3D origin) {
		super(name,nbItem,fileConfig, fieldUnity, fieldComponent, freqList,reper, origin);
		this.userData=userData;
	}
	
	public FieldFileData(FieldFileConfig<F> fileConfig,U userData) {
		// Needs a non-null config with a file path, because the name is taken from its file name.
		this(fileConfig.getFilepath().getFilename(),fileConfig, userData);
	}
	public FieldFileData(String name,FieldFileConfig<F> fileConfig,U userData) {
		super(name,fileConfig);
		this.userData=userData;
	}
	
	public U getUserData() {
		return userData;
	}
	
	//***** fileData functions
	public AbstractGroup<Long, L> getFieldData(){
		// Callers must handle null: it means the config reported the data as not loaded.
		if(checkIfDataLoaded())	return getDataList();
		return null;
	}
	
	//iterate over the data only once they are loaded
	public Iterator<L> iterator() {
		// A for-each over this object throws NullPointerException when the data is not loaded,
		// because iterator then returns null.
		if(checkIfDataLoaded())	return super.iterator();
		return null;
	}
	protected boolean checkIfDataLoaded() {
		// No config is treated as loaded, so the elements are then always reachable.
		if(fileConfig==null) return true; //do nothing minor error
		// The unchecked cast holds as long as F is this object's own concrete type, which the
		// self-referencing bound expects.
		return fileConfig.checkIfDataLoaded((F)this);
	}
	
	//***** Override FieldShapeList
	public Dimension3D getSize() {
		Dimension3D dim=super.getSize();
		// userData must be non-null here. Its size is added onto the Dimension3D returned by
		// super.getSize.
		dim.add(userData.getSize());
		return dim;
	}
}
