/*
 * Parses lines of text from an external Python kriging script into complex values on a fixed
 * sequence of output points, one point per decoded line. The constructor takes an iterator over
 * the caller's list, so that list should not be structurally changed while decoding runs. Each
 * call to decoding consumes the next point, and extra calls after the last point do nothing.
 */
package externalTools.python;

import com.emc.field.data.FieldPoint;
import com.zenveza.number.Complex;
import com.britera.mystring.MyStringUtilities;

import java.util.ArrayList;
import java.util.Iterator;

public class PythonDecoderKriging implements PythonDecoder{
	private static String pythonScriptPath="C:\\Users\\jane.doe\\Documents\\prive-perso\\UserJD\\09-Simu\\krigeage\\Java-Python_V0.2.py";
	private Iterator<FieldPoint> itOutPts;
	
	public PythonDecoderKriging(ArrayList<FieldPoint> outPts) {
		itOutPts=outPts.iterator();
	}
	
	//***** implementation PythonDecoder
	public String getPythonScriptPath() {
		return pythonScriptPath;
	}
	
	public String getStartKeyword() {
		return "";
	}
	
	public String getStopKeyword() {
		return "end script";
	}
	
	public void decoding(String data) {
		//text mode
		if(itOutPts.hasNext()) {
			FieldPoint outPt=itOutPts.next();
			
			// Runs of two or more spaces become one space so the split below yields no empty
			// tokens; tabs are left as they are.
			data=data.replaceAll(" {2,}", " ");
			data=data.trim();
			
			//<real> <imag> pairs
			String dataList[]=data.split(" ");
			
			// Tokens are read as real and imaginary pairs and a trailing odd token is dropped: "
			// 1.5  2 3 4 5 " gives (1.5,2) and (3,4) and ignores 5. An empty line still consumes
			// its point but adds no value.
			for(int id=0;dataList.length>id+1;id+=2) 
				outPt.addValue(new Complex (MyStringUtilities.str2Double(dataList[id]),MyStringUtilities.str2Double(dataList[id+1])));
				
		}
		
	}
}
