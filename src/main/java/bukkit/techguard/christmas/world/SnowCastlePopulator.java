/*
 * Occasionally pastes a snow castle schematic near a chunk when the ground under a random spot is
 * nearly solid.
 */
package bukkit.techguard.christmas.world;

import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.util.Vector;

public class SnowCastlePopulator extends BlockPopulator {

	private static final int CASTLE_CHANCE = 1;

		@Override
		public void populate(World world, Random rand, Chunk chunk) {
			// Passes only on 0 or 1, about 2 chunks in 500.
			if (rand.nextInt(500) <= CASTLE_CHANCE) {
				int x = chunk.getX() * 16;
		        int z = chunk.getZ() * 16;
		        int y = 128;

		        // Walks down the chunk's corner column until the block below is not 0, so y ends
		        // just above that surface.
		        while(y > 0 && chunk.getBlock(0, y - 1, 0).getTypeId() == 0) {
		            y--;
		        }

		        int i = x + rand.nextInt(16) - rand.nextInt(16);
		        int k = z + rand.nextInt(16) - rand.nextInt(16);

		        generateCastle(world, rand, i, y, k);
			}
		}
		
		public static boolean generateCastle(World world, Random rand, int i, int j, int k)
	        {
			int count = 0;
				
			// Counts 0 cells in a 32 by 32 square six blocks under j and gives up once more than 5
			// are found.
			for (int x = i - 16; x < i + 16; x++) {
				for (int z = k - 16; z < k + 16; z++) {
					// Check ground (small area)
					Location loc = new Location(world, x, j - 6, z);
					if (loc.getBlock().getTypeId() == 0) {
						count++;
					}
					if (count > 5) {
						// Not flat enough 
						return false;
					}
				}
			}
			
	       	// The paste origin sits 8 below the found surface.
	       	SchematicLoader.load(world, new Vector(i, j - 8, k), "snowcastle");
	        
			return true;
	    }
	}
