/* Stand-in for the AC6 platform: the activator of its bundle. */
package fr.ac6.platform;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;

public class PlatformPlugin extends Plugin {

	public static final String PLUGIN_ID = "fr.ac6.platform";

	public static void log(Throwable e) {
		Platform.getLog(PlatformPlugin.class).log(new Status(IStatus.ERROR, PLUGIN_ID, e.getMessage(), e));
	}
}
