/*
 * Generates four linked realm dimensions and moves players through them. Gen fills each chunk of a
 * realm by its kind, and chunk generation and the player tick handlers both derive the exit
 * position from the world seed through exit(), so the generated gate and the block check on the
 * player agree. Players enter realm 0 through a door that ltnDoor opens in the Left to note
 * dimension. Stepping into an exit's marker blocks sends them to the next realm in KINDS order,
 * and the last realm leads to bliss:stone_dream. CORRUPT is refreshed by the server tick and read
 * during generation to raise the share of empty chunks.
 */
package net.mcreator.bliss.custom;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.bliss.init.BlissModBlocks;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;
import net.minecraft.world.level.levelgen.synth.SimplexNoise;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Four consumed realm dimensions: their chunk generator, travel between them and the Left to note door.
 */
@Mod.EventBusSubscriber
public class ConsumedRealms {
	public static final ResourceLocation GEN_ID = new ResourceLocation("bliss", "consumed_realm");
	/**
	 * Array order is travel order and the index used by FLOOR, exit() and the gate style, so
	 * reordering it changes every realm's layout and where each exit leads.
	 */
	public static final String[] KINDS = {"4ir", "shy", "throned", "1nv3r"};
	/**
	 * Base height per realm index: terrain tops are built around FLOOR-1, so the player stands at
	 * FLOOR.
	 */
	static final int[] FLOOR = {64, 64, 80, 64};
	/**
	 * Written every 100 ticks by onConsumedRealmSync and read by isVoid during chunk generation,
	 * which can run off the server thread; a missing entry counts as false.
	 */
	static final Map<String, Boolean> CORRUPT = new ConcurrentHashMap<>();
	/**
	 * Per-player flag key in the bliss_consumed data compound: once set, ltnDoor does nothing for
	 * that player until the door command clears it.
	 */
	private static final String DOOR = "bliss_consumed_door";

	/**
	 * Builds bliss:consumed_<kind>; kindOf reverses it.
	 */
	public static ResourceKey<Level> key(String kind) {
		return ResourceKey.m_135785_(Registries.f_256858_,
				new ResourceLocation("bliss", "consumed_" + kind));
	}

	/**
	 * Linear lookup in KINDS; -1 for an unknown kind, which callers must handle themselves.
	 */
	static int index(String kind) {
		for (int i = 0; i < KINDS.length; i++)
			if (KINDS[i].equals(kind)) return i;
		return -1;
	}

	static String kindOf(Level level) {
		// Strips the 9-character "consumed_" prefix, so bliss:consumed_shy gives "shy". Any suffix
		// is returned, even one not in KINDS.
		String p = level.m_46472_().m_135782_().m_135815_();
		return level.m_46472_().m_135782_().m_135827_().equals("bliss") && p.startsWith("consumed_")
				? p.substring(9) : null;
	}

	@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
	public static class ConsumedRealmRegistry {
		@SubscribeEvent
		public static void registerConsumedRealm(RegisterEvent event) {
			// Registers Gen.CODEC under GEN_ID in Registries.f_256783_ so dimension data naming
			// that id can be decoded into a Gen.
			event.register(Registries.f_256783_,
					helper -> helper.register(GEN_ID, Gen.CODEC));
		}
	}

	/**
	 * Mixes two coordinates and a salt into a deterministic non-negative long. The final mask
	 * clears the sign bit, so callers can use % directly and get a remainder of 0 or more.
	 */
	static long hash(long a, long b, long salt) {
		long x = a * 341873128712L + b * 132897987541L + salt * -7046029254386353131L;
		x = (x ^ (x >>> 30)) * -4658895280553007687L;
		x = (x ^ (x >>> 27)) * -7723592293110705685L;
		return (x ^ (x >>> 31)) & Long.MAX_VALUE;
	}

	static BlockPos exit(long seed, int kind) {
		// hash % 6283 / 1000 gives an angle from 0 to 6.282 radians, and the distance is 160 to
		// 239 blocks from the origin.
		double a = hash(seed, kind, 77) % 6_283 / 1000.0;
		double d = 160 + hash(seed, kind, 78) % 80;
		int x = (int) (Math.cos(a) * d), z = (int) (Math.sin(a) * d);
		// Snaps to the centre of the containing chunk: x = -100 gives -100 >> 4 = -7, then -112 +
		// 8 = -104. Every gate is therefore built inside one chunk, and the chunk test in
		// m_214194_ finds it.
		return new BlockPos((x >> 4) * 16 + 8, FLOOR[kind], (z >> 4) * 16 + 8);
	}

