/* Stand-in for the AC6 platform: a task that runs a shell script in the folder of its package. */
package fr.ac6.platform.core.buildsteps.tasks;

import fr.ac6.platform.PlatformPlugin;
import fr.ac6.platform.core.settings.ISetting;
import fr.ac6.platform.definitions.IPlatformPackage;

import java.io.File;
import java.io.IOException;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public abstract class AbstractShellTask extends Task {

	private String name;
	private String description;
	private String scriptName;

	public AbstractShellTask() {
	}

	public AbstractShellTask(String name, IPlatformPackage pkg) {
		this.name = name;
		attach(getClassId(), pkg);
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setScriptName(String scriptName) {
		this.scriptName = scriptName;
	}

	/** @return the names of the package settings set in the script's environment */
	public Set<String> getExtraVariables() {
		return new TreeSet<String>();
	}

	/** @return the file of one of the platform's own scripts (not rebuilt here) */
	public File getInternalScriptFile(String scriptName) {
		return null;
	}

	/** host: runs the script with /bin/sh in the package's folder: OK when it exits 0; its output is in the message */
	public IStatus run(IProgressMonitor monitor) {
		File script = getInternalScriptFile(scriptName);
		if (script == null) {
			return new Status(IStatus.ERROR, PlatformPlugin.PLUGIN_ID, name + ": no script " + scriptName);
		}
		ProcessBuilder builder = new ProcessBuilder("/bin/sh", script.getAbsolutePath());
		builder.directory(getPackage().getIProject().getLocation().toFile());
		builder.redirectErrorStream(true);
		for (String variable : getExtraVariables()) {
			ISetting setting = getPackage().getSettingStore().getSetting(variable);
			builder.environment().put(variable, setting == null ? "" : setting.getValue());
		}
		try {
			Process process = builder.start();
			String output = new String(process.getInputStream().readAllBytes());
			int exitCode = process.waitFor();
			if (exitCode == 0) {
				return new Status(IStatus.OK, PlatformPlugin.PLUGIN_ID, output);
			}
			return new Status(IStatus.ERROR, PlatformPlugin.PLUGIN_ID, name + " failed with exit code " + exitCode + "\n" + output);
		} catch (IOException | InterruptedException e) {
			return new Status(IStatus.ERROR, PlatformPlugin.PLUGIN_ID, name + ": " + e.getMessage(), e);
		}
	}
}
