/*
 * Checks that the plug-in is active in the running Eclipse and that its activator finds its own
 * scripts as files inside the bundle's folder.
 */
package fr.ac6.platform.autotools.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.ac6.platform.autotools.PlatformAutotoolsPlugin;

import java.io.File;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;

public class PlatformAutotoolsPluginTest {

	@Test
	public void pluginStartsInEclipse() throws Exception {
		PlatformAutotoolsPlugin plugin = PlatformAutotoolsPlugin.getDefault();
		Bundle bundle = Platform.getBundle(PlatformAutotoolsPlugin.PLUGIN_ID);
		assertEquals(Bundle.ACTIVE, bundle.getState());
		assertEquals(bundle, plugin.getBundle());
		assertEquals(bundle.getSymbolicName(), PlatformAutotoolsPlugin.getUniqueIdentifier());

		// The name is relative to resources/scripts.
		File script = PlatformAutotoolsPlugin.getInternalScriptFile("auto_reconfigure.sh");
		// getBundleFileLocation gives an Optional, and get() throws if the bundle has no file
		// location.
		assertEquals(new File(FileLocator.getBundleFileLocation(bundle).get(), "resources/scripts/auto_reconfigure.sh"), script);
		assertTrue(script.isFile());
	}
}
