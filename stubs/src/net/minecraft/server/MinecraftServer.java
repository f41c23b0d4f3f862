// Stand-in for the Minecraft server: the server itself, handed to new player entities.
package net.minecraft.server;

public class MinecraftServer {
}
