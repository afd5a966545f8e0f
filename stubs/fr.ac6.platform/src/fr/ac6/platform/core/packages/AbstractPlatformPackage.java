/* Stand-in for the AC6 platform: the base of the packages, with their build steps graph and settings. */
package fr.ac6.platform.core.packages;

import fr.ac6.platform.PlatformPlugin;
import fr.ac6.platform.core.buildsteps.IBuildStepsGraph;
import fr.ac6.platform.core.buildsteps.TaskNotFoundException;
import fr.ac6.platform.core.buildsteps.tasks.ITask;
import fr.ac6.platform.core.buildsteps.tasks.Task;
import fr.ac6.platform.core.dependencies.IPackageDependency;
import fr.ac6.platform.core.settings.SettingStore;
import fr.ac6.platform.definitions.IPlatformPackage;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

public abstract class AbstractPlatformPackage implements IPlatformPackage {

	private final String id;
	private String typeId;
	/** The build steps graph: the tasks of the package, by task class id */
	private final Map<String, ITask> tasks = new LinkedHashMap<String, ITask>();
	private final SettingStore settingStore = new SettingStore();

	public AbstractPlatformPackage(String id) {
		this(id, null);
	}

	public AbstractPlatformPackage(String id, String version) {
		this(id, version, null);
	}

	public AbstractPlatformPackage(String id, String version, String revision) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	/** Adds the tasks of these class ids to the graph, each made once (the order of the sequence is not kept here) */
	public void generateTaskSequence(String[] classIds) {
		for (String classId : classIds) {
			tasks.computeIfAbsent(classId, this::createTask);
		}
	}

	/** @return the task a bundle registers for that class id, else a plain task, attached to this package */
	private Task createTask(String classId) {
		Task task = new Task();
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor("fr.ac6.platform.tasks")) {
			if (classId.equals(element.getAttribute("id"))) {
				try {
					task = (Task) element.createExecutableExtension("class");
				} catch (CoreException e) {
					PlatformPlugin.log(e);
				}
			}
		}
		task.attach(classId, this);
		return task;
	}

	public void setDefaultSetting(Map<String, String> defaults) {
		settingStore.setDefaults(defaults);
	}

	public Set<IPackageDependency> getBuiltInDependencies() {
		return new HashSet<IPackageDependency>();
	}

	public boolean isNative() {
		return id.endsWith("-native");
	}

	public Set<Map.Entry<String, String>> getTaskDependencyEntries(IPlatformPackage depPkg, IPackageDependency dep) {
		return null;
	}

	public IBuildStepsGraph getBuildStepsGraph() {
		return type -> {
			for (ITask task : tasks.values()) {
				if (type.isInstance(task)) {
					return task;
				}
			}
			throw new TaskNotFoundException("No task of " + type.getName() + " in " + id);
		};
	}

	public IProject getIProject() {
		return ResourcesPlugin.getWorkspace().getRoot().getProject(id);
	}

	public SettingStore getSettingStore() {
		return settingStore;
	}
}
