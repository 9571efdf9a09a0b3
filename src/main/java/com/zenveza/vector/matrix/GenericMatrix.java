/*
 * Provides the shared algorithms for dense matrices whose cells are MyNumber values: slicing,
 * transposition, determinant, inversion, linear solving, norms, element-wise arithmetic, shape
 * tests, quadrant shifts and padding. Subclasses supply cell storage through getCell/setCell, plus
 * the factories getNew, getNewVector and getNewValue and an LU decomposition from getLUMatrix.
 * Every routine builds its results through those factories, so the element type and concrete
 * matrix type come back to the caller unchanged. Methods ending in 1, neg and normalize overwrite
 * this matrix in place; their counterparts ending in 2 or prefixed get return a fresh matrix.
 */
package com.zenveza.vector.matrix;

import com.zenveza.number.MyNumber;
import com.zenveza.number.Numeric;
import com.zenveza.vector.GenericVector;

import java.awt.Dimension;

/**
 * M is the concrete subclass type and V its matching vector type, so operations such as add, mult
 * and getTranspose return the caller's own type rather than a plain Matrix.
 */
public abstract class GenericMatrix<T extends MyNumber<T>, M extends GenericMatrix<T, M, V>, V extends GenericVector<T, V>> extends Matrix<T> {

	
	/*************************************************************************************/
	//												Constructor
	/*************************************************************************************/


	public abstract M getNew(int rows, int cols);
	/**
	 * Together with getNew, these factories are the only way this class creates matrices, vectors
	 * and scalars, so a subclass controls the element type and storage layout of every result.
	 */
	public abstract V getNewVector(int size);
	public abstract T getNewValue(double value);
	
	//--------------------------------------------------------------------------------------
	protected abstract MatrixLU<T, M, V> getLUMatrix();

	//--------------------------------------------------------------------------------------
	protected GenericMatrix() {}

	/**
	 * Fills the whole size x size matrix explicitly, so off-diagonal cells are set to zero rather
	 * than left as whatever getNew put there; getSqrtM uses this as its starting Z.
	 */
	protected M getIdentity(int size){
		M m = getNew(size, size);
		for(int i=0; i<size; i++){
			for(int j=0; j<size; j++){
				if(i==j)
					m.setCell(i, j, getNewValue(1));
				else
					m.setCell(i, j, getNewValue(0));
			}
		}
		return m;
	}
	
	/**
	 * Each diagonal cell receives v.clone() rather than v itself; off-diagonal cells get a zero
	 * from getNewValue.
	 */
	protected M getIdentity(int size, T v){
		M m = getNew(size, size);
		for(int i=0; i<size; i++){
			for(int j=0; j<size; j++){
				if(i==j)
					m.setCell(i, j, v.clone());
				else
					m.setCell(i, j, getNewValue(0));
			}
		}
		return m;
	}
	
	/**
	 * Index 0 gives the row count and 1 the column count; any other index returns 0 rather than
	 * throwing.
	 */
	public int size(int num){
		switch(num){
		case 0: return getRows();
		case 1: return getCols();
		}
		return 0;
	}
	
	/**
	 * Dimension takes width first, so width is the column count and height the row count;
	 * addPadding and delPadding read dim the same way.
	 */
	public Dimension size(){
		return new Dimension(getCols(), getRows());
	}
	
	public int length(){
		return getCols()*getRows();
	}
	
	/**
	 * Wraps the double through getNewValue so the cell holds the subclass's element type.
	 */
	public void setCell(int rows, int cols, double value) {
		setCell(rows, cols, getNewValue(value));
	}


	
	public T[] getRow(int r){
		// Java cannot allocate a generic T[] directly, so a vector of the right length is created
		// and its toArray supplies an array of the element type to fill.
		T[] row = getNewVector(getCols()).toArray();
		for(int c=0; c<getCols(); c++){
			row[c] = getCell(r, c);
		}
		return row;
	}
	
	public T[] getCol(int c){
		T[] col = getNewVector(getRows()).toArray();
		for(int r=0; r<getRows(); r++){
			col[r] = getCell(r, c);
		}
		return col;
	}

	/**
	 * Only the top-left corner (i, j) must lie inside the matrix; the block is clipped to fit. For
	 * example, a 3x3 matrix with i=2, j=1 and a 2x2 block gives maxR=min(1,2)=1 and
	 * maxC=min(2,2)=2, so only the first block row is written.
	 */
	public void setSubMatrix(int i, int j, T[][] subMatrix){
		if(i>=getRows())
			throw new IllegalArgumentException("Illegal matrix dimensions.");
		if(j>=getCols())
			throw new IllegalArgumentException("Illegal matrix dimensions.");
		int maxR = Math.min(getRows()-i, subMatrix.length);
		// The column count comes from the first block row, so every row of subMatrix is assumed to
		// be at least that long.
		int maxC = Math.min(getCols()-j, subMatrix[0].length);
		for(int r=0; r<maxR; r++){
			for(int c=0; c<maxC; c++){
				setCell(i+r, j+c, subMatrix[r][c]);
			}
		}
	}
	/**
	 * The corners (i, j) and (k, l) are both inclusive, so (1,0,2,1) yields a 2x2 block made of
	 * rows 1-2 and columns 0-1. Each index must be in range and the first corner must not lie past
	 * the second.
	 */
	public M getSubMatrix(int i, int j, int k, int l) {
		if (i >= getRows()) 
			throw new IllegalArgumentException("Illegal matrix dimensions.");
		if (j >= getCols()) 
			throw new IllegalArgumentException("Illegal matrix dimensions.");
		if (k >= getRows()) 
			throw new IllegalArgumentException("Illegal matrix dimensions.");
		if (l >= getCols()) 
			throw new IllegalArgumentException("Illegal matrix dimensions."); 		
		if (i > k) 
			throw new IllegalArgumentException("Illegal matrix dimensions.");
		if (j > l) 
			throw new IllegalArgumentException("Illegal matrix dimensions.");

		M subMatrix = getNew(k-i+1, l-j+1);
		for (int r=0; r < subMatrix.getRows(); r++) {
			for (int c=0; c < subMatrix.getCols(); c++) {
				subMatrix.setCell(r, c, getCell(i+r, j+c));
			}
		}
		return subMatrix;
	}
	
	public T[][] getSubMatrixArray(int i, int j, int k, int l){
		return getSubMatrix( i,  j,  k,  l).toArray();
	}

	public M getSubMatrix( int[] row,  int[] col){
		// Rows and columns are picked in the order listed and may repeat or be permuted. For
		// example, row={2,0} and col={1} gives a 2x1 matrix holding cells (2,1) and (0,1).
		M subMatrix = getNew(row.length, col.length);
		for(int r=0; r<row.length; r++)
			for(int c=0; c<col.length; c++)
				subMatrix.setCell(r, c, getCell(row[r], col[c]));
		return subMatrix;
	}
	
