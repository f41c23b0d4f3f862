/*
 * Checks the plugin's enable and disable, its config file, the christmas command and player lookup
 * by name, each on a fresh ServerTest server.
 */
package bukkit.techguard.christmas;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

class PluginTest extends ServerTest {

	@Test
	void firstEnableWritesTheDefaultConfigAndTheAnimatorTicks() throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Captures console output to check the enable and disable lines. The finally block
		// restores it so a failure does not leave System.out redirected.
		System.setOut(new PrintStream(out, true));
		try {
			start();
			christmas().setStorm(true);
			// Waits until the plugin's repeating work clears the storm in the Christmas world.
			tickUntil(() -> !christmas().hasStorm());
			server.getPluginManager().disablePlugin(plugin);
		} finally {
			System.setOut(console);
		}
		assertTrue(out.toString().contains("[Christmas v1.0] Enabled!"));
		assertTrue(out.toString().contains("[Christmas v1.0] Disabled!"));
		// With no config given, the first enable writes the defaults to this file.
		String config = Files.readString(Path.of("plugins/Christmas/config.yml"));
		assertTrue(config.startsWith("# Christmas made by ExampleDev\n"));
		for (String line : List.of("gen_structures: true", "spout_snow: true", "max_presents_spawn: 10", "max_presents_open: 3",
				"presents_delay_open: 1", "santa:\n  x: 0\n  y: 0\n  z: 0")) {
			assertTrue(config.contains(line), line);
		}
	}

	@Test
	void anExistingConfigIsKeptAndUsed() throws Exception {
		start("presents_delay_open: 2", "spout_snow: false");
		// presents_delay_open is in minutes, so 2 becomes 120000 ms.
		assertEquals(120000, Properties.PRESENTS_DELAY);
		assertFalse(Properties.SPOUT_SNOW);
		// The given file is left exactly as written, with no defaults added.
		assertEquals(List.of("presents_delay_open: 2", "spout_snow: false"), Files.readAllLines(Path.of("plugins/Christmas/config.yml")));
	}

	@Test
	void christmasCommandAnswersPlayersAndGivesTheConsoleItsUsage() throws Exception {
		start();
		CraftPlayer player = server.addPlayer("Steve");
		server.dispatchCommand(player, "/christmas");
		assertEquals(List.of("§6Christmas §7version: §61.0§7. Created by §6ExampleDev§7."), player.messages);

		List<String> console = new ArrayList<String>();
		// onCommand returns false for a non-player sender, so dispatch sends the usage text to the
		// console.
		assertFalse(plugin.onCommand(console::add, new Command(), "christmas", new String[0]));
		server.dispatchCommand(console::add, "christmas");
		assertEquals(List.of("/christmas"), console);
	}

	@Test
	void getPlayerMatchesTheStartOfANameIgnoringCase() throws Exception {
		start();
		CraftPlayer steve = server.addPlayer("Steve");
		CraftPlayer stella = server.addPlayer("Stella");
		// Matches a name prefix, ignoring case. When both names match, the first player added is
		// returned.
		assertSame(steve, plugin.getPlayer("ST"));
		assertSame(stella, plugin.getPlayer("stel"));
		assertNull(plugin.getPlayer("bob"));
	}
}
