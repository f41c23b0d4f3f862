// Stand-in for the Bukkit API: an entity dies, dropping items and exp.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

public class EntityDeathEvent extends EntityEvent {
	private final List<ItemStack> drops;
	private int exp;

	public EntityDeathEvent(Entity entity, List<ItemStack> drops, int exp) {
		super(Type.ENTITY_DEATH, entity);
		this.drops = drops;
		this.exp = exp;
	}

	public List<ItemStack> getDrops() { return drops; }
	public int getDroppedExp() { return exp; }
	public void setDroppedExp(int exp) { this.exp = exp; }
}
