/*
 * Adapts the generic formatted-file saver to NFS files. display and the OK check go straight to
 * the shared chooser. Every other method casts the chooser's save-configuration panel to the NFS
 * type to read or set the save format, the data to write and its frequencies.
 */
package weltaRel.io;

import com.file.manager.Filepath;
import com.file.manager.ui.SaverFormatedFile;
import com.zenveza.group.list.order.OrderListFloat;

import weltaRel.format.xmlNfsFile.FieldFileNFS;
import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.format.xmlNfsFile.XmlNfsFormat;

public class SaveNFSFileDialog extends SaverFormatedFile {

  public SaveNFSFileDialog() {
    this(null);
  }

  public SaveNFSFileDialog(Filepath filepath) {
    super(filepath, FieldFileNFS.getInstance());
  }

  @Override
  public void display() {
    chooser.showSaveDialog();
  }

  @Override
  public boolean isClickOnOk() {
    return chooser.isClickOnOk();
  }

  public XmlNfsFormat.SAVEFORMAT getSaveFormat() {
    return ((NFSFileSaveConfigPanel)chooser.getSaveConfigPanel()).getSaveFormat();
  }

  public boolean includeFtInData() {
    return ((NFSFileSaveConfigPanel)chooser.getSaveConfigPanel()).includeFtInData();
  }

  /**
   * Suggests the data's name as the file name and passes the same data to the panel, which also
   * answers getData and getSelectedFrequencies.
   */
  public void initPanel(XmlNfsFileData data) {
    chooser.setSelectedName(data.getName());
    ((NFSFileSaveConfigPanel)chooser.getSaveConfigPanel()).initPanel(data);
  }

  public XmlNfsFileData getData() {
    return ((NFSFileSaveConfigPanel)chooser.getSaveConfigPanel()).getData();
  }

  public OrderListFloat getSelectedFrequencies() {
    return ((NFSFileSaveConfigPanel)chooser.getSaveConfigPanel()).getSelectedFrequencies();
  }
}
