/*
 * Swing editor for Ethernet settings. The constructor refreshes the given parameters from the INI
 * file before binding them. updatePanel copies the stored address into a single text getter, and
 * updateParameters copies the typed text back.
 */
package com.cydalio.com.ethernet.ui;

import com.valvaNex.getter.GetterString;
import com.cydalio.com.ethernet.EthernetParameters;
import com.cydalio.ui.ComParametersPanel;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class EthernetParametersPanel extends ComParametersPanel<EthernetParameters> {

    private GetterString ipAddress;

    public EthernetParametersPanel(EthernetParameters ethenetParameters) {
        ethenetParameters.loadParameters(); //read parameters
        setConfig(ethenetParameters);
        // The getter starts from a fixed default address until updatePanel replaces it.
        ipAddress = new GetterString("IP Address", "192.168.0.1");
    }

    @Override
    public JPanel buildPanel() {
        JPanel panel = new JPanel(new FlowLayout());
        panel.setBorder(BorderFactory.createTitledBorder("Configuration"));

        panel.add(ipAddress.getPanel());

        return panel;
    }

    @Override
    public void setEnabled(boolean state) {
        ipAddress.setEnabled(state);
    }

    @Override
    protected void updatePanel() {
        ipAddress.setItemValue(parameters.getIpAddress());
    }

    @Override
    protected void updateParameters() {
        // Skips the copy when no parameters are bound.
        if (parameters != null) {

            parameters.setIpAddress(ipAddress.getText());
        }
    }
}
