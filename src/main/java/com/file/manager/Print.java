/*
 * Writes numeric data as delimited text: a double array becomes one line, a real Matrix becomes
 * one line per column, and a MatrixC is split into a real-part file and an imaginary-part file.
 * Each method builds its lines in memory, writes them through WriterFile and closes the file in a
 * finally block. The two-argument overloads use a tab separator.
 */
package com.file.manager;

import com.zenveza.vector.matrix.Matrix;
import com.zenveza.vector.matrix.MatrixC;
import com.britera.mystring.MyStringUtilities;

public class Print {

	public static void write(double[] v, Filepath filepath) {
		write(v, filepath,'\t');
	}
	
	/**
	 * Write a array in file
	 * @param v
	 * @param filepath
	 * @param separator characteres between data
	 */
	public static void write(double[] v, Filepath filepath,char separator) {
		WriterFile file = new WriterFile(filepath.toString());
		
		try{
			// open() runs before the length test, so an empty array still creates or truncates the
			// file and leaves it empty.
			if(!file.open() || !(v.length > 0)){
				return;
			}		
			String line = MyStringUtilities.value2String(v[0]);
			for (int i = 1; i < v.length; i++) {
				line+=separator+MyStringUtilities.toString(v[i]);
			}
			
			file.println(line);
		}
		finally{
			file.close();
		}
	}
	
	public static void write(MatrixC m, Filepath filepath){
		write(m,filepath,'\t');
	}
	
	public static void write(MatrixC m, Filepath filepath,char separator){
		
		// Each part gets its own path, so the filename "data" yields "data_R" and "data_I".
		Filepath filepath_R = filepath.clone();
		filepath_R.setFilename(filepath.getFilename()+"_R");
		WriterFile file_R = new WriterFile(filepath_R.toString());
		
		Filepath filepath_I = filepath.clone();
		filepath_I.setFilename(filepath.getFilename()+"_I");
		WriterFile file_I = new WriterFile(filepath_I.toString());
		
		try{
			if(!file_R.open() || !file_I.open()){				
				return;
			}		
			
			// Output is transposed: each column becomes one line, so a 2-row, 3-column matrix
			// gives 3 lines of 2 values. A matrix with zero rows writes nothing.
			for (int c = 0; c < m.getCols(); c++) {
				if(m.getRows()>0){
					String line_R = m.getCell(0, c).getReal()+"";
					String line_I = m.getCell(0, c).getImag()+"";
					for (int r = 1; r < m.getRows(); r++) {
						line_R += ""+separator+m.getCell(r,c).getReal();
						line_I += ""+separator+m.getCell(r,c).getImag();
					}
					
					file_R.println(line_R);
					file_I.println(line_I);
				}
			}		
		}
		finally{
			file_R.close();
			file_I.close();
		}
	}
	
	public static void write(Matrix m, Filepath filepath){
		write(m,filepath,'\t');
	}
	
	public static void write(Matrix m, Filepath filepath,char separator){
		
		WriterFile file = new WriterFile(filepath.toString());
		
		try{
			if(!file.open()){				
				return;
			}		
			
			// Uses the same column-per-line layout, with each cell written through its toString.
			for (int c = 0; c < m.getCols(); c++) {
				if(m.getRows()>0){
					String line = m.getCell(0, c).toString();
					for (int r = 1; r < m.getRows(); r++) {
						line += separator+m.getCell(r,c).toString();
					}
					
					file.println(line);
				}
			}		
		}
		finally{
			file.close();
		}
	}
}
