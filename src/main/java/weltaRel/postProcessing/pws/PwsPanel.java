/*
 * Builds the PWS option panel and turns its state into PwsProcessingParameters. buildConfigPanel
 * creates checkboxes for the E and H output components, a distance list, and padding,
 * 2D-interpolation and noise-filter sub-panels. Its listeners keep the "All" boxes in step with
 * the single boxes and show the distance area only while Z extrapolation is ticked. updatePanel
 * passes the selected plans to the sub-panels, then updateParameters links the interpolation and
 * padding sizes through Fourier.getRadix2. getParameters checks the choices, converts distances
 * from mm to m and packs the result.
 */
package weltaRel.postProcessing.pws;

import com.emc.field.data.FieldComponent;
import com.emc.theory.pws.PwsParameters;
import com.valvaNex.InfoBox;
import com.valvaNex.getter.GetDataListPanel;
import com.zenveza.fourier.Fourier;

import weltaRel.postProcessing.PostProcessingPanel;
import weltaRel.postProcessing.filter.NoiseFilterPanel;
import weltaRel.postProcessing.interpolationSpline.InterpolatorSplinePanel;
import weltaRel.postProcessing.padding.PaddingPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class PwsPanel extends PostProcessingPanel
{
	
	private JCheckBox isModeFFOptimization;
	private JCheckBox isModeCurve;
	/**
	 * z0Component asks for the Z component at d=0; zExtrapolation turns on the distance list and
	 * the E/H output choices.
	 */
	private JCheckBox z0Component, zExtrapolation, allHComponent; 
	private JCheckBox hxdComponent, hydComponent, hzdComponent, allEComponent; 
	private JCheckBox exdComponent, eydComponent, ezdComponent;
	/**
	 * Extrapolation distances, entered in mm within 0 to 5E6 and converted to metres in
	 * getPwsParameters.
	 */
	private GetDataListPanel distanceRange;

	private PaddingPanel paddingPanel;

	private InterpolatorSplinePanel interpolator2DPanel;
	
	private NoiseFilterPanel noiseFilterPanel;

	public PwsPanel(PwsDialog parent)
	{
		super(null, false, parent);
	}
	
	@Override
	protected JPanel buildConfigPanel()
	{
		isModeFFOptimization = new JCheckBox("Active Far-Field optimization");
		isModeCurve = new JCheckBox("Active curve Mode");
		z0Component = new JCheckBox("Generate Z component (d=0)");
		zExtrapolation = new JCheckBox("Extrapolation to Z axe");
		allHComponent = new JCheckBox("All H field     ");
		hxdComponent = new JCheckBox("Hx");
		hydComponent = new JCheckBox("Hy");
		hzdComponent = new JCheckBox("Hz");
		allEComponent = new JCheckBox("All E field     ");
		exdComponent = new JCheckBox("Ex");
		eydComponent = new JCheckBox("Ey");
		ezdComponent = new JCheckBox("Ez");
		distanceRange = new GetDataListPanel("Distance", 0, 5E6, "mm");
		distanceRange.setValues(10., 1000., 10.);
		paddingPanel = new PaddingPanel("Active padding", true, getParent());
		interpolator2DPanel = new InterpolatorSplinePanel("Active 2D interpolation", true, getParent());
		
		// Z at d=0 is requested by default, so getPwsParameters passes z0 true unless the user
		// clears this box.
		z0Component.setSelected(true);	

		JPanel pCompH = new JPanel(new FlowLayout(FlowLayout.LEFT, 0,0));
		pCompH.add(allHComponent);
		pCompH.add(hxdComponent);
		pCompH.add(hydComponent);
		pCompH.add(hzdComponent);
		JPanel pCompE = new JPanel(new FlowLayout(FlowLayout.LEFT, 0,0));
		pCompE.add(allEComponent);
		pCompE.add(exdComponent);
		pCompE.add(eydComponent);
		pCompE.add(ezdComponent);
		JPanel pComp = new JPanel(new GridLayout(0, 1, 0, 0));
		pComp.add(pCompE);
		pComp.add(pCompH);
		
		JPanel pParam = new JPanel(new BorderLayout());
		pParam.add(pComp, BorderLayout.NORTH);
		pParam.add(isModeCurve);
		pParam.add(isModeFFOptimization, BorderLayout.SOUTH);
	
		final JPanel pLength = new JPanel(new FlowLayout(FlowLayout.LEADING));
		pLength.add(distanceRange.getPanel());
		pLength.add(pParam);
		// Starts hidden because zExtrapolation is still unticked here; the listener below toggles
		// it.
		pLength.setVisible(zExtrapolation.isSelected());
		
		JPanel pParam1 = new JPanel(new BorderLayout());
		pParam1.add(z0Component, BorderLayout.EAST);
		pParam1.add(zExtrapolation);
		
		JPanel pSel = new JPanel(new BorderLayout(0, 0));
		pSel.add(interpolator2DPanel.getPanel(), BorderLayout.NORTH);
		pSel.add(paddingPanel.getPanel());
		pSel.add(pParam1, BorderLayout.SOUTH);
		
		noiseFilterPanel = new NoiseFilterPanel("Active noise filter on input file", true, getParent());
	
		JPanel pOpt = new JPanel(new BorderLayout(5, 5));
		pOpt.setBorder(BorderFactory.createTitledBorder("PWS options"));
		pOpt.add(pSel, BorderLayout.NORTH);
		pOpt.add(pLength);
		
		
		zExtrapolation.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				pLength.setVisible(zExtrapolation.isSelected());
				// pack resizes the dialog to fit once the distance area is shown or hidden.
				getParent().pack();
			}
		});
		
		// Each single-component box re-evaluates both All boxes after a click.
		hxdComponent.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{		
				selectComponenetAction();
			}
		});
		hydComponent.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{		
				selectComponenetAction();
			}
		});
		hzdComponent.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{		
				selectComponenetAction();
			}
		});
		exdComponent.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{		
				selectComponenetAction();
			}
		});
		eydComponent.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{		
				selectComponenetAction();
			}
		});
		ezdComponent.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{		
				selectComponenetAction();
			}
		});
		
		// An All box sets its three components to match itself; setSelected fires no action event,
		// so selectComponenetAction is not run from here.
		allHComponent.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{		
				if(allHComponent.isSelected())
				{
					hxdComponent.setSelected(true);
					hydComponent.setSelected(true);
					hzdComponent.setSelected(true);
				}
				else
				{
					hxdComponent.setSelected(false);
					hydComponent.setSelected(false);
					hzdComponent.setSelected(false);
				}
			}
		});
		allEComponent.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{		
				if(allEComponent.isSelected())
				{
					exdComponent.setSelected(true);
					eydComponent.setSelected(true);
					ezdComponent.setSelected(true);
				}
				else
				{
					exdComponent.setSelected(false);
					eydComponent.setSelected(false);
					ezdComponent.setSelected(false);	
				}
			}
		});

		// Any change to padding or interpolation options recomputes the linked sizes.
		paddingPanel.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				updateParameters();
			}
		});
		interpolator2DPanel.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				updateParameters();
			}
		});
		
		JPanel desk = new JPanel(new BorderLayout(5, 5));
		desk.add(pOpt);
		desk.add(noiseFilterPanel.getPanel(), BorderLayout.SOUTH);
		
		interpolator2DPanel.setActiveOptMode(true);
		
		return desk;
	}
	
	/**
	 * An All box is ticked only when all three of its components are ticked.
	 */
	private void selectComponenetAction()
	{
		if(exdComponent.isSelected() && eydComponent.isSelected()&& ezdComponent.isSelected())
			allEComponent.setSelected(true);
		else
			allEComponent.setSelected(false);
			
		if(hxdComponent.isSelected() && hydComponent.isSelected()&& hzdComponent.isSelected())
			allHComponent.setSelected(true);
		else
			allHComponent.setSelected(false);
	}

	/**
	 * Acts only when there are at least two plan sets, both non-null and non-empty; a count
	 * mismatch shows an error box. Otherwise the sub-panels are updated first so updateParameters
	 * reads their new data sizes. Fewer than two entries, a null entry or an empty set returns
	 * silently.
	 */
	public void updatePanel(FieldComponent<?>[] plans, double[][] selectedFreqList) throws Exception
	{
		if(plans.length > 1)
			if(plans[0] != null && plans[1] != null)
				if(plans[0].getCount() > 0 && plans[1].getCount() > 0)
					if(plans[0].getCount() != plans[1].getCount())
						new InfoBox("Error", "Please select two files with same number of plan.");
					else
					{
						noiseFilterPanel.updatePanel(plans, selectedFreqList);
						paddingPanel.updatePanel(plans, selectedFreqList);
						interpolator2DPanel.updatePanel(plans, selectedFreqList);
						updateParameters();
					}
	}
	
	/**
	 * With neither interpolation nor padding on, only the interpolation opt mode is set. With
	 * interpolation alone, its output size is set to the radix-2 size of its current one. With
	 * padding on, its input size is the interpolated size if interpolation is on, else the raw
	 * data size. Each padding axis is the larger of its current value and ratio times that size,
	 * then passed through getRadix2. Example: data 50×40, ratio 2, padding 64×64 gives
	 * max(64,100)=100 by max(64,80)=80 before rounding.
	 */
	private void updateParameters()
	{
		if(!interpolator2DPanel.isOptionModeSelected() && !paddingPanel.isOptionModeSelected())
			interpolator2DPanel.setActiveOptMode(true);
		else
		{
			Dimension dataDim = null;
			Dimension interpolDim = null;
			if(interpolator2DPanel.isOptionModeSelected())
			{
				interpolDim = interpolator2DPanel.getInterpolDim();
				// When padding is also on, the interpolated grid is what gets padded, so it
				// becomes padding's data size.
				if(paddingPanel.isOptionModeSelected())
					paddingPanel.setDataDim(interpolDim);
				else
				{
					dataDim = interpolator2DPanel.getDataDim();
					interpolator2DPanel.setInterpolDim(Fourier.getRadix2(interpolDim));
				}
			}
			if(paddingPanel.isOptionModeSelected())
			{
				Dimension padDim = paddingPanel.getPaddingDim();
				if(interpolator2DPanel.isOptionModeSelected())
					dataDim = interpolDim;
				else
					dataDim = interpolator2DPanel.getDataDim();
				padDim = new Dimension(Math.max(padDim.width, paddingPanel.getSelectedPaddingRatio() * dataDim.width), 
						Math.max(padDim.height, paddingPanel.getSelectedPaddingRatio() * dataDim.height));
				paddingPanel.setDataDim(dataDim);
				paddingPanel.setPaddingDim(Fourier.getRadix2(padDim));
			}
		}	
	}
	
	public boolean isModeCurve()
	{
		return isModeCurve.isSelected();
	}
	/**
	 * Any Exception from the checks below carries a message for the user.
	 */
	public PwsProcessingParameters getParameters() throws Exception
	{
		return new PwsProcessingParameters(getPwsParameters(), isModeCurve());
	}
	
	private PwsParameters getPwsParameters() throws Exception
	{
		double[] dz;
		// Without Z extrapolation dz stays empty, which also skips the output component check
		// below.
		if(zExtrapolation.isSelected())
		{
			// Each value is divided in place by 1000, e.g. 250 mm becomes 0.25 m.
			dz = distanceRange.getDataList();
			if(dz.length == 0)
				throw new Exception("Please select one extrapolation distance at least.");
			// mm to m
			for(int i = 0; i<dz.length; i++)
				 dz[i] /= 1000.;
		}
		else
			dz = new double[0];
		
		// Asking for extrapolation distances with no E or H output ticked is rejected.
		if(dz.length > 0)
			if(!exdComponent.isSelected() && !eydComponent.isSelected() && !ezdComponent.isSelected() &&
					!hxdComponent.isSelected() && !hydComponent.isSelected() && !hzdComponent.isSelected())
				throw new Exception("Please select one output component at least.");
		
		boolean z0 = false;
		z0 |= z0Component.isSelected();	
		// Argument order follows the PwsParameters constructor: the three sub-panel parameter
		// sets, distances in m, the z0 flag, then Ex, Ey, Ez, Hx, Hy, Hz.
		return new PwsParameters(noiseFilterPanel.getParameters(), paddingPanel.getParameters(), 
				interpolator2DPanel.getParameters(), dz, z0, 
				exdComponent.isSelected(), eydComponent.isSelected(), ezdComponent.isSelected(),
				hxdComponent.isSelected(), hydComponent.isSelected(), hzdComponent.isSelected());
	}
}
