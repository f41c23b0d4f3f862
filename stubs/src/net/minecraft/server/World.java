// Stand-in for the Minecraft server: a world's blocks, kept in its CraftWorld's chunks, and its entities.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Chunk;
import org.bukkit.craftbukkit.CraftWorld;

public class World {
	private final CraftWorld world;
	public final List<Entity> entityList = new ArrayList<Entity>();

	public World(CraftWorld world) {
		this.world = world;
	}

	public CraftWorld getWorld() {
		return world;
	}

	public int getTypeId(int x, int y, int z) {
		return y < 0 || y > 127 ? 0 : chunk(x, z).blocks[index(x, y, z)] & 255;
	}

	public int getData(int x, int y, int z) {
		return y < 0 || y > 127 ? 0 : chunk(x, z).data[index(x, y, z)];
	}

	/**
	 * Notifies no neighbours, unlike Minecraft's.
	 */
	public boolean setTypeIdAndData(int x, int y, int z, int id, int data) {
		if (y < 0 || y > 127) return false;
		Chunk chunk = chunk(x, z);
		chunk.blocks[index(x, y, z)] = (byte) id;
		chunk.data[index(x, y, z)] = (byte) data;
		return true;
	}

	private Chunk chunk(int x, int z) {
		return world.getChunkAt(x >> 4, z >> 4);
	}

	private static int index(int x, int y, int z) {
		return ((x & 15) * 16 + (z & 15)) * 128 + y;
	}

	/**
	 * Only appends the entity, whereas Minecraft's also adds it to its chunk.
	 */
	public boolean addEntity(Entity entity) {
		entity.world = this;
		return entityList.add(entity);
	}
}
