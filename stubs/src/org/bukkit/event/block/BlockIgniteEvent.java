// Stand-in for the Bukkit API: fire is about to be lit at the block.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockIgniteEvent extends BlockEvent {
	public enum IgniteCause { FLINT_AND_STEEL }

	private final IgniteCause cause;

	public BlockIgniteEvent(Block block, IgniteCause cause) {
		super(Type.BLOCK_IGNITE, block);
		this.cause = cause;
	}

	public IgniteCause getCause() {
		return cause;
	}
}
