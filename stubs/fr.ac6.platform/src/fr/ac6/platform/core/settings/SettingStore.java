/* Stand-in for the AC6 platform: the settings of a package, and their defaults. */
package fr.ac6.platform.core.settings;

import java.util.HashMap;
import java.util.Map;

public class SettingStore {

	private final Map<String, ISetting> settings = new HashMap<String, ISetting>();
	private Map<String, String> defaults = new HashMap<String, String>();

	/** host: the default values of the settings */
	public void setDefaults(Map<String, String> defaults) {
		this.defaults = defaults;
	}

	/** @return the package's own setting, else one made from its default (then kept among its own), else null */
	public ISetting getSetting(String name) {
		ISetting setting = settings.get(name);
		if (setting == null && defaults.containsKey(name)) {
			setting = new Setting(defaults.get(name));
			settings.put(name, setting);
		}
		return setting;
	}

	public Map<String, ISetting> getMapInternalSettings() {
		return settings;
	}

	private static class Setting implements ISetting {

		private String value;

		Setting(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}
}
