/*
 * Creates NPCs and keeps them in a map by id. The constructor schedules a task on the server
 * thread that starts after 20 ticks and repeats every 20. For each NPC, the task finds the nearest
 * player in the same world within 5 blocks and fires an NpcEntityTargetEvent with reason
 * CLOSEST_PLAYER. In this class, spawnSanta is the only method that adds to the map.
 */
package org.jalravex.bukkit.npclib;

import bukkit.techguard.christmas.Santa_Claus;

import java.util.HashMap;

import net.minecraft.server.ItemInWorldManager;
import net.minecraft.server.World;

import org.bukkit.Location;
import org.bukkit.craftbukkit.CraftServer;
import org.bukkit.craftbukkit.CraftWorld;
import org.bukkit.craftbukkit.entity.CraftEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.jalravex.bukkit.npclib.NpcEntityTargetEvent.NpcTargetReason;

/**
 * Spawns the NPCs and keeps them by id. Every second each NPC targets its closest player within
 * five blocks.
 */
public class NPCManager
{
	/**
	 * Keyed by id. A second spawnSanta replaces the earlier entry.
	 */
	private HashMap<String, NPCEntity> npcs = new HashMap<String, NPCEntity>();
	private JavaPlugin plugin;

	public NPCManager(JavaPlugin plugin)
	{
		this.plugin = plugin;

		plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			public void run()
			{
				for (NPCEntity npc : npcs.values())
					targetClosestPlayer(npc);
			}
		}, 20L, 20L);
	}

	private void targetClosestPlayer(NPCEntity npc)
	{
		Location at = npc.getBukkitEntity().getLocation();
		Player closest = null;
		// 25 is 5 squared. Comparing squared distances avoids a square root, and <= still counts a
		// player exactly 5 blocks away.
		double best = 25;

		for (Player ply : plugin.getServer().getOnlinePlayers())
		{
			// Other worlds are skipped before distanceSquared, which needs both locations in one
			// world.
			if (ply.getWorld() != at.getWorld())
				continue;

			double distance = ply.getLocation().distanceSquared(at);
			// On a tie, the later player in the online list wins.
			if (distance <= best)
			{
				best = distance;
				closest = ply;
			}
		}

		// No event is fired when nobody is in range.
		if (closest != null)
			plugin.getServer().getPluginManager().callEvent(new NpcEntityTargetEvent(npc.getBukkitEntity(), closest, NpcTargetReason.CLOSEST_PLAYER));
	}

	/**
	 * Builds Santa at the place, adds him to its world and keeps him under the id "santa".
	 */
	public NPCEntity spawnSanta(String name, Location l)
	{
		World world = ((CraftWorld) l.getWorld()).getHandle();
		NPCEntity npc = new Santa_Claus(((CraftServer) plugin.getServer()).getServer(), world, name, new ItemInWorldManager());

		// The position is set before addEntity, so the entity enters the world already at the
		// place.
		npc.setLocation(l.getX(), l.getY(), l.getZ(), l.getYaw(), l.getPitch());
		world.addEntity(npc);
		npcs.put("santa", npc);
		return npc;
	}

	public NPCEntity getNPC(String id)
	{
		return npcs.get(id);
	}

	public boolean isNPC(Entity e)
	{
		// The cast requires e to be a CraftBukkit entity.
		return ((CraftEntity) e).getHandle() instanceof NPCEntity;
	}
}