	/**
	 * Takes the listed rows over the inclusive column range ci..cf. An index error raised while
	 * copying is rethrown with a fixed message, so the offending index is not reported.
	 */
	public M getSubMatrix(int[] rowId, int ci, int cf){
		M subMatrix = getNew(rowId.length, cf-ci+1);
		try {
			for (int i=0; i<rowId.length; i++) 
				for (int c=ci; c<=cf; c++) 
					subMatrix.setCell(i, c-ci, getCell(rowId[i], c));
		} catch (ArrayIndexOutOfBoundsException e) { 
			throw new ArrayIndexOutOfBoundsException("Submatrix indices");
		}
		return subMatrix;
	}
	public T[][] getSubMatrixArray( int[] row,  int[] col){
		return getSubMatrix( row,  col).toArray();
	}

	// Matrix without row i and column j
	public M getSubMatrix( int i, int j) {
		// Builds the minor in four quadrant passes: rows above i keep their index and rows below
		// shift up by one, while columns left of j keep their index and columns right of j shift
		// left by one.
		if (i >= getRows()) 
			throw new IllegalArgumentException("Illegal matrix dimensions.");
		if (j >= getCols()) 
			throw new IllegalArgumentException("Illegal matrix dimensions.");

		M subMatrix = getNew(getRows()-1, getCols()-1);
		for(int r=0; r<i; r++){
			for(int c=0; c<j; c++)
				subMatrix.setCell(r, c, getCell(r, c));
			for(int c=j+1; c<getCols(); c++)
				subMatrix.setCell(r, c-1, getCell(r, c));
		}
		for(int r=i+1; r<getRows(); r++){
			for(int c=0; c<j; c++)
				subMatrix.setCell(r-1, c, getCell(r, c));
			for(int c=j+1; c<getCols(); c++)
				subMatrix.setCell(r-1, c-1, getCell(r, c));
		}
		return subMatrix;
	}
	public T[][] getSubMatrixData(int i, int j){
		return getSubMatrix( i,  j).toArray();
	}



	/**
	 * The T[] and double[] overloads of setCol and setRow require an exact length match; the
	 * double version converts each value through setCell(int,int,double).
	 */
	public void setCol(int c, T[] v){
		if(v.length!=getRows())
			throw new IllegalArgumentException("Input vector must be have the same number of value that matrix's row.");
		for(int r=0; r<getRows(); r++)
			setCell(r, c, v[r]);
	}
	public void setCol(int c, double[] v){
		if(v.length!=getRows())
			throw new IllegalArgumentException("Input vector must be have the same number of value that matrix's row.");
		for(int r=0; r<getRows(); r++)
			setCell(r, c, v[r]);
	}

	public void setRow(int r, T[] v){
		if(v.length!=getCols())
			throw new IllegalArgumentException("Input vector must be have the same number of value that matrix's col.");
		for(int c=0; c<getCols(); c++)
			setCell(r, c, v[c]);
	}
	public void setRow(int r, double[] v){
		if(v.length!=getCols())
			throw new IllegalArgumentException("Input vector must be have the same number of value that matrix's col.");
		for(int c=0; c<getCols(); c++)
			setCell(r, c, v[c]);
	}

	/**
	 * Matrices larger than 2x2 go through the subclass's LU decomposition. A 2x2 matrix uses ad -
	 * bc, for example [[1,2],[3,4]] gives 1*4 - 2*3 = -2. A 1x1 matrix returns its single cell.
	 */
	public T getDeterminant(){
		if(!isSquare())
			throw new IllegalArgumentException("Matrix is not square");
		T det;
		if(getRows()>2){
			MatrixLU<T,?,?> matLU = getLUMatrix();
			det = matLU.getDeterminant();
		}else if(getRows()==2){
			det = getCell(0,0).mult(getCell(1,1));
			det = det.sub(getCell(0,1).mult(getCell(1,0)));
		}else
			det = getCell(0,0);
		return det;
	}
	/**
	 * Swaps element by element through a temporary. solve calls it on its working copy for partial
	 * pivoting.
	 */
	protected void swapRows(int r1, int r2) {
		for(int c=0; c<getCols(); c++){
			T tmp = getCell(r1, c);
			setCell(r1, c, getCell(r2, c));
			setCell(r2, c, tmp);
		}
	}
	public void swapCols(int c1, int c2) {
		for(int r=0; r<getRows(); r++){
			T tmp = getCell(r, c1);
			setCell(r, c1, getCell(r, c2));
			setCell(r, c2, tmp);
		}
	}
	/**
	 * Square matrices take the triangular path; otherwise each cell (i, j) is copied to (j, i) of
	 * a cols x rows result.
	 */
	public M getTranspose(){
		if(isSquare())
			return getTransposeSquare();
        M m1 = getNew(getCols(), getRows());
		for (int i=0; i<getRows(); i++) {
			for (int j=0; j<getCols(); j++) {
				m1.setCell(j, i, getCell(i, j));
			}
		}
		return m1;
	}
	/**
	 * Visits only the diagonal and upper triangle and writes both mirrored cells per step, which
	 * halves the number of loop iterations.
	 */
	private M getTransposeSquare(){
        M m1 = getNew(getCols(), getRows());
		for (int r=0; r<getRows(); r++) {
			m1.setCell(r, r, getCell(r, r));
			for (int c=r+1; c<getCols(); c++) {
				m1.setCell(r, c, getCell(c, r));
				m1.setCell(c, r, getCell(r, c));
			}
		}
		return m1;
	}

    /**
     * Returns a new negated matrix and leaves this one unchanged, the same result getNeg produces.
     */
    public M getOpposite(){
        M opp = getNew(getRows(), getCols());
        for(int r=0; r<getRows(); r++){
            for(int c=0; c<getCols(); c++){
                opp.setCell(r, c, getCell(r, c).getNeg());
            }
        }
        return opp;
    }

	/**
	 * Sums the first min(rows, cols) diagonal cells, so a 2x3 matrix adds (0,0) and (1,1). The sum
	 * is seeded with the (0,0) cell object itself rather than a zero, and null is returned when
	 * both dimensions are zero.
	 */
	public T getTrace(){
		if(getRows()+getCols()>0){
			T trace = getCell(0,0);
			for(int i=1; i<Math.min(getRows(), getCols()); i++)
				trace = trace.add(getCell(i,i));
			return trace;
		}else
			return null;
	}

    /**
     * Takes U from the LU decomposition, replaces each diagonal entry of U with its square root,
     * then returns U multiplied by L. Non-square matrices return null.
     */
    public M getSqrtm1_Ko() {
        if(isSquare()){
            MatrixLU<T,M,V> matLU = getLUMatrix();
            M U = matLU.getU();
            for(int i=0; i<U.getRows(); i++)
                U.setCell(i, i, U.getCell(i, i).sqrt());
            return U.mult(matLU.getL());
        }
        return null;
    }

