// Stand-in for the Bukkit API: the block and item types that the plug-in names, with their ids.
package org.bukkit;

/**
 * Lists only these types, whereas Bukkit's Material names every id.
 */
public enum Material {
	AIR(0), GRASS(2), DIRT(3), BEDROCK(7), LOG(17), LEAVES(18), WOOL(35), OBSIDIAN(49), CHEST(54),
	SNOW(78), ICE(79), SNOW_BLOCK(80), PORTAL(90), DIAMOND(264), IRON_INGOT(265), GOLD_INGOT(266),
	GOLDEN_APPLE(322), BUCKET(325), WATER_BUCKET(326), LAVA_BUCKET(327), SNOW_BALL(332), COOKIE(357),
	SPECKLED_MELON(382);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) return material;
		}
		return null;
	}
}
