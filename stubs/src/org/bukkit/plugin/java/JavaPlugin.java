// Stand-in for the Bukkit API: the base of a plug-in that the server loads and enables.
package org.bukkit.plugin.java;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.CraftServer;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {
	private CraftServer server;
	private PluginDescriptionFile description;

	public void initialize(CraftServer server, PluginDescriptionFile description) {
		this.server = server;
		this.description = description;
	}

	public CraftServer getServer() { return server; }
	public PluginDescriptionFile getDescription() { return description; }

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
