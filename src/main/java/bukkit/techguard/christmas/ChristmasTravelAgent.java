/*
 * Finds or builds the portal at the far end of a trip through a Christmas portal. inPortal
 * recognizes a Christmas portal by walking down a column of portal blocks and checking for snow
 * beneath it. findOrCreate first searches a 9 x 9 area of columns around the target with inPortal.
 * Only when that search finds nothing does it drop to the ground at the target's x and z and set a
 * new snow-framed portal there.
 */
package bukkit.techguard.christmas;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.TravelAgent;
import org.bukkit.World;
import org.bukkit.craftbukkit.CraftWorld;

/**
 * Leads a player through a Christmas portal to the one at the same x and z in the other world,
 * building it there when there is none.
 */
public class ChristmasTravelAgent implements TravelAgent {

	/**
	 * True when the block is a portal block whose column stands on a snow block.
	 */
	public static boolean inPortal(net.minecraft.server.World world, int x, int y, int z) {
		if (world.getTypeId(x, y, z) != Material.PORTAL.getId()) return false;

		// Walks down to the lowest portal block of the column, so every cell of a 3-high portal
		// reaches the same base. The walk stops at y 0.
		while (y > 0 && world.getTypeId(x, y - 1, z) == Material.PORTAL.getId()) {
			y--;
		}
		// A column resting on obsidian gives false here, so only snow-based portals count.
		return world.getTypeId(x, y - 1, z) == Material.SNOW_BLOCK.getId();
	}

	/**
	 * A place inside a Christmas portal up to four blocks from to along x and z, at any height; or
	 * inside a new one, built on the ground at to's x and z.
	 */
	public Location findOrCreate(Location to) {
		World world = to.getWorld();
		net.minecraft.server.World handle = ((CraftWorld) world).getHandle();

		// Checks 81 columns, from -4 to +4 in x and z, each from y 1 to 127. The first hit wins,
		// so lower x, then lower z, then the lowest y is preferred. The player is placed at the
		// centre of that block.
		for (int x = to.getBlockX() - 4; x <= to.getBlockX() + 4; x++) {
			for (int z = to.getBlockZ() - 4; z <= to.getBlockZ() + 4; z++) {
				for (int y = 1; y < 128; y++) {
					if (inPortal(handle, x, y, z)) return new Location(world, x + 0.5, y, z + 0.5);
				}
			}
		}

		int x = to.getBlockX();
		int z = to.getBlockZ();
		int y = 127;

		// Lowers y while the block below is air (id 0). It ends on the first air cell above the
		// ground, where the frame's bottom row is set.
		while (y > 0 && handle.getTypeId(x, y - 1, z) == 0) {
			y--;
		}

		// A snow-block frame 4 wide and 5 high around 2 x 3 portal blocks, along x, set without
		// physics.
		for (int h = 0; h < 5; h++) {
			for (int s = 0; s < 4; s++) {
				boolean frame = h == 0 || h == 4 || s == 0 || s == 3;
				Material type = frame ? Material.SNOW_BLOCK : Material.PORTAL;
				world.getBlockAt(x - 1 + s, y + h, z).setTypeIdAndData(type.getId(), (byte) 0, false);
			}
		}
		// The frame runs from x - 1 to x + 2, so the portal columns are x and x + 1. y + 1 is the
		// lowest portal row.
		return new Location(world, x + 0.5, y + 1, z + 0.5);
	}
}
