/*
 * Builds and sends one message when a Messages object is constructed, so there is nothing to call
 * afterwards. The text comes from the table loaded by MiraRa. {PREFIX} is filled from an odd-count
 * first argument, or else from the plugin name in brackets. The remaining arguments replace
 * placeholders pair by pair.
 */
package mirara.plugin.library;

import org.bukkit.command.CommandSender;

public class Messages
{
	public enum Keys
	{
		ACTION_COMPLETED, ACTION_NOTFOUND, ALL_HELP, DIR_CREATE_ERROR, FILE_COPY_ERROR, FILE_CREATE_ERROR, FILE_DELETE_ERROR, FILE_GET_ERROR, FILE_INCORRECT, FILE_LOAD_ERROR, FILE_SAVE_ERROR,
		OPERATION_ALREADY_RUNNING, OPERATION_ALREADY_STOPPED, PLUGIN_ABOUT, PLUGIN_DISABLED, PLUGIN_WORK_NOT_CORRECTLY, RESTART_CANCELED, RESTART_DELAY, UPDATE_ERROR, UPDATE_FOUND, UPDATE_NOT_FOUND, YOU_DONT_HAVE_PERMS
	}

	/** Сообщение в консоль; args: префикс (при нечётном числе), затем пары заполнитель, значение */
	public Messages(Keys key, String... args)
	{
		this(key, MiraRa.CONSOLE, args);
	}

	/** Сообщение отправителю s; args как выше */
	public Messages(Keys key, CommandSender s, String... args)
	{
		// The enum name is lowercased with _ turned to -, so ACTION_NOTFOUND reads
		// action-notfound; a key with no text sends nothing.
		String text = MiraRa.getMsg(s, key.name().toLowerCase().replace('_', '-'));
		if (text == null) return;
		int i = args.length % 2;
		text = text.replace("{PREFIX}", i == 1 ? args[0] : "[" + MiraRa.PLUG.getDescription().getName() + "]");
		for (; i < args.length; i += 2) text = text.replace(args[i], args[i + 1]);
		s.sendMessage(text);
	}
}
