// Stand-in for the Spigot API: a sender of commands. The console holds every permission.
package org.bukkit.command;

import java.util.Set;

public class CommandSender
{
	private final String name;
	private final Set<String> permissions;

	/** permissions: права отправителя, null - все права */
	public CommandSender(String name, Set<String> permissions)
	{
		this.name = name;
		this.permissions = permissions;
	}

	public String getName()
	{
		return name;
	}

	public boolean hasPermission(String permission)
	{
		return permissions == null || permissions.contains(permission);
	}

	public void sendMessage(String message)
	{
		System.out.println(message);
	}
}
