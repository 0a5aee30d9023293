// Stand-in for the Spigot API: an online player. What it is sent, and what it hears, is printed with its name in front.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender
{
	public Player(String name, Set<String> permissions)
	{
		super(name, permissions);
	}

	@Override
	public void sendMessage(String message)
	{
		System.out.println("[" + getName() + "] " + message);
	}

	public Location getLocation()
	{
		// Fixed 0, 64, 0, unlike Spigot's real position.
		return new Location(0, 64, 0);
	}

	public void playSound(Location location, String sound, float volume, float pitch)
	{
		System.out.println("[" + getName() + "] sound " + sound + " at " + location + ", volume " + volume + ", pitch " + pitch);
	}

	public record Location(double x, double y, double z)
	{
	}
}
