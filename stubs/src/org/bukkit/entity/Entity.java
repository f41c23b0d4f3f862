// Stand-in for the Bukkit API: an entity in a world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public interface Entity {
	int getEntityId();
	Location getLocation();
	World getWorld();
	boolean teleport(Location location);
	void setVelocity(Vector velocity);
}
