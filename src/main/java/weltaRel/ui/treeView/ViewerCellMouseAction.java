/*
 * Bridges ViewerTree clicks and removals to WeltaRel. An empty selection deselects the main field.
 * A left click on a single field view selects only that view. A right click fills the inherited
 * popup with Properties, field actions and, for the two NFS file view types, Save and Close. The
 * superclass handling always runs afterwards.
 */
package weltaRel.ui.treeView;

import com.eldavel.configPanel.ConfigPanel;
import com.valvaNex.MsgBox;
import com.valvaNex.projectTemplate.tree.MyTreeCellMouseAction;
import com.zenveza.geom.shape.shape3D.PrimitiveShape3DItem;

import weltaRel.format.xmlNfsFile.FieldFileNFS;
import weltaRel.format.xmlNfsFile.view.XmlNfsFileDataView;
import weltaRel.format.xmlNfsFile.view.XmlNfsViewFileDataList;
import weltaRel.tool.FieldActions;
import weltaRel.ui.WeltaRel;
import weltaRel.view.ViewItem;
import weltaRel.view.dataField.FieldViewItem;
import weltaRel.view.dataField.FieldViewList;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.tree.DefaultMutableTreeNode;

public class ViewerCellMouseAction extends MyTreeCellMouseAction {
	private WeltaRel weltaRel;
	
	public ViewerCellMouseAction(ViewerTree tree, WeltaRel weltaRel){
		super(tree);
		this.weltaRel = weltaRel;
	}
	
	@Override
	protected boolean removeElt(Object data) {
		// Only ViewItem data can be removed, and only after the user confirms; a cancel or any
		// other data returns false. The cast assumes the item's data is a PrimitiveShape3DItem.
		if(data instanceof ViewItem<?, ?>){
			MsgBox box = new MsgBox("Information", "Would you like realy close this file?");
			if(box.click_Ok()){
				weltaRel.remove((PrimitiveShape3DItem) ((ViewItem<?, ?>)data).getData());
			}else{
				return false;
			}
		}else{
			return false;
		}
		return true;
	}

	@Override
	protected boolean removeAllElt() {
		// Removes every file with no confirmation and always reports success.
		weltaRel.removeAllFiles();
		return true;
	}

	@Override
	public void mouseAction(MouseEvent e, final DefaultMutableTreeNode[] selectedNodes) {
		if (selectedNodes == null || selectedNodes.length < 1) {
			weltaRel.getMainFieldProperties().setSelected(false);
		} else {
			// A left click acts only when exactly one node is selected and it holds a
			// FieldViewItem.
			if(e.getButton() == MouseEvent.BUTTON1){
				if (selectedNodes.length == 1 && selectedNodes[0].getUserObject() instanceof FieldViewItem<?,?>) {
					FieldViewItem<?,?> fieldData = (FieldViewItem<?,?>) selectedNodes[0].getUserObject();
					weltaRel.getMainFieldProperties().selectOnly(fieldData);
				}
			}else if(e.getButton() == MouseEvent.BUTTON3){
				// A right click looks only at the first selected node.
				if(selectedNodes[0].getUserObject() instanceof ViewItem<?,?>){
					final ViewItem<?,?> fieldData = (ViewItem<?, ?>) selectedNodes[0].getUserObject();
					final ConfigPanel propertiesPanel = fieldData.getPropertiesPanel();
					// The Properties item is added only when the item provides a panel.
					if(propertiesPanel != null){
						JMenuItem mi = new JMenuItem("Properties");
						mi.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent arg0) {
								propertiesPanel.open(false);
							}
						});
						popup.add(mi);
					}
				}
				// A plane is a field view too, so it gets the field actions (its FieldPlanar branch).
				if(selectedNodes[0].getUserObject() instanceof FieldViewItem)
					FieldActions.action(weltaRel, popup, (FieldViewItem)selectedNodes[0].getUserObject());
				// Every FieldViewList gets the field actions, but Save and Close are offered only
				// for the two NFS file view types.
				if(selectedNodes[0].getUserObject() instanceof FieldViewList){
					final FieldViewList fieldData = (FieldViewList) selectedNodes[0].getUserObject();
					FieldActions.action(weltaRel, popup, fieldData);
					
					if(fieldData instanceof XmlNfsFileDataView || fieldData instanceof XmlNfsViewFileDataList){
						JMenuItem mi = new JMenuItem("Save");
						mi.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent arg0) {
								// Saving runs on a new thread so the Swing event thread is not
								// blocked, wrapped in runWithFts from the main field properties.
								Thread t = new Thread() {
									public void run() {
										weltaRel.getMainFieldProperties().runWithFts(new Runnable() {
											public void run() {
												if(fieldData instanceof XmlNfsFileDataView){
													FieldFileNFS.getInstance().save(((XmlNfsFileDataView)fieldData).getData());
												}else{
													FieldFileNFS.getInstance().save(((XmlNfsViewFileDataList)fieldData).getData());
												}
											}
										});
									}
								};
								t.start();
							}
						});
						popupAddItem(mi);
						
						mi = new JMenuItem("Close");
						mi.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent arg0) {
								// Close goes through the inherited removal path on the first
								// selected node.
								removeAction(selectedNodes[0]);
							}
						});
						popupAddItem(mi);
					}
				}
			}
		}
		// Runs for every button and selection state, after any popup items have been added.
		super.mouseAction(e, selectedNodes);
	}

}
