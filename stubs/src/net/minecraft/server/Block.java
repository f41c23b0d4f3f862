// Stand-in for the Minecraft server: the block types the plug-in asks, the snow layer and the chest.
package net.minecraft.server;

import java.util.List;

public class Block {
	/**
	 * Only ids 54 and 78 are filled here, whereas Minecraft fills every block id.
	 */
	public static final Block[] byId = new Block[256];

	static {
		byId[54] = new BlockChest();
		byId[78] = new Block();
	}

	/** The snow layer's rule: it rests on leaves or on a solid block. */
	public boolean canPlace(World world, int x, int y, int z) {
		int below = world.getTypeId(x, y - 1, z);
		return below == 18 || below != 0 && !List.of(8, 9, 10, 11, 51, 78, 90).contains(below);
	}
}
