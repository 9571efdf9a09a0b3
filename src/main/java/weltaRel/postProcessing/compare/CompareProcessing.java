/*
 * Builds comparison results from two file lists. Files are paired by index, their components by
 * index, and each pair is combined through the parameters' difference. The static helper lays out
 * an A plane, a B plane and their difference side by side for display, placing them by the
 * reference plane's size.
 */
package weltaRel.postProcessing.compare;

import com.emc.field.data.planar.FieldPlanar;
import com.zenveza.geom.geom3D.Dimension3D;
import com.zenveza.geom.geom3D.Point3D;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.postProcessing.PostProcessingProcessing;

import java.util.ArrayList;

public class CompareProcessing extends PostProcessingProcessing<CompareParameters> {

	@Override
	protected FieldPlanar process(FieldPlanar plan, CompareParameters parameters) throws Exception {
		// Comparison needs two planes, so the inherited single-plane path is refused.
		throw new IllegalArgumentException("Not available in this context.");
	}
	
	public ArrayList<XmlNfsFileData> process(XmlNfsFileData[] selectedFilesRef, XmlNfsFileData[] selectedFiles, CompareParameters parameters) {

		ArrayList<XmlNfsFileData> outFiles = new ArrayList<XmlNfsFileData>();
		// Files pair by position; surplus entries in the longer list are ignored, and components
		// likewise stop at the shorter count.
		for (int i=0; i<Math.min(selectedFilesRef.length,selectedFiles.length);i++) {
						
			FieldPlanar[] componentsA = selectedFilesRef[i].getComponents();
			FieldPlanar[] componentsB = selectedFiles[i].getComponents();
			// Output metadata and naming come from the reference file.
			XmlNfsFileData file = this.getOutFile(selectedFilesRef[i], parameters);
			for(int j=0; j<Math.min(componentsA.length, componentsB.length);j++)
				file.add(parameters.process(componentsA[j],componentsB[j]));
			outFiles.add(file);
		}
		
		return outFiles;
	}
	
	public static ArrayList<FieldPlanar> process(FieldPlanar planA, FieldPlanar planB, CompareParameters params, FieldPlanar planOutRef) {
		
		ArrayList<FieldPlanar> list = new ArrayList<>();
		
		
		// Planar plan de reference
		if(!planOutRef.getName().toLowerCase().startsWith("ref_")){
			// The prefix is added only once, checked case-insensitively, so "ref_x" stays
			// unchanged.
			planOutRef.setName("Ref_"+planOutRef.getName());
		}

		// DIFF
		Dimension3D pt = planOutRef.getSize();
		// A factor of 1.05 leaves a 5% gap between tiles. For a 100 by 50 reference, B sits at
		// (105,0), A at (0,-52.5) and the difference at (105,-52.5).
		double k = 1.05;
		
		// The difference is taken against planOutRef, not planA, and planOutRef itself is not
		// added to the returned list.
		FieldPlanar planDiff = params.process(planOutRef,planB);
			// Origin
		planA.setOrigin(new Point3D(0,-pt.getHeight()*k,0));
		planB.setOrigin(new Point3D(pt.getWidth()*k,0,0));
		planDiff.setName("Diff_"+planA.getName());
		planDiff.setOrigin(new Point3D(pt.getWidth()*k,-pt.getHeight()*k,0));
			// Unity
		planDiff.setFieldUnity("");
		
		list.add(planA);
		list.add(planB);
		list.add(planDiff);
		
		return list;
	}

}
