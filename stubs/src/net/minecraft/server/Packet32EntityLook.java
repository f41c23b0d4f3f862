// Stand-in for the Minecraft server: an entity turns its head; yaw and pitch in 256ths of a turn.
package net.minecraft.server;

public class Packet32EntityLook extends Packet {
	public final int id;
	public final byte yaw, pitch;

	public Packet32EntityLook(int id, byte yaw, byte pitch) {
		this.id = id;
		this.yaw = yaw;
		this.pitch = pitch;
	}
}
