/*
 * Builds a form for a track structure, computes its impedances, propagation figures and lumped L
 * and C from the entered values, and shows them. The constructor creates the input fields and
 * material selectors, and it also creates radio buttons when several structures are given.
 * getConfigPanel lays all of these out with the read-only outputs, creates the FormulaOptionPanel
 * and calls update. update shows the picture and parameter labels of the chosen structure and
 * passes that structure to the option panel. process reads the structure and formulas back from
 * that panel, gathers values through getParams and fills the outputs, so getConfigPanel has to run
 * before update or process.
 */
package spice.ui.panel.rlcPanel;

import com.emc.elements.RLCLumpedTrack;
import com.emc.elements.tools.Structure;
import com.emc.theory.FreeSpace;
import com.emc.theory.Material;
import com.emc.theory.ui.UiGetMaterial;
import com.valvaNex.tools.DataDisplay;
import com.valvaNex.tools.Data_Area;
import com.zenveza.xyploter.XYChart;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import spice.ui.panel.rlcPanel.tools.FormulaOptionPanel;

/**
 * <b>RLCPanelTrack</b> is a panel computing the lumped elements and the
 * impedances of a track structure.
 */
public class RLCPanelTrack extends RLCPanel {
    /**
     * Track type handed to the FormulaOptionPanel that getConfigPanel builds.
     */
    private Class<? extends RLCLumpedTrack> clazz;
    /**
     * One row of labels per structure option; update shows row id, and a null entry hides and
     * disables the matching field.
     */
    private String[][] parametersNames;
    private Structure[] optionStructures;
    /**
     * Input fields, sized by the shortest of the first names row, the first units row and the
     * default values, so extra entries in the longer arrays are ignored.
     */
    private Data_Area[] parameters;
    private Data_Area length, fmax;
    private UiGetMaterial materialConductor, materialInsulator;
    /**
     * Created only when more than one image and more than one structure are given; otherwise it
     * stays null and update uses option 0.
     */
    private JRadioButton[] selectorOptions;
    private String[] imgPaths;
    private DataDisplay ind, cap, nbCell, vp, td, z0, zEven, zOdd, zDiff, zCom;
    
    private FormulaOptionPanel optionPanel;

    /**
     * imgPaths[0] is the starting image, and row 0 of parametersNames and unity gives the starting
     * labels and units; for example, three names, two units and four defaults give two fields.
     */
    public RLCPanelTrack(JDialog parent, XYChart chart, String name,Class<? extends RLCLumpedTrack> clazz, String[] imgPaths,Structure[] optionStructures, String[][] parametersNames,String[][] unity, double[] defaultValues) {
	super(parent, chart, name, imgPaths[0]);
	this.clazz = clazz;
	this.parametersNames = parametersNames;
	this.optionStructures = optionStructures;
	this.imgPaths = imgPaths;

	parameters = new Data_Area[Math.min(Math.min(
		parametersNames[0].length, unity[0].length),
		defaultValues.length)];

	for (int i = 0; i < parameters.length; i++) {
	    // A null name still gets a field, with an empty label, so field indexes stay aligned with
	    // the names rows.
	    if (parametersNames[0][i] == null) {
		parameters[i] = new Data_Area("", 40, unity[0][i]);
	    } else {
		parameters[i] = new Data_Area(parametersNames[0][i], 40,
			unity[0][i]);
	    }
	    parameters[i].setValue(defaultValues[i]);
	}

	length = new Data_Area("Length L:", 40, "m");
	fmax = new Data_Area("Fmax (Validity of model)", 40, "Hz");
	length.setValue(10e-3);
	fmax.setValue(1e9);

	materialConductor = Material.getConfigPanel(false, true);
	materialInsulator = Material.getConfigPanel(true, true);
	materialConductor.setSelectedMaterial("Copper");
	materialInsulator.setSelectedMaterial("FR4");

	if (imgPaths.length > 1 && optionStructures != null
		&& optionStructures.length > 1) {
	    selectorOptions = new JRadioButton[Math.min(imgPaths.length,
		    optionStructures.length)];

	    ButtonGroup group1 = new ButtonGroup();
	    for (int i = 0; i < selectorOptions.length; i++) {
		selectorOptions[i] = new JRadioButton(optionStructures[i].toString());
		group1.add(selectorOptions[i]);
		selectorOptions[i].addActionListener(new ActionListener() {
		    @Override
		    public void actionPerformed(ActionEvent arg0) {
			update();
		    }
		});
	    }
	    // setSelected fires no ActionEvent, so update does not run here; this matters because the
	    // option panel that update uses does not exist until getConfigPanel.
	    selectorOptions[0].setSelected(true);
	}
    }

