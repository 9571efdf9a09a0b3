/*
 * Holds an integer matrix in an int[][] array and, like the float version, boxes cells as
 * MyInteger for the generic matrix code. Inputs of long, floating or MyNumber type reach
 * set(int,int,double), whose int cast truncates toward zero, so 2.9 and -2.9 become 2 and -2. The
 * int[][] and copy constructors keep the given array rather than copying it. New results are built
 * as MatrixI, MyInteger and VectorI, and LU factoring is passed to MatrixLU_I.
 */
package com.zenveza.vector.matrix;

import com.zenveza.number.MyInteger;
import com.zenveza.number.MyNumber;
import com.zenveza.vector.VectorI;

import java.util.ArrayList;

public class MatrixI extends GenericMatrix<MyInteger, MatrixI, VectorI> {

	// Matrix data access
	protected final int[][] mat;


	/**
	 * Sizes below 1 are rejected; cells start at 0.
	 */
	public MatrixI(int rows, int cols) {
		if(rows < 1) throw new IllegalArgumentException("Illegal matrix dimensions.");
		if(cols < 1) throw new IllegalArgumentException("Illegal matrix dimensions.");
		this.mat = new int[rows][cols];
	}

	/**
	 * The float fill value widens to double and takes the truncating overload, so a fill of 1.5f
	 * stores 1.
	 */
	public MatrixI(int rows, int cols, float value) {
		this(rows, cols);
		for(int r = 0; r < rows; r++)
			for(int c = 0; c < cols; c++)
				this.set(r, c, value);
	}

	public MatrixI(int[] vect) {
		this(vect.length, 1);
		for(int i = 0; i < vect.length; i++) this.set(i, 0, vect[i]);
	}

	/**
	 * A long cannot widen to int, so each value goes through double and then the int cast; values
	 * outside int range saturate at Integer.MAX_VALUE or MIN_VALUE.
	 */
	public MatrixI(long[] vect) {
		this(vect.length, 1);
		for(int i = 0; i < vect.length; i++) this.set(i, 0, vect[i]);
	}

	public MatrixI(float[] vect) {
		this(vect.length, 1);
		for(int i = 0; i < vect.length; i++) this.set(i, 0, vect[i]);
	}

	public MatrixI(double[] vect) {
		this(vect.length, 1);
		for(int i = 0; i < vect.length; i++) this.set(i, 0, vect[i]);
	}

	/**
	 * Each Integer unboxes to the exact int overload; a null element throws NullPointerException.
	 */
	public MatrixI(Integer[] vec) {
		this(vec.length, 1);
		for(int i = 0; i < getRows(); i++){
			set(i, 0, vec[i]);
		}
	}

	public MatrixI(MyInteger[] vec) {
		this(vec.length, 1);
		for(int i = 0; i < getRows(); i++){
			setCell(i, 0, vec[i]);
		}
	}

	/**
	 * Every element is read as a double, so fractional values are truncated when stored.
	 */
	public MatrixI(ArrayList<MyNumber> vec) {
		this(vec.size(), 1);
		for(int i = 0; i < vec.size(); i++){
			set(i, 0, vec.get(i).doubleValue());
		}
	}

	/**
	 * The caller's array is kept, so later writes and row swaps are shared with the caller.
	 */
	public MatrixI(int[][] mat) {
		if(mat.length < 1) throw new IllegalArgumentException("Illegal matrix dimensions.");
		if(mat[0].length < 1) throw new IllegalArgumentException("Illegal matrix dimensions.");
		this.mat = mat;
	}

	public MatrixI(long[][] mat) {
		this(mat.length, mat[0].length);
		for(int r = 0; r < mat.length; r++)
			for(int c = 0; c < mat[0].length; c++)
				this.set(r, c, mat[r][c]);
	}

