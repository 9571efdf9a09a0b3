/*
 * Shows a modeless dialog where the user picks an instrument driver, connects to it or disconnects
 * from it, and sends acquired curves to an XYChart. The selector panel sits at the top and the
 * buttons at the bottom. Once a connection succeeds, the instrument's configuration panel is added
 * to the centre. refresh() sets which buttons are enabled from two things: whether a device is
 * selected and whether the current instrument is connected. Cancel, closing the window and
 * dispose() all disconnect the instrument and save its interface parameters before
 * SoftwareConfig.dispose() runs.
 */
package com.cydalio.ui;

import com.britera.SoftwareConfig;
import com.valvaNex.InfoBox;
import com.cydalio.driverInstrument.Instrument;
import com.cydalio.driverInstrument.InstrumentConfigPanel;
import com.zenveza.curve.data.Curve;
import com.zenveza.curve.data.list.Curves;
import com.zenveza.xyploter.XYChart;
import com.zenveza.xyploter.data.ui.displayCurve.DisplayXYCurve;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class ComDialog extends JDialog {
    private ComSelector interfaceSelector;
    private Instrument equipment;
    private JPanel deviceInterface; // equipment primary panel
    private JButton btConnect;
    private JButton btDisconnect;
    private JPanel desk;// main panel of the windows
    private XYChart chart;

    /**
     * Constructor for create the ComDialog
     *
     * @param chart chart receiving the acquired curves
     */
    public ComDialog(XYChart chart) {
        // No owner window is passed, so the dialog stands on its own and is modeless by default.
        super((Dialog) null, "Driver interface");
        this.chart = chart;
        // initialisation of inteface selector
        interfaceSelector = new ComSelector(this);

        // creation of the button
        btConnect = new JButton("Connect");
        btConnect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                equipementConnection();
            }
        });

        btDisconnect = new JButton("Disconnect");
        btDisconnect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                equipementDisconnection();
            }
        });
        // Nothing is connected yet, so Disconnect starts disabled; refresh() applies the same rule
        // a few lines later.
        btDisconnect.setEnabled(false);
        JButton BtCancel = new JButton("Cancel");
        BtCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                BoutonAnnuler_ActionPerformed();
            }
        });

        // panel containing the buttons
        JPanel pButton = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 5));
        pButton.add(btConnect);
        pButton.add(btDisconnect);
        pButton.add(BtCancel);

        // main panel initialisation
        desk = new JPanel(new BorderLayout());
        // getPanel() builds the selector widgets, including its chooser, so it must run before
        // refresh(), which queries the selection through isDeviceSelected().
        desk.add(interfaceSelector.getPanel(), BorderLayout.NORTH);
        desk.add(pButton, BorderLayout.SOUTH);
        refresh();// update interface

        // Closing the window takes the same path as Cancel, so a connected instrument is
        // disconnected and its parameters saved.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                BoutonAnnuler_ActionPerformed();
            }
        });

        // windows initialisation
        add(desk);
        pack();
        setVisible(true);
    }

    /**
     * this method initializes the ComDialog visibility to enable the button if
     * necesseray
     */
    public void refresh() {
        // Index 0 is the "Select Device..." placeholder, so nothing can be connected and any
        // device panel is removed.
        if (!interfaceSelector.isDeviceSelected()) {
            setUiPanel(null);
            btConnect.setEnabled(false);
            btDisconnect.setEnabled(false);

            interfaceSelector.setEnabled(true);
        } else {
            // While connected, the selector is switched to compact mode and locked, so the driver
            // cannot change underneath the open connection.
            if ((equipment != null) && equipment.isConnected()) {
                btConnect.setEnabled(false);
                btDisconnect.setEnabled(true);

                interfaceSelector.setEnabled(false);
            } else {
                btConnect.setEnabled(true);
                btDisconnect.setEnabled(false);

                interfaceSelector.setEnabled(true);
            }
        }
    }

    public XYChart getChart() {
        return chart;
    }

    public void addCurves(Curves curves) {
        chart.getPlot().addCurves(curves);
    }

    public void addCurve(Curve curve) {
        chart.getPlot().addCurve(curve);
    }

    public void addCurve(DisplayXYCurve curve) {
        chart.getPlot().addCurve(curve);
    }

    /**
     * The plot is refreshed after the removal so the emptied chart is redrawn.
     */
    public void removeAllCurve() {
        chart.getPlot().removeCurves();
        chart.getPlot().refresh();
    }

    @Override
    public void dispose() {
        // Disconnecting first lets the instrument save its interface parameters before the shared
        // software configuration is disposed.
        disconnection();
        SoftwareConfig.dispose();
        super.dispose();
    }

    /**
     * start connection to the selected equipment
     */
    protected void equipementConnection() {
        // disconnect if it is the case
        disconnection();

        // getSelectedEquipment() copies the parameter-panel values and the simulation and log
        // flags into the driver instance before the connection is made.
        equipment = interfaceSelector.getSelectedEquipment();
        try {
            equipment.connect();
        } catch (Exception e2) {
            new InfoBox("Error", e2.getMessage());
            // Clearing the field stops a later disconnection() from acting on an instrument that
            // never connected.
            equipment = null;
            return;
        }
        // The configuration panel is initialised before its JPanel is taken and installed in the
        // centre of the dialog.
        InstrumentConfigPanel equipmentConfigPanel = equipment.getConfigPanel(this);
        equipmentConfigPanel.initParamPanel();
        setUiPanel(equipmentConfigPanel.getPanel());

        // By now the connection has succeeded, so refresh() disables Connect, enables Disconnect
        // and collapses the selector; after that the config panel is told about the connection.
        refresh();
        equipmentConfigPanel.connectionEvent();
    }

    /**
     * stop connection to the selected equipment
     */
    protected void equipementDisconnection() {
        // Only acts when an instrument was held; clearing equipment afterwards makes refresh()
        // re-enable Connect.
        if (disconnection()) {
            equipment.getConfigPanel(this).disconnectionEvent();
            setUiPanel(null);
            equipment = null;
            refresh();
        }
    }

    /**
     * stop connection to the selected equipment
     *
     * @return true if equipment has been disconnect false else
     */
    private boolean disconnection() {
        // Returns true only when an instrument was held; its interface parameters are saved after
        // the disconnect.
        if (equipment != null) {
            equipment.disconnect();

            // save interface parameters
            equipment.getInterfaceParameters().saveParameters();

            return true;
        }
        return false;
    }

    /**
     * button action when the cancel button is clicked
     */
    private void BoutonAnnuler_ActionPerformed() {
        // dispose() is overridden, so this also disconnects the instrument and releases the
        // configuration.
        setVisible(false);
        dispose();
    }

    /**
     * Add an the driver interface panel in the dialog window
     *
     * @param panel driver interface panel
     */
    private void setUiPanel(JPanel panel) {
        // At most one device panel is shown at a time; it is added without a constraint, which
        // places it in the BorderLayout centre, and pack() resizes the window to fit it.
        if (deviceInterface != null) desk.remove(deviceInterface);
        deviceInterface = panel;
        if (panel != null) {
            desk.add(deviceInterface);
        }
        pack();
    }

    public static void main(String... arg) {
        // Opens the dialog standalone, with no chart attached.
        new ComDialog(null);
    }
}
