/*
 * Convolves colour images channel by channel: it reads a file or ByteImage into a MatrixColor,
 * filters it through ConvolutionFilter and builds a ByteImage with the input's bytes per pixel.
 */
package com.zenveza.filterProcess.convolution;

import com.file.format.ioImage.ByteImage;
import com.file.manager.Filepath;
import com.zenveza.vector.matrix.MatrixColor;

import java.awt.Color;

public class ConvolutionFilter_Color extends ConvolutionFilter<Color, MatrixColor> {	
	// init	
	private final double[] sum = new double[]{0,0,0};
	
	public ByteImage process(Filepath in, Kernel_Filter kernel){
		return process(new ByteImage(in), kernel);
	}
	public ByteImage process(final ByteImage imgIn, Kernel_Filter kernel){
		// Creation de la matrix de l'image
		final MatrixColor in = imgIn.getMatrixColor();

		// Application du noyau de dérivation
		final MatrixColor out = process(in, kernel);

		// Création de l'image resultat
		return new ByteImage(out, imgIn.bytesPerPixel);
	}
	
	public ByteImage processZoom(Filepath in, int k, Kernel_Filter kernel){
		return processZoom(new ByteImage(in), k, kernel);
	}
	public ByteImage processZoom(final ByteImage imgIn, int k, Kernel_Filter kernel){
		// Creation de la matrix de l'image
		final MatrixColor in = imgIn.getMatrixColor();

		// Application du noyau de dérivation
		final MatrixColor out = processZoom(in, k, kernel);

		// Création de l'image resultat
		return new ByteImage(out, imgIn.bytesPerPixel);
	}

	@Override
	protected MatrixColor getNewMatrix(int rows, int cols, Color zeroValue) {
		return new MatrixColor(rows, cols, zeroValue);
	}

	@Override
	protected void init() {
		for(int i = 0; i < sum.length; i++)
			sum[i] = 0;
	}
	@Override
	protected boolean addValue(Color value, double k) {
		// Null cells add nothing and return false, so their weight stays out of the normalisation
		// total.
		if(value != null){				
			sum[0] += value.getRed() * k;
			sum[1] += value.getGreen() * k;
			sum[2] += value.getBlue() * k;
			return true;
		}
		return false;
	}
	@Override
	protected Color getValue(double norme) {
		sum[0] *= norme;
		sum[1] *= norme;
		sum[2] *= norme;
	
		// Each channel is clamped to 0..255 before the int cast truncates it; e.g. a red sum of
		// 1530 scaled by 1/9 gives 170, while a negative edge response becomes 0.
		if(sum[0] > 255) sum[0] = 255;
		if(sum[0] < 0) sum[0] = 0;
		if(sum[1] > 255) sum[1] = 255;
		if(sum[1] < 0) sum[1] = 0;
		if(sum[2] > 255) sum[2] = 255;
		if(sum[2] < 0) sum[2] = 0;
	
		return new Color((int)sum[0], (int)sum[1], (int)sum[2]);
	}
}
