// Stand-in for the Minecraft server: an entity, with the hooks the server calls when a player
// right-clicks it or an entity walks into it.
package net.minecraft.server;

import org.bukkit.craftbukkit.entity.CraftEntity;

public class Entity {
	private static int entityCount;

	public int id = ++entityCount;
	public World world;
	public double locX, locY, locZ;
	public float yaw, pitch;
	public CraftEntity bukkitEntity;

	public Entity(World world) {
		this.world = world;
	}

	public void setLocation(double x, double y, double z, float yaw, float pitch) {
		locX = x;
		locY = y;
		locZ = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	/**
	 * This may be null here until a CraftEntity wraps it, whereas CraftBukkit creates one on
	 * demand.
	 */
	public CraftEntity getBukkitEntity() {
		return bukkitEntity;
	}

	public boolean interact(EntityPlayer player) {
		return false;
	}

	public void collide(Entity entity) {
	}
}
