/*
 * Fixes the type parameters of the generic file list view so that a list of XML NFS files uses
 * XmlNfsFileDataView as its per-file view; the list itself offers no properties panel.
 */
package weltaRel.format.xmlNfsFile.view;

import com.emc.field.data.planar.FieldPlanar;
import com.valvaNex.getter.getterUiPanel.ToolConfigPanel;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.format.xmlNfsFile.XmlNfsFileDataList;
import weltaRel.format.xmlNfsFile.userData.XmlNfsData;
import weltaRel.ui.WeltaRel;
import weltaRel.view.FieldViewFileDataList;

public class XmlNfsViewFileDataList 
		extends FieldViewFileDataList<XmlNfsViewFileDataList,XmlNfsData,FieldPlanar,XmlNfsFileData, XmlNfsFileDataList,XmlNfsFileDataView>{

	public XmlNfsViewFileDataList(WeltaRel viewer, XmlNfsFileDataList elt) {
		super(viewer, elt);
	}

	@Override
	public ToolConfigPanel getPropertiesPanel() {
		return null;
	}

}
