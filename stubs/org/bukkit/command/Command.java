// Stand-in for the Spigot API: a command of plugin.yml, registered by the server.
package org.bukkit.command;

public class Command
{
	private CommandExecutor executor;

	public CommandExecutor getExecutor()
	{
		return executor;
	}

	public void setExecutor(CommandExecutor executor)
	{
		this.executor = executor;
	}
}
