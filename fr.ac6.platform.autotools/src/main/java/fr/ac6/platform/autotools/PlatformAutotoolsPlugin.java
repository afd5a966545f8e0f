package fr.ac6.platform.autotools;

import fr.ac6.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * The {@code fr.ac6.platform.autotools} plugin controller class. This class provides access to the resources of the plugin
 * and its initialization.
 */
public class PlatformAutotoolsPlugin extends AbstractUIPlugin
{
	/** The plugin identifier */
	public static final String PLUGIN_ID = "fr.ac6.platform.autotools";

	/** The plugin resource identifier */
	public static final String RESOURCE_ID = PLUGIN_ID + ".resource";

	/** The singleton instance */
	private static PlatformAutotoolsPlugin plugin;

	/** Loading the default resource bundle */
	static
	{
		// Loading the bundle here only touches it; a missing bundle is ignored so that class
		// initialisation never fails because of it.
		try
		{
			ResourceBundle.getBundle(RESOURCE_ID);
		}
		catch (MissingResourceException e)
		{
		}
	}

	/**
	 * Constructor for {@code PlatformAutotoolsPlugin}.
	 */
	public PlatformAutotoolsPlugin()
	{
		super();
		// Set in the constructor as well as in start(), so getDefault() is non-null once the
		// instance exists, even before the bundle is started.
		plugin = this;
	}

	@Override
	public void start(BundleContext context) throws Exception
	{
		super.start(context);
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception
	{
		// Cleared before super.stop(), so getDefault() already returns null while shutdown is in
		// progress.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Return the shared instance of {@code PlatformAutotoolsPlugin}.
	 * 
	 * @return the shared instance
	 */
	public static PlatformAutotoolsPlugin getDefault()
	{
		return plugin;
	}

	/**
	 * Return the plugin unique identifier.
	 * 
	 * @return the unique identifier
	 */
	public static String getUniqueIdentifier()
	{
		// Falls back to the constant id when the plugin is not active.
		if (getDefault() == null)
		{
			return PLUGIN_ID;
		}
		return getDefault().getBundle().getSymbolicName();
	}
	
	/**
	 * Gets the plugin resource location
	 * @return The location of the plugin resources
	 */
	public static String getResourceLocation() throws URISyntaxException, IOException {
		Bundle bundle = Platform.getBundle(getUniqueIdentifier());
		URL fileURL = bundle.getEntry("resources");
		// FileLocator.resolve converts the bundle-relative "resources" entry into a URL usable
		// outside OSGi before it becomes a file path.
		return new File(FileUtils.fixFileURL(FileLocator.resolve(fileURL))).getAbsolutePath();
	}
	
	/**
	 * Gets the File pointing to one of the internal scripts
	 * @param scriptName The script to open
	 * @return The file of the script
	 */
	public static File getInternalScriptFile(String scriptName) throws URISyntaxException, IOException {
		// For example, "auto_reconfigure.sh" gives <resources>/scripts/auto_reconfigure.sh.
		// Existence is not checked here.
		return new File(getResourceLocation() + File.separatorChar + "scripts" + File.separatorChar + scriptName);
	}
}
