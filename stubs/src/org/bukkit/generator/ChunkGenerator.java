// Stand-in for the Bukkit API: makes the blocks of a world's chunks, and names its populators.
package org.bukkit.generator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.World;

public abstract class ChunkGenerator {
	/** The chunk's block ids at (x * 16 + z) * 128 + y. */
	public abstract byte[] generate(World world, Random random, int x, int z);

	public boolean canSpawn(World world, int x, int z) {
		return true;
	}

	public List<BlockPopulator> getDefaultPopulators(World world) {
		return new ArrayList<BlockPopulator>();
	}
}
