// Stand-in for the Minecraft server: a player entity, with its connection.
package net.minecraft.server;

import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.inventory.Inventory;

public class EntityPlayer extends Entity {
	public String name;
	public int health = 20;
	public NetServerHandler netServerHandler = new NetServerHandler();
	/** The chest the player has open. */
	public Inventory activeContainer;

	/**
	 * Ignores the server and the manager, which Minecraft's player keeps.
	 */
	public EntityPlayer(MinecraftServer server, World world, String name, ItemInWorldManager itemInWorldManager) {
		super(world);
		this.name = name;
		bukkitEntity = new CraftPlayer(this);
	}
}
