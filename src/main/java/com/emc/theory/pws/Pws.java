package com.emc.theory.pws;

import com.emc.theory.FreeSpace;
import com.valvaNex.InfoBox;
import com.zenveza.fourier.FFTParameters;
import com.zenveza.fourier.Fourier;
import com.zenveza.number.Complex;
import com.zenveza.vector.VectorF;
import com.zenveza.vector.matrix.MatrixC;

import weltaRel.postProcessing.padding.PaddingParameters;

import java.awt.Dimension;

/**
 * Plane wave spectrum of a field scanned on a plane. The x and y input spectra fill fHx and fHy,
 * and the other components are built lazily from them and kz.
 */
public 	class Pws
{
	protected VectorF kx, ky;
	protected MatrixC kz;
	
	protected MatrixC fHx, fHy, fHz;
	protected MatrixC fEx, fEy, fEz;
	
	protected boolean isMagneticInput;
	protected Dimension dim, dimPad;
	protected PaddingParameters paddingParameters;
	protected double frequency;
	
	/**
	 * Constructor of plane wave spectrum decomposition.
	 * @param x x position scan vector (m)
	 * @param y y position scan vector (m)
	 * @param xField Field matrix input of x scan (complex format).
	 * @param yField Field matrix input of y scan (complex format).
	 * @param frequency Frequency for harmonic decomposition
	 * @param paddingParameters Padding parameters to increase matrix size
	 * @param isMagneticInput Input field is magnetic field (true) otherwise electric field (false)
	 */
	public 	Pws(double[] x, double[] y, MatrixC xField, MatrixC yField, double frequency, PaddingParameters paddingParameters, boolean isMagneticInput)
	{
		// The padded size comes from the padding dimension when padding is given, otherwise from
		// the scan size x.length by y.length.
		this(x, y, xField, yField, frequency
				, paddingParameters==null?Fourier.getRadix2(new Dimension(x.length, y.length))
							  	:Fourier.getRadix2(paddingParameters.getDimension())
				, paddingParameters
				, isMagneticInput);
	}
	
	
	/**
	 * Constructor of plane wave spectrum decomposition.
	 * @param x x position scan vector (m)
	 * @param y y position scan vector (m)
	 * @param xField Field matrix input of x scan (complex format).
	 * @param yField Field matrix input of y scan (complex format).
	 * @param frequency Frequency for harmonic decomposition
	 * @param dimPad matrix size for zero padding
	 * @param paddingParameters Padding parameters to increase matrix size
	 * @param isMagneticInput Input field is magnetic field (true) otherwise electric field (false)
	 */
	public 	Pws(double[] x, double[] y, MatrixC xField, MatrixC yField, double frequency, Dimension dimPad, PaddingParameters paddingParameters, boolean isMagneticInput)
	{
		this(x, y, dimPad, paddingParameters, isMagneticInput);
		
		this.frequency = frequency;
		// Field rows follow y and columns follow x, so a 3 by 5 matrix needs y.length 3 and
		// x.length 5.
		if( xField.getRows() != y.length || xField.getCols() != x.length)
			throw new IllegalArgumentException("The size of both x and y vectors must be compatible with matrix size.");
		
		setField(xField, yField, frequency);
	}
	
	protected 	Pws(double[] x, double[] y, PaddingParameters paddingParameters, boolean isMagneticInput)
	{
		this(x, y, 
				paddingParameters==null?Fourier.getRadix2(new Dimension(x.length, y.length))
										:Fourier.getRadix2(paddingParameters.getDimension())
										, paddingParameters, isMagneticInput);
	}
	
	protected 	Pws(double[] x, double[] y, Dimension dimPad, PaddingParameters paddingParameters, boolean isMagneticInput)
	{
		// Only magnetic input is accepted; passing false always throws.
		if(!isMagneticInput)
			throw new IllegalArgumentException("PWS fonction not yet implemented in this version to have  electric field matrixs in input parameters.");
		
		dim = new Dimension(x.length, y.length);
		this.dimPad = dimPad;
		this.paddingParameters = paddingParameters;
		this.isMagneticInput = isMagneticInput;
		
		fHx = fHy = fHz = null;
		fEx = fEy = fEz = null;
		
		// Spacing is taken from the first two samples only, so x and y each need at least two
		// uniformly spaced points.
		double dx = x[1]-x[0];
		double dy = y[1]-y[0];
		kx	= getKx(dx, dimPad);
		ky	= getKy(dy, dimPad);
	}

