/*
 * Base for the plug-in's server tests. Each test begins with the plugins and Christmas folders
 * deleted and the Spout flag reset, and start builds a fresh server with the plug-in enabled. A
 * second start in one test replaces server and plugin but keeps the files on disk, so it reads
 * what the first enable saved.
 */
package bukkit.techguard.christmas;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.CraftServer;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.event.Event;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the stand-in server with the plug-in, as its main does, in a working directory cleared
 * of what earlier runs wrote.
 */
abstract class ServerTest {
	CraftServer server;
	Christmas plugin;

	@BeforeEach
	void clean() throws Exception {
		for (String dir : List.of("plugins", "Christmas")) {
			if (!Files.exists(Path.of(dir))) continue;
			try (Stream<Path> files = Files.walk(Path.of(dir))) {
				// Reverse order puts each path after its contents, so a directory is already empty
				// when File.delete reaches it; a directory that still has contents would not be
				// removed.
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
		// The field is static, so it would otherwise carry over from an earlier test in the same
		// JVM.
		Christmas.usingSpout = false;
	}

	void start(String... config) throws Exception {
		start(false, config);
	}

	/** A new server that loads and enables the plug-in; config lines, if any, are written first. */
	void start(boolean spout, String... config) throws Exception {
		if (config.length > 0) {
			Files.createDirectories(Path.of("plugins/Christmas"));
			Files.write(Path.of("plugins/Christmas/config.yml"), List.of(config));
		}
		server = new CraftServer();
		if (spout) server.getPluginManager().plugins.put("Spout", new JavaPlugin());
		plugin = (Christmas) server.loadPlugin();
		server.getPluginManager().enablePlugin(plugin);
	}

	World main() {
		// Index 0 is the flat world that the CraftServer constructor makes before any plug-in
		// loads.
		return server.getWorlds().get(0);
	}

	World christmas() {
		return plugin.getChristmasWorld();
	}

	CraftPlayer join(String name, World world, double x, double y, double z) {
		// addPlayer places the player at the main world's spawn, and teleport then moves its
		// entity into the given world's entity list.
		CraftPlayer player = server.addPlayer(name);
		player.teleport(new Location(world, x, y, z));
		return player;
	}

	void fire(Event event) {
		server.getPluginManager().callEvent(event);
	}

	/** Ticks until the condition holds; the animator schedules its task from a thread of its own. */
	void tickUntil(BooleanSupplier condition) throws InterruptedException {
		// This allows up to 500 rounds about 1 ms apart; if the condition is still false after
		// them, the assertion below fails the test.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			server.tick();
			Thread.sleep(1);
		}
		assertTrue(condition.getAsBoolean());
	}
}
