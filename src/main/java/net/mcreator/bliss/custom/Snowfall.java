package net.mcreator.bliss.custom;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.commands.CommandSourceStack;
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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegisterEvent;

// The Snowfall dimension: a flat-level generator overlaid with the shared
// halls grid (SoulHalls), its arrival point and the operator commands.
@Mod.EventBusSubscriber
public class Snowfall {
	public static final ResourceLocation GEN_ID = new ResourceLocation("bliss", "snowfall");
	/**
	 * ResourceKey instances are interned, so is() can compare by identity.
	 */
	public static final ResourceKey<Level> SNOWFALL = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("bliss", "snowfall"));

	public static boolean is(Level level) {
		return level.m_46472_() == SNOWFALL;
	}

	// Register the generator codec so the dimension json's bliss:snowfall
	// generator resolves.
	@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
	public static class SnowfallRegistry {
		@SubscribeEvent
		public static void registerSnowfall(RegisterEvent event) {
			event.register(Registries.f_256783_, helper -> helper.register(GEN_ID, Gen.CODEC));
		}
	}

	// Shared halls layout and this dimension's block palette.
	static final SoulHalls HALLS = new SoulHalls(-10, 9, 3100L, 60, 12);
	static final Look LOOK = new Look();

	static final class Look extends SoulHalls.Style {
		static final BlockState BEDROCK = Blocks.f_50752_.m_49966_();
		static final BlockState BLACK = Blocks.f_50505_.m_49966_();
		static final BlockState BRICKS = Blocks.f_50222_.m_49966_();
		static final BlockState MOSSY = Blocks.f_50223_.m_49966_();
		static final BlockState CRACKED = Blocks.f_50224_.m_49966_();
		static final BlockState SNOW = Blocks.f_50125_.m_49966_().m_61124_(SnowLayerBlock.f_56581_, 1);
		static final BlockState LEAVES = Blocks.f_50051_.m_49966_().m_61124_(LeavesBlock.f_54419_, Boolean.TRUE);
		static final BlockState PLANKS = Blocks.f_50705_.m_49966_();
		static final BlockState LOG = Blocks.f_50000_.m_49966_();
		static final BlockState DIRT = Blocks.f_50493_.m_49966_();
		static final BlockState CABIN = Blocks.f_50741_.m_49966_();

		Look() {
			super(64, 4);
		}

		@Override
		void column(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int x, int z, SoulHalls.Spot spot, SoulHalls halls) {
			// Y is the floor row and top the ceiling row, leaving h open rows between them. The
			// black shell sits one row outside each, and bedrock one row beyond that.
			int Y = y;
			int top = Y + h + 1;
			set(chunk, pos, x, Y - 2, z, BEDROCK);
			set(chunk, pos, x, top + 2, z, BEDROCK);
			if (spot.kind == 0) {
				// Solid column.
				for (int yy = Y - 1; yy <= top + 1; yy++)
					set(chunk, pos, x, yy, z, BLACK);
				return;
			}
			boolean cabin = spot.area == 3;
		set(chunk, pos, x, Y - 1, z, BLACK);
		set(chunk, pos, x, top + 1, z, BLACK);
		set(chunk, pos, x, top, z, cabin ? CABIN : PLANKS);
		// Roughly 1 in 11 floor blocks each become mossy or cracked.
		long roll = SoulHalls.hash(x, z, halls.salt + 3L);
		set(chunk, pos, x, Y, z, cabin ? CABIN : (roll % 11L == 0L ? MOSSY : roll % 11L == 1L ? CRACKED : BRICKS));
			if (spot.kind != 1) {
				// Wall columns fill from floor to ceiling; cabin walls swap
				// in a different block one row up on the room axes.
				boolean stone = spot.kind == 3 && spot.area != 0;
				for (int yy = Y + 1; yy < top; yy++) {
					BlockState state = stone ? (cabin ? LOG : BRICKS) : (cabin ? CABIN : LEAVES);
					// The swapped block sits at rx or rz 4 or 13 on cabin walls.
					if (cabin && spot.kind == 2 && yy == Y + 2 && (spot.rx % 9 == 4 || spot.rz % 9 == 4))
						state = Blocks.f_50058_.m_49966_();
					set(chunk, pos, x, yy, z, state);
				}
				return;
			}
			if (cabin) {
				cabin(chunk, pos, x, z, spot);
				return;
			}
			if (tree(chunk, pos, x, z, spot, halls))
				return;
			set(chunk, pos, x, Y + 1, z, SNOW);
			Direction torch = torch(spot, halls);
			if (torch != null)
				set(chunk, pos, x, Y + 3, z,
						Blocks.f_50082_.m_49966_().m_61124_(WallTorchBlock.f_58119_, torch));
		}

			/** Tree columns around a trunk: at a hashed spot in a few outdoor
			 * patches (area 0), or at the corner and centre points of area-2
			 * rooms, whose mixed axis points go to roomTorch instead.
			 * Returns whether this column was filled. */
			boolean tree(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int x, int z, SoulHalls.Spot spot, SoulHalls halls) {
				int dx, dz;
				if (spot.area == 0) {
					// About 8% of patches get a tree, its trunk offset by a
					// hashed 2 or 3 on each axis.
					long trunk = SoulHalls.hash(spot.cx, spot.cz, halls.salt + 11L);
					if (trunk % 100L >= 8L)
						return false;
					// The trunk sits 2 or 3 cells in from the patch offset, taken from two
					// separate hash bits.
					dx = spot.ox - (2 + (int) ((trunk >>> 8) % 2L));
					dz = spot.oz - (2 + (int) ((trunk >>> 9) % 2L));
				} else if (spot.area == 2) {
					// Nearest grid point of the room (4, 9 or 13 on each axis).
					int kx = spot.rx < 7 ? 4 : spot.rx > 10 ? 13 : 9;
					int kz = spot.rz < 7 ? 4 : spot.rz > 10 ? 13 : 9;
					// Exactly one axis on 9 marks a post or torch point on the room's axis. Both
					// or neither on 9 is a tree point: the four corners and the centre.
					if ((kx == 9) != (kz == 9))
						return roomTorch(chunk, pos, x, z, spot);
					dx = spot.rx - kx;
					dz = spot.rz - kz;
				} else
					return false;
				// Only the 3x3 around a trunk belongs to a tree. For example rx 7 maps to kx 9
				// with dx -2, so it falls through to snow and torch.
				if (Math.abs(dx) > 1 || Math.abs(dz) > 1)
					return false;
				int Y = y;
				if (dx == 0 && dz == 0) {
					set(chunk, pos, x, Y, z, DIRT);
					// The trunk fills every open row up to just under the ceiling.
					for (int yy = Y + 1; yy <= Y + h; yy++)
						set(chunk, pos, x, yy, z, LOG);
					return true;
				}
				// Around the trunk: snow on the floor and a leaf crown above,
				// one block higher beside the trunk.
				set(chunk, pos, x, Y + 1, z, SNOW);
				set(chunk, pos, x, Y + 3, z, LEAVES);
				// Cells sharing an edge with the trunk get a second leaf row; diagonal cells get
				// only the lower one.
				if (Math.abs(dx) + Math.abs(dz) == 1)
					set(chunk, pos, x, Y + 4, z, LEAVES);
				return true;
			}

			// Brick posts at the room's axis edges, with a wall torch on the
			// cell just inside each post, facing into the room.
			boolean roomTorch(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int x, int z, SoulHalls.Spot spot) {
				int Y = y;
				// The four axis-edge points (4,9), (13,9), (9,4) and (9,13) become full-height
				// brick posts.
				boolean boxed = (spot.rx == 4 || spot.rx == 13) && spot.rz == 9
						|| (spot.rz == 4 || spot.rz == 13) && spot.rx == 9;
				if (boxed) {
					for (int yy = Y + 1; yy <= Y + h; yy++)
						set(chunk, pos, x, yy, z, BRICKS);
					return true;
				}
				Direction postFace = null;
				if (spot.rz == 9 && spot.rx == 5)
					postFace = Direction.EAST;
				else if (spot.rz == 9 && spot.rx == 12)
					postFace = Direction.WEST;
				else if (spot.rx == 9 && spot.rz == 5)
					postFace = Direction.SOUTH;
				else if (spot.rx == 9 && spot.rz == 12)
					postFace = Direction.NORTH;
				// A false return lets the caller place snow instead.
				if (postFace == null)
					return false;
				set(chunk, pos, x, Y + 1, z, SNOW);
				set(chunk, pos, x, Y + 3, z,
						Blocks.f_50082_.m_49966_().m_61124_(WallTorchBlock.f_58119_, postFace));
				return true;
			}

			/** Wall torch facing for an edge cell of a corridor (area 1): the
			 * corners are tried from a hashed start, and the first one beside
			 * an open connection decides. Null where no torch belongs. */
			static Direction torch(SoulHalls.Spot spot, SoulHalls halls) {
				// Only edge cells of a corridor piece qualify. The start corner is hashed from the
				// piece (i, j), so every cell of the piece picks the same corner and the piece
				// gets at most one torch.
				if (spot.area != 1 || spot.ox != 0 && spot.ox != 5 && spot.oz != 0 && spot.oz != 5)
					return null;
				int start = (int) (SoulHalls.hash(spot.i, spot.j, halls.salt + 12L) % 4L);
				for (int k = 0; k < 4; k++) {
					int corner = (start + k) % 4;
					// Corners run 0=(0,0), 1=(5,0), 2=(5,5), 3=(0,5).
					int px = corner == 1 || corner == 2 ? 5 : 0;
					int pz = corner >= 2 ? 5 : 0;
					int in = px == 0 ? 1 : -1; // inward step along x
					int inZ = pz == 0 ? 1 : -1; // inward step along z
					// Connection bits: 8 is the x=0 side, 2 the x=5 side, 1 the z=0 side, 4 the
					// z=5 side. The first corner beside an open side decides, even where this cell
					// is not the one that gets the torch.
					if ((spot.conns & (px == 0 ? 8 : 2)) != 0)
						return spot.ox == px && spot.oz == pz + inZ ? (inZ > 0 ? Direction.SOUTH : Direction.NORTH) : null;
					if ((spot.conns & (pz == 0 ? 1 : 4)) != 0)
						return spot.oz == pz && spot.ox == px + in ? (in > 0 ? Direction.EAST : Direction.WEST) : null;
				}
				return null;
			}

			// Cabin furnishings: the dimension core at the centre, a few
			// fixed blocks, an empty chest and hanging lanterns on the axis.
		void cabin(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int x, int z, SoulHalls.Spot spot) {
			int Y = y;
			if (spot.rx == 9 && spot.rz == 9) {
				set(chunk, pos, x, Y + 1, z,
						DimensionCores.CORE.get().m_49966_().m_61124_(DimensionCores.KIND, DimensionCores.Kind.SNOWFALL));
			} else if (spot.rx == 3 && spot.rz == 3) {
				set(chunk, pos, x, Y + 1, z, Blocks.f_50091_.m_49966_());
			} else if (spot.rx == 14 && spot.rz == 3) {
				BlockState chest = Blocks.f_50087_.m_49966_().m_61124_(ChestBlock.f_51478_, Direction.SOUTH);
				set(chunk, pos, x, Y + 1, z, chest);
				// Setting the chest state does not create its block entity, so it is added here.
				// The immutable copy keeps the entity from following the reused mutable cursor.
				chunk.m_142169_(new ChestBlockEntity(pos.m_7949_(), chest));
			} else if (spot.rx == 9 && (spot.rz == 5 || spot.rz == 13)) {
				set(chunk, pos, x, Y + h, z,
						Blocks.f_50681_.m_49966_().m_61124_(LanternBlock.f_153459_, Boolean.TRUE));
			}
		}
	}

	public static class Gen extends FlatLevelSource {
		public static final Codec<Gen> CODEC = RecordCodecBuilder.create((instance) -> instance
			.group(FlatLevelGeneratorSettings.f_70347_.fieldOf("settings").forGetter(FlatLevelSource::m_64191_))
			.apply(instance, instance.stable(Gen::new))
		);

		public Gen(FlatLevelGeneratorSettings settings) {
			super(settings);
		}

		@Override
		protected Codec<? extends ChunkGenerator> m_6909_() {
			return CODEC;
		}

		/**
		 * This replaces the inherited step without calling it, so only the halls grid is laid.
		 */
		@Override
		public void m_214194_(WorldGenRegion region, StructureManager structures, RandomState random, ChunkAccess chunk) {
			// Lay the halls grid into each chunk.
			HALLS.build(chunk, LOOK);
		}
	}

	/**
	 * Sends the player into Snowfall at the arrival point with a random
	 * heading, loading the origin chunk first.
	 */
	public static void arrive(ServerPlayer player) {
		ServerLevel level = player.f_8924_.m_129880_(SNOWFALL);
		// The dimension may not be loaded; nothing happens then.
		if (level == null)
			return;
		// Loads the origin chunk before the teleport, so the arrival point has been generated.
		level.m_6325_(0, 0);
		double[] at = SoulHalls.arrival(LOOK);
		// The 0.2 lift keeps the player from landing inside the floor block. The heading is a
		// random yaw from 0 to 360.
		player.m_8999_(level, at[0], at[1] + 0.2D, at[2], player.m_217043_().m_188501_() * 360F, 0F);
	}

	@SubscribeEvent
	public static void snowfallCommands(RegisterCommandsEvent event) {
		event.getDispatcher().register(Commands.m_82127_("blisssnowfall")
				.requires(source -> source.m_6761_(2))
				.then(Commands.m_82127_("go").executes(context -> {
					// Fails the command when the source is not a player.
					arrive(context.getSource().m_81375_());
					context.getSource().m_288197_(() -> Component.m_237113_("Snowfall: la taiga de pinewalker12."), false);
					return 1;
				}))
				.then(Commands.m_82127_("cabin").executes(context -> {
					// Teleport to the core room of the halls grid.
					ServerPlayer player = context.getSource().m_81375_();
					ServerLevel level = player.f_8924_.m_129880_(SNOWFALL);
					if (level == null)
						return 0;
					double[] at = HALLS.coreRoom(LOOK);
					player.m_8999_(level, at[0], at[1], at[2], 180F, 0F);
					return 1;
				})));
	}
}
