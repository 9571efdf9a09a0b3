/*
 * Binds a loaded XML NFS file to the generic field file view, giving it an NfsUserDataView over
 * the file's user data so that this data is drawn along with the file.
 */
package weltaRel.format.xmlNfsFile.view;

import com.emc.field.data.FieldPoint;
import com.emc.field.data.planar.FieldPlanar;
import com.valvaNex.getter.getterUiPanel.ToolConfigPanel;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.format.xmlNfsFile.ui.XmlFilePropertiesPanel;
import weltaRel.format.xmlNfsFile.userData.XmlNfsData;
import weltaRel.ui.WeltaRel;
import weltaRel.view.FieldViewFileData;

public class XmlNfsFileDataView extends FieldViewFileData<XmlNfsData, XmlNfsFileData,FieldPlanar,FieldPoint>{
	
	public XmlNfsFileDataView(WeltaRel viewer,XmlNfsFileData elt){
		super(viewer,elt,new NfsUserDataView(viewer,elt.getUserData()));
	}

	@Override
	public ToolConfigPanel getPropertiesPanel() {
		// A new panel is built on each call from the current file data.
		return new XmlFilePropertiesPanel(getData());
	}

}