	/** Empty chunks never appear around the origin or around the exit chunk. */
	static boolean isVoid(long seed, int kind, int cx, int cz) {
		if (Math.abs(cx) <= 1 && Math.abs(cz) <= 1) return false;
		BlockPos e = exit(seed, kind);
		if (Math.abs(cx - (e.m_123341_() >> 4)) <= 1 && Math.abs(cz - (e.m_123343_() >> 4)) <= 1) return false;
		// Base chance 18 in 100, raised to 32 while the realm is corrupted. Only chunks generated
		// after the change are affected.
		int pct = 18 + (CORRUPT.getOrDefault(KINDS[kind], false) ? 14 : 0);
		return hash(cx, cz, seed + kind * 31L) % 100 < pct;
	}

	/**
	 * Chunk generator that keeps the flat-level settings only for its codec and builds each
	 * realm's terrain itself in m_214194_.
	 */
	public static class Gen extends FlatLevelSource {
		public static final Codec<Gen> CODEC = RecordCodecBuilder.create(i -> i.group(
						FlatLevelGeneratorSettings.f_70347_.fieldOf("settings").forGetter(FlatLevelSource::m_64191_),
						Codec.STRING.fieldOf("kind").forGetter(g -> g.kind))
				.apply(i, i.stable(Gen::new)));
		/**
		 * Fixed seed, so terrain noise is the same in every world; only the chunk hashes depend on
		 * the world seed.
		 */
		private static final SimplexNoise NOISE = new SimplexNoise(new LegacyRandomSource(0xC0FFEE));
		final String kind;
		final int k;

		public Gen(FlatLevelGeneratorSettings settings, String kind) {
			super(settings);
			this.kind = kind;
			// An unknown kind falls back to index 0 for FLOOR and exit(), while the switch in
			// m_214194_ sends it to winter.
			this.k = Math.max(0, index(kind));
		}

		@Override
		protected Codec<? extends ChunkGenerator> m_6909_() {
			return CODEC;
		}

		private record Ctx(ChunkAccess chunk, int minX, int minZ) {
			/**
			 * Drops writes outside this chunk's 16x16 columns and outside y 1 to 254. Structures
			 * that reach past the chunk edge are cut off rather than spilling into neighbours.
			 */
			void set(int x, int y, int z, BlockState s) {
				if (x >= minX && x < minX + 16 && z >= minZ && z < minZ + 16 && y > 0 && y < 255)
					chunk.m_6978_(new BlockPos(x, y, z), s, false);
			}

			/**
			 * Unclipped read, so callers only pass positions inside this chunk.
			 */
			BlockState get(int x, int y, int z) {
				return chunk.m_8055_(new BlockPos(x, y, z));
			}
		}

		/**
		 * Void chunks return before anything is placed. Otherwise the terrain is chosen by kind,
		 * and the exit gate is built last so groundAt scans finished terrain and the gate
		 * overwrites it.
		 */
		@Override
		public void m_214194_(WorldGenRegion region, StructureManager sm, RandomState rs, ChunkAccess chunk) {
			long seed = region.m_7328_();
			int cx = chunk.m_7697_().f_45578_, cz = chunk.m_7697_().f_45579_;
			Ctx c = new Ctx(chunk, chunk.m_7697_().m_45604_(), chunk.m_7697_().m_45605_());
			if (isVoid(seed, k, cx, cz)) return;
			// The +1000 salt keeps this per-chunk roll independent of the isVoid roll for the same
			// chunk.
			long h = hash(cx, cz, seed + 1000 + k);
			switch (kind) {
				case "4ir" -> afk(c, cx, cz, h);
				case "shy" -> shy(c, cx, cz, h);
				case "throned" -> throned(c, cx, cz, h, seed);
				default -> winter(c, cx, cz, h);
			}
			BlockPos e = exit(seed, k);
			if (e.m_123341_() >> 4 == cx && e.m_123343_() >> 4 == cz) exitGate(c, e);
		}

