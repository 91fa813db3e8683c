// Stand-in for Bukkit's YamlConfiguration (stubs/, not the real API): reading and writing YAML is
// handed to SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	/** A missing or unreadable file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration cfg = new YamlConfiguration();
		if (file.isFile()) {
			try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
				Object data = new Yaml().load(reader);
				// A non-map top level is dropped silently; Bukkit reports it as invalid.
				if (data instanceof Map) {
					cfg.fromMap((Map<?, ?>) data);
				}
			} catch (Exception e) {
				// Errors go to System.err here, not Bukkit's server logger.
				System.err.println("Cannot load " + file + ": " + e);
			}
		}
		return cfg;
	}

	@Override
	public String saveToString() {
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		StringBuilder text = new StringBuilder();
		if (options().header() != null) {
			for (String line : options().header().split("\n", -1)) {
				text.append("# ").append(line).append('\n');
			}
			text.append('\n');
		}
		Map<String, Object> map = toMap();
		return map.isEmpty() ? text.toString() : text.append(new Yaml(dumper).dump(map)).toString();
	}
}
