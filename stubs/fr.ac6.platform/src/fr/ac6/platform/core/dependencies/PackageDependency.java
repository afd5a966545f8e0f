/* Stand-in for the AC6 platform: a dependency of a package on another. */
package fr.ac6.platform.core.dependencies;

public class PackageDependency implements IPackageDependency {

	private final String type;
	private final String packageName;
	private String source;

	public PackageDependency(String type, String packageName) {
		this.type = type;
		this.packageName = packageName;
	}

	public boolean isBuildtime() {
		return "buildtime".equals(type);
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getSource() {
		return source;
	}
}
