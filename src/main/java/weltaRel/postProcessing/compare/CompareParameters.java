/*
 * Holds the comparison settings, a difference method and a noise threshold in dB. It dispatches a
 * reference/compared plane pair to the matching plane difference. Its text form is what ends up in
 * output filenames and notes.
 */
package weltaRel.postProcessing.compare;

import com.emc.field.data.planar.FieldPlanar;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.postProcessing.PostProcessingParameters;

import java.util.ArrayList;

public class CompareParameters extends PostProcessingParameters{



	/**
	 * Each constant's toString is the label shown in the method combo box.
	 */
	public enum METHOD {
		Diff_DB {
			@Override
			public String toString(){
				return "Abs Diff dB";
			}
		},
		Diff_relatif {
			@Override
			public String toString(){
				return "Relatif Diff %";
			}
		}
	};
	// Member
	private double noiseLeveldB;
	private METHOD method;
	
	/**
	 * noiseLeveldB is boxed here and unboxed on assignment, so a null argument throws
	 * NullPointerException.
	 */
	public CompareParameters(METHOD method, Double noiseLeveldB) {
		super("Comparator");
		this.method = method;
		this.noiseLeveldB = noiseLeveldB;
	}
	


	

	@Override
	public String toString(){
		// The threshold follows the superclass text, the name given to the constructor.
		return super.toString()+"NoiseLevel="+this.noiseLeveldB+"dB";
	}
	
	public double getNoiseLeveldB() {
		return noiseLeveldB;
	}

	public void setNoiseLeveldB(double noiseLeveldB) {
		this.noiseLeveldB = noiseLeveldB;
	}

	public METHOD getMethod() {
		return method;
	}

	public void setMethod(METHOD method) {
		this.method = method;
	}

	public ArrayList<XmlNfsFileData> process(XmlNfsFileData[] fileRef, XmlNfsFileData[] file){
		// A new processor is built per call; the file arrays are paired by index there.
		return new CompareProcessing().process(fileRef, file, this);
	}
	
	public FieldPlanar process(FieldPlanar planRef, FieldPlanar plan){
		// The reference plane is the receiver and the compared plane the argument, with the stored
		// threshold passed to either difference.
		switch (this.getMethod()) {
		case Diff_DB:
			return planRef.normDiff(plan, this.getNoiseLeveldB());
		case Diff_relatif:
			return planRef.relatifDiff(plan, this.getNoiseLeveldB());
		default:
			break;
		}
		return null;
	}
}
