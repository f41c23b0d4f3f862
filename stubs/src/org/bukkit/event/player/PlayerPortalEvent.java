// Stand-in for the Bukkit API: a player stands in a portal; the server sends them to getTo.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.TravelAgent;
import org.bukkit.entity.Player;

public class PlayerPortalEvent extends PlayerEvent {
	private Location to;
	private TravelAgent agent;
	private boolean useTravelAgent;

	public PlayerPortalEvent(Player player, Location to) {
		super(Type.PLAYER_PORTAL, player);
		this.to = to;
	}

	public Location getTo() { return to; }
	public void setTo(Location to) { this.to = to; }
	public TravelAgent getPortalTravelAgent() { return agent; }
	public void setPortalTravelAgent(TravelAgent agent) { this.agent = agent; }
	public boolean useTravelAgent() { return useTravelAgent; }
	public void useTravelAgent(boolean use) { useTravelAgent = use; }
}
