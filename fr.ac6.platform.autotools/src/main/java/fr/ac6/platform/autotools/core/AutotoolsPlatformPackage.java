package fr.ac6.platform.autotools.core;

import fr.ac6.platform.autotools.core.tasks.AutoReconfigureTask;
import fr.ac6.platform.core.buildsteps.IBuildStepsGraph;
import fr.ac6.platform.core.buildsteps.TaskNotFoundException;
import fr.ac6.platform.core.buildsteps.tasks.IPopulateSysrootTask;
import fr.ac6.platform.core.buildsteps.tasks.ITask;
import fr.ac6.platform.core.dependencies.IPackageDependency;
import fr.ac6.platform.core.dependencies.PackageDependency;
import fr.ac6.platform.core.packages.AbstractPlatformPackage;
import fr.ac6.platform.definitions.IPlatformPackage;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.Assert;

/**
 * The {@code AutotoolsPlatformPackage} class represents a package mapped to a project of type 'C-Package' using the Autotools
 * system.
 */
public class AutotoolsPlatformPackage extends AbstractPlatformPackage
{
	
	/* 
	 * Keys definitions
	 */
	
	/** Nature type identifier */
	public static final String	TYPE_ID = "fr.ac6.platform.c.autotools";
	
	/* 
	 * Default values definitions
	 */

	/** Default tasks sequence for building */
	public static final String[]	DEFAULT_BUILD_SEQUENCE		= new String[] {
			"fr.ac6.platform.default.task.fetchTask",
			"fr.ac6.platform.default.task.importTask",
			"fr.ac6.platform.default.task.resourcesTask",
			"fr.ac6.platform.default.task.patchTask",
			AutoReconfigureTask.SUPER_ID,
			"fr.ac6.platform.default.task.configureTask",
			"fr.ac6.platform.makefile.task.makeTask",
			"fr.ac6.platform.makefile.task.makeInstallTask",
			"fr.ac6.platform.default.task.populateSysrootTask",
			"fr.ac6.platform.label.task.buildTask" };
	/** Default tasks sequence for packaging */
	public static final String[]	DEFAULT_PACKAGE_SEQUENCE	= new String[] {
			"fr.ac6.platform.makefile.task.makeInstallTask",
			"fr.ac6.platform.default.task.splitTask",
			"fr.ac6.platform.default.task.packageTask",
			"fr.ac6.platform.label.task.buildTask" };
	/** Default tasks sequence for 'cleaning' */
	public static final String[]	DEFAULT_CLEAN_SEQUENCE		= new String[] {
			"fr.ac6.platform.makefile.task.makeCleanTask",
			"fr.ac6.platform.label.task.cleanTask" };
	/** Default settings */
	public static final Map<String, String> mapDefaultAutotoolsSettings = new HashMap<String, String>();
	
	static {
		// This map is shared by every instance, so a change here reaches every package made after
		// it. The flags default to empty.
		mapDefaultAutotoolsSettings.put(IAutotoolsSetting.AUTORECONF_OTHER_FLAGS_OPTION, "");
		mapDefaultAutotoolsSettings.put(IAutotoolsSetting.DO_NOT_AUTORECONF_OPTION, IAutotoolsSetting.DEFAULT_DO_NOT_AUTORECONF_VALUE);
		mapDefaultAutotoolsSettings.put(IAutotoolsSetting.DO_NOT_ACLOCAL_OPTION, IAutotoolsSetting.DEFAULT_DO_NOT_ACLOCAL_VALUE);
		mapDefaultAutotoolsSettings.put(IAutotoolsSetting.DO_AUTOPOINT_OPTION, IAutotoolsSetting.DEFAULT_DO_AUTOPOINT);
	}
	
	/**
	 * Constructor for {@code AutotoolsPlatformPackage}.
	 * Creates a package using {@link #TYPE_ID}.
	 * 
	 * @param id The package identifier.
	 */
	public AutotoolsPlatformPackage(String id)
	{
		super(id);
		setTypeId(TYPE_ID);
		
		// Auto Reconfigure sits between the patch and configure tasks in the build sequence, so
		// configure runs on the regenerated scripts. All three constructors do the same setup.
		generateTaskSequence(DEFAULT_BUILD_SEQUENCE);
		generateTaskSequence(DEFAULT_PACKAGE_SEQUENCE);
		generateTaskSequence(DEFAULT_CLEAN_SEQUENCE);
		setDefaultSetting(mapDefaultAutotoolsSettings);
	}
	
