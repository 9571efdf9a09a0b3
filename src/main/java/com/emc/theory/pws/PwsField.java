package com.emc.theory.pws;

import com.emc.field.data.planar.FieldPlanarMatrix;
import com.zenveza.fourier.FFTParameters;
import com.zenveza.number.Complex;
import com.zenveza.vector.matrix.MatrixC;

import weltaRel.postProcessing.padding.PaddingParameters;

/**
 * Keeps the planar field data so the spectra can be rebuilt for each frequency passed to
 * setFrequency.
 */
public class PwsField extends Pws
{
	private FieldPlanarMatrix xField, yField;


	/**
	 * Constructor of plane wave spectrum decomposition.
	 * @param x x position scan vector (m)
	 * @param y y position scan vector (m)
	 * @param xField Field matrix input of x scan.
	 * @param yField Field matrix input of y scan.
	 * @param paddingParameters Padding parameters to increase matrix size
	 * @param isMagneticInput Input field is magnetic field (true) otherwise electric field (false)
	 */
	public PwsField(double[] x, double[] y, FieldPlanarMatrix xField, FieldPlanarMatrix yField, PaddingParameters paddingParameters, boolean isMagneticInput)
	{
		// No spectrum is computed here. Frequency starts at 0, so a first call of setFrequency(0)
		// leaves every spectrum null.
		super(x, y, paddingParameters, isMagneticInput);
		
		// Sizes are checked only against each other and dimPad, not against x and y.
		if( (xField.getRows() != yField.getRows()) || (xField.getCols() != yField.getCols()) || (xField.getRows() > dimPad.height) || (xField.getCols() > dimPad.width))
			throw new IllegalArgumentException("Both input matrixs must be have the same size.");
		
		this.xField = xField;
		this.yField = yField;
	}
	
	public void setFrequency(double frequency)
	{
		updateWaveVector(frequency);
	}
	
	private void updateWaveVector(double frequency)
	{
		// Passing the current frequency again keeps the cached spectra.
		if(this.frequency != frequency)
		{				
			this.frequency = frequency;
			// Clears the derived components so that Hz and E are rebuilt from the new kz.
			fHx = fHy = fHz = null;
			fEx = fEy = fEz = null;
			kz = getKz(kx, ky, frequency);
			
			MatrixC fieldPad;
			// paddingParameters must be non-null here, since it is read without a check.
			if(paddingParameters.getPaddingType() == FFTParameters.PADDING.ZERO)
				fieldPad = xField.addPadding(dimPad, new Complex(paddingParameters.getBorderValue()), frequency);
			else
				fieldPad = xField.addPaddingProgressif(dimPad, new Complex(paddingParameters.getBorderValue()), frequency);
			
			if(isMagneticInput)
				fHx = getWaveSpectrum(fieldPad);
			else
				fEx = getWaveSpectrum(fieldPad);
				
			if(paddingParameters.getPaddingType() == FFTParameters.PADDING.ZERO)
				fieldPad = yField.addPadding(dimPad, new Complex(paddingParameters.getBorderValue()), frequency);
			else
				fieldPad = yField.addPaddingProgressif(dimPad, new Complex(paddingParameters.getBorderValue()), frequency);
				
			if(isMagneticInput)
				fHy = getWaveSpectrum(fieldPad);
			else
				fEy = getWaveSpectrum(fieldPad);
			fieldPad = null;
		}
	}
}
