/* Stand-in for the AC6 platform: a package of the distribution. */
package fr.ac6.platform.definitions;

import fr.ac6.platform.core.buildsteps.IBuildStepsGraph;
import fr.ac6.platform.core.settings.SettingStore;

import org.eclipse.core.resources.IProject;

public interface IPlatformPackage {

	/** host: the package identifier */
	String getId();

	IBuildStepsGraph getBuildStepsGraph();

	IProject getIProject();

	SettingStore getSettingStore();
}
