/*
 * Computes the two-dimensional discrete Fourier transform of a complex matrix, and its inverse, by
 * running the one-dimensional transform from Fourier over every row and then over every column.
 * FFT and iFFT clone the input and pass the clone to internalFFT2D or internaliFFT2D. Those
 * methods reject sizes that are not powers of two of at least 2, then rewrite the clone cell by
 * cell through getCell and setCell. The inverse reuses the forward transform: it conjugates each
 * value before and after it and scales once by the cell count at the end. main runs the forward
 * transform on a 4x4 and an 8x8 matrix and compares the output with fixed expected matrices
 * through MyJInit.test. The 8x8 result is checked once with a tolerance of 0.00001 against double
 * values and once against single-precision values.
 */
package com.zenveza.fourier;

import com.zenveza.number.Complex;
import com.zenveza.vector.matrix.MatrixC;
import com.britera.debug.jInit.MyJInit;

/**
 * Fourier 2D
 */
class Fourier2D {
	
	/**
	 * FFT
	 * 
	 * @param mat			matrix
	 * @return				FFT
	 */
	public static MatrixC FFT(MatrixC mat) {
		// init
		MatrixC m = mat.clone();
		// internalFFT2D works in place and returns nothing, so the clone carries the result; an
		// invalid size throws before any cell is changed.
		internalFFT2D(m);
		return m;
	}

	/**
	 * iFFT
	 * 
	 * @param mat			matrix
	 * @return				iFFT
	 */
	public static MatrixC iFFT(MatrixC mat) {
		// init
		MatrixC m = mat.clone();
		// Same pattern as FFT: the clone is transformed in place, and the division by rows*cols
		// happens inside internaliFFT2D, so callers must not scale again.
		internaliFFT2D(m);
		return m;
	}

	/**
	 * Internal FFT2D function
	 * 
	 * @param mat			matrix
	 */
	private static void internalFFT2D(MatrixC mat) {
		// check parameters
		if(mat.getRows()<1 || Fourier.IsPowerOf2(mat.getRows())==false || mat.getRows()<2 || mat.getRows()>Integer.MAX_VALUE || mat.getCols()<1 || Fourier.IsPowerOf2(mat.getCols())==false || mat.getCols()<2 || mat.getCols()>Integer.MAX_VALUE) {
			// Both sides must be a power of two and at least 2, so a 1x8 or 6x8 matrix ends here.
			throw new IllegalArgumentException("Invalid parameters for internalFFT2 function.");
		}

		// row fft
		Complex[] row = new Complex[mat.getCols()];
		// Row pass: each row is copied into row, which has one slot per column, transformed, and
		// written back to the same row; mat is indexed as (row y, column x).
		for(int y=0; y<mat.getRows(); y++) {
			// get row
			for(int x=0; x<mat.getCols(); x++) {
				row[x] = mat.getCell(y,x);
			}	
			// fft
			row = Fourier.internalFFT(row,true);
			// set row
			for(int x=0; x<mat.getCols(); x++) {
				// Writing back into mat before the column pass matters, because the column pass
				// reads its input from mat, not from this buffer.
				mat.setCell(y,x,row[x]);
			}	
		}

		// column fft
		row = null;
		// A new buffer sized to the row count is needed because a column has getRows() entries; in
		// a 4x8 matrix a row has 8 cells and a column has 4.
		row = new Complex[mat.getRows()];
		// Column pass over the row-transformed values, which completes the 2D transform. In the
		// 4x4 test, cell (0,0) ends as the sum of all 16 inputs, 1+2+...+16 = 136, matching the
		// first expected value.
		for(int x=0; x<mat.getCols(); x++) {
			// get column
			for(int y=0; y<mat.getRows(); y++) {
				// Column x is gathered top to bottom, so row[y] holds cell (y,x) and the result
				// lands back at the same positions.
				row[y] = mat.getCell(y,x);
			}	
			// fft
			row = Fourier.internalFFT(row,true);
			// set column
			for(int y=0; y<mat.getRows(); y++) {
				mat.setCell(y,x,row[y]);
			}	
		}
	}

