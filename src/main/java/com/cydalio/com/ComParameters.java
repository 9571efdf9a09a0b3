/*
 * Base for named, cloneable connection settings that each supply their own editing panel and read
 * or write themselves in an INI file. The no-argument load and save use the application-wide INI
 * file from SoftwareConfig.
 */
package com.cydalio.com;

import com.file.format.inifile.IniFile;
import com.cydalio.ui.ComParametersPanel;
import com.britera.SoftwareConfig;

public abstract class ComParameters implements Cloneable {
	private String nameId;

	public ComParameters(String nameId) {
		this.nameId = nameId;
	}

	public String getName() {
		return nameId;
	}

	@Override
	public abstract ComParameters clone();

	public abstract ComParametersPanel getPanel();

	public void loadParameters() {
		loadParameters(SoftwareConfig.getIniFile());
	}

	public void saveParameters() {
		saveParameters(SoftwareConfig.getIniFile());
	}

	protected abstract void loadParameters(IniFile iniFile);

	protected abstract void saveParameters(IniFile iniFile);
}
