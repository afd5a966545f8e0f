/* Stand-in for the AC6 platform: no task of a graph is of the class asked for. */
package fr.ac6.platform.core.buildsteps;

public class TaskNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public TaskNotFoundException(String message) {
		super(message);
	}
}
