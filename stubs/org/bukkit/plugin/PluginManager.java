// Stand-in for the Spigot API: the server's plug-ins.
package org.bukkit.plugin;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PluginManager
{
	private final List<Plugin> plugins = new ArrayList<>();

	/** Загрузить плагин: создать главный класс из plugin.yml по адресу description */
	public Plugin loadPlugin(URL description) throws Exception
	{
		String main = new PluginDescriptionFile(description.openStream()).getMain();
		Plugin plugin = (Plugin) Class.forName(main).getDeclaredConstructor().newInstance();
		plugins.add(plugin);
		return plugin;
	}

	public Plugin getPlugin(String name)
	{
		for (Plugin plugin: plugins) if (plugin.getDescription().getName().equals(name)) return plugin;
		return null;
	}

	public Plugin[] getPlugins()
	{
		return plugins.toArray(new Plugin[0]);
	}
}
