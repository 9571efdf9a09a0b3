/*
 * Builds the panel used to pick an instrument driver from two static registries, one for GPIB and
 * one for serial, each mapping a display name to a driver class. The interface, type and brand
 * filters rebuild the chooser list. Each entry is prefixed "GPIB - " or "Serial - ", and the
 * prefix is stripped again to look the class up. Choosing an entry creates a fresh driver
 * instance, puts its interface-parameter panel in the centre and asks the parent dialog to
 * refresh. getPanel() must run before anything that reads the chooser. getSelectedEquipment() then
 * hands the configured instance to the dialog.
 */
package com.cydalio.ui;

import com.valvaNex.tools.JComboArea;
import com.cydalio.driverInstrument.Instrument;
import com.cydalio.driverInstrument.misc.IRT_ELECIS_C.IRT_ELECIS_C;
import com.cydalio.driverInstrument.misc.IRT_ELECIS_C.IRT_ELECIS_C_VirtualBoard;
import com.cydalio.driverInstrument.misc.Terminal;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * This class defines a panel for instrument driver selection.
 */
public class ComSelector {
    /**
     * @param name Name of available measurement equipment
     * @return driver class for given equipment
     */
    private static Instrument getEquipment(String name) {
        // detect gpib interface
        try {
            // If the name is not a GPIB key, get returns null and newInstance throws a
            // NullPointerException, which is caught; for example "Terminal" falls through to the
            // serial registry this way.
            return listDriverGPIB.get(name).newInstance();
        } catch (Exception e) {
            // The key exists, so the instantiation itself failed; null is returned without trying
            // the serial registry.
            if (listDriverGPIB.containsKey(name)) {
                // the GPIB driver exists but could not be created
                System.out.println("Could not load driver for selected equipment (" + name + ").");
                e.printStackTrace();
                return null;
            }
            // detect serial port interface
            try {
                // A name found in neither map throws again here; a message is logged and null is
                // returned.
                return listDriverSerial.get(name).newInstance();
            } catch (Exception e1) {
                // warn no driver was find for selected equipment
                System.out.println("No driver found for selected equipment (" + name + ").");
                e1.printStackTrace();

                return null;
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // List of available GPIB driver
    private static final HashMap<String, Class<? extends Instrument>> listDriverGPIB;

    static {
        // Keys are the names shown in the chooser, and the brand filter matches on them by
        // substring. HashMap iteration order, not insertion order, sets the display order.
        listDriverGPIB = new HashMap<String, Class<? extends Instrument>>();

        // Network analyser
        listDriverGPIB.put("HP 8751A", com.cydalio.driverInstrument.ReceptorFrequency.vna.hp.HP8751A.class);
        listDriverGPIB.put("HP 8753ES", com.cydalio.driverInstrument.ReceptorFrequency.vna.hp.HP8753ES.class);

        listDriverGPIB.put("HP 8594E", com.cydalio.driverInstrument.ReceptorFrequency.analyser.hp.HP8594E.class);
        listDriverGPIB.put("E5071C", com.cydalio.driverInstrument.ReceptorFrequency.vna.hp.E5071C.class);
        listDriverGPIB.put("HP 4395", com.cydalio.driverInstrument.ReceptorFrequency.analyser.hp.HP4395.class);

        listDriverGPIB.put("R&S FSU", com.cydalio.driverInstrument.ReceptorFrequency.analyser.rs.FSU.class);
        listDriverGPIB.put("R&S FSP", com.cydalio.driverInstrument.ReceptorFrequency.analyser.rs.FSP.class);
    }

    // List of available serial driver
    private static final HashMap<String, Class<? extends Instrument>> listDriverSerial;

    static {
        // None of these names contains "hp" or "r&s", so choosing either brand filter hides every
        // serial driver.
        listDriverSerial = new HashMap<String, Class<? extends Instrument>>();

        listDriverSerial.put("Terminal", Terminal.class);
        listDriverSerial.put("IRT-ELECIS_C", IRT_ELECIS_C.class);
        listDriverSerial.put("IRT-ELECIS_C_Simu", com.cydalio.driverInstrument.misc.IRT_ELECIS_C.IRT_ELECIS_C_Simu.class);
        listDriverSerial.put("IRT-ELECIS_C_VirtualBoard", IRT_ELECIS_C_VirtualBoard.class);
    }
    ///////////////////////////////////////////////////////////////////////////////////

    private JComboArea<String> filterInterface;
    private JComboArea<String> filterType;
    private JComboArea<String> filterMarque;

    private JPanel pFilter;
    private JPanel pOption;
    private JPanel pChooser;
    private JPanel desk;

    /**
     * Stays null until getPanel() runs.
     */
    private JComboBox<String> chooser;
    private JPanel panel;
    private JCheckBox modeSimu;
    private JCheckBox modeLog;

    /**
     * Driver instance for the current selection; it is recreated on every selection change and
     * read by both checkbox listeners.
     */
    private Instrument equipment;

    // interface content dependent of the selected interface
    private ComParametersPanel<?> pParameters = null;

    /**
     * Receives refresh() calls on selection changes and pack() calls after layout changes.
     */
    private ComDialog parent;

    /**
     * Constructor for create the InterfaceSelector
     *
     * @param parent parent dialog
     */
    public ComSelector(ComDialog parent) {

        this.parent = parent;
        panel = null;
        chooser = null;

        // Filter values are lowercased and substring-matched in initListDevice() and
        // checkEquipment().
        filterInterface = new JComboArea<String>("Interface:", 10, new String[]{"All", "GPIB", "Serial"});
        filterType = new JComboArea<String>("Type:", 10, new String[]{"All", "Analyser", "VNA", "others"});
        filterMarque = new JComboArea<String>("Marque:", 10, new String[]{"All", "HP", "R&S"});

        modeSimu = new JCheckBox("Mode simu");
        modeLog = new JCheckBox("Mode log");

        // initialise event from modeLog CheckBox
        modeLog.addActionListener(new java.awt.event.ActionListener() {
            // The flag is applied at once to a loaded driver; otherwise loadSelectedEquipment()
            // picks it up when the next driver is created.
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (equipment != null)
                    equipment.setModeLogger(modeLog.isSelected());
            }
        });

        // initialise event from modeSimu CheckBox
        modeSimu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (equipment != null) {
                    equipment.setModeSimu(modeSimu.isSelected());
                }
            }
        });

