/*
 * Field data read from an ICEM file. It is named after its config's file name and starts with an
 * empty IcemData that the format fills with wires.
 */
package weltaRel.format.icem;

import com.emc.field.data.planar.FieldEM3DPlanar;
import com.emc.field.data.planar.FieldPlanar3D;

import weltaRel.format.FieldFileData;
import weltaRel.format.icem.userData.IcemData;

public class IcemFileData extends FieldFileData<IcemFileData, IcemData, FieldEM3DPlanar, FieldPlanar3D>
{

	public IcemFileData(IcemFileConfig fileConfig)
	{
		super(fileConfig.getFilepath().getFilename(), fileConfig, new IcemData());
	}

}
