/*
 * Generates a snowy terrain chunk as a flat block-ID array whose column heights come from a sine
 * mix of world coordinates, so neighbouring chunks line up. generate asks get for a 0 to 1 height
 * factor per column, fills that column through toByte's index layout, and getDefaultPopulators
 * supplies the decorators run afterwards.
 */
package bukkit.techguard.christmas.world;

import bukkit.techguard.christmas.Properties;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.generator.ChunkGenerator;

public class ChristmasGenerator extends ChunkGenerator {

	@Override
	public byte[] generate(World world, Random rand, int x, int z) {
		// Generate chunk
		byte[] blocks = new byte[32768];
		for (int i = 0; i < 16; i++) {
			 for (int k = 0; k < 16; k++) {
				int xx = x * 16 + i;
				int zz = z * 16 + k;
				// get returns 0 to 1, so heights run 42 to 84; e.g. 0.5 gives 63: bedrock at 1,
				// ice 2 to 41, snow blocks 42 to 59, dirt 60 to 62, grass 63, snow layer 64.
				int maxHeight = (int) (get(xx, zz) * 42) + 42;
				for (int j = maxHeight; j > 0; j--) {
					// Columns of height 46 or less get no grass or snow layer; their top falls
					// through to a snow block.
					if (j == maxHeight && j > 46)
						blocks[toByte(i, j + 1, k)] = (byte) (Material.SNOW.getId());
					if (j == maxHeight && j > 46)
						blocks[toByte(i, j, k)] = (byte) (Material.GRASS.getId());
				    else if (j == 1)
				    	blocks[toByte(i, j, k)] = (byte) (Material.BEDROCK.getId());
				    else if (j < maxHeight && j > maxHeight - 4)
				    	blocks[toByte(i, j, k)] = (byte) (Material.DIRT.getId());
				    else if (j < maxHeight - 21)
				    	blocks[toByte(i, j, k)] = (byte) (Material.ICE.getId());
				    else
				    	blocks[toByte(i, j, k)] = (byte) (Material.SNOW_BLOCK.getId());
				}
				// Low columns get their empty cells from 43 to 47 filled with ice, leaving frozen
				// lakes level at 47.
				if (maxHeight < 48)
				for (int j = 47; j > 42; j--) {
					if (blocks[toByte(i, j, k)] == 0)
						blocks[toByte(i, j, k)] = (byte) (Material.ICE.getId());
				}
			}
		}
		return blocks;
	}

	/**
	 * Ensures input is valid for Math.sin
	 *  
	 * @param x	The input
	 * @return Valid input
	 */
	public double normalise(int x) {
		// Only inputs with a positive remainder are reduced (370 becomes 10, about 0.1745
		// radians); negatives and multiples of 360 pass unchanged, with the same sine.
		int conv = x % 360;
		if (conv >= 1)
		x = x % 360;
		return Math.toRadians(x);
	}

	/**
	 * Uses no Random, so the same coordinates always give the same height; the sine sum is divided
	 * by 6, made positive and capped at 1.
	 */
	public double get(int x, int z) {
		double calc = Math.sin(normalise(x / 4)) + Math.sin(normalise(z / 5));
		calc += Math.sin(normalise(x - z));
		calc += Math.sin(normalise(z)) / (Math.sin(normalise(z)) + 2) * 2;
		calc += Math.sin(normalise((int) (Math.sin(normalise(x) + Math.sin(normalise(z))) + Math.sin(normalise(z))))
		          + Math.sin(normalise(z /2)) + Math.sin(normalise(x) + Math.sin(normalise(z)))
		          + Math.sin(normalise(z)) + Math.sin(normalise(z)) + Math.sin(normalise(x)));
		calc += Math.sin(normalise((x + z) / 4));
		calc += Math.sin(normalise((int) (x + Math.sin(normalise(z) * Math.sin(normalise(x))))));
		calc = Math.abs(calc / 6);
		if (calc > 1) calc = 1;
		return calc;
	}

	@Override
	public boolean canSpawn(World world, int x, int z) {
		return true;
	}

    public int toByte( int x, int y, int z )
    {
        // x and z run 0 to 15 and y 0 to 127; e.g. (1, 64, 2) gives (16 + 2) * 128 + 64 = 2368.
        return ( x * 16 + z ) * 128 + y;
    }

    public List<BlockPopulator> getDefaultPopulators(World world)
    {
    	if (Properties.GEN_STRUCTURES)
    		return Arrays.asList(new XMasTree(), new SnowCastlePopulator(), new TreePopulator());
    	else
    		return Arrays.asList(new TreePopulator());
    }
}
