/*
 * Checks NbtInjector by running it in a separate JVM whose working directory is a temporary folder
 * holding a structures tree. The static helpers build palette entries, blocks with an int-list
 * position and a palette index, and a structure root whose block list starts empty. The test
 * writes three files, runs the injector, then reads them back. A jigsaw must gain a
 * bliss:jigsaw_extender one block below it that carries its settings. An extender already in a
 * palette is reused rather than added again. A file without a palette keeps its bytes.
 */
package net.mcreator.bliss;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;

class NbtInjectorTest {
	/**
	 * JUnit gives each test a fresh directory, and the injector runs inside it, so the relative
	 * structures path resolves here and not in the real project.
	 */
	@TempDir
	Path work;

	private static CompoundTag state(String name) {
		CompoundTag tag = new CompoundTag();
		tag.m_128359_("Name", name);
		return tag;
	}

	/**
	 * pos is a list of three int tags and state an index into the palette, the shape the
	 * injector's output is read back in.
	 */
	private static CompoundTag block(int state, int x, int y, int z) {
		CompoundTag block = new CompoundTag();
		ListTag pos = new ListTag();
		pos.add(IntTag.m_128679_(x));
		pos.add(IntTag.m_128679_(y));
		pos.add(IntTag.m_128679_(z));
		block.m_128365_("pos", pos);
		block.m_128405_("state", state);
		return block;
	}

	private static CompoundTag structure(CompoundTag... palette) {
		CompoundTag root = new CompoundTag();
		ListTag list = new ListTag();
		for (CompoundTag state : palette)
			list.add(state);
		root.m_128365_("palette", list);
		root.m_128365_("blocks", new ListTag());
		return root;
	}

	private void runInjector() throws Exception {
		// The child uses the running JVM's own java binary and classpath, and its stderr is merged
		// into stdout.
		Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", System.getProperty("java.class.path"), NbtInjector.class.getName())
				.directory(work.toFile()).redirectErrorStream(true).start();
		// The output is drained before waiting so a full pipe cannot stall the child; only exit
		// code 0 passes.
		process.getInputStream().readAllBytes();
		assertEquals(0, process.waitFor());
	}

	@Test
	void injectsExtenderBelowEachJigsawReusingPaletteAndLeavingOtherFiles() throws Exception {
		Path dir = Files.createDirectories(work.resolve("src/main/resources/data/bliss/structures"));
		CompoundTag jigsaw = state("minecraft:jigsaw");
		CompoundTag props = new CompoundTag();
		props.m_128359_("orientation", "up_east");
		jigsaw.m_128365_("Properties", props);
		CompoundTag fresh = structure(state("minecraft:stone"), jigsaw);
		CompoundTag jigsawBlock = block(1, 3, 5, 7);
		CompoundTag nbt = new CompoundTag();
		nbt.m_128359_("pool", "bliss:rooms");
		nbt.m_128359_("target", "bliss:door");
		nbt.m_128359_("name", "bliss:hall");
		nbt.m_128359_("joint", "rollable");
		jigsawBlock.m_128365_("nbt", nbt);
		// Tag type 10 is compound in NBT, and 3 below is int. Stone at (3,4,7) sits directly under
		// the jigsaw at (3,5,7), which is where the extender must land.
		fresh.m_128437_("blocks", 10).add(block(0, 3, 4, 7));
		fresh.m_128437_("blocks", 10).add(jigsawBlock);
		NbtIo.m_128947_(fresh, new FileOutputStream(dir.resolve("fresh.nbt").toFile()));

		// Here the extender already has palette index 1, so the palette must stay at two entries
		// and the new block must point at 1.
		CompoundTag reuse = structure(state("minecraft:jigsaw"), state("bliss:jigsaw_extender"));
		reuse.m_128437_("blocks", 10).add(block(0, 0, 0, 0));
		NbtIo.m_128947_(reuse, new FileOutputStream(dir.resolve("reuse.nbt").toFile()));

		CompoundTag plain = new CompoundTag();
		plain.m_128405_("DataVersion", 3465);
		NbtIo.m_128947_(plain, new FileOutputStream(dir.resolve("plain.nbt").toFile()));
		// This file has no palette or blocks, and its raw bytes must come out identical.
		byte[] plainBefore = Files.readAllBytes(dir.resolve("plain.nbt"));

		runInjector();

		CompoundTag out = NbtIo.m_128939_(new FileInputStream(dir.resolve("fresh.nbt").toFile()));
		ListTag palette = out.m_128437_("palette", 10);
		// The palette held stone (0) and jigsaw (1), so the appended extender takes index 2 and
		// the block list grows from 2 to 3.
		assertEquals(3, palette.size());
		assertEquals("bliss:jigsaw_extender", palette.m_128728_(2).m_128461_("Name"));
		ListTag blocks = out.m_128437_("blocks", 10);
		assertEquals(3, blocks.size());
		CompoundTag extender = blocks.m_128728_(2);
		assertEquals(2, extender.m_128451_("state"));
		ListTag pos = extender.m_128437_("pos", 3);
		assertEquals(3, pos.m_128763_(0));
		assertEquals(4, pos.m_128763_(1));
		assertEquals(7, pos.m_128763_(2));
		CompoundTag extenderNbt = extender.m_128469_("nbt");
		// The jigsaw's pool, target, name and joint move to TargetPool, TargetName, Name and
		// Joint, and its orientation property becomes JigsawDir.
		assertEquals("bliss:rooms", extenderNbt.m_128461_("TargetPool"));
		assertEquals("bliss:door", extenderNbt.m_128461_("TargetName"));
		assertEquals("bliss:hall", extenderNbt.m_128461_("Name"));
		assertEquals("rollable", extenderNbt.m_128461_("Joint"));
		assertEquals("up_east", extenderNbt.m_128461_("JigsawDir"));

		CompoundTag reused = NbtIo.m_128939_(new FileInputStream(dir.resolve("reuse.nbt").toFile()));
		assertEquals(2, reused.m_128437_("palette", 10).size());
		assertEquals(1, reused.m_128437_("blocks", 10).m_128728_(1).m_128451_("state"));
		// The reused file's jigsaw sits at y 0, so its extender goes to y -1.
		assertEquals(-1, reused.m_128437_("blocks", 10).m_128728_(1).m_128437_("pos", 3).m_128763_(1));

		assertArrayEquals(plainBefore, Files.readAllBytes(dir.resolve("plain.nbt")));
	}
}
