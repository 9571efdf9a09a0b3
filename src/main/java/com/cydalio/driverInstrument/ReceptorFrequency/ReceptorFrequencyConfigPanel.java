/*
 * Builds the Swing control panel for a frequency receiver. It lays out the subclass's parameter
 * editor with a right-aligned button row and a save-file options strip. Read and Write sync
 * parameters between panel and equipment through the inherited initParamPanel and
 * initParamEquipment. The two trigger buttons switch the sweep mode on a background thread. Get
 * curve calls the abstract getCurves on a worker thread, hands the result to the parent dialog,
 * and re-enables itself on the Swing thread. Components exist only after getPanel has run; once
 * panel is set, later calls return it unchanged.
 */
package com.cydalio.driverInstrument.ReceptorFrequency;

import com.file.manager.ui.OptionSaveFilePanel;
import com.valvaNex.InfoBox;
import com.cydalio.driverInstrument.InstrumentConfigPanel;
import com.cydalio.ui.ComDialog;
import com.zenveza.curve.data.list.Curves;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The bound on T lets the listeners treat equipment as a ReceptorFrequency, while subclasses keep
 * their own typed reference and supply curve capture through getCurves.
 */
public abstract class ReceptorFrequencyConfigPanel<T extends ReceptorFrequency> extends InstrumentConfigPanel<T>{


    /**
     * Kept as fields; the Get curve button is instead a final local so its own listener can
     * capture it and toggle it.
     */
    private JButton	btReadParameters, btWriteParameters, btSingleTrig, btContinuousTrig;
    /**
     * Created together with the panel and placed under the button row.
     */
    private OptionSaveFilePanel	optSaveFile;
    
    public ReceptorFrequencyConfigPanel(T equipment, ComDialog parent){
        super(equipment, parent);
    }
    @Override
    public JPanel getPanel(){
        // Lazy construction: listeners and components are built only on the first call, so each
        // button carries exactly one listener.
        if(panel==null){

            btReadParameters = new JButton("Read parameters");
            btReadParameters.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    initParamPanel();
                }
            });

            btWriteParameters = new JButton("Write parameters");
            btWriteParameters.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    // Pushes the panel values to the equipment, then repeats the Read step so the
                    // panel shows the state after writing.
                    initParamEquipment();initParamPanel();
                }
            });

            final JButton btGetCurve = new JButton("Get curve");
            btSingleTrig = new JButton("Single Trigger");
            btSingleTrig.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    // False only when equipment is null, since T is bounded by ReceptorFrequency;
                    // the sweep-mode command runs off the event thread so instrument I/O does not
                    // freeze the UI.
                    if(equipment instanceof ReceptorFrequency){
                        new Thread(){
                            @Override
                            public void run(){
                                ((ReceptorFrequency)equipment).setSweepMode(ReceptorFrequency.SweepModes.SINGLE);
                            }
                        }.start();
                    }
                }
            });

            btContinuousTrig = new JButton("Continuous Trigger");
            btContinuousTrig.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    if(equipment instanceof ReceptorFrequency){
                        new Thread(){
                            @Override
                            public void run(){
                                ((ReceptorFrequency)equipment).setSweepMode(ReceptorFrequency.SweepModes.CONTINUE);
                            }
                        }.start();
                    }
                }
            });

            btGetCurve.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    if(panel!=null){
                        // Disabled at once on the event thread so a second click cannot start a
                        // parallel capture before the worker thread runs.
                        btGetCurve.setEnabled(false);
                        new Thread(){
                            @Override
                            public void run(){
                                SwingUtilities.invokeLater(new Runnable() {
                                    @Override
                                    public void run() {
                                        btGetCurve.setEnabled(false);
                                    }
                                });
                                try{
                                    // getCurves may block on the instrument, which is why it runs
                                    // on this worker thread; any exception it throws is turned
                                    // into an error box on the event thread.
                                    parent.addCurves(getCurves());
                                }catch(final Exception e){
                                    SwingUtilities.invokeLater(new Runnable() {
                                        @Override
                                        public void run() {
                                            new InfoBox("Error", "Errror during data capture from equipment.\n" + e.getMessage());
                                        }
                                    });
                                }finally{
                                    // Runs after success or failure alike, so the button always
                                    // comes back enabled.
                                    SwingUtilities.invokeLater(new Runnable() {
                                        @Override
                                        public void run() {
                                            btGetCurve.setEnabled(true);
                                        }
                                    });
                                }
                            }
                        }.start();
                    }
                }

            });

            // Fixed 5-pixel margins on all sides, whatever the layout computes.
            JPanel pBt = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0)){
                @Override
                public Insets getInsets(){
                    return new Insets(5, 5, 5, 5);
                }
            };
            pBt.add(btReadParameters);
            pBt.add(btWriteParameters);
            pBt.add(btSingleTrig);
            pBt.add(btContinuousTrig);
            pBt.add(btGetCurve);

            optSaveFile = new OptionSaveFilePanel();
            JPanel pOptionSave = new JPanel(new BorderLayout(0, 0));
            pOptionSave.add(pBt);
            pOptionSave.add(optSaveFile, BorderLayout.SOUTH);

            panel = new JPanel(new BorderLayout(10, 10)){
                @Override
                public Insets getInsets(){
                    return new Insets(5, 5, 5, 5);
                }
            };
            // The subclass editor takes the centre and grows with the window; buttons and save
            // options stay pinned at the bottom.
            panel.add(buildPanel(), BorderLayout.CENTER);
            panel.add(pOptionSave, BorderLayout.SOUTH);
        }
        return panel;
    }
    /**
     * Called from a worker thread, never the event thread; a thrown exception's message is shown
     * to the user and no curves are added.
     */
    public abstract Curves getCurves()throws Exception;
}
