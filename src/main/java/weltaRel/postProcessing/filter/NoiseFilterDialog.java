/*
 * Runs the noise-suppression post-process over the selected RI-format files. process() takes the
 * selection and process(files) checks the formats. It then asks NoiseFilterPanel for parameters
 * computed from each file's components and passes them to NoiseFilterProcessing. The filtered
 * components go either into one clone per input file or, when fusion is selected on the panel,
 * into a single clone of the first file named by the user. A progress box reports each file and
 * lets the user abort, and it is closed whether the run ends normally or by an exception.
 */
package weltaRel.postProcessing.filter;

import com.emc.field.data.FieldComponent;
import com.emc.field.data.planar.FieldPlanar;
import com.file.manager.Filepath;
import com.valvaNex.InfoBox;
import com.valvaNex.ProgressBox;
import com.valvaNex.getter.GetBox;
import com.britera.mystring.MyStringUtilities;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.format.xmlNfsFile.XmlNfsFormat;
import weltaRel.postProcessing.PostProcessingDialog;
import weltaRel.ui.WeltaRel;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * NoiseFilterDialog implement the dialog for the post-process
 * {@link NoiseFilterPanel}.
 */
public class NoiseFilterDialog extends PostProcessingDialog {

    /**
     * Builds the dialog around a new NoiseFilterPanel and shows it immediately.
     */
    public NoiseFilterDialog(WeltaRel weltaRel) {
        super("Post-Processing Panel - Noise suppressor",
                new NoiseFilterPanel(), weltaRel);
        display();
    }

    @Override
    protected void action() {
    }

    @Override
    protected ArrayList<XmlNfsFileData> process() throws Exception {
        XmlNfsFileData[] files = getSelectedFiles(0);

        // A null or empty selection is reported to the user and yields null rather than an empty
        // list.
        if (files != null && files.length > 0) {
            return process(files);
        } else {
            new InfoBox("Errror", "No file selected.");
            return null;
        }
    }

    /**
     * @param files
     * @return the filtered files, or null if the selection is invalid
     * @throws Exception
     */
    protected ArrayList<XmlNfsFileData> process(XmlNfsFileData[] files)
            throws Exception {
        // Keeps at most two decimals in the notes, so -90.0 prints as -90 and -3.456 as -3.46.
        DecimalFormat format = new DecimalFormat("##.##");
        String outPath = null;
        ArrayList<XmlNfsFileData> outFiles = new ArrayList<>();
        // Shared across the loop. In fusion mode it is created once before the loop and every
        // file's planes are added to it; otherwise it is replaced for each file.
        XmlNfsFileData outFile = null;

        if (files.length < 1) {
            new InfoBox("Error", "no file selected.");
            return null;
        }

        // Every file must be in RI format; the first mismatch aborts the whole run with null
        // before any output is built.
        for (int i = 0; i < files.length; i++) {
            if (files[i].getFileConfig().getFieldInfo().getDataFormat() != XmlNfsFormat.DATAFORMAT.RI) {
                new InfoBox(
                        "Please select only RI format file:\n"
                                + files[i].getFilepath());
                return null;
            }
        }

        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM,
                Locale.FRANCE);
        String date = dateFormat.format(new Date());

        // The fusion output goes in the first file's directory. Cancelling the name prompt returns
        // null, and a missing suffix is appended, so "merged" becomes "merged.xml".
        if (((NoiseFilterPanel) optionPanel).isfileFusionSelected()) {
            outPath = files[0].getFilepath().getPath();
            String name = GetBox.getString("Enter name of new files.",
                    files[0].getFilepath().getPathname());
            if (name == null)
                return null;
            if (!name.toLowerCase().endsWith(".xml"))
                name += ".xml";
            outFile = files[0].cloneWithoutData(new Filepath(outPath, name));
            outFile.setDut(files[0].getDut());

            String note = " \n\t\t\t" + date
                    + "\n\t\t\tBuild by NeFiScEditor by Alex.\n\t\t\t";
            outFile.getFileConfig().getFieldInfo().setNotes(note);
        }

        ProgressBox progressBox = new ProgressBox(null,
                "Suppress Noise algorithm progress",
                "Please Waiting during progress.");

        try {
            // Bounds run from 0 to length-1 and setFactor(i) is called after each file, so the bar
            // reaches its end after the last file.
            progressBox.setBounds(0, files.length - 1);

            for (int i = 0; i < files.length; i++) {
                // Cancellation is checked before and after each file's filtering and surfaces as
                // an Exception; the finally block still closes the box.
                if (progressBox.isUserActionEvent()) {
                    throw new Exception("Task interrupted by user.");
                }
                progressBox.setMsg("Suppress Noise algorithm progress - multi-file ("
                        + (i + 1)
                        + "/"
                        + files.length
                        + ").");
                progressBox
                        .setSubMsg("Suppress Noise algorithm in progress...");

                // Parameters are recomputed from each file's own components, so the noise level
                // and RBW follow that file's data; the call also updates the panel's auto RBW.
                NoiseFilterParameters parameters;
                FieldComponent[] filterPlans;
                // With a single file, only the components selected in the dialog are filtered;
                // with several files, every component of each file is.
                if (files.length == 1) {
                    parameters = ((NoiseFilterPanel) optionPanel)
                            .getParameters(getSelectedComponents(0));
                    filterPlans = NoiseFilterProcessing.process(
                            getSelectedComponents(0), parameters);
                } else {
                    parameters = ((NoiseFilterPanel) optionPanel)
                            .getParameters(files[i].getComponents());
                    filterPlans = NoiseFilterProcessing.process(
                            files[i].getComponents(), parameters);
                }
                if (progressBox.isUserActionEvent()) {
                    throw new Exception("Task interrupted by user.");
                }

                if (filterPlans != null && filterPlans.length > 0) {
                    // Without fusion, each output clone reuses its input file's path, and the
                    // input's file format is closed before the clone is filled.
                    if (!((NoiseFilterPanel) optionPanel).isfileFusionSelected()) {
                        outFile = files[i].cloneWithoutData(files[i]
                                .getFilepath());
                        outFile.setDut(files[i].getDut());

                        files[i].getFileConfig().getFileFormat().close();

                        String note = " \n\t\t\t"
                                + date
                                + "\n\t\t\tBuild by NFSEditor by Alex.\n\t\t\t";
                        // The notes record only the stages that ran: the noise floor, with the
                        // plane's field unit, and the RBW when a shift filter was set.
                        if (parameters.getNoiseLevel() != null)
                            note += "Mean Shift Filter - floor noise="
                                    + format.format(parameters.getNoiseLevel())
                                    + "dB"
                                    + filterPlans[0].getFieldUnity()
                                    + "\n\t\t\t";
                        if (parameters.getShiftFilter() != null)
                            note += "Peak Filter - Rbw="
                                    + MyStringUtilities.value2String(parameters
                                            .getRbw().doubleValue()) + "\n\t\t\t";
                        outFile.getFileConfig().getFieldInfo().setNotes(note);
                        outFiles.add(outFile);
                    }

                    // Planes are added in the order NoiseFilterProcessing returns them, which
                    // matches the input component order.
                    for (FieldComponent<?> plan : filterPlans) {
                        outFile.add((FieldPlanar) plan);
                    }
                }
                progressBox.setFactor(i);
            }

            // In fusion mode the single merged file is added once, after all files, even if no
            // file produced planes.
            if (((NoiseFilterPanel) optionPanel).isfileFusionSelected())
                outFiles.add(outFile);
        } finally {
            progressBox.close();
        }
        return outFiles;
    }
}
