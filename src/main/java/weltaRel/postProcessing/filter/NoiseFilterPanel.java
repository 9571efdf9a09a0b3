/*
 * Swing options panel for the noise suppressor. Check boxes choose re-sampling, mean-shift noise
 * filtering and shift filtering, alongside a noise-floor field, a sampling-frequency field and a
 * ShiftFilterOption holding the RBW. btActionEvent keeps the fields' enabled states consistent
 * with the check boxes. When components are loaded, updatePanel derives a default noise floor and
 * RBW from their data through getInfoParameters. getParameters packs the current choices into a
 * NoiseFilterParameters for NoiseFilterProcessing. getInfoParameters also sets the auto RBW on the
 * ShiftFilterOption, so both updatePanel and getParameters(components) change panel state.
 */
package weltaRel.postProcessing.filter;

import com.emc.field.data.FieldComponent;
import com.emc.field.data.FieldDataMinMax;
import com.valvaNex.getter.GetterDouble;
import com.zenveza.filterProcess.shiftFilter.ShiftFilter;
import com.zenveza.number.Complex;

import weltaRel.postProcessing.PostProcessingDialog;
import weltaRel.postProcessing.PostProcessingPanel;
import weltaRel.postProcessing.tools.ShiftFilterOption;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import touchstoneEditor.ui.XYCurveInfoPanel;

public class NoiseFilterPanel extends PostProcessingPanel {
    private JCheckBox optNoiseFilter;
    private JCheckBox optShiftFilter;
    private JCheckBox optSampling;
    private JCheckBox optFileFusion;

    private GetterDouble gNoiseLevel;
    private GetterDouble gFreqEch;
    private JCheckBox optFreqRbw;
    private JCheckBox optRatioNoise ;
    private ShiftFilterOption shiftFilterOption ;
    private XYCurveInfoPanel frequencyInfoPanel ;

    public NoiseFilterPanel() {
        super();
    }

    public NoiseFilterPanel(String title, boolean optionMode,
            PostProcessingDialog parent) {
        super(title, optionMode, parent);
    }

