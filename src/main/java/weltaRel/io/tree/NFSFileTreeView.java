/*
 * A single-selection tree view of NFS file data, built on MyJTree. Items are added one at a time
 * and the view reloads after each one. getDatas reads back the children returned by
 * getChildren(null) and keeps only those holding an XmlNfsFileDataList.
 */
package weltaRel.io.tree;

import com.valvaNex.projectTemplate.tree.MyJTree;

import weltaRel.format.FieldFile;
import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.format.xmlNfsFile.XmlNfsFileDataList;

import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

public class NFSFileTreeView extends MyJTree
{
	public NFSFileTreeView()
	{
		super("NFS File view");
		
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
	}

	@SuppressWarnings("unused")
	protected void mouseAction(MouseEvent e, FieldFile<?, ?, ?> selectedFile){}
	
	public int getNbFile()
	{
		return getChildren(null).length;
	}
	
	private void addFile(XmlNfsFileData data)
	{
		add(data, (Object) null);
	}
	
	public void add(XmlNfsFileData data)
	{
		addFile(data);
		// Reloading after each addition makes the displayed tree show the new item.
		reload();
	}
	
	public XmlNfsFileDataList[] getDatas()
	{
		DefaultMutableTreeNode[] children = getChildren(null);
		ArrayList<XmlNfsFileDataList> list = new ArrayList<XmlNfsFileDataList>();
		for(int i=0; i<children.length; i++)
		{
			// Children holding any other user object are logged to standard output and left out,
			// so the returned array can be shorter than getNbFile().
			if(children[i].getUserObject() instanceof XmlNfsFileDataList)
				list.add((XmlNfsFileDataList)children[i].getUserObject());
			else
				System.out.println("NFSFileTreeView.getDatas() : error\n"+children[i].getUserObject());
		}
		
		int i=0;
		XmlNfsFileDataList[] datas = new XmlNfsFileDataList[list.size()];
		for(XmlNfsFileDataList d : list)
			datas[i++] = d;
		
		return datas;
	}
}
