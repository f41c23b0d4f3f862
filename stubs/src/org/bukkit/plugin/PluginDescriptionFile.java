// Stand-in for the Bukkit API: a plug-in's plugin.yml, read through SnakeYAML.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class PluginDescriptionFile {
	private final Map<String, Object> map;

	/**
	 * No key is checked; Bukkit throws InvalidDescriptionException when name, main or version is
	 * missing.
	 */
	public PluginDescriptionFile(InputStream stream) {
		map = new Yaml().load(stream);
	}

	public String getName() { return (String) map.get("name"); }
	public String getMain() { return (String) map.get("main"); }
	public String getVersion() { return String.valueOf(map.get("version")); }
	public String getDescription() { return (String) map.get("description"); }
	public List<String> getAuthors() { return (List<String>) map.get("authors"); }
	public Map<String, Map<String, Object>> getCommands() { return (Map<String, Map<String, Object>>) map.get("commands"); }

	public String getFullName() {
		return getName() + " v" + getVersion();
	}
}
