package com.britera;

import com.file.format.inifile.IniFile;
import com.file.manager.Filepath;
import com.valvaNex.MyWindows;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * ------------------------------------------------------------------
 * Permet d'apporter des données générales indispensable au bon fonctionnement du logiciel.<br>
 * - Nom du logiciel<br>
 * - Version<br>
 * - Chemin du fichier de configuration<br>
 * - Chemin d'ouverture de fichier principal<br>
 * - Historique des ouvertures de fichiers<br>
 * ------------------------------------------------------------------
 */
public class SoftwareConfig {
	/**
	 * Single process-wide instance. Every static getter creates a default one on first use if init
	 * was never called.
	 */
	private static SoftwareConfig instance = null;
	
	private MyWindows win;
	
	private String name;
	private String version;
	private String bornYear;
	
	
	private Filepath iniFilepath;
	
	private IniFile iniFile = null;
	
	
	/**
	 * In Celsius; stays 20 until setCurrentTemperature changes it.
	 */
	private double temperature = 20;
	//---- Constructeur ----
	protected SoftwareConfig() {
	}
	
	/**
	 * ------------------------------------------------------------------
	 * Constructeur de configuration
	 * ------------------------------------------------------------------
	 * @param name		Nom du logiciel
	 * @param version	Version du logiciel
	 * @param bornYear	Date de création du logiciel
	 */
	private SoftwareConfig(MyWindows win, String name, String version, String bornYear) {
		// The ini file defaults to "config.ini".
		this(win, name, version, bornYear, new Filepath("config.ini"));
	}
	/**
	 * ------------------------------------------------------------------
	 * Constructeur de configuration
	 * ------------------------------------------------------------------
	 * @param name		Nom du logiciel
	 * @param version	Version du logiciel
	 * @param bornYear	Date de création du logiciel
	 * @param iniFilepath	Chemin d'accès au fichier d'initialisation
	 */
	private SoftwareConfig(MyWindows win, String name, String version, String bornYear, Filepath iniFilepath) {
		// name, version and bornYear are trimmed, so none of them may be null. win may be null.
		this.win = win;
		this.name = name.trim();
		this.version = version.trim();
		this.bornYear = bornYear.trim();
		this.iniFilepath = iniFilepath;
	}
	
	/**
	 * ------------------------------------------------------------------
	 * Initialise la configuration du logiciel.
	 * ------------------------------------------------------------------
	 * @param name
	 * @param version
	 * @param bornYear
	 */
	public static void init(MyWindows win, String name, String version, String bornYear) {
		// Replaces any earlier instance, including an IniFile it had already loaded.
		instance = new SoftwareConfig(win, name, version, bornYear);
	}
	/**
	 * ------------------------------------------------------------------
	 * Initialise la configuration du logiciel.
	 * ------------------------------------------------------------------
	 * @param name
	 * @param version
	 * @param bornYear
	 * @param iniFilepath
	 */
	public static void init(MyWindows win, String name, String version, String bornYear, Filepath iniFilepath) {
		instance = new SoftwareConfig(win, name, version, bornYear, iniFilepath);
	}
	public static boolean isInit() {
		if(instance != null) return true;
		else return false;
	}
	public static SoftwareConfig getInstance() {
		if(!isInit())
			init(null, "default", "1.0", "2006", new Filepath("config.ini"));
		return instance;
	}
	
	
	// ---- Property ----
	/**
	 * ------------------------------------------------------------------
	 * Retourne la fenetre principal
	 * ------------------------------------------------------------------
	 * @return
	 */
	public static MyWindows getWindows() { return getInstance().win; }
	/**
	 * ------------------------------------------------------------------
	 * Retourne le nom du logiciel
	 * ------------------------------------------------------------------
	 * @return
	 */
	public static String getName() { return getInstance().name; }
	/**
	 * ------------------------------------------------------------------
	 * Retourne la version du logiciel
	 * ------------------------------------------------------------------
	 * @return
	 */
	public static String getVersion() { return getInstance().version; }
	/**
	 * ------------------------------------------------------------------
	 * Retourne la date de création du logiciel
	 * ------------------------------------------------------------------
	 * @return
	 */
	public static String getBornYear() { return getInstance().bornYear; }
	
	/**
	 * ------------------------------------------------------------------
	 * Retourne la température définit par l'utilisateur (en Celsius)
	 * ------------------------------------------------------------------
	 * @return
	 */
	public static double getCurrentTemperature() { return getInstance().temperature; }
	/**
	 * ------------------------------------------------------------------
	 * Définit la température de l'utilisateur (en Celsius)
	 * ------------------------------------------------------------------
	 * @param t
	 */
	public static void setCurrentTemperature(double t) { getInstance().temperature = t; }
	
	

