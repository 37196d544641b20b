/* Stand-in for Bukkit's YamlConfiguration: the YAML text is read and written by snakeyaml. */
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

	@Override
	public void loadFromString(String contents) throws InvalidConfigurationException {
		final Object data;
		try {
			data = new Yaml().load(contents);
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e.getMessage());
		}
		if (data != null && !(data instanceof Map)) {
			throw new InvalidConfigurationException("The top level is not a map");
		}
		this.map.clear();
		if (data != null) {
			fill("", (Map<?, ?>) data);
		}
	}

	private void fill(String prefix, Map<?, ?> data) {
		for (Map.Entry<?, ?> entry : data.entrySet()) {
			if (entry.getValue() instanceof Map) {
				// An empty nested map leaves no key here, whereas Bukkit creates an empty section
				// for it.
				fill(prefix + entry.getKey() + ".", (Map<?, ?>) entry.getValue());
			} else {
				set(prefix + entry.getKey(), entry.getValue());
			}
		}
	}

	@Override
	public String saveToString() {
		final DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// An empty configuration dumps {} here, whereas Bukkit returns an empty string.
		return new Yaml(options).dump(toMap(this));
	}

	private static Map<String, Object> toMap(MemorySection section) {
		final Map<String, Object> map = new LinkedHashMap<>();
		for (String key : section.getKeys(false)) {
			final Object value = section.get(key);
			map.put(key, value instanceof MemorySection ? toMap((MemorySection) value) : value);
		}
		return map;
	}
}
