/*
 * Loads messages.properties once into an ordered map, with & colour codes turned to §, and serves
 * those texts to Messages, the help listing and the update check. PLUG is resolved when the class
 * is first used, which needs the providing plugin to be loaded already.
 */
package mirara.plugin.library;

import mirara.plugin.library.Messages.Keys;

import java.lang.module.ModuleDescriptor.Version;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class MiraRa
{
	public static final PluginManager PM = Bukkit.getPluginManager();
	public static final CommandSender CONSOLE = Bukkit.getConsoleSender();
	/** Плагин, в jar-файле которого поставляется библиотека */
	public static final Plugin PLUG = JavaPlugin.getProvidingPlugin(MiraRa.class);
	/** Тексты messages.properties по ключам */
	private static final Map<String, String> MESSAGES = new LinkedHashMap<>();

	static
	{
		// Each line splits at its first =, so a value may itself contain =; lines without = are
		// skipped, and a repeated key keeps its first position but takes the later text.
		try (Scanner in = new Scanner(MiraRa.class.getResourceAsStream("/messages.properties"), "UTF-8"))
		{
			while (in.hasNextLine())
			{
				String[] line = in.nextLine().split("=", 2);
				if (line.length == 2) MESSAGES.put(line[0], textColor(line[1]));
			}
		}
	}

	/** Главная команда: первая команда plugin.yml */
	public static String getMainCmd(PluginDescriptionFile description)
	{
		return description.getCommands().keySet().iterator().next();
	}

	/** Псевдонимы команды из plugin.yml через ", " */
	@SuppressWarnings("unchecked")
	public static String getCommandAliases(PluginDescriptionFile description, String cmd)
	{
		Object aliases = description.getCommands().get(cmd).getOrDefault("aliases", List.of());
		// aliases may be a YAML list or one scalar: aliases: [ar, r] gives "ar, r", aliases: b
		// gives "b", and none gives an empty string.
		return aliases instanceof List ? String.join(", ", (List<String>) aliases) : aliases.toString();
	}

	/** Цветовые коды &amp; в § */
	public static String textColor(String text)
	{
		// Only 0-9, a-f, k-o and r in either case convert: &cHi becomes §cHi while &zHi stays
		// unchanged.
		return text.replaceAll("&([0-9a-fk-orA-FK-OR])", "§$1");
	}

	/** Текст сообщения по ключу или null */
	public static String getMsg(CommandSender s, String key)
	{
		return MESSAGES.get(key);
	}

	/** Подкоманды, доступные отправителю: тексты help-команда-подкоманда */
	public static void sayHelp(CommandSender s, String prefix, String perm, String cmd, String aliases)
	{
		// perm is expected to end with a dot: with mirara.autorestarter., holding
		// mirara.autorestarter.cmd.* grants every subcommand.
		final boolean fullPerms = s.hasPermission("*") || s.hasPermission(perm + "*") || s.hasPermission(perm + "cmd.*") || s.hasPermission(perm + "cmd." + cmd + ".*");
		final String help = "help-" + cmd + "-";
		new Messages(Keys.ALL_HELP, s, prefix, "{CMD}", cmd, "{ALIASES}", aliases);
		MESSAGES.forEach((key, text) -> {
			// The subcommand is the key's tail, so help-autorestarter-start needs perm +
			// cmd.autorestarter.start; texts come in file order.
			if (key.startsWith(help) && (fullPerms || s.hasPermission(perm + "cmd." + cmd + "." + key.substring(help.length())))) s.sendMessage(text.replace("{PREFIX}", prefix).replace("{CMD}", cmd));
		});
	}

	/** Проверка обновлений: новейшая версия - текст по адресу из свойства mirara.updates с именем плагина */
	public static void checkUpdates(CommandSender s, String prefix, String name, String version)
	{
		// Без свойства адрес "null..." неверен, и проверка не удаётся
		try (Scanner in = new Scanner(new URL(System.getProperty("mirara.updates") + name).openStream(), "UTF-8"))
		{
			String last = in.nextLine().trim();
			// Compares by ModuleDescriptor.Version rules, so 1.1 against 1.0 sends UPDATE_FOUND
			// with 1.1; an unparsable version falls into the catch below.
			if (Version.parse(last).compareTo(Version.parse(version)) > 0) new Messages(Keys.UPDATE_FOUND, s, prefix, "{VERSION}", last);
			else new Messages(Keys.UPDATE_NOT_FOUND, s, prefix);
		}
		catch (Exception e)
		{
			new Messages(Keys.UPDATE_ERROR, s, prefix);
		}
	}
}
