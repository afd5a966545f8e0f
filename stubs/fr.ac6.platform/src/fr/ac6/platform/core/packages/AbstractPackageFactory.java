/* Stand-in for the AC6 platform: the factory that a plug-in registers for a package type. */
package fr.ac6.platform.core.packages;

import fr.ac6.platform.definitions.IPlatformPackage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Platform;

public abstract class AbstractPackageFactory {

	private static final Map<IProject, IPlatformPackage> packages = new HashMap<IProject, IPlatformPackage>();

	public abstract IPlatformPackage createNewPackage(String id, String version, String revision);

	protected abstract IProject newProject(IPlatformPackage pkg, File projectLocation, IProgressMonitor monitor)
			throws OperationCanceledException;

	/** host: the factory registered for a package type, or null */
	public static AbstractPackageFactory getFactory(String typeId) throws CoreException {
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor("fr.ac6.platform.packageFactories")) {
			if (typeId.equals(element.getAttribute("typeId"))) {
				return (AbstractPackageFactory) element.createExecutableExtension("class");
			}
		}
		return null;
	}

	/** host: creates a package and its project over the folder of its sources */
	public IPlatformPackage createPackage(String id, String version, String revision, File location, IProgressMonitor monitor) {
		IPlatformPackage pkg = createNewPackage(id, version, revision);
		IProject project = newProject(pkg, location, monitor);
		if (project != null) {
			packages.put(project, pkg);
		}
		return pkg;
	}

	/** host: the package of a project, or null */
	public static IPlatformPackage getPackage(IProject project) {
		return packages.get(project);
	}
}