	public MatrixI(float[][] mat) {
		// Column count comes from row 0, so ragged input either throws or loses trailing entries.
		this(mat.length, mat[0].length);
		for(int r = 0; r < mat.length; r++)
			for(int c = 0; c < mat[0].length; c++)
				this.set(r, c, mat[r][c]);
	}

	public MatrixI(double[][] mat) {
		this(mat.length, mat[0].length);
		for(int r = 0; r < mat.length; r++)
			for(int c = 0; c < mat[0].length; c++)
				this.set(r, c, mat[r][c]);
	}

	public MatrixI(Float[][] mat) {
		this(mat.length, mat[0].length);
		for(int r = 0; r < mat.length; r++)
			for(int c = 0; c < mat[0].length; c++)
				this.set(r, c, mat[r][c]);
	}

	/**
	 * Each MyInteger cell is turned into a double and then cast back to int on store.
	 */
	public MatrixI(MyInteger[][] mat) {
		this(mat.length, mat[0].length);
		for(int r = 0; r < mat.length; r++)
			for(int c = 0; c < mat[0].length; c++)
				this.set(r, c, mat[r][c].doubleValue());
	}

	public MatrixI(MatrixI mat) {
		this(mat.mat);
	}


	@Override
	public MatrixI getNew(int rows, int cols) {
		return new MatrixI(rows, cols);
	}

	@Override
	public MyInteger getNewValue(double value) {
		return new MyInteger(value);
	}

	public float getNewValue(float value) {
		return value;
	}

	@Override
	public VectorI getNewVector(int size) {
		return new VectorI(size);
	}

	public static MatrixI ones(int rows, int cols) {
		return new MatrixI(rows, cols, 1f);
	}

	public static MatrixI zeros(int rows, int cols) {
		return new MatrixI(rows, cols, 0f);
	}

	public static MatrixI random(int rows, int cols) {
		MatrixI M1 = new MatrixI(rows, cols);
		for(int r = 0; r < rows; r++)
			for(int c = 0; c < cols; c++)
				M1.set(r, c, Math.random());
		return M1;
	}

	public static MatrixI identity(int size) {
		// The 1x1 matrix is only a receiver for the instance method getIdentity.
		MatrixI I = new MatrixI(1,1);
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

	public int get(int rows, int cols) {
		return mat[rows][cols];
	}

	@Override
	public MyInteger getCell(int rows, int cols) {
		return new MyInteger(get(rows, cols));
	}

	@Override
	public void setCell(int rows, int cols, MyInteger value) {
		this.set(rows, cols, value.intValue());
	}

	public void set(int rows, int cols, int value) {
		mat[rows][cols] = value;
	}

	public void set(int rows, int cols, double value) {
		this.set(rows, cols, (int)value);
	}

	@Override
	public MyInteger[][] toArray() {
		MyInteger[][] m = new MyInteger[getRows()][getCols()];
		for(int r = 0; r < getRows(); r++)
			for(int c = 0; c < getCols(); c++)
				m[r][c] = new MyInteger(mat[r][c]);
		return m;
	}

	public int[][] getArray() {
		// Returns the live backing array, unlike toArray, which builds new boxed values.
		return mat;
	}


	@Override
	protected MatrixLU_I getLUMatrix() {
		return new MatrixLU_I(this);
	}

	@Override
	protected void swapRows(int i, int j) {
		// Only the row references are swapped, so no elements are copied.
		int[] temp = mat[i];
		mat[i] = mat[j];
		mat[j] = temp;
	}

	@Override
	public MyInteger mean() {
		MyInteger mean = getSum();
		mean = mean.div( getRows() * getCols() );
		return mean;
	}

	@Override
	public boolean equals(Object O) {
		if(O == null) return false;
		// Shapes must match first; cell equality then follows MyInteger.equals on the boxed
		// values.
		if(O instanceof MatrixI){
			MatrixI M2 = (MatrixI)O;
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
		MatrixI A = new MatrixI( new float[][] {
				{1,-5},
				{3,4},
		});

		MatrixI B = A.getSqrtM();

	}

}
