/*
 * Stores a complex matrix as an array of row arrays of Complex references. It fits into
 * GenericMatrix by overriding the factories getNew, getNewVector and getNewValue and the hooks
 * getLUMatrix and swapRows. Constructors build n×1 columns from 1D inputs and full matrices from
 * 2D inputs, or pair real and imaginary parts; the Complex[][] and copy constructors adopt an
 * existing array. The class adds element-wise product, mean, real and imaginary extraction,
 * matrix-vector product and cell-by-cell equality.
 */
package com.zenveza.vector.matrix;

import com.zenveza.number.Complex;
import com.zenveza.number.MyNumber;
import com.zenveza.vector.GenericVector;
import com.zenveza.vector.VectorC;

import java.util.ArrayList;

/**
 * Complex matrix
 *
 */
public class MatrixC extends GenericMatrix<Complex, MatrixC, VectorC> 
{
	/**
	 * Each row is its own array, so swapRows can exchange rows by reference and toArray exposes
	 * the live storage.
	 */
	protected final Complex [][] mat;
	
	// Constructor
	
    public MatrixC(int rows, int cols) 
    {
    	super();
    	if (rows < 1)
    	{
    		throw new IllegalArgumentException("Illegal matrix dimensions.");
    	}
    	else if (cols < 1)
    	{
    		throw new IllegalArgumentException("Illegal matrix dimensions.");
    	}
    	// Cells start as null, so a matrix from this constructor or from getNew must be filled
    	// before its cells are read.
    	mat = new Complex[rows][cols]; 		
    } 
	
	public MatrixC(int rows, int cols, Complex value) 
	{
		// Every cell receives the same Complex reference, not a copy of it.
		this(rows, cols);
		for (int r = 0; r < rows; r++)
		{
			for (int c = 0; c < cols; c++)
			{
				setCell(r, c, value);
			}
		}
	}
	
	public MatrixC(int [] vect)
	{
		// A 1D input of length n becomes an n×1 column; an empty input fails the size check with
		// IllegalArgumentException.
		this(vect.length, 1);
		for (int i = 0; i < vect.length; i++)
		{
			setCell(i, 0, getNewValue(vect[i]));
		}
	}
	
	public MatrixC(long [] vect)
	{
		this(vect.length, 1);
		for (int i = 0; i < vect.length; i++)
		{
			setCell(i, 0, getNewValue(vect[i]));
		}
	}
	
	public MatrixC(float [] vect)
	{
		this(vect.length, 1);
		for (int i = 0; i < vect.length; i++)
		{
			setCell(i, 0, getNewValue(vect[i]));
		}
	}
	
	public MatrixC(double [] vect)
	{
		this(vect.length, 1);
		for (int i = 0; i < vect.length; i++)
		{
			setCell(i, 0, getNewValue(vect[i]));
		}
	}
	
	public MatrixC(Complex [] vec)
	{
		this(vec.length, 1);
		for (int i = 0; i < getRows(); i++)
		{
			setCell(i, 0, vec[i]);
		}
	}
	
	public MatrixC(ArrayList<Complex> vec)
	{
		this(vec.size(), 1);
		for (int i = 0; i < vec.size(); i++)
		{
			setCell(i, 0, vec.get(i));
		}
	}
	
	public MatrixC(int mat[][])
	{
		// The column count comes from the first row. An empty outer array throws
		// ArrayIndexOutOfBoundsException here, a longer later row is read only up to that width,
		// and a shorter one throws during the copy.
		this(mat.length, mat[0].length);
		for (int r = 0; r < mat.length; r++)
    	{
			for (int c = 0; c < mat[0].length; c++)
	    	{
				setCell(r, c, getNewValue(mat[r][c]));
	    	}
    	}
	}
	
	public MatrixC(long mat[][])
	{
		this(mat.length, mat[0].length);
		for (int r = 0; r < mat.length; r++)
    	{
			for (int c = 0; c < mat[0].length; c++)
	    	{
				setCell(r, c, getNewValue(mat[r][c]));
	    	}
    	}
	}
	
