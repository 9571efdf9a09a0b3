/*
 * Declares a field file type for the "efe" and "hfe" extensions. Its open and save check the
 * extension, ignoring case, and throw IllegalArgumentException for any other extension; neither
 * method produces file data.
 */
package weltaRel.format.feko;

import com.file.manager.Filepath;

import weltaRel.format.FieldFormatedFile;
import weltaRel.format.xmlNfsFile.XmlNfsFileDataList;

public class FieldFileFeko extends FieldFormatedFile<XmlNfsFileDataList>
{

	/**
	 * Private, so instances come only from inside the class. The description given here is what
	 * getDescription() puts into every rejection message.
	 */
	private FieldFileFeko()
	{
		super(new String[]
		{ "efe", "hfe" }, "Radiated Field Output File");
	}

	/**
	 * Extension must be "efe" or "hfe".
	 * */
	@Override
	public XmlNfsFileDataList open(Filepath filepath) throws Exception
	{
		if (!isAvailableExtension(filepath.getExtension()))
			throw new IllegalArgumentException("Only " + getDescription() + " are available.");

		// Comparing the lowercased extension lets "EFE" or "Hfe" match too.
		if (filepath.getExtension().toLowerCase().contentEquals("efe"))
			return null;

		else if (filepath.getExtension().toLowerCase().contentEquals("hfe"))
			return null;

		else
			throw new IllegalArgumentException("Only " + getDescription() + " are available.");
	}

	/**
	 * Extension must be "efe" or "hfe".
	 * */
	public boolean save(Filepath filepath, XmlNfsFileDataList file) throws Exception
	{
		// An empty list skips the extension check entirely and returns false, even for a wrong
		// extension.
		if (file.getCount() > 0)
		{
			file.iterator();
			if (filepath.getExtension().toLowerCase().contentEquals("efe"))
				return false;
			else if (filepath.getExtension().toLowerCase().contentEquals("hfe"))
				return false;
			else
				throw new IllegalArgumentException("Only " + getDescription() + " are available.");
		}
		return false;
	}

}
