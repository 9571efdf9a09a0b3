/*
 * Loads a whitespace-separated simulation result table into the wires already declared in the
 * data's user data. The header's second column names the abscissa and its later columns name
 * wires. Each later row adds one point to every matched wire, and columns with no matching wire
 * are dropped. Loading fails unless each declared wire has a column.
 */
package weltaRel.format.icem.io;

import java.util.Arrays;

import com.file.manager.Filepath;
import com.file.manager.ReaderFile;
import com.zenveza.number.Complex;
import com.britera.mystring.MyStringUtilities;

import weltaRel.format.icem.IcemFileData;
import weltaRel.format.icem.userData.WireCurrent;

public class IcEmc_File {

	public static void read(IcemFileData data, Filepath filepath) throws Exception {
		ReaderFile flux = new ReaderFile(filepath.toString());
		if(flux.open()){
			// Three lines are skipped, the fourth is the header and the fifth is skipped too.
			String line = flux.getLine();
			line = flux.getLine();
			line = flux.getLine();
			line = flux.getLine();
			String[] names = str2tabStr(line);
			line = flux.getLine();

			if(names.length<3)throw new Exception("simulation result file must be containt one vector at least.\nPlease check your file.");

			for(int i=2;i<names.length;i++){//enleve le commentaire eventuellement non nul
				int id = names[i].indexOf("#");
				// A '#' at position 0 leaves the name unchanged; only a comment that follows some
				// text is cut.
				if(id> 0){
					names[i] = names[i].substring(0, id).trim();
				}
			}

			// An abscissa name containing "time" in any case, e.g. "Time(s)", selects time mode;
			// anything else, e.g. "Freq", selects frequency mode.
			boolean modeFreq = !names[1].toLowerCase().contains("time");

			WireCurrent[] wires = new WireCurrent[names.length-2];
			int id = 0;
			for(int i=2;i<names.length;i++){
				wires[i-2] = data.getUserData().getWire(names[i]);
				if(wires[i-2]!=null){
					wires[i-2].setFrequencyMode(modeFreq);
					if(!Arrays.asList(wires).subList(0, i-2).contains(wires[i-2]))id++;
				}
			}
			// id counts distinct matched wires, so a name repeated in the header counts once.
			if(id<data.getUserData().getWireCount())throw new IllegalArgumentException("Some wire is not initialized.\nPlease check your file.");

			while(!flux.eof()){
				double[] values = str2Doubles(flux.getLine());
				// Rows with more values than header names are skipped; column 0 is never used and
				// column 1 is the abscissa.
				if(values.length<=names.length){
					if(modeFreq){
						for(int i=2;i<values.length;i++){
							if(wires[i-2]!=null)wires[i-2].addFrequencyCurrentPt(values[1], new Complex(values[i]));
						}
					}
					else{
						for(int i=2;i<values.length;i++){
							if(wires[i-2]!=null)wires[i-2].addTimeCurrentPt(values[1], values[i]);
						}
					}
				}
			}
		}
		else throw new Exception("File couldn't be open.\n"+filepath+".\n"+"Please check your file.");

	}

	private static double[] str2Doubles(String line) {
		return tabStr2Doubles(str2tabStr(line));
	}

	private static String[] str2tabStr(String line) {
		// Tabs become spaces and repeated spaces collapse, so "a\t\tb  c" splits into three
		// tokens.
		line = line.replace('\t', ' ').trim();
		while(line.contains("  ")) {
			line = line.replace("  ", " ");
		}

		return line.split(" ");
	}

	private static double[] tabStr2Doubles(String[] v) {
		double[] val = new double[v.length];
		for(int i=0;i<v.length;i++) {
			val[i] = MyStringUtilities.toDouble(v[i]);
		}
		return val;
	}
}
