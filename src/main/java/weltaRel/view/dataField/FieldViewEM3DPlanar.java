package weltaRel.view.dataField;

import com.emc.field.data.planar.FieldEM3DPlanar;
import com.emc.field.data.planar.FieldPlanar3D;
import com.valvaNex.getter.getterUiPanel.ToolConfigPanel;

import weltaRel.properties.fieldProperties.FieldPropertiesList;
import weltaRel.ui.WeltaRel;
import weltaRel.ui.treeView.ViewerTree;

import java.util.Iterator;

/**
 * 
 * This class represents a 3D planar ({@link FieldPlanar3D}) elements list view.
 * This data classe must refers to object.
 *

 */

public class FieldViewEM3DPlanar
extends FieldViewList<FieldViewEM3DPlanar,FieldPlanar3D,FieldEM3DPlanar,FieldViewPlanar3D>    {
	/*------------------------------------------------------------------------*\
						** Constructors... **
	\*------------------------------------------------------------------------*/

	/**
	 * constructor with simple vector field parameter
	 */
	public FieldViewEM3DPlanar(WeltaRel viewer, FieldEM3DPlanar elt)    {
		super(viewer,elt);
	}

	/*------------------------------------------------------------------------*/
	
	/**
	 * access to properties panel
	 */
	@Override
	public ToolConfigPanel getPropertiesPanel()	{
		// This view offers no properties panel, so callers get null.
		return(null);
	}

	/**
	 * init. properties
	 */
	@Override
	protected FieldPropertiesList<FieldViewEM3DPlanar> initProperties()	{
		return(new FieldPropertiesList<FieldViewEM3DPlanar>(this));
	}
	
	/*------------------------------------------------------------------------*\
				** Tree management methods... **
	\*------------------------------------------------------------------------*/

	/**
	 * compute the tree.
	 */
	@Override
	public void initTree(String parentName, ViewerTree viewerTree)	{
		// An empty list adds nothing to the tree.
		if (this.getCount()>0) {
			// The given parent name is replaced, so the children are added under this view's own
			// name. This view itself is not added here.
			parentName = this.toString();
			Iterator<FieldViewPlanar3D> it = iterator();
			FieldViewPlanar3D elt;
			while(it.hasNext()) {
				elt = it.next();
				elt.initTree(parentName,viewerTree);
			}
		}
	}
	
} // end of class FieldViewEM3DPlanar
