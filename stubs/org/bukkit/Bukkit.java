// Stand-in for the Spigot server and its API: the server itself. main starts it (see README.md).
package org.bukkit;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class Bukkit
{
	private static final Bukkit SERVER = new Bukkit();
	private static final PluginManager PLUGINS = new PluginManager();
	private static final CommandSender CONSOLE = new CommandSender("CONSOLE", null);
	private static final Map<String, Player> PLAYERS = new LinkedHashMap<>();
	private static final Map<String, Command> COMMANDS = new HashMap<>();
	/** Задачи главного потока сервера */
	private static final BlockingQueue<Runnable> TASKS = new LinkedBlockingQueue<>();
	private static volatile boolean running = true;

	/** Запуск: игроки онлайн (Имя или Имя=право,право), плагин из plugin.yml, затем строки консоли */
	public static void main(String[] args) throws Exception
	{
		for (String arg: args)
		{
			String[] player = arg.split("=", 2);
			PLAYERS.put(player[0], new Player(player[0], player.length > 1 ? Set.of(player[1].split(",")) : Set.of()));
		}
		Plugin plugin = PLUGINS.loadPlugin(Bukkit.class.getResource("/plugin.yml"));
		plugin.getDescription().getCommands().forEach((name, keys) -> {
			Command cmd = new Command();
			COMMANDS.put(name, cmd);
			Object aliases = keys.getOrDefault("aliases", List.of());
			(aliases instanceof List<?> list ? list : List.of(aliases)).forEach(alias -> COMMANDS.put(alias.toString(), cmd));
		});
		plugin.enabled = true;
		plugin.onEnable();

		SERVER.runTaskAsynchronously(plugin, () -> {
			Scanner in = new Scanner(System.in);
			while (in.hasNextLine())
			{
				String line = in.nextLine();
				TASKS.add(() -> console(line));
			}
			TASKS.add(Bukkit::stop);
		});
		while (running) TASKS.take().run();
	}

	/** "команда" от консоли, "Имя: команда" от игрока; с Tab в конце - подсказки */
	private static void console(String line)
	{
		String[] words = line.split(": ", 2);
		CommandSender sender = words.length == 2 ? PLAYERS.get(words[0]) : CONSOLE;
		if (sender == null) System.out.println("No player " + words[0] + " is online");
		else run(sender, words[words.length - 1].replace("\t", ""), line.endsWith("\t"));
	}

	public static boolean dispatchCommand(CommandSender sender, String line)
	{
		return run(sender, line, false);
	}

	private static boolean run(CommandSender sender, String line, boolean complete)
	{
		String[] words = line.split(" ", -1);
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		Command cmd = COMMANDS.get(words[0].toLowerCase());
		if (cmd == null || cmd.getExecutor() == null)
		{
			if (line.equals("stop")) stop();
			else System.out.println("Unknown command. Type \"/help\" for help.");
		}
		else if (!complete) return cmd.getExecutor().onCommand(sender, cmd, words[0], args);
		else if (cmd.getExecutor() instanceof TabCompleter completer) System.out.println(completer.onTabComplete(sender, cmd, words[0], args));
		// This gives true even for an unknown command, where Bukkit's dispatchCommand returns
		// false.
		return true;
	}

	private static void stop()
	{
		System.out.println("Stopping the server");
		running = false;
		TASKS.add(() -> {});
	}

	public static PluginManager getPluginManager()
	{
		return PLUGINS;
	}

	public static CommandSender getConsoleSender()
	{
		return CONSOLE;
	}

	public static Collection<Player> getOnlinePlayers()
	{
		return PLAYERS.values();
	}

	public static Command getPluginCommand(String name)
	{
		return COMMANDS.get(name);
	}

	public static Bukkit getScheduler()
	{
		return SERVER;
	}

	public static Bukkit spigot()
	{
		return SERVER;
	}

	/** Выполнить на главном потоке сервера */
	public void runTask(Plugin plugin, Runnable task)
	{
		// Queues the task behind everything already on the main loop and returns nothing; Bukkit's
		// scheduler returns a BukkitTask and runs it on the next tick.
		TASKS.add(task);
	}

	/** Выполнить в отдельном потоке */
	public void runTaskAsynchronously(Plugin plugin, Runnable task)
	{
		// Starts one new daemon thread per task and returns nothing, whereas Bukkit's scheduler
		// returns a BukkitTask.
		Thread thread = new Thread(task);
		thread.setDaemon(true);
		thread.start();
	}

	/** Перезапуск: настоящий Spigot после остановки запускает restart-script из spigot.yml */
	public void restart()
	{
		System.out.println("Restarting the server");
		stop();
	}
}