	public static IniFile getIniFile() {
		// The ini file is opened on first access and kept for later calls.
		if(getInstance().iniFile == null)
			getInstance().iniFile = new IniFile(getInstance().iniFilepath);
		return getInstance().iniFile;
	}
	
	public static void openAboutDialog(Frame frame) {
		// This constructor makes a non-modal dialog, so the call returns right after showing it.
		final JDialog aboutDialog = new JDialog(frame, "Information");

		JPanel p1 = new JPanel(new GridLayout(0,1,5,5));
		p1.add(new JLabel(getName() + " software"));
		p1.add(new JLabel(""));
		p1.add(new JLabel("Version: " + getInstance().version));
		p1.add(new JLabel(""));
		p1.add(new JLabel("By Jean Dupont"));
		p1.add(new JLabel("jean.dupont@mail.example"));
		p1.add(new JLabel(""));
		JButton btOk = new JButton("OK");
		btOk.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Hiding and disposing releases the dialog's native resources. The dialog is not
				// reused.
				aboutDialog.setVisible(false);
				aboutDialog.dispose();
			}
		});

		JPanel p21 = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 5));
		p21.add(btOk);

		
		DateFormat dateFormat = new SimpleDateFormat("yyyy");
		java.util.Date date = new java.util.Date();
		final String year = dateFormat.format(date);

		JPanel p2 = new JPanel(new BorderLayout());
		p2.add(new JLabel("Copyright " + getInstance().bornYear + "-" + year +" Example Corp. All rights reserved."));
		p2.add(p21, BorderLayout.EAST);


		JPanel desk = new JPanel(new BorderLayout(10,10));
		desk.add(p1);
		desk.add(p2, BorderLayout.SOUTH);

		aboutDialog.setResizable(false);
		aboutDialog.getContentPane().setLayout(new BorderLayout(20,20));
		aboutDialog.getContentPane().add(desk);
		aboutDialog.pack();
		aboutDialog.setVisible(true);
	}

	public static void dispose() {
		// Only an IniFile that was actually opened is disposed. None is created here.
		if(getInstance().iniFile != null)
			getInstance().iniFile.dispose();
	}

	//---- Access file memory ----
	/**
	 * ------------------------------------------------------------------
	 * Retourne l'adresse globale de manipulation des fichiers
	 * ------------------------------------------------------------------
	 */
	public static String getFilePath() {
		// Stored under a section named after the software, so each name keeps its own path and
		// history.
		return getIniFile().get(getName(), "Open file path");
	}
	/**
	 * ------------------------------------------------------------------
	 * Sauvegarde l'adresse globale de manipulation des fichiers
	 * ------------------------------------------------------------------
	 * @param pathfile
	 */
	public static void setFilePath(String pathfile) {
		// The old value is read before overwriting so that a changed path can move into the
		// history. An unchanged path is not recorded.
		String oldPathfile = getFilePath();
		getIniFile().set(getName(), "Open file path", pathfile);
		if(oldPathfile != null && !oldPathfile.contentEquals(pathfile)) addFilePathHistory(oldPathfile);
	}
	
	
	
	
	
	//---- History of access file ----
	/**
	 * ------------------------------------------------------------------
	 * Rajoute un nom à l'historique des fichiers
	 * ------------------------------------------------------------------
	 * @param pathfile
	 */
	private static void addFilePathHistory(String pathfile) {

		// The history is one comma-separated value, newest first, holding at most five paths.
		String param = getIniFile().get(getName(), "Open file path history");

		if(param != null)
		{
			boolean exist = false;
			String [] pathfileHistory = param.trim().split(",");

			for(String s : pathfileHistory) {
				// Exact string match. A path already listed stays where it is rather than moving
				// to the front.
				exist |= s.contentEquals(pathfile);
			}
			if(!exist) {
				if(pathfileHistory.length < 5)
					getIniFile().set(getName(), "Open file path history", pathfile + "," + param);
				else {
					// With five entries the oldest (last) is dropped, e.g. "a,b,c,d,e" plus "f"
					// gives "f,a,b,c,d".
					getIniFile().set(getName(), "Open file path history", pathfile + "," + param.substring(0, param.lastIndexOf(",")));
				}
			}
		}
		else getIniFile().set(getName(), "Open file path history", pathfile);
	}
	/**
	 * ------------------------------------------------------------------
	 * Retourne l'historique
	 * ------------------------------------------------------------------
	 * @return
	 */
	public static String[] getFilePathHistory() {

		String param = getIniFile().get(getName(), "Open file path history");
		// An empty stored value yields one empty entry rather than an empty array.
		if(param != null)
			return param.trim().split(",");
		else
			return new String[]{};
	}

	

}