		/** Rolling terrain with missing, repeated, lifted and farm chunks away from the origin. */
		private void afk(Ctx c, int cx, int cz, long h) {
			// h % 100 picks one variant: 0-15 missing, 16-31 repeated, 32-41 lifted, 42-47 farm,
			// 48-99 plain. The origin 3x3 chunks are always plain.
			int type = (int) (h % 100);
			boolean origin = Math.abs(cx) <= 1 && Math.abs(cz) <= 1;
			boolean missing = !origin && type < 16;
			boolean repeat = !origin && type >= 16 && type < 32;
			boolean lifted = !origin && type >= 32 && type < 42;
			boolean farm = !origin && type >= 42 && type < 48;
			// Lifted chunks rise by 2 or 3 blocks, taken from bit 8 of the hash.
			int lift = lifted ? 2 + (int) ((h >> 8) % 2) : 0;
			for (int dx = 0; dx < 16; dx++) for (int dz = 0; dz < 16; dz++) {
				int x = c.minX + dx, z = c.minZ + dz;
				// Repeated chunks sample noise at local coordinates 0..15, so every repeated chunk
				// shows the same surface pattern.
				double nx = repeat ? dx : x, nz = repeat ? dz : z;
				int top = FLOOR[0] - 1 + (int) Math.round(NOISE.m_75464_(nx * 0.04, nz * 0.04) * 2.5) + lift;
				for (int y = 40 + lift; y <= top; y++) {
					BlockState s = y == top ? Blocks.f_50440_.m_49966_()
							: y > top - 4 ? Blocks.f_50493_.m_49966_() : Blocks.f_50069_.m_49966_();
					// Missing chunks keep the terrain shape but swap every block for a two-block
					// checkerboard on x+y+z parity.
					if (missing) s = (x + y + z & 1) == 0 ? Blocks.f_50544_.m_49966_()
							: Blocks.f_50505_.m_49966_();
					c.set(x, y, z, s);
				}
				// Sparse surface decoration. Java's % can be negative, but only an exact 0 passes,
				// so negative coordinates behave the same way.
				if (!missing && (x * 7 + z * 13) % 23 == 0)
					c.set(x, top + 1, z, Blocks.f_50034_.m_49966_());
			}
			if (farm) {
				// An 8-block strip at FLOOR+2: a middle row between two side rows with a floor
				// under it, topped on both sides, plus two blocks stacked past its end at x0+8.
				int x0 = c.minX + 4, z0 = c.minZ + 4, y = FLOOR[0] + 2;
				for (int i = 0; i < 8; i++) {
					c.set(x0 + i, y, z0, Blocks.f_50652_.m_49966_());
					c.set(x0 + i, y, z0 + 2, Blocks.f_50652_.m_49966_());
					c.set(x0 + i, y, z0 + 1, Blocks.f_49990_.m_49966_());
					c.set(x0 + i, y - 1, z0 + 1, Blocks.f_50652_.m_49966_());
					c.set(x0 + i, y + 1, z0, Blocks.f_50132_.m_49966_());
					c.set(x0 + i, y + 1, z0 + 2, Blocks.f_50132_.m_49966_());
				}
				c.set(x0 + 8, y - 1, z0 + 1, Blocks.f_50332_.m_49966_());
				c.set(x0 + 8, y - 2, z0 + 1, Blocks.f_50087_.m_49966_());
			}
		}

		/** Walled maze on an 8-block grid, with ladders against the walls and hanging blocks in some chunks. */
		private void shy(Ctx c, int cx, int cz, long h) {
			// Floor at 63 and ceiling at 68 leave four open layers between them.
			int floor = FLOOR[1] - 1, ceil = FLOOR[1] + 4;
			for (int dx = 0; dx < 16; dx++) for (int dz = 0; dz < 16; dz++) {
				int x = c.minX + dx, z = c.minZ + dz;
				c.set(x, floor, z, (x + z & 7) == 0 ? Blocks.f_50741_.m_49966_()
						: Blocks.f_50705_.m_49966_());
				c.set(x, floor - 1, z, Blocks.f_50069_.m_49966_());
				c.set(x, ceil, z, Blocks.f_50470_.m_49966_());
				// Walls stand where x or z mod 8 is 4, making 8x8 cells. floorMod keeps the grid
				// continuous across negative coordinates.
				boolean wallX = Math.floorMod(x, 8) == 4;
				boolean wallZ = Math.floorMod(z, 8) == 4;
				if (wallX || wallZ) {
					// Door columns sit where the crossing coordinate mod 8 is 0. Their two lowest
					// layers stay open, leaving a 2-high gap.
					boolean door = (wallX && Math.floorMod(z, 8) == 0) || (wallZ && Math.floorMod(x, 8) == 0);
					for (int y = floor + 1; y < ceil; y++)
						if (!door || y > floor + 2)
							c.set(x, y, z, y == floor + 1 ? Blocks.f_50498_.m_49966_()
									: Blocks.f_50287_.m_49966_());
				}
			}
			for (int i = 0; i < 6; i++) {
				// Salted only by chunk coordinates and not the world seed, so these picks are the
				// same in every world.
				long r = hash(cx, cz, 50 + i);
				int x = c.minX + (int) (r % 16), z = c.minZ + (int) ((r >> 8) % 16), y = FLOOR[1] + 1;
				// Placed at y 65, the second open layer, and only into air.
				if (!c.get(x, y, z).m_60795_()) continue;
				for (Direction d : Direction.Plane.HORIZONTAL) {
					// Looks at the block on the side opposite d. When that is a wall block, the
					// new block faces d, away from the wall, and only the first matching direction
					// is used.
					BlockState wall = c.get(x - d.m_122429_(), y, z - d.m_122431_());
					if (wall.m_60713_(Blocks.f_50287_) || wall.m_60713_(Blocks.f_50498_)) {
						c.set(x, y, z, Blocks.f_50160_.m_49966_()
								.m_61124_(BlockStateProperties.f_61374_, d));
						break;
					}
				}
			}
			// About one chunk in three gets up to ten hanging columns of 1 to 3 blocks from just
			// under the ceiling. Only air is replaced, so walls are never cut.
			if (h % 3 == 0) for (int i = 0; i < 10; i++) {
				long r = hash(cx, cz, 90 + i);
				int x = c.minX + (int) (r % 16), z = c.minZ + (int) ((r >> 8) % 16), len = 1 + (int) ((r >> 16) % 3);
				for (int y = ceil - 1; y >= ceil - len; y--)
					if (c.get(x, y, z).m_60795_()) c.set(x, y, z, Blocks.f_50109_.m_49966_());
			}
		}

