/*
 * Plugin entry point. onEnable loads the files and settings, registers the command executor and
 * starts an async loop. Every ten seconds the loop formats the current time as HH:mm and calls
 * restart when that time is in the configured list. restart runs a countdown on another async
 * task, announcing at the seconds listed in the timer map. It then, on the main thread, dispatches
 * the configured command or restarts the server.
 */
package mirara.plugin.autorestarter;

import mirara.plugin.library.MiraRa;
import mirara.plugin.library.Messages;
import mirara.plugin.library.Messages.Keys;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
{
	private String date;
	/**
	 * Set when a countdown starts. Clearing it, as the stop command does, cancels that countdown.
	 * It is not cleared when the countdown ends.
	 */
	static boolean isRestart = false;

	@Override
	public void onEnable()
	{
		// If either loader fails, onEnable returns early, so the command executor and the time
		// loop are never set up.
		if (!YmlData.load())
		{
			new Messages(Keys.PLUGIN_WORK_NOT_CORRECTLY);
			new Messages(Keys.PLUGIN_DISABLED);
			Vars.PLUG.onDisable();
			return;
		}
		if (!Vars.load())
		{
			new Messages(Keys.PLUGIN_WORK_NOT_CORRECTLY);
			new Messages(Keys.PLUGIN_DISABLED);
			Vars.PLUG.onDisable();
			return;
		}

		if (Vars.isNotify()) new Messages(Keys.PLUGIN_ABOUT, Vars.getPrefix(), "{AUTHORS}", Vars.PLUG_AUTHORS, "{LINK}", Vars.PLUG_WEBSITE, "{VERSION}", Vars.PLUG_VER);
		if (Vars.isCheckUpdates()) MiraRa.checkUpdates(MiraRa.CONSOLE, Vars.getPrefix(), Vars.PLUG_NAME, Vars.PLUG_VER);

		getCommand(Vars.MAINCMD).setExecutor(new Commands());

		Bukkit.getScheduler().runTaskAsynchronously(this, () -> {
			while (isEnabled())
			{
				try
				{
					Thread.sleep(10000);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
					return;
				}
				// Configured times must use the same zero-padded 24-hour form, such as "04:05".
				// With a 10 s sleep, a matching minute is seen up to six times; later calls return
				// at restart's isRestart check.
				date = new SimpleDateFormat("HH:mm").format(new Date());
				if (!Vars.getDates().contains(date)) continue;
				restart();
			}
		});
	}

	static void restart()
	{
		if (isRestart) return;
		isRestart = true;

		Bukkit.getScheduler().runTaskAsynchronously(MiraRa.PLUG, () -> {
			int time = 0;
			HashMap<Integer, String> timer = Vars.getTimer();
			List<Integer> list = new ArrayList<>();
			timer.keySet().forEach(key -> list.add(key));
			// The countdown length is the largest timer key, so keys 60, 10 and 5 give 60. An
			// empty map would leave it at 0.
			Collections.sort(list, Collections.reverseOrder());
			for (int key : list)
			{
				time = key;
				break;
			}

			// Runs time+1 times and sleeps a second before each step, so a 60 s countdown ends
			// about 61 s after starting.
			for (int i = time; i >= 0; i--)
			{
				try
				{
					Thread.sleep(1000);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
					continue;
				}

				if (!isRestart)
				{
					// Отмена рестарта
					for (Player p: Bukkit.getOnlinePlayers()) new Messages(Keys.RESTART_CANCELED, p, Vars.getPrefix());
					break;
				}

				// Seconds not listed in the timer map pass silently.
				if (!timer.containsKey(i)) continue;

				for (Player p: Bukkit.getOnlinePlayers())
				{
					new Messages(Keys.RESTART_DELAY, p, Vars.getPrefix(), "{TIME}", String.valueOf(i));
					// An empty sound value in the config means a message with no sound.
					if (!timer.get(i).isEmpty()) p.playSound(p.getLocation(), timer.get(i), 1, 1);
				}

				new Messages(Keys.RESTART_DELAY, Vars.getPrefix(), "{TIME}", String.valueOf(i));
			}

			// The command and server restart are run on the main thread. The flag is checked again
			// because stop may arrive after the last countdown step.
			Bukkit.getScheduler().runTask(MiraRa.PLUG, () -> {
				if (!isRestart) return;
				if (!Vars.getCommand().isEmpty()) Bukkit.dispatchCommand(MiraRa.CONSOLE, Vars.getCommand());
				else Bukkit.spigot().restart();
			});
		});
	}

	public static boolean isRestart()
	{
		return isRestart;
	}
}
