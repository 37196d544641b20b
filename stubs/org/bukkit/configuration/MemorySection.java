/* Stand-in for Bukkit's MemorySection: values under dotted paths, a nested section at each dot. */
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MemorySection {
	protected final Map<String, Object> map = new LinkedHashMap<>();

	/** The value, or the MemorySection, at that path; null where there is none. */
	public Object get(String path) {
		final int dot = path.indexOf('.');
		if (dot < 0) {
			return this.map.get(path);
		}
		final Object child = this.map.get(path.substring(0, dot));
		return child instanceof MemorySection ? ((MemorySection) child).get(path.substring(dot + 1)) : null;
	}

	public void set(String path, Object value) {
		final int dot = path.indexOf('.');
		if (dot < 0) {
			this.map.put(path, value);
			return;
		}
		Object child = this.map.get(path.substring(0, dot));
		if (!(child instanceof MemorySection)) {
			child = new MemorySection();
			this.map.put(path.substring(0, dot), child);
		}
		((MemorySection) child).set(path.substring(dot + 1), value);
	}

	/** The keys of this section; with deep, the paths of everything below it too. */
	public Set<String> getKeys(boolean deep) {
		final Set<String> keys = new LinkedHashSet<>();
		for (Map.Entry<String, Object> entry : this.map.entrySet()) {
			keys.add(entry.getKey());
			if (deep && entry.getValue() instanceof MemorySection) {
				for (String key : ((MemorySection) entry.getValue()).getKeys(true)) {
					keys.add(entry.getKey() + "." + key);
				}
			}
		}
		return keys;
	}

	public String getString(String path) {
		final Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		final Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}
}
