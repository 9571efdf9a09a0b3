/*
 * Builds the Post-Processing menu. Each enabled entry gets a listener that creates a new dialog
 * for its tool and passes it the main WeltaRel window, so every click yields a fresh instance with
 * no state carried over from earlier runs. Entries are grouped by separators in the order they are
 * added at the end of the constructor.
 */
package weltaRel.postProcessing;

import weltaRel.postProcessing.compare.CompareDialog;
import weltaRel.postProcessing.dataCompression.DataCompressorDialog;
import weltaRel.postProcessing.electricDipole.ElectricDipoleDialog;
import weltaRel.postProcessing.filter.NoiseFilterDialog;
import weltaRel.postProcessing.fusion.NfsFileFusionDialog;
import weltaRel.postProcessing.interpolationSpatial.InterpolationSpatialDialog;
import weltaRel.postProcessing.interpolationSpline.InterpolatorSplineDialog;
import weltaRel.postProcessing.padding.PaddingDialog;
import weltaRel.postProcessing.pws.PwsDialog;
import weltaRel.postProcessing.resample.FrequencyResamplingDialog;
import weltaRel.postProcessing.resample.ResamplingByNoiseAddingDialog;
import weltaRel.preProcessing.adaptiveSampling.AdaptiveSamplingDialog;
import weltaRel.ui.WeltaRel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class MenuPostProcessing extends JMenu
{
	/**
	 * Labelled ElectricDipole and wired to ElectricDipoleDialog, whatever its field name suggests.
	 */
	private JMenuItem mTest = new JMenuItem("ElectricDipole");
	private JMenuItem mCompare = new JMenuItem("Compare");
	private JMenuItem mInterpolatorSpline = new JMenuItem("Spline Interpolatator");
	private JMenuItem mInterpolatorSpatial = new JMenuItem("Spatial Interpolatator");
	private JMenuItem mPadding = new JMenuItem("Padding");
	private JMenuItem mPws = new JMenuItem("PWS");
	private JMenuItem mRotate = new JMenuItem("Field Rotation");
	private JMenuItem mCompress = new JMenuItem("Data Compressor");
	private JMenuItem mAdaptive = new JMenuItem("Adaptive Sampling");
	private JMenuItem mAutoFill = new JMenuItem("Auto fill");
	
	private JMenuItem mNfsi = new JMenuItem("Nfsi Beta Version");
	private JMenuItem mFileFusion = new JMenuItem("File Fusion");
	private JMenuItem mResampleFilter = new JMenuItem("Frequency Resampling and Noise filter");
	private JMenuItem mResampleNoise = new JMenuItem("Frequency Resampling (add Noise pts)");
	private JMenuItem mResample = new JMenuItem("Frequency Resampling");
	
	public MenuPostProcessing(final WeltaRel weltaRel)
	{
		super("Post-Processing");

		// Each listener builds its dialog on the event thread when the item is clicked. No dialog
		// is created while the menu itself is being built.
		mCompare.addActionListener
			(new ActionListener(){public void actionPerformed(ActionEvent evt){new CompareDialog(weltaRel);}});
		
		// The combined resampling-and-noise-filter entry opens NoiseFilterDialog.
		mResampleFilter.addActionListener
			(new ActionListener(){public void actionPerformed(ActionEvent evt){new NoiseFilterDialog(weltaRel);}});
		
		mInterpolatorSpline.addActionListener
			(new ActionListener(){public void actionPerformed(ActionEvent evt){new InterpolatorSplineDialog(weltaRel);	}});
		
		mInterpolatorSpatial.addActionListener
		(new ActionListener(){public void actionPerformed(ActionEvent evt){new InterpolationSpatialDialog(weltaRel);}});
		
		mPadding.addActionListener
			(new ActionListener(){public void actionPerformed(ActionEvent evt){	new PaddingDialog(weltaRel);	}});
		
		mPws.addActionListener
			(new ActionListener(){public void actionPerformed(ActionEvent evt){	new PwsDialog(weltaRel);	}});

		mTest.addActionListener
			(new ActionListener(){public void actionPerformed(ActionEvent evt){	new ElectricDipoleDialog(weltaRel);	}});

		mFileFusion.addActionListener
			(new ActionListener(){public void actionPerformed(ActionEvent evt){	new NfsFileFusionDialog(weltaRel);	}});
		
		// The noise-point resampling entry opens ResamplingByNoiseAddingDialog, while the plain
		// resampling entry below opens FrequencyResamplingDialog.
		mResampleNoise.addActionListener
			(new ActionListener(){public void actionPerformed(ActionEvent evt){	new ResamplingByNoiseAddingDialog(weltaRel);	}});
		
		mResample.addActionListener
		(new ActionListener(){public void actionPerformed(ActionEvent evt){	new FrequencyResamplingDialog(weltaRel);	}});
		
		mCompress.addActionListener
		(new ActionListener(){public void actionPerformed(ActionEvent evt){	new DataCompressorDialog(weltaRel);	}});
		
		// Unlike the other listeners, this one calls display() on the new dialog after
		// constructing it.
		mAdaptive.addActionListener
		(new ActionListener(){public void actionPerformed(ActionEvent evt){	new AdaptiveSamplingDialog(weltaRel).display();	}});
		
		// These three items get no listener and are disabled.
		mRotate.setEnabled(false);
		mAutoFill.setEnabled(false);
		mNfsi.setEnabled(false);
		
		// The order of the add calls fixes the on-screen order: the dipole entry, then compare,
		// then the interpolation, padding and PWS group, then the fusion, rotation, compression
		// and adaptive group, then the three resampling entries, and last the disabled Nfsi entry,
		// with a separator between groups.
		add(mTest);
		addSeparator();
		add(mCompare);
		addSeparator();
		add(mInterpolatorSpatial);
		add(mInterpolatorSpline);
		add(mPadding);
		add(mPws);
		addSeparator();
		add(mFileFusion);
		add(mRotate);
		add(mCompress);
		add(mAdaptive);
		addSeparator();
		add(mResampleFilter);
		add(mResample);
		add(mResampleNoise);
		addSeparator();
		add(mNfsi);
	}
}
