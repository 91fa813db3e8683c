// Stand-in for Bukkit's configuration sections (stubs/, not the real API): nested sections under dotted
// paths, in insertion order.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	/** The raw value, a section for a section, or null. */
	public Object get(String path) {
		int dot = path.indexOf('.');
		// An empty path gives null here, while Bukkit returns the section itself.
		if (dot < 0) {
			return values.get(path);
		}
		Object child = values.get(path.substring(0, dot));
		return child instanceof ConfigurationSection ? ((ConfigurationSection) child).get(path.substring(dot + 1)) : null;
	}

	/** Creates the sections on the way; null removes the value. */
	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			if (value == null) {
				values.remove(path);
			} else {
				values.put(path, value);
			}
			return;
		}
		String key = path.substring(0, dot);
		Object child = values.get(key);
		if (!(child instanceof ConfigurationSection)) {
			if (value == null) {
				return;
			}
			child = new ConfigurationSection();
			values.put(key, child);
		}
		((ConfigurationSection) child).set(path.substring(dot + 1), value);
	}

	/** toString() of any value, a section too, as the real API does. */
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public long getLong(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).longValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		Object value = get(path);
		return value instanceof Boolean ? (Boolean) value : false;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	/** The direct child keys; the callers here only ask for those (deep = false). */
	public Set<String> getKeys(boolean deep) {
		// The deep flag is ignored, while Bukkit, given true, also lists nested paths such as a.b.
		return new LinkedHashSet<String>(values.keySet());
	}

	/** Plain nested maps, for writing. */
	protected Map<String, Object> toMap() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			Object value = entry.getValue();
			map.put(entry.getKey(), value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value);
		}
		return map;
	}

	/** Takes in nested maps as read; each map becomes a section. */
	protected void fromMap(Map<?, ?> map) {
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			String key = String.valueOf(entry.getKey());
			if (entry.getValue() instanceof Map) {
				ConfigurationSection child = new ConfigurationSection();
				child.fromMap((Map<?, ?>) entry.getValue());
				values.put(key, child);
			} else if (entry.getValue() != null) {
				values.put(key, entry.getValue());
			}
		}
	}
}