		/** Checkered floor with an aisle toward the exit, four columns and two seat blocks facing the aisle axis. */
		private void throned(Ctx c, int cx, int cz, long h, long seed) {
			BlockPos e = exit(seed, 2);
			// The origin and exit chunks keep the floor at 79 so the arrival point and gate sit
			// level. Other chunks shift by -1, 0 or +1.
			boolean fixed = (Math.abs(cx) <= 1 && Math.abs(cz) <= 1)
					|| e.m_123341_() >> 4 == cx && e.m_123343_() >> 4 == cz;
			int base = FLOOR[2] - 1 + (fixed ? 0 : (int) (h % 3) - 1);
			// The aisle runs along the axis where the exit is farther from the origin. On a tie it
			// runs along z.
			boolean towardX = Math.abs(e.m_123341_()) > Math.abs(e.m_123343_());
			for (int dx = 0; dx < 16; dx++) for (int dz = 0; dz < 16; dz++) {
				int x = c.minX + dx, z = c.minZ + dz, edge = Math.min(Math.min(dx, 15 - dx), Math.min(dz, 15 - dz));
				// About half of each chunk's outermost ring is left out. This is decided per block
				// by hash, so neighbouring chunks have ragged seams.
				if (edge < 1 && hash(x, z, 5) % 2 == 0) continue;
				// The aisle is the 4-block band at local offset 6 to 9 across the chosen axis,
				// repeated in every chunk.
				boolean aisle = towardX ? Math.floorMod(z, 16) >= 6 && Math.floorMod(z, 16) <= 9
						: Math.floorMod(x, 16) >= 6 && Math.floorMod(x, 16) <= 9;
				c.set(x, base, z, (x + z & 1) == 0 ? Blocks.f_50735_.m_49966_()
						: Blocks.f_50333_.m_49966_());
				c.set(x, base - 1, z, Blocks.f_50734_.m_49966_());
				if (hash(x, z, 9) % 7 == 0) c.set(x, base - 2, z, Blocks.f_50734_.m_49966_());
				if (aisle) c.set(x, base + 1, z, Blocks.f_50350_.m_49966_());
				// About 1 in 37 non-aisle floor blocks is replaced after the checker is laid.
				if (hash(x, z, 11) % 37 == 0 && !aisle)
					c.set(x, base, z, Blocks.f_50272_.m_49966_());
			}
			int[][] cols = {{3, 3}, {12, 3}, {3, 12}, {12, 12}};
			for (int i = 0; i < cols.length; i++) {
				// Corner columns at local 3 and 12 are 2 to 9 blocks tall.
				int x = c.minX + cols[i][0], z = c.minZ + cols[i][1], hgt = 2 + (int) (hash(cx, cz, 20 + i) % 8);
				for (int y = base + 1; y <= base + hgt; y++)
					c.set(x, y, z, Blocks.f_50283_.m_49966_());
			}
			Direction face = towardX ? (e.m_123341_() > 0 ? Direction.EAST : Direction.WEST)
					: (e.m_123343_() > 0 ? Direction.SOUTH : Direction.NORTH);
			// Two 3x3 seat blocks on either side of the aisle, at along 4, 7, 10 and sides 2-4 and
			// 11-13, all facing opposite the exit direction. A seat is only placed where the floor
			// under it was not skipped at the edge.
			for (int row = 0; row < 3; row++) for (int i = 0; i < 3; i++) {
				int along = 4 + row * 3, side = i;
				int x = c.minX + (towardX ? along : 2 + side), z = c.minZ + (towardX ? 2 + side : along);
				int x2 = c.minX + (towardX ? along : 11 + side), z2 = c.minZ + (towardX ? 11 + side : along);
				BlockState seat = Blocks.f_50373_.m_49966_().m_61124_(StairBlock.f_56841_, face.m_122424_());
				if (!c.get(x, base, z).m_60795_()) c.set(x, base + 1, z, seat);
				if (!c.get(x2, base, z2).m_60795_()) c.set(x2, base + 1, z2, seat);
			}
		}

