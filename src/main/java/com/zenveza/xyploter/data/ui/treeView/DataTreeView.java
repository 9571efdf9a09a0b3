/*
 * Shows the plot's curve renderers as a single-selection tree with three levels: a group node, a
 * name node, and one leaf per renderer. refresh clears the tree and rebuilds it from the plot's
 * renderers through addCurve. addCurve finds or creates the group and name nodes by label, and
 * renames a curve whose label is already taken under its name node. saveElt asks for a file and
 * writes all the plot's curves to it.
 */
package com.zenveza.xyploter.data.ui.treeView;

import com.file.format.curvesFile.CurvesFile;
import com.file.format.curvesFile.ui.SaveCurveFileDialog;
import com.file.manager.Filepath;
import com.valvaNex.projectTemplate.tree.MyJTree;
import com.zenveza.curve.data.Curve;
import com.zenveza.curve.data.XYCurveSparam;
import com.zenveza.number.tools.ComplexFormat;
import com.zenveza.xyploter.data.XYPlot;
import com.zenveza.xyploter.data.renderer.CurveRenderer;
import com.zenveza.xyploter.data.renderer.CurvesRenderer;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

public class DataTreeView extends MyJTree{
	private XYPlot plot;

	public DataTreeView(XYPlot plot) {
		super("Data Tree view");
		this.plot = plot;
		this.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		setCellRenderer(new CurveTreeCellRenderer());
		setCellMouseAction(new CurveCellMouseAction(this, plot));
	}

	public void refresh() {
		removeAll();
		CurvesRenderer<?> container = plot.getCurvesRenderer();
		for(CurveRenderer curve : container)
			addCurve(curve);
		reload();
		expandAll(true);
	}
	/**
	 * Add one curve
	 * 
	 * @param curveRenderer
	 */
	private void addCurve(CurveRenderer<?> curveRenderer) {
		Curve<?,?> curve = curveRenderer.getCurve();
		
		DefaultMutableTreeNode newChildren, child, parent, children;
		newChildren = new DefaultMutableTreeNode(curveRenderer);
		String rootName, childName, parentName;
		// For XYCurveSparam, the group label is the parameter followed by "-Parameters" and the
		// name node is the curve's name. Other curves look up a group with a null label and share
		// a name node labelled "Curve".
		if (curve instanceof XYCurveSparam){
			rootName = ((XYCurveSparam)curve).getParameter()+"-Parameters";
			parentName = curve.getName();
		} else {
			rootName = null;
			parentName = "Curve";
		}
		childName = curve.toString();
		parent = getNode(rootName);
		// When no group is found, the group, its name node and the leaf are all created here.
		if(parent == null){// Create parent and child
			parent = new DefaultMutableTreeNode(rootName);
			child = new DefaultMutableTreeNode(parentName);
			treeModel.insertNodeInto(parent, root, root.getChildCount());
			treeModel.insertNodeInto(child, parent, 0);
			// add the new child
			treeModel.insertNodeInto(newChildren, child, 0);
		} else {// Child exist
			child = getNode(parent, parentName);
			if(child == null){// Create the child
				child = new DefaultMutableTreeNode(parentName);
				treeModel.insertNodeInto(child, parent, parent.getChildCount());
				
				//add the new child
				treeModel.insertNodeInto(newChildren, child, 0);
			} else {// Child exist : add the new children
				children = getNode(child, childName);
				// The leaf label is already used under this name node, so the curve is renamed
				// with a free bracketed index before it is inserted.
				if(children != null){// name already used : give the curve a free indexed name
					if (curve instanceof XYCurveSparam){
						childName = curve.getName();
						int indNum = 0;
						// A trailing bracketed index is split off and used as the starting number;
						// for example, "gain[2]" gives base "gain" and index 2, and "gain[2.7]"
						// also gives 2. A non-numeric index leaves the full name and starts at 0.
						if(childName.contains("[") && childName.endsWith("]")){
							int id = childName.lastIndexOf("[");
							try{
								indNum = Double.valueOf(childName.substring(id+1, childName.length()-1)).intValue();
								childName = childName.substring(0, id);
							} catch(Exception e) {
								indNum = 0;
							}
						}
						// Indices are tried upward until no node under the name node has the label
						// base[index], a space, then the curve's type; only base[index] is stored
						// as the new name.
						while(getNode(child, childName+"["+ indNum +"] "+((XYCurveSparam)curve).getType()) != null)
							indNum++;
						childName = childName+"["+ indNum +"]";
						curve.setName(childName);
						treeModel.insertNodeInto(newChildren, child, child.getChildCount());
					} else {
						int indNum = 0;
						if(childName.contains("[") && childName.endsWith("]")){
							int id = childName.lastIndexOf("[");
							try{
								indNum = Double.valueOf(childName.substring(id+1, childName.length()-1)).intValue();
								childName = childName.substring(0, id);
							} catch(Exception e) {
								indNum = 0;
							}
						}
						// The same search without the type suffix; for example, if both "c" and
						// "c[0]" are taken, the curve is renamed "c[1]".
						while(getNode(child, childName+"["+ indNum +"]") != null)
							indNum++;
						childName = childName+"["+ indNum +"]";
						curve.setName(childName);
						treeModel.insertNodeInto(newChildren, child, child.getChildCount());
					}
				} else {
					treeModel.insertNodeInto(newChildren, child, child.getChildCount());
				}
			}
		}
		// Reloading and expanding after each insertion keeps the view in step; refresh repeats
		// both once all curves are added.
		treeModel.reload();
		expandAll(true);
	}
	
	protected void saveElt(DefaultMutableTreeNode[] selectedObjects) {
		// A non-empty selection opens the dialog, and the save then writes every curve of the
		// plot, tab-separated, using ComplexFormat.RI.
		if(selectedObjects.length>0){
			SaveCurveFileDialog saver = new SaveCurveFileDialog(null);
			saver.display();
			Filepath filepath = saver.getSelectedFilepath();
			CurvesFile.getInstance().save(filepath, "\t", plot.getCurves(), new ComplexFormat.RI());
		}
	}
}