	public MatrixC(float mat[][])
	{
		this(mat.length, mat[0].length);
		for (int r = 0; r < mat.length; r++)
    	{
			for (int c = 0; c < mat[0].length; c++)
	    	{
				setCell(r, c, getNewValue(mat[r][c]));
	    	}
    	}
	}
	
	public MatrixC(double mat[][])
	{
		this(mat.length, mat[0].length);
		for (int r = 0; r < mat.length; r++)
    	{
			for (int c = 0; c < mat[0].length; c++)
	    	{
				setCell(r, c, getNewValue(mat[r][c]));
	    	}
    	}
	}
	
	/**
	 * Prise de la référence du tableau en paramètre
	 * @param mat Tableau 2D de référence pour la matrice
	 */
	public MatrixC(Complex mat[][])
	{
		super();
		if (mat.length < 1)
    	{
    		throw new IllegalArgumentException("Illegal matrix dimensions.");
    	}
		if (mat[0].length < 1)
		{
    		throw new IllegalArgumentException("Illegal matrix dimensions.");
		}
    	// Only the first row's length is checked, and setCell or swapRows on this matrix also
    	// change the caller's array.
    	this.mat = mat;
	}
	
	public MatrixC(MatrixC mat)
	{
		// Both matrices then share one array, so a change through either is seen by the other.
		this(mat.mat);
	}
	
	public MatrixC(GenericVector<?, ?> real, GenericVector<?, ?> imag)
	{
		// The length is the shorter of the two, so a real part of length 3 with an imaginary part
		// of length 5 gives a 3×1 matrix; cells that are not MyNumber throw ClassCastException.
		this(Math.min(real.length(), imag.length()), 1);
		for (int i = 0; i < length(); i++)
		{
			setCell(i, 0, new Complex(((MyNumber) real.getCell(i)).doubleValue(), ((MyNumber) imag.getCell(i)).doubleValue()));
		}
	}
	
	public MatrixC(Matrix<? extends Number> real, Matrix<? extends Number> imag)
	{
		// Only the overlap is kept: a 2×3 real part and a 3×2 imaginary part give a 2×2 matrix.
		this(Math.min(real.getRows(), imag.getRows()), Math.min(real.getCols(), imag.getCols()));
		for (int r = 0; r < getRows(); r++)
    	{
			for (int c = 0; c < getCols(); c++)
	    	{
				setCell(r, c, new Complex(real.getCell(r, c).doubleValue(), imag.getCell(r, c).doubleValue()));
	    	}
    	}
	}

	// Functions
	
	@Override
	public MatrixC getNew(int rows, int cols)
	{
		return new MatrixC(rows, cols);
	}

	@Override
	public VectorC getNewVector(int size)
	{
		return new VectorC(size);
	}
	
	@Override
	public Complex getNewValue(double value)
	{
		return new Complex(value);
	}
	
	public static MatrixC ones(int rows, int cols)
	{
		// ones and zeros fill every cell with one shared Complex instance.
		return new MatrixC(rows, cols, new Complex(1.0F, 0.0F));
	}
	
	public static MatrixC zeros(int rows, int cols)
	{
		return new MatrixC(rows, cols, new Complex(0.0F, 0.0F));
	}
	
	public static MatrixC random(int rows, int cols)
	{
		MatrixC M1 = new MatrixC(rows, cols);
		for (int r = 0; r < rows; r++)
		{
			for (int c = 0; c < cols; c++)
			{
				// Real and imaginary parts are drawn independently from Math.random, so each lies
				// in [0, 1).
				M1.setCell(r, c, new Complex(Math.random(), Math.random()));
			}
		}
		return M1;
	}
	
	public static MatrixC identity(int size)
	{
		// The 1×1 instance exists only to call the inherited instance method getIdentity.
		return new MatrixC(1, 1).getIdentity(size);
	}

	// Getter, setter
	
	@Override
	public int getCols() 
	{
		return (mat.length > 0) ? mat[0].length : 0; 
	}

	@Override
	public int getRows() 
	{
		return mat.length; 
	}
	
	@Override
	public Complex getCell(int rows, int cols)
	{
		// Returns the stored reference, which is null for a cell never set.
		return mat[rows][cols];
	}
	
