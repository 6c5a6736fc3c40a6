/*
 * Builds a dimension by pasting a recorded block grid, read once from a gzipped resource, into
 * chunks as the custom generator Gen fills them. load fills static fields that every grid method
 * reads, so generation and height queries call it first. Columns inside the recorded area copy the
 * grid onto a stone and bedrock base; the ring one column outside becomes a tall wall with grass
 * and possible exits; farther columns get grass with a chance that falls to nothing at FADE.
 * Entering sends the player to this dimension or to a maze, and an operator command teleports here
 * directly.
 */
package net.mcreator.bliss.custom;

import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.blocks.BlockStateParser;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

/** Beanland: a dimension built from a recorded block grid (gzipped resource), pasted into chunks
 *  as they generate, with block entities for entity blocks. Around the recorded area runs a wall
 *  ring, and beyond it grass patches thin out over FADE blocks. */
@Mod.EventBusSubscriber
public class Beanland {
	/**
	 * Registry id of the generator codec; it shares its path with the level key but lives in
	 * another registry.
	 */
	public static final ResourceLocation GEN_ID = new ResourceLocation("bliss", "beanland");
	public static final ResourceKey<Level> BEANLAND = ResourceKey.m_135785_(Registries.f_256858_,
			new ResourceLocation("bliss", "beanland"));

	static final int FADE = 40;
	static final int WALL_TOP = 200;

	/**
	 * Grid size on x, y and z, absolute y of its bottom layer, and world x and z of its corner;
	 * all set by load.
	 */
	static int sx, sy, sz, minY, ox, oz;
	static BlockState[] palette;
	/**
	 * Each entry is a palette index; e.g. with sz=10 and sy=20, cell (2, 5, 3) sits at
	 * (2*10+3)*20+5 = 465.
	 */
	static short[] grid; // (lx*sz+lz)*sy+ly
	static int[] edgeTop; // 2*(sx+sz)

