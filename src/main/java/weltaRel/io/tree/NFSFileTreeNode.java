/*
 * A Swing tree node whose user object is the display name of the given NFS file data.
 */
package weltaRel.io.tree;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;

import javax.swing.tree.DefaultMutableTreeNode;

public class NFSFileTreeNode extends DefaultMutableTreeNode
{
	private static final long serialVersionUID = -5374497110757691136L;

	public NFSFileTreeNode(XmlNfsFileData data)
	{
		super(data.getName());
	}
}
