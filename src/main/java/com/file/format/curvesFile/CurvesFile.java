/*
 * Reads and writes groups of curves as delimited text, with Touchstone files and XYZ curve files
 * routed to their own formats. getInstance builds one shared object together with its chooser,
 * save-options panel and save dialog. The open methods ask the user, through OpenCurveFileDialog,
 * how to parse files that no dedicated format recognises. Saving goes from the dialog-driven
 * save(Curves, String) to save(Filepath, String, Curves, ComplexFormat), which writes XYZ curves
 * separately and the rest as one table with a shared x column.
 */
package com.file.format.curvesFile;

import com.file.format.curvesFile.ui.OpenCurveFileDialog;
import com.file.format.curvesFile.ui.OpenCurveFilePanel;
import com.file.format.curvesFile.ui.SaveCurveFileConfigPanel;
import com.file.format.curvesFile.ui.SaveCurveFileDialog;
import com.file.format.touchstone.TouchstoneFile;
import com.file.manager.Filepath;
import com.file.manager.FormatedFile;
import com.file.manager.WriterFile;
import com.file.manager.ui.ChooserFormatedFile;
import com.file.manager.ui.OpenFilePanel;
import com.valvaNex.InfoBox;
import com.valvaNex.MsgBox;
import com.zenveza.Range;
import com.zenveza.curve.data.Curve;
import com.zenveza.curve.data.XYCurveComplex;
import com.zenveza.curve.data.XYZCurve.XYZCurve;
import com.zenveza.curve.data.list.Curves;
import com.zenveza.number.Complex;
import com.zenveza.number.Numeric;
import com.zenveza.number.tools.ComplexFormat;
import com.britera.mystring.MyStringUtilities;

import java.awt.Frame;
import java.util.Iterator;

public class CurvesFile extends FormatedFile<Curves>{
	private static volatile CurvesFile instance = null;
	
	/**
	 * Synchronized, so another thread waits until the instance is complete. A call from the same
	 * thread while it is being built (SaveCurveFileDialog) gets that instance.
	 */
	public static final synchronized CurvesFile getInstance() {
		if (instance == null) {
		   synchronized (CurvesFile.class) {
		     if (instance == null) {
		    	 instance = new CurvesFile();
		    	 instance.chooser = new ChooserFormatedFile(null, instance);
		    	 instance.saveConfigPanel = new SaveCurveFileConfigPanel();
		    	 instance.saver = new SaveCurveFileDialog();
		     }
		   }
		 }
       return instance;
	}
	private CurvesFile() {
		// Accepts any extension as well as .txt, described as ASCII files.
		super(new String[]{"*",".txt"}, "All ASCII files");
	}

	@Override
	public OpenFilePanel getOpenFilePanel() {
		return new OpenCurveFilePanel();
	}

	@Override
	public OpenFilePanel getOpenFilePanel(String waitingJobTitle) {
		return new OpenCurveFilePanel(waitingJobTitle);
	}

	/**
	 * Touchstone extensions go straight to TouchstoneFile; any other file opens a dialog for the
	 * parse settings.
	 */
	@Override
	public Curves open(Frame parent, Filepath filename) {
		if(TouchstoneFile.getInstance().isAvailableExtension(filename.getExtension()))
			return TouchstoneFile.getInstance().open(parent, filename);
		OpenCurveFileDialog ui = new OpenCurveFileDialog(parent, filename);
		return ui.getCurves(filename);
	}

	@Override
	public Curves open(Filepath filename) {
		return open(null, filename);
	}

	
	/**
	 * Merges all files into one Curves and returns it as a one-element array; null or empty input
	 * gives null.
	 */
	@Override
	public Curves[] open(Frame parent, Filepath[] filenames)
	{		
		if (filenames!= null && filenames.length> 0) 
		{
			boolean sameExt=true;
			// Extensions are compared with the first file's, ignoring case; e.g. "a.TXT" and
			// "b.txt" count as the same.
			for (int i= 1; i<filenames.length; i++) sameExt=sameExt && (filenames[i].getExtension().toLowerCase().contentEquals(filenames[0].getExtension().toLowerCase()));
			Curves curves = new Curves();

			
			if(sameExt)
			{
				if(TouchstoneFile.getInstance().isAvailableExtension(filenames[0].getExtension().toLowerCase()))
					for (int i= 0; i<filenames.length; i++)
						curves.addIem(TouchstoneFile.getInstance().open(parent, filenames[i]));
				else
				{
					int i=0;
					do
					{
						if(XYZCurveFileFormat.isAvailableFormat(filenames[i]))
						{
							// filenames[i++] is evaluated before open runs, so i advances even
							// when opening fails, and the loop cannot stall on that file.
							try {curves.add(XYZCurveFileFormat.open(filenames[i++]));} 
							catch (Exception e) {e.printStackTrace();}
						}
						else 		
						{
							// The dialog is told how many files remain. If the user applies its
							// settings to all, every remaining file, XYZ ones included, is parsed
							// with them and the loop ends.
							OpenCurveFileDialog ui = new OpenCurveFileDialog(parent, filenames[i], filenames.length-i);
							if (ui.applyForAllFile()){
								for (; i<filenames.length; i++)
									curves.addIem(ui.getCurves(filenames[i]));
							}else{
								curves.addIem(ui.getCurves(filenames[i]));
								i++;
							}
						}
					}while(i<filenames.length);
				}
				return new Curves[]{curves};
			}
			else
			{
				// Mixed extensions: each file goes through the single-file open, so a dialog may
				// appear for each non-Touchstone file.
				for (int i=0; i<filenames.length; i++) curves.addIem(open(parent, filenames[i]));
				return new Curves[]{curves};
			}
		}
		
		return null;
	}

	
	public boolean save(Curve<?,?> curve) {
		Curves c = new Curves(); c.add(curve);
		return save(c);
	}
	
