/*
 * Reads and writes Touchstone S-parameter text. open skips header lines up to the option line ("#
 * unit param format R z0"), noting author tags on the way. It then reads one frequency point at a
 * time, joining as many physical lines as the port count and author tag require, and appends each
 * value pair to the caller's curves in order. Rows with the wrong field count are counted and
 * reported once at the end, while any exception becomes an error box and a null result. save
 * writes an option line in Hz, then one block per frequency in MA, dB or real/imaginary form,
 * wrapping rows from nine curves on.
 */
package com.file.format.touchstone;

import com.file.format.FileFormat;
import com.file.format.touchstone.io.TouchstoneSaveConfigPanel;
import com.file.manager.Filepath;
import com.file.manager.ReaderFile;
import com.file.manager.WriterFile;
import com.valvaNex.MsgBox;
import com.zenveza.curve.data.XYCurveSparam;
import com.zenveza.curve.data.list.XYCurvesSparam;
import com.zenveza.number.Complex;
import com.britera.mystring.MyStringUtilities;

public class TouchstoneFormat implements FileFormat  {
	
	static public XYCurvesSparam open(Filepath filepath, XYCurveSparam[] curves){
		ReaderFile flux;
		String[] param;	
		// Counts data rows with the wrong field count; reported once after reading.
		long error=0;
		String line="";
		String data[];
		int Z0 = 50, kf;
		double freq;		  
		char type = 'S';
		// Stays V1_0 unless a header line names V2.0 or CST; it only changes how many lines make
		// one point when N exceeds 9.
		AUTHORFORMAT authorFormat = AUTHORFORMAT.V1_0;
		
		flux = new ReaderFile(filepath.toString());
		try{
			
			if (flux.open()){
				line=flux.getLine().trim();
				authorFormat = checkAuthor(line, authorFormat);
				// Checked after the author scan of the first line; the message reports a UTF-16
				// file.
				if (line.startsWith("\u00ff\u00fe"))
					throw new Exception("Error. during reading file : \n\""+filepath+"\"\n File is perhaps save in UTF-16 "
							+ "that is not supported in this version.");
				
				// Every line read here is scanned for an author tag, including the option line
				// that ends the loop.
				while(!line.startsWith("#") && !flux.eof()){
					line=flux.getLine().trim();
					authorFormat = checkAuthor(line, authorFormat);
				}
				if (flux.eof()){
					
					throw new Exception("Error during reading file : \n\""+filepath+"\"\n Option Line (#...) not found");
				}
				
				// Example: "# GHz  S MA R 50" collapses and splits into #, GHz, S, MA, R, 50,
				// giving kf 1e9, type 'S' and Z0 50. A line with fewer than six fields throws,
				// ending in the error box and null.
				while (line.contains("  ")){line=line.replace("  ", " ");}			  
				param = line.split(" ");
				//Type
				type = param[2].charAt(0);
				//Z0
				Z0=MyStringUtilities.toInt(param[5]);
				//KF
				param[1] = param[1].toLowerCase();
				// Units match by substring after lowercasing; anything not kHz, MHz or GHz is
				// taken as Hz, so "2.5" under GHz becomes 2.5e9.
				if (param[1].contains("khz")){
					kf = 1000;
				} else if (param[1].contains("mhz")){
					kf = 1000000;
				} else if (param[1].contains("ghz")){
					kf = 1000000000;
				} else {
					kf=1;
				}
				 
				param[3] = param[3].toLowerCase();
				if (param[3].contains("db")){
					while(!flux.eof()){
						data = getData(flux, curves.length, authorFormat);
						if (data != null){
							// dB and MA rows need at least 2N+1 fields and ignore extras, while RI
							// below needs exactly 2N+1; short rows only add to error.
							if (data.length>=curves.length*2+1){
								freq = MyStringUtilities.toDouble(data[0]) * kf;
								for(int i=0;i<curves.length;i++)
									curves[i].addItem(freq, new Complex(MyStringUtilities.toDouble(data[2*i+1]),MyStringUtilities.toDouble(data[2*i+2]), true, true));
							} else {
								error+=1;
							}
						}
					}
				} else if (param[3].contains("ma")){
					while(!flux.eof()){
						data = getData(flux, curves.length, authorFormat);
						if (data != null){
							if (data.length>=curves.length*2+1){
								freq = MyStringUtilities.toDouble(data[0]) * kf;
								for(int i=0;i<curves.length;i++)
									curves[i].addItem(freq, new Complex(MyStringUtilities.toDouble(data[2*i+1]),MyStringUtilities.toDouble(data[2*i+2]), false, true));
							} else {
								error+=1;
							}
						}
					}		
				} else if (param[3].contains("ri")){
					while(!flux.eof()){
						data = getData(flux, curves.length, authorFormat);
						if (data != null){
							if (data.length==curves.length*2+1){
								freq = MyStringUtilities.toDouble(data[0]) * kf;
								for(int i=0;i<curves.length;i++)
									curves[i].addItem(freq, new Complex(MyStringUtilities.toDouble(data[2*i+1]),MyStringUtilities.toDouble(data[2*i+2])));
							} else {
								error+=1;
							}
						}
					}
				} else {
					// An unrecognised format reads no data, so the curves come back empty with
					// only Z0 and type set.
					System.out.println("!!!format unknown!!!");
				}
			} else {
				throw new Exception("Error, can not be open the following file :\n\""+filepath+"\"");
			}
		}catch(Exception e){
			new MsgBox("Erreur","An critial error have occur during loading.\n"+e.getMessage());
			return null;
		}finally{
			flux.close();
		}
		if(error>0) new MsgBox("Information","Some errors ("+error+") have occur during loading. Please check your file.");		
		
		//Construit les courbes
		XYCurvesSparam cs = new XYCurvesSparam();
		// Z0 and the parameter letter from the option line go on every curve, and the list keeps
		// the caller's order.
		for (int i=0;i<curves.length;i++){
			curves[i].setZ0(Z0);
			curves[i].setParameter(type);
			cs.add(curves[i]);
		}
		return cs;
	}
	
