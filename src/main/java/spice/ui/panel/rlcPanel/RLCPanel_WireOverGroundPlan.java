/*
 * Builds a Swing configuration panel for a wire above a ground plane and computes results in one
 * of two modes chosen by radio buttons: impedance (Z0, L, C and a cell count from the length and
 * Fmax) or radiated emission (tangential field Htan in A/m and dB, plus a validity frequency).
 * Focus-lost listeners keep derived input pairs in step: h and h1 through half the wire diameter,
 * R and R1 through h1, i(f) and i(t) through the duty cycle, and Htan in linear and dB units.
 * Every computation builds a fresh WireOverGroundPlan from half the diameter, h1, L, μr and εr.
 * getConfigPanel must run before any other method, because it creates every component the others
 * read.
 */
package spice.ui.panel.rlcPanel;

import com.emc.elements.WireOverGroundPlan;
import com.emc.theory.FreeSpace;
import com.valvaNex.tools.Data_Area;
import com.zenveza.xyploter.XYChart;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DecimalFormat;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class RLCPanel_WireOverGroundPlan extends RLCPanel {

    private JRadioButton optImpedance, optRadiatedEmission;
    
    private Data_Area d, h, h1, length, er, ur, fmax;
    private JCheckBox groundplane;
    private Data_Area i_f,i_t, dutyCycle;
    private Data_Area dist, distTot, z0Val, lVal, cVal;
    private JTextField nbCell;
    /**
     * Radiated-mode outputs; hTan and hTandB also carry listeners that convert between linear and
     * dB, and hTan is the input of processReverse.
     */
    private Data_Area hTan, hTandB, flimit;
    private JPanel pOutImpedance, pOutRadiated;


    /**
     * The image path is the impedance-mode image, which matches the radio button selected by
     * default.
     */
    public RLCPanel_WireOverGroundPlan(JDialog parent, XYChart chart) {
        super(parent, chart, "Wire Over Ground Plan", "spice/lib/img/layer_wire_over_ground.png");
    }

    @Override
    protected JPanel getConfigPanel() {
        
        // input components
        int nb = 26;
        d = new Data_Area("Diameter of wire d:", nb, "m");
        h = new Data_Area("Height h:", nb, "m");
        h1 = new Data_Area("Height h1:", nb, "m");
        length =    new Data_Area("Length L:", nb, "m");
        er =   new Data_Area("Relative permittivity \u03b5r:", nb);
        ur =  new Data_Area("Relative mag permeability \u03bcr:", nb);
        fmax = new Data_Area("Fmax (Validity of model):", nb, "Hz");
        i_f = new Data_Area("Current in wire i(f):", nb, "A");
        i_t = new Data_Area("Current in wire i(t):", nb, "A");
        dist = new Data_Area("Distance of measurement R: ", nb, "m");
        distTot = new Data_Area("Distance of measurement R1:", nb, "m");

        dutyCycle = new Data_Area("Duty Cucle (square signal) d:", nb, "%");

        nb = 9;
        
        hTan = new Data_Area("Htan(f)", nb, "A/m");
        hTandB = new Data_Area("Htan(f)", nb, "dBA/m");
        flimit = new Data_Area("Fvalidity ", nb, "Hz");
        
        

        // Its state is passed as a boolean to both getHtan and getCurent; it is shown only in
        // radiated mode.
        groundplane = new JCheckBox ("with ground plane");
        groundplane.setSelected(true);
        
        // intial values
        d.setValue(50E-6);
        // h1, R1 and i(f) get no defaults here; they are derived from these values by the calls at
        // the end of this method.
        h.setValue(650E-6);
        
        length.setValue(10E-3);
        er.setValue(1.0);
        ur.setValue(0.999994);
        fmax.setValue(1E9);
        
        i_t.setValue(1E-3);
        dist.setValue(1.825E-3);
        dutyCycle.setValue(50.0);

        // outputs components
        z0Val = new Data_Area("Z0", nb, "\u2126");
        z0Val.setEditable(false);
        lVal = new Data_Area("L", nb, "H");
        lVal.setEditable(false);
        cVal = new Data_Area("C", nb, "F");
        cVal.setEditable(false);

        // No column count is given, so the blank text sets the field's width.
        nbCell = new JTextField("                       ");
        nbCell.setEnabled(false);
        nbCell.setHorizontalAlignment(SwingConstants.RIGHT);

        JPanel pNbCell = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        pNbCell.add(new JLabel("Nb Cell       "));
        pNbCell.add(nbCell);
        
        // panel creation
        JPanel inputPanel = new JPanel(new GridLayout(0, 1));
        inputPanel.add(d);
        inputPanel.add(h);
        inputPanel.add(h1);
        inputPanel.add(er);
        inputPanel.add(ur);
        inputPanel.add(length);
        inputPanel.add(fmax);
        
        inputPanel.add(i_f);
        inputPanel.add(i_t);
        inputPanel.add(dist);
        inputPanel.add(distTot);
        inputPanel.add(groundplane);
       
        inputPanel.add(dutyCycle);
        inputPanel.add(i_f);

        // The button sits in the radiated output panel, which is hidden in impedance mode.
        JButton btReverse = new JButton("<- Compute reverse");

        
        pOutRadiated = new JPanel(new GridLayout(0, 1));

        pOutRadiated.add(hTan);
        pOutRadiated.add(hTandB);
        pOutRadiated.add(flimit);
        pOutRadiated.add(btReverse);

        pOutImpedance = new JPanel(new GridLayout(0, 1, 5, 5));

        pOutImpedance.add(z0Val);
        pOutImpedance.add(lVal);
        pOutImpedance.add(cVal);
        pOutImpedance.add(pNbCell);
        
        JPanel outputPanel = new JPanel(new BorderLayout(5, 5));
        outputPanel.add(pOutImpedance, BorderLayout.NORTH);
        outputPanel.add(pOutRadiated, BorderLayout.SOUTH);

        // mode selection
        optImpedance = new JRadioButton("Impedance");
        optImpedance.setSelected(true);
        
        optRadiatedEmission = new JRadioButton("Radiated emission");

        // The group makes the two modes mutually exclusive, and with optImpedance preselected
        // exactly one is always selected.
        ButtonGroup group = new ButtonGroup();
        group.add(optImpedance);
        group.add(optRadiatedEmission);
        
        JPanel pOpt = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));

        pOpt.add(optImpedance);
        pOpt.add(optRadiatedEmission);    
        
        // Both mode listeners first switch which fields are visible and then call the inherited
        // refresh.
        optImpedance.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                actionElementSelection();
                refresh();
            }
        });
        
        optRadiatedEmission.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {

                actionElementSelection();

                refresh();
            }
        });
        
        dist.addFocusListener(new FocusListener() {

            @Override public void focusGained(FocusEvent event) {}
            @Override
            public void focusLost(FocusEvent event) {
                distAction();
            }
        });
        
        distTot.addFocusListener(new FocusListener() {

            @Override public void focusGained(FocusEvent event) {}
            @Override
            public void focusLost(FocusEvent event) {
                // Editing R1 back-computes R with h1 held fixed, e.g. R1 = 2.5e-3 and h1 =
                // 0.675e-3 give R = 1.825e-3 m.
                dist.setValue(distTot.getValue() - h1.getValue());
            }
        });
        
        hTan.addFocusListener(new FocusListener() {

            @Override public void focusGained(FocusEvent event) {}
            @Override
            public void focusLost(FocusEvent event) {
                // Example: 1e-3 A/m becomes -60 dBA/m. A value of 0 gives negative infinity.
                hTandB.setValue(20*Math.log10(hTan.getValue()));
            }
        });
        
        hTandB.addFocusListener(new FocusListener() {

            @Override public void focusGained(FocusEvent event) {}
            @Override
            public void focusLost(FocusEvent event) {
                // The inverse of the dB conversion: -60 dBA/m becomes 1e-3 A/m.
                hTan.setValue(Math.pow(10, hTandB.getValue()/20));
            }
        });        
        
        h.addFocusListener(new FocusListener() {

            @Override public void focusGained(FocusEvent event) {}
            @Override
            public void focusLost(FocusEvent event) {
                hAction();
            }
        });
        
        h1.addFocusListener(new FocusListener() {

            @Override public void focusGained(FocusEvent event) {}
            @Override
            public void focusLost(FocusEvent event) {
                // Editing h1 back-computes h with the diameter held fixed, then re-derives R1 from
                // the new h1 and the unchanged R.
                h.setValue(h1.getValue() - (d.getValue()/ 2.0));
                distAction();
            }
        });        
        
        d.addFocusListener(new FocusListener() {

            @Override public void focusGained(FocusEvent event) {}
            @Override
            public void focusLost(FocusEvent event) {
                // Changing the diameter keeps h fixed and moves h1, and through it R1.
                hAction();
            }
        });             
        
        btReverse.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {
                processReverse();
            }
        });

        
        i_f.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                update_itFromif();
            }
        });

        // A change to either i(t) or the duty cycle re-derives i(f) with i(t) held fixed.
        i_t.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                update_ifFromit();
            }
        });

        dutyCycle.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                update_ifFromit();
            }
        });

        // main
        JPanel configPanel = new JPanel(new BorderLayout(20, 5));
        configPanel.add(pOpt, BorderLayout.NORTH);
        configPanel.add(inputPanel, BorderLayout.WEST);
        configPanel.add(outputPanel, BorderLayout.CENTER);

        // Sets field visibility for the default mode, then derives h1, R1 and i(f) from the
        // defaults.
        actionElementSelection();
        hAction();
        update_ifFromit();
        return configPanel;
    }

    private void distAction() {
        // Example with the defaults: 1.825e-3 + 0.675e-3 = 2.5e-3 m.
        distTot.setValue(dist.getValue() + h1.getValue());
    }

    private void hAction() {
        // Example with the defaults: 650e-6 + 50e-6 / 2 = 675e-6 m. This is the same h1 that every
        // WireOverGroundPlan receives.
        h1.setValue(h.getValue() + (d.getValue()/ 2.0));
        distAction();
    }
    
    private void update_itFromif() {
        // This divides by the factor that update_ifFromit multiplies by, so the two stay inverse.
        // With 0 % duty the divisor is zero, and the double result is infinite or NaN rather than
        // an exception.
        i_t.setValue(i_f.getValue() / (2.0 * dutyCycle.getValue() / 100.0));
    }

    private void update_ifFromit() {
        // The factor is 2 × duty / 100. At 50 % it is 1, so i(f) equals i(t); at 25 % it is 0.5,
        // so 1e-3 A gives 5e-4 A.
        i_f.setValue(i_t.getValue() * (2.0 * dutyCycle.getValue() / 100.0));
    }


    protected void actionElementSelection() {

        // Shows the inputs and output panel of the selected mode and hides the other's. Impedance
        // uses L and Fmax; radiated emission uses the currents, distances, ground plane and duty
        // cycle.
        if (optImpedance.isSelected()) {
            setImg("spice/lib/img/layer_wire_over_ground.png");

            length.setVisible(true);
            fmax.setVisible(true);
            
            i_f.setVisible(false); 
            i_t.setVisible(false); 

            dist.setVisible(false);
            distTot.setVisible(false);
            
            groundplane.setVisible(false);

            dutyCycle.setVisible(false);

            pOutImpedance.setVisible(true);
            pOutRadiated.setVisible(false);

        } else if (optRadiatedEmission.isSelected()) {
            
            setImg("spice/lib/img/layer_wire_over_ground1.png");

            length.setVisible(false);
            fmax.setVisible(false);
        
            i_f.setVisible(true); 
            i_t.setVisible(true); 

            dist.setVisible(true);
            distTot.setVisible(true);

            groundplane.setVisible(true);
            
            dutyCycle.setVisible(true);
            
            pOutRadiated.setVisible(true);
            pOutImpedance.setVisible(false);
        }
        
    }
    
    /**
     * Works backwards from an Htan value to a current. It passes Htan, Fmax, R and the
     * ground-plane flag to getCurent, stores the result as i(f), and then re-derives i(t). Outside
     * radiated mode it does nothing.
     */
    private void processReverse() {
        if (optRadiatedEmission.isSelected()) {
            
            // hTan, fmax, dist, groundplane
            
            WireOverGroundPlan wire = new WireOverGroundPlan(d.getValue()/2, h1.getValue(), length.getValue(), ur.getValue(), er.getValue());
            
            i_f.setValue(wire.getCurent(hTan.getValue(), fmax.getValue(), dist.getValue(), groundplane.isSelected()));
            
            update_itFromif();
        } 
    }
    

    @Override
    public void process() {

        if (optImpedance.isSelected()) {
            WireOverGroundPlan elt = new WireOverGroundPlan(d.getValue()/2, h1.getValue(), length.getValue(),ur.getValue(), er.getValue());
            // All three impedance outputs are read with an argument of 0.0; Z0 shows only the
            // magnitude of the value getZcdiff returns.
            z0Val.setValue(elt.getZcdiff(0.0).getAbs());
            lVal.setValue(elt.getL12(0.0));
            cVal.setValue(elt.getC12(0.0));
            // The cell count is L divided by a tenth of the value getLanda returns for Fmax and
            // εr. For example, if getLanda returned 0.3 m, then 0.01 / 0.03 gives 0.333.
            double nb = length.getValue() / (FreeSpace.getLanda(fmax.getValue(), er.getValue()) / 10);
            // Shows the rounded-up count and then the raw value to two decimals, e.g. 0.333 is
            // shown as "1  (0.33)". A value of 2.0 shows 2, while 2.01 shows 3.
            nbCell.setText("" + (int)Math.ceil(nb) + "  (" + new DecimalFormat("0.##").format(nb) + ")");
        } 


        if (optRadiatedEmission.isSelected()) {
            WireOverGroundPlan elt = new WireOverGroundPlan(d.getValue()/2, h1.getValue(), length.getValue(), ur.getValue(), er.getValue());
            
            // i(f) is used here, not i(t); keeping the two consistent depends on the focus
            // listeners having run.
            double htan = elt.getHtan(i_f.getValue(), fmax.getValue(), dist.getValue(), groundplane.isSelected());
            
            hTan.setValue(htan);
            // A zero result gives negative infinity in dB, and a negative one gives NaN.
            hTandB.setValue(20*Math.log10(htan));
            
            // FreeSpace.C is divided by ten times R, so halving R doubles the reported validity
            // frequency.
            flimit.setValue(FreeSpace.C / (dist.getValue() * 10));
        }
        
    }

    @Override
    public void razOutputDiplay() {
        // Clears only the impedance outputs and the cell count; the radiated outputs keep their
        // values.
        z0Val.setText("");
        lVal.setText("");
        cVal.setText("");
        nbCell.setText("");
    }

}
