// Stand-in for the Bukkit API: one block of a world, read and written through the server's world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.CraftWorld;

public class Block {
	private final CraftWorld world;
	private final int x, y, z;

	public Block(CraftWorld world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() { return world; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public int getTypeId() {
		return world.getHandle().getTypeId(x, y, z);
	}

	public Material getType() {
		return Material.getMaterial(getTypeId());
	}

	public byte getData() {
		return (byte) world.getHandle().getData(x, y, z);
	}

	/**
	 * applyPhysics is ignored here, whereas Bukkit updates the neighbouring blocks when it is
	 * true.
	 */
	public boolean setTypeIdAndData(int type, byte data, boolean applyPhysics) {
		return world.getHandle().setTypeIdAndData(x, y, z, type, data);
	}

	public void setType(Material type) {
		setTypeIdAndData(type.getId(), (byte) 0, true);
	}

	public void setData(byte data) {
		setTypeIdAndData(getTypeId(), data, true);
	}

	public Block getFace(BlockFace face) {
		return world.getBlockAt(x, y + face.modY, z);
	}

	public BlockState getState() {
		return getType() == Material.CHEST ? new Chest(this) : new BlockState(this);
	}
}
