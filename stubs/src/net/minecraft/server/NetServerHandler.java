// Stand-in for the Minecraft server: a player's connection, keeping what it is sent for a test to read.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

public class NetServerHandler {
	public final List<Packet> sent = new ArrayList<Packet>();

	/**
	 * Only records the packet, whereas Minecraft's queues it for the client.
	 */
	public void sendPacket(Packet packet) {
		sent.add(packet);
	}
}