    @Override
    protected JPanel buildConfigPanel() {
        // Shows the input frequency vector, which updatePanel fills from the first component.
        frequencyInfoPanel =new XYCurveInfoPanel("Input Frequency sampling", true);
        JPanel pInfo=new JPanel(new BorderLayout()) ;
        pInfo.add(frequencyInfoPanel.getPanel());
        optNoiseFilter = new JCheckBox("Noise Filter");
        optNoiseFilter.setSelected(true);
        optNoiseFilter.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btActionEvent();
            }
        });

        optShiftFilter = new JCheckBox("Shift Filter");
        optShiftFilter.setSelected(true);
        optShiftFilter.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btActionEvent();
            }
        });

        optSampling = new JCheckBox("Re-Sampling");
        optSampling.setSelected(false);
        optSampling.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btActionEvent();
            }
        });

        // Defaults to an absolute floor of -90 dBu; ratio mode replaces it with a 3 dB ratio (see
        // the listener registered at the end).
        gNoiseLevel = new GetterDouble("Floor Noise level :", 20, "dBu");
        gNoiseLevel.setValue(-90.0);

        gFreqEch = new GetterDouble("Frequency Sampling : ", 20, "Hz  ");
        gFreqEch.setValue(1e6);

        shiftFilterOption=new ShiftFilterOption();

        optFreqRbw = new JCheckBox("set to RBW");
        optFreqRbw
                .setToolTipText("The sampling frequency is equal to RBW value.");
        optFreqRbw.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent arg0) {
                btActionEvent();
            }
        });

        optRatioNoise = new JCheckBox("Mode ratio ");
        optRatioNoise
                .setToolTipText("Noise floor is defined by the noise floor of data scaled by the selected ratio.");

        JPanel pOpt1 = new JPanel(new GridLayout(0, 1, 0, 0));
        pOpt1.add(optSampling);
        pOpt1.add(optNoiseFilter);
        pOpt1.add(optShiftFilter);
        pOpt1.add(new JLabel(" "));
        pOpt1.add(new JLabel(" "));

        JPanel pOptFreqRbw = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        pOptFreqRbw.add(gFreqEch.getPanel());
        pOptFreqRbw.add(optFreqRbw);

        JPanel pOptNoise = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        pOptNoise.add(gNoiseLevel.getPanel());
        pOptNoise.add(optRatioNoise);

        JPanel pOpt2 = new JPanel(new BorderLayout(0, 0));
        pOpt2.add(pOptFreqRbw, BorderLayout.NORTH);
        pOpt2.add(pOptNoise);
        pOpt2.add(shiftFilterOption.getPanel(), BorderLayout.SOUTH);

        optFileFusion = new JCheckBox("Fusion all file.");
        optFileFusion
                .setToolTipText("All files will be compact to one file by area.");
        optFileFusion.setSelected(false);

        JPanel pParams = new JPanel(new BorderLayout(0, 0));
        pParams.setBorder(BorderFactory.createTitledBorder("Parameters"));
        pParams.add(pOpt1);
        pParams.add(pOpt2, BorderLayout.EAST);
        pParams.add(optFileFusion, BorderLayout.SOUTH);

        JPanel panel = new JPanel(new BorderLayout(0, 0));
        panel.add(pInfo, BorderLayout.NORTH);
        panel.add(pParams);

        // Runs once so the initial enabled states match the default boxes: the noise and shift
        // filters are on and re-sampling is off, so the sampling field and "set to RBW" start
        // disabled.
        btActionEvent();
        
        // Registered after the initial sync. Toggling ratio mode resets the field to that mode's
        // default unit and value, so a value typed for the other mode is discarded.
        optRatioNoise.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent arg0) {
                if (optRatioNoise.isSelected()) {
                    gNoiseLevel.setUnity("dB  ");
                    gNoiseLevel.setValue(3.0);
                } else {
                    gNoiseLevel.setUnity("dBu");
                    gNoiseLevel.setValue(-90.0);
                }
            }
        });

        return panel;
    }

    /**
     * The RBW options stay enabled whenever any stage uses the RBW: the shift filter, the noise
     * filter (for its mean-shift window) or re-sampling at the RBW. The sampling field is editable
     * only when re-sampling at an explicit frequency.
     */
    private void btActionEvent() {
        gNoiseLevel.setEnabled(optNoiseFilter.isSelected());
        optRatioNoise.setEnabled(optNoiseFilter.isSelected());
        shiftFilterOption.setEnabled(optShiftFilter.isSelected()
                || optNoiseFilter.isSelected()
                || (optSampling.isSelected() && optFreqRbw.isSelected()));
        gFreqEch.setEnabled(!optFreqRbw.isSelected() && optSampling.isSelected());
        optFreqRbw.setEnabled(optSampling.isSelected());
    }

    @Override
    public void updatePanel(FieldComponent<?>[] plans, double[][] selectedFreqList) throws Exception {
        if(plans != null && plans.length > 0) {
            // Ratio mode is cleared because data[0] is already an absolute level, with the ratio
            // added to the data's floor.
            Double[] data = getInfoParameters(plans) ;

            // A null entry (stage not selected) leaves the field unchanged.
            if(data[0] != null)
                gNoiseLevel.setValue(data[0]);
            optRatioNoise.setSelected(false) ;
            
            if(data[1] != null)
                shiftFilterOption.setRbw(data[1]);
            frequencyInfoPanel.update(plans[0].getFreqVector());
        }
    }

    public boolean isfileFusionSelected() {
        return optFileFusion.isSelected();
    }

    /**
     * Scans all components for the smallest magnitude over frequency, the lowest start frequency
     * and the largest minimum frequency step. The auto RBW is three times that step, so a 10 kHz
     * step gives 30 kHz.
     */
    private Double[] getInfoParameters(FieldComponent<?>[] plans) {
        if(plans != null && plans.length > 0) {
            double minValue = plans[0].getMinMaxRange(FieldDataMinMax.MODE_VIEW.FREQUENCY, Complex.DISPLAY_FORMAT.MOD, plans[0].getFreqVector()).getLowerBound(); 
            double minFreq  = plans[0].getFreqVector().getFirstItem(); 
            double dFreq    = plans[0].getFreqVector().getMinDeltaX(); 
            for(int i=1; i<plans.length; i++) {
                minValue= Math.min(minValue, plans[i].getMinMaxRange(FieldDataMinMax.MODE_VIEW.FREQUENCY, Complex.DISPLAY_FORMAT.MOD, plans[i].getFreqVector()).getLowerBound()); 
                minFreq = Math.min(minFreq, plans[i].getFreqVector().getFirstItem()); 
                dFreq   = Math.max(dFreq, plans[i].getFreqVector().getMinDeltaX());    
            }
            shiftFilterOption.setAutoRbwValue(dFreq*3.0);
            
            Double[] data=new Double[2] ;
            // In ratio mode the ratio in dB is added to the data floor expressed in dB. A 3 dB
            // ratio over a minimum magnitude of 1e-4 gives 3 + 20·log10(1e-4) = -77; a zero
            // minimum magnitude gives negative infinity.
            if(optNoiseFilter.isSelected()) {
                if(optRatioNoise.isSelected()) {
                    data[0]=getNoiseLevel() + 20*Math.log10(minValue) ;
                } else {
                    data[0]=getNoiseLevel() ;
                }
            } else {
                data[0] = null;
            }
            // Both the shift filter and the mean-shift window use the RBW, so selecting either
            // filter computes it.
            if(optShiftFilter.isSelected() || optNoiseFilter.isSelected()) {
                data[1]=shiftFilterOption.getRbw(minFreq, dFreq) ;
            } else {
                data[1] = null;
            }
            return data ;
        }
        // Null or empty input returns null; updatePanel skips that case and
        // getParameters(components) replaces it with an empty pair.
        return null ;
    }

    /**
     * Null tells NoiseFilterProcessing not to re-sample.
     */
    private Double getFrequencySampling() {
        if (optSampling.isSelected())
            return gFreqEch.getValue();
        else
            return null;
    }

    private double getNoiseLevel() {
        return gNoiseLevel.getValue();
    }

    private Double getRbw() {
        return shiftFilterOption.getRbw() ;
    }

    /**
     * Returns null outside option mode. With re-sampling and "set to RBW" checked, the sampling
     * frequency is the RBW itself.
     */
    public NoiseFilterParameters getParameters() {
        if (isOptionModeSelected()) {
            // Unlike getParameters(components), this passes the RBW even when neither filter is
            // selected, and it passes the field's raw noise value without the ratio-mode
            // conversion.
            return new NoiseFilterParameters(optNoiseFilter.isSelected() ? getNoiseLevel() : null,getRbw(),
                    (optSampling.isSelected() && optFreqRbw.isSelected()) ? getRbw() : getFrequencySampling(),
                    optShiftFilter.isSelected() ? shiftFilterOption.getShiftFilter() : null);
        }
        return null;
    }

    /**
     * Recomputes the noise level and RBW from the given components, and updates the auto RBW as a
     * side effect. An empty array gives no noise level and no RBW.
     */
    public NoiseFilterParameters getParameters(FieldComponent<?>[] inComponents) {
        // With no components, the empty pair leaves both the noise level and the RBW null, so
        // NoiseFilterProcessing can at most re-sample at an explicit frequency.
        Double[] data=getInfoParameters(inComponents) ;
        if(data == null)
            data = new Double[2] ;

        Double noiseLevel=data[0] ;
        Double rbw=data[1] ;
        // Null unless re-sampling is on; then "set to RBW" uses the RBW.
        Double freqEch=(optSampling.isSelected() && optFreqRbw.isSelected()) ? rbw : getFrequencySampling() ;
        // The shift filter is taken only when its check box is on; a non-null RBW alone does not
        // enable it.
        ShiftFilter shiftFilter = optShiftFilter.isSelected() ? shiftFilterOption.getShiftFilter() : null ;
        return new NoiseFilterParameters(noiseLevel, rbw, freqEch, shiftFilter);
    }
}
