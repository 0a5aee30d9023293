// Stand-in for the Spigot API: a YAML file, read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration
{
	private final Map<?, ?> map;

	private YamlConfiguration(Map<?, ?> map)
	{
		this.map = map;
	}

	/** Прочитать файл; при ошибке - пустая конфигурация */
	public static YamlConfiguration loadConfiguration(File file)
	{
		try (Reader in = new FileReader(file, StandardCharsets.UTF_8))
		{
			return new YamlConfiguration(new Yaml().load(in) instanceof Map<?, ?> map ? map : Map.of());
		}
		catch (Exception e)
		{
			System.out.println("Cannot load " + file + ": " + e);
			return new YamlConfiguration(Map.of());
		}
	}

	/** Значение по пути через точку; ключи сравниваются как текст */
	public Object get(String path)
	{
		Object value = map;
		for (String key: path.split("\\."))
		{
			if (!(value instanceof Map<?, ?> section)) return null;
			value = null;
			for (Map.Entry<?, ?> entry: section.entrySet()) if (String.valueOf(entry.getKey()).equals(key)) value = entry.getValue();
		}
		return value;
	}

	public boolean contains(String path)
	{
		return get(path) != null;
	}

	public String getString(String path)
	{
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path)
	{
		return Boolean.TRUE.equals(get(path));
	}

	public List<String> getStringList(String path)
	{
		return get(path) instanceof List<?> values ? values.stream().map(String::valueOf).toList() : List.of();
	}

	public boolean isConfigurationSection(String path)
	{
		return get(path) instanceof Map;
	}

	public YamlConfiguration getConfigurationSection(String path)
	{
		return isConfigurationSection(path) ? new YamlConfiguration((Map<?, ?>) get(path)) : null;
	}

	public Set<String> getKeys(boolean deep)
	{
		// Ignores deep and lists only top-level keys, unlike Bukkit, where getKeys(true) also
		// lists nested paths such as timer.2.
		return map.keySet().stream().map(String::valueOf).collect(Collectors.toCollection(LinkedHashSet::new));
	}

	public void save(File file) throws IOException
	{
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.writeString(file.toPath(), new Yaml(options).dump(map));
	}
}
