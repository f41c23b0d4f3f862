/*
 * Tests portal lighting, portal travel and the block protections in the world named Christmas, on
 * a ServerTest server. frame builds only the border, of snow or obsidian, in the main world at y
 * 64, leaving the 2 x 3 opening as it was. light fires a flint-and-steel ignite at one cell.
 */
package bukkit.techguard.christmas;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.CraftWorld;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockFadeEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.junit.jupiter.api.Test;

class PortalTest extends ServerTest {

	/** A frame 4 wide and 5 high on the main world's ground, from (x, 64, z) along x or along z. */
	private void frame(int x, int z, boolean alongZ, Material type) {
		for (int h = 0; h < 5; h++)
			for (int s = 0; s < 4; s++)
				if (h == 0 || h == 4 || s == 0 || s == 3) main().getBlockAt(alongZ ? x : x + s, 64 + h, alongZ ? z + s : z).setType(type);
	}

	private BlockIgniteEvent light(int x, int y, int z) {
		BlockIgniteEvent event = new BlockIgniteEvent(main().getBlockAt(x, y, z), BlockIgniteEvent.IgniteCause.FLINT_AND_STEEL);
		fire(event);
		return event;
	}

	@Test
	void flintAndSteelLightsASnowFrameThatPhysicsLeavesStanding() throws Exception {
		start();
		frame(10, 10, false, Material.SNOW_BLOCK);
		// Lighting an upper cell, (12, 66), still finds the opening.
		assertTrue(light(12, 66, 10).isCancelled());
		for (int x = 11; x <= 12; x++)
			for (int y = 65; y <= 67; y++)
				assertEquals(Material.PORTAL, main().getBlockAt(x, y, 10).getType());
		((CraftWorld) main()).applyPhysics(11, 66, 10);
		assertEquals(Material.PORTAL, main().getBlockAt(11, 66, 10).getType());

		frame(30, 10, true, Material.SNOW_BLOCK);
		// Along z, the opening is at z 11 and 12.
		assertTrue(light(30, 65, 11).isCancelled());
		assertEquals(Material.PORTAL, main().getBlockAt(30, 67, 12).getType());

		// An obsidian frame is left to the server: the event is not cancelled. Because the event
		// is fired directly, no fire appears.
		frame(10, 20, false, Material.OBSIDIAN);
		assertFalse(light(11, 65, 20).isCancelled());
		assertEquals(Material.AIR, main().getBlockAt(11, 65, 20).getType());
	}

	@Test
	void aChristmasPortalLeadsToTheChristmasWorldAndBack() throws Exception {
		start();
		frame(10, 10, false, Material.SNOW_BLOCK);
		light(11, 65, 10);
		CraftPlayer player = join("Steve", main(), 11.5, 65, 10.5);
		// The player lands in Christmas at the same x and z, inside a portal found or built there.
		server.usePortal(player);
		Location there = player.getLocation();
		assertSame(christmas(), there.getWorld());
		assertEquals(11, there.getBlockX());
		assertEquals(10, there.getBlockZ());
		assertTrue(ChristmasTravelAgent.inPortal(((CraftWorld) christmas()).getHandle(), 11, there.getBlockY(), 10));

		server.usePortal(player);
		// Going back finds the first portal, at the centre of its lowest cell, (11.5, 65, 10.5).
		assertEquals(new Location(main(), 11.5, 65, 10.5), player.getLocation());

		// Portal blocks set by hand in an obsidian frame do not lead to Christmas.
		frame(10, 20, false, Material.OBSIDIAN);
		for (int x = 11; x <= 12; x++)
			for (int y = 65; y <= 67; y++)
				main().getBlockAt(x, y, 20).setType(Material.PORTAL);
		CraftPlayer other = join("Alex", main(), 11.5, 65, 20.5);
		server.usePortal(other);
		assertSame(main(), other.getWorld());
	}

	@Test
	void snowIceAndPresentsAreKeptInTheChristmasWorldOnly() throws Exception {
		start();
		for (World world : List.of(christmas(), main())) {
			Block snow = world.getBlockAt(0, 100, 0);
			snow.setType(Material.SNOW);
			Block ice = world.getBlockAt(1, 100, 0);
			ice.setType(Material.ICE);
			Block present = world.getBlockAt(2, 100, 0);
			present.setType(Material.WOOL);
			// The present is registered in both worlds, so only the world's name decides the
			// outcome.
			plugin.animator.registerPresents(present.getLocation());

			// Fading snow and ice, breaking the present and placing on top of it are cancelled in
			// Christmas and allowed in main.
			for (Event event : List.of(new BlockFadeEvent(snow), new BlockFadeEvent(ice), new BlockBreakEvent(present),
					new BlockPlaceEvent(world.getBlockAt(2, 101, 0), present))) {
				fire(event);
				assertEquals(world == christmas(), event.isCancelled(), event.getType() + " in " + world.getName());
			}
		}
	}
}
