/*
 * Checks the generated worlds: the Christmas terrain, and that the plug-in's generator gives the
 * same terrain in any world. It also checks that spruces come from TreePopulator alone when
 * structures are off, that the Christmas tree's presents are saved and read back on the next
 * enable, and that the snow castle refuses uneven ground. Tree and castle are built in the flat
 * main world, whose grass lies at y 63, so the heights asserted are fixed.
 */
package bukkit.techguard.christmas;

import static org.junit.jupiter.api.Assertions.*;

import bukkit.techguard.christmas.world.ChristmasGenerator;
import bukkit.techguard.christmas.world.SnowCastlePopulator;
import bukkit.techguard.christmas.world.TreePopulator;
import bukkit.techguard.christmas.world.XMasTree;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.junit.jupiter.api.Test;

class WorldTest extends ServerTest {

	/** Every block of the columns from x0 to x1 and z0 to z1, the ends excluded. */
	private List<Block> blocks(World world, int x0, int x1, int z0, int z1) {
		// Walks y from 0 to 127, every height a chunk holds.
		List<Block> blocks = new ArrayList<Block>();
		for (int x = x0; x < x1; x++)
			for (int z = z0; z < z1; z++)
				for (int y = 0; y < 128; y++)
					blocks.add(world.getBlockAt(x, y, z));
		return blocks;
	}

	@Test
	void terrainHasBedrockAndSnowOverGrassAndEveryWorldGetsTheSameGenerator() throws Exception {
		start();
		World world = christmas();
		// Steps east from x 1000 past columns whose block at y 47 is air or ice, so the column
		// kept is solid there.
		int x = 1000;
		while (world.getBlockAt(x, 47, 1000).getTypeId() == 0 || world.getBlockAt(x, 47, 1000).getType() == Material.ICE) x++;
		// Scans down from the top to the highest block that is not air.
		int top = 127;
		while (world.getBlockAt(x, top, 1000).getTypeId() == 0) top--;
		assertEquals(Material.SNOW, world.getBlockAt(x, top, 1000).getType());
		assertEquals(Material.GRASS, world.getBlockAt(x, top - 1, 1000).getType());
		assertEquals(Material.BEDROCK, world.getBlockAt(x, 1, 1000).getType());

		// CraftWorld mixes the world's name into each chunk's Random, yet every block of this
		// column must still match.
		World other = server.createWorld("other", World.Environment.NORMAL, plugin.getDefaultWorldGenerator("other", null));
		for (int y = 0; y < 128; y++) {
			assertEquals(world.getBlockAt(x, y, 1000).getTypeId(), other.getBlockAt(x, y, 1000).getTypeId());
		}
	}

	@Test
	void populatedChunksGrowSprucesThroughTreePopulatorAlone() throws Exception {
		start("gen_structures: false");
		World world = christmas();
		// With gen_structures false, the generator's only populator is TreePopulator.
		assertEquals(List.of(TreePopulator.class), new ChristmasGenerator().getDefaultPopulators(world).stream().map(Object::getClass).toList());
		// Chunks 10 to 13 along x, at chunk z 10, span blocks x 160 to 223 and z 160 to 175, the
		// area checked below.
		for (int cx = 10; cx < 14; cx++) world.loadChunk(cx, 10);
		assertTrue(blocks(world, 160, 224, 160, 176).stream().anyMatch(b -> b.getType() == Material.LOG));
	}

	@Test
	void christmasTreeStandsOverPresentsThatTheNextEnableReadsBack() throws Exception {
		start();
		World world = main();
		assertTrue(XMasTree.generateTree(world, new Random(1), 0, 64, 0));
		// The trunk's lowest log replaces the grass at y 63, one block under the y that was given.
		assertEquals(Material.LOG, world.getBlockAt(0, 63, 0).getType());
		List<Block> area = blocks(world, -16, 16, -16, 16);
		assertTrue(area.stream().noneMatch(b -> b.getType() == Material.OBSIDIAN));
		assertTrue(area.stream().anyMatch(b -> b.getType() == Material.LEAVES && b.getData() == 1));

		List<String> presents = new ArrayList<String>();
		// Presents are wool at y 63, within 9 blocks of the trunk on each axis.
		for (int x = -9; x <= 9; x++)
			for (int z = -9; z <= 9; z++)
				if (world.getBlockAt(x, 63, z).getType() == Material.WOOL) presents.add(x + ",63," + z);
		assertEquals(10, presents.size());
		List<String> saved = new ArrayList<String>(Files.readAllLines(Path.of("Christmas/data/presents.dat")));
		// remove drops one empty line, if the file has one.
		saved.remove("");
		assertEquals(presents.stream().sorted().toList(), saved.stream().sorted().toList());

		// No clean runs between the two starts, so the new enable finds presents.dat and fills
		// animator.presents from it.
		start();
		List<String> loaded = new ArrayList<String>();
		for (Location loc : plugin.animator.presents) loaded.add(loc.getBlockX() + "," + loc.getBlockY() + "," + loc.getBlockZ());
		assertEquals(saved.stream().sorted().toList(), loaded.stream().sorted().toList());

		// More presents than cells around the trunk: the tree stands with those that fit.
		start("max_presents_spawn: 400");
		// The call runs in a separate thread and is cut off after 20 seconds, so a placement that
		// never ends fails the test instead of hanging it.
		assertTimeoutPreemptively(Duration.ofSeconds(20), () -> assertTrue(XMasTree.generateTree(main(), new Random(1), 0, 64, 0)));
	}

	@Test
	void snowCastleStandsOnFlatGroundOnly() throws Exception {
		start();
		World world = main();
		// At y 80, 16 blocks above the grass, the castle is refused and y 75 stays air.
		assertFalse(SnowCastlePopulator.generateCastle(world, new Random(1), 100, 80, 100));
		assertEquals(Material.AIR, world.getBlockAt(110, 75, 110).getType());

		// At y 64, right over the grass, it builds: snow blocks reach down to y 56 and up to y 66
		// at one spot, while (110, 66, 110) stays air.
		assertTrue(SnowCastlePopulator.generateCastle(world, new Random(1), 100, 64, 100));
		assertEquals(Material.SNOW_BLOCK, world.getBlockAt(110, 56, 110).getType());
		assertEquals(Material.SNOW_BLOCK, world.getBlockAt(100, 66, 110).getType());
		assertEquals(Material.AIR, world.getBlockAt(110, 66, 110).getType());
	}
}
