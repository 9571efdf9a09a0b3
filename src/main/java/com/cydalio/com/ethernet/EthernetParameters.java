/*
 * Named Ethernet settings holding one IP address string, stored in the INI section Ethernet
 * Interface under the parameter name, so two instances with the same name share one saved entry.
 * Loading keeps the current address when the key is missing. Clone builds a new instance with the
 * same name and address.
 */
package com.cydalio.com.ethernet;

import com.file.format.inifile.IniFile;
import com.cydalio.com.ComParameters;
import com.cydalio.com.ethernet.ui.EthernetParametersPanel;

public class EthernetParameters extends ComParameters {

    private String IpAddress;

    /**
     * Without an address, a fixed default address is used.
     */
    public EthernetParameters(String nameId) {
        this(nameId, "192.168.0.1");
    }

    public EthernetParameters(String nameId, String IpAddress) {
        super(nameId);
        setIpAddress(IpAddress);
    }

    public void setIpAddress(String IpAddress) {
        this.IpAddress = IpAddress;
    }

    public String getIpAddress() {
        return IpAddress;
    }

    @Override
    public String toString() {
        return getName() + " (" + getIpAddress() + ")";
    }

    @Override
    public EthernetParameters clone() {
        return new EthernetParameters(getName(), getIpAddress());
    }

    @Override
    public EthernetParametersPanel getPanel() {
        return new EthernetParametersPanel(this);
    }

    @Override
    protected void loadParameters(IniFile iniFile) {
        //Read IP address from the file
        String tmpIp = iniFile.get("Ethernet Interface", getName());

        if (tmpIp != null) {//Initialise item's value from the file
            setIpAddress(tmpIp);
        }
    }

    @Override
    protected void saveParameters(IniFile iniFile) {
        //set parameters into the file
        iniFile.set("Ethernet Interface", getName(), getIpAddress() + "");
    }
}
