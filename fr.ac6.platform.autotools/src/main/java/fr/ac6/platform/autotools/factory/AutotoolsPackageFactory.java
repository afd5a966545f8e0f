/*
 * Creates Autotools-typed packages and, when a package's location exists on disk, provides its
 * workspace project. An existing project is returned as is; otherwise a new one is created,
 * opened, given the package nature, refreshed and closed. The ten progress units are split
 * 3/2/1/3/1 across those steps, and a missing location or a workspace CoreException gives null.
 */
package fr.ac6.platform.autotools.factory;

import fr.ac6.platform.autotools.core.AutotoolsPlatformPackage;
import fr.ac6.platform.core.packages.AbstractPackageFactory;
import fr.ac6.platform.core.packages.PackageNature;
import fr.ac6.platform.definitions.IPlatformPackage;

import java.io.File;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.SubMonitor;

public class AutotoolsPackageFactory extends AbstractPackageFactory {

	public static final String GNU_AUTOTOOLS_TOOLCHAIN_ID = "org.eclipse.linuxtools.cdt.autotools.core.toolChain";
	public static final String GNU_AUTOTOOLS_PROJECT_TYPE = "org.eclipse.linuxtools.cdt.autotools.core.projectType";
	
	/**
	 * The new package already carries the Autotools build, package and clean task sequences and
	 * default settings, set by its constructor.
	 */
	public IPlatformPackage createNewPackage(String id, String version, String revision) {
		return new AutotoolsPlatformPackage(id, version, revision);
	}
	
	protected IProject newProject(IPlatformPackage pkg, File projectLocation, IProgressMonitor monitor) throws OperationCanceledException {

		IProject			project;
		SubMonitor			subMonitor;

		try {
			if (!projectLocation.exists()) {
				return null;
			}
	
			project = pkg.getIProject();	
			// An existing project is returned without being reopened or having the nature added
			// again.
			if(project.exists()) {
				return project;
			}
			
			subMonitor = SubMonitor.convert(monitor, "Create Autotools project into workspace (please wait...)", 10);
			project.create(subMonitor.split(3));
			project.open(subMonitor.split(2));
			
			// Add the package nature to the project
			PackageNature.addNature(project, subMonitor.split(1));
			project.refreshLocal(IResource.DEPTH_ONE, subMonitor.split(3));
			
			// Spins until the project reports it is accessible, so the close below only runs after
			// that.
			while(!project.isAccessible()){}
			
			// Close the project
			project.close(subMonitor.split(1));
			
			return project;
			
		} catch (CoreException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
}
