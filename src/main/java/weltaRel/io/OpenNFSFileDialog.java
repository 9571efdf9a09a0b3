/*
 * Wraps a formatted-file open chooser for NFS files, adding display methods and access to the
 * parsed data lists held by its open-configuration panel. It also registers itself as the file
 * list's mouse listener. Each click is first passed to the listener that was there before. A
 * background thread then collects the current selection and hands it to the configuration panel,
 * which supplies what getNFSFiles returns.
 */
package weltaRel.io;

import com.file.manager.Filepath;
import com.file.manager.ui.ChooserFormatedFile;

import weltaRel.format.xmlNfsFile.FieldFileNFS;
import weltaRel.format.xmlNfsFile.XmlNfsFileDataList;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.UIManager;

public class OpenNFSFileDialog extends ChooserFormatedFile implements MouseListener {

  /**
   * Assigned after the superclass constructor returns but before the constructor body registers
   * this object, so it holds the file list's previous listener; every mouse event below is
   * forwarded to it to keep the chooser's own behaviour.
   */
  private MouseListener mlistener = getFileListMouseListener();

  public OpenNFSFileDialog() {
    this(null);
  }

  public OpenNFSFileDialog(Filepath filepath) {
    this(filepath, FieldFileNFS.getInstance());
  }

  public OpenNFSFileDialog(Filepath filepath, FieldFileNFS fieldfile) {
    super(filepath, fieldfile);
    addFileListMouseListener(this);
  }

  public void display() {
    display(null);
  }

  public void display(Frame frame) {
    showOpenDialog(frame);
  }

  public XmlNfsFileDataList[] getNFSFiles() {
    return ((NFSFileOpenConfigPanel)getOpenConfigPanel()).getFiles();
  }

  public XmlNfsFileDataList getNFSFile() {
    XmlNfsFileDataList[] files = getNFSFiles();
    // Null when the panel reports no lists or an empty array.
    if(files!=null && files.length>0) return files[0];
    return null;
  }

  @Override
  public void mouseClicked(MouseEvent e) {
    mlistener.mouseClicked (e);
    Thread t = new Thread() {
      @Override
      public void run() {
        File[] files = OpenNFSFileDialog.this.getSelectedFiles();
        ArrayList<Filepath> list = null;
        // A lone selected directory leaves list null, so the panel is given null; any other
        // selection, such as one file plus one folder, keeps only regular files with an accepted
        // extension.
        if(files.length != 1 || files[0].isDirectory()==false) {
          list = new ArrayList<Filepath>();
          for(File f: files) {
            if(f.isFile() && OpenNFSFileDialog.this.isAvailableFileExtension(f.getName()))
              list.add(new Filepath(f.getAbsolutePath()));
          }
        }
        ((NFSFileOpenConfigPanel)OpenNFSFileDialog.this.getOpenConfigPanel()).setFile(list);
      }
    };
    t.start();
  }

  @Override
  public void mouseEntered (MouseEvent e) { mlistener.mouseEntered (e); }
  @Override
  public void mouseExited  (MouseEvent e) { mlistener.mouseExited  (e); }
  @Override
  public void mousePressed (MouseEvent e) { mlistener.mousePressed (e); }
  @Override
  public void mouseReleased(MouseEvent e) { mlistener.mouseReleased(e);}

  public static void main(String[] args) {
    try {
      // Any failure to set this look and feel is ignored, and the default stays.
      UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
    } catch (Exception ex) {}
    OpenNFSFileDialog p = new OpenNFSFileDialog(null, FieldFileNFS.getInstance());
    p.display();
    for(File f : p.getSelectedFiles()) System.out.println(f);
    for(XmlNfsFileDataList data : p.getNFSFiles()) System.out.println(data.toString());
  }
}
