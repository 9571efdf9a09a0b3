/*
 * Runs a per-plane algorithm over whole files. The public entry takes an array of input files and
 * handles each one in turn. For each file it applies the algorithm to every planar component of
 * the field data, builds an output file from the input's metadata, and closes the input format.
 * Subclasses supply only the single-plane step; the public entry, file handling and output naming
 * are shared.
 */
package weltaRel.postProcessing;

import com.emc.field.data.planar.FieldPlanar;
import com.emc.field.data.planar.FieldPlanarList;
import com.file.manager.Filepath;
import com.valvaNex.ProgressBox;
import com.zenveza.group.AbstractGroup;
import com.zenveza.group.GenericGroup;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public abstract class PostProcessingProcessing<T extends PostProcessingParameters> {

	/**
	 * (n-in) inFiles -> (n-out) outFiles
	 */
	public ArrayList<XmlNfsFileData> process(XmlNfsFileData[] inFiles, T parameters) throws Exception {

		ArrayList<XmlNfsFileData> outFiles = new ArrayList<XmlNfsFileData>();
		// A null or empty selection is rejected before any work; a single file skips the progress
		// box entirely.
		if ((inFiles == null) || (inFiles.length < 1)) {
			throw new Exception("Please select one file at least.");
		}
		else if (inFiles.length == 1) {
			XmlNfsFileData file = process(inFiles[0], parameters);
			outFiles.add(file);
		}
		else {
			// The progress box is only shown for two or more files; its bounds span 0 to the file
			// count so the factor tracks the loop index.
			ProgressBox progressBox = new ProgressBox(null, "2D Interpolation algorithm progress - multi-file ", "Waiting during progress.");
			progressBox.setBounds(0, inFiles.length);
			try {

				for (int i = 0; i < inFiles.length; i++) {
					// The counter is zero-based, so three files show 0/3, 1/3 and 2/3 and never
					// 3/3.
					progressBox.setMsg("Progress - multi-file (" + i + "/" + inFiles.length + ").");
					progressBox.setSubMsg("Algorithm...");
					progressBox.setFactor(i);

					XmlNfsFileData file = process(inFiles[i], parameters);
					outFiles.add(file);
				}

			} finally {
				// Closing in finally removes the box even when one file throws. That exception
				// then aborts the remaining files and no list is returned.
				progressBox.close();
			}
		}
		return outFiles;
	}

	// ###################################################################################
	// # TOOLS
	// ###################################################################################
	protected XmlNfsFileData getOutFile(XmlNfsFileData inFile, T parameters) {
		// Renaming acts on the cloned path object rather than on the one held by inFile.
		Filepath filepath = inFile.getFilepath().clone();
		if (parameters == null) {
			filepath.setFilename(filepath.getFilename());
		} else {
			// A filename "scan" with parameter text P becomes "scan[P]", so runs with different
			// parameters get distinct names.
			filepath.setFilename(filepath.getFilename() + "[" + parameters.toString() + "]");
		}

		XmlNfsFileData outFile = inFile.cloneWithoutData(filepath);
		// cloneWithoutData yields an empty output, and the DUT is copied over explicitly.
		outFile.setDut(inFile.getDut());

		// The date is the current day in medium style with French locale, written into the notes
		// with tab indentation.
		DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.FRANCE);
		String date = dateFormat.format(new Date());
		String note = " \n" + "\t\t\t" + date + "\n" + "\t\t\tBuild by NeFiScEditor by Alex.\n" + "\t\t\t";

		if (parameters != null) {
			// The parameter text is appended only when parameters exist, followed by the same
			// indentation.
			note += parameters.toString() + "\n\t\t\t";
		}
		outFile.getFileConfig().getFieldInfo().setNotes(note);

		return outFile;
	}

	// ###################################################################################
	// # ALGORITHM
	// ###################################################################################
	private XmlNfsFileData process(XmlNfsFileData inFile, T parameters) throws Exception {
		try {
			// fetch input data
			GenericGroup<FieldPlanar> outComponents = process(inFile.getFieldData(), parameters);

			// prepare the output file
			XmlNfsFileData outFile = getOutFile(inFile, parameters);
			// The input format is closed only after the output holds its components. If processing
			// throws, it is closed as well.
			outFile.add(outComponents);

			return outFile;
		} finally {
			// close the input file
			inFile.getFileConfig().getFileFormat().close();
		}
	}

	/**
	 * Components are visited in iterator order, and each result is appended to a new unnamed
	 * FieldPlanarList, so output order matches input order.
	 */
	protected GenericGroup<FieldPlanar> process(AbstractGroup<Long, FieldPlanar> inComponents, T parameters) throws Exception {
		FieldPlanarList list = new FieldPlanarList("");
		Iterator<FieldPlanar> it = inComponents.iterator();
		while (it.hasNext()) {
			FieldPlanar plan = it.next();
			list.add(this.process(plan, parameters));
		}

		return list;
	}

	/**
	 * Subclass hook that turns one input plane into one output plane.
	 */
	protected abstract FieldPlanar process(FieldPlanar plan, T parameters) throws Exception;
}
