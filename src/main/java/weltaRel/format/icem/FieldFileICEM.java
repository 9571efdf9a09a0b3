/*
 * Singleton file type for ICEM model files with the "xml" extension. getInstance builds the single
 * instance lazily and attaches its saver and chooser. Single-path open hands parsing to
 * IcemFileFormat.openFile, the array overload calls it once per path, and save only validates the
 * extension.
 */
package weltaRel.format.icem;

import com.file.manager.Filepath;
import com.file.manager.ui.ChooserFormatedFile;
import com.file.manager.ui.SaverFormatedFile;

import weltaRel.format.FieldFormatedFile;

public class FieldFileICEM extends FieldFormatedFile<IcemFileData>
{
	private static volatile FieldFileICEM instance = null;

	/**
	 * Every call takes the class lock, so two threads can never both see null and build two
	 * instances.
	 */
	public static FieldFileICEM getInstance()
	{
		synchronized(FieldFileICEM.class)
		{
			if (instance == null)
			{
				instance = new FieldFileICEM();
				// The saver and chooser take the instance itself, so they can be made only after
				// the constructor has returned.
				instance.saver = new SaverFormatedFile(null, instance);
				instance.chooser = new ChooserFormatedFile(null, instance);
			}
		}

		return instance;
	}

	private FieldFileICEM()
	{
		super(new String[]
		{ "xml" }, "ICEM model File");
	}

	/**
	 * Extension must be "xml".
	 * */
	@Override
	public IcemFileData open(Filepath filepath) throws Exception
	{
		if (!isAvailableExtension(filepath.getExtension()))
			throw new IllegalArgumentException("Only " + getDescription() + " are available.");
		if (filepath.getExtension().toLowerCase().contentEquals("xml"))
			return IcemFileFormat.openFile(filepath);
		else
			throw new IllegalArgumentException("Only " + getDescription() + " are available.");
	}

	@Override
	public IcemFileData[] open(Filepath[] fp) throws Exception
	{
		// Results keep the order of the input paths. An exception on any path ends the loop, and
		// the entries already opened are lost with it.
		IcemFileData[] list = new IcemFileData[fp.length];
		for (int i = 0; i < fp.length; i++)
			list[i] = open(fp[i]);
		return list;
	}

	public boolean save(Filepath file, IcemFileData data) throws Exception
	{
		// Unlike open, this does no isAvailableExtension check; any extension other than "xml", in
		// any case, is rejected.
		if (file.getExtension().toLowerCase().contentEquals("xml"))
			return false;
		else
			throw new IllegalArgumentException("Only " + getDescription() + " are available.");
	}
}