	/*************************************************************Save***********************************************************************************************/
	static public boolean save(Filepath filepath, double normZ, TouchstoneSaveConfigPanel.FILEFORMAT fileformat, char xParam, XYCurveSparam[] curves) throws Exception{
		int order; 

		// order comes from the slot count: 4 slots give 2, 9 give 3, 5 round up to 3. The
		// extension becomes .s<order>p unless it already ends that way.
		order = (int) Math.ceil(Math.sqrt(curves.length));
		if (!filepath.getExtension().endsWith("s"+order+"p"))
			filepath.setExtension(".s"+order+"p");
		
		WriterFile file = new WriterFile(filepath.toString());

		if (curves.length>0){
			if (file.open()){
				try{
					file.erase();
					// Frequencies are written unscaled, so the unit is HZ; the format token is the
					// FILEFORMAT value's string form.
					file.println("# HZ "+xParam+" "+fileformat+" R "+MyStringUtilities.toString(normZ));
					String ligne;
					Complex val;
					
					//Nb of item
					int itemCount = Integer.MAX_VALUE;
					int firstCurveId = -1;
					for (int i=0;i<curves.length;i++){
						if (curves[i] != null){
							if (itemCount>curves[i].getCount()) itemCount = curves[i].getCount();
							if (firstCurveId==-1) firstCurveId = i;
						}
					}
					
					if (fileformat.equals(TouchstoneSaveConfigPanel.FILEFORMAT.MA)) {
						// Fewer than 9 curves put each frequency on one line. From 9 on, rows wrap
						// every 3 pairs, and continuation lines start with two tabs: 16 curves
						// give 6 lines per frequency.
						if (curves.length<9){
							for(int i=0;i<itemCount;i++){
								ligne=MyStringUtilities.toString(curves[firstCurveId].getX(i));
								for(int j=0;j<curves.length;j++){
									if (curves[j] != null){
										val=curves[j].getY(i);
										ligne+="\t"+MyStringUtilities.toString(val.getMod());
										ligne+="\t"+MyStringUtilities.toString(val.getPhase());
									} else {
										ligne+="\t0\t0";
									}
								}
								file.print(ligne+"\r\n");
							}
						} else {
							for(int i=0;i<itemCount;i++){
								ligne=MyStringUtilities.toString(curves[firstCurveId].getX(i));
								for(int j=0;3*j<curves.length;j++){
									for(int k=0;k<3 && 3*j+k<curves.length;k++){
										if (curves[3*j+k] != null){
											val=curves[3*j+k].getY(i);
											ligne+="\t"+MyStringUtilities.toString(val.getMod());
											ligne+="\t"+MyStringUtilities.toString(val.getPhase());
										} else {
											ligne+="\t0\t0";
										}
									}
									if (3*(j+1)>=curves.length)
										break;
									else
										ligne+="\r\n\t\t";
								}
								file.print(ligne+"\r\n");
							}
						}
						// Returning inside the try still runs the finally, which closes the file.
						return true;
					}
					if (fileformat.equals(TouchstoneSaveConfigPanel.FILEFORMAT.DB)) {
						if (curves.length<9){
							for(int i=0;i<itemCount;i++){
								ligne=MyStringUtilities.toString(curves[firstCurveId].getX(i));
								for(int j=0;j<curves.length;j++){
									if (curves[j] != null){
										val=curves[j].getY(i);
										ligne+="\t"+MyStringUtilities.toString(val.getModdB());
										ligne+="\t"+MyStringUtilities.toString(val.getPhase());
									} else {
										ligne+="\t0\t0";
									}
								}
								file.print(ligne+"\r\n");
							}
						} else {
							for(int i=0;i<itemCount;i++){
								ligne=MyStringUtilities.toString(curves[firstCurveId].getX(i));
								for(int j=0;3*j<curves.length;j++){
									for(int k=0;k<3 && 3*j+k<curves.length;k++){
										if (curves[3*j+k] != null){
											val=curves[3*j+k].getY(i);
											ligne+="\t"+MyStringUtilities.toString(val.getModdB());
											ligne+="\t"+MyStringUtilities.toString(val.getPhase());
										} else {
											ligne+="\t0\t0";
										}
									}
									if (3*(j+1)>=curves.length)
										break;
									else
										ligne+="\r\n\t\t";
								}
								file.print(ligne+"\r\n");
							}
						}
						return true;
					}
					// Any format other than MA or DB falls through to real and imaginary parts.
					if (curves.length<9){
						for(int i=0;i<itemCount;i++){
							ligne=MyStringUtilities.toString(curves[firstCurveId].getX(i));
							for(int j=0;j<curves.length;j++){
								if (curves[j] != null){
									val=curves[j].getY(i);
									ligne+="\t"+MyStringUtilities.toString(val.getReal());
									ligne+="\t"+MyStringUtilities.toString(val.getImag());
								} else {
									ligne+="\t0\t0";
								}
							}
							file.print(ligne+"\r\n");
						}
					} else {
						for(int i=0;i<itemCount;i++){
							ligne=MyStringUtilities.toString(curves[firstCurveId].getX(i));
							for(int j=0;3*j<curves.length;j++){
								for(int k=0;k<3 && 3*j+k<curves.length;k++){
									if (curves[3*j+k] != null){
										val=curves[3*j+k].getY(i);
										ligne+="\t"+MyStringUtilities.toString(val.getReal());
										ligne+="\t"+MyStringUtilities.toString(val.getImag());
									} else {
										ligne+="\t0\t0";
									}
								}
								if (3*(j+1)>=curves.length)
									break;
								else
									ligne+="\r\n\t\t";
							}
							file.print(ligne+"\r\n");
						}
					}
				}finally{
					file.close();
				}
				return true;
			} else {
				throw new Exception("File coud not be open");
			}
		}
		// An empty array writes nothing and returns false, though the extension has already been
		// changed.
		return false;
	}

