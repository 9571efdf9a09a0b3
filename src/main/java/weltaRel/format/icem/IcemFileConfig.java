/*
 * Configuration tying an ICEM file's path to the IcemFileFormat that read it; initInformation adds
 * nothing.
 */
package weltaRel.format.icem;

import com.file.manager.Filepath;

import weltaRel.io.config.FieldFileConfig;

public class IcemFileConfig extends FieldFileConfig<IcemFileData>
{

	@Override
	public void initInformation()
	{}

	public IcemFileConfig(Filepath filepath, IcemFileFormat formatter)
	{
		super(filepath, formatter);
	}

}
