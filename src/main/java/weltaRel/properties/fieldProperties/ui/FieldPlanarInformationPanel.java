/*
 * Shows a planar field's identity and geometry in labeled displays: name, component, planar type
 * with normal height, point count, reference frame, frequency information and origin. Only name
 * and component are made editable, and their listeners write edits back into the field. After
 * setting the component, the display is refilled from the field, so it shows the value the field
 * actually kept.
 */
package weltaRel.properties.fieldProperties.ui;

import com.emc.field.data.planar.FieldPlanar;
import com.valvaNex.displayPanel.ReperDisplayPanel;
import com.valvaNex.getter.shape.Getter3DPoint;
import com.valvaNex.tools.DataDisplay;
import com.britera.mystring.MyStringUtilities;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import touchstoneEditor.ui.XYCurveInfoPanel;
import touchstoneEditor.ui.XYCurveProperties;

/**
 * Information of planar field panel
 */
public class FieldPlanarInformationPanel extends JPanel
{
    /** Data to display to name of the field */
    private DataDisplay name;
    /** Data to display the field component */
    private DataDisplay fieldComponent;
    /** Data to display information of field type (plan or normal and Height, first or last plan) */
    private DataDisplay type;
    /** Data to display number of value for the field */
    private DataDisplay nbPts;
    /** Information panel for frequency */
    private XYCurveInfoPanel infoCurve;
    /** Reper panel */
    private ReperDisplayPanel reperPanel;

    /**
     * Constructor of FieldPlanarInformationPanel
     */
    public FieldPlanarInformationPanel(final FieldPlanar field)
    {
        super(new FlowLayout(FlowLayout.LEFT));

        // The label and value widths are both 15 and are shared by all four displays so they line
        // up in the grid.
        int l1 = 15, l2 = 15;
        this.name = new DataDisplay("Name", field.getName(), l1, l2);
        this.fieldComponent = new DataDisplay("Field component ", field.getFieldComponent(), l1, l2);
        this.type = new DataDisplay("Type", field.getPlanarType() + "@" + MyStringUtilities.value2String(field.getNormalHeight()) + "m", l1, l2);
        this.nbPts = new DataDisplay("NbPts", field.getCount() + "", l1, l2, "Points");
        // When a 2D plan exists, the count is extended with its grid shape, for example "400
        // (20x20)".
        if (field.get2DPlan() != null)
        {
            this.nbPts.setValue(field.getCount() + " (" + field.get2DPlan().getCols() + "x" + field.get2DPlan().getRows() + ")");
        }
        // The frequency panel is built from the field's frequency vector, the same vector that
        // FieldPlanarDataAnalysePanel lists.
        this.infoCurve = new XYCurveInfoPanel("Frequency info", new XYCurveProperties(field.getFreqVector()), true);
        this.reperPanel = new ReperDisplayPanel("Reper", field.getReper());

        JPanel p1 = new JPanel(new GridLayout(0, 1));
        p1.add(this.name.getPanel());
        p1.add(this.fieldComponent.getPanel());
        p1.add(this.type.getPanel());
        p1.add(this.nbPts.getPanel());

        JPanel p2 = new JPanel(new GridLayout(0, 1));
        p2.add(this.reperPanel.getPanel());
        p2.add(this.infoCurve.getPanel());

        Getter3DPoint origin = new Getter3DPoint("Origin", "m");
        // The origin getter is filled from the field, but no listener here writes edits back to
        // it.
        origin.setPt(field.getOrigin());

        JPanel p0 = new JPanel(new BorderLayout(5, 5));
        p0.add(p1, BorderLayout.NORTH);
        p0.add(p2);
        p0.add(origin.getPanel(), BorderLayout.SOUTH);

        this.add(p0);

        // Add listener
        this.name.setEditable(true);
        this.name.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent arg0)
            {
                // Pressing the action on the name writes the displayed text straight into the
                // field.
                field.setName(name.getText());
            }
        });

        this.fieldComponent.setEditable(true);
        this.fieldComponent.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent arg0)
            {
                field.setFieldComponent(fieldComponent.getText());
                // The component is read back after being set, so the display shows what the field
                // stored rather than the raw input.
                fieldComponent.setValue(field.getFieldComponent());
            }
        });
    }
}
