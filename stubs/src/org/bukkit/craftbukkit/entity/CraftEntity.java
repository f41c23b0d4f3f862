// Stand-in for CraftBukkit: the Bukkit side of a server entity, and the boats and monsters.
package org.bukkit.craftbukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

public class CraftEntity implements Entity {
	protected final net.minecraft.server.Entity handle;
	private Vector velocity = new Vector(0, 0, 0);

	public CraftEntity(net.minecraft.server.Entity handle) {
		this.handle = handle;
		handle.bukkitEntity = this;
	}

	public net.minecraft.server.Entity getHandle() { return handle; }
	public int getEntityId() { return handle.id; }
	public World getWorld() { return handle.world.getWorld(); }
	public Vector getVelocity() { return velocity; }
	/**
	 * Only stored here, whereas CraftBukkit sets it as the entity's motion.
	 */
	public void setVelocity(Vector velocity) { this.velocity = velocity; }

	public Location getLocation() {
		return new Location(getWorld(), handle.locX, handle.locY, handle.locZ, handle.yaw, handle.pitch);
	}

	public boolean teleport(Location location) {
		handle.world.entityList.remove(handle);
		((CraftWorld) location.getWorld()).getHandle().addEntity(handle);
		handle.setLocation(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
		return true;
	}

	public static class Boat extends CraftEntity implements org.bukkit.entity.Boat {
		public Boat(net.minecraft.server.Entity handle) {
			super(handle);
		}
	}

	public static class Monster extends CraftEntity implements org.bukkit.entity.Monster {
		public Monster(net.minecraft.server.Entity handle) {
			super(handle);
		}
	}
}
