package spice.ui.panel.rlcPanel;

import com.eldavel.configPanel.ConfigPanel;
import com.zenveza.xyploter.XYChart;
import com.britera.UserActions;

import java.awt.BorderLayout;
import java.text.DecimalFormat;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <b>RLCPanel</b> is a panel for calculating some basics filter circuit.<br>
 * To create a new type of filter you just need to create a new class that
 * extends this one.<br>
 * 
 * @see RLCPanel_Capacitif for example
 */
public abstract class RLCPanel extends ConfigPanel {

    private JDialog parent;
    protected JLabel img;
    private String name = "not defined";
    private DecimalFormat format1 = new DecimalFormat("#.###"), format2 = new DecimalFormat("###E0");

    protected XYChart chart;

    /**
     * <b>constructor : </b><br>
     * 
     * @param parent
     *            : set the top dialog parrent
     * @param chart
     *            : the chart of the analyse
     * @param name
     *            : name of component
     * @param imgPath
     *            : path of the schematic image
     */
    public RLCPanel(JDialog parent, XYChart chart, String name, String imgPath) {
	this.parent = parent;
	this.name = name;
	this.chart = chart;
	img = new JLabel(UserActions.openImageIcon(imgPath));
    }

    /**
     * use to change the schematic image
     * @param ImgPath
     */
    public void setImg(String ImgPath){
	img.setIcon(UserActions.openImageIcon(ImgPath));
    }
    
    @Override
    public String getName() {
	return name;
    }

    protected abstract JPanel getConfigPanel();

    /**
     * Default is no option panel; subclasses that have one override this.
     */
    public JPanel getOptionPanel(){
	return null;
    }

    public abstract void process();

    protected String format(double val) {
	// Magnitudes from 0.001 to 1000 inclusive get up to three decimals, e.g. 12.3456 gives
	// "12.346". Everything else goes through the exponent pattern with a lowercase e, and that
	// includes 0 and NaN.
	if (Math.abs(val) >= 0.001 && Math.abs(val) <= 1000) {
	    return format1.format(val);
	} else {
	    return format2.format(val).replace("E", "e");
	}
    }

    public void refresh() {
	// Repacks the owning dialog so it resizes to fit content that has changed.
	parent.pack();
    }

    public abstract void razOutputDiplay();

    @Override
    public void refreshPanel() {
	
    }
    
    @Override
    protected JPanel buildPanel() {
	JPanel desk = new JPanel(new BorderLayout(15,15));
	desk.add(img);
	// Subclasses build their widgets inside getConfigPanel, so their fields stay null until
	// buildPanel has run.
	desk.add(getConfigPanel(),BorderLayout.SOUTH);
	return desk;
    }
}
