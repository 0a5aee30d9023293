// Stand-in for the Spigot API: the base of a plug-in's main class.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin extends Plugin
{
	/** Плагин, чьим загрузчиком загружен класс */
	public static JavaPlugin getProvidingPlugin(Class<?> clazz)
	{
		for (Plugin plugin: Bukkit.getPluginManager().getPlugins()) if (plugin.getClass().getClassLoader() == clazz.getClassLoader()) return (JavaPlugin) plugin;
		throw new IllegalArgumentException(clazz + " is not from a plug-in");
	}

	public Command getCommand(String name)
	{
		return Bukkit.getPluginCommand(name);
	}
}