	/**
	 * synchronized plus the null check loads the file once even when several generation threads
	 * call in together; grid is assigned last, so a non-null grid means every other field is
	 * already set.
	 */
	static synchronized void load() {
		if (grid != null)
			return;
		try (InputStream raw = Beanland.class.getResourceAsStream("/data/bliss/beanland/map.bin")) {
			var in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(raw), 1 << 16));
			// Layout after these unused header bytes and int: sizes, minY, offsets, palette count,
			// UTF palette strings, then sx*sy*sz shorts in grid index order.
			in.readFully(new byte[4]); // magic
			in.readInt();
			sx = in.readInt();
			sy = in.readInt();
			sz = in.readInt();
			minY = in.readInt();
			ox = in.readInt();
			oz = in.readInt();
			int n = in.readInt();
			palette = new BlockState[n];
			for (int i = 0; i < n; i++)
				palette[i] = parse(in.readUTF());
			// The product sx*sy*sz is computed as an int, so it must fit in one.
			short[] g = new short[sx * sy * sz];
			for (int i = 0; i < g.length; i++)
				g[i] = in.readShort();
			edgeTop = new int[2 * (sx + sz)];
			grid = g;
		} catch (Exception e) {
			LogUtils.getLogger().error("[bliss] no se pudo leer Beanland", e);
			sx = sz = 1;
			sy = 1;
			palette = new BlockState[] { Blocks.f_50016_.m_49966_() };
			grid = new short[1];
		}
	}

	/**
	 * Parses a block state string; if that fails, it retries with the text before '[', and if that
	 * fails too it returns the fallback state.
	 */
	static BlockState parse(String s) {
		try {
			return BlockStateParser.m_245437_(BuiltInRegistries.f_256975_.m_255303_(), s, false).f_234748_();
		} catch (Exception e) {
			try { // Unparsable properties: keep the block, drop the state
				String name = s.contains("[") ? s.substring(0, s.indexOf('[')) : s;
				return BlockStateParser.m_245437_(BuiltInRegistries.f_256975_.m_255303_(), name, false)
						.f_234748_();
			} catch (Exception e2) {
				return Blocks.f_50016_.m_49966_();
			}
		}
	}

	static BlockState at(int lx, int ly, int lz) {
		// The mask reads the short as unsigned, so palettes beyond 32767 entries still index
		// correctly; e.g. a stored −1 becomes 65535.
		return palette[grid[(lx * sz + lz) * sy + ly] & 0xffff];
	}

	/** Highest non-air block in a column, absolute height (-1 if empty). */
	static int top(int lx, int lz) {
		for (int ly = sy - 1; ly >= 0; ly--)
			if (!at(lx, ly, lz).m_60795_())
				return minY + ly;
		return -1;
	}

	/** Height of the highest ground block in the nearest recorded column (clamped to the
	 *  area), or 64 if there is none. */
	static int groundNear(int lx, int lz) {
		// Columns outside the area take the nearest edge column; e.g. lx=−3 becomes 0, and lx=sx+2
		// becomes sx−1.
		lx = Math.max(0, Math.min(sx - 1, lx));
		lz = Math.max(0, Math.min(sz - 1, lz));
		for (int ly = sy - 1; ly >= 0; ly--) {
			BlockState s = at(lx, ly, lz);
			// Only these six block types count as ground; anything stacked above them is skipped.
			if (s.m_60713_(Blocks.f_50440_)
					|| s.m_60713_(Blocks.f_50493_)
					|| s.m_60713_(Blocks.f_49992_)
					|| s.m_60713_(Blocks.f_50069_)
					|| s.m_60713_(Blocks.f_49994_)
					|| s.m_60713_(Blocks.f_49990_))
				return minY + ly;
		}
		return 64;
	}

	static long hash(long x, long z) { // SplitMix-style mix: stable per column
		long a = x * 341873128712L + z * 132897987541L;
		a = (a ^ (a >>> 30)) * 0xbf58476d1ce4e5b9L;
		a = (a ^ (a >>> 27)) * 0x94d049bb133111ebL;
		// Clearing the sign bit keeps h % 1000 in generation between 0 and 999.
		return (a ^ (a >>> 31)) & 0x7fff_ffff_ffff_ffffL;
	}

	/** Looping ambience played in the dimension. */
	public static final ResourceLocation AMBIENCE_ID = new ResourceLocation("bliss", "beanland_ambience");
	/**
	 * Handle to the sound registered in BeanlandRegistry; that event points at a sound in the
	 * bliss_extra namespace, not bliss.
	 */
	public static final RegistryObject<SoundEvent> AMBIENCE = RegistryObject.create(AMBIENCE_ID,
			ForgeRegistries.SOUND_EVENTS);

	@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
	public static class BeanlandRegistry {
		@SubscribeEvent
		public static void registerBeanland(RegisterEvent event) {
			event.register(Registries.f_256783_,
					helper -> helper.register(GEN_ID, Gen.CODEC));
			event.register(ForgeRegistries.Keys.SOUND_EVENTS,
					helper -> helper.register(AMBIENCE_ID,
							SoundEvent.m_262824_(
									new ResourceLocation("bliss_extra", "beanland_ambience"))));
		}
	}

	public static class Gen extends FlatLevelSource {
		/**
		 * The codec stores only the flat settings, so Gen saves and loads like a flat generator
		 * under this id.
		 */
		public static final Codec<Gen> CODEC = RecordCodecBuilder.create(inst -> inst
				.group(FlatLevelGeneratorSettings.f_70347_
						.fieldOf("settings").forGetter(FlatLevelSource::m_64191_))
				.apply(inst, inst.stable(Gen::new)));

		public Gen(FlatLevelGeneratorSettings s) {
			super(s);
		}

		@Override
		protected Codec<? extends ChunkGenerator> m_6909_() {
			return CODEC;
		}

		@Override
		public void m_214194_(WorldGenRegion region, StructureManager structures, RandomState random,
				ChunkAccess chunk) {
			load();
			int minX = chunk.m_7697_().m_45604_(), minZ = chunk.m_7697_().m_45605_();
			BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
			for (int dx = 0; dx < 16; dx++)
				for (int dz = 0; dz < 16; dz++) {
					int x = minX + dx, z = minZ + dz;
					int lx = x - ox, lz = z - oz;
					boolean inside = lx >= 0 && lx < sx && lz >= 0 && lz < sz;
					// The base fills the six layers below minY, lowest one from a different block;
					// if minY−6 is below the world bottom, that lowest layer is never placed.
					if (inside) {
						// Solid base under the recorded area, bedrock at the bottom
						for (int y = Math.max(chunk.m_141937_(), minY - 6); y < minY; y++)
							chunk.m_6978_(p.m_122178_(x, y, z),
									y == minY - 6 ? Blocks.f_50752_.m_49966_() : Blocks.f_50069_.m_49966_(),
									false);
						for (int ly = 0; ly < sy; ly++) {
							BlockState s = at(lx, ly, lz);
							// Air cells are skipped, so whatever the chunk already holds there
							// stays.
							if (s.m_60795_())
								continue;
							chunk.m_6978_(p.m_122178_(x, minY + ly, z), s, false);
							// Entity blocks get their block entity.
							if (s.m_60734_() instanceof EntityBlock eb) {
								// A fresh block entity is made for each entity block and attached
								// to the chunk only when non-null.
								BlockEntity be = eb.m_142194_(p.m_7949_(), s);
								if (be != null)
									chunk.m_142169_(be);
							}
						}
					} else {
						// Outside: distance from the area decides; grass patches thin out
						// (hash-seeded) until FADE.
						int ex = lx < 0 ? -lx : (lx >= sx ? lx - sx + 1 : 0);
						int ez = lz < 0 ? -lz : (lz >= sz ? lz - sz + 1 : 0);
						int dist = Math.max(ex, ez);
						long h = hash(x, z);
						if (dist == 1) {
							// Ring right outside the area: a wall up to WALL_TOP, grass and exits
							int g = groundNear(lx, lz);
							// With g=70 the wall runs from 67 to 200, then fill overwrites 67..70
							// with ground, so the wall shows from 71 up; a door placed at g+1
							// replaces wall blocks.
							for (int y = g - 3; y <= WALL_TOP; y++)
								chunk.m_6978_(p.m_122178_(x, y, z), Blocks.f_50375_.m_49966_(), false);
							fill(chunk, p, x, z, g);
							if (QuickLinks.beanlandExit(lx, lz))
								QuickLinks.door(chunk, p, x, g + 1, z);
							continue;
						}
						// A column keeps grass when h % 1000 reaches dist*1000/FADE; at dist 10
						// the threshold is 250, so about 75% of columns keep grass, and at dist 40
						// it is 1000, so none do.
						if (dist > FADE || (h % 1000) < (dist * 1000L / FADE))
							continue;
						fill(chunk, p, x, z, groundNear(lx, lz));
					}
				}
			BeanlandJack.populate(region, chunk, minX, minZ);
		}

		/**
		 * Places the top block at g and a three-block layer of another block at g−3..g−1.
		 */
		private static void fill(ChunkAccess chunk, BlockPos.MutableBlockPos p, int x, int z, int g) {
			var top = Blocks.f_50440_.m_49966_();
			chunk.m_6978_(p.m_122178_(x, g, z), top, false);
			var under = Blocks.f_50493_.m_49966_();
			for (int y = g - 3; y < g; y++)
				chunk.m_6978_(p.m_122178_(x, y, z), under, false);
		}

		@Override
		public int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
			load();
			int lx = x - ox, lz = z - oz;
			if (lx < 0 || lx >= sx || lz < 0 || lz >= sz)
				return level.m_141937_();
			return Math.max(level.m_141937_(), top(lx, lz) + 1);
		}
	}

	/** True in Beanland or its maze. */
	public static boolean is(Level level) {
		return level.m_46472_() == BEANLAND || level.m_46472_() == BeanlandMaze.MAZE;
	}

	/** Enter: 15% the maze, otherwise Beanland. */
	public static void enter(ServerPlayer p) {
		// The random double lies in [0, 1), so a value below BeanlandMaze.CHANCE picks the maze.
		if (p.m_217043_().m_188500_() < BeanlandMaze.CHANCE)
			BeanlandMaze.arrive(p);
		else
			arrive(p);
	}

	/** Puts the player on the surface at a fixed spot (chunk loaded first). */
	public static void arrive(ServerPlayer p) {
		ServerLevel level = p.f_8924_.m_129880_(BEANLAND);
		// If the dimension isn't loaded on this server, the player stays put.
		if (level == null)
			return;
		int x = -34, z = -19;
		// Loads the chunk first so the heightmap read is valid; the shift floors, so −34 gives
		// chunk −3 and −19 gives chunk −2.
		level.m_6325_(x >> 4, z >> 4);
		int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
		p.m_8999_(level, x + 0.5, y, z + 0.5, 180, 0);
	}

	// `/blissbeanland go`
	@SubscribeEvent
	public static void beanlandCommands(RegisterCommandsEvent event) {
		event.getDispatcher().register(Commands.m_82127_("blissbeanland")
				.requires(s -> s.m_6761_(2))
				.then(Commands.m_82127_("go").executes(ctx -> {
					var p = ctx.getSource().m_81375_();
					arrive(p);
					ctx.getSource().m_288197_(() -> Component.m_237113_("Beanland."), false);
					return 1;
				})));
	}
}
