/*
 * Chooses and constructs the view wrapper for a field data object from its runtime type. The first
 * getView accepts any PrimitiveShape3DItem and forwards FieldItem instances to the second
 * overload; anything else throws IllegalArgumentException. The second overload first branches on
 * FieldFile, FieldEltItem or FieldShapeList, then on concrete subtypes, and builds a new view from
 * the viewer and the cast element. The first matching outer branch decides even if a later one
 * would also match, and an item that matches no inner subtype falls through to the same exception.
 */
package weltaRel.view.factory;

import com.emc.field.data.FieldItem;
import com.emc.field.data.FieldShapeList;
import com.emc.field.data.planar.FieldEM3DPlanar;
import com.emc.field.data.planar.FieldEM3DPlanarList;
import com.emc.field.data.planar.FieldPlanar;
import com.emc.field.data.planar.FieldPlanar3D;
import com.emc.field.data.planar.FieldPlanarList;
import com.emc.field.data.planar.FieldPlanarList3D;
import com.emc.field.data.virtual.FieldEltItem;
import com.zenveza.geom.shape.shape3D.PrimitiveShape3DItem;

import weltaRel.format.FieldFile;
import weltaRel.format.icem.IcemFileData;
import weltaRel.format.icem.view.IcemViewFileData;
import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.format.xmlNfsFile.XmlNfsFileDataList;
import weltaRel.format.xmlNfsFile.view.XmlNfsFileDataView;
import weltaRel.format.xmlNfsFile.view.XmlNfsViewFileDataList;
import weltaRel.ui.WeltaRel;
import weltaRel.view.ViewItem;
import weltaRel.view.dataField.FieldViewData;
import weltaRel.view.dataField.FieldViewEM3DPlanar;
import weltaRel.view.dataField.FieldViewEM3DPlanarList;
import weltaRel.view.dataField.FieldViewPlanar;
import weltaRel.view.dataField.FieldViewPlanar3D;
import weltaRel.view.dataField.FieldViewPlanar3DList;
import weltaRel.view.dataField.FieldViewPlanarList;

public class FactoryView {

	public static ViewItem<?,?> getView(WeltaRel viewer, PrimitiveShape3DItem elt) {
		if(elt instanceof FieldItem) {
			// The cast to FieldItem selects the more specific overload; without it the call would
			// resolve to this method and recurse.
			return (ViewItem<?,?>) getView(viewer, (FieldItem)elt);
		}
		throw new IllegalArgumentException("ViewFactory.getview: Unknow FieldItem type");
	}

	public static FieldViewData<?> getView(WeltaRel viewer, FieldItem elt) {
		
		if(elt instanceof FieldFile) {
			if(elt instanceof XmlNfsFileData) {
				return new XmlNfsFileDataView(viewer, (XmlNfsFileData) elt);
				
			} else if(elt instanceof XmlNfsFileDataList) {
				return new XmlNfsViewFileDataList(viewer, (XmlNfsFileDataList) elt);
				
			} else if(elt instanceof IcemFileData) {
				return new IcemViewFileData(viewer, (IcemFileData) elt);
			}
			
		} else if(elt instanceof FieldEltItem) {
			// FieldPlanarList is tested before FieldPlanar, so an object of both types gets the
			// list view.
			if(elt instanceof FieldPlanarList) {
				return new FieldViewPlanarList(viewer, (FieldPlanarList)elt);
			} else if(elt instanceof FieldPlanar) {
				return new FieldViewPlanar(viewer, (FieldPlanar) elt);
				
			} 
		} else if(elt instanceof FieldShapeList) {
			// Within shape lists, the first matching subtype in this order decides which view is
			// built.
			if(elt instanceof FieldEM3DPlanar) {
				return new FieldViewEM3DPlanar(viewer, (FieldEM3DPlanar) elt);
				
			} else if(elt instanceof FieldPlanar3D) {
				return new FieldViewPlanar3D(viewer, (FieldPlanar3D) elt);
				
			} else if(elt instanceof FieldPlanarList3D) {
				return new FieldViewPlanar3DList(viewer, (FieldPlanarList3D) elt);
				
			} else if(elt instanceof FieldEM3DPlanarList) {
				return new FieldViewEM3DPlanarList(viewer, (FieldEM3DPlanarList) elt);
			}
		} 
		
		// Reached by any element that no branch turned into a view, including one whose outer type
		// matched but whose subtype is not listed.
		throw new IllegalArgumentException("ViewFactory.getview: Unknow FieldItem type");
	}
}
