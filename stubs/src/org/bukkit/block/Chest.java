// Stand-in for the Bukkit API: a chest block, whose inventory the world keeps.
package org.bukkit.block;

import org.bukkit.craftbukkit.CraftWorld;
import org.bukkit.inventory.Inventory;

public class Chest extends BlockState {
	public Chest(Block block) {
		super(block);
	}

	public Inventory getInventory() {
		// Read from CraftWorld's map, whereas CraftBukkit reads the chest's tile entity.
		return ((CraftWorld) block.getWorld()).getChestInventory(block.getX(), block.getY(), block.getZ());
	}
}
