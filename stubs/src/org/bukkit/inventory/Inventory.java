// Stand-in for the Bukkit API: an inventory whose empty slots read as AIR stacks, as the server's did.
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {
	private ItemStack[] items;

	public Inventory(int size) {
		items = new ItemStack[size];
	}

	public ItemStack getItem(int slot) {
		return orAir(items[slot]);
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	public ItemStack[] getContents() {
		return items.clone();
	}

	public void setContents(ItemStack[] items) {
		this.items = items.clone();
	}

	static ItemStack orAir(ItemStack item) {
		return item == null ? new ItemStack(Material.AIR, 0) : item;
	}
}
