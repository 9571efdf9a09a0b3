/*
 * Builds a panel that models four wire-loop shapes, chosen by radio buttons: flat spiral, round
 * wire loop, single-layer coil and multi-layer coil. The Data_Area fields hold the shared
 * geometry; actionElementSelection shows only the inputs the chosen shape uses and swaps its
 * picture. Focus listeners keep the two ways of giving the size in step: editing w or D recomputes
 * r1 and r2 through updateInput, and editing r1 or r2 recomputes s, w or D through updateDW.
 * process syncs the radii, asks getElement for a fresh element and shows its perimeter, surface,
 * R, L and C. The two buttons plot that element's performance factor or Z11 on the chart.
 */
package spice.ui.panel.rlcPanel;

import com.emc.elements.Coil;
import com.emc.elements.CoilMultLayer;
import com.emc.elements.Loop;
import com.emc.elements.Loop_FlatSpiral;
import com.valvaNex.JPanel_Line;
import com.valvaNex.tools.Data_Area;
import com.zenveza.xyploter.XYChart;
import com.britera.mystring.MyStringUtilities;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import touchstoneEditor.ui.CurveConfigPanel;

public class RLCPanel_Loop extends RLCPanel {
	private JRadioButton optLoop;
	private JRadioButton optLoop_FlatSpiral;
	private JRadioButton optCoil;
	private JRadioButton optMultiCoil;
	
	private Data_Area n;
	private Data_Area w;
	private Data_Area d;
	private Data_Area r1;
	private Data_Area r2;
	private Data_Area l;
	private Data_Area s;

	private Data_Area nbLayer;
	private Data_Area radialPitch;
	
	private JTextField pVal;
	private JTextField sVal;
	private JTextField rVal;
	private JTextField lVal;
	private JTextField cVal;
	private CurveConfigPanel curveConfigPanel;
	private JButton btGetPF;
	private JButton btGetZ11;
	
	private JPanel_Line pPerimeter;
	private JPanel_Line pSurface;
	private JPanel_Line pResistor;
	private JPanel_Line pInductor;
	private JPanel_Line pCapacitor;

	
	public RLCPanel_Loop(JDialog dialog , XYChart chart) {
		super(dialog, chart, "Loop", "spice/lib/img/loop.png");
	}
	