	//***************************************************** PRIVATE METHOD *****************************************************************
	private static String[] getData(ReaderFile flux, int numOfParam, AUTHORFORMAT authorFormat){
		// Joins the lines of one frequency point, turns tabs to spaces, collapses runs and splits;
		// returns null when nothing was read.
		String line;
		// The number of physical lines read per frequency depends on the parameter count. N<9
		// reads 1 line and N=9 reads 3. For N=16, CST reads 4 lines and V1/V2 read 16/4=4.
		if (numOfParam<9){
			line=getLine(flux); //Première ligne avec la fréquence.
		} else if (numOfParam==9) {
			line=getLine(flux)+" "+getLine(flux)+" "+getLine(flux);
		} else {//Pour un nombre supérieur à 9, on considère que la structure est en matrice symétrique sur des nombres entiers.
			switch (authorFormat){
				case CST:
					line=getLine(flux);//Première ligne avec la fréquence.
					// CST reads sqrt(N) lines in all, V1/V2 read N/4 by integer division: for N=25
					// that is 5 against 6.
					for(int i=0;i<Math.sqrt(numOfParam)-1;i++){
						line+=" "+getLine(flux);
					}
					break;
				case V1_0:
				case V2_0:
				default: 
					line=getLine(flux);//Première ligne avec la fréquence.
					for(int i=1;i<numOfParam/4;i++){
						line+=" "+getLine(flux);
					}
					break;				
			}
		}
		
		line = line.replace('\t', ' ');

		while (line.contains("  "))
			line = line.replace("  ", " ");
		
		// A tail of only comments or blanks yields an empty string, so the callers' null check
		// skips it without counting an error.
		if (line.length()<1)	
			return null;
		return line.split(" ");
	}
	
	/**
	 * Starts at index 1, so V1_0 is never matched and serves only as the default; the first tag in
	 * declaration order found in the line wins, otherwise the current value is kept.
	 */
	private static AUTHORFORMAT checkAuthor(String line, AUTHORFORMAT authorFormat){
		AUTHORFORMAT[] fs;		
		fs = AUTHORFORMAT.values();
		for(int i=1;i<fs.length;i++){
			if (line.contains(fs[i].toString()))
				return fs[i];
		}
		return authorFormat;
	}
	/**
	 * Skips comment lines starting with ! and blank lines by recursing once per skipped line;
	 * returns an empty string if the file ends first.
	 */
	private static String getLine(ReaderFile flux){
		String line = flux.getLine().trim();
		
		if (line.startsWith("!") || line.length()<1){
			if (!flux.eof()) return getLine(flux);
			else return "";
		}
		return line;
	}
	
	/**
	 * The toString texts are the tags checkAuthor looks for in header lines; CST's includes a
	 * trailing space.
	 */
	private enum AUTHORFORMAT{ 
		V1_0{
			public String toString(){return "Standard V1.0";}
		},
		V2_0{
			public String toString(){return "Standard V2.0";}
		},
		CST{
			public String toString(){return "CST ";}
		}
	}
}
