/*
 * An entity target event that also carries an NPC-specific reason, kept apart from the inherited
 * target reason and read through getNpcReason.
 */
package org.jalravex.bukkit.npclib;

import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityTargetEvent;

/**
 * Fired when an NPC is right-clicked, walked into, or finds its closest player. It is an
 * ENTITY_TARGET event, so it reaches onEntityTarget.
 */
public class NpcEntityTargetEvent extends EntityTargetEvent
{
	public static enum NpcTargetReason
	{
		CLOSEST_PLAYER, NPC_RIGHTCLICKED, NPC_BOUNCED
	}

	private final NpcTargetReason reason;

	public NpcEntityTargetEvent(Entity npc, Entity target, NpcTargetReason reason)
	{
		super(npc, target);
		this.reason = reason;
	}

	public NpcTargetReason getNpcReason()
	{
		return reason;
	}
}
