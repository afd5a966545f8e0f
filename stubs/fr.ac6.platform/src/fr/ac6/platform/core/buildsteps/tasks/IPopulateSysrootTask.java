/* Stand-in for the AC6 platform: the task that installs a package into the sysroot. */
package fr.ac6.platform.core.buildsteps.tasks;

public interface IPopulateSysrootTask extends ITask {
}
