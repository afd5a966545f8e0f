/* Stand-in for the AC6 platform: a task of a package's build steps graph. */
package fr.ac6.platform.core.buildsteps.tasks;

public interface ITask {

	/** @return the task identifier, unique across packages (package id and task class id) */
	String getId();
}
