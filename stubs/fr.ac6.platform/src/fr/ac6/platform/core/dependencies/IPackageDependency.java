/* Stand-in for the AC6 platform: a dependency of a package on another. */
package fr.ac6.platform.core.dependencies;

public interface IPackageDependency {

	boolean isBuildtime();

	void setSource(String source);

	/** host: the name of the package depended on */
	String getPackageName();

	/** host: where the dependency comes from */
	String getSource();
}
