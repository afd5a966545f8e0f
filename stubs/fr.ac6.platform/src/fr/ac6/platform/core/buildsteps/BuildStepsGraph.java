/* Stand-in for the AC6 platform: the graph of the build tasks of a package, by task class id, and their ordering edges. */
package fr.ac6.platform.core.buildsteps;

import fr.ac6.platform.core.buildsteps.tasks.ITask;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class BuildStepsGraph implements IBuildStepsGraph {

	private final Map<String, ITask> tasks = new LinkedHashMap<String, ITask>();
	/** (task id, id of the task it runs after) */
	private final Set<Map.Entry<String, String>> edges = new HashSet<Map.Entry<String, String>>();

	public ITask getTask(String classId) {
		return tasks.get(classId);
	}

	public void addTask(String classId, ITask task) {
		tasks.put(classId, task);
	}

	public void addEdge(ITask task, ITask after) {
		edges.add(new AbstractMap.SimpleEntry<String, String>(task.getId(), after.getId()));
	}

	public ITask getTaskFromClass(Class<?> type) throws TaskNotFoundException {
		for (ITask task : tasks.values()) {
			if (type.isInstance(task)) {
				return task;
			}
		}
		throw new TaskNotFoundException("No task of " + type.getName());
	}
}