    protected JPanel getConfigPanel() {
	JPanel configPanel, inputPanel1, inputPanel2, inputPanel, outputPanel, outputP1, outputP2, outputP3, pSelector, pMaterialConductor, pMaterialInsulator;

	configPanel = new JPanel(new BorderLayout(5, 5));
	
	// select a type of structure
	if(selectorOptions!=null){
	    pSelector = new JPanel(new FlowLayout());
	    pSelector.add(new JLabel("Type of "+getName()+" :"));
	    for(int i =0; i < selectorOptions.length; i++){
		pSelector.add(selectorOptions[i]);
	    }
	    configPanel.add(pSelector,BorderLayout.NORTH);
	}
	
	// input panel
	inputPanel1 = new JPanel(new GridLayout(0, 1, 0, 0));
	inputPanel1.setBorder(BorderFactory.createTitledBorder(""
		+ " Structure properties "));

	for(int i=0; i < parameters.length; i++){
	    inputPanel1.add(parameters[i]);
	}
	
	inputPanel1.add(length);
	inputPanel1.add(fmax);

	pMaterialConductor = new JPanel(new BorderLayout(0, 0));
	pMaterialConductor.add(new JLabel("Conductor "), BorderLayout.WEST);
	pMaterialConductor.add(materialConductor.getPanel());

	pMaterialInsulator = new JPanel(new BorderLayout(0, 0));
	pMaterialInsulator.add(new JLabel("Dielectric   "), BorderLayout.WEST);
	pMaterialInsulator.add(materialInsulator.getPanel());

	inputPanel2 = new JPanel(new GridLayout(0, 1, 0, 0));
	inputPanel2.setBorder(BorderFactory.createTitledBorder(""
		+ " Material properties "));
	inputPanel2.add(pMaterialConductor, BorderLayout.NORTH);
	inputPanel2.add(pMaterialInsulator, BorderLayout.SOUTH);

	inputPanel = new JPanel(new BorderLayout(0, 0));
	inputPanel.add(inputPanel1, BorderLayout.NORTH);
	inputPanel.add(inputPanel2, BorderLayout.SOUTH);

	configPanel.add(inputPanel, BorderLayout.WEST);

	// global output panel
	ind = new DataDisplay("L", 6, "H");
	cap = new DataDisplay("C", 6, "F");
	nbCell = new DataDisplay("Nb cell", 6);

	outputP1 = new JPanel(new BorderLayout(0, 0));
	outputP1.setBorder(BorderFactory
		.createTitledBorder(" Lumped elements "));
	outputP1.add(ind.getPanel(), BorderLayout.NORTH);
	outputP1.add(cap.getPanel());
	outputP1.add(nbCell.getPanel(), BorderLayout.SOUTH);

	z0 = new DataDisplay("Z0", 6, "\u2126");
	z0.setToolTipText("the characterictic impedance");
	zEven = new DataDisplay("Zeven", 6, "\u2126");
	zEven.setToolTipText("the even mode impedance = same signal (in amplitude and same polarity) in the two signal lines");
	zOdd = new DataDisplay("Zodd", 6, "\u2126");
	zOdd.setToolTipText("the odd mode impedance = same signal (in amplitude and opposite polarity) on the two signal lines");
	zDiff = new DataDisplay("Zdm", 6, "\u2126");
	zDiff.setToolTipText("The differential mode impedance");
	zCom = new DataDisplay("Zcm", 6, "\u2126");
	zCom.setToolTipText("The common mode impedance");

	outputP2 = new JPanel(new GridLayout(0,1,0,0));
	outputP2.setBorder(BorderFactory.createTitledBorder(" Impedance calculation "));
	outputP2.add(z0.getPanel());
	outputP2.add(zEven.getPanel());
	outputP2.add(zOdd.getPanel());
	outputP2.add(zDiff.getPanel());
	outputP2.add(zCom.getPanel());

	vp = new DataDisplay("Vp", 6, "m/s");
	td = new DataDisplay("Td", 6, "s");

	outputP3 = new JPanel(new BorderLayout(0, 0));
	outputP3.setBorder(BorderFactory.createTitledBorder(" Others "));
	outputP3.add(vp.getPanel(), BorderLayout.NORTH);
	outputP3.add(td.getPanel(), BorderLayout.SOUTH);

	outputPanel = new JPanel(new BorderLayout(0, 0));
	outputPanel.add(outputP1, BorderLayout.NORTH);
	outputPanel.add(outputP2);
	outputPanel.add(outputP3, BorderLayout.SOUTH);

	configPanel.add(outputPanel, BorderLayout.CENTER);

	// Created after all output fields exist and before update, which hands it the chosen
	// structure.
	optionPanel = new FormulaOptionPanel<>(clazz, this);
	
	// some parameters
	nbCell.setToolTipText("Number of cell for \u03bb/10 criterion.");
	z0.setEditable(false);
	nbCell.setEditable(false);
	vp.setEditable(false);
	td.setEditable(false);
	zEven.setEditable(false);
	zOdd.setEditable(false);
	zDiff.setEditable(false);
	zCom.setEditable(false);
	ind.setEditable(false);
	cap.setEditable(false);

	// Runs once so the image, labels and structure match the default selection before the panel is
	// shown.
	update();

	return configPanel;
    }

    
    /**
     * Fills the first nbParam-1 slots with the values of enabled fields in display order, skipping
     * disabled ones, and puts the dielectric's relative permittivity last. For example, with
     * fields w, a disabled one and h, and nbParam 3, the result is {w, h, er}. If fewer fields are
     * enabled, the leftover slots stay 0.0; nbParam must be at least 1.
     */
    private double[] getParams(int nbParam){
	int id = 0;
	double[] params = new double[nbParam];
	for(int i=0; id<(nbParam-1) && i < parameters.length; i++){
	    if(parameters[i].isEnabled()){
		params[id] = parameters[i].getValue();
		id++;
	    }
	}

	// the last parameter is the relative permittivity of the dielectric
	params[nbParam-1] = (materialInsulator.getSelectedMaterial().getEr());
	
	return params;
    }
    
