/*
 * Checks what the Autotools package type adds to the platform's packages. The factory makes a
 * package and its project over the package's workspace folder. Each package depends at build time
 * on an autotools package of its own native or cross kind. That dependency orders this package's
 * Auto Reconfigure task after the other package's populate-sysroot task.
 */
package fr.ac6.platform.autotools.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.ac6.platform.autotools.core.AutotoolsPlatformPackage;
import fr.ac6.platform.autotools.core.tasks.AutoReconfigureTask;
import fr.ac6.platform.core.buildsteps.tasks.IPopulateSysrootTask;
import fr.ac6.platform.core.dependencies.IPackageDependency;
import fr.ac6.platform.core.dependencies.PackageDependency;
import fr.ac6.platform.core.packages.AbstractPlatformPackage;

import java.util.AbstractMap.SimpleEntry;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.junit.jupiter.api.Test;

public class AutotoolsPackageTest {

	@Test
	public void factoryCreatesPackageAndProject() throws Exception {
		AutotoolsPlatformPackage pkg = Packages.create("hello", "configure.ac", "AC_INIT([hello], [1.0])\n");
		assertEquals(AutotoolsPlatformPackage.TYPE_ID, pkg.getTypeId());
		IProject project = pkg.getIProject();
		assertTrue(project.exists());
		assertEquals(Packages.folder("hello"), project.getLocation().toFile());
		// The project is created closed, and hasNature needs an open project, so it is opened
		// first.
		assertFalse(project.isOpen());
		project.open(null);
		assertTrue(project.hasNature("fr.ac6.platform.packageNature"));
		AutoReconfigureTask task = (AutoReconfigureTask) pkg.getBuildStepsGraph().getTaskFromClass(AutoReconfigureTask.class);
		assertSame(pkg, task.getPackage());
		// The flags setting starts from an empty default.
		assertEquals("", pkg.getSettingStore().getSetting("autoreconf_other_flags").getValue());

		// No files are written, so folder("missing") doesn't exist and the package comes without a
		// project.
		assertFalse(Packages.create("missing").getIProject().exists());
	}

	@Test
	public void builtInDependencyOnAutotools() throws Exception {
		// The "-native" suffix picks autotools-native; "foo" below, without it, gets
		// autotools-cross.
		Set<IPackageDependency> deps = Packages.create("foo-native").getBuiltInDependencies();
		assertEquals(1, deps.size());
		IPackageDependency dep = deps.iterator().next();
		assertEquals("autotools-native", dep.getPackageName());
		assertTrue(dep.isBuildtime());
		assertEquals("builtin", dep.getSource());

		assertEquals("autotools-cross", Packages.create("foo").getBuiltInDependencies().iterator().next().getPackageName());
	}

	@Test
	public void autoReconfigureRunsAfterPopulateSysrootOfBuildtimeDependency() throws Exception {
		AutotoolsPlatformPackage foo = Packages.create("foo");
		AutotoolsPlatformPackage autotools = Packages.create("autotools-cross");
		String autoReconfigure = foo.getBuildStepsGraph().getTaskFromClass(AutoReconfigureTask.class).getId();
		String populateSysroot = autotools.getBuildStepsGraph().getTaskFromClass(IPopulateSysrootTask.class).getId();
		// A buildtime dependency gives exactly one pair: this package's Auto Reconfigure id, then
		// the dependency's populate-sysroot id.
		assertEquals(Set.of(new SimpleEntry<String, String>(autoReconfigure, populateSysroot)),
				foo.getTaskDependencyEntries(autotools, new PackageDependency("buildtime", "autotools-cross")));

		// A runtime dependency gives null, while a bare package with no tasks gives an empty set.
		assertNull(foo.getTaskDependencyEntries(autotools, new PackageDependency("runtime", "autotools-cross")));
		assertEquals(Set.of(), foo.getTaskDependencyEntries(new AbstractPlatformPackage("bar") {
		}, new PackageDependency("buildtime", "bar")));
	}
}
