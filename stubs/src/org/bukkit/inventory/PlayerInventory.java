// Stand-in for the Bukkit API: a player's inventory, here the item in hand and the helmet.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
	private ItemStack helmet;

	public PlayerInventory() {
		// One slot, the hand; Bukkit's has more.
		super(1);
	}

	public ItemStack getHelmet() { return orAir(helmet); }
	public void setHelmet(ItemStack helmet) { this.helmet = helmet; }
	public ItemStack getItemInHand() { return getItem(0); }
	public void setItemInHand(ItemStack item) { setItem(0, item); }
}
