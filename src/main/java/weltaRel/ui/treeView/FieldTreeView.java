/*
 * Tree that lists one FieldViewVisible for each field element given to init(). init() empties the
 * views group, wraps every element from the iterator, then calls refreshView(). refreshView()
 * clears the tree nodes, adds each view in group order, reloads the model and expands every node.
 */
package weltaRel.ui.treeView;

import com.emc.field.data.virtual.FieldElt;
import com.valvaNex.projectTemplate.tree.MyJTree;
import com.zenveza.group.AbstractGroup;

import weltaRel.view.FieldViewVisible;

import java.util.Iterator;

/**
 * Visible items tree view.
 */
public class FieldTreeView extends MyJTree implements Iterable<FieldViewVisible>{

	private AbstractGroup<Long, FieldViewVisible> views;
		
	public FieldTreeView(){
		super("Field data", new ViewerTreeCellRenderer());
		views = new AbstractGroup<Long, FieldViewVisible>();
	}
	
	public Iterator<FieldViewVisible> iterator(){
		return views.iterator();
	}
	
	public void refreshView(){
		// Clears only the tree nodes; the views group itself is left unchanged.
		removeAll();

		// Field views
		for (Iterator<FieldViewVisible> it = views.iterator(); it.hasNext();) {
			add(it.next());
		}
		reload();
		expandAll(true);
	}
	
	public void init(Iterator<? extends FieldElt<?, ?>> it){
		views.removeAll();
		if(it.hasNext()){
			while(it.hasNext()){
				views.add(new FieldViewVisible(it.next()));
			}
		}
		refreshView();
	}
	
}
