/* Stand-in for Bukkit's PluginDescriptionFile: a plugin's plugin.yml, as read by snakeyaml. */
package org.bukkit.plugin;

import java.util.Map;

public class PluginDescriptionFile {
	private final Map<String, Object> values;

	public PluginDescriptionFile(Map<String, Object> values) {
		this.values = values;
	}

	public String getName() {
		return (String) this.values.get("name");
	}

	public String getMain() {
		return (String) this.values.get("main");
	}

	public String getVersion() {
		return String.valueOf(this.values.get("version"));
	}

	/** The commands declared, by name. */
	public Map<?, ?> getCommands() {
		return (Map<?, ?>) this.values.getOrDefault("commands", Map.of());
	}
}
