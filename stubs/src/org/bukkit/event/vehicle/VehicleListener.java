// Stand-in for the Bukkit API: the server calls its handlers by name (see PluginManager).
package org.bukkit.event.vehicle;

import org.bukkit.event.Listener;

public class VehicleListener implements Listener {
}
