/*
 * Registers the Touchstone sNp extensions with the file manager as a lazily built singleton and
 * passes curves to and from TouchstoneFormat. Opening derives the port count N from the extension,
 * prepares N×N empty S-parameter curves in the order the reader fills them, and returns what
 * TouchstoneFormat.open builds. Saving checks the selection and keeps the curves that share the
 * first curve's parameter letter. It then places them in an order×order slot array, shows the save
 * dialog and hands the slots to TouchstoneFormat.save. Problems are shown in message boxes and end
 * in null or false.
 */
package com.file.format.touchstone;

import com.file.format.touchstone.io.TouchstoneSaveConfigPanel;
import com.file.format.touchstone.io.TouchstoneSaveDialog;
import com.file.manager.Filepath;
import com.file.manager.FormatedFile;
import com.valvaNex.InfoBox;
import com.valvaNex.MsgBox;
import com.zenveza.curve.data.XYCurveSparam;
import com.zenveza.curve.data.list.Curves;
import com.zenveza.curve.data.list.XYCurvesSparam;

import java.awt.Frame;

public class TouchstoneFile extends FormatedFile<XYCurvesSparam>{
	
	private static volatile TouchstoneFile instance = null;
	/**
	 * Synchronized, so another thread waits until the config panel and save dialog are attached.
	 * A call from the same thread while they are being built gets that instance.
	 */
	public static final synchronized TouchstoneFile getInstance() {
		if (TouchstoneFile.instance == null) {
			synchronized (TouchstoneFile.class) {
				if (TouchstoneFile.instance == null) {
					TouchstoneFile.instance = new TouchstoneFile();
					// saveConfigPanel and saver are inherited fields; save casts saver to
					// TouchstoneSaveDialog, so it must stay that type.
					instance.saveConfigPanel=new TouchstoneSaveConfigPanel();
					instance.saver = new TouchstoneSaveDialog(null);
				}
			}
		}
		return TouchstoneFile.instance;
	}
	
	private TouchstoneFile() {
		super(new String[] {"s1p", "s2p",
				"s3p",  "s4p",
				"s5p",  "s6p",
				"s7p" , "s8p",
				"s9p" , "s10p",
				"s11p" , "s12p",
				"s13p" , "s14p",
				"s15p" , "s16p",
				"s17p" , "s18p",
				"s19p" , "s20p"},
				"Touchstone file (*.SnP)",
				"com/file/format/lib/img/snp.png"
		);
	}
	
	/*************************************************************Open***********************************************************************************************/
	@Override
	public XYCurvesSparam[] open(Frame parent, Filepath filepath[]) {
		XYCurvesSparam[] curves = new XYCurvesSparam[filepath.length];
		for (int i = 0; i < filepath.length; i++)
			curves[i] = this.open(parent, filepath[i]);
		return curves;
	}

	@Override
	public XYCurvesSparam open(Frame parent, Filepath filepath) {
		// "S3P" lowercases to "s3p", leaving "3", so N=3 and 9 curves; "sp" or "sxp" fails to
		// parse, N stays 0 and the error box follows.
		String ext = filepath.getExtension();
		ext = ext.toLowerCase();
		int num=0;
		if (ext.startsWith("s") && ext.endsWith("p")){
			ext=ext.substring(1, ext.length()-1);
			try{
				num = Integer.valueOf(ext);
			} catch(Exception ex){
				num=0;
			}
			if (num>0){ 
				XYCurveSparam[] sparamSeries;				
				// Row by row, slot i*N+j gets ports (i+1, j+1): for N=3, slot 5 is (2,3). Two-port
				// files list pairs as S11 S21 S12 S22, so that array is built in file order; the
				// reader fills curves[k] from the k-th value pair.
				if (num!=2) { 
					sparamSeries = new XYCurveSparam[num*num];
				   	for (int i = 0; i < num; i++){
				   		for (int j = 0; j < num; j++){
				   			sparamSeries[i*num+j] = new XYCurveSparam(filepath.getFilename(), i+1,j+1);
				   		}
				   	}
				} else {
					sparamSeries = new XYCurveSparam[] 
							{new XYCurveSparam(filepath.getFilename(), 1,1),//S11
							new XYCurveSparam(filepath.getFilename(), 2,1),//S21
							new XYCurveSparam(filepath.getFilename(), 1,2),//S12
							new XYCurveSparam(filepath.getFilename(), 2,2)};//S22
				}
				return TouchstoneFormat.open(filepath, sparamSeries);	 
			}
		}
		new MsgBox("Error","Extension format is not implemented in this version.");
		return null;
	}