	private void setField(MatrixC xField, MatrixC yField, double frequency)
	{
		// Both inputs must share one size that is no larger than dimPad in either direction.
		if( (xField.getRows() !=yField.getRows()) || (xField.getCols() != yField.getCols()) || (xField.getRows() > dimPad.height) || (xField.getCols() > dimPad.width))
			throw new IllegalArgumentException("Both input matrixs must be have the same size.");

		this.frequency = frequency;
		kz = getKz(kx, ky, frequency);
		
		MatrixC fieldPad;
			
		// Without padding parameters the field is zero padded to dimPad to match kx and ky.
		if(paddingParameters == null)
			fieldPad = xField.addPadding(dimPad, new Complex(0d));
		else
		{
			if(paddingParameters.getPaddingType() == FFTParameters.PADDING.ZERO)
				fieldPad = xField.addPadding(dimPad, new Complex(paddingParameters.getBorderValue()));
			else
				fieldPad = xField.addPaddingProgressif(dimPad, new Complex(paddingParameters.getBorderValue()));
		}
		
		if(isMagneticInput)
			fHx = getWaveSpectrum(fieldPad);
		else
			fEx = getWaveSpectrum(fieldPad);
		
		if(paddingParameters == null)
			fieldPad = yField.addPadding(dimPad, new Complex(0d));
		else
		{
			if(paddingParameters.getPaddingType() == FFTParameters.PADDING.ZERO)
				fieldPad = yField.addPadding(dimPad, new Complex(paddingParameters.getBorderValue()));
			else
				fieldPad = yField.addPaddingProgressif(dimPad, new Complex(paddingParameters.getBorderValue()));
		}
			
		if(isMagneticInput)
			fHy = getWaveSpectrum(fieldPad);
		else
			fEy = getWaveSpectrum(fieldPad);
		fieldPad = null;
	}
	
	
	/**
	 * Plane wave spectrum of a (padded) field matrix. The field is the sum of the plane waves
	 * F(kx,ky)·exp(-j(kx·x+ky·y)), the sign getFHz and getFEx/y/z rest on, so the spectrum is the
	 * 2D transform with kernel exp(+j(kx·x+ky·y)) scaled by 1/(rows·cols): the inverse FFT. The
	 * shift puts kx = ky = 0 at the centre, where getKx and getKy have it.
	 */
	protected static MatrixC getWaveSpectrum(MatrixC field)
	{
		return(Fourier.matrix.iFFT(field).getShift());
	}
	
	/**
	 * Field of a spectrum built by getWaveSpectrum: the shift is undone and the plane waves are
	 * summed by the forward FFT, so getField(getWaveSpectrum(m)) gives m back.
	 */
	private static MatrixC getField(MatrixC field)
	{
		return(Fourier.matrix.FFT(field.getIShift()));
	}
	
	private static VectorF getKx(double dx, Dimension dim)
	{
		// Spans [-π/dx, π/dx) in dim.width equal steps, with the upper end excluded. For example,
		// dx = 0.01 m and width 4 give -314.16, -157.08, 0 and 157.08 rad/m.
		float 	dkx = (float)(Math.PI/dx);
		float 	step= (2f*dkx)/dim.width;
		float 	d;
		VectorF	kx  = new VectorF(dim.width);
		
		for(int x=0 ; x < dim.width ; x++)
		{
			d = -dkx + step*x;
			kx.set(x, d);
		}
		
		return(kx);
	}
	
	private static VectorF getKy(double dy, Dimension dim)
	{
		float 	dky = (float)(Math.PI/dy);
		float 	step= (2f*dky)/dim.height;
		float 	d;
		VectorF	ky = new VectorF(dim.height);
		
		for(int y=0 ; y < dim.height ; y++)
		{
			d = -dky + step*y;
			ky.set(y, d);
		}
		
		return(ky);
	}
	
