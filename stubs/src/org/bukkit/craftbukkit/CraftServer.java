// Stand-in for CraftBukkit: the server, with its worlds, players, plug-ins, commands and tick, and
// the start: main makes the main world, loads and enables the plug-in and reads console lines.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.server.EntityPlayer;
import net.minecraft.server.ItemInWorldManager;
import net.minecraft.server.MinecraftServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class CraftServer {
	private final MinecraftServer console = new MinecraftServer();
	private final List<World> worlds = new ArrayList<World>();
	private final List<Player> players = new ArrayList<Player>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	/**
	 * Makes the main world itself here, flat and in memory, whereas the real server loads or
	 * generates it from its save.
	 */
	public CraftServer() {
		Bukkit.setServer(this);
		// The main world is plain flat ground: bedrock, dirt, and grass at y = 63.
		createWorld("world", World.Environment.NORMAL, new ChunkGenerator() {
			public byte[] generate(World world, Random random, int x, int z) {
				byte[] blocks = new byte[32768];
				for (int i = 0; i < blocks.length; i++) {
					int y = i % 128;
					blocks[i] = (byte) (y == 0 ? 7 : y < 63 ? 3 : y == 63 ? 2 : 0);
				}
				return blocks;
			}
		});
	}

	public MinecraftServer getServer() { return console; }
	public List<World> getWorlds() { return worlds; }
	public Player[] getOnlinePlayers() { return players.toArray(new Player[0]); }
	public PluginManager getPluginManager() { return pluginManager; }
	public BukkitScheduler getScheduler() { return scheduler; }

	public World getWorld(String name) {
		for (World world : worlds) {
			if (world.getName().equals(name)) return world;
		}
		return null;
	}

	/** Creates the world and loads, so populates, its spawn chunks around (0, 0). */
	public World createWorld(String name, World.Environment environment, ChunkGenerator generator) {
		CraftWorld world = new CraftWorld(name, generator);
		worlds.add(world);
		for (int x = -1; x <= 1; x++) {
			for (int z = -1; z <= 1; z++) {
				world.loadChunk(x, z);
			}
		}
		return world;
	}

	/** A player logs in, at the main world's spawn. */
	public CraftPlayer addPlayer(String name) {
		CraftWorld world = (CraftWorld) worlds.get(0);
		CraftPlayer player = (CraftPlayer) new EntityPlayer(console, world.getHandle(), name, new ItemInWorldManager()).getBukkitEntity();
		player.teleport(new Location(world, 0.5, 64, 0.5));
		players.add(player);
		return player;
	}

	/** Loads the plug-in that plugin.yml on the class path names, as the server loads a jar from plugins/. */
	public JavaPlugin loadPlugin() throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.initialize(this, description);
		pluginManager.plugins.put(description.getName(), plugin);
		return plugin;
	}

	/**
	 * A command line goes to the plug-in whose plugin.yml declares its label; the command's usage
	 * is sent back when onCommand returns false.
	 */
	public synchronized void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split(" +");
		for (JavaPlugin plugin : pluginManager.plugins.values()) {
			Map<String, Object> command = plugin.getDescription().getCommands().get(words[0]);
			if (command == null) continue;
			if (!plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length))) {
				sender.sendMessage(String.valueOf(command.get("usage")).replace("<command>", words[0]));
			}
			return;
		}
		sender.sendMessage("Unknown command.");
	}

	/** The portal step for a player standing in a portal. */
	public synchronized void usePortal(Player player) {
		PlayerPortalEvent event = new PlayerPortalEvent(player, player.getLocation());
		pluginManager.callEvent(event);
		if (event.isCancelled()) return;
		Location to = event.getTo();
		if (event.useTravelAgent()) to = event.getPortalTravelAgent().findOrCreate(to);
		player.teleport(to);
	}

	/**
	 * Runs only the scheduler, whereas the server's tick also advances worlds and entities.
	 */
	public synchronized void tick() {
		scheduler.tick();
	}

	public static void main(String[] args) throws Exception {
		CraftServer server = new CraftServer();
		JavaPlugin plugin = server.loadPlugin();
		server.getPluginManager().enablePlugin(plugin);
		ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();
		ticker.scheduleAtFixedRate(server::tick, 50, 50, TimeUnit.MILLISECONDS);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
			if (!line.isBlank()) server.dispatchCommand(System.out::println, line);
		}
		ticker.shutdown();
		ticker.awaitTermination(1, TimeUnit.SECONDS);
		server.getPluginManager().disablePlugin(plugin);
	}
}
