/*
 * Computes the element values of a capacitive resonant network of degree 1, 2 or 3 from one
 * capacitor value and up to three angular frequencies, and shows them in four read-only fields.
 * getConfigPanel builds the degree selector, the frequency inputs, the Ctot/C1 choice and the
 * outputs, then calls update. update swaps the schematic image and enables only the frequencies
 * the degree uses. process reads the buttons on every call, so the current selection decides which
 * formula runs.
 */
package spice.ui.panel.rlcPanel;

import com.valvaNex.getter.GetFreqPanel;
import com.valvaNex.tools.Data_Area;
import com.zenveza.xyploter.XYChart;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class RLCPanel_Capacitif extends RLCPanel {

    private static final long serialVersionUID = -675882919327700067L;
    private JRadioButton d1, d2, d3; // select type of degree filter
    private GetFreqPanel f0, f1, f2; // selected frequency of the signal
    /**
     * Its partner C1 button exists only inside getConfigPanel, so process tells the two modes
     * apart by this button alone.
     */
    private JRadioButton ctot; // tells whether the entered capacitor value is
    // Ctot or C1
    private Data_Area txtVal; // the capacitor value

    private JTextField l1Val, c1Val, l2Val, c2Val; // the computed element values

    public RLCPanel_Capacitif(JDialog parent, XYChart chart) {
	// The starting image matches d1, which getConfigPanel selects by default.
	super(parent, chart, "Capacitif network", "spice/lib/img/filter_d1.png");
    }

    protected JPanel getConfigPanel() {
	JPanel configPanel, inputPanel, outputPanel, panel, degreeSelector;
	JPanel inputField, lbl, val;

	// Select the degree of the network
	d1 = new JRadioButton("1");
	d2 = new JRadioButton("2");
	d3 = new JRadioButton("3");

	ButtonGroup grp1 = new ButtonGroup();
	grp1.add(d1);
	grp1.add(d2);
	grp1.add(d3);

	d1.setSelected(true);

	d1.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent arg0) {
		update();
	    }
	});
	d2.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent arg0) {
		update();
	    }
	});
	d3.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent arg0) {
		update();
	    }
	});

	degreeSelector = new JPanel(new FlowLayout());
	degreeSelector.add(new JLabel("Select degree of model :"));
	degreeSelector.add(d1);
	degreeSelector.add(d2);
	degreeSelector.add(d3);

	// inputPanel
	txtVal = new Data_Area("", 9);

	ctot = new JRadioButton("Ctot");
	ctot.setSelected(true);

	f0 = new GetFreqPanel(0);
	f0.setFreq(1e9);
	f1 = new GetFreqPanel(1);
	f1.setFreq(2e9);
	f2 = new GetFreqPanel(2);
	f2.setFreq(3e9);

	// output
	l1Val = new JTextField(10);
	l1Val.setEnabled(false);
	c1Val = new JTextField(10);
	c1Val.setEnabled(false);
	l2Val = new JTextField(10);
	l2Val.setEnabled(false);
	c2Val = new JTextField(10);
	c2Val.setEnabled(false);

	JRadioButton c1 = new JRadioButton("C1");
	ButtonGroup group = new ButtonGroup();
	group.add(ctot);
	group.add(c1);

	inputField = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	inputField.add(ctot);
	inputField.add(c1);
	inputField.add(txtVal);

	inputPanel = new JPanel();
	inputPanel.setLayout(new BoxLayout(inputPanel, BoxLayout.Y_AXIS));
	inputPanel.add(f0);
	inputPanel.add(f1);
	inputPanel.add(f2);
	inputPanel.add(inputField);

	// output
	lbl = new JPanel(new GridLayout(0, 1, 5, 5));
	lbl.add(new JLabel("L1"));
	lbl.add(new JLabel("C1"));
	lbl.add(new JLabel("L2"));
	lbl.add(new JLabel("C2"));

	val = new JPanel();
	val.setLayout(new BoxLayout(val, BoxLayout.Y_AXIS));
	val.add(l1Val);
	val.add(c1Val);
	val.add(l2Val);
	val.add(c2Val);

	outputPanel = new JPanel(new BorderLayout(5, 5));
	outputPanel.add(lbl, BorderLayout.WEST);
	outputPanel.add(val, BorderLayout.CENTER);

	// assembly
	configPanel = new JPanel(new BorderLayout(5, 5));
	configPanel.add(inputPanel, BorderLayout.WEST);
	configPanel.add(outputPanel, BorderLayout.CENTER);

	panel = new JPanel(new BorderLayout());
	panel.add(degreeSelector);
	panel.add(configPanel, BorderLayout.SOUTH);

	update();

	return panel;
    }

    /**
     * Degree 1 uses only f0, degree 2 adds f1 and degree 3 adds f2; disabled inputs are still read
     * by process.
     */
    protected void update() {
	if (d1.isSelected()) {
	    setImg("spice/lib/img/filter_d1.png");
	    f1.setEnabled(false);
	    f2.setEnabled(false);
	} else if (d2.isSelected()) {
	    setImg("spice/lib/img/filter_d2.png");
	    f1.setEnabled(true);
	    f2.setEnabled(false);
	} else {
	    setImg("spice/lib/img/filter_d3.png");
	    f1.setEnabled(true);
	    f2.setEnabled(true);
	}
    }

    /**
     * If reading the value throws, c stays 0. Degree 1 writes only L1 and leaves the other fields
     * as they were, while degree 2 blanks L1.
     */
    public void process() {
	double c = 0;
	double c1, c2;
	double l1;
	double l2;
	double w0_2, w1_2, w2_2; // the frequency squared

	// get the value
	try {
	    c = Double.valueOf(txtVal.getValue());
	} catch (Exception e) {
	}

	w0_2 = Math.pow(f0.getOmega(), 2);
	w1_2 = Math.pow(f1.getOmega(), 2);
	w2_2 = Math.pow(f2.getOmega(), 2);

	// calulate values
	if (d1.isSelected()) {
	    // Resonance at f0 gives L1 = 1/(C·w0²); for example, C = 1e-12 F and w0 = 1e9 rad/s give
	    // L1 = 1e-6 H.
	    l1 = 1 / (c * (f0.getOmega() * f0.getOmega()));
	    l1Val.setText(format(l1));
	} else if (d2.isSelected()) {
	    if (ctot.isSelected()) {
		// The entered total is split so that C2 and L2 resonate at w0; for example, with w1² =
		// 4·w0², C2 = 0.75·C and C1 = 0.25·C.
		c2 = c * (w1_2 - w0_2) / w1_2;
		c1 = c - c2;
		l2 = 1 / (c2 * w0_2);

		l1Val.setText("");
		c1Val.setText(format(c1));
		c2Val.setText(format(c2));
		l2Val.setText(format(l2));
	    } else {
		// Here the entered value is C1, so C2 = C1·(w1² − w0²)/w0²; with w1² = 4·w0² this gives
		// 3·C1, the same 1:3 ratio as in the Ctot case above.
		c2 = c * (w1_2 - w0_2) / w0_2;
		l2 = 1 / (c2 * w0_2);

		l1Val.setText("");
		c1Val.setText(format(c));
		c2Val.setText(format(c2));
		l2Val.setText(format(l2));
	    }
	} else { // degree 3
	    if (ctot.isSelected()) {
		// The numerator w1⁴ + w0²·w2² − (w0²+w2²)·w1² appears again in the C1 branch below; the
		// entered value is the total, so C1 is what remains after C2.
		c2 = c
			* (Math.pow(f1.getOmega(), 4) + w0_2 * w2_2 - (w0_2 + w2_2)
				* w1_2)
			/ (Math.pow(f1.getOmega(), 4) - ((w0_2 + w2_2) * w1_2));
		c1 = c - c2;
		l1 = w1_2 / (w0_2 * w2_2 * c);
		l2 = c / (w1_2 * c1 * c2);

		l1Val.setText(format(l1));
		c1Val.setText(format(c1));
		l2Val.setText(format(l2));
		c2Val.setText(format(c2));
	    } else {
		// The entered value is C1, so C2 uses the same numerator over w0²·w2² with the sign
		// flipped, and C1 + C2 takes the place of the total in L1 and L2.
		c2 = -1
			* c
			* (Math.pow(f1.getOmega(), 4) + w0_2 * w2_2 - (w0_2 + w2_2)
				* w1_2) / (w0_2 * w2_2);
		l1 = w1_2 / w0_2 / w2_2 / (c + c2);
		l2 = (c + c2) / (w1_2 * c * c2);

		l1Val.setText(format(l1));
		c1Val.setText(format(c));
		l2Val.setText(format(l2));
		c2Val.setText(format(c2));
	    }
	}

    }

    /**
     * Clears all four outputs whatever the degree.
     */
    public void razOutputDiplay() {
	l1Val.setText("");
	c1Val.setText("");
	l2Val.setText("");
	c2Val.setText("");
    }
}
