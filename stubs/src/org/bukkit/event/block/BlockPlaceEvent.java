// Stand-in for the Bukkit API: a block is placed against another.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockPlaceEvent extends BlockEvent {
	private final Block against;

	public BlockPlaceEvent(Block placed, Block against) {
		super(Type.BLOCK_PLACE, placed);
		this.against = against;
	}

	public Block getBlockAgainst() {
		return against;
	}
}
