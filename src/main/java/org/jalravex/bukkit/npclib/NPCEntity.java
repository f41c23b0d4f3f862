/*
 * A server-side player entity used as an NPC. The server callbacks interact and collide each
 * become an NpcEntityTargetEvent with its own reason, which plugins handle through the normal
 * event system. lookat turns the entity and sends the new angles to nearby clients.
 */
package org.jalravex.bukkit.npclib;

import net.minecraft.server.Entity;
import net.minecraft.server.EntityPlayer;
import net.minecraft.server.ItemInWorldManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.Packet32EntityLook;
import net.minecraft.server.World;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.jalravex.bukkit.npclib.NpcEntityTargetEvent.NpcTargetReason;

/**
 * A player entity that no client controls. Being right-clicked or walked into fires an
 * NpcEntityTargetEvent.
 */
public class NPCEntity extends EntityPlayer
{
	public NPCEntity(MinecraftServer server, World world, String name, ItemInWorldManager iwm)
	{
		super(server, world, name, iwm);
	}

	public String getName()
	{
		return name;
	}

	/**
	 * Turns to face the place, and shows the players within 64 blocks.
	 */
	public void lookat(Location point)
	{
		double dx = point.getX() - locX;
		double dy = point.getY() - locY;
		double dz = point.getZ() - locZ;

		// Yaw is measured from +z toward -x. A point at +x (dx 3, dz 0) gives atan2(-3, 0) = -90
		// degrees.
		yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
		// A point above (positive dy) gives a negative pitch.
		pitch = (float) Math.toDegrees(-Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));

		// Converts angles to bytes at 256 steps per full turn, so -90 degrees becomes -64.
		PacketUtils.sendPacketNearby(getBukkitEntity().getLocation(), 64,
				new Packet32EntityLook(id, (byte) (yaw * 256 / 360), (byte) (pitch * 256 / 360)));
	}

	@Override
	public boolean interact(EntityPlayer player)
	{
		target(player, NpcTargetReason.NPC_RIGHTCLICKED);
		return true;
	}

	@Override
	public void collide(Entity entity)
	{
		target(entity, NpcTargetReason.NPC_BOUNCED);
	}

	private void target(Entity entity, NpcTargetReason reason)
	{
		// Passes the Bukkit views of both entities, so listeners receive Bukkit entities.
		Bukkit.getServer().getPluginManager().callEvent(new NpcEntityTargetEvent(getBukkitEntity(), entity.getBukkitEntity(), reason));
	}
}
