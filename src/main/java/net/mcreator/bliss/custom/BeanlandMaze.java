/*
 * Builds a stacked maze dimension and the rules around it. Gen lays 46 floors per chunk, each 7
 * blocks above the last: a checkered floor, 8-block cells whose west and north partitions open or
 * close by a position hash, ramps up to the next floor, clutter patches, and 24-block rooms filled
 * with a centred slice of a Beanland piece plus armor stands. Every choice comes from hash over
 * cell, floor and salt, so each chunk can be built alone and still match its neighbours. The event
 * handlers move players in (arrive, /blissmaze), wrap them between the top and bottom floors, and
 * block portal lighting and Nether travel from Beanland.
 */
package net.mcreator.bliss.custom;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.StairsShape;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegisterEvent;

/**
 * The Beanland maze dimension: a stack of hash-generated maze floors with rooms copied from Beanland,
 * the entry teleport, the vertical wrap and the portal rules for Beanland.
 */
@Mod.EventBusSubscriber
public class BeanlandMaze {

	public static final ResourceLocation GEN_ID = new ResourceLocation("bliss", "beanland_maze");
	/**
	 * Same id as GEN_ID, used as the level key that arrive and onMazeWrap look up and compare
	 * against.
	 */
	public static final ResourceKey<Level> MAZE = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("bliss", "beanland_maze"));

	// maze geometry: floor height, cell size, number of floors, entry floor
	static final int H = 7, CELL = 8, FLOORS = 46, START_FLOOR = 20;
	static final double CHANCE = 0.15;

	static final BlockState QUARTZ = Blocks.f_50333_.m_49966_();
	static final BlockState PILLAR = Blocks.f_50283_.m_49966_();
	static final BlockState BRICKS = Blocks.f_50714_.m_49966_();
	static final BlockState LIGHT = Blocks.f_152480_.m_49966_().m_61124_(LightBlock.f_153657_, 5); // invisible, cheap

	// room sources in Beanland: x min, x max, z min, z max (offset by 4405 / 5055) and the base y of the copy
	static final int[][] PIECES = {
		{-4352,-4318,-5055,-5032,70},{-4372,-4338,-4932,-4898,67},{-4357,-4325,-4981,-4949,66},
		{-4362,-4322,-5002,-4978,65},{-4400,-4378,-4925,-4899,67},{-4372,-4350,-4890,-4852,81},
		{-4320,-4293,-4888,-4868,69},{-4302,-4266,-4864,-4830,70},{-4316,-4302,-4976,-4932,83},
		{-4252,-4231,-4973,-4957,65},{-4286,-4270,-4975,-4957,81}
	};

	// deterministic position hash, non-negative
	static long hash(long a, long b, long c, long salt) {
		// Each input gets its own multiplier, then three xor-shift-multiply rounds spread the
		// bits; the final mask clears the sign bit so callers can take % n and get 0..n-1.
		long x = a * 341873128712L + b * 132897987541L + c * -7046029254386353131L + salt * -4417276706812531889L;
		x = (x ^ (x >>> 30)) * -4658895280553007687L;
		x = (x ^ (x >>> 27)) * -7723592293110705685L;
		return (x ^ (x >>> 31)) & 0x7FFFFFFFFFFFFFFFL;
	}

	static boolean room(int sx, int sz, int k) {
		// sx, sz index 3x3-cell super-cells of 24 blocks; hash values 0..13 of 100 make a room,
		// and super-cell (0,0) never does, so the entry point at (4.5, 4.5) is always corridor.
		return !(sx == 0 && sz == 0) && (hash(sx, sz, k, 2) % 100) < 14;
	}

	static boolean open(int cx, int cz, int k, int side) {
		// side 0 is the cell's west border and side 1 its north border; hash values 0..57 of 100
		// leave that border open.
		return (hash(cx, cz, k, 10 + side) % 100) < 58; // ~42% sealed segments = labyrinth
	}

	static boolean stairs(int cx, int cz, int k) {
		// About 5 in 100 corridor cells get a ramp; cells inside a room super-cell and the origin
		// cell are excluded, so the arrival cell has no ramp.
		return !room(Math.floorDiv(cx, 3), Math.floorDiv(cz, 3), k) && !(cx == 0 && cz == 0) && (hash(cx, cz, k, 3) % 100) < 5;
	}

	@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
	public static class BeanlandMazeRegistry {
		@SubscribeEvent
		public static void registerBeanlandMaze(RegisterEvent event) {
			// Registers Gen.CODEC under GEN_ID so a dimension whose generator type is that id is
			// decoded into a Gen.
			event.register(Registries.f_256783_, helper -> helper.register(GEN_ID, Gen.CODEC));
		}
	}

	/** Chunk generator of the maze dimension. */
	public static class Gen extends FlatLevelSource {
		/**
		 * Only the flat settings are serialised; the maze itself holds no state and is rebuilt
		 * from hashes.
		 */
		public static final Codec<Gen> CODEC = RecordCodecBuilder.create(
				i -> i.group(FlatLevelGeneratorSettings.f_70347_.fieldOf("settings").forGetter(Gen::m_64191_)).apply(i, i.stable(Gen::new)));

		public Gen(FlatLevelGeneratorSettings settings) {
			super(settings);
		}

		@Override
		protected Codec<? extends ChunkGenerator> m_6909_() {
			return CODEC;
		}

		/** Builds every maze floor of the chunk during decoration. */
		@Override
		public void m_214194_(WorldGenRegion region, StructureManager structures, RandomState random, ChunkAccess chunk) {
			// Loads the Beanland data before rooms reads it through Beanland.at.
			Beanland.load();
			int minX = chunk.m_7697_().m_45604_();
			int minZ = chunk.m_7697_().m_45605_();
			BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
			for (int k = 1; k <= FLOORS; k++) {
				// Floor k has its floor at y = 7k, so floors span y 7 to 322 and the top ceiling
				// is at 329.
				int F = k * H;
				for (int dx = 0; dx < 16; dx++) {
					for (int dz = 0; dz < 16; dz++) {
						int x = minX + dx, z = minZ + dz;
						int cx = Math.floorDiv(x, CELL), cz = Math.floorDiv(z, CELL);
						int ox = Math.floorMod(x, CELL), oz = Math.floorMod(z, CELL);
						int sx = Math.floorDiv(cx, 3), sz = Math.floorDiv(cz, 3);
						boolean inRoom = room(sx, sz, k);
						// Leave open the ceiling hole cut by a ramp on the floor below.
						boolean hole = k > 1 && stairs(cx, cz, k - 1) && oz >= 3 && oz <= 4 && ox >= 4;
						if (!hole)
							set(chunk, p, x, F, z, (ox + oz) % 2 == 0 ? QUARTZ : BRICKS);
						// Every other floor's ceiling is the next floor's floor, so only the last
						// floor needs its own.
						if (k == FLOORS)
							set(chunk, p, x, F + H, z, QUARTZ);
						boolean wall;
						if (inRoom) {
							// rx, rz run 0..23 inside the super-cell; only the west and north
							// edges (0) are walls, with a 3-block door at 11..13, while the east
							// and south sides come from the neighbouring cells' partitions.
							int rx = Math.floorMod(cx, 3) * CELL + ox, rz = Math.floorMod(cz, 3) * CELL + oz;
							boolean edgeX = rx == 0, edgeZ = rz == 0;
							boolean door = (edgeX && rz >= 11 && rz <= 13) || (edgeZ && rx >= 11 && rx <= 13);
							wall = (edgeX || edgeZ) && !door;
						} else {
							// partitions: each cell owns its west & north borders
							boolean westOpen = open(cx, cz, k, 0) || room(Math.floorDiv(cx - 1, 3), sz, k);
							boolean northOpen = open(cx, cz, k, 1) || room(sx, Math.floorDiv(cz - 1, 3), k);
							// Corners are always a pillar; open borders keep a gap at offsets
							// 3..5, so for example ox = 0, oz = 4 is open only when westOpen is
							// true.
							if (ox == 0 && oz == 0)
								wall = true;
							else if (ox == 0)
								wall = !westOpen || oz < 3 || oz > 5;
							else if (oz == 0)
								wall = !northOpen || ox < 3 || ox > 5;
							else
								wall = false;
						}
						if (wall) {
							BlockState w = (ox == 0 && oz == 0) ? PILLAR : QUARTZ;
							// Walls fill the six blocks F+1 .. F+6 between this floor and the
							// next.
							for (int y = F + 1; y < F + H; y++)
								set(chunk, p, x, y, z, w);
						} else if (ox == 4 && oz == 4) {
							set(chunk, p, x, F + H - 1, z, LIGHT);
						}
						// No ramp from the top floor, since nothing lies above it.
						if (!inRoom && stairs(cx, cz, k) && k < FLOORS) {
							stair(chunk, p, x, z, ox, oz, F);
						} else if (!wall && !inRoom && !hole) { // corridor: clutter patches on the floor
							clump(chunk, p, x, z, cx, cz, ox, oz, k, F);
						}
					}
				}
				rooms(region, chunk, p, minX, minZ, k, F);
			}
		}

		static void set(ChunkAccess chunk, BlockPos.MutableBlockPos p, int x, int y, int z, BlockState s) {
			chunk.m_6978_(p.m_122178_(x, y, z), s, false);
		}

		/** Hash-driven clutter patches on corridor floors (no noise needed — pure hashes). */
		static void clump(ChunkAccess chunk, BlockPos.MutableBlockPos p, int x, int z, int cx, int cz, int ox, int oz, int k, int F) {
			// Only hash values 0..11 of 100 give a cell a patch; the others return before anything
			// is placed.
			if (!(hash(cx, cz, k, 20) % 100 < 12))
				return;
			long h = hash(cx, cz, k, 21);
			// Patch centre lands at offsets 2..5 on each axis, with radius 1.6 + (0..19)/10, i.e.
			// 1.6 to 3.5.
			double pcx = 2 + h % 4, pcz = 2 + (h >>> 8) % 4, r = 1.6 + ((h >>> 16) % 20) / 10.0;
			// Per-column jitter of 0..0.891 roughens the edge: centre (3,4), radius 2.0 and column
			// (4,5) give 1.414 plus jitter, inside when jitter is at most 0.586.
			double d = Math.hypot(ox - pcx, oz - pcz) + (hash(x, z, k, 22) % 100) / 100.0 * 0.9;
			if (d > r)
				return;
			set(chunk, p, x, F, z, Blocks.f_152544_.m_49966_());
			// t 0..8 and 9..17 place one of two blocks on top, 18..54 a third, 55..99 leave the
			// patch bare.
			long t = hash(x, z, k, 23) % 100;
			if (t < 18)
				set(chunk, p, x, F + 1, z, (t < 9 ? Blocks.f_50073_ : Blocks.f_50072_).m_49966_());
			else if (t < 55)
				set(chunk, p, x, F + 1, z, Blocks.f_152543_.m_49966_());
		}

		/** A quartz ramp from this floor up to the next, cutting through the ceiling above its upper half. */
		static void stair(ChunkAccess chunk, BlockPos.MutableBlockPos p, int x, int z, int ox, int oz, int F) {
			if (oz >= 3 && oz <= 4 && ox >= 1) { // stairs face EAST
				BlockState st = Blocks.f_50284_.m_49966_().m_61124_(StairBlock.f_56841_, Direction.EAST)
						.m_61124_(StairBlock.f_56842_, Half.BOTTOM).m_61124_(StairBlock.f_56843_, StairsShape.STRAIGHT);
				// Each column east rises one block: at ox = 3, quartz fills F+1..F+2, the stair
				// sits at F+3 and air clears F+4..F+6 for headroom.
				for (int y = F + 1; y < F + ox; y++)
					set(chunk, p, x, y, z, QUARTZ);
				set(chunk, p, x, F + ox, z, st);
				for (int y = F + ox + 1; y < F + H; y++)
					set(chunk, p, x, y, z, Blocks.f_50016_.m_49966_());
				if (ox >= 4)
					set(chunk, p, x, F + H, z, Blocks.f_50016_.m_49966_());
				return;
			}
		}

		/** Stamp the rooms whose 23-block footprint touches this chunk: a copy of a Beanland piece plus armor stands. */
		static void rooms(WorldGenRegion region, ChunkAccess chunk, BlockPos.MutableBlockPos p, int minX, int minZ, int k, int F) {
			// A chunk's 16 columns touch at most two 24-block super-cells per axis: minX = 16
			// gives s0x = 0, s1x = 1.
			int s0x = Math.floorDiv(minX, 24), s1x = Math.floorDiv(minX + 15, 24);
			int s0z = Math.floorDiv(minZ, 24), s1z = Math.floorDiv(minZ + 15, 24);
			for (int sx = s0x; sx <= s1x; sx++)
				for (int sz = s0z; sz <= s1z; sz++) {
					if (!room(sx, sz, k))
						continue;
					// PIECES has 11 entries; the hash picks one per room and floor.
					int[] piece = PIECES[(int) (hash(sx, sz, k, 4) % PIECES.length)];
					int rx0 = sx * (CELL * 3) + 1, rz0 = sz * (CELL * 3) + 1; // offset 1 keeps the room's outer walls
					// The fixed offsets move piece bounds into the index range Beanland.at reads,
					// as the bounds check below requires.
					int lx0 = piece[0] + 4405, lx1 = piece[1] + 4405, lz0 = piece[2] + 5055, lz1 = piece[3] + 5055;
					int pw = lx1 - lx0 + 1, pd = lz1 - lz0 + 1;
					// Room column ix maps to piece column cxp - 11 + ix: piece 0 spans lx 53..87
					// with cxp 70, so the room shows lx 59..81; narrower pieces leave their outer
					// room columns as maze.
					int cxp = (lx0 + lx1) / 2, czp = (lz0 + lz1) / 2; // piece centre, mapped onto the room centre
					int gy = piece[4];
					for (int ix = 0; ix < 23; ix++)
						for (int iz = 0; iz < 23; iz++) {
							int x = rx0 + ix, z = rz0 + iz;
							if (x < minX || x >= minX + 16 || z < minZ || z >= minZ + 16)
								continue;
							int lx = cxp - 11 + ix, lz = czp - 11 + iz;
							if (lx < lx0 || lx > lx1 || lz < lz0 || lz > lz1 || lx < 0 || lz < 0 || lx >= Beanland.sx || lz >= Beanland.sz)
								continue;
							// Copies seven layers from the piece's base y upward, one per maze
							// layer F .. F+6.
							for (int dy = 0; dy < H; dy++) {
								int ly = gy + dy - Beanland.minY;
								if (ly < 0 || ly >= Beanland.sy)
									continue;
								BlockState s = Beanland.at(lx, ly, lz);
								if (s.m_60795_() || (dy > 0 && natural(s)))
									continue; // skip air, and natural blocks above the floor layer
								// That block becomes air, and is still written, so it clears what
								// the maze placed there.
								if (s.m_60713_(DimensionCores.CORE.get()))
									s = Blocks.f_50016_.m_49966_();
								p.m_122178_(x, F + dy, z);
								chunk.m_6978_(p, s, false);
								if (s.m_60734_() instanceof EntityBlock eb) {
									BlockEntity be = eb.m_142194_(p.m_7949_(), s); // block entities are created fresh, without contents
									if (be != null)
										chunk.m_142169_(be);
								}
							}
						}
					// Hash 0..3 plus 2 gives 2 to 5 stands.
					int n = 2 + (int) (hash(sx, sz, k, 5) % 4); // 2 to 5 armor stands per room
					for (int i = 0; i < n; i++) {
						// Offsets 2..20 keep stands inside the 23-block interior; mixing k into
						// the salt moves them between floors.
						int x = rx0 + 2 + (int) (hash(sx, sz, k * 31 + i, 6) % 19);
						int z = rz0 + 2 + (int) (hash(sx, sz, k * 31 + i, 7) % 19);
						// Only the chunk containing the stand's column spawns it, so a stand is
						// not duplicated by neighbouring chunks.
						if (x < minX || x >= minX + 16 || z < minZ || z >= minZ + 16)
							continue;
						int y = F + 1;
						// Climbs past copied blocks to the first air, stopping at F+5 at most, and
						// spawns only if the block above is also air.
						while (y < F + H - 2 && !chunk.m_8055_(p.m_122178_(x, y, z)).m_60795_())
							y++;
						if (chunk.m_8055_(p.m_122178_(x, y + 1, z)).m_60795_()) {
							ArmorStand stand = EntityType.f_20529_.m_20615_(region.m_6018_());
							if (stand == null)
								continue;
							// Yaw and chest item depend on sx, sz and i but not k, so stand i
							// faces the same way on every floor; yaw is one of eight 45-degree
							// steps.
							float yaw = (hash(sx, sz, i, 8) % 8) * 45f;
							stand.m_7678_(x + 0.5, y, z + 0.5, yaw, 0);
							stand.m_5618_(yaw);
							if (hash(sx, sz, i, 9) % 3 == 0)
								stand.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42408_));
							stand.m_20049_(BeanlandJack.STAND);
							region.m_7967_(stand);
						}
					}
				}
		}

		static boolean natural(BlockState s) {
			return s.m_60713_(Blocks.f_50069_) || s.m_60713_(Blocks.f_50493_) || s.m_60713_(Blocks.f_50440_)
					|| s.m_60713_(Blocks.f_49992_) || s.m_60713_(Blocks.f_49994_) || s.m_60713_(Blocks.f_50546_)
					|| s.m_60713_(Blocks.f_50599_) || s.m_60713_(Blocks.f_50129_) || s.m_60713_(Blocks.f_50334_)
					|| s.m_60713_(Blocks.f_50228_) || s.m_60713_(Blocks.f_50122_) || s.m_60713_(Blocks.f_50752_)
					|| s.m_60713_(Blocks.f_49990_) || s.m_60713_(Blocks.f_49991_) || s.m_204336_(BlockTags.f_144262_)
					|| s.m_204336_(BlockTags.f_144258_) || s.m_204336_(BlockTags.f_13043_)
					|| s.m_204336_(BlockTags.f_144260_) || s.m_204336_(BlockTags.f_144259_)
					|| s.m_204336_(BlockTags.f_144261_);
		}

		/** Median ground height along the edges of a Beanland box, or 64 if none is found. */
		static int base(int lx0, int lx1, int lz0, int lz1) {
			// Samples every second block along all four edges; groundAt returns -1 for misses,
			// which are dropped before taking the median.
			List<Integer> ys = new ArrayList<>();
			for (int lx = lx0; lx <= lx1; lx += 2) {
				ys.add(groundAt(lx, lz0));
				ys.add(groundAt(lx, lz1));
			}
			for (int lz = lz0; lz <= lz1; lz += 2) {
				ys.add(groundAt(lx0, lz));
				ys.add(groundAt(lx1, lz));
			}
			ys.removeIf(y -> y < 0);
			if (ys.isEmpty())
				return 64;
			Collections.sort(ys);
			// For an even count this takes the upper middle: [65, 66, 70, 71] gives index 2, i.e.
			// 70.
			return ys.get(ys.size() / 2);
		}

		static int groundAt(int lx, int lz) {
			if (lx < 0 || lz < 0 || lx >= Beanland.sx || lz >= Beanland.sz)
				return -1;
			// Scans top-down, so the highest of the six listed blocks in the column wins; the
			// result is a world y, shifted by Beanland.minY.
			for (int ly = Beanland.sy - 1; ly >= 0; ly--) {
				BlockState s = Beanland.at(lx, ly, lz);
				if (s.m_60713_(Blocks.f_50440_) || s.m_60713_(Blocks.f_50493_) || s.m_60713_(Blocks.f_49992_)
						|| s.m_60713_(Blocks.f_49994_) || s.m_60713_(Blocks.f_50599_) || s.m_60713_(Blocks.f_50546_))
					return Beanland.minY + ly;
			}
			return -1;
		}

	}

	// ===== LIFECYCLE =====

	/** Teleports the player into the maze, onto the entry floor at the origin cell. */
	public static void arrive(ServerPlayer p) {
		ServerLevel level = p.f_8924_.m_129880_(MAZE);
		// Leaves the player where they are when the maze level is not available.
		if (level == null)
			return;
		// load the origin chunk before arriving
		level.m_6325_(0, 0);
		// y = 20 * 7 + 1 = 141, standing on floor 20; x, z 4.5 is offset (4,4) of cell (0,0),
		// under its light.
		p.m_8999_(level, 4.5, START_FLOOR * H + 1, 4.5, p.m_217043_().m_188501_() * 360f, 0);
	}

	// ===== LAW: teleport on vertical limits =====

	/** Vertical wrap: whoever climbs above the top floor reappears near the bottom, and whoever falls below the first floor reappears near the top. */
	@SubscribeEvent
	public static void onMazeWrap(TickEvent.PlayerTickEvent event) {
		// Runs once per tick per server player, and only inside the maze.
		if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer p) || !(p.m_9236_() instanceof ServerLevel level)
				|| level.m_46472_() != MAZE)
			return;
		double y = p.m_20186_();
		// Going above y 322.5 (the top floor's level) keeps the overshoot: y 323 lands at 14 + 1 =
		// 15, on floor 2.
		if (y > FLOORS * H + 0.5) {
			p.m_8999_(level, p.m_20185_(), 2 * H + (y - FLOORS * H), p.m_20189_(), p.m_146908_(), p.m_146909_());
		} else if (y < H + 0.5 && p.m_20184_().f_82480_ < 0.0) {
			p.m_8999_(level, p.m_20185_(), (FLOORS - 1) * H + 1, p.m_20189_(), p.m_146908_(), p.m_146909_());
		}
	}

	/** No portal can be lit inside Beanland. */
	@SubscribeEvent
	public static void onBeanlandPortalLight(BlockEvent.PortalSpawnEvent event) {
		if (event.getLevel() instanceof Level level && Beanland.is(level))
			event.setCanceled(true);
	}

	/** No travel from Beanland into the Nether. */
	@SubscribeEvent
	public static void onBeanlandPortalTravel(EntityTravelToDimensionEvent event) {
		if (Beanland.is(event.getEntity().m_9236_()) && event.getDimension() == Level.f_46429_)
			event.setCanceled(true);
	}

	// Operator command /blissmaze: teleports the caller into the maze
	@SubscribeEvent
	public static void mazeCommands(RegisterCommandsEvent event) {
		// Needs permission level 2; the teleport goes to the command source's player.
		event.getDispatcher().register(Commands.m_82127_("blissmaze").requires(s -> s.m_6761_(2)).executes(c -> {
			arrive(c.getSource().m_81375_());
			c.getSource().m_288197_(() -> Component.m_237113_("El laberinto de Beanland."), false);
			return 1;
		}));
	}
}
