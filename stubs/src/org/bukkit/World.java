// Stand-in for the Bukkit API: a world, as the plug-in sees it. CraftWorld is the server's.
package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Boat;
import org.bukkit.entity.CreatureType;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public interface World {
	enum Environment { NORMAL }

	String getName();
	Block getBlockAt(int x, int y, int z);
	void loadChunk(int x, int z);
	List<Player> getPlayers();
	boolean hasStorm();
	void setStorm(boolean storm);
	void playEffect(Location location, Effect effect, int data);
	Entity spawnCreature(Location location, CreatureType type);
	Boat spawnBoat(Location location);
	boolean generateTree(Location location, TreeType type);
}