	/**
	 * Constructor for {@code AutotoolsPlatformPackage}.
	 * Creates a package using {@link #TYPE_ID}.
	 * 
	 * @param id The package identifier.
	 * @param version The package version.
	 */
	public AutotoolsPlatformPackage(String id, String version)
	{
		super(id, version);
		setTypeId(TYPE_ID);
		
		generateTaskSequence(DEFAULT_BUILD_SEQUENCE);
		generateTaskSequence(DEFAULT_PACKAGE_SEQUENCE);
		generateTaskSequence(DEFAULT_CLEAN_SEQUENCE);
		setDefaultSetting(mapDefaultAutotoolsSettings);
	}
	
	/**
	 * Constructor for {@code AutotoolsPlatformPackage}.
	 * Creates a package using {@link #TYPE_ID}.
	 * 
	 * @param id The package identifier.
	 * @param version The package version.
	 * @param revision The package revision.
	 */
	public AutotoolsPlatformPackage(String id, String version, String revision)
	{
		super(id, version, revision);
		setTypeId(TYPE_ID);
		
		generateTaskSequence(DEFAULT_BUILD_SEQUENCE);
		generateTaskSequence(DEFAULT_PACKAGE_SEQUENCE);
		generateTaskSequence(DEFAULT_CLEAN_SEQUENCE);
		setDefaultSetting(mapDefaultAutotoolsSettings);
	}
	
	@Override
	public Set<IPackageDependency> getBuiltInDependencies() {
		
		// The autotools dependency is added to whatever set the base class returns.
		Set<IPackageDependency> deps = super.getBuiltInDependencies();
		
		// Native packages depend at build time on the native autotools package, and all others on
		// the cross one.
		IPackageDependency builtInDep = null;
		
		// Add a dependency to the autotools package
		if (isNative()) {
			builtInDep = new PackageDependency("buildtime", IAutotoolsSetting.AUTOTOOLS_NATIVE_PACKAGE_NAME);
		} else {
			builtInDep = new PackageDependency("buildtime", IAutotoolsSetting.AUTOTOOLS_CROSS_PACKAGE_NAME);
		}
		
		// The "builtin" source marks this dependency as added here rather than declared by the
		// package.
		builtInDep.setSource("builtin");
		
		deps.add(builtInDep);
		
		return deps;
	}
	
	@Override
	public Set<Map.Entry<String, String>> getTaskDependencyEntries(IPlatformPackage depPkg, IPackageDependency dep) {
		
		Assert.isNotNull(depPkg);
		Assert.isNotNull(dep);
		
		IBuildStepsGraph graphParent = depPkg.getBuildStepsGraph();
		// A dependency with no graph gives null before the base class is asked, so no edges at
		// all.
		if (graphParent == null) {
			return null;
		}
		
		Set<Map.Entry<String, String>> dependencyEdges = super.getTaskDependencyEntries(depPkg, dep);
		
		// Only build-time dependencies get the extra edge. Any other dependency returns the base
		// class result unchanged, which may be null.
		if (dep.isBuildtime()) {
	
			// The base class may return null; a fresh set is made so the edge can be added.
			if (dependencyEdges == null) {
				dependencyEdges = new HashSet<Map.Entry<String, String>>();
			}
			
			// If either task is missing, no edge is added. The set is still returned, so it is
			// empty rather than null when the base class gave null.
			try {
			
				ITask autoreconfigureTask = getBuildStepsGraph().getTaskFromClass(AutoReconfigureTask.class);
				ITask parentPopSysroot = graphParent.getTaskFromClass(IPopulateSysrootTask.class);
				
				// The key is this package's Auto Reconfigure task and the value is the
				// dependency's Populate Sysroot task. For example, foo's reconfigure runs after
				// autotools-cross populates its sysroot.
				dependencyEdges.add(new AbstractMap.SimpleEntry<String, String>(autoreconfigureTask.getId(), parentPopSysroot.getId()));
				
			} catch (TaskNotFoundException e) {
				
			}
			
		}
		
		return dependencyEdges;
	}
}