	@Override
	public void setCell(int rows, int cols, Complex value)
	{
		mat[rows][cols] = value;
	}
	
	@Override
	public Complex[][] toArray()
	{
		// The backing array itself is returned, so writes to it change this matrix.
		return mat;
	}
	
	// Special functions - Element-wise product
	
	public MatrixC mult2(MatrixC M2)
	{
		// The element-wise product needs identical shapes; [[a, b]] with [[c, d]] yields [[a·c,
		// b·d]].
		if (getRows() != M2.getRows() || getCols() != M2.getCols())
		{
			throw new IllegalArgumentException("Illegal matrix dimensions.");
		}
		MatrixC m3 = getNew(getRows(), getCols());
		for (int r = 0; r < getRows(); r++)
		{
			for (int c = 0; c < getCols(); c++)
			{
				m3.setCell(r, c, getCell(r, c).mult(M2.getCell(r, c)));
			}
		}
		return m3;
	}
	
	// Gauss method / LU
	
	@Override
    protected MatrixLU_C getLUMatrix()
    {
    	return new MatrixLU_C(this);
    }
	
	@Override
	protected void swapRows(int i, int j)
	{
		// Only the row references move, so the cost does not depend on the column count; i equal
		// to j leaves the matrix unchanged.
		Complex [] temp = mat[i];
		mat[i] = mat[j];
		mat[j] = temp;
	}
		
	// Special functions - Moyenne
	
	public Complex mean()
	{
		Complex mean = getSum();
		// The inherited getSum is divided by the cell count, so a 2×2 matrix summing to 4+8i gives
		// 1+2i.
		mean = mean.div(getRows() * getCols());
		return mean;
	}
	
	// Real and imaginary parts
	
	public double[][] getReal()
	{
		// A fresh array is filled, so later edits to it don't touch the matrix; a null cell throws
		// NullPointerException.
		double[][] M1 = new double[getRows()][getCols()];
		for (int r = 0; r < getRows(); r++)
		{
			for (int c = 0; c < getCols(); c++)
			{
				M1[r][c] = getCell(r, c).getReal();
			}
		}
		return M1;
	}

	public double[][] getImag()
	{
		double[][] M1 = new double[getRows()][getCols()];
		for (int r = 0; r < getRows(); r++)
		{
			for (int c = 0; c < getCols(); c++)
			{
				M1[r][c] = getCell(r, c).getImag();
			}
		}
		return M1;
	}
	
	// Matrix-vector product
	
	public VectorC mult(VectorC V)
	{
		// Columns must equal the vector length, so a 3×2 matrix times a length-2 vector gives a
		// length-3 result.
		if (getCols() != V.length())
		{
			throw new IllegalArgumentException("Illegal matrix or vector dimensions.");
    	}
		VectorC result = new VectorC(getRows());
		for (int r = 0; r < getRows(); r++)
		{
			Complex C = new Complex(0.0F, 0.0F);
			for (int c = 0; c < getCols(); c++)
			{
				C.add(getCell(r, c).mult(V.getCell(c)));
			}
			result.setCell(r, C);
		}
	    return result;
	}
	
	// Equals 2 matrix
	
	@Override
	public boolean equals(Object O)
	{
		// Null
		if (O == null)
		{
			return false;
		}
		// Pas même type
		else if ((O instanceof MatrixC) == false) 
		{
			return false;
		}
		MatrixC M2 = (MatrixC)O;
		// Pas même taille
		if (getRows() != M2.getRows() || getCols() != M2.getCols())
		{
			return false;
		}
		// Test
		for (int r = 0; r < getRows(); r++)
		{
			for (int c = 0; c < getCols(); c++)
			{
				// Cells are compared with Complex.equals, so a null cell on this side throws
				// NullPointerException.
				if (getCell(r, c).equals(M2.getCell(r, c)) == false)
				{
					return false;
				}
			}
		}
		return true;
	}
	
	// Main
	
	public static void main(String[] args)
	{
		MatrixC A = new MatrixC(new double[][]{{1, -5}, {3, 4}});
		MatrixC B = A.getSqrtM();
	}	
}
