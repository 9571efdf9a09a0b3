/*
 * Views a list of 3D planar EM fields as a tree node whose children are FieldViewEM3DPlanar views.
 * The superclass constructor builds the child views from the list, properties are a
 * FieldPropertiesList bound to this view, and initTree hands each child this view's name as its
 * parent.
 */
package weltaRel.view.dataField;

import com.emc.field.data.planar.FieldEM3DPlanar;
import com.emc.field.data.planar.FieldEM3DPlanarList;
import com.valvaNex.getter.getterUiPanel.ToolConfigPanel;

import weltaRel.properties.fieldProperties.FieldPropertiesList;
import weltaRel.ui.WeltaRel;
import weltaRel.ui.treeView.ViewerTree;

import java.util.Iterator;

/**
 * view of a list of 3D planar EM fields ({@link FieldEM3DPlanarList}).
 */

public class FieldViewEM3DPlanarList
extends FieldViewList<FieldViewEM3DPlanarList,FieldEM3DPlanar,FieldEM3DPlanarList,FieldViewEM3DPlanar>    {
	/*------------------------------------------------------------------------*\
						** Constructors... **
	\*------------------------------------------------------------------------*/

	/**
	 * constructor with simple vector field parameter
	 */
	public FieldViewEM3DPlanarList(WeltaRel viewer, FieldEM3DPlanarList elt)    {
		// The FieldViewList constructor adds one child view for each field in elt.
		super(viewer,elt);
	}

	/*------------------------------------------------------------------------*/
	
	/**
	 * access to properties panel
	 */
	@Override
	public ToolConfigPanel getPropertiesPanel()	{
		// This view has no properties panel, so callers must handle null.
		return(null);
	}

	/**
	 * init. properties
	 */
	@Override
	protected FieldPropertiesList<FieldViewEM3DPlanarList> initProperties()	{
		return(new FieldPropertiesList<FieldViewEM3DPlanarList>(this));
	}
	
	/*------------------------------------------------------------------------*\
					** Tree management methods... **
     \*------------------------------------------------------------------------*/

	/*------------------------------------------------------------------------*/
	/**
	 * compute the tree.
	 */
	@Override
	public void initTree(String parentName, ViewerTree viewerTree)	{
		// An empty list adds nothing, and this view itself is never added here; only its
		// descendants are.
		if (this.getCount()>0) {
			// The given parent name is replaced, so children are filed under this view's own
			// string name.
			parentName = this.toString();
			Iterator<FieldViewEM3DPlanar> it = iterator();
			FieldViewEM3DPlanar elt;
			while(it.hasNext()) {
				elt = it.next();
				// Each child in turn passes its own name down to its planar children.
				elt.initTree(parentName,viewerTree);
			}
		}
	}
		
	
} // end of class FieldViewEM3DPlanarList
