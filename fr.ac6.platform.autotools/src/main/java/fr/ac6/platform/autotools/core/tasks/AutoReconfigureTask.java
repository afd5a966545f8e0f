package fr.ac6.platform.autotools.core.tasks;

import fr.ac6.platform.PlatformPlugin;
import fr.ac6.platform.autotools.PlatformAutotoolsPlugin;
import fr.ac6.platform.autotools.core.IAutotoolsSetting;
import fr.ac6.platform.core.buildsteps.tasks.AbstractShellTask;
import fr.ac6.platform.definitions.IPlatformPackage;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.TreeSet;

/**
 * The {@code AutoReconfigureTask} class is in charge of rebuilding the configure scripts of packages using autoreconf.
 */
public class AutoReconfigureTask extends AbstractShellTask
{

	/**
	 * Returned by getClassId() as this task's class identifier.
	 */
	public static final String SUPER_ID = "fr.ac6.platform.autotools.task.autoReconfigureTask";
	public static final String TASK_NAME = "Auto Reconfigure";
	public static final String TASK_DESCRIPTION = "Rebuild the configure scripts using autoreconf";
	public static final String AUTORECONF_DEFAULT_SCRIPTNAME = "auto_reconfigure.sh";

	/**
	 * Constructor for {@code AutoReconfigureTask}.
	 */
	public AutoReconfigureTask()
	{
		super();
		// Only this constructor sets the name itself. The others pass it to the super constructor.
		setName(TASK_NAME);
		setDescription(TASK_DESCRIPTION);
		// Every constructor uses the same script name, which is later resolved under the plugin's
		// resources/scripts directory.
		setScriptName(AUTORECONF_DEFAULT_SCRIPTNAME);
	}
	
	/**
	 * Constructor for {@code AutoReconfigureTask}.
	 * Creates a task working on a package.
	 * 
	 * @param pkg
	 *          The package on which is working the task.
	 */
	public AutoReconfigureTask(IPlatformPackage pkg)
	{
		super(TASK_NAME, pkg);
		setDescription(TASK_DESCRIPTION);
		setScriptName(AUTORECONF_DEFAULT_SCRIPTNAME);
	}
	
	/**
	 * Constructor for {@code AutoReconfigureTask}.
	 * 
	 * @param name
	 *          The name of the task
	 * @param pkg
	 *          The package on which is working the task.
	 */
	public AutoReconfigureTask(String name, IPlatformPackage pkg)
	{
		super(name, pkg);
		setDescription(TASK_DESCRIPTION);
		setScriptName(AUTORECONF_DEFAULT_SCRIPTNAME);
	}
	
	/**
	 * A TreeSet keeps these setting names sorted and free of duplicates.
	 */
	public TreeSet<String> getExtraVariables() {	
		TreeSet<String> variables = new TreeSet<String>();
		variables.add(IAutotoolsSetting.AUTORECONF_OTHER_FLAGS_OPTION);
		variables.add(IAutotoolsSetting.DO_NOT_AUTORECONF_OPTION);
		variables.add(IAutotoolsSetting.DO_NOT_ACLOCAL_OPTION);
		variables.add(IAutotoolsSetting.DO_AUTOPOINT_OPTION);
		return variables;
	}

	public String getClassId() {
		return SUPER_ID;
	}
	
	/**
	 * Returns null both when the script file does not exist and when its path cannot be resolved.
	 * Errors are logged, never thrown, so callers must check for null.
	 */
	public File getInternalScriptFile(String scriptName) {
		try {
			File scriptFile = PlatformAutotoolsPlugin.getInternalScriptFile(scriptName);
			
			if (!scriptFile.exists()) {
				return null;
			}
			
			return scriptFile;
		} catch (URISyntaxException e) {
			PlatformPlugin.log(e);
			return null;
		} catch (IOException e) {
			PlatformPlugin.log(e);
			return null;
		}
	}
}
