/*
 * Merges the field plans of all input NFS files into one list and wraps that list in a single
 * output file derived from the first input. Plans are added file by file, in each file's iteration
 * order, with the KEEPFIRSTVALUE fusion operation on every add, so input order decides how
 * colliding plans are combined.
 */
package weltaRel.postProcessing.fusion;

import com.emc.field.data.planar.FieldPlanar;
import com.emc.field.data.planar.FieldPlanarList;
import com.emc.field.data.virtual.FieldEltItem;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.postProcessing.PostProcessingProcessing;

import java.util.ArrayList;
import java.util.Iterator;

public class NfsFileFusionProcessing extends PostProcessingProcessing<NfsFileFusionParameters>{

	@Override
	public ArrayList<XmlNfsFileData> process(XmlNfsFileData[] inFiles, NfsFileFusionParameters parameters) throws Exception {
		FieldPlanarList list = new FieldPlanarList("");
		Iterator<FieldPlanar> iteFieldPlan;
		FieldPlanar fieldPlan;
		for (XmlNfsFileData file:inFiles){
			iteFieldPlan = file.iterator();
			while(iteFieldPlan.hasNext()){
				fieldPlan = iteFieldPlan.next();
				list.add(fieldPlan, FieldEltItem.FUSIONOPERATION.KEEPFIRSTVALUE);
			}
		}
		ArrayList<XmlNfsFileData> outFiles=new ArrayList<XmlNfsFileData>();
		// The output file is based on inFiles[0], so the input array must hold at least one file;
		// with none, the loop does nothing and this index throws.
		XmlNfsFileData outFile=getOutFile(inFiles[0], parameters);
		outFile.add(list);
		outFiles.add(outFile);
		return outFiles;
	}
	
	@Override
	protected FieldPlanar process(FieldPlanar inComponent, NfsFileFusionParameters parameters) throws Exception {
		return null;
	}
}
