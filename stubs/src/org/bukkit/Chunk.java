// Stand-in for the Bukkit API: 16 x 128 x 16 blocks of a world, kept as the generator made them.
package org.bukkit;

import org.bukkit.block.Block;

public class Chunk {
	private final World world;
	private final int x, z;
	/** Block ids and data at (x * 16 + z) * 128 + y, the layout of ChunkGenerator.generate. */
	public final byte[] blocks, data = new byte[32768];
	public boolean populated;

	public Chunk(World world, int x, int z, byte[] blocks) {
		this.world = world;
		this.x = x;
		this.z = z;
		this.blocks = blocks;
	}

	public int getX() { return x; }
	public int getZ() { return z; }

	public Block getBlock(int x, int y, int z) {
		return world.getBlockAt(this.x * 16 + (x & 15), y, this.z * 16 + (z & 15));
	}
}
