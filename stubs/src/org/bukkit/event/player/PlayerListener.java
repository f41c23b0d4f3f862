// Stand-in for the Bukkit API: the server calls its handlers by name (see PluginManager).
package org.bukkit.event.player;

import org.bukkit.event.Listener;

public class PlayerListener implements Listener {
}
