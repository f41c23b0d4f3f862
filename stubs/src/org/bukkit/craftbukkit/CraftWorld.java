// Stand-in for CraftBukkit: a world that keeps each block's id and data per chunk. A chunk is made
// by the world's generator when a block in it is first read or written, and populated once loaded.
package org.bukkit.craftbukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.server.Entity;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.TreeType;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.entity.CraftEntity;
import org.bukkit.entity.Boat;
import org.bukkit.entity.CreatureType;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.inventory.Inventory;

public class CraftWorld implements World {
	private final String name;
	private final ChunkGenerator generator;
	private final net.minecraft.server.World handle = new net.minecraft.server.World(this);
	private final Map<Long, Chunk> chunks = new HashMap<Long, Chunk>();
	private final Map<List<Integer>, Inventory> chests = new HashMap<List<Integer>, Inventory>();
	/** The effects played here, for a test to read. */
	public final List<Effect> effects = new ArrayList<Effect>();
	private boolean storm;

	public CraftWorld(String name, ChunkGenerator generator) {
		this.name = name;
		this.generator = generator;
	}

	public net.minecraft.server.World getHandle() { return handle; }
	public String getName() { return name; }
	public boolean hasStorm() { return storm; }
	public void setStorm(boolean storm) { this.storm = storm; }

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public Chunk getChunkAt(int x, int z) {
		long key = ((long) x << 32) | (z & 0xFFFFFFFFL);
		Chunk chunk = chunks.get(key);
		if (chunk == null) {
			chunk = new Chunk(this, x, z, generator.generate(this, random(x, z), x, z));
			chunks.put(key, chunk);
		}
		return chunk;
	}

	/**
	 * Populates the chunk at once, whereas Minecraft waits until the neighbouring chunks exist
	 * too.
	 */
	public void loadChunk(int x, int z) {
		Chunk chunk = getChunkAt(x, z);
		if (chunk.populated) return;
		chunk.populated = true;
		for (BlockPopulator populator : generator.getDefaultPopulators(this)) {
			populator.populate(this, random(x, z), chunk);
		}
	}

	/**
	 * Seeded from the name's hash here, whereas the server seeds from the world's seed.
	 */
	private Random random(int x, int z) {
		return new Random(name.hashCode() + x * 341873128712L + z * 132897987541L);
	}

	/** A chest block's 27 slots. */
	public Inventory getChestInventory(int x, int y, int z) {
		return chests.computeIfAbsent(List.of(x, y, z), k -> new Inventory(27));
	}

	public List<Player> getPlayers() {
		List<Player> players = new ArrayList<Player>();
		for (Entity entity : handle.entityList) {
			if (entity.getBukkitEntity() instanceof Player) players.add((Player) entity.getBukkitEntity());
		}
		return players;
	}

	/**
	 * Only records the effect, whereas CraftBukkit sends it to nearby players.
	 */
	public void playEffect(Location location, Effect effect, int data) {
		effects.add(effect);
	}

	/** Spawns the creature unless a listener cancels its CreatureSpawnEvent; zombies are monsters. */
	public CraftEntity spawnCreature(Location location, CreatureType type) {
		Entity creature = new Entity(handle);
		CraftEntity entity = type == CreatureType.ZOMBIE ? new CraftEntity.Monster(creature) : new CraftEntity(creature);
		entity.teleport(location);
		CreatureSpawnEvent event = new CreatureSpawnEvent(entity, type, location, CreatureSpawnEvent.SpawnReason.CUSTOM);
		Bukkit.getServer().getPluginManager().callEvent(event);
		if (!event.isCancelled()) return entity;
		handle.entityList.remove(creature);
		return null;
	}

	public Boat spawnBoat(Location location) {
		CraftEntity.Boat boat = new CraftEntity.Boat(new Entity(handle));
		boat.teleport(location);
		return boat;
	}

	/** Grows a plain spruce: a log trunk six high, the lowest block at the location, in spruce leaves. */
	public boolean generateTree(Location location, TreeType type) {
		int x = location.getBlockX(), y = location.getBlockY(), z = location.getBlockZ();
		for (int h = 2; h <= 6; h++) {
			int r = (7 - h) / 2;
			for (int dx = -r; dx <= r; dx++) {
				for (int dz = -r; dz <= r; dz++) {
					if (handle.getTypeId(x + dx, y + h, z + dz) == 0) handle.setTypeIdAndData(x + dx, y + h, z + dz, 18, 1);
				}
			}
		}
		for (int h = 0; h < 6; h++) {
			handle.setTypeIdAndData(x, y + h, z, 17, 1);
		}
		return true;
	}

	/**
	 * The server's physics update of a block: unless a listener cancels it, a portal block whose
	 * column does not stand on obsidian breaks.
	 */
	public void applyPhysics(int x, int y, int z) {
		BlockPhysicsEvent event = new BlockPhysicsEvent(getBlockAt(x, y, z));
		Bukkit.getServer().getPluginManager().callEvent(event);
		int bottom = y;
		while (handle.getTypeId(x, bottom, z) == 90) bottom--;
		if (!event.isCancelled() && bottom < y && handle.getTypeId(x, bottom, z) != 49) handle.setTypeIdAndData(x, y, z, 0, 0);
	}
}
