// Stand-in for the Minecraft server: the game-state packet; reason 1 starts rain on the client.
package net.minecraft.server;

public class Packet70Bed extends Packet {
	public final int reason, gameMode;

	public Packet70Bed(int reason, int gameMode) {
		this.reason = reason;
		this.gameMode = gameMode;
	}
}
