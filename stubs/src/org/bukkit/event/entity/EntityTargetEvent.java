// Stand-in for the Bukkit API: an entity targets another.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityTargetEvent extends EntityEvent {
	private final Entity target;

	public EntityTargetEvent(Entity entity, Entity target) {
		super(Type.ENTITY_TARGET, entity);
		this.target = target;
	}

	public Entity getTarget() {
		return target;
	}
}
