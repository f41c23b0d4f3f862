// Stand-in for CraftBukkit: a player, keeping what it is sent for a test to read. It is Spout's
// SpoutPlayer too, as Spout's players are CraftPlayers.
package org.bukkit.craftbukkit.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.EntityPlayer;

import org.bukkit.GameMode;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.getspout.spoutapi.player.SpoutPlayer;

public class CraftPlayer extends CraftEntity implements SpoutPlayer {
	public final List<String> messages = new ArrayList<String>();
	private final PlayerInventory inventory = new PlayerInventory();
	public GameMode gameMode = GameMode.SURVIVAL;
	public boolean op;
	/** Whether the player uses the Spoutcraft client. */
	public boolean spoutCraft;

	public CraftPlayer(EntityPlayer entity) {
		super(entity);
	}

	public EntityPlayer getHandle() { return (EntityPlayer) handle; }
	public String getName() { return getHandle().name; }
	/**
	 * Messages are only kept in the list for a test to read; CraftBukkit sends them to the
	 * player's client.
	 */
	public void sendMessage(String message) { messages.add(message); }
	public PlayerInventory getInventory() { return inventory; }
	public ItemStack getItemInHand() { return inventory.getItemInHand(); }
	public void setItemInHand(ItemStack item) { inventory.setItemInHand(item); }
	public GameMode getGameMode() { return gameMode; }
	public boolean isOp() { return op; }
	public boolean isSpoutCraftEnabled() { return spoutCraft; }

	/**
	 * Empty here; CraftBukkit resends the inventory to the client.
	 */
	public void updateInventory() {
	}
}
