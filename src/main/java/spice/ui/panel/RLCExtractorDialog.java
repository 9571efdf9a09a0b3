/*
 * Builds a non-modal Swing dialog in which the user picks one of eight RLCPanel configurations
 * from a combo box, sees that panel and its optional option panel, and runs its computation. All
 * panels are created once in the constructor with the same chart and kept in listType. The combo
 * box index maps directly onto that array, so item order and array order must match. refreshType
 * swaps the selected panel's components into the shared containers and repacks. Compute delegates
 * to the selected panel's process and, on any exception, shows the message in an InfoBox and calls
 * razOutputDiplay on that panel.
 */
package spice.ui.panel;

import com.valvaNex.InfoBox;
import com.zenveza.xyploter.XYChart;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

import spice.ui.panel.rlcPanel.RLCPanel;
import spice.ui.panel.rlcPanel.RLCPanel_Capacitif;
import spice.ui.panel.rlcPanel.RLCPanel_CoaxCable;
import spice.ui.panel.rlcPanel.RLCPanel_Loop;
import spice.ui.panel.rlcPanel.RLCPanel_Pi_T_Filter;
import spice.ui.panel.rlcPanel.RLCPanel_WireOverGroundPlan;
import spice.ui.panel.rlcPanel.track.RLCPanel_Coplanar;
import spice.ui.panel.rlcPanel.track.RLCPanel_Microstrip;
import spice.ui.panel.rlcPanel.track.RLCPanel_Stripline;

public class RLCExtractorDialog extends JDialog 
{
	private static final long serialVersionUID = -3811725319378679487L;

	private JPanel desk;
	private JPanel panel;
	private JPanel optionPanel;
	private JCheckBox selectOpt;
	private JComboBox<String> selector;

	private RLCPanel[] listType;
	
	
	public RLCExtractorDialog(XYChart chart) 
	{
		// A null owner and false make the dialog non-modal, so setVisible(true) at the end of the
		// constructor returns at once instead of blocking.
		super((Frame)null, "RLC Extractor panel", false);

		// This order sets both the combo box items and the index lookup in getSelectedConfigPanel;
		// each panel receives this dialog and the same chart.
		listType = new RLCPanel[]{
				new RLCPanel_Pi_T_Filter(this, chart),
				new RLCPanel_Capacitif(this, chart),
				new RLCPanel_Loop(this, chart),
				new RLCPanel_CoaxCable(this, chart),
				
				new RLCPanel_Microstrip(this, chart),
				new RLCPanel_Stripline(this, chart),
				new RLCPanel_Coplanar(this, chart),
				new RLCPanel_WireOverGroundPlan(this, chart),
				
				};
		
		selector = new JComboBox<String>();
		for(int i=0;i<listType.length;i++) {
			selector.addItem(listType[i].getName());
		}

		// No listener is registered yet, so this selection does not call refreshType while panel
		// and optionPanel are still null.
		selector.setSelectedIndex(0);
		selector.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				refreshType();
			}
        });

		JButton bt_Exit = new JButton("Exit");
		bt_Exit.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				setVisible(false);
				dispose();
			}
        });
		JButton bt_Process = new JButton("Compute");
		bt_Process.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btProcess_ActionPerformed();
			}
        });
		JButton bt_GeneRLCModel = new JButton("Generate RLC Model");
		bt_GeneRLCModel.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btGeneRLCModel_ActionPerformed();
			}
        });
		bt_GeneRLCModel.setEnabled(false);

		JPanel panelButton = new JPanel(new FlowLayout( FlowLayout.RIGHT, 10, 5));
		panelButton.add(bt_GeneRLCModel);
		panelButton.add(bt_Process);
		panelButton.add(bt_Exit);
		
		panel = new JPanel(new BorderLayout());
		JPanel p1 = new JPanel(new BorderLayout());  		
		p1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));  		
		p1.add(panel);

		optionPanel = new JPanel(new BorderLayout()); 
		selectOpt = new JCheckBox("Option");
		selectOpt.addActionListener( new ActionListener() {
			@Override 
			public void actionPerformed(ActionEvent evt) {
				// Showing or hiding the option area changes the preferred size, so pack() resizes
				// the dialog to fit.
				optionPanel.setVisible(selectOpt.isSelected());
				pack();
			}
		});
		JPanel pOpt = new JPanel(new BorderLayout());
		pOpt.add(selectOpt,BorderLayout.NORTH);
		pOpt.add(optionPanel);
		p1.add(pOpt, BorderLayout.SOUTH);

		desk = new JPanel(new BorderLayout());
		desk.add(selector,BorderLayout.NORTH);
		desk.add(p1);
		desk.add(panelButton, BorderLayout.SOUTH);
 		add(desk);

		// Fills panel and optionPanel for the initial selection; it must run after both containers
		// have been created above.
		refreshType();

		// Closing through the window frame hides and disposes the dialog, the same as the Exit
		// button.
		this.addWindowListener(new WindowAdapter()
    	   {
    	         @Override
    	         public void windowClosing(WindowEvent evt)
    	         {
    	            RLCExtractorDialog.this.setVisible(false);
	    	   		RLCExtractorDialog.this.dispose();
    	         }
        });
		
		pack();
		setVisible(true);
	}

	/**
	 * Relies on the combo box holding one item per listType entry, in the same order.
	 */
	private RLCPanel getSelectedConfigPanel() {
		return listType[selector.getSelectedIndex()];
	}
	
	/**
	 * Old components are removed before the new ones are added because each container holds a
	 * single child at the BorderLayout center. When the selected type has no option panel, the
	 * checkbox is disabled but optionPanel keeps its current visibility, now empty.
	 */
	protected void refreshType() {
		
		panel.removeAll();
		panel.add(getSelectedConfigPanel().getPanel());

		optionPanel.removeAll();
		JPanel p = getSelectedConfigPanel().getOptionPanel();
		if(p != null) {
			optionPanel.add(p);
			selectOpt.setEnabled(true);
			optionPanel.setVisible(selectOpt.isSelected());
		} else {
			selectOpt.setEnabled(false);
		}
		pack();
	}

	/**
	 * Catching Exception keeps errors thrown by process from propagating out of the button's
	 * action listener.
	 */
	protected void btProcess_ActionPerformed() {

		try {
			getSelectedConfigPanel().process();
			
		} catch(Exception e) {
			new InfoBox("Error", e.getMessage());
			getSelectedConfigPanel().razOutputDiplay();
    	} 
	}
	
	protected void btGeneRLCModel_ActionPerformed() {
	}

	
}