	/*************************************************************SAVE***********************************************************************************************/
	/** Save Method
	 * @return true if the file was saved, false otherwise.
	 */
	public boolean save(Curves curves){
		return save(curves, null);
	}
	
	public boolean save(final Curves curves, String path) {
		if (curves.getCount()<=0) {
			new MsgBox("Error","No data found. File is not saved. Only S-parameters data is taking into account");
			return false;
		}
		for (int i=0;i<curves.getCount();i++) {
			if (!(curves.get(i) instanceof XYCurveSparam)){
				new MsgBox("Error","Data is not available to save in Touchstone file format.\nPlease select only S-parameter files");
				return false;
			}
		}
		
		XYCurvesSparam curvesSp = new XYCurvesSparam();
		
		//Tri General
		XYCurveSparam curve = (XYCurveSparam) curves.get(0);
		curve.getZ0();
		char param = curve.getParameter();
		int order = 0, Nbitem =curve.getCount(); 
		for (int i=0;i<curves.getCount();i++) {
			curve = (XYCurveSparam) curves.get(i);
			if (curve.getParameter() == param){
				curvesSp.add(curve);
				order = Math.max(order, Math.max(curve.getIdPortIn(), curve.getIdPortOut()));
				if (curve.getCount() < Nbitem){
					new MsgBox("Error", "Missing data found. Please check data before saving.");
					return false;
				}
			}
		}
		if (order == 0){
			new MsgBox("Error", "Order of S-Parameters is 0. Please check data before saving.");
			return false;		
		}
		
		//Tri Spéci par dimension
		XYCurveSparam[] OrderCurves;
		int id;
		// Worked slots: for order 2, in 2 and out 1 go to (2-1)+2*(1-1)=1; for order 3, in 2 and
		// out 3 go to (3-1)+3*(2-1)=5. The first curve for a slot wins, and empty slots stay null,
		// which TouchstoneFormat.save writes as zero pairs.
		if (order == 2) {
			OrderCurves = new XYCurveSparam[4];
			for (int i=0;i<curvesSp.getCount();i++) {
				curve = curvesSp.get(i);
				//Format S11 S21 S12 S22
				id = (curve.getIdPortIn()-1) + 2*(curve.getIdPortOut()-1);
				if (OrderCurves[id] == null){
					OrderCurves[id] = curve;
				}
			}
		} else {
			OrderCurves = new XYCurveSparam[order*order];
			for (int i=0;i<curvesSp.getCount();i++) {
				curve = curvesSp.get(i);
				//Format S11 S12 S13
				id = (curve.getIdPortOut()-1) + order*(curve.getIdPortIn()-1);
				if (OrderCurves[id] == null){
					OrderCurves[id] = curve;
				}
			}
		}

		// curve is now the last kept curve and names the file; the order*order array length lets
		// TouchstoneFormat.save recover order by square root.
		saver.setFileName(curve.getName());
		saver.display();
		// Cancel returns false; a write exception is shown in an info box and also ends in false.
		if (((TouchstoneSaveDialog)saver).isClickOnOk()){
			try {
				return TouchstoneFormat.save(((TouchstoneSaveDialog)saver).getSelectedFilepath(), ((TouchstoneSaveDialog)saver).getZ0value(), ((TouchstoneSaveDialog)saver).getFormat() , param,  OrderCurves);
			} catch (Exception e) {
				new InfoBox("Error", "File could not be saved.\n"+e);
			}
		}
		
		return false;
	}
	
	/*************************************************************TEST***********************************************************************************************/
	public static void main(String[] args) {

	}

}
