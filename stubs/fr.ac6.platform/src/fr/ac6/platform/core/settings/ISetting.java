/* Stand-in for the AC6 platform: a setting of a package. */
package fr.ac6.platform.core.settings;

public interface ISetting {

	String getValue();

	void setValue(String value);
}
