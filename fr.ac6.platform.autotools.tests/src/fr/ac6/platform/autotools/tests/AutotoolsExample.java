/*
 * Prints what the platform makes of a real source folder named by the example.dir system property.
 * It copies that folder into the workspace folder of a package with the same name and creates the
 * package. Then it prints the package's type, built-in dependencies and build sequence. Next it
 * runs Auto Reconfigure through AutoReconfigureTaskTest.run. Last it opens the property page
 * through AutotoolsPageTest.open, prints its first three check boxes and both text fields, and
 * closes the dialog.
 */
package fr.ac6.platform.autotools.tests;

import fr.ac6.platform.autotools.core.AutotoolsPlatformPackage;
import fr.ac6.platform.autotools.ui.propertyPage.AutotoolsPage;
import fr.ac6.platform.core.dependencies.IPackageDependency;

import java.io.File;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

/**
 * The start: does the AC6 platform's part on the sources of the folder -Dexample.dir, in the running workbench.
 * Run by the Maven profile 'example' only.
 */
public class AutotoolsExample {

	@Test
	public void run() throws Exception {
		// If example.dir is unset, getProperty gives null and new File(null) throws a
		// NullPointerException.
		File sources = new File(System.getProperty("example.dir"));
		String name = sources.getName();
		if (sources.isDirectory()) {
			// -rT copies the folder's contents into the package folder rather than as a subfolder;
			// waitFor makes sure the copy ends before the package is made, and cp's exit code is
			// ignored.
			new ProcessBuilder("cp", "-rT", sources.getPath(), Packages.folder(name).getPath()).inheritIO().start().waitFor();
		}
		AutotoolsPlatformPackage pkg = Packages.create(name);
		// A package made over a folder that doesn't exist has no project, so the run stops here
		// instead of failing.
		if (!pkg.getIProject().exists()) {
			System.out.println("No project made for package " + name + ": the folder " + sources + " does not exist");
			return;
		}
		System.out.println("Package " + name + " of type " + pkg.getTypeId());
		for (IPackageDependency dep : pkg.getBuiltInDependencies()) {
			System.out.println("Built-in dependency: " + dep.getPackageName() + " (" + dep.getSource() + ")");
		}
		System.out.println("Build sequence: " + String.join(" > ", AutotoolsPlatformPackage.DEFAULT_BUILD_SEQUENCE));
		IStatus status = AutoReconfigureTaskTest.run(pkg);
		System.out.println("Auto Reconfigure: " + (status.isOK() ? "OK" : "ERROR") + "\n" + status.getMessage());

		AutotoolsPage page = AutotoolsPageTest.open(pkg);
		System.out.println(page.getTitle() + ":");
		// Assumes at least three buttons, taken in find's depth-first order.
		for (Button button : AutotoolsPageTest.find(page.getControl(), Button.class).subList(0, 3)) {
			System.out.println((button.getSelection() ? "[x] " : "[ ] ") + button.getText());
		}
		List<Text> texts = AutotoolsPageTest.find(page.getControl(), Text.class);
		System.out.println("Flags:\n" + texts.get(0).getText() + "\nPreview: " + texts.get(1).getText());
		page.getShell().close();
	}
}
