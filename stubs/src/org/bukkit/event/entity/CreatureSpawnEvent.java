// Stand-in for the Bukkit API: a creature is about to spawn.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.CreatureType;
import org.bukkit.entity.Entity;

public class CreatureSpawnEvent extends EntityEvent {
	public enum SpawnReason { NATURAL, CUSTOM }

	private final CreatureType type;
	private final Location location;
	private final SpawnReason reason;

	public CreatureSpawnEvent(Entity entity, CreatureType type, Location location, SpawnReason reason) {
		super(Type.CREATURE_SPAWN, entity);
		this.type = type;
		this.location = location;
		this.reason = reason;
	}

	public CreatureType getCreatureType() { return type; }
	public Location getLocation() { return location; }
	public SpawnReason getSpawnReason() { return reason; }
}
