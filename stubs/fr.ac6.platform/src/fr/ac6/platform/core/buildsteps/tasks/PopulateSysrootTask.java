/* Stand-in for the AC6 platform: its populate-sysroot task, which does nothing here. */
package fr.ac6.platform.core.buildsteps.tasks;

public class PopulateSysrootTask extends Task implements IPopulateSysrootTask {
}
