package fr.ac6.platform.autotools.tests;

import fr.ac6.platform.autotools.core.AutotoolsPlatformPackage;
import fr.ac6.platform.core.packages.AbstractPackageFactory;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;

/** Makes packages as the AC6 platform does: sources in the package's workspace folder, then its type's factory */
public class Packages {

	/**
	 * The folder is named after the package, directly under the workspace root, whether or not it
	 * exists yet.
	 */
	public static File folder(String name) {
		return ResourcesPlugin.getWorkspace().getRoot().getLocation().append(name).toFile();
	}

	/** @param files the sources: a path then its text, for each file */
	public static AutotoolsPlatformPackage create(String name, String... files) throws Exception {
		// Paths and texts come in pairs, so an odd count throws. The files are written before the
		// factory runs so it finds the sources, and the parent folders are made so paths may hold
		// subfolders.
		for (int i = 0; i < files.length; i += 2) {
			File file = new File(folder(name), files[i]);
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), files[i + 1]);
		}
		return (AutotoolsPlatformPackage) AbstractPackageFactory.getFactory(AutotoolsPlatformPackage.TYPE_ID)
				.createPackage(name, "1.0", "r0", folder(name), new NullProgressMonitor());
	}
}
