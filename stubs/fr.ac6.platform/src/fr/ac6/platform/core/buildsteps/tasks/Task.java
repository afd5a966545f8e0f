/* Stand-in for the AC6 platform: the plain task made for a task class id, attached to its package. */
package fr.ac6.platform.core.buildsteps.tasks;

import fr.ac6.platform.definitions.IPlatformPackage;

public class Task implements ITask {

	private String classId;
	private IPlatformPackage pkg;

	/** host: attaches the task to its package, under its task class id */
	public void attach(String classId, IPlatformPackage pkg) {
		this.classId = classId;
		this.pkg = pkg;
	}

	public IPlatformPackage getPackage() {
		return pkg;
	}

	public String getClassId() {
		return classId;
	}

	public String getId() {
		return pkg.getId() + ":" + getClassId();
	}
}
