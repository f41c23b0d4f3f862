/*
 * Occasionally pastes a Christmas tree schematic on nearly solid ground, swaps its obsidian blocks
 * for leaves, then scatters wool presents around its base. populate picks the spot from the
 * chunk's corner surface, and generateTree runs the ground check, paste, leaf swap and present
 * placement in that order, registering each present with the plugin's animator.
 */
package bukkit.techguard.christmas.world;

import bukkit.techguard.christmas.Christmas;
import bukkit.techguard.christmas.Properties;

import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.util.Vector;

public class XMasTree extends BlockPopulator {

	private static final int TREE_CHANCE = 1;

		@Override
		public void populate(World world, Random rand, Chunk chunk) {
			// Passes only on 0 or 1, about 2 chunks in 700.
			if (rand.nextInt(700) <= TREE_CHANCE) {
				int x = chunk.getX() * 16;
		        int z = chunk.getZ() * 16;
		        int y = 128;

		        while(y > 0 && chunk.getBlock(0, y - 1, 0).getTypeId() == 0) {
		            y--;
		        }

		        int i = x + rand.nextInt(16) - rand.nextInt(16);
		        int k = z + rand.nextInt(16) - rand.nextInt(16);

		        generateTree(world, rand, i, y, k);
			}
		}
		
		public static boolean generateTree(World world, Random rand, int i, int j, int k)
	        {
			int count = 0;
				
			// Same check as the castle: more than 5 empty cells six blocks down aborts with false.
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
			
	       	// Offset 15 blocks back in x and z and 5 down from the chosen spot.
	       	SchematicLoader.load(world, new Vector(i-15, j-5, k-15), "xmastree");
	       	
	       	// Graph the tree
	       	int y1 = j - 1;
	       	for (int x = i - 16; x < i + 16; x++) {
	       		// Scans from j - 1 up to 127 over the same square; the false argument sets leaves
	       		// with data 1 without applying physics.
	       		for (int y = j - 1; y < 128; y++) {
	       			for (int z = k - 16; z < k + 16; z++) {
	       				Location loc = new Location(world, x, y, z);
	       				if (loc.getBlock().getType() == Material.OBSIDIAN) {
	       					// Re-assign all the leaves
	       					loc.getBlock().setTypeIdAndData(Material.LEAVES.getId(), ((byte) 1), false);
	       				}
	       			}
	       		}
	       	}
	       	// Generate presents under Christmas tree
	       	int presents = Properties.PRESENTS_SPAWN;
	       	// Retries until every present is placed, for at most 1000 tries, so a spot with too few
	       	// valid cells can't hang the world generation.
	       	int tries = 1000;
	       	while (presents > 0 && tries-- > 0) {
	       		// Each offset is one nextInt(10) minus another, so presents land within 9 blocks
	       		// of the centre on layer j - 1.
	       		Location loc = new Location(world, i - rand.nextInt(10) + rand.nextInt(10),
	       				y1, k - rand.nextInt(10) + rand.nextInt(10));
	       		// Only an air cell with a non-air block below is used, so presents rest on
	       		// something and replace nothing.
	       		if (loc.getBlock().getType() == Material.AIR &&
	       				loc.getBlock().getFace(BlockFace.DOWN).getType() != Material.AIR) {
	       			loc.getBlock().setTypeIdAndData(Material.WOOL.getId(), ((byte) rand.nextInt(15)), false);
	       			// Relies on the static Christmas.instance and its animator being set before
	       			// generation runs.
	       			Christmas.instance.animator.registerPresents(loc);
	       			presents--;
	       		}
	       	}
	        
			return true;
	    }
	}
