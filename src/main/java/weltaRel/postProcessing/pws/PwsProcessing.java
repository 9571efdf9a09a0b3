package weltaRel.postProcessing.pws;

import com.emc.field.data.planar.FieldEM3DPlanarList;
import com.emc.theory.pws.PWSProcessing;
import com.file.manager.Filepath;
import com.valvaNex.ProgressBox;

import weltaRel.format.xmlNfsFile.XmlNfsFileData;
import weltaRel.postProcessing.PostProcessingDialog;

import java.util.ArrayList;

public class PwsProcessing
{
	/**
	 * Both lists must be non-empty and of equal length; files are paired by index. The progress
	 * box is shown only for more than one pair and is closed even when a pair fails.
	 */
	public static ArrayList<XmlNfsFileData> process(PostProcessingDialog dialog, XmlNfsFileData[] fileX, XmlNfsFileData[] fileY, 
			PwsProcessingParameters parameters) throws Exception
	{
		if(fileX == null || fileX.length == 0)
			throw new Exception("Please select available file (not plan found in file n°1).");
		if(fileY == null || fileY.length == 0)
			throw new Exception("Please select available file (not plan found in file n°2).");
		if(fileX.length != fileY.length)
			throw new Exception("Please select same numbre of file.");
		
		ArrayList<XmlNfsFileData> files = new ArrayList<XmlNfsFileData>();
		if(fileX.length == 1)
			files.add(PwsProcessing.process(dialog, fileX[0], fileY[0], parameters));
		else
		{
			ProgressBox progressBox = new ProgressBox(null, "PWS algorithm progress - multi-file ", "Waiting during PWS algorithm progress.");
			try
			{
				for(int i = 0; i<fileX.length; i++)
				{
					// The counter shows the zero-based index, so the first of three pairs reads
					// "(0/3)".
					progressBox.setMsg("PWS algorithm progress - multi-file (" + i + "/" + fileX.length + ").");	
					progressBox.setSubMsg("Process PWS algorithm...");
					files.add(PwsProcessing.process(dialog, fileX[i], fileY[i], parameters));
				}
			}
			finally
			{
				progressBox.close();
			}
		}
		// In curve mode nothing is stored, and the dialog comes back for another run.
		return parameters.isModeCurve() ? null : files;
	}
	
	/**
	 * The result takes fileX's path and name with "Hx" replaced by "Hz"; a name without "Hx" stays
	 * unchanged. In curve mode the result is null.
	 */
	public static XmlNfsFileData process(PostProcessingDialog dialog, XmlNfsFileData fileX, XmlNfsFileData fileY, 
			PwsProcessingParameters parameters) throws Exception
	{
		
		FieldEM3DPlanarList hPws = PWSProcessing.process(fileX.getComponents(), fileY.getComponents(), parameters);
		// Curve mode: the curves are in the chart and there is no file.
		if(hPws == null) return null;
		
		XmlNfsFileData filePWS = fileX.cloneWithoutData();
		filePWS.setDut(fileX.getDut());
		// The clone keeps an empty copy of each input plan: the result holds only the PWS plans.
		filePWS.removeAll();
		filePWS.add(hPws.toArray());
		Filepath filepath = fileX.getFilepath();
		filepath.setFilename(filepath.getFilename().replace("Hx", "Hz"));
		filePWS.setFilepath(filepath);
		filePWS.setName(fileX.getName().replace("Hx", "Hz"));
		return filePWS;
	}
}
