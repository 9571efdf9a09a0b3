/*
 * Builds a Swing panel for editing a GPIBParameters object: an address chooser for 0–31, a
 * one-character data separator and two on/off switches. buildPanel creates the controls and then
 * calls updatePanel to copy the stored parameters into them, so updatePanel and setEnabled depend
 * on buildPanel having run. updateParameters copies the controls back into the parameters.
 */
package com.cydalio.com.gpib.ui;

import com.valvaNex.getter.GetterBoolean;
import com.valvaNex.getter.GetterChar;
import com.cydalio.com.gpib.GPIBParameters;
import com.cydalio.ui.ComParametersPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Define the GUI for chosing GPIB address, ... parameters */
public class GPIBParametersPanel extends ComParametersPanel<GPIBParameters> {

  private JComboBox<String> addressPerif;
  private GetterChar separator;
  private GetterBoolean oldGPIBVersion;
  private GetterBoolean byteMode;

  /** Constructor */
  public GPIBParametersPanel(GPIBParameters gpibParameters) {
    setConfig(gpibParameters);
  }

  public JPanel buildPanel() {
    // The combo entry at index i is the text of i, so an entry's index always equals its address;
    // updatePanel relies on this when it selects by index.
    String adress[] = new String[32];
    for (int i = 0; i < adress.length; i++) {
      adress[i] = String.valueOf(i);
    }

    // Build all controls as swing components
    addressPerif = new JComboBox<String>(adress);

    // initialize the controls
    JPanel pAddress = new JPanel(new BorderLayout(0, 0));
    pAddress.add(new JLabel("Address : "), BorderLayout.CENTER);
    pAddress.add(addressPerif, BorderLayout.EAST);

    separator = new GetterChar("Data Separator : ");
    oldGPIBVersion = new GetterBoolean("Old GPIB Version : ", true);
    byteMode = new GetterBoolean("ByteMode : ", true);

    JPanel p1 = new JPanel(new GridLayout(0, 1));
    p1.add(pAddress);
    p1.add(separator.getPanel());
    p1.add(oldGPIBVersion.getPanel());
    p1.add(byteMode.getPanel());
    JPanel panel = new JPanel(new FlowLayout());
    panel.setBorder(BorderFactory.createTitledBorder("Configuration"));
    panel.add(p1);

    // Finally, update the panel
    updatePanel();
    return panel;
  }

  public void setEnabled(boolean state) {
    addressPerif.setEnabled(state);
    separator.setEnabled(state);
    oldGPIBVersion.setEnabled(state);
    byteMode.setEnabled(state);
  }

  protected void updatePanel() {
    if (parameters != null) {
      // The address is used directly as a combo index, so it must lie in 0–31 for the selection to
      // succeed.
      addressPerif.setSelectedIndex(parameters.getAddress());
      separator.setItemValue(parameters.getDataSeparator() + "");
      byteMode.setState(parameters.isByteMode());
      oldGPIBVersion.setState(parameters.isOldGPIBVersion());
    }
  }

  protected void updateParameters() {
    int address;

    try {
      // Parses the selected entry's text; any failure, such as no selection leaving a null, falls
      // back to address 0.
      address = Integer.valueOf((String) (addressPerif.getSelectedItem()));
    } catch (Exception e) {
      address = 0;
    }

    if (parameters == null) {
      // With no parameters yet, a new object is built from the address alone; the separator and
      // both switches are not copied into it.
      parameters = new GPIBParameters("unknow", address);
    } else {
      parameters.setAddress(address);
      // Only the first character of the separator field is used; an empty field keeps the old one.
      if (!separator.getText().isEmpty()) parameters.setDataSeparator((separator.getText().charAt(0)));
      parameters.setByteMode(byteMode.getState());
      parameters.setOldGPIBVersion(oldGPIBVersion.getState());
    }
  }
}
