// Stand-in for the Bukkit API: finds or makes the place a portal leads to.
package org.bukkit;

public interface TravelAgent {
	Location findOrCreate(Location location);
}
