/*
 * Convolves a generic matrix with a kernel, leaving the cell arithmetic to subclasses. For each
 * output cell, process calls init, then addValue once per kernel position, then getValue, so the
 * subclass holds one running accumulator and an instance should serve one call at a time.
 * processZoom spreads the input over a wider grid and lets process fill the gaps.
 */
package com.zenveza.filterProcess.convolution;

import com.zenveza.vector.matrix.Matrix;

public abstract class ConvolutionFilter<T, M extends Matrix<T>> {
	protected abstract M getNewMatrix(int rows, int cols, T zeroValue);
	
	// Préparation aux calculs
	protected abstract void init();
	// Ajout d'une valeur selon la valeur du noyau
	protected abstract boolean addValue(T value, double k);
	// Récuperation de la valeur finale
	protected abstract T getValue(double div);

	M process(M in, Kernel_Filter kernelFilter){
		final double[][] kernel = kernelFilter.getKernel();
		
		// Conditions
		if(kernel == null || kernel.length < 3 || kernel[0].length < 3)
			throw new IllegalArgumentException("Size of noyau must be uper than 2.");
		if(in == null || in.getCols() < (kernel[0].length/2) + 1 || in.getRows() < (kernel.length/2) + 1)
			throw new IllegalArgumentException("Size of input matrix must be uper than size of kernel."); 

		// Initialisation
		final int py = kernel.length/2;
		// Half sizes of the kernel; a 3x3 kernel gives px = py = 1, so the interior loops cover
		// columns 1 to cols-2 and rows 1 to rows-2.
		final int px = kernel[0].length/2;
		M out = getNewMatrix(in.getRows(), in.getCols(), null);
		double n;
		T value;
		
		// Paradigme: Dans O(n²)
		// Application du noyau
		for(int c = px; c < (in.getCols() - px); c++)
		  for(int r = py; r < (in.getRows() - py); r++){
			init();
			// n totals only the weights of cells addValue accepted, so for a full 3x3 kernel of
			// ones the factor 1/n is 1/9.
			n = 0;
			for(int x = -px; x < (px+1); x++)			
			  for(int y = -py; y < (py+1); y++){
				value = in.getCell(r+y, c+x);
				if(addValue(value, kernel[y + py][x + px])){
					n += kernel[y + py][x + px];
				}
			  }
			// Without normalisation the factor is 1 and the raw weighted sum is kept.
			out.setCell(r, c, getValue(kernelFilter.isNormalize() ? (1/n) : 1));
		}

		// Application du noyau sur les bords haut et bas
		for(int c = 0; c < in.getCols(); c++){
		  // The top and bottom bands span every column, so the corners are handled here;
		  // neighbours outside the matrix are skipped and their weights left out of n.
		  for(int r = 0; r < py; r++){
			init();
			n = 0;
			for(int x = -px; x < (px+1); x++)
			  for(int y = -py; y < (py+1); y++){
				if((r+y) >= 0 && (c+x) >= 0 && (c+x) < in.getCols()){
					value = in.getCell(r+y, c+x);
					if(addValue(value, kernel[y + py][x + px])){
						n += kernel[y + py][x + px];
					}
				}
			  }
			out.setCell(r, c, getValue(kernelFilter.isNormalize() ? (1/n) : 1));
		  }
		  for(int r = (in.getRows()-py); r < in.getRows(); r++){
			init();
			n = 0;
			for(int x = -px; x < (px+1); x++)
			  for(int y = -py; y < (py+1); y++){
				if((r+y) < in.getRows() && (c+x) >= 0 && (c+x) < in.getCols()){
					value = in.getCell(r+y, c+x);
					if(addValue(value, kernel[y + py][x + px])){
						n += kernel[y + py][x + px];
					}
				}
			  }
			out.setCell(r, c, getValue(kernelFilter.isNormalize() ? (1/n) : 1));
		  }
		}

		// Application du noyau sur les cotes
		for(int r = py; r < (in.getRows() - py); r++){
		  // Only columns are bounds-checked: these rows lie between py and rows-py-1, so r+y stays
		  // inside the matrix.
		  for(int c = 0; c < px; c++){
			init();
			n = 0;
			for(int x = -px; x < (px+1); x++)
			  for(int y = -py; y < (py+1); y++){
				if((c+x) >= 0){
					value = in.getCell(r+y, c+x);
					if(addValue(value, kernel[y + py][x + px])){
						n += kernel[y + py][x + px];
					}
				}
			  }
			out.setCell(r, c, getValue(kernelFilter.isNormalize() ? (1/n) : 1));
		  }
		  for(int c = (in.getCols()-px); c < in.getCols(); c++){
			init();
			n = 0;
			for(int x = -px; x < (px+1); x++)
			  for(int y = -py; y < (py+1); y++){
				if((c+x) < in.getCols()){
					value = in.getCell(r+y, c+x);
					if(addValue(value, kernel[y + py][x + px])){
						n += kernel[y + py][x + px];		
					}
				}
			  }
			out.setCell(r, c, getValue(kernelFilter.isNormalize() ? (1/n) : 1));	
		  }
		}

		return out;
	}
	
	// Application de la matrice de convolution par pixel d'une image selon un noyau de derivation choisit
	public M processZoom(M in, int k, Kernel_Filter kernelFilter){
		// The sign of k is ignored, and k = 1 returns the input object itself.
		k = Math.abs(k);
		if(k == 0)
			throw new IllegalArgumentException("Zoom must be upper than 0.");
		if(k == 1) return in;

		// Zoom
		M inZoom = getNewMatrix((in.getRows()-1)*k+1, (in.getCols()-1)*k+1, null);
		for(int r = 0; r < in.getRows(); r++)
			for(int c = 0; c < in.getCols(); c++)
				inZoom.setCell(r*k, c*k, in.getCell(r, c));

		// init
		kernelFilter.setNormalize(true);

		return process(inZoom, kernelFilter);
	}
}