    /**
     * Each of the three output groups comes from its own formula chosen in the option panel, so
     * one group can be filled while another is blanked and disabled because newInstance returned
     * null. With no structure, nothing is computed and the outputs keep their earlier values, but
     * the log is still started and refreshed.
     */
    public void process() {
	optionPanel.initLog();
	Structure structure = optionPanel.getStructure();
	double[] params = structure != null ? getParams(structure.getNbParam()) : null;
	
	/* we try to get the z0 */
	if(structure != null){
	    RLCLumpedTrack elt = RLCLumpedTrack.newInstance(structure, optionPanel.getZoFormula(), params);
	    if(elt != null){
		z0.setValue(format(elt.getZ0()));
		vp.setValue(format(elt.getVp()));
		td.setValue(format(elt.getTp(length.getValue())));
		
		z0.setEnabled(true);
		vp.setEnabled(true);
		td.setEnabled(true);
	    }else{
		z0.setValue("");
		vp.setValue("");
		td.setValue("");
		
		z0.setEnabled(false);
		vp.setEnabled(false);
		td.setEnabled(false);
	    }
	    
	    /* we try to get the differential impedance */
	    elt = RLCLumpedTrack.newInstance(structure, optionPanel.getZDiffFormula(), params);
	    if(elt != null){
		zEven.setValue(format(elt.getZeven()));
		zOdd.setValue(format(elt.getZodd()));
		zDiff.setValue(format(elt.getZdiff()));
		zCom.setValue(format(elt.getZcom()));
		
		zEven.setEnabled(true);
		zOdd.setEnabled(true);
		zDiff.setEnabled(true);
		zCom.setEnabled(true);
	    }else{
		zEven.setValue("");
		zOdd.setValue("");
		zDiff.setValue("");
		zCom.setValue("");
		
		zEven.setEnabled(false);
		zOdd.setEnabled(false);
		zDiff.setEnabled(false);
		zCom.setEnabled(false);
	    }

	    /* we try to get the RLC */
	    elt = RLCLumpedTrack.newInstance(structure, optionPanel.getLcFormula(), params);
	    if(elt != null){
		// Per-metre values are scaled by the length; for example, 250e-9 H/m over the default
		// 10e-3 m gives 2.5e-9 H before formatting.
		cap.setValue(format(elt.getCperMeter()*length.getValue()));
		ind.setValue(format(elt.getLperMeter()*length.getValue()));
		
		ind.setEnabled(true);
		cap.setEnabled(true);
		nbCell.setEnabled(true);
		
		double er = elt.getEreff();
		// Counts how many cells a tenth of the wavelength at fmax long fit in the track; for
		// example, with the default 10e-3 m and a wavelength of 0.15 m, nb = 10e-3 / 0.015 ≈ 0.67,
		// shown as "1  (0.67)".
		double nb = length.getValue() / (FreeSpace.getLanda(fmax.getValue(), er) / 10);
		
		nbCell.setValue((int) Math.ceil(nb)+"  ("+new DecimalFormat("0.##").format(nb)+")"); // rounded up, with the exact value in brackets
	    }else{
		ind.setValue("");
		cap.setValue("");
		nbCell.setValue("");
		
		ind.setEnabled(false);
		cap.setEnabled(false);
		nbCell.setEnabled(false);
	    }
	}
	
	optionPanel.refreshLog();
    }

