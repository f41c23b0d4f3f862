// Stand-in for Spout's API: a player, who may use the Spoutcraft client.
package org.getspout.spoutapi.player;

import org.bukkit.entity.Player;

public interface SpoutPlayer extends Player {
	boolean isSpoutCraftEnabled();
}
