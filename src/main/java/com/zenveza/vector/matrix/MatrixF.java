/*
 * Stores a dense float matrix and lets the generic matrix code use it by boxing cells as MyFloat
 * in getCell and unboxing them in setCell. Most constructors build a zero-filled array of the
 * target shape, then copy the input in cell by cell, narrowing wider types to float. The float[][]
 * and copy constructors keep the given array instead. Factory overrides let shared code create
 * MatrixF, MyFloat and VectorF results, and getLUMatrix passes factoring to MatrixLU_F.
 */
package com.zenveza.vector.matrix;

import com.zenveza.number.MyFloat;
import com.zenveza.number.MyNumber;
import com.zenveza.vector.VectorF;

import java.util.ArrayList;

public class MatrixF extends GenericMatrix<MyFloat, MatrixF, VectorF> {

	// Matrix data access
	protected final float[][] mat;

	
	/**
	 * Sizes below 1 are rejected, so every matrix built here has at least one row and one column,
	 * with cells starting at 0f.
	 */
	public MatrixF(int rows, int cols) {
		if(rows < 1) throw new IllegalArgumentException("Illegal matrix dimensions.");
		if(cols < 1) throw new IllegalArgumentException("Illegal matrix dimensions.");
		this.mat = new float[rows][cols];
	}
	
	public MatrixF(int rows, int cols, float value) {
		this(rows, cols);
		for(int r = 0; r < rows; r++)
			for(int c = 0; c < cols; c++)
				this.setCell(r, c, value);
	}
	
	/**
	 * Vector input becomes a single-column matrix with one row per element; an empty array is
	 * rejected by the (rows, cols) constructor.
	 */
	public MatrixF(int[] vect) {
		this(vect.length, 1);
		for(int i = 0; i < vect.length; i++) this.set(i, 0, vect[i]);
	}
	
	public MatrixF(long[] vect) {
		this(vect.length, 1);
		for(int i = 0; i < vect.length; i++) this.set(i, 0, vect[i]);
	}
	
	public MatrixF(float[] vect) {
		this(vect.length, 1);
		for(int i = 0; i < vect.length; i++) this.set(i, 0, vect[i]);
	}
	
	public MatrixF(double[] vect) {
		this(vect.length, 1);
		for(int i = 0; i < vect.length; i++) this.setCell(i, 0, vect[i]);
	}
	
	public MatrixF(Float[] vect) {
		this(vect.length, 1);
		for(int i = 0; i < vect.length; i++) this.set(i, 0, vect[i]);
	}
	
	public MatrixF(MyFloat[] vect) {
		this(vect.length, 1);
		for(int i = 0; i < vect.length; i++) this.setCell(i, 0, vect[i]);
	}
	
	public MatrixF(ArrayList<MyNumber> vect) {
		this(vect.size(), 1);
		for(int i = 0; i < vect.size(); i++) this.set(i, 0, vect.get(i).floatValue());
	}
	
	/**
	 * The shape comes from row 0, so a shorter later row throws ArrayIndexOutOfBoundsException and
	 * extra entries in a longer row are ignored.
	 */
	public MatrixF(int[][] mat) {
		this(mat.length, mat[0].length);
		for(int r = 0; r < mat.length; r++)
			for(int c = 0; c < mat[0].length; c++)
				this.set(r, c, mat[r][c]);
	}
	
	public MatrixF(long[][] mat) {
		this(mat.length, mat[0].length);
		for(int r = 0; r < mat.length; r++)
			for(int c = 0; c < mat[0].length; c++)
				this.set(r, c, mat[r][c]);
	}
	
	/**
	 * The caller's array is kept, not copied, so later writes through either reference show in
	 * both, and swapRows also reorders the caller's rows.
	 */
	public MatrixF(float[][] mat) {
		if(mat.length < 1) throw new IllegalArgumentException("Illegal matrix dimensions.");
		if(mat[0].length < 1) throw new IllegalArgumentException("Illegal matrix dimensions.");
		this.mat = mat;
	}
	
	public MatrixF(double[][] mat) {
		this(mat.length, mat[0].length);
		for(int r = 0; r < mat.length; r++)
			for(int c = 0; c < mat[0].length; c++)
				this.set(r, c, mat[r][c]);
	}
	
	public MatrixF(Float[][] mat) {
		this(mat.length, mat[0].length);
		for(int r = 0; r < mat.length; r++)
			for(int c = 0; c < mat[0].length; c++)
				this.set(r, c, mat[r][c]);
	}
	
