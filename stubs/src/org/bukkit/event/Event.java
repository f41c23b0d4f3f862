// Stand-in for the Bukkit API: an event, called through the plug-in manager.
package org.bukkit.event;

public abstract class Event {
	public enum Type {
		PLAYER_PORTAL, PLAYER_MOVE, PLAYER_INTERACT, PLAYER_BUCKET_EMPTY, BLOCK_PHYSICS, BLOCK_IGNITE,
		BLOCK_PLACE, BLOCK_BREAK, BLOCK_FADE, ENTITY_DAMAGE, ENTITY_DEATH, ENTITY_TARGET, CREATURE_SPAWN,
		VEHICLE_DESTROY, VEHICLE_MOVE
	}

	/** Listeners run from Lowest to the last. */
	public enum Priority { Lowest, Normal }

	private final Type type;
	private boolean cancelled;

	protected Event(Type type) {
		this.type = type;
	}

	public Type getType() { return type; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