	/**
	 * Internal iFFT2D function (inverse computed as conjugate of the FFT of the conjugate, scaled by 1/n)
	 * 
	 * @param mat			matrix
	 */
	private static void internaliFFT2D(MatrixC mat) {
		// check parameters
		if(mat.getRows()<1 || Fourier.IsPowerOf2(mat.getRows())==false || mat.getRows()<2 || mat.getRows()>Integer.MAX_VALUE || mat.getCols()<1 || Fourier.IsPowerOf2(mat.getCols())==false || mat.getCols()<2 || mat.getCols()>Integer.MAX_VALUE) {
			// Same size rule and same exception message as the forward transform.
			throw new IllegalArgumentException("Invalid parameters for internalFFT2 function.");
		}

		// row fft
		Complex[] row = new Complex[mat.getCols()];
		// Row pass of the inverse: each value is conjugated before the forward FFT and the output
		// is conjugated again, which yields the unscaled inverse transform of that row.
		for(int y=0; y<mat.getRows(); y++) {
			// get row
			for(int x=0; x<mat.getCols(); x++) {
				// Conjugating on the way in is half of the conj(FFT(conj(v))) identity; the second
				// conjugation is applied when the row is stored.
				row[x] = mat.getCell(y,x).getConjugate();
			}	
			// fft
			row = Fourier.internalFFT(row,true);
			// set row
			for(int x=0; x<mat.getCols(); x++) {
				// No 1/n factor is applied here; the scaling for both dimensions is done once in
				// the column pass.
				mat.setCell(y,x,row[x].getConjugate());
			}	
		}

		// column fft
		row = null;
		row = new Complex[mat.getRows()];
		// Total cell count, the combined divisor of both passes: 1/rows for the columns times
		// 1/cols for the rows. For example, an 8x8 matrix gives 64.
		int len = mat.getRows()*mat.getCols();
		for(int x=0; x<mat.getCols(); x++) {
			// get column
			for(int y=0; y<mat.getRows(); y++) {
				// The column input is conjugated again because the row pass stored its values
				// already conjugated back to normal form.
				row[y] = mat.getCell(y,x).getConjugate();
			}	
			// fft
			row = Fourier.internalFFT(row,true);
			// set column
			for(int y=0; y<mat.getRows(); y++) {
				// The double cast keeps 1/len from being integer division, which would give 0 for
				// every valid size. For an 8x8 matrix, each value is multiplied by 0.015625 after
				// its final conjugation.
				mat.setCell(y,x,row[y].getConjugate().mult(1/(double)len));
			}	
		}
	}

