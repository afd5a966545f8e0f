/*
 * Checks the package's Auto Reconfigure task end to end. Each test writes a small autotools
 * project into a package folder through sources, sets package settings through run, runs the task,
 * then inspects the files left in the folder. Settings stay on the package between runs in one
 * test, so a later run still sees earlier values unless it sets them again;
 * flagsReachAutoreconfUnlessSkipped depends on this.
 */
package fr.ac6.platform.autotools.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.ac6.platform.autotools.core.AutotoolsPlatformPackage;
import fr.ac6.platform.autotools.core.tasks.AutoReconfigureTask;
import fr.ac6.platform.core.buildsteps.tasks.AbstractShellTask;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.runtime.IStatus;
import org.junit.jupiter.api.Test;

public class AutoReconfigureTaskTest {

	/**
	 * Has no AC_OUTPUT, so a test can append more macros before sources adds OUTPUT.
	 */
	static final String CONFIGURE_AC = "AC_INIT([hello], [1.0])\nAM_INIT_AUTOMAKE([foreign])\nAC_PROG_CC\n";
	static final String OUTPUT = "AC_CONFIG_FILES([Makefile])\nAC_OUTPUT\n";

	/**
	 * Whatever configureAc holds lands before AC_CONFIG_FILES and AC_OUTPUT, and the package gets
	 * a Makefile.am that builds one program from hello.c.
	 */
	static AutotoolsPlatformPackage sources(String name, String configureAc) throws Exception {
		return Packages.create(name, "configure.ac", configureAc + OUTPUT,
				"Makefile.am", "bin_PROGRAMS = hello\nhello_SOURCES = hello.c\n", "hello.c", "int main(void) { return 0; }\n");
	}

	/** Runs the package's Auto Reconfigure task as the platform does, with these settings: a name then its value. */
	static IStatus run(AutotoolsPlatformPackage pkg, String... settings) throws Exception {
		// Settings are read in name and value pairs, so an odd count throws on settings[i + 1];
		// for example, run(pkg, "DO_NOT_ACLOCAL", "true") sets one setting at i = 0 and stops at i
		// = 2.
		for (int i = 0; i < settings.length; i += 2) {
			pkg.getSettingStore().getSetting(settings[i]).setValue(settings[i + 1]);
		}
		return ((AbstractShellTask) pkg.getBuildStepsGraph().getTaskFromClass(AutoReconfigureTask.class)).run(null);
	}

	@Test
	public void rebuildsConfigureAndKeepsAclocalWhenAsked() throws Exception {
		AutotoolsPlatformPackage pkg = sources("reconf", CONFIGURE_AC);
		File folder = Packages.folder("reconf");
		IStatus status = run(pkg);
		assertTrue(status.isOK(), status.getMessage());
		assertTrue(new File(folder, "configure").isFile());
		assertTrue(new File(folder, "Makefile.in").isFile());
		File aclocal = new File(folder, "aclocal.m4");
		assertTrue(aclocal.isFile());

		// The marker line at the top of aclocal.m4 shows whether the second run rewrote it, and
		// deleting configure shows whether that run still rebuilt it.
		Files.writeString(aclocal.toPath(), "dnl kept\n" + Files.readString(aclocal.toPath()));
		new File(folder, "configure").delete();
		status = run(pkg, "DO_NOT_ACLOCAL", "true");
		assertTrue(status.isOK(), status.getMessage());
		assertTrue(Files.readString(aclocal.toPath()).startsWith("dnl kept\n"));
		assertTrue(new File(folder, "configure").isFile());
	}

	@Test
	public void autopointRunsOnlyWhenAsked() throws Exception {
		// The gettext macros need autopoint, yet the first run's status isn't checked; only the
		// missing ABOUT-NLS matters there.
		AutotoolsPlatformPackage pkg = sources("nls", CONFIGURE_AC + "AM_GNU_GETTEXT([external])\nAM_GNU_GETTEXT_VERSION([0.21])\n");
		File folder = Packages.folder("nls");
		run(pkg);
		assertFalse(new File(folder, "ABOUT-NLS").exists());
		run(pkg, "DO_AUTOPOINT", "true");
		assertTrue(new File(folder, "ABOUT-NLS").isFile());
		assertTrue(new File(folder, "po").isDirectory());
	}

	@Test
	public void flagsReachAutoreconfUnlessSkipped() throws Exception {
		AutotoolsPlatformPackage pkg = sources("flags", CONFIGURE_AC);
		// The bad flag doesn't matter while DO_NOT_AUTORECONF is true: the run is OK and no
		// configure appears.
		assertTrue(run(pkg, "autoreconf_other_flags", "--no-such-flag", "DO_NOT_AUTORECONF", "true").isOK());
		assertFalse(new File(Packages.folder("flags"), "configure").exists());

		// Only DO_NOT_AUTORECONF is reset, and --no-such-flag stays from the run before, so
		// autoreconf gets it, exits with 1, and the message names the flag.
		IStatus status = run(pkg, "DO_NOT_AUTORECONF", "false");
		assertEquals(IStatus.ERROR, status.getSeverity());
		assertTrue(status.getMessage().contains("exit code 1") && status.getMessage().contains("--no-such-flag"), status.getMessage());
	}
}
