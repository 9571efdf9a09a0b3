/*
 * Panel with a scrollable ViewerTree in the center and a DisplayPropertiesPanel at the south,
 * shown only while data is loaded. Any action event from the tree triggers weltaRel.refresh().
 * refresh() rebuilds the tree, takes the properties panel out, refreshes it and adds it back if
 * there is data, then packs the parent frame to fit. The remaining methods forward to the
 * properties panel or set the tree selection.
 */
package weltaRel.ui.treeView;

import weltaRel.ui.WeltaRel;
import weltaRel.ui.panel.DisplayPropertiesPanel;
import weltaRel.view.dataField.FieldViewItem;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Tree view for trees list.
 */
public class ViewerTreeView extends JPanel {
	private JFrame parent;
	private DisplayPropertiesPanel panelProperties;
	private ViewerTree fileTree;
	private WeltaRel weltaRel;
    
    public ViewerTreeView(JFrame parent, final WeltaRel weltaRel){
    	super( new BorderLayout());
    	this.parent = parent;
    	this.weltaRel = weltaRel;
    	panelProperties = new DisplayPropertiesPanel(weltaRel);
    	
	    // JTree
	    fileTree = new ViewerTree("Field File", weltaRel);

	    JScrollPane scrolljtree=new JScrollPane();
	    scrolljtree.getViewport().add(fileTree);
	    add(scrolljtree,BorderLayout.CENTER);
	    setPreferredSize(new Dimension(200,300));
	    
	    fileTree.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				weltaRel.refresh();
			}
		});
    }
    
    public void refresh(){
    	fileTree.refresh();
    	// Removing first keeps the panel from being added twice; Container.remove ignores a
    	// component that is not a child.
    	remove(panelProperties);
    	if(weltaRel.getCountData() > 0){
    		panelProperties.refresh();
    		add(panelProperties, BorderLayout.SOUTH);
    	}
    	// Packing resizes the frame to the layout, which changes when the south panel is added or
    	// removed.
    	parent.pack();
    }
    
    public void redraw(){
    	super.repaint();
    }
    
    public void updateFrequencySelection(){
    	panelProperties.updateFrequencySelection();
    }
    
    public void updateMinMaxLevel(){
    	panelProperties.setMinMaxAuto();
    }
    
    /**
     * Builds the root-to-node path for the view's tree node and selects it.
     */
    public void setSelected(FieldViewItem<?, ?> view){
    	// Refresh of selection
    	DefaultMutableTreeNode node = fileTree.getNode(view);    	
        TreePath path = new TreePath(node.getPath());
        fileTree.setSelectionPath(path);
    }
}
