/*
 * Maps a view to an icon by testing its runtime type against four groups in order, and loads the
 * matching class-path image through UserActions.openImageIcon on every call. Any other type, or a
 * null view, yields null.
 */
package weltaRel.view.factory;

import com.britera.UserActions;

import weltaRel.format.xmlNfsFile.view.XmlNfsFileDataView;
import weltaRel.format.xmlNfsFile.view.XmlNfsViewFileDataList;
import weltaRel.view.ViewItem;
import weltaRel.view.dataField.FieldViewEM3DPlanarList;
import weltaRel.view.dataField.FieldViewPlanar;
import weltaRel.view.dataField.FieldViewPlanar3DList;
import weltaRel.view.dataField.FieldViewPlanarList;
import weltaRel.view.dataUser.UserViewItem;

import javax.swing.ImageIcon;

public class FactoryIconView {
	
	public static ImageIcon getIconView(ViewItem view) {
		String path = null;
		
		if((view instanceof FieldViewEM3DPlanarList) || 
			(view instanceof FieldViewPlanar3DList) || 
			(view instanceof FieldViewPlanarList) ||
			(view instanceof FieldViewPlanar)) {
			// Class-path paths with '/' separators, as UserActions.openImageIcon receives them.
			path = "weltaRel/ui/img/planar.png";
		}
		else if(view instanceof XmlNfsViewFileDataList) {
			path = "weltaRel/ui/img/nfs.png";
		}
		else if(view instanceof XmlNfsFileDataView) {
			path = "weltaRel/ui/img/xml.png";
		}
		else if(view instanceof UserViewItem) {
			path = "weltaRel/ui/img/dut.png";
		}
		
		if(path != null) {
			return UserActions.openImageIcon(path);
		}
		return null;
	}

}
