/*
 * Provides an abstract view item over UserData that adds itself under a named parent in a
 * ViewerTree. It carries an askFieldUpdate flag, which starts false and is only read and written
 * through its accessors here. Subclasses supply initFields, which returns the field elements of
 * type E.
 */
package weltaRel.view.dataUser;

import com.emc.field.data.virtual.FieldElt;

import weltaRel.properties.PropertiesData;
import weltaRel.ui.WeltaRel;
import weltaRel.ui.treeView.ViewerTree;
import weltaRel.view.ViewItem;

public abstract class UserViewItem<T extends UserData, E extends FieldElt<E,?>,P extends PropertiesData<T>> extends ViewItem<T, P> {
	
	private boolean askFieldUpdate = false;
	
	public UserViewItem(WeltaRel viewer, T data) {
		super(viewer, data);
	}
	
	@Override
	public void initTree(String parentName, ViewerTree viewerTree) {
		viewerTree.add(parentName, this);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public T getData() {
		return super.getData();
	}
	
	public boolean isAskFieldUpdate() {
		return askFieldUpdate;
	}
	public void setAskFieldUpdate(boolean state) {
		this.askFieldUpdate = state;
	}
	
	public abstract E[] initFields();
}
