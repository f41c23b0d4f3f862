// Stand-in for Spout's API: its players, the skins it shows and the weather it sends, kept for a
// test to read.
package org.getspout.spoutapi;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.getspout.spoutapi.block.SpoutWeather;
import org.getspout.spoutapi.player.EntitySkinType;
import org.getspout.spoutapi.player.SpoutPlayer;

public class SpoutManager {
	private static final AppearanceManager appearanceManager = new AppearanceManager();
	private static final BiomeManager biomeManager = new BiomeManager();

	public static SpoutPlayer getPlayer(Player player) { return (SpoutPlayer) player; }
	public static AppearanceManager getAppearanceManager() { return appearanceManager; }
	public static BiomeManager getBiomeManager() { return biomeManager; }

	public static class AppearanceManager {
		public final Map<Entity, String> skins = new HashMap<Entity, String>();

		public void setGlobalEntitySkin(Entity target, String url, EntitySkinType type) {
			// The type is ignored and nothing reaches a client; Spout sends the skin to clients.
			skins.put(target, url);
		}
	}

	public static class BiomeManager {
		public final Map<SpoutPlayer, SpoutWeather> weather = new HashMap<SpoutPlayer, SpoutWeather>();

		public void setPlayerWeather(SpoutPlayer player, SpoutWeather weather) {
			// Only stored; Spout sends it to that player's client.
			this.weather.put(player, weather);
		}
	}
}
