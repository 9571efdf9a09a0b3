package com.file.format.inifile;

/**
 * Interface that classes should implement to allow them to save and load their parameters
 * through IniFile 
 */
public interface InitFileConfig {
	
	/**
	 * Get the section name already used to store all concerned parameters.
	 * @return String containing the section name
	 */
	public String getConfigName();
	
	/**
	 * Save all important parameters in section specified by <code>section</code>. 
	 * @param ini IniFile used to store parameters concerning the class
	 * @param section String containing the section name
	 * @param keyword String containing a specific identifier (for multiple object save)
	 */
	public void saveConfiguration(IniFile ini, String section, String keyword);

	/**
	 * Load all important parameters from section specified by <code>section</code>.
	 * @param ini IniFile used to store parameters concerning the class
	 * @param section String containing the section name
	 * @param keyword String containing a specific identifier (for multiple object save)
	 */
	public void loadConfiguration(IniFile ini, String section, String keyword);

}
