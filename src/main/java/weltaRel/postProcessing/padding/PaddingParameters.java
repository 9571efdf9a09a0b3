/*
 * Immutable holder for one padding run: the target size, the padding algorithm and the linear
 * border value. Its text form reports the size and type.
 */
package weltaRel.postProcessing.padding;

import com.zenveza.fourier.FFTParameters.PADDING;

import weltaRel.postProcessing.PostProcessingParameters;

import java.awt.Dimension;

public class PaddingParameters extends PostProcessingParameters {
	private Dimension dim;
	private PADDING paddingType;
	/**
	 * Linear magnitude supplied by the panel, which has already been converted from the dB value
	 * entered there.
	 */
	private double borderValue;
	
	public PaddingParameters(Dimension dim, PADDING paddingType, double borderValue) {
		super("Add padding");
		this.dim = dim;
		this.paddingType = paddingType;
		this.borderValue = borderValue;
	}

	public Dimension getDimension(){
		return dim ;
	}

	public PADDING getPaddingType(){
		return paddingType;
	}

	public double getBorderValue() {
		return borderValue;
	}
	
	@Override
	public String toString(){
		return 	  super.toString() + " - "
				+ "Dim="	+ getDimension().width + "x" + getDimension().height + " "
				+ "Type="	+ getPaddingType() + "" ;
	}
}