	public boolean save(Curves curves) {
		return save(curves, null);
	}
	
	/**
	 * Empty groups are refused with a message. The dialog is preset to the given path plus the
	 * first curve's name with a txt extension, and a null path is passed to Filepath as it is.
	 */
	public boolean save(Curves curves, String path) 
	{
		if(curves.getCount()<=0){
			new MsgBox("Error", "No data found. File is not saved.");
			return false;
		}
		
		Filepath filepath = new Filepath(path, curves.get(0).getName(), "txt");
		saver.setSelectedFile(filepath);
		saver.display();
		
		// Cancelling the dialog saves nothing and returns false.
		if(saver.isClickOnOk()){
			return save(saver.getSelectedFilepath(), 
					((SaveCurveFileDialog)saver).getSeparator(), 
							curves, 
							((SaveCurveFileDialog)saver).getComplexFormat());
		}
		return false;
	}

	public boolean save(Filepath filepath, String separator, Curve<?,?> curve)
	{
		// Complex values default to the RI form of ComplexFormat.
		return save(filepath, separator, curve, new ComplexFormat.RI());
	}
	
	public boolean save(Filepath filepath, String separator, Curve<?,?> curve, ComplexFormat complexFormat)
	{	
		Curves c = new Curves();
		c.add(curve);
		return save(filepath, separator, c, complexFormat);
	}

	public boolean save(Filepath filepath, String separator, Curves curves, ComplexFormat complexFormat)
	{	
		// Returns false for an empty group.
		if(curves.getCount()>0)
		{
			Curves curvesTmp = new Curves();
			boolean state = true;
			
			Iterator<Curve<?, ?>> it = curves.iterator();
			while (it.hasNext()) 
			{
				Curve<?, ?> curve = it.next();
				// Each XYZ curve is handed to XYZCurveFileFormat with the same filepath; all other
				// curves are gathered for the shared table.
				if(curve instanceof XYZCurve)
				{
					state &= XYZCurveFileFormat.save(filepath, separator, (XYZCurve)curve, complexFormat);
				}
				else curvesTmp.add(curve);
			}
			
			if(state==false)
			{
				new InfoBox("Error","File could not be saved.");
				return false;
			}
			
			// A group made only of XYZ curves is finished once those saves succeed.
			if(curvesTmp.getCount()==0)return true;
			curves = curvesTmp;
			
			if(curves.getCount()>0)
			{
				WriterFile file = new WriterFile(filepath.toString());
	
				// Every table curve must match the first curve in point count and x range, because
				// one x column taken from the first curve serves all rows.
				int length = curves.get(0).getCount();
				Range xRange = curves.get(0).getXrange();
				for (int j = 1; j < curves.getCount(); j++) 
				{
					if(curves.get(j).getCount()!=length)
					{
						new MsgBox("Error","All cuves must be have same number of point to save curves group.");
						return false;
					}
					if(!curves.get(j).getXrange().equals(xRange))
					{
						new MsgBox("Error","All cuves must be have same x axis range to save curves group.");
						return false;
					}
				}
				
				try
				{
					if (file.open()) 
					{
						file.erase();
						String line;
						
						// Header row: "x" then each curve name; e.g. with separator "\t" and
						// curves A and B, the header is "x\tA\tB".
						line = "x";
						for (int j = 0; j < curves.getCount(); j++) 
							line += (separator+curves.get(j).getName());
						file.println(line);
						
						for (int i = 0; i < curves.get(0).getCount(); i++) 
						{
							line = Double.toString(curves.get(0).getX(i));
							for (int j = 0; j < curves.getCount(); j++) 
							{
								Curve<?, ?> curve = curves.get(j);
								// Complex points are formatted by complexFormat, which also
								// receives the separator. Real points are written in dB as
								// 20*log10(y) when the format asks for magnitude in dB (e.g. 0.5
								// becomes about -6.02), and as plain numbers otherwise.
								if(curve instanceof XYCurveComplex)
								{
									Complex c = ((XYCurveComplex)curve).getY(i);
									line += separator+
											complexFormat.toString(c,separator);
								}
								else if(complexFormat.isMagInDb())
								{
									line += separator+
											MyStringUtilities.toString(20*Math.log10(((Numeric)curve.getY(i)).doubleValue()));
								}
								else 
								{
									line += separator+
											MyStringUtilities.toString(((Numeric)curve.getY(i)).doubleValue());
								}
							}
							file.println(line); 
						}
						// true is returned only after every row is written; the finally block
						// still closes the writer.
						return true;
					}
					else 
						new InfoBox("Error","File could not be open.");
				} catch (Exception e) {
					new InfoBox("Error","Error:" + e.toString());
				} 
				finally {
					file.close();
				}
			}
		}
		return false;
	}
}
