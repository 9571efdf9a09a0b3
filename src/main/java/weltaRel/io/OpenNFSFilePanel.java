/*
 * Extends the generic open-file panel for NFS files: it reads every selected path into a flat
 * array of file data, then lets the user narrow a single entry down to one scan and one frequency
 * through two combo boxes, each gated by a select-all checkbox. progressOpenFile fills fieldData
 * and then schedules the combo and checkbox refresh on the Swing event thread. The getters build
 * the filtered result from fieldData and the current control state. With several entries loaded,
 * the narrowing controls are cleared and the loaded data is returned as is.
 */
package weltaRel.io;

import com.emc.field.data.FieldComponent;
import com.emc.field.data.planar.FieldPlanar;
import com.file.manager.Filepath;
import com.file.manager.ui.Chooser;
import com.file.manager.ui.OpenFilePanel;
import com.valvaNex.InfoBox;
import com.valvaNex.ProgressBox;
import com.zenveza.group.AbstractGroup;
import com.zenveza.group.list.order.OrderListFloat;

import weltaRel.format.xmlNfsFile.FieldFileNFS;
import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.format.xmlNfsFile.XmlNfsFileDataList;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class OpenNFSFilePanel extends OpenFilePanel {

  private JComboBox<FieldComponent<?>> selPlan = new JComboBox<FieldComponent<?>>();
  /**
   * Null until a load succeeds; with more than one entry, getSelectedFiles returns it unfiltered.
   */
  private XmlNfsFileData[] fieldData = null;
  private JComboBox<String> frequencyList;
  /**
   * Indexed by the frequency combo's selected index in getSelectedFrequencyList, so its order must
   * match the combo's entries.
   */
  private double[] listFreq;
  private JCheckBox selAllFreq, selAllPlans;

  public OpenNFSFilePanel() {
    this("File", null);
  }

  public OpenNFSFilePanel(String name) {
    this(name, FieldFileNFS.getInstance().getChooser());
  }

  protected OpenNFSFilePanel(String name, Chooser chooser) {
    super(name, chooser);

    selPlan.setEnabled(false);
    frequencyList = new JComboBox<String>();
    frequencyList.setEnabled(false);

    selAllPlans = new JCheckBox("Select all scans");
    selAllPlans.setSelected(true);
    selAllFreq = new JCheckBox("Select all frequencies.");
    selAllFreq.setSelected(true);

    JPanel l2 = new JPanel(new FlowLayout(5));
    l2.add(selAllPlans);
    l2.add(selPlan);

    JPanel l3 = new JPanel(new FlowLayout(5));
    l3.add(selAllFreq);
    l3.add(frequencyList);

    // Both combos are still empty here, so these calls leave every checkbox and combo disabled
    // until a file is loaded.
    btSelAllScans();
    btSelAllFreq();

    add(l2);
    add(l3);

    selAllPlans.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if(selAllPlans.isEnabled()) {
          // With more than one entry loaded and the all-frequencies box cleared, only an info box
          // is shown and the selection is not refreshed.
          if(fieldData.length>1 && selAllFreq.isSelected()==false) new InfoBox("Info", "This option is not available in multi-file selection mode.");
          else {
            OpenNFSFilePanel.this.btSelAllScans();
            OpenNFSFilePanel.this.selectedFileActionEvent();
          }
        }
      }
    });
    selAllFreq.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if(selAllFreq.isEnabled()) {
          if(fieldData.length>1 && selAllFreq.isSelected()==false) new InfoBox("Info", "This option is not available in multi-file selection mode.");
          else {
            OpenNFSFilePanel.this.btSelAllFreq();
            OpenNFSFilePanel.this.selectedFileActionEvent();
          }
        }
      }
    });

    frequencyList.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if(selAllFreq.isEnabled()) {
          OpenNFSFilePanel.this.selectedFileActionEvent();
        }
      }
    });
  }

  /**
   * Enables the checkbox only when there is more than one scan to pick from, and the combo only
   * while the checkbox is cleared; with zero or one scan both stay disabled.
   */
  private void btSelAllScans() {
    if(selPlan.getItemCount()>1) {
      selAllPlans.setEnabled(true);
      selPlan.setEnabled(selAllPlans.isSelected()==false);
    } else {
      selAllPlans.setEnabled(false);
      selPlan.setEnabled(false);
    }
  }

  /**
   * Same gating as btSelAllScans, applied to the frequency checkbox and combo.
   */
  private void btSelAllFreq() {
    if(frequencyList.getItemCount()>1) {
      selAllFreq.setEnabled(true);
      frequencyList.setEnabled(selAllFreq.isSelected()==false);
    } else {
      selAllFreq.setEnabled(false);
      frequencyList.setEnabled(false);
    }
  }

  public XmlNfsFileData getSelectedFile() {
    if(fieldData==null) return null;
    return fieldData[0];
  }

  public XmlNfsFileData[] getSelectedFiles() {
    // Returns null when nothing is loaded and the whole array unchanged for several entries; only
    // a single entry is filtered by the current scan and frequency choice.
    if(fieldData==null || fieldData.length>1) return fieldData;
    // The clone is emptied and refilled with the selected scans, possibly reduced to one
    // frequency.
    XmlNfsFileData file = fieldData[0].cloneWithoutData();
    file.removeAll();
    FieldComponent[] c = getSelectedComponents();
    for(int i=0; i<c.length; i++) {
      file.add((FieldPlanar)c[i]);
    }
    return new XmlNfsFileData[] { file };
  }

  public FieldComponent<?>[] getSelectedComponents() {
    // Stays empty, giving a zero-length array, when nothing is loaded.
    AbstractGroup<Long, FieldPlanar> scans = new AbstractGroup<Long, FieldPlanar>();
    if(fieldData!=null) {
      // Scans come only from the first loaded entry.
      if(selAllPlans.isSelected()) scans = fieldData[0].getFieldData();
      else scans.add((FieldPlanar)selPlan.getSelectedItem());

      if(selAllFreq.isSelected()==false) {
        AbstractGroup<Long, FieldPlanar> list = new AbstractGroup<Long, FieldPlanar>();
        Iterator<FieldPlanar> it = scans.iterator();
        double[] freqs = getSelectedFrequencyList();
        while(it.hasNext()) {
          // Each scan is reduced to the chosen frequencies; a scan that yields null or no
          // frequency is dropped, so the result can be shorter than the scan list.
          FieldPlanar scan = it.next().cloneResumeFreq(freqs);
          if(scan!=null && scan.getFreqCount()>0) list.add(scan);
        }
        scans = list;
      }
    }
    return scans.toArray(new FieldPlanar[0]);
  }

  public double[] getSelectedFrequencyList() {
    // With all frequencies selected, the full array is returned as is; otherwise a one-element
    // array holds the value at the combo's selected index.
    if(selAllFreq.isSelected()) return listFreq;
    else return (new double[] { listFreq[frequencyList.getSelectedIndex()] });
  }


  @Override
  protected void progressOpenFile() throws Exception {
    Filepath[] filename = getSelectedFilepath();

    ProgressBox progressBox = new ProgressBox(null, "Open file", "Waiting during listing of file.");
    progressBox.setMsg("Openning NFS files ("+filename.length+")...");
    // The bar runs from 0 to the file count minus one and advances once per opened file.
    progressBox.setBounds(0, filename.length-1);
    try {
      ArrayList<XmlNfsFileData> list = new ArrayList<XmlNfsFileData>();
      for(int i=0; i<filename.length; i++) {
        // One file may yield several data entries, all appended in order, so fieldData can be
        // longer than the path list.
        XmlNfsFileDataList fieldDataList = FieldFileNFS.getInstance().open(filename[i]);
        Iterator<XmlNfsFileData> iter = fieldDataList.iterator();
        while(iter.hasNext()) list.add(iter.next());
        progressBox.incFactor();
      }
      fieldData = list.toArray(new XmlNfsFileData[0]);
    } finally {
      // Runs even if opening throws; fieldData is then not reassigned, and the refresh below works
      // from whatever it held before.
      progressBox.close();
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          if(fieldData==null) {
            OpenNFSFilePanel.this.setDisplayFilename(null);
            selPlan.removeAllItems();
            OpenNFSFilePanel.this.btSelAllScans();
            OpenNFSFilePanel.this.btSelAllFreq();
          } else if(fieldData.length==1) {
            OpenNFSFilePanel.this.setDisplayFilename(fieldData[0].getFilepath().toString());
            selAllPlans.setEnabled(false);
            selPlan.removeAllItems();
            if(fieldData[0].getCount()>0) {
              Iterator<FieldPlanar> iter = fieldData[0].iterator();
              while(iter.hasNext()) selPlan.addItem(iter.next());
              selPlan.setSelectedIndex(0);
            }
            selAllPlans.setSelected(true);
            selAllFreq.setEnabled(false);
            selAllFreq.setSelected(true);
            // listFreq and the frequency combo are both taken from this same frequency vector.
            OrderListFloat freqVector = fieldData[0].getFreqVector();
            listFreq = freqVector.toArrayDouble();
            freqVector.init(frequencyList);
            selAllFreq.setSelected(true);
            OpenNFSFilePanel.this.btSelAllScans();
            OpenNFSFilePanel.this.btSelAllFreq();
            selAllPlans.setEnabled(true);
            selAllFreq.setEnabled(true);
            selectedFileActionEvent();
          } else if(fieldData.length>0) {
            selAllFreq.setEnabled(false);
            selAllPlans.setEnabled(false);
            OpenNFSFilePanel.this.setDisplayFilename((new Filepath(OpenNFSFilePanel.this.getSelectedPath(), "")).getPathname()+" ("+fieldData.length+")");
            selPlan.removeAllItems();
            frequencyList.removeAllItems();
            OpenNFSFilePanel.this.btSelAllScans();
            OpenNFSFilePanel.this.btSelAllFreq();
            selectedFileActionEvent();
          }
        }
      });
    }
  }

}