    /**
     * Runs the Denman-Beavers iteration Y(k+1) = (Y(k) + Z(k)^-1)/2 and Z(k+1) = (Z(k) +
     * Y(k)^-1)/2 from Y = A and Z = I. Y tends to the square root of A and Z to its inverse.
     */
    public M getSqrtM(){
        boolean flag = true;
        int nbLoop = 0;
        int nbLoopMax = 100;
        if(isSquare()){
            M Yk = clone();
            M Zk = getIdentity(getRows());
            while(flag && nbLoop<nbLoopMax){
                M Yk_next = Yk.add(Zk.getInverse()).mult(0.5);
                M Zk_next = Zk.add(Yk.getInverse()).mult(0.5);
                // Convergence is measured as the sum of absolute element changes in Y between two
                // steps; the loop stops once it drops below 1e-6 or after 100 iterations.
                double[][] delta = Yk_next.sub(Yk).getAbs();
                double sum = 0;
                for(int i=0;i<delta.length; i++)
                    for(int j=0;j<delta[i].length; j++)
                        sum += delta[i][j];
                if(sum<(1e-6))
                    flag = false;
                Yk = Yk_next;
                Zk = Zk_next;
                nbLoop ++;
            }
            if(nbLoop==nbLoopMax)
                System.out.println("no convergence !");
            // Returns one further Y update built from the final Y and Z, rather than Yk itself.
            return Yk.add(Zk.getInverse()).mult(0.5);
        }
        return null;
    }

