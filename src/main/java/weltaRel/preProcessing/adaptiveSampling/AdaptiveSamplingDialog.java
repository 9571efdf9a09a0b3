/*
 * Runs adaptive sampling on the files chosen in its single input list, using parameters read from
 * an AdaptiveSamplingPanel placed as its option panel. process either runs one
 * AdaptiveSamplingProcessing over all inputs or, in script mode, repeats it for every pass-count
 * and algorithm pair. Each script run's statistics and screenshots are written into a folder per
 * input named after the file.
 */
package weltaRel.preProcessing.adaptiveSampling;

import com.emc.field.data.planar.FieldPlanar;
import com.file.manager.FileUtility;
import com.file.manager.Filepath;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.postProcessing.PostProcessingDialog;
import weltaRel.preProcessing.adaptiveSampling.AdaptiveSamplingParameters.ALGO_VERSION;
import weltaRel.preProcessing.adaptiveSampling.AdaptiveSamplingParameters.DEEP_MODE;
import weltaRel.ui.WeltaRel;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdaptiveSamplingDialog extends PostProcessingDialog {

	public AdaptiveSamplingDialog(WeltaRel weltaRel) {
		super("Adaptive Sampling", new String[] { "Input File" }, new Boolean[] { true },
				null, weltaRel);
		setResizable(false);
		setModal(false);
		addOptionPanel(new AdaptiveSamplingPanel(this), false);
	}

	@Override
	protected void action() {

	}

	@SuppressWarnings("unused")
	@Override
	protected ArrayList<XmlNfsFileData> process() throws Exception {
		AdaptiveSamplingPanel optPanel = (AdaptiveSamplingPanel) getOptionPanel();
		AdaptiveSamplingParameters params = optPanel.getParameters();

		// Script mode takes the lists from the panel's multi-selectors; otherwise one run uses the
		// single selections already stored in params.
		if (optPanel.isModeScript())
			return processScript(params, optPanel.getNbPassModes(),
					optPanel.getAlgoVersions(), optPanel.isRemoveOldData());
		else {
			return new AdaptiveSamplingProcessing().process(
					getSelectedFiles(0), params);
		}
	}

	protected ArrayList<XmlNfsFileData> processScript(
			AdaptiveSamplingParameters params, List<DEEP_MODE> deepModes,
			List<ALGO_VERSION> algoVersions, boolean removeOldData)
			throws Exception {

		XmlNfsFileData[] filesIn = getSelectedFiles(0);

		// Deletes each input's output folder, "<path>/<name>", before any run.
		if (removeOldData) {
			for (int i = 0; i < filesIn.length; ++i) {
				String path = filesIn[i].getFilepath().getPath() + File.separator
						+ filesIn[i].getName();
				FileUtility.deleteAllR(new File(path));
			}
		}

		// The same params object is changed before each run, with pass count in the outer loop.
		// Two pass modes and three versions give six runs, each with a fresh processor.
		for (DEEP_MODE deepMode : deepModes) {
			params.setDeepMode(deepMode);
			for (ALGO_VERSION algoVersion : algoVersions) {
				params.setAlgoVersion(algoVersion);
				AdaptiveSamplingProcessing sas = new AdaptiveSamplingProcessing();
				sas.process(filesIn, params);
				processStatData(filesIn, sas.getStatData(), params);
			}
		}
		// Script runs hand back no file list; their results exist only in the per-input folders.
		return null;
	}

	private void processStatData(XmlNfsFileData[] filesIn,
			AnalyzedData[] analyzedData, AdaptiveSamplingParameters params) {

		// Pairs inputs with analysis results by index, stopping at the shorter array.
		int n = Math.min(filesIn.length, analyzedData.length);
		for (int i = 0; i < n; ++i) {
			String path = filesIn[i].getFilepath().getPath() + File.separator
					+ filesIn[i].getName();
			FileUtility.makeDir(path);

			analyzedData[i].print(filesIn[i], path, params);
			weltaRel.screenShotFile_Save(filesIn[i], new Filepath(path, "FileIn", "png"));

			if (analyzedData[i].plansOut != null) {
				Iterator<FieldPlanar> it = analyzedData[i].plansOut.iterator();
				while (it.hasNext()) {
					// For example, "refEx" (5 characters) is skipped, but "reference1" (10
					// characters) is saved.
					FieldPlanar file = it.next();
					// skip short "ref..." planes
					if( !( file.getName().toLowerCase().startsWith("ref") && file.getName().length() <=7 ) )
						weltaRel.screenShotFile_Save(file, new Filepath(path, file.getName(), "png"));
				}
			}
		}
		// Runs once per combination, after every input's results have been printed and captured.
		weltaRel.removeAllFiles();
	}
}
