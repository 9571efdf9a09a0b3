/*
 * Collects the inputs for an electric dipole run and packs them into an ElectricDipoleParameters.
 * These inputs are the generator current, the frequency list, the wire end points and radius, the
 * ground-plane choice, the field components and the target shapes. The constructor creates each
 * getter and gives it a default value, and buildPanel nests their panels inside titled
 * BorderLayout panels. getParameters reads the getters at call time and checks them. When the
 * frequency list or the shape list is empty, it shows an InfoBox and returns null, which the
 * dialog treats as a reason to skip processing.
 */
package weltaRel.postProcessing.electricDipole;

import com.eldavel.configPanel.ConfigPanel;
import com.emc.dipole.Wire;
import com.emc.field.ui.ComponentProperties;
import com.emc.field.ui.FieldComponentSelectorPanel;
import com.valvaNex.InfoBox;
import com.valvaNex.getter.GetDataListPanel;
import com.valvaNex.getter.GetterComplex;
import com.valvaNex.getter.GetterDouble;
import com.valvaNex.getter.shape.Getter3DPoint;
import com.valvaNex.getter.shape.Getter3DShapesPanel;
import com.zenveza.geom.shape.shape3D.shape3D.Shape3D;
import com.zenveza.number.Complex;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Interface utilisateur pour configurer les parametres du dipole electrique
 */
public class ElectricDipolepanel extends ConfigPanel {
    private FieldComponentSelectorPanel componentSelector;
    private Getter3DShapesPanel shapesSelector;
    private JCheckBox isGroundPlan = new JCheckBox("Use XY groundplan at z=0");

    // Dimensions de la ligne d'excitation
    private Getter3DPoint ptStart;
    private Getter3DPoint ptStop;

    private GetterDouble lineRadius;
    private GetterComplex gene;
    private GetDataListPanel freqRange;

    public ElectricDipolepanel() {
    	isGroundPlan.setSelected(true);
		
    	gene = new GetterComplex("Generator");
    	freqRange = new GetDataListPanel("Frequency Range");

    	ptStart = new Getter3DPoint("Pt In", "m");
    	ptStop = new Getter3DPoint("Pt Out", "m");
    	lineRadius = new GetterDouble("Radius", "m");
    	// The radius stays fixed at 0.0005 m (0.5 mm) because the getter is disabled, but
    	// getParameters still passes this value to the Wire.
    	lineRadius.setValue(0.0005);
    	lineRadius.setEnabled(false);
		
    	componentSelector = new FieldComponentSelectorPanel(false, false, false, true, true, true);
    	shapesSelector = new Getter3DShapesPanel("Simulation points");

    	// Valeur par defaut
    	gene.setValue(new Complex(0.001, 0.0));
    	freqRange.setValues(1e8, 1e9, 3.0);
    	// The default end points are x = -0.0001 m and x = +0.0001 m, both at y = 0 and z = 0.001
    	// m. This gives a 0.2 mm wire along x, 1 mm above the z=0 plane used when the ground-plane
    	// box is ticked, which is its default.
    	ptStart.setPt(-0.0001, 0.0, 1e-3);
    	ptStop.setPt( 0.0001, 0.0, 1e-3);
    }
	
    @Override
    protected JPanel buildPanel() {
	JPanel pPoints = new JPanel(new FlowLayout());
	pPoints.add(ptStart.getPanel());
	pPoints.add(ptStop.getPanel());
		
	JPanel pLine = new JPanel(new BorderLayout());
	pLine.add(pPoints);
	pLine.add(lineRadius.getPanel(), BorderLayout.SOUTH);
		
	JPanel pParams = new JPanel(new BorderLayout());
	pParams.setBorder(BorderFactory.createTitledBorder( " Parameters " ));
	pParams.add(isGroundPlan);
		
	JPanel pWire = new JPanel(new BorderLayout());
	pWire.setBorder(BorderFactory.createTitledBorder( " Wire parameters " ));
	pWire.add(pLine);
	pWire.add(isGroundPlan, BorderLayout.EAST);
		
	JPanel pSource = new JPanel(new BorderLayout());
	pSource.setBorder(BorderFactory.createTitledBorder( " Source parameters " ));
	pSource.add(gene.getPanel(), BorderLayout.WEST);
	pSource.add(freqRange.getPanel());
		
	JPanel params = new JPanel(new BorderLayout());
	params.add(pSource, BorderLayout.NORTH);
	params.add(pWire, BorderLayout.CENTER);
	params.add(componentSelector.getPanel(), BorderLayout.SOUTH);
		
	JPanel desk = new JPanel(new BorderLayout());
	desk.add(params);
	desk.add(shapesSelector.getPanel(), BorderLayout.EAST);
		
	return desk;
    }

    @Override
    public void refreshPanel() {
    }
	
    /**
     * get all Process parameters
     *
     * @return ElectricDipoleParameters
     */
    public ElectricDipoleParameters getParameters() {
	// The frequencies are checked first, so when both lists are empty only the frequency error box
	// is shown before returning null.
	double[] freq = freqRange.getDataList();
		
	if (freq.length == 0) {
	    new InfoBox("Error", "No frequency selected.\nPlease select at least one frequency value.");
	    return null;
	}

	Shape3D[] shapeList = shapesSelector.getShapeList();
		
	if (shapeList.length == 0) {
	    new InfoBox("Error", "No simultion point defined.\nPlease select at least one shape.");
	    return null;
	}

	Complex current = gene.getValue();
	// A new Wire is built from the current point and radius values on each call, so edits made
	// while the non-modal dialog stays open take effect on the next OK.
	Wire ed = new Wire(ptStart.getPt(), ptStop.getPt(), lineRadius.getValue(), Wire.TYPE.ELECTRIC);
	ComponentProperties cp = componentSelector.getProperties();
		
	// The ground-plane flag is read from the checkbox at this moment, not at construction.
	return new ElectricDipoleParameters(current, ed, cp, freq, shapeList, isGroundPlan.isSelected());
    }
}