		/** Uneven terrain with hot patches and, in some chunks away from the origin, a shelter with hollowed spheres. */
		private void winter(Ctx c, int cx, int cz, long h) {
			for (int dx = 0; dx < 16; dx++) for (int dz = 0; dz < 16; dz++) {
				int x = c.minX + dx, z = c.minZ + dz;
				// The surface varies a few blocks around FLOOR-1 following the noise.
				int top = FLOOR[3] - 1 + (int) Math.round(NOISE.m_75464_(x * 0.03, z * 0.03) * 4);
				// The +900 offset samples a different area of the same noise, so hot patches do
				// not follow the height pattern.
				double lava = NOISE.m_75464_(x * 0.05 + 900, z * 0.05);
				for (int y = 40; y <= top; y++) {
					BlockState s = y == top ? Blocks.f_50127_.m_49966_()
							: y > top - 3 ? Blocks.f_50354_.m_49966_() : Blocks.f_50069_.m_49966_();
					// Above 0.55 the top two layers become a checker of two blocks on (x+z) & 3.
					// Those columns get no surface decoration.
					if (lava > 0.55 && y >= top - 1)
						s = (x + z & 3) == 0 ? Blocks.f_50568_.m_49966_()
								: Blocks.f_50080_.m_49966_();
					c.set(x, y, z, s);
				}
				if (lava <= 0.55 && hash(x, z, 3) % 3 == 0)
					c.set(x, top + 1, z, Blocks.f_50125_.m_49966_());
			}
			// One in four chunks outside the origin 3x3 gets a hollow 8x8x5 box at FLOOR+3, built
			// from local 4 to 11 so it stays inside the chunk.
			if (h % 4 == 0 && (Math.abs(cx) > 1 || Math.abs(cz) > 1)) {
				int x0 = c.minX + 4, z0 = c.minZ + 4, y0 = FLOOR[3] + 3;
				for (int x = 0; x < 8; x++) for (int z = 0; z < 8; z++) for (int y = 0; y < 5; y++) {
					boolean wall = x == 0 || x == 7 || z == 0 || z == 7, roof = y == 4, floor = y == 0;
					if (wall || roof || floor)
						c.set(x0 + x, y0 + y, z0 + z, roof ? Blocks.f_50741_.m_49966_()
								: Blocks.f_50705_.m_49966_());
				}
				for (int i = 0; i < 2; i++) {
					// Two spheres of blocks within squared radius 5 of a random point inside the
					// box at mid height. They overwrite walls they reach and can open holes. Each
					// gets one block at its bottom centre.
					long r = hash(cx, cz, 60 + i);
					int bx = x0 + (int) (r % 8), bz = z0 + (int) ((r >> 8) % 8), by = y0 + 2;
					for (int x = -2; x <= 2; x++) for (int y = -2; y <= 2; y++) for (int z = -2; z <= 2; z++)
						if (x * x + y * y + z * z <= 5)
							c.set(bx + x, by + y, bz + z, Blocks.f_50016_.m_49966_());
					c.set(bx, by - 2, bz, Blocks.f_50353_.m_49966_());
				}
			}
		}