	/**
	 * Uses the reciprocal for 1x1, the closed-form adjugate over the determinant for 2x2, and LU
	 * solves otherwise. Singular 1x1 and 2x2 inputs throw.
	 */
	public M getInverse(){
		if(!isSquare())
			throw new IllegalArgumentException("Matrix is not square. Matrix could not be inverse.");
		else if(getRows()==1){
			if(getCell(0, 0).IsNull())
				throw new IllegalArgumentException("Matrix is singular. Matrix could not be inverse.");
			M m = getNew(1, 1);
			m.setCell(0, 0, getCell(0,0).getInv());
			return m;
		}else if(getRows()==2){
			T det = getDeterminant();
			if(det.IsNull())
				throw new IllegalArgumentException("Matrix is singular. Matrix could not be inverse.");
            M newArray = getNew(2, 2);
			// For [[a,b],[c,d]] the inverse is [[d,-b],[-c,a]]/det. With [[1,2],[3,4]] and det=-2
			// this gives [[-2,1],[1.5,-0.5]].
			newArray.setCell(0,0, getCell(1,1).div(det));
			newArray.setCell(0,1, getCell(0,1).div(det).getNeg());
			newArray.setCell(1,0, getCell(1,0).div(det).getNeg());
			newArray.setCell(1,1, getCell(0,0).div(det));
			return newArray;
		}else{
			try {
				MatrixLU<T, M, V > matLU = getLUMatrix();
                M newArray = getNew(getRows(),getRows());
                V col = getNewVector(getRows());
                V xvec = getNewVector(getRows());
				// Solving A x = e_j for each unit vector e_j gives column j of the inverse; col is
				// reset to all zeros before its single 1 is placed.
				for (int j=0; j<getRows(); j++) {
					for (int i=0; i<getRows(); i++) 
						col.setCell(i, getNewValue(0));
					col.setCell(j, getNewValue(1));
					//get the j-th column of the inverse matrix
					xvec = matLU.solve(col);
					for (int i=0; i<getRows(); i++) 
						newArray.setCell(i, j, xvec.getCell(i));
				}
				return newArray;
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
			return null;				
		}
	}
	
	/*
	 * Methode de calcule d'une inverse généralisée nous donne (A^(t)*A)^(-1)*A^(t)
	 * */
	public M getPeusoInverse_MeansSquare(){
        // Computes (A^T A)^-1 A^T, a left inverse. It needs A^T A, which is cols x cols, to be
        // invertible, so getInverse throws or returns null when the columns are dependent.
        M At = getTranspose();
		return At.mult(this).getInverse().mult(At);
	}
	/*
	 * Methode de calcule d'une inverse généralisée nous donne A^(t)*(A*A^(t))^(-1)
	 * */
	public M getPeusoInverse_MoorePenrose(){
        // Computes A^T (A A^T)^-1, a right inverse. It needs A A^T, which is rows x rows, to be
        // invertible.
        M At = getTranspose();
		return At.mult(this.mult(At).getInverse());
	}


	/**
	 * Gaussian elimination with partial pivoting on a clone of this matrix and a clone of rhs,
	 * followed by back substitution; neither input is modified.
	 */
	public V solve(V rhs ) throws Exception {
        if(getRows()==getCols() && rhs.length()==getCols()){
            M m1 = clone();
			V v2 = rhs.clone();
			for(int i=0; i<getCols(); i++){
                 // Picks the row at or below i whose column-i entry has the largest absolute
                 // value, then swaps both the matrix row and the rhs entry so they stay paired.
                 int max = i;
				for(int j=i+1; j<getCols(); j++){
					if(m1.getCell(j,i).getAbs()>m1.getCell(max,i).getAbs())
						max = j;
				}
				m1.swapRows(i, max);
				v2.swap(i, max);

				// A zero pivot after pivoting means the whole remaining column is zero, so the
				// matrix is singular.
				if(m1.getCell(i,i).IsNull())
					throw new IllegalArgumentException("Matrix is singular.");

				// The rhs must be updated before the matrix rows, because this loop reads m1(j,i),
				// and the next loop sets that cell to zero.
				for (int j=i+1; j<getCols(); j++) {
					v2.setCell(j, v2.getCell(j).sub(v2.getCell(i).mult(m1.getCell(j,i)).div(m1.getCell(i,i))));
				}
				for (int j=i+1; j<getCols(); j++) {
                     T m = m1.getCell(j, i).div(m1.getCell(i,i));
					for (int k=i+1; k<getCols(); k++)
						m1.setCell(j, k, m1.getCell(j,k).sub(m1.getCell(i, k).mult(m)));
					// The eliminated cell is set to an exact zero rather than computed, so no
					// rounding residue stays below the diagonal.
					m1.setCell(j, i, getNewValue(0));
				}
			}
           V x = getNewVector(getCols());
			// Back substitution from the last row upward: x_j = (b_j - sum over k>j of U_jk * x_k)
			// / U_jj, where every x_k used is already computed.
			for (int j=getCols()-1; j >= 0; j--) {
                 T t = getNewValue(0);
				for (int k=j+1; k<getCols(); k++) 
					t = t.add(m1.getCell(j,k).mult(x.getCell(k)));
				x.setCell(j, v2.getCell(j).sub(t).div(m1.getCell(j,j)));
			}
			return x;
		}
		else{
			throw new IllegalArgumentException("Illegal matrix dimensions.");
		}
	}
	/**
	 * Delegates to the subclass LU decomposition instead of eliminating a copy as solve does; only
	 * squareness is checked here, and the length of bvec is left to the LU solver.
	 */
	public V solveLinearSet(V bvec) throws Exception{
        V xvec = null;
		if(isSquare()){
			MatrixLU<T, M, V> matLU = getLUMatrix();
			xvec = matLU.solve(bvec);
		}
		else{
			throw new IllegalArgumentException("Matrix is not square");	
		}	
		return xvec;		
	}
	
	public int[] getMaxEltPos(){
		// Compares by absolute value, and because the test is strict, the first cell in row-major
		// order wins ties. The position stays (0,0) if no cell exceeds it.
		int[] pos = new int[2];
		T max = getCell(0,0);
		for(int r=0; r<getRows(); r++){
			for(int c=0; c<getCols(); c++){
				if(max.getAbs()<getCell(r, c).getAbs()){
					max = getCell(r, c);
					pos[0] = r;
					pos[1] = c;
				}
			}
		}
		return pos;
	}
	public int[] getMinEltPos(){
		int[] pos = new int[2];
		T min = getCell(0,0);
		for(int r=0; r<getRows(); r++){
			for(int c=0; c<getCols(); c++){
				// Unlike getMaxEltPos, this compares through the element's isGreater rather than
				// absolute values; the strict test again keeps the first minimum found.
				if(min.isGreater(getCell(r, c))){
					min = getCell(r, c);
					pos[0] = r;
					pos[1] = c;
				}
			}
		}
		return pos;
	}
	
	
	public M getMatrixCompagnon() {
        // Sets ones on the subdiagonal and -1 in the bottom-right cell. For 3x3 these are cells
        // (1,0), (2,1) and (2,2); all other cells are left as getNew created them.
        M m1 = getNew(getRows(), getCols());
		for(int i=0; i<m1.getRows()-1; i++){
			m1.setCell(i+1, i, getNewValue(1));
		}
		m1.setCell(getRows()-1, getCols()-1, getNewValue(-1));
		return m1;
	}



	/*************************************************************************************/
	//										Norms Methods
	/*************************************************************************************/


	/**
     * Frobenius norm - sqrt of sum of squares of all elements
     */
    public double norm_Frobenius() {
	    // Each step computes sqrt(norm^2 + |a_ij|^2) through hypot, so the running value is the
	    // root of the sum of squares without ever squaring a large element.
	    double norm = 0.0;
	    for (int i = 0; i < getRows(); i++) {
	            for (int j = 0; j < getCols(); j++) {
	                norm = hypot(norm, getCell(i,j).getAbs());
	            }
	    }
	    return norm;
    }

	/**
	 * Factors out the larger magnitude so only a ratio of at most 1 is squared, avoiding overflow
	 * and underflow. For a=3, b=4: ratio=0.75 and r = 4*sqrt(1.5625) = 5.
	 */
	private double hypot(double a, double b) {
		double r;
	    if (a == 0.0) {
	            r = Math.abs(b);
	    } else if (b == 0.0) {
	        r = Math.abs(a);
	    } else {
	        double absA = Math.abs(a);
	        double absB = Math.abs(b);
	        if (absA <= absB) {
	            double ratio = absA / absB;
	            r = absB * Math.sqrt(1.0 + (ratio * ratio));
	        } else {
	            double ratio = absB / absA;
	            r = absA * Math.sqrt(1.0 + (ratio * ratio));
	        }
	    }
	    return r;
	}
    
	
	/**
     * Maximum sum of absolute values over the columns
     */
	public double norm_One() {
		// Returns the largest column sum of absolute values; for [[1,-2],[3,4]] the column sums
		// are 4 and 6, so the norm is 6. A matrix with no columns gives 0.
		double norm = 0.0;
		double sum = 0.0;
		for (int j = 0; j < getCols(); j++) {
			sum = 0.0;
			for (int i = 0; i < getRows(); i++) {
				sum += getCell(i,j).getAbs();
			}
			norm = Math.max(norm, sum);
		}
		return norm;
	}
    
    /**
     * Infinity norm - maximum row sum
     */
    public double norm_Infinity() { return getTranspose().norm_One(); }


    /*************************************************************************************/
	//										Mathematic functions
	/*************************************************************************************/

	public T getMax(){
		// The first row is scanned from column 1 because (0,0) seeds the result; later rows are
		// scanned in full. The comparison itself is left to the element's max.
		T max = getCell(0, 0);
		for(int j = 1; j < getCols(); j++)
			max = getCell(0, j).max(max);
		for(int i = 1; i < getRows(); i++) {
			for(int j = 0; j < getCols(); j++) {
				max = getCell(i, j).max(max);
			}
		}
		return max;
	}

	public T getMin(){
		// Uses the same seeding and scan order as getMax, with the element's min.
		T min = getCell(0, 0);
		for(int j = 1; j < getCols(); j++)
			min = getCell(0, j).min(min);
		for(int i = 1; i < getRows(); i++) {
			for(int j = 0; j < getCols(); j++) {
				min = getCell(i, j).min(min);
			}
		}
		return min;
	}

	public T getSum(){
		// Starts from a zero obtained from getNewValue, so an empty matrix returns zero rather
		// than failing.
		T sum = getNewValue(0);
		for(int i = 0; i < getRows(); i++) {
			for(int j = 0; j < getCols(); j++) {
				sum = getCell(i, j).add(sum);
			}
		}
		return sum;
	}

	public T[] getSum_Rows(){
		// Accumulates into an r x 1 scratch matrix and returns its single column as a T[].
		M sums = getNew(getRows(), 1);
		for(int r=0; r<getRows(); r++){
			sums.setCell(r, 0, getNewValue(0));
			for(int c=0; c<getCols(); c++){
				sums.setCell(r, 0, sums.getCell(r, 0).add(getCell(r, c)));
			}
		}
		return sums.getCol(0);
	}
	
	public T[] getSum_Cols(){
		// The scratch cell is reset through getZero on its own current value, then the column is
		// accumulated; the result is the only row of the 1 x c scratch matrix.
		M sums = getNew(1, getCols());
		for(int c=0; c<getCols(); c++){
			sums.setCell(0, c, sums.getCell(0, c).getZero());
			for(int r=0; r<getRows(); r++){
				sums.setCell(0, c, sums.getCell(0, c).add(getCell(r, c)));
			}
		}
		return sums.toArray()[0];
	}
	
	public T mean(){
		T mean = getSum();
		// Divides by rows*cols, for example a sum of 12 over a 2x3 matrix gives 2.
		mean = mean.div(getRows()*getCols());
		return mean;
	}
	
    public T[] means_Rows(){
    	T[] means = getSum_Rows();
    	for(int i=0; i<means.length; i++){
    		// Each row sum is divided by the column count, the number of terms in that row;
    		// means_Cols below divides by the row count.
    		means[i] = means[i].div(getCols());
    	}
    	return means;
    }
    
    public T[] means_Cols(){
    	T[] means = getSum_Cols();
    	for(int i=0; i<means.length; i++){
    		means[i] = means[i].div(getRows());
    	}
    	return means;
    }
    
	public double[][] getAbs(){
		// Returns plain doubles instead of T, which getSqrtM uses to measure its convergence.
		double[][] m = new double[getRows()][getCols()];
		for(int r=0; r<getRows(); r++){
			for(int c=0; c<getCols(); c++){
				m[r][c] = getCell(r, c).getAbs();
			}
		}
		return m;
	}

	/**
	 * Negates in place and returns this cast to M, so calls can be chained; getNeg is the
	 * non-mutating form.
	 */
	public M neg(){
		for(int c=0; c<getCols(); c++){
			for(int r=0; r<getRows(); r++){
				setCell(r, c, getCell(r, c).getNeg());
			}
		}
		return (M)this;
	}
	public M getNeg(){
        M ans = getNew(getRows(), getCols());
		for(int c=0; c<getCols(); c++){
			for(int r=0; r<getRows(); r++){
				ans.setCell(r, c, getCell(r, c).getNeg());
			}
		}
		return ans;
	}

	public void normalize(){
		// Divides every cell by the Frobenius norm from getNorme, after which getNorme of this
		// matrix is 1.
		double n = getNorme();
		for(int r=0; r<getRows(); r++){
			for(int c=0; c<getCols(); c++){
				setCell(r, c, getCell(r, c).div(n));
			}
		}
	}

	public double getNorme(){
		// Takes the square root of the summed squares as T, then getAbs converts it to a double.
		return getNormeSquare().sqrt().getAbs();
	}
	public T getNormeSquare(){
		T ns = getNewValue(0);
		for(int r=0; r<getRows(); r++){
			for(int c=0; c<getCols(); c++){
				ns = ns.add(getCell(r, c).square());
			}
		}
		return ns;
	}



	/*************************************************************************************/
	//										Basic operator on matrix
	/*************************************************************************************/


	public M add(double value){
		// The scalar add, sub, mult and div overloads below all work element by element into a new
		// matrix of the same shape and leave this one unchanged.
		M m2  = getNew(getRows(), getCols());
		for(int r=0; r<m2.getRows(); r++){
			for(int c=0; c<m2.getCols(); c++){
				m2.setCell(r, c, getCell(r, c).add(value));
			}
		}
		return m2;
	}
	public M add(T value){
		M m2  = getNew(getRows(), getCols());
        for(int r=0; r<m2.getRows(); r++){
            for(int c=0; c<m2.getCols(); c++){
                m2.setCell(r, c, getCell(r, c).add(value));
            }
        }
		return m2;
	}

	public M sub(double value){
		M m2  = getNew(getRows(), getCols());
		for(int r=0; r<m2.getRows(); r++){
			for(int c=0; c<m2.getCols(); c++){
				m2.setCell(r, c, getCell(r, c).sub(value));
			}
		}
		return m2;
	}	
	public M sub(T value){
        M m2  = getNew(getRows(), getCols());
		for(int r=0; r<m2.getRows(); r++){
			for(int c=0; c<m2.getCols(); c++){
				m2.setCell(r, c, getCell(r, c).sub(value));
			}
		}
		return m2;
	}

	public M mult(double value){
		M m2  = getNew(getRows(), getCols());
		for(int r=0; r<m2.getRows(); r++){
			for(int c=0; c<m2.getCols(); c++){
				m2.setCell(r, c, getCell(r, c).mult(value));
			}
		}
		return m2;
	}
	public M mult(T value){
        M m2  = getNew(getRows(), getCols());
		for(int r=0; r<m2.getRows(); r++){
			for(int c=0; c<m2.getCols(); c++){
				m2.setCell(r, c, getCell(r, c).mult(value));
			}
		}
		return m2;
	}

	public M div(double value){
		M m2  = getNew(getRows(), getCols());
		for(int r=0; r<m2.getRows(); r++){
			for(int c=0; c<m2.getCols(); c++){
				m2.setCell(r, c, getCell(r, c).div(value));
			}
		}
		return m2;
	}
	public M div(T value){
        M m2  = getNew(getRows(), getCols());
		for(int r=0; r<m2.getRows(); r++){
			for(int c=0; c<m2.getCols(); c++){
				m2.setCell(r, c, getCell(r, c).div(value));
			}
		}
		return m2;
	}

	/**
	 * Each vector element is reduced to a double, so a vector of any element type can be
	 * multiplied; the result is a new V with one entry per row.
	 */
	public V mult(GenericVector<?,?> vect){
		if(getCols()!=vect.length())
			throw new IllegalArgumentException("Illegal matrix or vector dimensions.");
        V res = getNewVector(getRows());
		for(int r=0; r<getRows(); r++) {
            T val = getNewValue(0);
			for(int c=0; c<getCols(); c++)
				val = val.add(getCell(r,c).mult(vect.getCell(c).doubleValue()));
			res.setCell(r, val);
		}
		return res;
	}
	/**
	 * The float[] and double[] overloads compute the same row-by-column sums as the vector
	 * version, without the conversion step.
	 */
	public V mult(float[] vect){
		if(getCols()!=vect.length)
			throw new IllegalArgumentException("Illegal matrix or vector dimensions.");
        V res = getNewVector(getRows());
		for(int r=0; r<getRows(); r++) {
            T val = getNewValue(0);
			for(int c=0; c<getCols(); c++)
				val = val.add(getCell(r,c).mult(vect[c]));
			res.setCell(r, val);
		}
		return res;
	}
	public V mult(double[] vect){
		if(getCols()!=vect.length)
			throw new IllegalArgumentException("Illegal matrix or vector dimensions.");
        V res = getNewVector(getRows());
		for(int r=0; r<getRows(); r++) {
            T val = getNewValue(0);
			for(int c=0; c<getCols(); c++)
				val = val.add(getCell(r,c).mult(vect[c]));
			res.setCell(r, val);
		}
		return res;
	}


	/**
	 * add and sub require identical shapes and return a new matrix of cell-wise results.
	 */
	public M add(Matrix<T> m2){
		if((m2.getRows()!=getRows())||(m2.getCols()!=getCols()))
			throw new IllegalArgumentException("Illegal matrix dimensions.");
		M m3 = getNew(getRows(), getCols());
		for(int r=0; r<m2.getRows(); r++){
			for(int c=0; c<m2.getCols(); c++){
				m3.setCell(r, c, getCell(r, c).add(m2.getCell(r, c)));
			}
		}
		return m3;
	}

	public M sub(Matrix<T> m2){
		if((m2.getRows()!=getRows())||(m2.getCols()!=getCols()))
			throw new IllegalArgumentException("Illegal matrix dimensions.");
		M m3 = getNew(getRows(), getCols());
		for(int r=0; r<m2.getRows(); r++){
			for(int c=0; c<m2.getCols(); c++){
				m3.setCell(r, c, getCell(r, c).sub(m2.getCell(r, c)));
			}
		}
		return m3;
	}

	/**
	 * Standard product, with (rows x n) times (n x cols2) giving rows x cols2. Each cell is seeded
	 * with the k=0 term rather than a zero, so at least one column is needed.
	 */
	public M mult(Matrix<T> m2){
		if(getCols()!=m2.getRows())
			throw new IllegalArgumentException("Illegal matrix dimensions.");
		M m3 = getNew(getRows(), m2.getCols());
		for(int r=0; r<m3.getRows(); r++){
			for(int c=0; c<m3.getCols(); c++){
				m3.setCell(r, c, getCell(r, 0).mult(m2.getCell(0, c)));
				for(int k=1; k<getCols(); k++)
					m3.setCell(r, c, m3.getCell(r, c).add(getCell(r, k).mult(m2.getCell(k,c))));
			}
		}
		return m3;
	}
	/**
	 * Element-wise product, not a matrix product; shapes must match, and each factor is read as a
	 * double.
	 */
	public M mult2(Matrix<? extends Number> m2){
		if((getRows()!=m2.getRows())||(getCols()!=m2.getCols()))
			throw new IllegalArgumentException("Illegal matrix dimensions.");
		M m3 = getNew(getRows(), getCols());
		for(int r=0; r<getRows(); r++){
			for(int c=0; c<getCols(); c++){
				m3.setCell(r, c, getCell(r, c).mult(m2.getCell(r, c).doubleValue()));
			}
		}
		return m3;
	}
	/**
	 * @param vectorInLigne : si ce boolean est vrai, la colonne c est multipliée par v[c],
	 * sinon la ligne r est multipliée par v[r]
	 */
	public M mult2(GenericVector<?,?> v, boolean vectorInLigne){
		// For example, with vectorInLigne true, [[1,2],[3,4]] and v=(10,100) give
		// [[10,200],[30,400]]; with false they give [[10,20],[300,400]].
		M m = getNew(getRows(), getCols());
		if(vectorInLigne){
            if(getCols()!=v.length())
                throw new IllegalArgumentException("Illegal vector dimensions.");
            for(int r=0; r<getRows(); r++){
                for(int c=0; c<getCols(); c++){
                    m.setCell(r, c, getCell(r, c).mult(v.getCell(c)));
                }
            }
		}else{
            if(getRows()!=v.length())
                throw new IllegalArgumentException("Illegal vector dimensions.");
            for(int r=0; r<getRows(); r++){
                for(int c=0; c<getCols(); c++){
                    m.setCell(r, c, getCell(r, c).mult(v.getCell(r)));
                }
            }
		}
		return m;
	}

	/**
	 * Computes the ordinary product and then replaces every nonzero result cell with 1, giving a
	 * 0/1 reachability-style product.
	 */
	public M multLogical(M B) {
		if(B.getCols()!=B.getRows())
			throw new RuntimeException("Illegal matrix dimensions."); 
        M C = getNew(getRows(), B.getCols()); 
		for (int i=0; i<getRows(); i++) { 
			for (int j=0; j<B.getCols(); j++) { 
				for (int k=0; k<getCols(); k++) { 
					C.setCell(i, j, C.getCell(i,j).add(getCell(i,k).mult(B.getCell(k,j)))); 
				}
                // The sum is collapsed to 1 only after all k terms are added, so a nonzero partial
                // sum cannot stop the accumulation early.
                if(!C.getCell(i,j).IsNull())
                    C.setCell(i, j, getNewValue(1));
			} 
		}
		return C;
	}

	/**
	 * Matrix division is right multiplication by the inverse of m2, so m2 must be square and
	 * invertible; div2 below divides cell by cell instead.
	 */
	public M div(GenericMatrix<T, M, V> m2){
		return mult(m2.getInverse());
	}
	public M div2(M m2){
		if((getRows()!=m2.getRows())||(getCols()!=m2.getCols()))
			throw new IllegalArgumentException("Illegal matrix dimensions.");
		M m3 = getNew(getRows(), getCols());
		for(int r=0; r<getRows(); r++){
			for(int c=0; c<getCols(); c++){
				m3.setCell(r, c, getCell(r, c).div(m2.getCell(r, c)));
			}
		}
		return m3;
	}

    /**
     * exp1, sqrt1 and pow1 overwrite this matrix cell by cell, while exp2, sqrt2 and pow2 return a
     * new matrix and leave this one unchanged.
     */
    public void exp1(){
        for(int r=0; r<getRows(); r++){
            for(int c=0; c<getCols(); c++){
                setCell(r, c, getCell(r, c).exp());
            }
        }
    }
    public M exp2(){
        M m = getNew(getRows(), getCols());
        for(int r=0; r<getRows(); r++){
			for(int c=0; c<getCols(); c++){
                m.setCell(r, c, getCell(r,c).exp());
			}
		}
		return m;
	}

    public void sqrt1(){
        for(int r=0; r<getRows(); r++){
            for(int c=0; c<getCols(); c++){
                setCell(r, c, getCell(r, c).sqrt());
            }
        }
    }
    public M sqrt2(){
        M m = getNew(getRows(), getCols());
		for(int r=0; r<getRows(); r++){
			for(int c=0; c<getCols(); c++){
				m.setCell(r, c, getCell(r,c).sqrt());
			}
		}
		return m;
	}

    public void pow1(int i){
        for(int r=0; r<getRows(); r++){
            for(int c=0; c<getCols(); c++){
                setCell(r, c, getCell(r, c).pow(i));
            }
        }
    }
    public M pow2(int i){
        M m = getNew(getRows(), getCols());
		for(int r=0; r<getRows(); r++){
			for(int c=0; c<getCols(); c++){
				m.setCell(r, c, getCell(r,c).pow(i));
			}
		}
		return m;
	}

	
	
	/*************************************************************************************/
	//								Boolean test on Matrix
	/*************************************************************************************/

	public boolean isSquare(){
		if(getRows()==getCols())
			return true;
		else
			return false;
	}

	public boolean isSymmetric(){
		// Compares only the upper triangle against its mirror using exact equals; the isNearly
		// variants below use absolute differences within the tolerance.
		if(isSquare()){
			for(int i=0; i<getRows(); i++){
				for(int j=i+1; j<getCols(); j++){
					if(!(getCell(i, j).equals(getCell(j, i))))
						return false;
				}
			}
			return true;
		}else
			return false;
	}

	public boolean isNearlySymmetric(double tolerance){
		// The tolerance sign is discarded, so passing -1e-9 or 1e-9 behaves the same; the other
		// isNearly tests do the same.
		double absTol = Math.abs(tolerance);
		if(isSquare()){
			for(int i=0; i<getRows(); i++){
				for(int j=i+1; j<getCols(); j++){
					if(getCell(i, j).sub(getCell(j, i)).getAbs()>absTol)
						return false;
				}
			}
			return true;
		}else
			return false;
	}

	public boolean isZero(){
		for(int i=0; i<getRows(); i++){
			for(int j=0; j<getCols(); j++){
				if(!(getCell(i, j).equals(0.0)))
					return false;
			}
		}
		return true;
	}

	public boolean isNearlyZero(double tolerance){
		double absTol = Math.abs(tolerance);
		for(int i=0; i<getRows(); i++){
			for(int j=0; j<getCols(); j++){
				if(getCell(i, j).getAbs()>absTol)
					return false;
			}
		}
		return true;
	}

	public boolean isUnit(){
		// Requires every cell, not only the diagonal, to equal 1; isIdentity checks the identity
		// pattern.
		for(int i=0; i<getRows(); i++){
			for(int j=0; j<getCols(); j++){
				if(!(getCell(i, j).equals(1)))
					return false;
			}
		}
		return true;
	}

	public boolean isNearlyUnit(double tolerance){
		double absTol = Math.abs(tolerance);
		for(int i=0; i<getRows(); i++){
			for(int j=0; j<getCols(); j++){
				if(getCell(i, j).sub(1.0).getAbs()>absTol)
					return false;
			}
		}
		return true;
	}

	public boolean isDiagonal(){
		for(int i=0; i<getRows(); i++){
			for(int j=0; j<getCols(); j++){
				if(i!=j)
					if(!(getCell(i, j).equals(0)))
						return false;
			}
		}
		return true;
	}

	public boolean isUpperTriangular(){
		for(int i=0; i<getRows(); i++){
			for(int j=0; j<i; j++){
				if(!(getCell(i, j).equals(0)))
					return false;
			}
		}
		return true;
	}

	public boolean isNearlyUpperTriangular(double tolerance){
		double absTol = Math.abs(tolerance);
		for(int i=0; i<getRows(); i++){
			for(int j=0; j<i; j++){
				if(getCell(i, j).getAbs()>absTol)
					return false;
			}
		}
		return true;
	}

	public boolean isUpperHessenberg(){
		for(int i=0; i<getRows(); i++){
			// Upper Hessenberg allows one subdiagonal, so only cells with j < i-1 must be zero; in
			// a 4x4 matrix row 3 checks columns 0 and 1.
			for(int j=0; j<i-1; j++){
				if(!(getCell(i, j).equals(0)))
					return false;
			}
		}
		return true;
	}

	public boolean isNearlyUpperHessenberg(double tolerance){
		double absTol = Math.abs(tolerance);
		for(int i=0; i<getRows(); i++){
			for(int j=0; j<i-1; j++){
				if(getCell(i, j).getAbs()>absTol)
					return false;
			}
		}
		return true;
	}

	public boolean isLowerTriangular(){
		for(int i=0; i<getRows(); i++){
			for(int j=i+1; j<getCols(); j++){
				if(!(getCell(i, j).equals(0)))
					return false;
			}
		}
		return true;
	}

	public boolean isNearlyLowerTriangular(double tolerance){
		double absTol = Math.abs(tolerance);
		for(int i=0; i<getRows(); i++){
			for(int j=i+1; j<getCols(); j++){
				if(getCell(i, j).getAbs()>absTol)
					return false;
			}
		}
		return true;
	}

	public boolean isLowerHessenberg(){
		for(int i=0; i<getRows(); i++){
			// Lower Hessenberg allows one superdiagonal, so only cells with j >= i+2 must be zero.
			for(int j=i+2; j<getCols(); j++){
				if(!(getCell(i, j).equals(0)))
					return false;
			}
		}
		return true;
	}

	public boolean isNearlyLowerHessenberg(double tolerance){
		double absTol = Math.abs(tolerance);
		for(int i=0; i<getRows(); i++){
			for(int j=i+2; j<getCols(); j++){
				if(getCell(i, j).getAbs()>absTol)
					return false;
			}
		}
		return true;
	}

	public boolean isTridiagonal(){
		// Combines both Hessenberg tests, so every nonzero cell lies on the main diagonal or
		// directly next to it.
		for(int i=0; i<getRows(); i++){
			for(int j=0; j<i-1; j++){
				if(!(getCell(i, j).equals(0)))
					return false;
			}
			for(int j=i+2; j<getCols(); j++){
				if(!(getCell(i, j).equals(0)))
					return false;
			}
		}
		return true;
	}

	/**
	 * Despite sharing the exact test's name, this overload compares absolute values against the
	 * tolerance.
	 */
	public boolean isTridiagonal(double tolerance){
		double absTol = Math.abs(tolerance);
		for(int i=0; i<getRows(); i++){
			for(int j=0; j<i-1; j++){
				if(getCell(i, j).getAbs()>absTol)
					return false;
			}
			for(int j=i+2; j<getCols(); j++){
				if(getCell(i, j).getAbs()>absTol)
					return false;
			}
		}
		return true;
	}

	public boolean isIdentity(){
		if(isSquare()){
			// One pass over the upper triangle checks each cell (i, j) and its mirror (j, i)
			// against zero, next to the diagonal check.
			for(int i=0; i<getRows(); i++){
				if(!(getCell(i, i).equals(1)))
					return false;
				for(int j=i+1; j<getCols(); j++){
					if(!(getCell(i, j).equals(0)))
						return false;
					if(!(getCell(j, i).equals(0)))
						return false;
				}
			}
			return true;
		}else
			return false;
	}

	public boolean isNearlyIdentity(double tolerance){
		double absTol = Math.abs(tolerance);
		if(isSquare()){
			for(int i=0; i<getRows(); i++){
				if(getCell(i, i).sub(1.0).getAbs()>absTol)
					return false;
				for(int j=i+1; j<getCols(); j++){
					if(getCell(i, j).getAbs()>absTol)
						return false;
					if(getCell(j, i).getAbs()>absTol)
						return false;
				}
			}
			return true;
		}else
			return false;
	}



	/*************************************************************************************/
	//												Heritage Methods
	/*************************************************************************************/


	public String toString(){
		// Cells are separated by tabs and rows end with a newline, so every line carries a
		// trailing tab.
		String S = "";
		for (int i=0; i<getRows(); i++) {
			for (int j=0; j<getCols(); j++) {
				S += getCell(i, j).toString() + '\t';
			}
			S += "\n";
		}
		return S;    
	}

	public M clone(){
		// Each cell is cloned into a matrix from getNew, so later setCell calls on either matrix
		// do not affect the other.
		M clone = getNew(getRows(), getCols());
		for(int r=0; r<getRows(); r++){
			for(int c=0; c<getCols(); c++){
				clone.setCell(r, c, getCell(r, c).clone());
			}
		}
		return clone;
	}
	public abstract boolean equals(Object obj);


	
	/*************************************************************************************/
	//												Shift functions
	/*************************************************************************************/
	//Décalage de l'origine des axes : échange des quadrants de la matrice

	public M getIShift(){
		// Undoes getShift. With 5 rows, floor=2 and ceil=3: original rows 0-1 move to rows 3-4 and
		// rows 2-4 move to rows 0-2, so the centre row 2 returns to row 0. Columns follow the same
		// rule.
		int floorRows = getRows()/2;
		int ceilRows = (int) Math.ceil((double)getRows()/2);
		int floorCols = getCols()/2;
		int ceilCols = (int) Math.ceil((double)getCols()/2);
        M shift = getNew(getRows(),getCols());
		for(int i=0; i<floorRows; i++){
			for(int j=0; j<floorCols; j++)
				shift.setCell(ceilRows+i, ceilCols+j, getCell(i, j));
			for(int j=0; j<ceilCols; j++)
				shift.setCell(ceilRows+i, j, getCell(i, floorCols+j));
		}
		for(int i=0; i<ceilRows; i++){
			for(int j=0; j<floorCols; j++)
				shift.setCell(i, ceilCols+j, getCell(floorRows+i, j));
			for(int j=0; j<ceilCols; j++)
				shift.setCell(i, j, getCell(floorRows+i, floorCols+j));
		}
		return shift;
	}
	public M getShift(){
		// Moves the top-left ceil x ceil block to the bottom-right, and so on for each quadrant.
		// With 5 rows, rows 0-2 go to rows 2-4 and rows 3-4 go to rows 0-1, so row 0 lands in the
		// centre row 2.
		int floorRows = getRows()/2;
		int ceilRows = (int) Math.ceil((double)getRows()/2);
		int floorCols = getCols()/2;
		int ceilCols = (int) Math.ceil((double)getCols()/2);
        M shift = getNew(getRows(),getCols());
		for(int i=0; i<ceilRows; i++){
			for(int j=0; j<ceilCols; j++)
				shift.setCell(floorRows+i, floorCols+j, getCell(i, j));
			for(int j=0; j<floorCols; j++)
				shift.setCell(floorRows+i, j, getCell(i, ceilCols+j));
		}
		for(int i=0; i<floorRows; i++){
			for(int j=0; j<ceilCols; j++)
				shift.setCell(i, floorCols+j, getCell(ceilRows+i, j));
			for(int j=0; j<floorCols; j++)
				shift.setCell(i, j, getCell(ceilRows+i, ceilCols+j));
		}
		return shift;
	}



	/*************************************************************************************/
	//												Padding functions
	/*************************************************************************************/
	//Les valeurs originales sont au centre, le reste est rempli avec la valeur donnée


	public M addPaddingZero(double ratio){
		// getZero on the (0,0) cell supplies a zero of the matrix's own element type, so the
		// matrix must not be empty.
		return addPadding(ratio, getCell(0,0).getZero());
	}
	public M addPaddingZero(Dimension dim){
		return addPadding(dim, getCell(0,0).getZero());
	}
	public M addPadding(double ratio, T val) {
		// Each dimension grows by the factor (1+ratio) and is truncated; a 4x6 matrix (rows x
		// cols) with ratio 0.5 becomes Dimension(9, 6), that is 6 rows and 9 columns.
		return addPadding(new Dimension((int)(getCols()*(1+ratio)), (int)(getRows()*(1+ratio))), val);
	}

	public M addPadding(Dimension dim, T val) {
        M m = getNew(dim.height, dim.width);

		// The offsets centre the original: growing 4x6 to 6x9 gives i=(6-4)/2=1 and j=(9-6)/2=1,
		// so an odd leftover column goes to the right. Negative offsets are clamped to 0.
		int i = (m.getRows() - getRows()) / 2;
		int j = (m.getCols() - getCols()) / 2;
		if(i<1) i = 0;
		if(j<1) j = 0;

		// Left and right strips are filled over every row, and top and bottom strips only over the
		// original's column span, so each padding cell is written exactly once.
		for(int r=0; r<m.getRows(); r++) {   
			for (int c=0; c < j; c++) {
				m.setCell(r, c, val.clone());
			}
			for (int c=j+getCols(); c < m.getCols(); c++) {
				m.setCell(r, c, val.clone());
			}
		}
		for(int r=0; r<i; r++) {   
			for (int c=j; c < j+getCols(); c++) {
				m.setCell(r, c, val.clone());
			}
		}
		for(int r=i+getRows(); r<m.getRows(); r++) {   
			for (int c=j; c < j+getCols(); c++) {
				m.setCell(r, c, val.clone());
			}
		}
		//Copie de l'image dans la nouvelle matrix
		for(int r=0; r<getRows(); r++) {   
			for (int c=0; c < getCols(); c++) {
				m.setCell(i+r, j+c, getCell(r, c));
			}
		}
		return m;
	}

	public M delPadding(Dimension dim){
        // Cuts out the centred block using the same offset rule as addPadding, so padding to 6x9
        // and then calling delPadding(new Dimension(6,4)) returns the original 4x6 cells.
        M m = getNew(dim.height, dim.width);
		//on suppose que la nouvelle taille est plus petite que l'ancienne
		// copie des valeurs dans l'ancienne matrice qui correspondent (on suppose que le padding est symetrique)
		int i = (getRows() - m.getRows()) / 2;
		int j = (getCols() - m.getCols()) / 2;

		for(int r=0; r<m.getRows(); r++){
			for(int c=0; c<m.getCols(); c++){
				m.setCell(r, c, getCell(i+r, j+c));
			}
		}
		return m;
	}

	
	public M addPaddingProgressif(Dimension dim, T val){
        M m = getNew(dim.height, dim.width);
		// Copies the original to the centre and then fills the margins with linear ramps that run
		// from the edge value of the original out to val at the border.
		int i = (m.getRows() - getRows()) / 2;
		int j = (m.getCols() - getCols()) / 2;
		if(i<1) i = 0;
		if(j<1) j = 0;

		for(int r=0; r<getRows(); r++){
			for(int c=0; c<getCols(); c++){
				m.setCell(i+r, j+c, getCell(r, c));
			}
		}
		for(int r=i; r<i+getRows(); r++){
            // With edge value 10, val 0 and j=2, step=(10-0)/2=5, so columns 1 and 0 become 5 and
            // 0, and the outermost cell equals val.
            T step = m.getCell(r, j).sub(val).div(j);
			for(int c=j-1; c>=0; c--){
				m.setCell(r, c, m.getCell(r, c+1).sub(step));
			}
			// The right-side step divides by the count of right padding columns, so the last
			// column lands exactly on val.
			step = m.getCell(r, j+getCols()-1).sub(val).div(m.getCols()-j-getCols());
			for(int c=j+getCols(); c<m.getCols(); c++){
				m.setCell(r, c, m.getCell(r, c-1).sub(step));
			}
		}
		for(int c=j; c<j+getCols(); c++){
            // Vertical ramps over the original's column span use the same rule with the top and
            // bottom padding heights i and m.rows-i-rows.
            T step = m.getCell(i,c).sub(val).div(i);
			for(int r=i-1; r>=0; r--){
				m.setCell(r, c, m.getCell(r+1, c).sub(step));
			}
			step = m.getCell(i+getRows()-1,c).sub(val).div(m.getRows()-i-getRows());
			for(int r=i+getRows(); r<m.getRows(); r++){
				m.setCell(r, c, m.getCell(r-1, c).sub(step));
			}
		}
		// Corners are filled last, moving outward from the original, so both neighbours read here
		// are already set. Each corner cell is the mean of those two neighbours.
		for(int r=i-1; r>=0; r--){
			for(int c=j-1; c>=0; c--){
                T v = m.getCell(r, c+1).add(m.getCell(r+1, c)).div(2.0);
				m.setCell(r, c, v);
			}
			for(int c=j+getCols(); c<m.getCols(); c++){
                T v = m.getCell(r, c-1).add(m.getCell(r+1, c)).div(2.0);
				m.setCell(r, c, v);
			}
		}
		for(int r=i+getRows(); r<m.getRows(); r++){
			for(int c=j-1; c>=0; c--){
                T v = m.getCell(r, c+1).add(m.getCell(r-1, c)).div(2.0);
				m.setCell(r, c, v);
			}
			for(int c=j+getCols(); c<m.getCols(); c++){
                T v = m.getCell(r, c-1).add(m.getCell(r-1, c)).div(2.0);
				m.setCell(r, c, v);
			}

		}
		return m;
	}
	
}
