/*
 * Tree of loaded field files whose nodes are rebuilt from WeltaRel's data view on refresh();
 * clicks and removals go to a ViewerCellMouseAction bound to the same WeltaRel.
 */
package weltaRel.ui.treeView;

import com.valvaNex.projectTemplate.tree.MyJTree;

import weltaRel.ui.WeltaRel;

public class ViewerTree extends MyJTree {
	private WeltaRel weltaRel;
	public ViewerTree(String rootName, WeltaRel weltaRel){
		super(rootName, new ViewerTreeCellRenderer());
		this.weltaRel = weltaRel;
		setCellMouseAction(new ViewerCellMouseAction(this, weltaRel));
	}

	public void refresh(){
		removeAll();
	    // File list
		weltaRel.getDataView().initTree(null, this);
	    reload();
	    expandAll(true);
	}
}