		/** Builds the exit frame around the marker blocks, plus a landmark that differs per realm. */
		private void exitGate(Ctx c, BlockPos e) {
			// Realms 1 and 2 use their fixed floor height. Realms 0 and 3 have uneven terrain, so
			// they scan for ground.
			int x = e.m_123341_(), z = e.m_123343_(), y = k == 2 ? FLOOR[2] : k == 1 ? FLOOR[1] : groundAt(c, x, z) + 1;
			BlockState frame = k == 0 ? Blocks.f_50544_.m_49966_()
					: k == 1 ? Blocks.f_50287_.m_49966_()
					: k == 2 ? Blocks.f_50074_.m_49966_()
					: Blocks.f_50354_.m_49966_();
			for (int dy = 0; dy <= 3; dy++) {
				c.set(x - 1, y + dy, z, frame);
				c.set(x + 1, y + dy, z, frame);
			}
			c.set(x, y + 3, z, frame);
			for (int dy = 0; dy <= 2; dy++)
				c.set(x, y + dy, z, Blocks.f_152480_.m_49966_().m_61124_(BlockStateProperties.f_61422_, 0));
			c.set(x, y - 1, z, frame);
			// Each realm gets its own landmark: realm 0 a tall alternating pillar up to y+39,
			// realm 1 a block beside the gate, realm 2 blocks and a stair facing south on the
			// north side, and realm 3 a column above the lintel.
			if (k == 0) for (int dy = 4; dy < 40; dy++)
				c.set(x, y + dy, z, (dy & 1) == 0 ? Blocks.f_50544_.m_49966_()
						: Blocks.f_50505_.m_49966_());
			else if (k == 1) c.set(x + 2, y, z, Blocks.f_152482_.m_49966_()
					.m_61124_(BlockStateProperties.f_61443_, true));
			else if (k == 2) {
				c.set(x, y, z - 2, Blocks.f_50074_.m_49966_());
				c.set(x, y + 1, z - 2, Blocks.f_50074_.m_49966_());
				c.set(x, y, z - 3, Blocks.f_50284_.m_49966_()
						.m_61124_(StairBlock.f_56841_, Direction.SOUTH));
				c.set(x - 1, y, z - 3, Blocks.f_50074_.m_49966_());
				c.set(x + 1, y, z - 3, Blocks.f_50074_.m_49966_());
			} else {
				c.set(x, y + 4, z, Blocks.f_50682_.m_49966_());
				for (int dy = 5; dy < 24; dy++) c.set(x, y + dy, z, Blocks.f_50184_.m_49966_());
			}
		}

		/**
		 * Scans down from 120 and skips air and the two surface-decoration blocks, so the gate
		 * stands on terrain. With no solid block found, it falls back to FLOOR[k]-1 and the gate
		 * lands at FLOOR.
		 */
		private int groundAt(Ctx c, int x, int z) {
			for (int y = 120; y > 1; y--) if (!c.get(x, y, z).m_60795_()
					&& !c.get(x, y, z).m_60713_(Blocks.f_50125_) && !c.get(x, y, z).m_60713_(Blocks.f_50034_)) return y;
			return FLOOR[k] - 1;
		}
	}

	public static void arrive(ServerPlayer player, String kind) {
		// Returns quietly when the dimension does not exist, so a missing realm makes the command
		// or step do nothing.
		ServerLevel level = player.m_20194_().m_129880_(key(kind));
		if (level == null) return;
		int k = index(kind);
		// Loads chunk 0,0 first, so the ground scan below reads generated blocks.
		level.m_6325_(0, 0);
		int y = FLOOR[k];
		// Same ground scan as groundAt, but on the live level at 0,0. The player is put one block
		// above the first solid non-decoration block.
		if (k == 0 || k == 3) for (int yy = 120; yy > 1; yy--) if (!level.m_8055_(new BlockPos(0, yy, 0)).m_60795_()
				&& !level.m_8055_(new BlockPos(0, yy, 0)).m_60713_(Blocks.f_50125_)
				&& !level.m_8055_(new BlockPos(0, yy, 0)).m_60713_(Blocks.f_50034_)) {
			y = yy + 1;
			break;
		}
		// Resets the value before moving, as in every teleport here.
		player.f_19789_ = 0.0F;
		player.m_8999_(level, 0.5, y, 0.5, player.m_146908_(), 0.0F);
		level.m_5594_(null, player.m_20183_(), SoundEvents.f_11689_.m_203334_(),
				SoundSource.AMBIENT, 0.8F, 0.5F);
	}

