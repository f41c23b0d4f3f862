/*
 * Reads a gzip-compressed NBT schematic from the classpath and copies its block ids and data
 * values into a world. The Width, Height and Length shorts give the size of the box. The Blocks
 * and Data arrays hold one entry per cell, in y, then z, then x order.
 */
package bukkit.techguard.christmas.world;

import java.io.InputStream;

import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;

import org.bukkit.World;
import org.bukkit.util.Vector;

/**
 * Pastes the MCEdit schematics that the jar holds under schematics/.
 */
public class SchematicLoader {

	/**
	 * Sets every block of schematics/name.schematic, air included, at origin + (x, y, z) without
	 * physics. Block (x, y, z) is at index (y * Length + z) * Width + x.
	 */
	public static void load(World world, Vector origin, String name) {
		try {
			// The leading slash makes the path absolute in the jar rather than relative to this
			// class's package.
			InputStream in = SchematicLoader.class.getResourceAsStream("/schematics/" + name + ".schematic");
			CompoundBinaryTag schematic = BinaryTagIO.unlimitedReader().read(in, BinaryTagIO.Compression.GZIP);
			in.close();

			int width = schematic.getShort("Width");
			int height = schematic.getShort("Height");
			int length = schematic.getShort("Length");
			byte[] blocks = schematic.getByteArray("Blocks");
			byte[] data = schematic.getByteArray("Data");

			for (int y = 0; y < height; y++) {
				for (int z = 0; z < length; z++) {
					for (int x = 0; x < width; x++) {
						// Example: in a schematic 5 wide and 4 long, (x 2, y 1, z 3) is at (1 * 4
						// + 3) * 5 + 2 = 37.
						int index = (y * length + z) * width + x;
						// The origin is cast to int, which truncates toward zero. & 255 reads ids
						// above 127 as positive.
						world.getBlockAt((int) origin.getX() + x, (int) origin.getY() + y, (int) origin.getZ() + z)
								.setTypeIdAndData(blocks[index] & 255, data[index], false);
					}
				}
			}
		} catch (Exception e) {
			// Any failure while reading or pasting is only printed, and blocks already set stay.
			e.printStackTrace();
		}
	}
}
