/* Stand-in for the AC6 platform: the graph of the build tasks of a package. */
package fr.ac6.platform.core.buildsteps;

import fr.ac6.platform.core.buildsteps.tasks.ITask;

public interface IBuildStepsGraph {

	/** @return the task that is an instance of that class or interface */
	ITask getTaskFromClass(Class<?> type) throws TaskNotFoundException;
}
