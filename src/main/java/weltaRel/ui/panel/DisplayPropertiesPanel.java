/*
 * Lets the user choose how the main field data of a WeltaRel viewer is shown: view mode, field and
 * unit filters, complex-number format and its unit, transparency, the setup and probe toggles, and
 * the colour-scale limits. The constructor builds the layout and calls refresh to fill the combos
 * from viewer.getMainFieldProperties(). Only then does it attach listeners, so that first filling
 * triggers none of them. Each listener pushes one choice into the field properties, and most then
 * reset the limits through setMinMaxAuto and refresh the view. Combos and spinners are disabled
 * while changed by code, and the listeners ignore events from disabled components.
 */
package weltaRel.ui.panel;

import com.emc.field.data.FieldDataMinMax;
import com.zenveza.Range;
import com.zenveza.group.list.order.OrderListFloat;
import com.zenveza.number.Complex;
import com.britera.UserActions;

import weltaRel.ui.WeltaRel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DisplayPropertiesPanel extends JPanel
{
	/**
	 * Indices into modeView; they must follow the order of the strings given to modeView below, or
	 * the switch in its listener picks the wrong mode.
	 */
	private static final int VIEW_MAX = 0;
	private static final int VIEW_FREQ = 1;
	private static final int VIEW_FREQ_RANGE = 2;
	private static final int VIEW_MIN = 3;
	
	private JRadioButton format_M = new JRadioButton("Module");
	private JRadioButton format_P = new JRadioButton("Phase");
	private JRadioButton format_R = new JRadioButton("Real");
	private JRadioButton format_I = new JRadioButton("Imag");
	private JToggleButton activeFTProbe;
	private JToggleButton activeFTSetup;
	private JSpinner maxValueSel;
	private JSpinner minValueSel;
	/**
	 * Filled by refresh; the frequencies combo is filled from it by init, and the frequencies
	 * listener maps a combo index back through getItem, so both must keep the same order.
	 */
	private OrderListFloat listFreq;
	private JComboBox<String> frequencies;
	private JComboBox<String> unitSelMod;
	private JComboBox<String> unitSelPhase;
	private JCheckBox maxValueAuto = new JCheckBox("Auto");
	private JCheckBox minValueAuto = new JCheckBox("Auto");
	/**
	 * Runs from 0 to 255 and starts at 0; the alpha listener inverts it, so slider 0 sends 255
	 * (byte -1) and slider 255 sends 0.
	 */
	private JSlider alphaSelect = new JSlider(JSlider.HORIZONTAL, 0, 255, 0);
	private JComboBox<String> fieldSelect;
	private JPanel pfrequency;
	private JComboBox<String> modeView;
	private final WeltaRel viewer;
	private JComboBox<String> listUnit;
	private JPanel pUnity;
	
	public DisplayPropertiesPanel(WeltaRel viewer)
	{
		super(new BorderLayout(5, 5));
		setBorder(BorderFactory.createTitledBorder(" Display Properties "));
		this.viewer = viewer;
		
		// The panel starts by making the main field properties visible in the viewer.
		viewer.getMainFieldProperties().setVisible(true);

	   frequencies = new JComboBox<>();
		fieldSelect = new JComboBox<>();
		
		// Holds the frequency combo and stays hidden except in Frequency mode.
		pfrequency = new JPanel(new FlowLayout());
		pfrequency.add(frequencies);
		pfrequency.setVisible(false);
		listUnit = new JComboBox<>();

		modeView = new JComboBox<>(new String[]{"Max View", "Frequency", "Freq Range", "Min View"});

		/**
		 * Display infos component
		 */
		JPanel pView = new JPanel(new FlowLayout(5, 5, 0));
		pView.add(new JLabel("View :"));
		pView.add(modeView);
		pView.add(pfrequency);

		JPanel pAlphaSelect = new JPanel(new BorderLayout(5, 5));
		pAlphaSelect.add(new JLabel("Transparency :"), BorderLayout.WEST);
		pAlphaSelect.add(alphaSelect);
		
		JPanel pField = new JPanel(new FlowLayout(5, 5, 0));
		pField.add(new JLabel("Field :"), BorderLayout.WEST);
		pField.add(fieldSelect);

		JPanel pListUnit = new JPanel(new FlowLayout(5, 5, 0));
		pListUnit.add(new JLabel("Unity :"), BorderLayout.WEST);
		pListUnit.add(listUnit);
		
		JPanel pInfo = new JPanel(new BorderLayout(5, 5));
		pInfo.add(pView, BorderLayout.NORTH);
		pInfo.add(pAlphaSelect, BorderLayout.SOUTH);
		pInfo.add(pField, BorderLayout.CENTER);
		pInfo.add(pListUnit, BorderLayout.EAST);

				
		/**
		 * Format selection component
		 */
		ButtonGroup group1 = new ButtonGroup();
		group1.add(format_M);
		group1.add(format_P);
		group1.add(format_R);
		group1.add(format_I);
		
		unitSelMod = new JComboBox<>(new String[]{"Log", "Lin"});
		unitSelPhase = new JComboBox<>(new String[]{"Deg", "Rad"});
		
		format_M.setSelected(true);	
		unitSelMod.setVisible(true);
		unitSelPhase.setVisible(false);
		
		pUnity = new JPanel(new FlowLayout());
		pUnity.add(new JLabel("Unity:"), BorderLayout.NORTH);
		pUnity.add(unitSelMod);
		pUnity.add(unitSelPhase);
		
		JPanel pf1 = new JPanel(new GridLayout(2, 2, 0, 0));
		pf1.add(format_M);
		pf1.add(format_R);
		pf1.add(format_P);
		pf1.add(format_I);
		
		// format panel
		JPanel pFormat = new JPanel(new BorderLayout(0, 0));
		pFormat.setBorder(BorderFactory.createTitledBorder(" Format "));
		pFormat.add(pf1, BorderLayout.WEST);
		pFormat.add(pUnity, BorderLayout.CENTER);
		

		/**
		 * Paramètrage
		 */
		activeFTProbe = new JToggleButton(UserActions.openImageIcon("weltaRel/ui/img/probe.png"));
		activeFTProbe.setBorder(BorderFactory.createEmptyBorder());
		activeFTProbe.setToolTipText("Enable/Disable probe performance factor");
		activeFTProbe.setSelectedIcon(UserActions.openImageIcon("weltaRel/ui/img/probe_on.png"));
		activeFTProbe.setFocusPainted(false);
		activeFTProbe.setSelected(true);
		
		activeFTSetup = new JToggleButton(UserActions.openImageIcon("weltaRel/ui/img/setup.png"));
		activeFTSetup.setBorder(BorderFactory.createEmptyBorder());
		activeFTSetup.setToolTipText("Enable/Disable setup transfer function");
		activeFTSetup.setSelectedIcon(UserActions.openImageIcon("weltaRel/ui/img/setup_on.png"));
		activeFTSetup.setFocusPainted(false);
		activeFTSetup.setSelected(true);
		
		JPanel pSetup = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 0));
		pSetup.setBorder(BorderFactory.createTitledBorder(" Setup "));
		pSetup.add(activeFTSetup);
		pSetup.add(activeFTProbe);
		
		// Both limits are unbounded with a 0.1 step; the double initial values make the spinners
		// hold Double, which the range listeners rely on when they cast getValue().
		SpinnerModel maxValueModel = new SpinnerNumberModel(1.0, -Double.MAX_VALUE, Double.MAX_VALUE, 0.1);
		SpinnerModel minValueModel = new SpinnerNumberModel(0.0, -Double.MAX_VALUE, Double.MAX_VALUE, 0.1);
		maxValueSel = new JSpinner(maxValueModel);
		minValueSel = new JSpinner(minValueModel);
		maxValueSel.setEditor(new JSpinner.NumberEditor(maxValueSel, "##0.##"));
		minValueSel.setEditor(new JSpinner.NumberEditor(minValueSel, "##0.##"));
		
		// Limits start in auto mode with the spinners disabled, so the spinner listeners skip the
		// values set by setMinMaxAuto.
		maxValueAuto.setSelected(true);
		minValueAuto.setSelected(true);
		maxValueSel.setEnabled(false);
		minValueSel.setEnabled(false);
		
		
		// Paramètres des limites
		JPanel Plimite = new JPanel(new GridLayout(2,3,0,0));
		Plimite.add(new JLabel("Max Value"));
		Plimite.add(maxValueSel);
		Plimite.add(maxValueAuto);
		Plimite.add(new JLabel("Min Value"));
		Plimite.add(minValueSel);
		Plimite.add(minValueAuto);
		
		JPanel pParam = new JPanel(new BorderLayout(0 , 0));
		pParam.add(pFormat);
		pParam.add(pSetup, BorderLayout.SOUTH);
		
		// Runs before any listener is added, so filling the combos and choosing the initial mode
		// and format here does not call back into the viewer.
		refresh();
		
		add(pInfo, BorderLayout.NORTH);
		add(pParam, BorderLayout.CENTER);		
		add(Plimite, BorderLayout.SOUTH);
		
		alphaSelect.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent event)
			{
				// The alpha sent is 255 minus the slider value; setUpdate follows so the new alpha
				// is applied.
				DisplayPropertiesPanel.this.viewer.getMainFieldProperties()
					.setAlpha((byte)(255-alphaSelect.getValue()));
				DisplayPropertiesPanel.this.viewer.getMainFieldProperties()
					.setUpdate();
			}
		});
		maxValueSel.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent event)
			{
				// Only a manual edit (auto unchecked, spinner enabled) changes the range; the
				// range is built from both spinners, so moving max keeps the current min, and the
				// colour palette is refreshed to match.
				if (maxValueSel.isEnabled()) 
				{
					DisplayPropertiesPanel.this.viewer.getMainFieldProperties()
						.setRangeValue(new Range((Double)minValueSel.getValue(),
								(Double)maxValueSel.getValue()));
					DisplayPropertiesPanel.this.viewer.getMainFieldProperties()
						.setUpdate();
					
					DisplayPropertiesPanel.this.viewer.getRenderer3D().refreshColorPalette();
				}
			}
		});
		minValueSel.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent event)
			{
				if (minValueSel.isEnabled()) 
				{
					DisplayPropertiesPanel.this.viewer.getMainFieldProperties()
						.setRangeValue(new Range((Double)minValueSel.getValue(),
								(Double)maxValueSel.getValue()));	
					
					DisplayPropertiesPanel.this.viewer.getMainFieldProperties()
						.setUpdate();
					
					DisplayPropertiesPanel.this.viewer.getRenderer3D().refreshColorPalette();
				}
			}
		});
		// Toggling either Auto box either locks that limit back to the computed value or frees the
		// spinner for manual entry.
		minValueAuto.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				updateMinValue();
			}
		});
		maxValueAuto.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				updateMaxValue();
			}
		});
		unitSelPhase.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setFormatPhase();
			}
		});
		unitSelMod.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setFormatMod();			
			}
		});
		// Module and Phase each show only their own unit combo and apply the format that combo
		// currently selects.
		format_M.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				unitSelMod.setVisible(true);
				unitSelPhase.setVisible(false);
				pUnity.setVisible(true);
				setFormatMod();
			}
		});
		format_P.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				unitSelMod.setVisible(false);
				unitSelPhase.setVisible(true);
				pUnity.setVisible(true);
				setFormatPhase();
			}
		});
		// Real and Imag have no unit choice, so the whole unit panel is hidden before the format
		// is set.
		format_R.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				pUnity.setVisible(false);
				DisplayPropertiesPanel.this.viewer.setDisplayFormat(
						Complex.DISPLAY_FORMAT.REAL);
				setMinMaxAuto();
			}
		});
		format_I.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				pUnity.setVisible(false);
				DisplayPropertiesPanel.this.viewer.setDisplayFormat(
						Complex.DISPLAY_FORMAT.IMAG);
				setMinMaxAuto();
			}
		});
		modeView.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				// The default branch covers VIEW_MAX and any other index; only Frequency mode
				// shows the frequency combo.
				switch (modeView.getSelectedIndex())
			   {
				case VIEW_FREQ:
					DisplayPropertiesPanel.this.viewer.getMainFieldProperties()
					.setDisplayMode(FieldDataMinMax.MODE_VIEW.FREQUENCY);
					pfrequency.setVisible(true);
			    	break;
				case VIEW_FREQ_RANGE:
					DisplayPropertiesPanel.this.viewer.getMainFieldProperties()
						.setDisplayMode(FieldDataMinMax.MODE_VIEW.FREQUENCY_RANGE);		
					// Freq Range mode takes its bounds from the range currently selected in the 2D
					// renderer.
					Range freqRangeSelected = 
						DisplayPropertiesPanel.this.viewer.getRenderer2D().getFrequencyRangeSelected();
					DisplayPropertiesPanel.this.viewer.getMainFieldProperties()
						.setSelectedFrequencyRange(freqRangeSelected);
					pfrequency.setVisible(false);
					break;
				case VIEW_MIN:
					DisplayPropertiesPanel.this.viewer.getMainFieldProperties()
						.setDisplayMode(FieldDataMinMax.MODE_VIEW.MIN);
					pfrequency.setVisible(false);
					break;
					
				default:
					DisplayPropertiesPanel.this.viewer.getMainFieldProperties()
					.setDisplayMode(FieldDataMinMax.MODE_VIEW.MAX);
					pfrequency.setVisible(false);	
			   }
			   // After any mode change the reference level is recomputed, then the limits are
			   // reset to auto so the spinners show the new range.
			   DisplayPropertiesPanel.this.viewer.getMainFieldProperties().updateRefLevel();
			   setMinMaxAuto();
			   DisplayPropertiesPanel.this.viewer.refreshView();
			}		
		});
		listUnit.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				// The enabled check skips the events raised while refresh refills this combo.
				if (listUnit.isEnabled()) {
					DisplayPropertiesPanel.this.viewer.getMainFieldProperties()
				       .setSelectedUnity(listUnit.getSelectedItem().toString());
					DisplayPropertiesPanel.this.viewer.getMainFieldProperties().updateRefLevel();
					setMinMaxAuto();
					DisplayPropertiesPanel.this.viewer.refreshView();
				}
			}
		});
		fieldSelect.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				if (fieldSelect.isEnabled()) {
					DisplayPropertiesPanel.this.viewer.getMainFieldProperties()
				    	.setSelectedField(fieldSelect.getSelectedItem().toString());
					DisplayPropertiesPanel.this.viewer.getMainFieldProperties().updateRefLevel();
					setMinMaxAuto();
					DisplayPropertiesPanel.this.viewer.refreshView();
				}
			}
		});
		frequencies.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				if (frequencies.isEnabled()) {
					
					// The selected combo index is turned into a frequency through listFreq; the
					// enabled check keeps refresh and updateFrequencySelection from sending their
					// own selection back to the viewer.
					DisplayPropertiesPanel.this.viewer.setFrequency(
				    	listFreq.getItem(frequencies.getSelectedIndex()).doubleValue());
				}
			}
		});
		activeFTProbe.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				// The toggle state goes straight to the field properties; no view refresh is asked
				// for here.
				if (activeFTProbe.isEnabled()) {
					DisplayPropertiesPanel.this.viewer.getMainFieldProperties()
					 .setFtProbeActive(activeFTProbe.isSelected());
				}
			}
		});
		activeFTSetup.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				if (activeFTSetup.isEnabled()) {
					DisplayPropertiesPanel.this.viewer.getMainFieldProperties().
					 	setFtSetupActive(activeFTSetup.isSelected());
				}
			}
		});
	}
	
	
	/**
	 * set the format magnitude
	 */
	private void setFormatMod()
	{
		// "Log" contains "log" and selects the dB module format; "Lin" selects the linear module
		// format.
		if(((String)unitSelMod.getSelectedItem()).toLowerCase().contains("log")) {
			viewer.setDisplayFormat(Complex.DISPLAY_FORMAT.MODDB);
		} else {
			viewer.setDisplayFormat(Complex.DISPLAY_FORMAT.MOD);
		}
		setMinMaxAuto();		
	}
	
	/**
	 * set the format phase
	 */
	private void setFormatPhase()
	{
		// "Rad" selects radians; any other entry, here "Deg", selects degrees.
		if(((String)unitSelPhase.getSelectedItem()).contains("Rad")){
			viewer.setDisplayFormat(Complex.DISPLAY_FORMAT.PHASE_RAD);
		} else {
			viewer.setDisplayFormat(Complex.DISPLAY_FORMAT.PHASE_DEG);
		}
		setMinMaxAuto();
	}
	
	/**
	 * update maxValue in the colorScale view
	 */
	private void updateMaxValue()
	{
       // When Auto is checked again, the reference level is recomputed and its upper bound copied
       // into the spinner while it is disabled, so the spinner listener does not resend the range.
       // When unchecked, the spinner is only enabled; the range changes on the next edit.
       if (maxValueAuto.isSelected()) 
       {
          maxValueSel.setEnabled(false);
          viewer.getMainFieldProperties().updateRefLevel();
          maxValueSel.setValue(viewer.getMainFieldProperties().getRangeValue().getUpperBound());
          viewer.getRenderer3D().refreshColorPalette();
       } else { // enable the gui MaxValue
          maxValueSel.setEnabled(true);
       }
    }

	/**
	 * update minValue in the colorScale view
	 */
	private void updateMinValue()
    {
       // Mirrors updateMaxValue for the lower bound.
       if (minValueAuto.isSelected()) 
       {
          minValueSel.setEnabled(false);
          viewer.getMainFieldProperties().updateRefLevel();
          minValueSel.setValue(viewer.getMainFieldProperties().getRangeValue().getLowerBound());
          viewer.getRenderer3D().refreshColorPalette();
       } else { // enable the gui MinValue
          minValueSel.setEnabled(true);
       }
    }
    
    /**
     * Reloads every list from the field properties, reselects the format matching the current
     * display format, and resets the limits to auto.
     */
    public void refresh() 
    {
    	// list of frequencies
        frequencies.setEnabled(false);
        frequencies.removeAllItems();
        
        listFreq = viewer.getMainFieldProperties().getFrequencyRange();
    	// With frequencies present, updateFrequencySelection selects the current one and switches
    	// to Frequency mode, but the next two lines hide the combo and set Max View again, so
    	// refresh always ends in Max View.
    	if (listFreq.length() > 0) {
    		listFreq.init(frequencies);
    		updateFrequencySelection();
    	}
    	frequencies.setEnabled(true);
    	pfrequency.setVisible(false);
    	modeView.setSelectedIndex(VIEW_MAX);
       
    	// liste des Valeur
    	fieldSelect.setEnabled(false);
        fieldSelect.removeAllItems();
        fieldSelect.addItem("all");
    	ArrayList<String> fields = viewer.getMainFieldProperties().getFieldList();		    	
    	Iterator<String> iter = fields.iterator();
    	while (iter.hasNext()) {
    		fieldSelect.addItem(iter.next());
    	}
    	fieldSelect.setEnabled(true);
    	
    	// liste des unité
    	listUnit.setEnabled(false);
    	listUnit.removeAllItems();
    	listUnit.addItem("all");
    	ArrayList<String> unity = viewer.getMainFieldProperties().getUnity();		    	
    	Iterator<String> iter1 = unity.iterator();
    	while (iter1.hasNext()) {
    		listUnit.addItem(iter1.next());
    	}
    	listUnit.setEnabled(true);
    	
    	// format selection    	
    	Complex.DISPLAY_FORMAT format = viewer.getMainFieldProperties().getDisplayFormat();
    	// With no display format set yet, Module in dB is chosen.
    	if(format == null) {
    		format_M.setSelected(true);
    		unitSelMod.setSelectedIndex(0); // log in dB
    	}
    	else {
    		switch(format)
    		{
    		case REAL:
    				format_R.setSelected(true);
    			break;
    		case IMAG:
    				format_I.setSelected(true);
    			break;
    		case MOD:
    				format_M.setSelected(true);
    				unitSelMod.setSelectedIndex(1); // lin
    			break;
    		case MODDB:
    				format_M.setSelected(true);
    				unitSelMod.setSelectedIndex(0); // log (dB)
    			break;
    		case PHASE_RAD:
    				format_P.setSelected(true);
    				unitSelPhase.setSelectedIndex(1); // in rad
    			break;
    		case PHASE_DEG:
    				format_P.setSelected(true);
    				unitSelPhase.setSelectedIndex(0); // in deg
    			break;
    		default:
    				format_M.setSelected(true);
    				unitSelMod.setSelectedIndex(0); // log (dB)
    			break;
    		}
    	}
    	// The unit widgets' visibility is rebuilt from the selected radio button, matching what
    	// the radio listeners do on a click.
    	unitSelMod.setVisible(!format_P.isSelected());
    	unitSelPhase.setVisible(format_P.isSelected());
    	pUnity.setVisible(!format_R.isSelected() && !format_I.isSelected());
    	setMinMaxAuto();
    }
    
    /**
     * Checks both Auto boxes and disables the spinners before setting their values, so the guarded
     * spinner listeners ignore these changes; the values come from the current range of the field
     * properties.
     */
    public void setMinMaxAuto()
    {
    	maxValueAuto.setSelected(true);
        maxValueSel.setEnabled(false);
        minValueAuto.setSelected(true);
        minValueSel.setEnabled(false);
        
        Range range = viewer.getMainFieldProperties().getRangeValue();
        maxValueSel.setValue(range.getUpperBound());
        minValueSel.setValue(range.getLowerBound());
    }
    
    /**
     * Forces Frequency mode and selects the viewer's selected frequency in the combo. The
     * frequency is cast to float and looked up in listFreq; if it is absent the index is -1 and
     * the selection is left as it was. Disabling the combo around the selection stops its listener
     * from calling setFrequency.
     */
    public void updateFrequencySelection()
    {
    	if (!pfrequency.isVisible() || modeView.getSelectedIndex() != VIEW_FREQ) {
    		pfrequency.setVisible(true);
    		modeView.setSelectedIndex(VIEW_FREQ);
    	}

		if (listFreq.length() > 0) 
		{
			float selectedFreq = (float)viewer.getMainFieldProperties()
				.getSelectedFrequency();
			
	    	int id = listFreq.indexOf(selectedFreq);
	    	if (id >= 0 && id < listFreq.length()) 
	    	{
	    		frequencies.setEnabled(false);
	    		frequencies.setSelectedIndex(id);
	    		frequencies.setEnabled(true);
	    	}
		}
		frequencies.requestFocus();
    }
}
