// Stand-in for the Minecraft server: the chest block, which opens its inventory for the player.
package net.minecraft.server;

public class BlockChest extends Block {
	public boolean interact(World world, int x, int y, int z, EntityPlayer player) {
		player.activeContainer = world.getWorld().getChestInventory(x, y, z);
		return true;
	}
}
