/*
 * Checks Santa, the NPC the plugin spawns from the santa config section, and the PacketUtils
 * helpers. The tests reach Santa through npcm's "santa" entry and drive him by calling interact
 * and collide directly. They then check his chat lines, his yaw and the packets recorded on each
 * player's connection.
 */
package bukkit.techguard.christmas;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.Packet;
import net.minecraft.server.Packet32EntityLook;
import net.minecraft.server.Packet70Bed;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.CreatureType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.getspout.spoutapi.SpoutManager;
import org.getspout.spoutapi.block.SpoutWeather;
import org.jalravex.bukkit.npclib.NPCEntity;
import org.jalravex.bukkit.npclib.PacketUtils;
import org.junit.jupiter.api.Test;

class SantaTest extends ServerTest {
	/**
	 * Flow-style YAML that places Santa at (10, 90, 10).
	 */
	private static final String SANTA = "santa: {x: 10, y: 90, z: 10}";

	private Player santa() {
		return (Player) plugin.npcm.getNPC("santa").getBukkitEntity();
	}

	@Test
	void santaStandsWhereConfiguredInHisSkinAndNowhereWithACoordinateAtZero() throws Exception {
		start(true, SANTA);
		// Santa is a player entity, so he is the only player listed in Christmas.
		assertEquals(List.of(santa()), christmas().getPlayers());
		assertEquals("§9Santa Claus", santa().getName());
		assertEquals(new Location(christmas(), 10, 90, 10), santa().getLocation());
		assertEquals("http://skins.example/Bukkit/santa.png", SpoutManager.getAppearanceManager().skins.get(santa()));

		// A restart with y 0 spawns no Santa.
		start("santa: {x: 10, y: 0, z: 10}");
		assertNull(plugin.npcm.getNPC("santa"));
		assertEquals(List.of(), christmas().getPlayers());
	}

	@Test
	void santaCannotBeHurtAndIsBackAtHisSpawnOnDeath() throws Exception {
		start(SANTA);
		EntityDamageEvent damage = new EntityDamageEvent(santa());
		fire(damage);
		// Damage to Santa is cancelled, while damage to a pig is not.
		assertTrue(damage.isCancelled());
		EntityDamageEvent pig = new EntityDamageEvent(christmas().spawnCreature(new Location(christmas(), 0, 100, 0), CreatureType.PIG));
		fire(pig);
		assertFalse(pig.isCancelled());

		// Santa is moved away first so his return to the spawn point after death can be seen.
		santa().teleport(new Location(christmas(), 50, 90, 50));
		EntityDeathEvent death = new EntityDeathEvent(santa(), new ArrayList<ItemStack>(List.of(new ItemStack(Material.COOKIE, 1))), 5);
		fire(death);
		assertEquals(List.of(), death.getDrops());
		assertEquals(0, death.getDroppedExp());
		assertEquals(new Location(christmas(), 10, 90, 10), santa().getLocation());
	}

	@Test
	void santaTalksToWhoeverClicksHimAndTurnsToThem() throws Exception {
		start(SANTA);
		NPCEntity santa = plugin.npcm.getNPC("santa");
		CraftPlayer player = join("Steve", christmas(), 13, 90, 10);
		// The player stands 3 blocks toward +x. Santa says one of four lines, his yaw becomes -90,
		// and a look packet with his id reaches the player.
		santa.interact(player.getHandle());
		assertEquals(1, player.messages.size());
		assertTrue(List.of("Ho, Ho, Ho", "Merry Christmas!", "Milk and Cookies, my favorites", "Have you found some presents?")
				.contains(player.messages.get(0).replace("<§9Santa Claus§f> ", "")));
		assertEquals(-90, santa.yaw, 1e-3);
		assertTrue(player.getHandle().netServerHandler.sent.stream().anyMatch(p -> p instanceof Packet32EntityLook && ((Packet32EntityLook) p).id == santa.id));

		player.getInventory().setHelmet(new ItemStack(Material.ICE, 1));
		// Not every click gives the freezing remark, so clicking 60 times lets it appear.
		for (int i = 0; i < 60; i++) santa.interact(player.getHandle());
		assertTrue(player.messages.contains("<§9Santa Claus§f> Your head is freezing!"));

		player.teleport(new Location(christmas(), 10, 90, 13));
		// From +z the yaw is atan2(0, 3) = 0.
		santa.collide(player.getHandle());
		assertEquals(0, santa.yaw, 1e-3);

		player.teleport(new Location(christmas(), 7, 90, 10));
		// With the player 3 blocks toward -x, the repeating closest-player event turns Santa to 90
		// degrees.
		tickUntil(() -> Math.abs(santa.yaw - 90) < 1e-3);
	}

	@Test
	void spoutcraftPlayersInTheChristmasWorldGetSnow() throws Exception {
		start(true);
		CraftPlayer spoutcraft = join("Steve", christmas(), 0, 100, 0);
		spoutcraft.spoutCraft = true;
		CraftPlayer vanilla = join("Alex", christmas(), 0, 100, 0);
		// Only the Spoutcraft player gets a bed packet with reason 1 and snow weather. The vanilla
		// player gets nothing.
		tickUntil(() -> spoutcraft.getHandle().netServerHandler.sent.stream().anyMatch(p -> p instanceof Packet70Bed && ((Packet70Bed) p).reason == 1));
		assertEquals(SpoutWeather.SNOW, SpoutManager.getBiomeManager().weather.get(spoutcraft));
		assertEquals(List.of(), vanilla.getHandle().netServerHandler.sent);
		assertNull(SpoutManager.getBiomeManager().weather.get(vanilla));
	}

	@Test
	void packetUtilsReachTheOnlinePlayersNearbyOrAllButOne() throws Exception {
		start();
		World world = main();
		CraftPlayer near = join("A", world, 0, 64, 0), edge = join("B", world, 10, 64, 0);
		CraftPlayer far = join("C", world, 11, 64, 0), away = join("D", christmas(), 0, 64, 0);
		Packet packet = new Packet70Bed(2, 0);
		// Radius 10 includes B at exactly 10 blocks and excludes C at 11 and D in the other world.
		PacketUtils.sendPacketNearby(new Location(world, 0, 64, 0), 10, packet);
		assertEquals(List.of(packet), near.getHandle().netServerHandler.sent);
		assertEquals(List.of(packet), edge.getHandle().netServerHandler.sent);
		assertEquals(List.of(), far.getHandle().netServerHandler.sent);
		assertEquals(List.of(), away.getHandle().netServerHandler.sent);

		// sendPacketToOnline skips the given player and reaches every other online player, in any
		// world.
		PacketUtils.sendPacketToOnline(packet, far);
		assertEquals(List.of(), far.getHandle().netServerHandler.sent);
		assertEquals(List.of(packet, packet), near.getHandle().netServerHandler.sent);
		assertEquals(List.of(packet), away.getHandle().netServerHandler.sent);
	}
}