	/**
	 * Main
	 * 
	 * @param args		arguments
	 */
	public static void main(String[] args) {
		// create tab
		Complex tab[][] = new Complex[][]{{new Complex(1.0F),new Complex(5.0F),new Complex(9.0F),new Complex(13.0F)},{new Complex(2.0F),new Complex(6.0F),new Complex(10.0F),new Complex(14.0F)},{new Complex(3.0F),new Complex(7.0F),new Complex(11.0F),new Complex(15.0F)},{new Complex(4.0F),new Complex(8.0F),new Complex(12.0F),new Complex(16.0F)}};

		// create result
		Complex res[][] = new Complex[][]{{new Complex(136.0F),new Complex(-32.0F,32.0F),new Complex(-32.0F),new Complex(-32.0F,-32.0F)},{new Complex(-8.0F,8.0F),new Complex(0.0F),new Complex(0.0F),new Complex(0.0F)},{new Complex(-8.0F),new Complex(0.0F),new Complex(0.0F),new Complex(0.0F)},{new Complex(-8.0F,-8.0F),new Complex(0.0F),new Complex(0.0F),new Complex(0.0F)}};

		// compute FFT
		MatrixC m = Fourier2D.FFT(new MatrixC(tab));

		// unit test
		MyJInit.test(m.toArray(), res);

		// create tab
		tab = new Complex[][]{{new Complex(0.0F,0.0F),new Complex(0.0F,0.0F),new Complex(0.0F,0.0F),new Complex(0.0F,0.0F),new Complex(0.0F,0.0F),new Complex(0.0F,0.0F),new Complex(0.0F,0.0F),new Complex(0.0F,0.0F)},{new Complex(0.0F,0.0F),new Complex(1.0F,2.0F),new Complex(1.0F,2.0F),new Complex(1.0F,2.0F),new Complex(1.0F,2.0F),new Complex(1.0F,2.0F),new Complex(0.0F,0.0F),new Complex(0.0F,0.0F)},{new Complex(0.0F,0.0F),new Complex(1.0F,2.0F),new Complex(2.0F,3.0F),new Complex(3.0F,4.0F),new Complex(2.0F,3.0F),new Complex(1.0F,2.0F),new Complex(0.0F,0.0F),new Complex(0.0F,0.0F)},{new Complex(0.0F,0.0F),new Complex(1.0F,2.0F),new Complex(3.0F,4.0F),new Complex(5.0F,5.0F),new Complex(3.0F,4.0F),new Complex(1.0F,2.0F),new Complex(0.0F,0.0F),new Complex(0.0F,0.0F)},{new Complex(0.0F,0.0F),new Complex(1.0F,2.0F),new Complex(2.0F,3.0F),new Complex(3.0F,4.0F),new Complex(2.0F,3.0F),new Complex(1.0F,2.0F),new Complex(0.0F,0.0F),new Complex(0.0F,0.0F)},{new Complex(0.0F,0.0F),new Complex(1.0F,2.0F),new Complex(1.0F,2.0F),new Complex(1.0F,2.0F),new Complex(1.0F,2.0F),new Complex(1.0F,2.0F),new Complex(0.0F,0.0F),new Complex(0.0F,0.0F)},{new Complex(0.0F,0.0F),new Complex(0.0F,0.0F),new Complex(0.0F,0.0F),new Complex(0.0F,0.0F),new Complex(0.0F,0.0F),new Complex(0.0F,0.0F),new Complex(0.0F,0.0F),new Complex(0.0F,0.0F)},{new Complex(0.0F,0.0F),new Complex(0.0F,0.0F),new Complex(0.0F,0.0F),new Complex(0.0F,0.0F),new Complex(0.0F,0.0F),new Complex(0.0F,0.0F),new Complex(0.0F,0.0F),new Complex(0.0F,0.0F)}};

		// create result
		res = new Complex[][]{{new Complex(41.0F,65.0F),new Complex(7.82842712474619,-44.21320343559643),new Complex(3.0F,3.0F),new Complex(-1.7867965644035735,-2.1715728752538097),new Complex(-5.0F,-9.0F),new Complex(2.1715728752538097,-1.7867965644035735),new Complex(-3.0F,-3.0F),new Complex(-44.21320343559643,-7.82842712474619)},{new Complex(7.82842712474619,-44.21320343559643),new Complex(-22.313708498984763,17.48528137423857),new Complex(3.8284271247461903,-2.414213562373095),new Complex(-1.0000000000000002,0.9999999999999998),new Complex(-1.0,4.414213562373095),new Complex(-0.9999999999999998,-1.0000000000000002),new Complex(-3.8284271247461903,2.414213562373095),new Complex(17.48528137423857,22.313708498984763)},{new Complex(3.0F,3.0F),new Complex(3.82842712474619,-2.414213562373095),new Complex(-5.0F,-5.0F),new Complex(0.41421356237309515,1.8284271247461898),new Complex(-3.0F,1.0F),new Complex(-1.8284271247461898,0.41421356237309515),new Complex(5.0F,5.0F),new Complex(-2.414213562373095,-3.82842712474619)},{new Complex(-1.7867965644035735,-2.1715728752538097),new Complex(-1.0F,1.0F),new Complex(0.41421356237309515,1.8284271247461903),new Complex(-0.3137084989847603,-0.51471862576143),new Complex(1.5857864376269049,1.0),new Complex(0.51471862576143,-0.3137084989847603),new Complex(-0.41421356237309515,-1.8284271247461903),new Complex(1.0F,1.0F)},{new Complex(-5.0F,-9.0F),new Complex(-1.0,4.414213562373092),new Complex(-3.0F,1.0F),new Complex(1.5857864376269042,1.0),new Complex(1.0F,1.0F),new Complex(-1.0,1.5857864376269042),new Complex(3.0F,-1.0F),new Complex(4.414213562373092,1.0)},{new Complex(2.1715728752538097,-1.7867965644035735),new Complex(-1.0F,-1.0F),new Complex(-1.8284271247461903,0.41421356237309515),new Complex(0.51471862576143,-0.3137084989847603),new Complex(-1.0,1.5857864376269049),new Complex(0.3137084989847603,0.51471862576143),new Complex(1.8284271247461903,-0.41421356237309515),new Complex(-1.0F,1.0F)},{new Complex(-3.0F,-3.0F),new Complex(-3.82842712474619,2.414213562373095),new Complex(5.0F,5.0F),new Complex(-0.41421356237309515,-1.8284271247461898),new Complex(3.0F,-1.0F),new Complex(1.8284271247461898,-0.41421356237309515),new Complex(-5.0F,-5.0F),new Complex(2.414213562373095,3.82842712474619)},{new Complex(-44.21320343559643,-7.82842712474619),new Complex(17.48528137423857,22.313708498984763),new Complex(-2.414213562373095,-3.8284271247461903),new Complex(0.9999999999999998,1.0000000000000002),new Complex(4.414213562373095,1.0),new Complex(-1.0000000000000002,0.9999999999999998),new Complex(2.414213562373095,3.8284271247461903),new Complex(22.313708498984763,-17.48528137423857)}};

		// compute FFT
		m = Fourier2D.FFT(new MatrixC(tab));

		// unit test
		MyJInit.test(m.toArray(), res, 0.00001);

		// create result with single precision values
		res = new Complex[][]{{new Complex(41.0F,65.0F),new Complex(7.8284273,-44.213203),new Complex(3.0F,3.0F),new Complex(-1.7867966,-2.1715727),new Complex(-5.0F,-9.0F),new Complex(2.1715727,-1.7867966),new Complex(-3.0F,-3.0F),new Complex(-44.213203,-7.8284273)},{new Complex(7.8284273,-44.213203),new Complex(-22.313707,17.485281),new Complex(3.8284273,-2.4142137),new Complex(-1.0F,1.0F),new Complex(-1.0,4.414215),new Complex(-1.0F,-1.0F),new Complex(-3.8284273,2.4142137),new Complex(17.485281,22.313707)},{new Complex(3.0F,3.0F),new Complex(3.828427,-2.4142134),new Complex(-5.0F,-5.0F),new Complex(0.41421342,1.8284271),new Complex(-3.0F,1.0F),new Complex(-1.8284271,0.41421342),new Complex(5.0F,5.0F),new Complex(-2.4142134,-3.828427)},{new Complex(-1.7867975,-2.1715727),new Complex(-0.9999996,1.0000002),new Complex(0.41421354,1.8284273),new Complex(-0.31370813,-0.51471907),new Complex(1.5857859,1.0000001),new Complex(0.51471907,-0.31370813),new Complex(-0.41421354,-1.8284273),new Complex(1.0000002,0.9999996)},{new Complex(-5.0F,-9.0F),new Complex(-1.0,4.4142137),new Complex(-3.0F,1.0F),new Complex(1.5857865,1.0),new Complex(1.0F,1.0F),new Complex(-1.0,1.5857865),new Complex(3.0F,-1.0F),new Complex(4.4142137,1.0)},{new Complex(2.1715727,-1.7867975),new Complex(-1.0000002,-0.9999996),new Complex(-1.8284273,0.41421354),new Complex(0.51471907,-0.31370813),new Complex(-1.0000001,1.5857859),new Complex(0.31370813,0.51471907),new Complex(1.8284273,-0.41421354),new Complex(-0.9999996,1.0000002)},{new Complex(-3.0F,-3.0F),new Complex(-3.828427,2.4142134),new Complex(5.0F,5.0F),new Complex(-0.41421342,-1.8284271),new Complex(3.0F,-1.0F),new Complex(1.8284271,-0.41421342),new Complex(-5.0F,-5.0F),new Complex(2.4142134,3.828427)},{new Complex(-44.213203,-7.8284273),new Complex(17.485281,22.313707),new Complex(-2.4142137,-3.8284273),new Complex(1.0F,1.0F),new Complex(4.414215,1.0),new Complex(-1.0F,1.0F),new Complex(2.4142137,3.8284273),new Complex(22.313707,-17.485281)}};

		// unit test
		MyJInit.test(m.toArray(), res);
	}

}
