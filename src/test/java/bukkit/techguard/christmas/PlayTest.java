/*
 * Runs through the Christmas gameplay on the ServerTest server. It covers opening presents, the
 * opening cooldown, snow helmets, snowball layers, buckets, creature spawns and boats. Each test
 * starts the plugin, sometimes with config lines, and joins players at set coordinates. It then
 * fires Bukkit events directly and checks blocks, inventories, messages and the animator's shared
 * state. present places wool at y 100 and registers it, so it must be called after start.
 */
package bukkit.techguard.christmas;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.craftbukkit.CraftWorld;
import org.bukkit.craftbukkit.entity.CraftEntity;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.Boat;
import org.bukkit.entity.CreatureType;
import org.bukkit.entity.Entity;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.vehicle.VehicleDestroyEvent;
import org.bukkit.event.vehicle.VehicleMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class PlayTest extends ServerTest {

	private Location present(int x) {
		Location loc = new Location(christmas(), x, 100, 0);
		loc.getBlock().setType(Material.WOOL);
		// Registering the location puts it in animator.presents, which the listeners check.
		plugin.animator.registerPresents(loc);
		return loc;
	}

	private PlayerInteractEvent click(CraftPlayer player, Action action, Block block) {
		PlayerInteractEvent event = new PlayerInteractEvent(player, action, block);
		fire(event);
		return event;
	}

	/** Each of the 3 to 6 rolls takes a slot of its own, so no stack is lost. */
	private void assertLoot(Inventory chest) {
		int loot = 0;
		for (ItemStack item : chest.getContents()) {
			if (item == null) continue;
			// Every stack must be one of six item ids. Empty slots are skipped.
			assertTrue(List.of(322, 264, 266, 382, 265, 357).contains(item.getTypeId()));
			loot++;
		}
		assertTrue(loot >= 3 && loot <= 6);
	}

	@Test
	void openingAPresentFillsAChestAndCountsItForAllButOps() throws Exception {
		// Uses the default config, so this player's opening is counted.
		start();
		Location present = present(5);
		CraftPlayer player = join("Steve", christmas(), 5, 101, 2);
		click(player, Action.RIGHT_CLICK_BLOCK, present.getBlock());

		Inventory chest = ((Chest) present.getBlock().getState()).getInventory();
		assertLoot(chest);
		// The filled chest becomes the player's open container.
		assertSame(chest, player.getHandle().activeContainer);
		assertFalse(plugin.animator.presents.contains(present));
		// The opened present is also removed from the saved presents file, whose entries are
		// written as x,y,z.
		assertFalse(Files.readString(Path.of("Christmas/data/presents.dat")).contains("5,100,0"));
		assertEquals(List.of("§9Merry Christmas!"), player.messages);
		assertEquals(1, plugin.animator.count.get("Steve"));

		CraftPlayer op = join("Notch", christmas(), 6, 101, 2);
		// 20 presents, from x 6 to 25, exceed the default limit of 3 openings, yet each one still
		// opens for an op, and an op gets no count entry.
		op.op = true;
		for (int x = 6; x < 26; x++) {
			click(op, Action.RIGHT_CLICK_BLOCK, present(x).getBlock());
			assertLoot(((Chest) christmas().getBlockAt(x, 100, 0).getState()).getInventory());
		}
		assertNull(plugin.animator.count.get("Notch"));
	}

	@Test
	void afterMaxPresentsOpenedThePlayerWaitsPresentsDelayOpen() throws Exception {
		// Allows one opening, then a delay. The value 1 is in minutes: PluginTest shows 2 becoming
		// 120000 ms.
		start("max_presents_open: 1", "presents_delay_open: 1");
		CraftPlayer player = join("Steve", christmas(), 0, 101, 2);
		click(player, Action.RIGHT_CLICK_BLOCK, present(1).getBlock());
		// The cooldown entry appears on a later tick, not at the click.
		tickUntil(() -> plugin.animator.opened.containsKey("Steve"));

		Location second = present(2);
		click(player, Action.RIGHT_CLICK_BLOCK, second.getBlock());
		// This is the second message, after the greeting for the first present.
		assertEquals("§9Don't open all the presents!", player.messages.get(1));
		// The refused present stays wool and stays registered.
		assertEquals(Material.WOOL, second.getBlock().getType());
		assertTrue(plugin.animator.presents.contains(second));

		// A minute on, a tick ends the cooldown.
		plugin.animator.opened.put("Steve", System.currentTimeMillis() - 60000);
		// Backdating the cooldown start by 60000 ms, one minute, lets the next tick clear it.
		tickUntil(() -> !plugin.animator.opened.containsKey("Steve"));
		click(player, Action.RIGHT_CLICK_BLOCK, second.getBlock());
		assertEquals(Material.CHEST, second.getBlock().getType());
	}

	@Test
	void snowOrIceInHandBecomesAHelmetWhenTheHeadIsBare() throws Exception {
		start();
		CraftPlayer player = join("Steve", christmas(), 0, 100, 0);
		// Of the two snow blocks, one goes on the head and one stays in the hand.
		player.setItemInHand(new ItemStack(Material.SNOW_BLOCK, 2));
		click(player, Action.RIGHT_CLICK_AIR, null);
		assertEquals(Material.SNOW_BLOCK, player.getInventory().getHelmet().getType());
		assertEquals(1, player.getItemInHand().getAmount());

		player.setItemInHand(new ItemStack(Material.ICE, 1));
		// The helmet slot is already filled, so the ice stays in the hand.
		click(player, Action.RIGHT_CLICK_AIR, null);
		assertEquals(Material.SNOW_BLOCK, player.getInventory().getHelmet().getType());
		assertEquals(Material.ICE, player.getItemInHand().getType());
	}

	@Test
	void snowballsBuildSnowLayersUpToASnowBlock() throws Exception {
		start();
		// Snowballs build layers in the main world too, not only in Christmas.
		World world = main();
		CraftPlayer player = join("Steve", world, 0, 64, 0);
		player.setItemInHand(new ItemStack(Material.SNOW_BALL, 10));
		// Clicking the ground at y 63 cancels the normal use and places a snow layer at y 64.
		assertTrue(click(player, Action.RIGHT_CLICK_BLOCK, world.getBlockAt(3, 63, 3)).isCancelled());
		Block layer = world.getBlockAt(3, 64, 3);
		assertEquals(Material.SNOW, layer.getType());

		click(player, Action.RIGHT_CLICK_BLOCK, layer);
		// A second snowball raises the layer's data from 0 to 1.
		assertEquals(1, layer.getData());
		// At data 7, the next snowball turns the layer into a full snow block and starts a new
		// layer above it.
		layer.setData((byte) 7);
		click(player, Action.RIGHT_CLICK_BLOCK, layer);
		assertEquals(Material.SNOW_BLOCK, layer.getType());
		assertEquals(Material.SNOW, world.getBlockAt(3, 65, 3).getType());
		// Three snowballs were used in all, so 10 became 7.
		assertEquals(7, player.getItemInHand().getAmount());

		// In creative mode the layer still grows, but no snowball is taken.
		player.gameMode = GameMode.CREATIVE;
		click(player, Action.RIGHT_CLICK_BLOCK, world.getBlockAt(3, 65, 3));
		assertEquals(1, world.getBlockAt(3, 65, 3).getData());
		assertEquals(7, player.getItemInHand().getAmount());
	}

	@Test
	void bucketsFreezeOrSmokeInTheChristmasWorldOnly() throws Exception {
		start();
		CraftWorld world = (CraftWorld) christmas();
		CraftPlayer player = join("Steve", world, 0, 101, 2);
		player.setItemInHand(new ItemStack(Material.WATER_BUCKET, 1));
		// Empties onto the block at y 99 with face up, so the target cell is y 100.
		PlayerBucketEmptyEvent water = new PlayerBucketEmptyEvent(player, world.getBlockAt(0, 99, 0), BlockFace.UP, Material.WATER_BUCKET);
		fire(water);
		assertTrue(water.isCancelled());
		// The water turns to ice in place, and the hand is left holding an empty bucket.
		assertEquals(Material.ICE, world.getBlockAt(0, 100, 0).getType());
		assertEquals(Material.BUCKET, player.getItemInHand().getType());

		PlayerBucketEmptyEvent lava = new PlayerBucketEmptyEvent(player, world.getBlockAt(2, 99, 0), BlockFace.UP, Material.LAVA_BUCKET);
		fire(lava);
		assertTrue(lava.isCancelled());
		// Lava leaves nothing but a smoke effect.
		assertEquals(Material.AIR, world.getBlockAt(2, 100, 0).getType());
		assertTrue(world.effects.contains(org.bukkit.Effect.SMOKE));

		player.setItemInHand(new ItemStack(Material.WATER_BUCKET, 1));
		// In the main world the event is left alone. Because the test fires it directly, no water
		// appears and the bucket stays full.
		PlayerBucketEmptyEvent elsewhere = new PlayerBucketEmptyEvent(player, main().getBlockAt(0, 63, 0), BlockFace.UP, Material.WATER_BUCKET);
		fire(elsewhere);
		assertFalse(elsewhere.isCancelled());
		assertEquals(Material.AIR, main().getBlockAt(0, 64, 0).getType());
		assertEquals(Material.WATER_BUCKET, player.getItemInHand().getType());
	}

	@Test
	void monstersStayOutOfTheChristmasWorldAndAnimalsBringSnowmen() throws Exception {
		start();
		World world = christmas();
		Location there = new Location(world, 0.5, 100, 0.5);
		// Zombies are refused in Christmas but allowed in main. Snowmen are allowed in Christmas.
		assertNull(world.spawnCreature(there, CreatureType.ZOMBIE));
		assertNotNull(main().spawnCreature(new Location(main(), 0.5, 64, 0.5), CreatureType.ZOMBIE));
		assertNotNull(world.spawnCreature(there, CreatureType.SNOWMAN));

		Entity pig = world.spawnCreature(there, CreatureType.PIG);
		List<?> entities = ((CraftWorld) world).getHandle().entityList;
		int before = entities.size();
		// 100 natural pig spawns should add some snowmen but not one per spawn, so each spawn has
		// a chance between 0 and 1.
		for (int i = 0; i < 100; i++) {
			fire(new CreatureSpawnEvent(pig, CreatureType.PIG, there, CreatureSpawnEvent.SpawnReason.NATURAL));
		}
		int snowmen = entities.size() - before;
		assertTrue(snowmen > 0 && snowmen < 100, snowmen + " snowmen");
	}

	@Test
	void boatsSlideOnIceAndAreKeptUnlessHit() throws Exception {
		start();
		World world = christmas();
		world.getBlockAt(0, 99, 0).setType(Material.ICE);
		Boat boat = world.spawnBoat(new Location(world, 0.5, 100, 0.5));
		// The move runs from (0.2, 0.5) to (0.5, 0.9) in x and z. The expected velocity is that
		// change, 0.3 in x and 0.4 in z, plus a lift of 0.1.
		fire(new VehicleMoveEvent(boat, new Location(world, 0.2, 100, 0.5), new Location(world, 0.5, 100, 0.9)));
		org.bukkit.util.Vector velocity = ((CraftEntity) boat).getVelocity();
		assertEquals(0.3, velocity.getX(), 1e-9);
		assertEquals(0.1, velocity.getY(), 1e-9);
		assertEquals(0.4, velocity.getZ(), 1e-9);

		// A destroy with no attacker is cancelled. One caused by a player goes through.
		VehicleDestroyEvent alone = new VehicleDestroyEvent(boat, null);
		fire(alone);
		assertTrue(alone.isCancelled());
		VehicleDestroyEvent hit = new VehicleDestroyEvent(boat, join("Steve", world, 0, 100, 2));
		fire(hit);
		assertFalse(hit.isCancelled());
	}
}
