// Stand-in for the Spigot API: a plug-in as the server sees it.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public abstract class Plugin
{
	private final PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));

	public boolean enabled;

	public boolean isEnabled()
	{
		return enabled;
	}

	public PluginDescriptionFile getDescription()
	{
		return description;
	}

	/** Папка плагина: plugins/имя в папке сервера */
	public File getDataFolder()
	{
		return new File("plugins", description.getName());
	}

	/** Скопировать ресурс плагина в его папку; IllegalArgumentException, если ресурса нет */
	public void saveResource(String name, boolean replace)
	{
		InputStream in = getClass().getClassLoader().getResourceAsStream(name);
		if (in == null) throw new IllegalArgumentException("No resource " + name);
		File file = new File(getDataFolder(), name);
		file.getParentFile().mkdirs();
		try (in)
		{
			if (replace || !file.exists()) Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		catch (IOException e)
		{
			System.out.println("Could not save " + file + ": " + e);
		}
	}

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}
}
