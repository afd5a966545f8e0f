/* Stand-in for the AC6 platform: the base of the packages, with their build steps graph and settings. */
package fr.ac6.platform.core.packages;

import fr.ac6.platform.PlatformPlugin;
import fr.ac6.platform.core.buildsteps.BuildStepsGraph;
import fr.ac6.platform.core.buildsteps.IBuildStepsGraph;
import fr.ac6.platform.core.buildsteps.tasks.ITask;
import fr.ac6.platform.core.buildsteps.tasks.Task;
import fr.ac6.platform.core.dependencies.IPackageDependency;
import fr.ac6.platform.core.settings.SettingStore;
import fr.ac6.platform.definitions.IPlatformPackage;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

public abstract class AbstractPlatformPackage implements IPlatformPackage {

	public static final String TASKS_EXTENSION_POINT = "fr.ac6.platform.tasks";

	private final String id;
	private final String version;
	private final String revision;
	private String typeId;
	private final BuildStepsGraph graph = new BuildStepsGraph();
	private final SettingStore settingStore = new SettingStore();

	public AbstractPlatformPackage(String id) {
		this(id, null);
	}

	public AbstractPlatformPackage(String id, String version) {
		this(id, version, null);
	}

	public AbstractPlatformPackage(String id, String version, String revision) {
		this.id = id;
		this.version = version;
		this.revision = revision;
	}

	public String getId() {
		return id;
	}

	/** host: the type identifier of the package */
	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	/**
	 * Adds the tasks of these class ids to the graph, each made once, each ordered after the one before it.
	 */
	public void generateTaskSequence(String[] classIds) {
		ITask previous = null;
		for (String classId : classIds) {
			ITask task = graph.getTask(classId);
			if (task == null) {
				task = createTask(classId);
				graph.addTask(classId, task);
			}
			if (previous != null) {
				graph.addEdge(task, previous);
			}
			previous = task;
		}
	}

	/**
	 * @return the task a bundle registers for that class id, else a plain task, attached to this package
	 */
	private Task createTask(String classId) {
		Task task = new Task();
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(TASKS_EXTENSION_POINT)) {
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

	/**
	 * @return the ordering edges (task id of this package, task id of depPkg) that a dependency adds, null for none
	 */
	public Set<Map.Entry<String, String>> getTaskDependencyEntries(IPlatformPackage depPkg, IPackageDependency dep) {
		return null;
	}

	public IBuildStepsGraph getBuildStepsGraph() {
		return graph;
	}

	public IProject getIProject() {
		return ResourcesPlugin.getWorkspace().getRoot().getProject(id);
	}

	public SettingStore getSettingStore() {
		return settingStore;
	}
}