	public MatrixF(MyFloat[][] mat) {
		this(mat.length, mat[0].length);
		for(int r = 0; r < mat.length; r++)
			for(int c = 0; c < mat[0].length; c++)
				this.setCell(r, c, mat[r][c].doubleValue());
	}
	
	/**
	 * Goes through the float[][] constructor, so the new matrix shares the source's backing array.
	 */
	public MatrixF(MatrixF mat) {
		this(mat.mat);
	}

	
	@Override
	public MatrixF getNew(int rows, int cols) {
		return new MatrixF(rows, cols);
	}

	@Override
	public MyFloat getNewValue(double value) {
		return new MyFloat(value);
	}

	public float getNewValue(float value) {
		return value;
	}
	
	@Override
	public VectorF getNewVector(int size) {
		return new VectorF(size);
	}
	
	public static MatrixF ones(int rows, int cols) {
		return new MatrixF(rows, cols, 1f);
	}
	
	public static MatrixF zeros(int rows, int cols) {
		return new MatrixF(rows, cols, 0f);
	}
	
	/**
	 * Math.random() gives values in [0, 1), so each cell lands in that range.
	 */
	public static MatrixF random(int rows, int cols) {
		MatrixF M1 = new MatrixF(rows, cols);
		for(int r = 0; r < rows; r++)
			for(int c = 0; c < cols; c++)
				M1.setCell(r, c, Math.random());
		return M1;
	}
	
	public static MatrixF identity(int size) {
		// The 1x1 matrix is only a receiver for the instance method getIdentity.
		MatrixF I = new MatrixF(1,1);
		return I.getIdentity(size);
	}
	
	@Override
	public int getCols() {
		return mat.length > 0 ? mat[0].length : 0;
	}

	@Override
	public int getRows() {
		return mat.length;
	}

	public float get(int rows, int cols) {
		return mat[rows][cols];
	}
	
	@Override
	public MyFloat getCell(int rows, int cols) {
		return new MyFloat(get(rows, cols));
	}
	
	@Override
	public void setCell(int rows, int cols, MyFloat value) {
		this.set(rows, cols, value.floatValue());
	}
	
	public void set(int rows, int cols, float value) {
		mat[rows][cols] = value;
	}
	
	public void set(int rows, int cols, double value) {
		// Narrowing cast: a double such as 0.1 is stored as the nearest float.
		this.set(rows, cols, (float)value);
	}

	@Override
	public MyFloat[][] toArray() {
		MyFloat[][] m = new MyFloat[getRows()][getCols()];
		for(int r = 0; r < getRows(); r++)
			for(int c = 0; c < getCols(); c++)
				m[r][c] = new MyFloat(mat[r][c]);
		return m;
	}
	
	/**
	 * Returns the backing array itself, so unlike the boxed copy from toArray, writes to it change
	 * this matrix.
	 */
	public float[][] getArray() {
		return mat;
	}
	
	
	@Override
	protected MatrixLU_F getLUMatrix() {
		return new MatrixLU_F(this);
	}
	
	@Override
	protected void swapRows(int i, int j) {
		// Only row references are exchanged, so the cost does not grow with the column count.
		float[] temp = mat[i];
		mat[i] = mat[j];
		mat[j] = temp;
	}

	@Override
	public MyFloat mean() {
		MyFloat mean = getSum();
		// Divides the cell sum by the cell count: a 2x2 matrix whose cells sum to 10 gives 2.5.
		mean = mean.div( getRows() * getCols() );
		return mean;
	}
	
	@Override
	public boolean equals(Object O) {
		if(O == null) return false;
		// Shapes must match first; cells are then compared as boxed MyFloat values, so
		// MyFloat.equals decides equality.
		if(O instanceof MatrixF){
			MatrixF M2 = (MatrixF)O;
			if(getRows() != M2.getRows()) return false;
			if(getCols() != M2.getCols()) return false;
			for(int r = 0; r < getRows(); r++)
				for(int c = 0; c < getCols(); c++)
					if(!getCell(r, c).equals(M2.getCell(r, c))) return false;
			return true;
		}else{
			return false;
		}
	}
	
	
	
	public static void main(String[] args) {
		MatrixF A = new MatrixF( new float[][] {
			{1,-5},
			{3,4},
		});
		
		MatrixF B = A.getSqrtM();
		
	}

}
