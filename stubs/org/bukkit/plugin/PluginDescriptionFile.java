// Stand-in for the Spigot API: a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class PluginDescriptionFile
{
	private final Map<String, Object> yaml;

	public PluginDescriptionFile(InputStream stream)
	{
		// Checks nothing, unlike Bukkit, which rejects a file lacking name, version or main.
		yaml = new Yaml().load(stream);
	}

	public String getName()
	{
		return (String) yaml.get("name");
	}

	public String getMain()
	{
		return (String) yaml.get("main");
	}

	public String getVersion()
	{
		return String.valueOf(yaml.get("version"));
	}

	public String getWebsite()
	{
		return (String) yaml.get("website");
	}

	public List<String> getAuthors()
	{
		return (List<String>) yaml.getOrDefault("authors", List.of());
	}

	public Map<String, Map<String, Object>> getCommands()
	{
		return (Map<String, Map<String, Object>>) yaml.getOrDefault("commands", Map.of());
	}
}