	@SubscribeEvent
	public static void onConsumedRealmTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)
				|| player.m_5833_()) return;

		ServerLevel level = player.m_284548_();
		String kind = kindOf(level);
		if (kind != null) {
			// Falling below y 20, as through a void chunk, wakes the player in the overworld
			// instead of dying in the realm.
			if (player.m_20186_() < 20) {
				wakeUp(player);
				return;
			}
			BlockPos feet = player.m_20183_();
			// A marker block leads to the next realm; the last realm leads to the stone dream.
			if (marker(level.m_8055_(feet)) || marker(level.m_8055_(feet.m_7494_()))) {
				// From an unlisted kind, index is -1, so k+1 is 0 and the player goes to the first
				// realm.
				int k = index(kind);
				if (k + 1 < KINDS.length) arrive(player, KINDS[k + 1]);
				else {
					ServerLevel stone = player.m_20194_().m_129880_(ResourceKey.m_135785_(Registries.f_256858_,
							new ResourceLocation("bliss", "stone_dream")));
					if (stone != null) {
						player.f_19789_ = 0.0F;
						// Keeps x, z and both angles, and drops in at y 100.
						player.m_8999_(stone, player.m_20185_(), 100.0, player.m_20189_(), player.m_146908_(),
								player.m_146909_());
					}
				}
			}
			// Realm players return here, so the Left to note door check below only runs outside
			// the realms.
			return;
		}

		// The door check runs every 40 ticks per player.
		if (level.m_46472_() == LeftToNote.DIMENSION && player.f_19797_ % 40 == 0)
			ltnDoor(level, player);
	}

	/**
	 * A marker is that one block type with property f_61422_ equal to 0. The exit gates and the
	 * Left to note door both place exactly this state.
	 */
	static boolean marker(BlockState s) {
		return s.m_60713_(Blocks.f_152480_)
				&& s.m_61143_(BlockStateProperties.f_61422_) == 0;
	}

	static void wakeUp(ServerPlayer player) {
		ServerLevel over = player.m_20194_().m_129783_();
		// The stored respawn position is used only when its dimension equals Level.f_46428_.
		// Otherwise the player goes to the position from over.m_220360_().
		BlockPos bed = player.m_8963_() == Level.f_46428_ ? player.m_8961_() : null;
		Vec3 at = bed != null ? Vec3.m_82539_(bed).m_82520_(0.0, 0.6, 0.0) : Vec3.m_82539_(over.m_220360_());
		player.f_19789_ = 0.0F;
		player.m_8999_(over, at.f_82479_, at.f_82480_, at.f_82481_, player.m_146908_(), 0.0F);
		over.m_5594_(null, player.m_20183_(), SoundEvents.f_12320_, SoundSource.PLAYERS, 1.0F, 0.6F);
	}

	/** Whether the player carries the written book titled "greatsea" and signed "Greatsea". */
	static boolean hasLastNote(Player p) {
		// Checks m_41782_ before reading the tag, so stacks without a tag are skipped. Both title
		// and author must match exactly, including case.
		for (ItemStack s : p.m_150109_().f_35974_)
			if (s.m_150930_(Items.f_42615_) && s.m_41782_()
					&& "greatsea".equals(s.m_41783_().m_128461_("title"))
					&& "Greatsea".equals(s.m_41783_().m_128461_("author"))) return true;
		return false;
	}

	static void ltnDoor(ServerLevel level, ServerPlayer player) {
		var d = AiCreatures.data(player, "bliss_consumed");
		// Runs at most once per player: it needs the flag unset and the note carried.
		if (d.m_128471_(DOOR) || !hasLastNote(player)) return;
		BlockPos c = player.m_20183_();
		// Searches outward, radius 2 to 6 in the four horizontal directions, for a two-high column
		// of one block type with air on the side toward the player. The first match wins.
		for (int r = 2; r <= 6; r++) for (Direction dir : Direction.Plane.HORIZONTAL) {
			BlockPos w = c.m_5484_(dir, r);
			if (!level.m_8055_(w).m_60713_(Blocks.f_50742_)
					|| !level.m_8055_(w.m_7494_()).m_60713_(Blocks.f_50742_)
					|| !level.m_8055_(w.m_121945_(dir.m_122424_())).m_60795_()) continue;
			// Turns the column into marker blocks, so onLtnDoorStep sends whoever steps in to the
			// first realm.
			level.m_7731_(w, Blocks.f_152480_.m_49966_()
					.m_61124_(BlockStateProperties.f_61422_, 0), 3);
			level.m_7731_(w.m_7494_(), Blocks.f_152480_.m_49966_()
					.m_61124_(BlockStateProperties.f_61422_, 0), 3);
			Direction side = dir.m_122427_();
			// Frames the opening with blue bricks on both flanks along side and its opposite, two
			// high, and one block above the top marker.
			for (BlockPos f : new BlockPos[]{w.m_121945_(side), w.m_121945_(side).m_7494_(),
					w.m_121945_(side.m_122424_()), w.m_121945_(side.m_122424_()).m_7494_(), w.m_6630_(2)})
				level.m_7731_(f, BlissModBlocks.BLUE_BRICKS.get().m_49966_(), 3);
			d.m_128379_(DOOR, true);
			// Saves the flag and the packed door position in the same compound.
			d.m_128356_("door", w.m_121878_());
			level.m_5594_(null, w, SoundEvents.f_12627_, SoundSource.BLOCKS, 1.0F, 0.5F);
			return;
		}
	}

	@SubscribeEvent
	public static void onLtnDoorStep(TickEvent.PlayerTickEvent event) {
		// Separate from onConsumedRealmTick, whose door branch only places the door. This handler
		// does the stepping for every server player in that dimension.
		if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player
				&& player.m_9236_().m_46472_() == LeftToNote.DIMENSION) {
			BlockPos feet = player.m_20183_();
			if (marker(player.m_9236_().m_8055_(feet)) || marker(player.m_9236_().m_8055_(feet.m_7494_())))
				arrive(player, KINDS[0]);
		}
	}

	/** Spawns frozen animals around players in the 4ir realm while fewer than twelve are nearby. */
	@SubscribeEvent
	public static void onAfkFreeze(TickEvent.PlayerTickEvent event) {
		// Runs for each player once every 200 ticks, offset by 60, and only in the 4ir realm.
		if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)
				|| player.f_19797_ % 200 != 60 || !"4ir".equals(kindOf(player.m_9236_()))) return;
		ServerLevel level = player.m_284548_();
		// Counts only mobs tagged bliss_frozen within 64 blocks of the player's box. The tag set
		// below is what keeps the total at twelve.
		if (level.m_6443_(Mob.class, player.m_20191_().m_82400_(64.0),
				m -> m.m_19880_().contains("bliss_frozen")).size() >= 12) return;
		EntityType<?>[] types = {EntityType.f_20557_, EntityType.f_20520_, EntityType.f_20555_, EntityType.f_20510_};
		// Gives up for this round when findSpot returns null.
		BlockPos at = SoulEntity.findSpot(level, player.m_20183_(), 18, 40, level.m_213780_());
		if (at == null) return;
		if (types[level.m_213780_().m_188503_(types.length)].m_20615_(level) instanceof Mob m) {
			m.m_7678_(at.m_123341_() + .5, at.m_123342_() + .4, at.m_123343_() + .5,
					level.m_213780_().m_188501_() * 360, 0);
			m.m_21557_(true);
			m.m_20242_(true);
			m.m_20225_(true);
			m.m_21530_();
			m.m_20049_("bliss_frozen");
			m.f_267362_.m_267771_(0.9F);
			level.m_7967_(m);
		}
	}

	@SubscribeEvent
	public static void onConsumedRealmSync(TickEvent.ServerTickEvent event) {
		// Refreshes every 100 server ticks. Between refreshes generation sees the last stored
		// value.
		if (event.phase != TickEvent.Phase.END || event.getServer().m_129921_() % 100 != 0) return;
		MinecraftServer server = event.getServer();
		for (String kind : KINDS)
			CORRUPT.put(kind, ConsumedSouls.isCorrupted(server, kind));
	}

	@SubscribeEvent
	public static void consumedRealmCommands(RegisterCommandsEvent event) {
		// Requires permission level 2. Each pass of the loop adds a go branch holding one kind
		// literal.
		var root = Commands.m_82127_("blissconsumed").requires(s -> s.m_6761_(2));
		for (String kind : KINDS) root.then(Commands.m_82127_("go").then(Commands.m_82127_(kind)
				.executes(c -> {
					arrive(c.getSource().m_81375_(), kind);
					return 1;
				})));
		root.then(Commands.m_82127_("door").executes(c -> {
			ServerPlayer p = c.getSource().m_81375_();
			// Clears the once-only door flag so ltnDoor can place the door again on a later check.
			AiCreatures.data(p, "bliss_consumed").m_128379_(DOOR, false);
			c.getSource().m_288197_(() -> Component.m_237113_(
					"La puerta de Left to note puede volver a aparecer."), false);
			return 1;
		}));
		event.getDispatcher().register(root);
	}

	static List<String> kinds() {
		// Fixed-size list of the realm kinds in travel order.
		return List.of(KINDS);
	}
}
