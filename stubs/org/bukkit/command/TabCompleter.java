// Stand-in for the Spigot API: what completes a command on Tab.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter
{
	List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args);
}
