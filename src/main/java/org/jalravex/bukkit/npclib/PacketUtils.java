/*
 * Sends raw server packets to one player, to players in the same world within a radius of a
 * location, or to every online player, optionally skipping one.
 */
package org.jalravex.bukkit.npclib;

import net.minecraft.server.Packet;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class PacketUtils
{
	/**
	 * The cast reaches the server-side connection, so only CraftBukkit player objects work here.
	 */
	public static void sendPacketToPlayer(Player ply, Packet packet)
	{
		((CraftPlayer) ply).getHandle().netServerHandler.sendPacket(packet);
	}

	public static void sendPacketNearby(Location location, double radius,
			Packet packet)
	{
		sendPacketNearby(location, radius, packet, null);
	}

	public static void sendPacketNearby(Location location, double radius,
			Packet packet, Player except)
	{
		// Squared so it compares with distanceSquared without a square root; a player exactly at
		// the radius still receives the packet.
		radius *= radius;
		World world = location.getWorld();
		for (Player ply : Bukkit.getServer().getOnlinePlayers())
		{
			// A null except matches nobody, so no player is skipped.
			if (ply.equals(except))
				continue;

			if (world == ply.getWorld())
				if (!(location.distanceSquared(ply.getLocation()) > radius))
					sendPacketToPlayer(ply, packet);
		}
	}
	
	public static void sendPacketToOnline(Packet packet, Player except)
	{
		for (Player ply : Bukkit.getServer().getOnlinePlayers()) {
			if (ply.equals(except))
				continue;

			sendPacketToPlayer(ply, packet);
	    }
	}
}