        // initialise event from filter1
        filterMarque.addActionListener(new java.awt.event.ActionListener() {
            // Any filter change rebuilds the list and puts the selection back on the placeholder.
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                initListDevice();
            }
        });

        // initialise event from filter2
        filterType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                initListDevice();
            }
        });

        // initialise event from filter3
        filterInterface.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                initListDevice();
            }
        });
    }

    /**
     * @return the instrument panel configuration
     */
    public JComponent getPanel() {
        // Built once; later calls return the same panel.
        if (panel == null) {
            // initilise systeme widget's
            chooser = new JComboBox<String>();

            // create filter panel
            pFilter = new JPanel(new GridLayout(-1, 1));
            pFilter.setBorder(BorderFactory.createTitledBorder("Filters"));
            pFilter.add(filterInterface.getPanel());
            pFilter.add(filterType.getPanel());
            pFilter.add(filterMarque.getPanel());

            // create option panel
            pOption = new JPanel(new FlowLayout());
            pOption.add(modeSimu);
            pOption.add(modeLog);

            // create instrument selection panel
            pChooser = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 5));
            pChooser.add(chooser);

            // desk's content is swapped between standard and compact layouts by the initPanel_
            // methods.
            desk = new JPanel(new FlowLayout());

            // create real panel
            initPanel_ModeStandard();

            // create global panel
            panel = new JPanel(new BorderLayout());
            // The north slot holds the selector; the driver's parameter panel goes in the centre
            // later.
            panel.add(desk, BorderLayout.NORTH);

            // initialise list of available equipment
            initListDevice();

            // initialise event on the chooser
            chooser.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    // initListDevice() disables the chooser while it repopulates, so only
                    // selections made while it is enabled reach updateParameterPanel() and
                    // parent.refresh().
                    if (chooser.isEnabled()) {
                        updateParameterPanel();
                        parent.refresh();
                    }
                }
            });
        }
        return panel;
    }

    /**
     * Initiaize the panel to display only the instrument chooser
     */
    private void initPanel_ModeCompact() {
        // Compact mode hides the filters and keeps only the chooser and the mode checkboxes.
        desk.removeAll();
        desk.add(pChooser);
        desk.add(pOption);
    }

    /**
     * Initiaize the panel to display the instrument chooser and some filters and option
     */
    private void initPanel_ModeStandard() {
        // A new wrapper is built on each switch because the chooser and options panels may have
        // been moved into desk directly by compact mode.
        JPanel pDevice = new JPanel(new BorderLayout());
        pDevice.add(pChooser, BorderLayout.NORTH);
        pDevice.add(pOption, BorderLayout.SOUTH);

        desk.removeAll();
        desk.add(pFilter);
        desk.add(pDevice);
    }

    /**
     * @return selected equipment
     */
    public Instrument getSelectedEquipment() {
        // Expects a driver to be loaded. The parameter panel's values are pushed into the driver's
        // parameters, and the current checkbox states are applied before the instance is returned.
        pParameters.updateParameters();
        equipment.setModeLogger(modeLog.isSelected());
        equipment.setModeSimu(modeSimu.isSelected());
        return equipment;
    }

    public String getSelectedItem() {
        // The returned text still carries its "GPIB - " or "Serial - " prefix.
        return chooser.getSelectedItem().toString();
    }

    public void setSelectedItem(int id) {
        chooser.setSelectedIndex(id);
    }

    /**
     * Sets the state of the component to enabled or disabled
     */
    public void setEnabled(boolean enabled) {
        // Disabling collapses to compact mode. modeLog is left enabled, so logging can still be
        // toggled on the loaded driver.
        if (enabled) {
            initPanel_ModeStandard();
        } else {
            initPanel_ModeCompact();
        }
        chooser.setEnabled(enabled);
        modeSimu.setEnabled(enabled);
        if (pParameters != null) {
            // The parameter panel is removed first so re-enabling never adds it twice; it is shown
            // only while enabled.
            panel.remove(pParameters.getPanel());
            if (enabled) panel.add(pParameters.getPanel(), BorderLayout.CENTER);
        }

        parent.pack();
    }

    /**
     * @return true if equipement has been selected else false
     */
    public boolean isDeviceSelected() {
        // Index 0 is always the "Select Device..." placeholder added by initListDevice().
        if (chooser.getSelectedIndex() > 0)
            return true;
        else
            return false;
    }

    /**
     * Update the parameter panel when an other instrument is selected
     */
    private void updateParameterPanel() {
        // Tracks whether a panel was removed or added, so pack() runs only when the layout
        // changed.
        boolean update = false;
        if (pParameters != null) {
            panel.remove(pParameters.getPanel());
            pParameters = null;
            update = true;
        }

        // Leaves equipment null for the placeholder or a driver that failed to load, in which case
        // no parameter panel is added.
        loadSelectedEquipment();
        if (equipment != null) {
            // The driver's own interface parameters supply the panel; its getPanel() builds it on
            // first use and loads the stored parameters.
            pParameters = equipment.getInterfaceParameters().getPanel();
            panel.add(pParameters.getPanel(), BorderLayout.CENTER);
            update = true;
        }

        if (update) parent.pack();
    }

    /**
     * Load the instrument driver
     */
    private void loadSelectedEquipment() {
        // create class
        String name = chooser.getSelectedItem().toString();
        // Matches the "Select Device..." placeholder.
        if (name.startsWith("Select"))
            equipment = null;
        else {
            // Strips the display prefix, e.g. "GPIB - HP 8751A" becomes "HP 8751A".
            name = name.replace("GPIB - ", "").replace("Serial - ", "");
            equipment = getEquipment(name);
            if (equipment != null) {
                equipment.setModeSimu(modeSimu.isSelected());
                equipment.setModeLogger(modeLog.isSelected());
            }
        }
    }

    /**
     * Initialise the list of available equipment
     */
    private void initListDevice() {
        // Disabled so the item additions below are ignored by the chooser's listener.
        chooser.setEnabled(false);
        chooser.removeAllItems();
        chooser.addItem("Select Device...");

        // load filters
        String inter = filterInterface.getSelectedItem().toString().toLowerCase();
        String type = filterType.getSelectedItem().toString().toLowerCase();
        String marque = filterMarque.getSelectedItem().toString().toLowerCase();

        // add to chooser available GPIB
        if (inter.contains("all") || inter.contains("gpib")) {
            Iterator<String> e = listDriverGPIB.keySet().iterator();
            while (e.hasNext()) {
                String name = e.next();
                if (checkEquipment(name, type, marque))
                    chooser.addItem("GPIB - " + name);
            }
        }

        // add to chooser available serial drivers
        if (inter.contains("all") || inter.contains("serial")) {
            Iterator<String> es = listDriverSerial.keySet().iterator();
            while (es.hasNext()) {
                String name = es.next();
                if (checkEquipment(name, type, marque))
                    chooser.addItem("Serial - " + name);
            }
        }

        chooser.setEnabled(true);
        // Puts the selection back on the placeholder, so no driver is loaded after a rebuild.
        chooser.setSelectedIndex(0);
    }

    /**
     * Test if the driver match the definied characteristic
     *
     * @param name    name of equipement
     * @param type    definied type (analyser, vna, others, all)
     * @param marque  definied marque (HP, R&S, all)
     *
     * @return true if the match else false
     */
    private boolean checkEquipment(String name, String type, String marque) {
        try {
            // Each registry entry is instantiated every time the list is built so its type can be
            // tested with instanceof. A null result fails the analyser and VNA tests but passes
            // "others" and "all".
            Instrument inst = getEquipment(name);

            if (type.contains("analyser")) {
                if (!(inst instanceof com.cydalio.driverInstrument.ReceptorFrequency.analyser.Analyzer)) {
                    return false;
                }
            } else if (type.contains("vna")) {
                if (!(inst instanceof com.cydalio.driverInstrument.ReceptorFrequency.vna.Vna)) {
                    return false;
                }
            } else if (type.contains("others")) {
                if (inst instanceof com.cydalio.driverInstrument.ReceptorFrequency.analyser.Analyzer
                        || inst instanceof com.cydalio.driverInstrument.ReceptorFrequency.vna.Vna) {
                    return false;
                }
            }

            // Brand matches on the name text only; for example "E5071C" contains neither "hp" nor
            // "r&s", so it is listed only under "All".
            if (marque.contains("hp"))
                return name.toLowerCase().contains("hp");
            else if (marque.contains("r&s"))
                return name.toLowerCase().contains("r&s");

        } catch (Exception e) {
            // Any exception during the check excludes that entry from the list.
            System.out.println("Could not be load equipement: " + type + " - " + name + " - " + marque);
            return false;
        }
        return true;
    }
}
