// Stand-in for the Bukkit API: a player pours a bucket against a face of a block.
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;

public class PlayerBucketEmptyEvent extends PlayerEvent {
	private final Block clicked;
	private final BlockFace face;
	private final Material bucket;

	public PlayerBucketEmptyEvent(Player player, Block clicked, BlockFace face, Material bucket) {
		super(Type.PLAYER_BUCKET_EMPTY, player);
		this.clicked = clicked;
		this.face = face;
		this.bucket = bucket;
	}

	public Block getBlockClicked() { return clicked; }
	public BlockFace getBlockFace() { return face; }
	public Material getBucket() { return bucket; }
}
