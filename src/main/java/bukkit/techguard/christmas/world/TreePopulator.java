/*
 * Plants spruce trees on the snow-covered ground of chunks as they are populated.
 */
package bukkit.techguard.christmas.world;

import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.TreeType;
import org.bukkit.World;
import org.bukkit.generator.BlockPopulator;

public class TreePopulator extends BlockPopulator {

	@Override
	public void populate(World world, Random rand, Chunk chunk) {
		// One to three tries per chunk, each at a random column.
		for (int tries = rand.nextInt(3) + 1; tries > 0; tries--) {
			// Adds an offset of 0 to 15 to the chunk's first block, so the column lies inside this
			// chunk.
			int x = chunk.getX() * 16 + rand.nextInt(16);
			int z = chunk.getZ() * 16 + rand.nextInt(16);
			int y = 127;

			// Stops on the highest non-air block, or at y 0.
			while (y > 0 && world.getBlockAt(x, y, z).getTypeId() == 0) {
				y--;
			}

			// Spruces grow only on the snowy ground, where the trunk takes the snow layer's place.
			if (world.getBlockAt(x, y, z).getType() == Material.SNOW) {
				world.generateTree(new Location(world, x, y, z), TreeType.REDWOOD);
			}
		}
	}
}
