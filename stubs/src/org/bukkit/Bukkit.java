// Stand-in for the Bukkit API: the static handle on the running server.
package org.bukkit;

import org.bukkit.craftbukkit.CraftServer;

public final class Bukkit {
	private static CraftServer server;

	public static CraftServer getServer() {
		return server;
	}

	/**
	 * Replaces any server already set, whereas Bukkit's throws once one is set.
	 */
	public static void setServer(CraftServer server) {
		Bukkit.server = server;
	}
}
