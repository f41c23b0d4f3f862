// Stand-in for the Minecraft server: a packet to a client.
package net.minecraft.server;

public abstract class Packet {
}
