/*
 * Holds constants derived from the plugin description and the settings read from config.yml. load
 * fetches the config through YmlData.get and gathers every missing or invalid key into one
 * message. Only if none are found does it replace prefix, notify, check-updates, command and
 * times. The getters return the live fields that Main's loops and Commands read.
 */
package mirara.plugin.autorestarter;

import mirara.plugin.library.MiraRa;
import mirara.plugin.library.Messages;
import mirara.plugin.library.Messages.Keys;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class Vars
{

	/**
	 * Looked up by name when the class initializes; every constant below depends on this lookup
	 * succeeding.
	 */
	public static final Plugin PLUG = MiraRa.PM.getPlugin("AutoRestarter");
	public static final PluginDescriptionFile PLUG_DESCRIPTION = PLUG.getDescription();
	public static final String PLUG_NAME = PLUG_DESCRIPTION.getName();
	public static final String PLUG_FOLDER = PLUG.getDataFolder().getAbsolutePath() + File.separator;
	public static final String USERS_FOLDER = PLUG_FOLDER + "users" + File.separator;
	public static final String PLUG_VER = PLUG_DESCRIPTION.getVersion();
	/**
	 * Brackets are stripped from the joined author list.
	 */
	public static final String PLUG_AUTHORS = String.join(", ", PLUG_DESCRIPTION.getAuthors()).replace("[", "").replace("]", "");
	public static final String PLUG_WEBSITE = PLUG_DESCRIPTION.getWebsite();
	public static final String MAINCMD = MiraRa.getMainCmd(PLUG_DESCRIPTION);
	public static final String MAINALIASES = MiraRa.getCommandAliases(PLUG_DESCRIPTION, MAINCMD);
	/**
	 * perms prepends this, so perms(s, "cmd.x") checks "mirara.autorestarter.cmd.x".
	 */
	public static final String PLUG_PERM = "mirara.autorestarter.";

	/**
	 * Used until a successful load replaces it with the configured, colour-translated prefix.
	 */
	private static String prefix = "§c[§f" + PLUG_NAME + "§c]§r";
	/**
	 * YmlData.load restores these files. A name containing a dot is saved from the plugin's
	 * resources; any other name is made as a folder.
	 */
	public static final String[] FILES = {"config.yml", "restart.sh"};
	private static boolean check_updates;
	private static boolean notify;
	private static String command;
	private static List<String> dates = new ArrayList<>();
	/**
	 * Maps seconds before restart to a sound name, where an empty string means no sound.
	 */
	private static HashMap<Integer, String> timers = new HashMap<>();

	public static boolean load()
	{
		return load(MiraRa.CONSOLE);
	}

	public static boolean load(CommandSender s)
	{
		YamlConfiguration cfg = YmlData.get(PLUG_FOLDER + "config.yml");
		if (cfg == null)
		{
			new Messages(Keys.FILE_GET_ERROR, s, "{PATH}", PLUG_FOLDER + "config.yml");
			return false;
		}
		String keys = "";
		Set<String> keyset;
		for (String key: new String[] {"prefix", "notify", "check-updates", "command", "times", "timer"})
		{
			// A key that is present but holds null counts as missing.
			if (!cfg.contains(key) || cfg.get(key) == null) keys += "§econfig.yml#" + key + ", ";
		}

		// timer must be a section with at least one entry; a plain value or an empty section is
		// reported.
		keyset = cfg.isConfigurationSection("timer") ? cfg.getConfigurationSection("timer").getKeys(false) : null;
		if (keyset == null || keyset.size() == 0) keys += "§econfig.yml#timer, ";

		// Rebuilt before the error check below, so it changes even when load returns false.
		timers = new HashMap<>();
		if (keyset != null)
		{
			for (String key: keyset)
			{
				if (cfg.getString("timer." + key) == null)
				{
					keys += "§econfig.yml#timer." + key + ", ";
					continue;
				}
				try
				{
					// Keys must parse as integers: "30" is accepted, while "30s" is added to the
					// error list.
					timers.put(Integer.parseInt(key), cfg.getString("timer." + key));
				}
				catch (NumberFormatException e)
				{
					keys += "§econfig.yml#timer." + key + ", ";
				}
			}
		}

		if (!keys.isEmpty())
		{
			// The substring drops the trailing ", " left by the last entry.
			new Messages(Keys.FILE_INCORRECT, s, "{KEYS}", "§e" + keys.substring(0, keys.length()-2) + "§r");
			return false;
		}

		prefix = MiraRa.textColor(cfg.getString("prefix"));
		check_updates = cfg.getBoolean("check-updates");
		notify = cfg.getBoolean("notify");
		command = cfg.getString("command");

		// Main compares these strings directly against the current HH:mm text.
		dates = cfg.getStringList("times");
		return true;
	}

	public static String getPrefix()
	{
		return prefix;
	}

	public static boolean isCheckUpdates()
	{
		return check_updates;
	}

	public static boolean isNotify()
	{
		return notify;
	}

	public static boolean perms(CommandSender s, String perm)
	{
		return s.hasPermission(PLUG_PERM + perm);
	}

	public static List<String> getDates()
	{
		return dates;
	}

	public static HashMap<Integer, String> getTimer()
	{
		return timers;
	}

	public static String getCommand()
	{
		return command;
	}
}