	protected static MatrixC getKz(VectorF kx, VectorF ky, double freq)
	{
		// Rows follow ky and columns follow kx, matching the field layout.
		MatrixC kz = new MatrixC(ky.length(), kx.length());
		double k0 = (2d*Math.PI)/FreeSpace.getLanda(freq);
		double kk = k0*k0, dKi;
		
		//TEST OF ACCURATE FFT RANGE IF K0 < DELTAKI
		dKi = (2*Math.PI)/(kx.get(kx.length()-1)-kx.get(0));
		// This only shows a warning box, and the computation continues.
		if(k0 < dKi)
			new InfoBox("Warning", "K0 must upper than delta_kxK0="+k0+" ; delta_kx="+dKi);
		dKi = (2*Math.PI)/(ky.get(ky.length()-1)-ky.get(0));
		if(k0 < dKi)
			new InfoBox("Warning", "K0 must upper than delta_kyK0="+k0+" ; delta_ky="+dKi);
		
		for(int i=0 ; i<kx.length() ; i++)
		{
			double kx2 = kx.get(i)*kx.get(i);

			for(int j=0 ; j<ky.length() ; j++)
			{
				dKi = kx2+ky.get(j)*ky.get(j);
				// Inside k0 the mode propagates with real kz. Outside it, kz =
				// -j·sqrt(kx²+ky²-k0²), so exp(-j·kz·dz) decays for positive dz.
				if(dKi <= kk)
					kz.setCell(j, i, new Complex(Math.sqrt(kk-dKi)));
				else
					kz.setCell(j, i, new Complex(0, -1d*Math.sqrt(dKi-kk)));
			}
		}
		
		return(kz);
	}
	
	
	
//_____________________________At known distance z___________________________________//	
	public MatrixC getHx(double dz)
	{
		return(getField(getFHx(), dz));
	}
	
	public MatrixC getHy(double dz)
	{
		return(getField(getFHy(), dz));
	}
	
	public MatrixC getHz(double dz)
	{
		return(getField(getFHz(), dz));
	}
	
	public MatrixC getEx(double dz)
	{
		return(getField(getFEx(), dz));
	}
	
	public MatrixC getEy(double dz)
	{
		return(getField(getFEy(), dz));
	}
	
	public MatrixC getEz(double dz)
	{
		return(getField(getFEz(), dz));
	}
	
	
	private MatrixC getField(MatrixC fH, double dz)
	{
		MatrixC hPad, h;

		// At dz = 0 the propagation factor is 1, so it is skipped.
		if(dz == 0)
			hPad = getField(fH);
		else
		{
			//INPUT MATRIX 
			hPad = kz.mult(new Complex(0, -dz));
			hPad.exp1();
			hPad = fH.mult2(hPad);

			//FFT INVERSE
			hPad = getField(hPad);
		}

		// Crops back to the scan size dim, removing the padding.
		h = hPad.delPadding(dim);
		hPad = null;

		return(h);
	}
	
	private MatrixC getFHx()
	{
		return(fHx);
	}
	
	private MatrixC getFHy()
	{
		return(fHy);
	}
	
	private MatrixC getFHz()
	{
		if (fHz == null)
		{
			// Hz comes from zero divergence, kx·Hx + ky·Hy + kz·Hz = 0, so Hz = -(kx·Hx +
			// ky·Hy)/kz. It is cached until PwsField clears it on a frequency change.
			MatrixC sum = getFHx().mult2(kx, true);
			MatrixC part= getFHy().mult2(ky, false);
			sum = sum.add(part);
			part= null;
			sum = sum.div2(kz);
			sum = sum.getOpposite();
			fHz = sum;
		}

		return(fHz);
	}
	
	// FreeSpace.E0 : vacuum permittivity (F/m)
	private MatrixC getFEx()
	{
		if(fEx == null)
		{
			// The result is divided by ω·ε0, which is about 0.0556 at 1 GHz, so the frequency must
			// be non-zero.
			fEx = getFHy().mult2(kz) .sub(getFHz().mult2(ky, false)) . div(2d*Math.PI*frequency*FreeSpace.E0);
		}
		
		return(fEx);
	}
	
	private MatrixC getFEy()
	{
		if(fEy == null)
		{
			fEy = getFHz().mult2(kx, true) .sub(getFHx().mult2(kz)) . div(2d*Math.PI*frequency*FreeSpace.E0);
		}
		
		return(fEy);
	}
	
	private MatrixC getFEz()
	{
		if(fEz == null)
		{
			fEz = getFHx().mult2(ky, false) .sub(getFHy().mult2(kx, true)) . div(2d*Math.PI*frequency*FreeSpace.E0);
		}
		
		return(fEz);
	}
	
	
	public static void 	main(String[] args)
	{
		throw new Error("Unresolved compilation problems: \n\tFourier2D cannot be resolved\n\tFourier2D cannot be resolved\n\tFourier2D cannot be resolved\n\tFourier2D cannot be resolved\n");
	}
}