    /**
     * Clears the text only; the enabled states that process set are kept.
     */
    public void razOutputDiplay() {
	z0.setValue("");
	zEven.setValue("");
	zOdd.setValue("");
	zDiff.setValue("");
	zCom.setValue("");
	ind.setValue("");
	cap.setValue("");
	nbCell.setValue("");
	vp.setValue("");
	td.setValue("");
    }
    
    public JPanel getOptionPanel(){
	return optionPanel.getPanel();
    }
    
   
    /**
     * Takes the first selected option, or 0 when there is no selector; with a selector and nothing
     * selected, id stays -1 and nothing changes. The fields are shared by all options, and only
     * their labels and visibility follow row id.
     */
    private void update(){
	int id = -1;
	
	if(selectorOptions != null && selectorOptions.length>1){
	    for(int i=0;i<selectorOptions.length && id<0;i++){
		if(selectorOptions[i].isSelected()){
		    id = i;
		}
	    }
	}else{
	    id = 0;
	}
	
	if(id>=0){ // update all
	    
	    // Image of schematic
	    setImg(imgPaths[id]);
	    
	    // show the needed parameters
	    for(int i=0; i < parametersNames[id].length && i < parameters.length; i++){
		if(parametersNames[id][i] != null){
		    parameters[i].setText(parametersNames[id][i]);
		    parameters[i].setVisible(true);
		    parameters[i].setEnabled(true);
		}else{
		    parameters[i].setVisible(false);
		    parameters[i].setEnabled(false);
		}
	    }
	    
	    // Keeps the option panel's structure in step with the radio choice, because process reads
	    // the structure back from there.
	    optionPanel.setStructure(optionStructures[id]);
	}

    }
}
