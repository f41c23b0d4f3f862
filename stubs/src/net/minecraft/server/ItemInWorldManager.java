// Stand-in for the Minecraft server: how a player entity breaks and uses blocks.
package net.minecraft.server;

public class ItemInWorldManager {
}