	@Override
	protected JPanel getConfigPanel() {		
		//define data manager
		n=new Data_Area("Number of turn\t\t- n:",40);
		w=new Data_Area("Width of wire\t\t- w:",40,"m");
		d=new Data_Area("Diameter of Loop \t- D:",40,"m");		
		r1=new Data_Area("External radius \t- r1:",40,"m");
		r2=new Data_Area("Internal radius\t- r2:",40,"m");
		l=new Data_Area("Length of Coil:\t- l",40,"m");
		s=new Data_Area("Axial Pitch \t\t- s",40,"m");
		
		//multi layer
		nbLayer=new Data_Area("Number of layer\t- nl",40);
		radialPitch=new Data_Area("Radial pitch\t\t- k",40,"m");
		
		//define component
		optLoop_FlatSpiral=new JRadioButton("Flat spiral loop");
		// Flat spiral is the default shape; the actionElementSelection call at the end of
		// getConfigPanel depends on this to set the first field visibility.
		optLoop_FlatSpiral.setSelected(true);
		optLoop=new JRadioButton("Round wire loop");
		optCoil=new JRadioButton("Coil");
		optMultiCoil=new JRadioButton("Multi layer coil");
		
		// The group makes the four choices exclusive, so exactly one branch of
		// actionElementSelection and getElement applies once a button is selected.
		ButtonGroup group=new ButtonGroup();
		group.add(optLoop);
		group.add(optCoil);
		group.add(optLoop_FlatSpiral);
		group.add(optMultiCoil);
		// Each option re-lays out the visible inputs for the new shape, then calls refresh().
		optLoop.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				actionElementSelection();
				refresh();
			}
		});
		optLoop_FlatSpiral.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				actionElementSelection();
				refresh();
			}
		});
		optCoil.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				actionElementSelection();
				refresh();
			}
		});
		optMultiCoil.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				actionElementSelection();
				refresh();
			}
		});

		//set default value
		n.setValue(1);
		// In these defaults r1 minus r2 equals w (1.629 mm - 1.375 mm = 0.254 mm), so the radii
		// describe one wire width.
		w.setValue(254e-6);
		d.setValue(3e-3);	
		r1.setValue(1.629e-3);
		r2.setValue(1.375e-3);
		l.setValue(1e-3);
		s.setValue(1e-3);
		
		nbLayer.setValue(1);
		radialPitch.setValue(1e-3);
		

		//add listener
		w.addFocusListener(new FocusListener() {			
			@Override
			public void focusLost(FocusEvent arg0) {
				updateInput();			
			}
			
			@Override
			public void focusGained(FocusEvent arg0) {
			}
		});
		d.addFocusListener(new FocusListener() {			
			@Override
			public void focusLost(FocusEvent arg0) {
				updateInput();			
			}
			
			@Override
			public void focusGained(FocusEvent arg0) {
			}
		});
		r1.addFocusListener(new FocusListener() {			
			@Override
			public void focusLost(FocusEvent arg0) {
				updateDW();			
			}
			
			@Override
			public void focusGained(FocusEvent arg0) {
			}
		});
		r2.addFocusListener(new FocusListener() {			
			@Override
			public void focusLost(FocusEvent arg0) {
				updateDW();			
			}
			
			@Override
			public void focusGained(FocusEvent arg0) {
			}
		});
		
		//input panel
		JPanel inputPanel=new JPanel(new GridLayout(0, 1));		
		inputPanel.add(n);		
		inputPanel.add(w);
		inputPanel.add(d);
		inputPanel.add(r1);
		inputPanel.add(r2);
		inputPanel.add(l);
		inputPanel.add(s);
		
		inputPanel.add(nbLayer);
		inputPanel.add(radialPitch);

		//element characteristics output
		pVal=new JTextField(10);pVal.setEnabled(false);
		sVal=new JTextField(10);sVal.setEnabled(false);
		lVal=new JTextField(10);lVal.setEnabled(false);
		rVal=new JTextField(10);rVal.setEnabled(false);
		cVal=new JTextField(10);cVal.setEnabled(false);

		pPerimeter=new JPanel_Line("P",pVal,"m");
		pSurface=new JPanel_Line("S",sVal,"m");
		pResistor=new JPanel_Line("R",rVal,"\u2126");		
		pInductor=new JPanel_Line("L",lVal,"H");
		pCapacitor=new JPanel_Line("C",cVal,"F");
		
		//output
		JPanel outputPanel=new JPanel(new GridLayout(0, 1,5,0));
		outputPanel.add(pPerimeter);
		outputPanel.add(pSurface);
		outputPanel.add(pResistor);
		outputPanel.add(pInductor);
		outputPanel.add(pCapacitor);
		
		//param curve
		curveConfigPanel=new CurveConfigPanel("Curve parameters");
    	// The curve range defaults to 100e3 up to 3e9.
    	curveConfigPanel.setRangeMax(3e9);
    	curveConfigPanel.setRangeMin(100e3);
		
		btGetPF=new JButton("Get Performance Factor");
		btGetZ11=new JButton("Get Z11");
		
		JPanel pBts=new JPanel(new GridLayout(0, 1,5,5));
		pBts.add(btGetPF);
		pBts.add(btGetZ11);
		
		JPanel pPF=new JPanel(new BorderLayout(5,5));
		pPF.add(pBts,BorderLayout.EAST);
		pPF.add(curveConfigPanel.getPanel());
		
		btGetPF.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// The element is built from the fields at click time without calling updateInput,
				// so r1 and r2 are used as they stand; a cleared linear-scale box is passed as
				// true for the third argument.
				chart.getPlot().addCurve(			
						getElement().getPF(curveConfigPanel.getRange(),
								  		   curveConfigPanel.getNbPoint(),
								  		   !curveConfigPanel.islinScaleSelected()));
			}
		});
		
		btGetZ11.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				chart.getPlot().addCurve(			
						getElement().getZ11(curveConfigPanel.getRange(), 
								   curveConfigPanel.getNbPoint(),
								   !curveConfigPanel.islinScaleSelected()));
			}
		});
		
		//options
		JPanel pOpt=new JPanel(new FlowLayout(FlowLayout.CENTER,5,5));
		pOpt.add(optLoop_FlatSpiral);
		pOpt.add(optLoop);
		pOpt.add(optCoil);
		pOpt.add(optMultiCoil);
		
		//all
		JPanel configPanel=new JPanel(new BorderLayout(5,5));
		configPanel.add(pOpt,BorderLayout.NORTH);
		configPanel.add(inputPanel,BorderLayout.WEST);
		configPanel.add(outputPanel,BorderLayout.CENTER);
		configPanel.add(pPF,BorderLayout.SOUTH);
		// Applies the initial visibility for the default flat spiral: l, nbLayer and radialPitch
		// start hidden.
		actionElementSelection();
		
		return configPanel;
	}
	
	/**
	 * Only inputs the chosen shape's constructor reads stay visible: the round loop hides l and s,
	 * the flat spiral shows s, the coil adds l, and the multi-layer coil also shows nbLayer and
	 * radialPitch.
	 */
	private void actionElementSelection(){
		if(optLoop.isSelected()){
			setImg("spice/lib/img/loop.png");
			l.setVisible(false);
			s.setVisible(false);
			nbLayer.setVisible(false);
			radialPitch.setVisible(false);
		}else if(optLoop_FlatSpiral.isSelected()){
			setImg("spice/lib/img/loop_flatspiral.png");
			l.setVisible(false);
			s.setVisible(true);
			nbLayer.setVisible(false);
			radialPitch.setVisible(false);
		}else if(optCoil.isSelected()){			
			setImg("spice/lib/img/coilMulti.png");			
			l.setVisible(true);
			s.setVisible(true);
			nbLayer.setVisible(false);
			radialPitch.setVisible(false);
		}else if(optMultiCoil.isSelected()){			
			setImg("spice/lib/img/coilMulti.png");			
			l.setVisible(true);
			s.setVisible(true);
			nbLayer.setVisible(true);
			radialPitch.setVisible(true);

		}
	}
	

	@Override
	public void process() {
		// r1 and r2 are derived from D and w first, because the flat spiral and round loop
		// constructors read r1 rather than D.
		updateInput();
		
		Loop elt=getElement();	
		pVal.setText(MyStringUtilities.value2String(elt.getPerimeter()));
		sVal.setText(MyStringUtilities.value2String(elt.getSurface()));
		rVal.setText(MyStringUtilities.value2String(elt.getR()));
		lVal.setText(MyStringUtilities.value2String(elt.getL()));
		cVal.setText(MyStringUtilities.value2String(elt.getC()));
		// Carriage returns in getInfo() become HTML line breaks and tabs become &#9, so the
		// tooltip keeps the text layout.
		lVal.setToolTipText("<html>"+elt.getInfo().replaceAll("\r", "<br/>").replaceAll("\t", "&#9")+"</html>");
	}
	
	private Loop getElement(){
		if(optLoop_FlatSpiral.isSelected()){
			// The flat spiral is given r1*2, the outer diameter, plus w, s and n truncated to an
			// int.
			return new Loop_FlatSpiral(r1.getValue()*2,
							   w.getValue(),
							   s.getValue(),(int)n.getValue());
		}else if(optLoop.isSelected()){
			return new Loop(r1.getValue(),
                     r2.getValue(),(int)n.getValue());
		}else if(optCoil.isSelected()){	
			return new Coil(r1.getValue(),
					   r2.getValue(),
					   d.getValue(),
					   s.getValue(),(int)n.getValue());
		}else if(optMultiCoil.isSelected()){			
			return new CoilMultLayer(r1.getValue(),
					   r2.getValue(),
					   d.getValue(),
					   s.getValue(),(int)n.getValue(),
					   (int)nbLayer.getValue(),
					   radialPitch.getValue());
		}else {
			// When no option is selected, a message is printed and null is returned.
			System.out.println(getClass().getName()+".getEleement() uncknow element.");
		}
		
		return null;		
	}
	
	/**
	 * For the flat spiral, r1 = D/2 and r2 = r1 - n(w+s); with D = 3 mm, n = 1, w = 0.254 mm and s
	 * = 1 mm this gives r1 = 1.5 mm and r2 = 0.246 mm. For the round loop the radii straddle the
	 * wire: r2 = (3-0.254)/2 = 1.373 mm and r1 = 1.627 mm. The coil options are left unchanged.
	 */
	private void updateInput(){		
		if(optLoop_FlatSpiral.isSelected()){
			double _r1=d.getValue()/2.0;
			double _r2=_r1-n.getValue()*(w.getValue()+s.getValue());

			// When the turns do not fit (n = 2 above gives r2 < 0), r2 is clamped to 0 and s is
			// shrunk so the turns fill r1 exactly: s = 1.5/2 - 0.254 = 0.496 mm.
			if(_r2<0.0){
				_r2=0;
				double _s = (_r1/n.getValue()) - w.getValue();
				s.setValue(_s);
			}
			
			r2.setValue(_r2);
			r1.setValue(_r1);
		}else if(optLoop.isSelected()){
			r2.setValue((d.getValue()-w.getValue())/2);
			r1.setValue((d.getValue()+w.getValue())/2);
		}
	}	
	

	/**
	 * Inverse of updateInput. For the flat spiral, s = (r1-r2)/n - w and D = 2 r1; the defaults
	 * give s = 0.254/1 - 0.254 = 0, and an n of 0 makes the double division give an infinite or
	 * NaN s. For the round loop, w = r1-r2 and D = r1+r2, giving 0.254 mm and 3.004 mm.
	 */
	private void updateDW(){
		if(optLoop_FlatSpiral.isSelected()){
			double _s=((r1.getValue()-r2.getValue())/n.getValue())-w.getValue();
			s.setValue(_s);
			d.setValue(r1.getValue()*2);
		}else if(optLoop.isSelected()){
			w.setValue(r1.getValue()-r2.getValue());
			d.setValue(r1.getValue()+r2.getValue());
		}
	}	

	@Override
	public void razOutputDiplay() {
		pVal.setText("");	
		sVal.setText("");	
		rVal.setText("");	
		lVal.setText("");	
		cVal.setText("");
		lVal.setToolTipText("");
	}
}
