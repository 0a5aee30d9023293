/*
 * Handles the plugin's main command and its tab completion. onCommand passes every call to action,
 * which checks permissions, lowercases the first argument and dispatches to help, reload, update,
 * start, stop or about. start and stop work through Main's static isRestart flag: start begins a
 * countdown only when none is running, and stop clears the flag so the running countdown cancels
 * itself. Tab completion offers only the first-argument words the sender may use.
 */
package mirara.plugin.autorestarter;

import mirara.plugin.library.MiraRa;
import mirara.plugin.library.Messages;
import mirara.plugin.library.Messages.Keys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class Commands implements CommandExecutor, TabCompleter
{
	public static final List<String> ARGS1 = Arrays.asList("help", "about", "reload", "update", "start", "stop");
	/**
	 * Recomputed at the start of every action call; onTabComplete uses its own local variable of
	 * the same name instead.
	 */
	private boolean fullPerms;

	@Override
	public List<String> onTabComplete(CommandSender s, Command cmd, String label, String[] args)
	{
		final List<String> list = new ArrayList<>();
		if (args.length == 0) return list;

		// Only the first argument is completed, and the typed text does not filter it. A sender
		// with any wildcard sees all six words, while one holding only the node ending in
		// ".reload" sees just reload.
		final boolean fullPerms = s.hasPermission("*") || s.hasPermission("mirara.autorestarter.*") || Vars.perms(s, "cmd." + Vars.MAINCMD + ".*");
		if (args.length == 1) ARGS1.forEach(a -> { 
			if (fullPerms || Vars.perms(s, "cmd." + Vars.MAINCMD + "." + a)) list.add(a); 
		});

		return list;
	}

	private void reload(CommandSender s, String[] args)
	{
		// Files are loaded before settings, since Vars.load reads config.yml through YmlData. Each
		// loader reports its own failures, so this simply stops before the success message.
		if (!YmlData.load()) return;
		if (!Vars.load(s)) return;
		new Messages(Keys.ACTION_COMPLETED, s, Vars.getPrefix());
	}

	private void start(CommandSender s)
	{
		if (Main.isRestart) new Messages(Keys.OPERATION_ALREADY_RUNNING, s, Vars.getPrefix());
		else Main.restart();
	}

	private void stop(CommandSender s)
	{
		// Only clears the flag. The countdown in Main.restart sees this within about a second and
		// announces the cancellation.
		if (!Main.isRestart) new Messages(Keys.OPERATION_ALREADY_STOPPED, s, Vars.getPrefix());
		else Main.isRestart = false;
	}

	private void action(CommandSender s, String[] args)
	{
		fullPerms = s.hasPermission("*") || Vars.perms(s, "*") || Vars.perms(s, "cmd.*") || Vars.perms(s, "cmd." + Vars.MAINCMD + ".*");

		// With no argument the node is "cmd.<MAINCMD>", otherwise "cmd.<MAINCMD>.<word>". The
		// check runs before the word is validated, so an unknown word also needs its own node or a
		// wildcard.
		if (!fullPerms && !Vars.perms(s, "cmd." + Vars.MAINCMD + (args.length > 0 ? "." + args[0].toLowerCase() : "")))
		{
			new Messages(Keys.YOU_DONT_HAVE_PERMS, s, Vars.getPrefix());
			return;
		}

		if (args.length == 0 || args[0].isEmpty())
		{
			String msg = MiraRa.getMsg(s, "all-cmd-main");
			if (msg == null || msg.isEmpty()) return;
			// {ALIAS} is the first entry of the comma-separated alias list, so "ar, restarter"
			// gives "ar".
			s.sendMessage(msg.replace("{PREFIX}", Vars.getPrefix()).replace("{CMD}", Vars.MAINCMD).replace("{ALIASES}", Vars.MAINALIASES).replace("{ALIAS}", Vars.MAINALIASES.split(", ")[0]));
			return;
		}
		// Stored back so the comparisons below ignore case, turning "Stop" into "stop".
		args[0] = args[0].toLowerCase();

		if (args[0].equals("help")) MiraRa.sayHelp(s, Vars.getPrefix(), Vars.PLUG_PERM, Vars.MAINCMD, Vars.MAINALIASES);
		else if (args[0].equals("reload")) reload(s, args);
		else if (args[0].equals("update")) MiraRa.checkUpdates(s, Vars.getPrefix(), Vars.PLUG_NAME, Vars.PLUG_VER);
		else if (args[0].equals("start")) start(s);
		else if (args[0].equals("stop")) stop(s);
		else if (args[0].equals("about")) new Messages(Keys.PLUGIN_ABOUT, s, Vars.getPrefix(), "{AUTHORS}", Vars.PLUG_AUTHORS, "{LINK}", Vars.PLUG_WEBSITE, "{VERSION}", Vars.PLUG_VER);
		else new Messages(Keys.ACTION_NOTFOUND, s, Vars.getPrefix());
	}

	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args)
	{
		action(s, args);
		// Returning true stops Bukkit from printing the command's usage text.
		return true;
	}
}
