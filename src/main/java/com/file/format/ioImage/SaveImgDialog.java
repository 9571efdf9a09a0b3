package com.file.format.ioImage;

import com.file.manager.FileUtility;
import com.file.manager.Filepath;
import com.file.manager.MyFilter;
import com.file.manager.ui.Chooser;
import com.valvaNex.InfoBox;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * This permit to display a saving image dialog. Use {@link #getSelectedFilepath()} to get a filepath setted by the user.
 * The format (png, jpeg, ...) is defined by  extension. Use {@link #saveImg(BufferedImage)} to save the image.
 * 
 *
 */
public class SaveImgDialog
{
	protected Chooser chooser;

	/**
	 * When true, saveImg stops if FileUtility.checkErase returns false.
	 */
	private boolean isFileCheckErase = true;
	/**
	 * Create a dialog box to save an image (with png, jpeg format)<br/><br/>
	 * 
	 * <b>E.g.</b> :<br/>
	 * <pre>
	 * SaveImgDialog imgSaving = new SaveImgDialog();
	 * imgSaving.display();
	 * imgSaving.saveImg(...); //choose example format.
	 * 
	 * Display : 	
	 * ---- Save ---------------------- ----
	 * Look in:	Images
	 * Dir0		FileName		Type (png, jpeg)
	 * Dir1		FileName		Type (png, jpeg)
	 * Dir3		FileName		Type (png, jpeg)
	 * Save Image File name ->	|__________________________
	 * Type de fichier		png, jpeg| Save | Cancel|
	 * </pre>
	 */
	public SaveImgDialog()
	{
		// The null filepath is passed on to the Chooser as the starting selection.
		this(null);
	}
	public SaveImgDialog(Filepath filepath)
	{
		// The default filters offer png and jpg.
		this(filepath, new MyFilter[]{new MyFilter("PNG", new String[]{"png"}), new MyFilter("JPEG", new String[]{"jpg"})});
	}
	public SaveImgDialog(Filepath filepath, MyFilter[] filters)
	{
		chooser = new Chooser(filepath, filters, Chooser.Mode.FILES_ONLY, false);
	}

	public void display()
	{
		chooser.showSaveDialog();
	}

	public Filepath getSelectedFilepath()
	{
		// Returns null whenever the dialog was cancelled or never confirmed.
		if (this.chooser.isClickOnOk()) //chooser is not cancel
			return this.chooser.getSelectedFilepath();
		else
			return null;
	}

	public void setSelectedFilepath(Filepath filepath)
	{
		if (filepath != null)
		{
			// A missing extension, or one shorter than two characters, becomes png. The caller's
			// Filepath is changed in place.
			if (filepath.getExtension() == null || filepath.getExtension().length() < 2)
				filepath.setExtension("png");

			this.chooser.setSelectedFile(filepath);
		}
	}

	public boolean saveImg(BufferedImage buffer)
	{
		Filepath filepath = this.getSelectedFilepath();

		if (filepath != null)
		{
			// Only png, jpeg and gif pass checkFormat; anything else shows a message and returns
			// false.
			ImageFormat.SavingFormat format = ImageFormat.checkFormat(filepath.getExtension());

			if (format == null)
			{
				new InfoBox("Format ("+filepath.getExtension()+") not available to save an image.");
				return false;
			}

			if(isFileCheckErase && !FileUtility.checkErase(filepath))
				return false;

			try
			{
				// The toString names "PNG", "jpeg" and "GIF" are the format names given to
				// ImageIO. A false return means no writer accepted the image.
				return ImageIO.write(buffer, format.toString(), new File(filepath.toString()));
			}
			catch (IOException e)
			{
				new InfoBox("Error during image saving.\n"+ filepath.toString());
				return false;
			}
		}
		else
			return false;
	}
	
	public void setFileCheckErase(boolean isFileCheckErase)
	{
		this.isFileCheckErase = isFileCheckErase;
	}

}
