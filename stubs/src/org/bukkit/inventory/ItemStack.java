// Stand-in for the Bukkit API: a stack of items.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {
	private int type;
	private int amount;

	public ItemStack(Material type, int amount) {
		this.type = type.getId();
		this.amount = amount;
	}

	public Material getType() { return Material.getMaterial(type); }
	public int getTypeId() { return type; }
	public void setType(Material type) { this.type = type.getId(); }
	public int getAmount() { return amount; }
	public void setAmount(int amount) { this.amount = amount; }
}
