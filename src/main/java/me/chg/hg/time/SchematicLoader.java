package me.chg.hg.time;

import com.flowpowered.nbt.ByteArrayTag;
import com.flowpowered.nbt.CompoundMap;
import com.flowpowered.nbt.CompoundTag;
import com.flowpowered.nbt.ShortTag;
import com.flowpowered.nbt.Tag;
import com.flowpowered.nbt.stream.NBTInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import me.chg.hg.exceptions.SchematicException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

/**
 * Reads MCEdit .schematic files (gzipped NBT) and pastes them; also builds the arena's border.
 */
public final class SchematicLoader {
	/**
	 * This shared instance never reads a file, so its dimensions are 0 and its arrays are null.
	 * Only objects returned by load hold data.
	 */
	private static SchematicLoader instance = new SchematicLoader();
	/**
	 * The dimensions are shorts because the schematic format stores them as ShortTag values.
	 */
	private short width;
	private short height;
	private short length;
	/**
	 * One signed byte per block, width * height * length entries, in y, z, x order.
	 */
	private byte[] blocks;
	/**
	 * Runs parallel to blocks: the same index gives that block's data value.
	 */
	private byte[] data;

	public static SchematicLoader getInstance() {
		return instance;
	}

	/**
	 * Each call returns a new object and never alters the shared instance. A missing file throws
	 * FileNotFoundException, which is an IOException.
	 */
	public static SchematicLoader load(File file) throws IOException, SchematicException {
		NBTInputStream in = new NBTInputStream(new FileInputStream(file));
		Tag root;
		try {
			root = in.readTag();
		} finally {
			in.close();
		}
		if (!(root instanceof CompoundTag)) {
			throw new SchematicException(file.getName() + " não é uma schematic");
		}
		CompoundMap map = ((CompoundTag) root).getValue();
		// All five tags are checked for presence and type before any is read, so the casts below
		// cannot throw ClassCastException.
		if (!(map.get("Width") instanceof ShortTag) || !(map.get("Height") instanceof ShortTag)
				|| !(map.get("Length") instanceof ShortTag) || !(map.get("Blocks") instanceof ByteArrayTag)
				|| !(map.get("Data") instanceof ByteArrayTag)) {
			throw new SchematicException(file.getName() + " não é uma schematic");
		}
		SchematicLoader schematic = new SchematicLoader();
		schematic.width = ((ShortTag) map.get("Width")).getValue();
		schematic.height = ((ShortTag) map.get("Height")).getValue();
		schematic.length = ((ShortTag) map.get("Length")).getValue();
		schematic.blocks = ((ByteArrayTag) map.get("Blocks")).getValue();
		schematic.data = ((ByteArrayTag) map.get("Data")).getValue();
		return schematic;
	}

	/**
	 * Sets the non-air blocks relative to the location and adds each one to the list.
	 */
	public static void paste(World world, Location loc, SchematicLoader schematic, List<Block> list) {
		// The loops run y, then z, then x, the same order as the stored arrays, so index grows by
		// one on each step.
		for (int y = 0; y < schematic.height; ++y) {
			for (int z = 0; z < schematic.length; ++z) {
				for (int x = 0; x < schematic.width; ++x) {
					// MCEdit order: y, then z, then x.
					int index = (y * schematic.length + z) * schematic.width + x;
					// Java bytes are signed, so the mask maps stored values 128-255 to ids 128-255
					// instead of negative numbers.
					int id = schematic.blocks[index] & 0xFF;
					// Id 0 is air. Skipping it leaves the world's existing block in place and
					// keeps air out of the list.
					if (id == 0) {
						continue;
					}
					// getBlockAt floors the coordinates, so an origin x of -27.5 puts schematic x
					// 0 at block x -28.
					Block block = world.getBlockAt(new Location(world, loc.getX() + x, loc.getY() + y, loc.getZ() + z));
					// Passing false skips physics updates, so blocks such as sand or water do not
					// move while the structure is still half built.
					block.setTypeIdAndData(id, schematic.data[index], false);
					// Only blocks actually set are recorded, in paste order.
					list.add(block);
				}
			}
		}
	}

	/**
	 * A bedrock wall one block outside the spots the match picks (x and z from 0 to 299), from the
	 * bottom of the world up to y 127, below the coliseum at y 200.
	 */
	public static void spawnBorder(List<Block> list) {
		// Builds in the first loaded world, the same one onEnable treats as the main world.
		World world = Bukkit.getWorlds().get(0);
		// i runs from -1 to 300 inclusive, 302 positions per side.
		for (int i = -1; i <= 300; ++i) {
			for (int y = 0; y < 128; ++y) {
				addWall(world, i, y, -1, list);
				addWall(world, i, y, 300, list);
				// The corner columns were already placed by the two z walls, so the x walls skip i
				// -1 and 300. That gives 302 * 2 + 300 * 2 = 1204 columns, and 1204 * 128 = 154112
				// blocks.
				if (i != -1 && i != 300) {
					addWall(world, -1, y, i, list);
					addWall(world, 300, y, i, list);
				}
			}
		}
	}

	/**
	 * Uses setType with physics on, unlike paste. Every block is added, including ones that were
	 * already bedrock.
	 */
	private static void addWall(World world, int x, int y, int z, List<Block> list) {
		Block block = world.getBlockAt(new Location(world, x, y, z));
		block.setType(Material.BEDROCK);
		list.add(block);
	}
}
