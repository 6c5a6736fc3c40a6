/*
 * Generates a dimension laid out as an endless grid of 32-block hall cells, and adds a command
 * that teleports a player there. For each chunk, every column goes through column(). It lays
 * bedrock and fill below Y, then either builds a wall line through wall() or lays a hall interior
 * and hands off to the one fixture method that type() picks. Every block placement goes through
 * set(), which shares one mutable position across the chunk. Layout choices come from hash(),
 * gate() and fallen(), which take only coordinates and fixed salts.
 */
package net.mcreator.bliss.custom;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.mcreator.bliss.init.BlissModBlocks;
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
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.RailBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.RailShape;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegisterEvent;

/**
 * The Blight dimension: a grid of 32x32 factory halls of six kinds, partly
 * in ruins, its chunk generator and the /blissblight command.
 */
@Mod.EventBusSubscriber
public class Blight {

    /**
     * GEN_ID names the generator codec and BLIGHT the level key; both use the same location.
     */
    public static final ResourceLocation GEN_ID = new ResourceLocation("bliss", "blight");
    public static final ResourceKey<Level> BLIGHT = ResourceKey.m_135785_(Registries.f_256858_,
            new ResourceLocation("bliss", "blight"));

    /**
     * RegisterEvent is posted on the mod bus, so this nested class subscribes there, while the
     * outer class stays on the default bus for command registration.
     */
    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class BlightRegistry {
        @SubscribeEvent
        public static void registerBlight(RegisterEvent event) {
            // Registers Gen.CODEC under GEN_ID, so dimension data can refer to this generator by
            // that id.
            event.register(Registries.f_256783_,
                    helper -> helper.register(GEN_ID, Gen.CODEC));
        }
    }

    /**
     * Compares the level's dimension key with BLIGHT using ==.
     */
    public static boolean is(Level level) {
        return level.m_46472_() == BLIGHT;
    }

    public static class Gen extends FlatLevelSource {

        /**
         * The codec has a single "settings" field holding the flat-level settings. It reads them
         * from the parent and passes them back to the constructor, so a saved generator is rebuilt
         * with the same settings.
         */
        public static final Codec<Gen> CODEC = RecordCodecBuilder.create(instance -> instance
                .group(FlatLevelGeneratorSettings.f_70347_.fieldOf("settings")
                        .forGetter(FlatLevelSource::m_64191_))
                .apply(instance, instance.stable(Gen::new)));

        // Bedrock base, unbreakable-stone fill, then the hall palette.
        static final BlockState BEDROCK = Blocks.f_50752_.m_49966_();
        /**
         * Read from the mod's block registry when Gen is first loaded, so Gen must not be
         * initialized before the mod's blocks are registered.
         */
        static final BlockState FILL = BlissModBlocks.UNBREAKABLE_STONE.get().m_49966_();
        static final BlockState FLOOR = Blocks.f_50470_.m_49966_();
        static final BlockState STAIN = Blocks.f_50505_.m_49966_();
        static final BlockState BASE = Blocks.f_50497_.m_49966_();
        static final BlockState WALL = Blocks.f_50387_.m_49966_();
        static final BlockState WINDOW = Blocks.f_152498_.m_49966_();
        static final BlockState ROOF = Blocks.f_50497_.m_49966_();
        static final BlockState BEAM = Blocks.f_50075_.m_49966_();
        static final BlockState POST = Blocks.f_152555_.m_49966_();
        static final BlockState RUST = Blocks.f_152501_.m_49966_();
        static final BlockState RUST2 = Blocks.f_152502_.m_49966_();
        static final BlockState PIPE = Blocks.f_152507_.m_49966_();
        static final BlockState LAMP = Blocks.f_50261_.m_49966_();
        static final BlockState WEB = Blocks.f_50033_.m_49966_();
        static final BlockState AIR = Blocks.f_50016_.m_49966_();

        public Gen(FlatLevelGeneratorSettings settings) {
            super(settings);
        }

        @Override
        protected Codec<? extends ChunkGenerator> m_6909_() {
            return CODEC;
        }

        /**
         * Ignores the region, structures and random state and walks the chunk's 16x16 columns, so
         * every block comes from column() alone.
         */
        @Override
        public void m_214194_(WorldGenRegion region,
                              StructureManager structures,
                              RandomState random,
                              ChunkAccess chunk) {
            int world0x = chunk.m_7697_().m_45604_();
            int world0z = chunk.m_7697_().m_45605_();
            // One mutable position is reused for every block in this chunk; set() overwrites it on
            // each call, so no caller may keep it across calls.
            BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
            for (int dx = 0; dx < 16; dx++) {
                for (int dz = 0; dz < 16; dz++) {
                    column(chunk, pos, world0x + dx, world0z + dz);
                }
            }
        }

        /**
         * Places the state, then, when the block is an EntityBlock, creates its block entity at
         * the same position and adds it to the chunk, so blocks that need a block entity get one
         * during generation.
         */
        static void set(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int x, int y, int z, BlockState state) {
            chunk.m_6978_(pos.m_122178_(x, y, z), state, false);
            if (state.m_60734_() instanceof EntityBlock entityBlock) {
                BlockEntity entity = entityBlock.m_142194_(pos.m_7949_(), state);
                if (entity != null) chunk.m_142169_(entity);
            }
        }

        static void column(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int x, int z) {
            // Grid: 32x32 hall cells, with walls along the cell edges.
            int hx = Math.floorDiv(x, HALL);
            int hz = Math.floorDiv(z, HALL);
            // floorDiv and floorMod keep negative coordinates in the right cell: x = -1 gives hx =
            // -1 and lx = 31, not hx = 0 and lx = -1.
            int lx = Math.floorMod(x, HALL);
            int lz = Math.floorMod(z, HALL);

            // One hash per column with salt 9; the floor, roof, rubble and fixture choices below
            // all test different moduli of this same value.
            long h = hash(x, z, 9);
            boolean fallen = fallen(x, z);

            set(chunk, pos, x, 52, z, BEDROCK);
            // Fill runs from 53 up to Y - 1 = 63 under every column; the floor goes at Y = 64.
            for (int y = 53; y < Y; y++) set(chunk, pos, x, y, z, FILL);

            // Each cell owns only its west (lx == 0) and north (lz == 0) edges. Its east and south
            // sides are the west and north edges of the neighbouring cells, so every wall line is
            // built once.
            if (lx == 0 || lz == 0) { // a wall line
                wall(chunk, pos, x, z, hx, hz, lx, lz, fallen, h);
                return;
            }

            // Hall interior: floor, then a roof with beams and lamps unless
            // the spot is ruined, then the fixtures of the hall's kind.
            int t = type(hx, hz);
            set(chunk, pos, x, Y, z, h % 37 == 0 ? STAIN : h % 23 == 0 ? Blocks.f_50334_.m_49966_() : FLOOR);
            // The roof sits at Y + H + 1 = 79, and lamps, webs and beams hang just under it at Y +
            // H = 78.
            if (!fallen) {
                set(chunk, pos, x, Y + H + 1, z, ROOF);
                // lx or lz of 8, 16 or 24 takes a beam (lx == 0 never reaches here). Lamps land
                // where both lx and lz are 4, 12, 20 or 28, up to sixteen per hall.
                if (lx % 8 != 0 && lz % 8 != 0) {
                    if (lx % 8 == 4 && lz % 8 == 4) {
                        // a lamp in the middle of each bay, a sixth of them flickering
                        set(chunk, pos, x, Y + H, z, h % 6 == 0 ? BlissModBlocks.FLICKERING_REDSTONE_LAMP.get().m_49966_() : LAMP);
                    } else if ((lx == 1 || lz == 1 || lx == 31 || lz == 31) && h % 9 == 0) {
                        // webs along the walls
                        set(chunk, pos, x, Y + H, z, WEB);
                    }
                } else {
                    // ceiling beams on the 8-block grid
                    set(chunk, pos, x, Y + H, z, BEAM);
                }
            } else if (h % 6 == 0) {
                // Where the roof has fallen, columns with h % 6 == 0 get rubble on the floor. The
                // >>> 8 shift keeps the value non-negative, so the index is always 0 to 4.
                BlockState[] rubble = {
                        ROOF, Blocks.f_50652_.m_49966_(), Blocks.f_50334_.m_49966_(),
                        BEAM, Blocks.f_49994_.m_49966_(),
                };
                set(chunk, pos, x, Y + 1, z, rubble[(int) ((h >>> 8) % rubble.length)]);
                // Any h divisible by 18 is also divisible by 6, so this second layer only ever
                // sits on top of rubble.
                if (h % 18 == 0) set(chunk, pos, x, Y + 2, z, Blocks.f_50600_.m_49966_());
            }

            // Fixtures run after the floor and roof, so they can overwrite them; for example, the
            // pit replaces the floor with air. Any t outside TANKS to CHIMNEY, EMPTY included,
            // takes the default branch.
            switch (t) {
                case TANKS -> tanks(chunk, pos, x, z, lx, lz, h);
                case PIT -> pit(chunk, pos, x, z, lx, lz, h);
                case BELTS -> belts(chunk, pos, x, z, lx, lz, h);
                case STORAGE -> storage(chunk, pos, x, z, lx, lz, h);
                case CHIMNEY -> chimney(chunk, pos, x, z, lx, lz, h, fallen);
                default -> empty(chunk, pos, x, z, lx, lz, h);
            }
            // Only at the centre of an EMPTY hall, and only for cells that QuickLinks.blightExit
            // accepts, a door is placed standing on the floor.
            if (t == EMPTY && lx == 16 && lz == 16 && QuickLinks.blightExit(hx, hz)) {
                QuickLinks.door(chunk, pos, x, Y + 1, z);
            }
        }

        static void wall(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int x, int z, int hx, int hz, int lx, int lz, boolean fallen, long h) {
            set(chunk, pos, x, Y, z, FLOOR);
            boolean post = lx == 0 && lz == 0; // the crossing

            // Doorways: 6 wide and 8 tall in the middle of each wall that has a gate.
            int along = lx == 0 ? lz : lx;
            // along runs from 1 to 31 on a wall line, since crossings are posts. A doorway fills
            // along 13 to 18 when gate() allows one for this edge: edge 0 is the west wall (lx ==
            // 0), edge 1 the north wall.
            boolean door = !post && along >= 13 && along <= 18 && Blight.gate(hx, hz, lx == 0 ? 0 : 1);

            // An intact wall reaches the roof at 79. A fallen non-post column stops at Y + 7 + h %
            // 8; for example, h % 8 == 3 gives 74. Crossings keep their full height.
            int cap = Y + H + 1;
            if (fallen && !post) cap = Y + 7 + (int) (h % 8);
            for (int y = Y + 1; y <= cap; y++) {
                // The doorway stays open from Y + 1 to Y + 8, whatever the cap.
                if (door && y <= Y + 8) continue; // leave the doorway open
                // Posts go at crossings; elsewhere base blocks run up to Y + 3 = 67, with wall
                // blocks above.
                BlockState s = post ? POST : (y <= Y + 3 ? BASE : WALL);
                // Window bands sit at y 73 to 75 where along % 4 == 2 (2, 6, 10 … 30). Blocks
                // whose hash of x, y and z is a multiple of 4 are left as air.
                if (!post && !door && y >= Y + 9 && y <= Y + 11 && along % 4 == 2) {
                    s = Blight.hash(x, y * 31L + z, 4) % 4 == 0 ? AIR : WINDOW;
                }
                set(chunk, pos, x, y, z, s);
            }
        }

        /**
         * Four round tanks are centred at local (8,8), (8,23), (23,8) and (23,23) with radius 3.4.
         * For example, lx = 11, lz = 8 gives d = 3 and is inside, while lx = 11, lz = 10 gives d ≈
         * 3.61 and is outside.
         */
        static void tanks(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int x, int z, int lx, int lz, long h) {
            for (int cx : new int[]{8, 23}) {
                for (int cz : new int[]{8, 23}) {
                    double d = Math.hypot(lx - cx, lz - cz);
                    if (d > 3.4) continue;
                    // Tank body
                    for (int y = Y + 1; y <= Y + 9; y++) {
                        set(chunk, pos, x, y, z, Blight.hash(x, y * 17L + z, 5) % 3 == 0 ? RUST2 : RUST);
                    }
                    // Lid, with a pipe rising from the center
                    set(chunk, pos, x, Y + 10, z, d < 1 ? PIPE : Blocks.f_152567_.m_49966_());
                    // With whole-block offsets, d < 1 holds only at d = 0, so each tank has one
                    // central pipe, rising to Y + 12 to meet the overhead run.
                    if (d < 1) for (int y = Y + 11; y <= Y + 12; y++) set(chunk, pos, x, y, z, PIPE);
                }
            }
            // A pipe runs at Y + 12 along rows lz 8 and 23, over the tank centres. In those rows,
            // columns with lx % 5 == 0 and an even h also get a block hung at Y + 11.
            if ((lz == 8 || lz == 23) && lx >= 1) set(chunk, pos, x, Y + 12, z, PIPE);
            if ((lz == 8 || lz == 23) && lx % 5 == 0 && h % 2 == 0) {
                set(chunk, pos, x, Y + 11, z, Blocks.f_50184_.m_49966_());
            }
        }

        static void pit(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int x, int z, int lx, int lz, long h) {
            // Sunken 8 deep, with a trapdoor causeway across the middle in
            // which some trapdoors are missing.
            if (lx < 5 || lx > 26 || lz < 5 || lz > 26) return; // outside the pit
            // The causeway is a cross two blocks wide, along lx 15–16 and lz 15–16.
            boolean causeway = lx == 15 || lx == 16 || lz == 15 || lz == 16;
            // Clears Y - 7 to Y, including the floor column() just laid, and puts a new floor at Y
            // - 8 = 56, above the bedrock at 52. The pit spans lx and lz 5 to 26, a 22x22 hole.
            for (int y = Y - 7; y <= Y; y++) set(chunk, pos, x, y, z, AIR);
            set(chunk, pos, x, Y - 8, z, FLOOR);
            // Furnace rows run at lz 8, 14, 20 and 26, skipping lx divisible by 3; rail rows run
            // at lz 9, 15 and 21.
            if (lz % 6 == 2 && lx % 3 != 0) {
                // rows of furnaces
                set(chunk, pos, x, Y - 7, z, Blocks.f_50620_.m_49966_().m_61124_(AbstractFurnaceBlock.f_48683_, Direction.SOUTH));
            } else if (lz % 6 == 3) {
                set(chunk, pos, x, Y - 7, z, Blocks.f_50156_.m_49966_().m_61124_(RailBlock.f_55392_, RailShape.EAST_WEST));
            }
            // Trapdoors are grouped in 3x3 blocks by lx / 3 and lz / 3, and a group is left out
            // where its hash is a multiple of 7. The 100 or 200 term gives the two arms different
            // hashes; where the arms cross, the lx arm's term is used.
            if (causeway && Blight.hash(lx / 3, lz / 3 + 100L * (lx == 15 || lx == 16 ? 1 : 2), 6) % 7 != 0) {
                set(chunk, pos, x, Y, z, Blocks.f_50376_.m_49966_().m_61124_(TrapDoorBlock.f_57515_, Half.TOP));
            }
        }

        static void belts(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int x, int z, int lx, int lz, long h) {
            // Conveyor rows every 6: rails with furnace-and-hopper stations.
            if (lz % 6 != 0 || lx < 3 || lx > 28) return;
            set(chunk, pos, x, Y + 1, z, FLOOR);
            // Rows run at lz 6, 12, 18, 24 and 30, from lx 3 to 28, raised one block. Stations at
            // lx 3, 9, 15, 21 and 27 stack a furnace, a downward hopper and ten blocks up to Y +
            // 13; the other columns carry east-west rails.
            if (lx % 6 == 3) {
                set(chunk, pos, x, Y + 2, z, Blocks.f_50620_.m_49966_().m_61124_(AbstractFurnaceBlock.f_48683_, Direction.SOUTH));
                set(chunk, pos, x, Y + 3, z, Blocks.f_50332_.m_49966_().m_61124_(HopperBlock.f_54021_, Direction.DOWN));
                for (int y = Y + 4; y < Y + 14; y++) set(chunk, pos, x, y, z, Blocks.f_50184_.m_49966_());
            } else {
                set(chunk, pos, x, Y + 2, z, Blocks.f_50156_.m_49966_().m_61124_(RailBlock.f_55392_, RailShape.EAST_WEST));
            }
        }

        static void storage(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int x, int z, int lx, int lz, long h) {
            // Rows of barrel stacks every 4.
            if (lz % 4 != 2 || lx < 3 || lx > 28) return;
            // Rows run at lz 2, 6, 10 … 30, from lx 3 to 28.
            if (lx >= 14 && lx <= 17) return; // aisle up the middle
            // The height comes from a hash of lx / 4 and lz, so groups of four neighbouring
            // columns share one stack height. For example, hash % 3 == 2 gives high = 3: barrels
            // at Y + 1 to Y + 3, and a web may go at Y + 4.
            int high = 1 + (int) (Blight.hash(lx / 4, lz, 7) % 3);
            for (int y = Y + 1; y <= Y + high; y++) {
                set(chunk, pos, x, y, z, Blocks.f_50618_.m_49966_().m_61124_(BarrelBlock.f_49042_, Direction.UP));
            }
            if (h % 7 == 0) set(chunk, pos, x, Y + high + 1, z, WEB);
        }

        static void chimney(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int x, int z, int lx, int lz, long h, boolean fallen) {
            // Landmark: a hollow 5x5 chimney, 34 blocks tall, in the middle of
            // the hall.
            int dx = lx - 16, dz = lz - 16;
            // The 5x5 square covers lx and lz 14 to 18. Its outer ring is solid, and the inner 3x3
            // is air from Y + 1 to Y + 34, well above the roof at 79. Under the inner part, a
            // different block replaces the floor.
            if (Math.abs(dx) <= 2 && Math.abs(dz) <= 2) {
                boolean shell = Math.abs(dx) == 2 || Math.abs(dz) == 2;
                for (int y = Y + 1; y <= Y + 34; y++) {
                    set(chunk, pos, x, y, z, shell ? Blocks.f_50076_.m_49966_() : AIR);
                }
                if (!shell) set(chunk, pos, x, Y, z, Blocks.f_50730_.m_49966_());
                set(chunk, pos, x, Y + H + 1, z, shell ? Blocks.f_50076_.m_49966_() : AIR); // keep the shaft open through the roof
                return;
            }
            // Furnaces stand on the square ring at Chebyshev distance 4 wherever dx + dz is even,
            // so every other block. The larger offset picks the facing; a corner such as dx = 4,
            // dz = 4 faces east.
            if (Math.max(Math.abs(dx), Math.abs(dz)) == 4 && (dx + dz) % 2 == 0) {
                // A ring of furnaces around the chimney, facing outward.
                Direction out = Math.abs(dx) >= Math.abs(dz)
                        ? (dx > 0 ? Direction.EAST : Direction.WEST)
                        : (dz > 0 ? Direction.SOUTH : Direction.NORTH);
                set(chunk, pos, x, Y + 1, z, Blocks.f_50620_.m_49966_()
                        .m_61124_(AbstractFurnaceBlock.f_48683_, out));
            }
            // Within radius 9, floor blocks where h % 3 == 0 are swapped. Within radius 7, a block
            // is placed on the floor where h % 41 == 0, which can replace a ring furnace.
            if (Math.hypot(dx, dz) < 9 && h % 3 == 0) {
                set(chunk, pos, x, Y, z, Blocks.f_50730_.m_49966_());
            }
            if (Math.hypot(dx, dz) < 7 && h % 41 == 0) {
                set(chunk, pos, x, Y + 1, z, Blocks.f_50353_.m_49966_());
            }
        }

        static void empty(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int x, int z, int lx, int lz, long h) {
            // Empty hall: four posts only
            if ((lx == 8 || lx == 24) && (lz == 8 || lz == 24)) {
                // Posts stand at (8,8), (8,24), (24,8) and (24,24), up to Y + 14 = Y + H,
                // replacing the beam there and meeting the roof.
                for (int y = Y + 1; y <= Y + 14; y++) set(chunk, pos, x, y, z, POST);
            }
        }
    }

    // ---- layout ------------------------------------------------------------
    static final int Y = 64, H = 14, HALL = 32;
    /**
     * Fixture kinds 0 to 5, as picked by type(); TYPES is their count and the modulus.
     */
    static final int TANKS = 0, PIT = 1, BELTS = 2, STORAGE = 3, CHIMNEY = 4, EMPTY = 5, TYPES = 6;

    /**
     * Delegates to HiddelVoid.hash with the salt shifted by 7000, so salt 1 here reaches it as
     * 7001.
     */
    static long hash(long x, long z, long salt) { return HiddelVoid.hash(x, z, salt + 7000); }
    static boolean home(int hx, int hz) { return hx == 0 && hz == 0; } // the home hall
    static int type(int hx, int hz) {
        // Every other cell takes hash(hx, hz, 1) % TYPES.
        if (home(hx, hz)) return EMPTY; // the home hall is always empty
        return (int) (hash(hx, hz, 1) % TYPES);
    }
    /** Whether the west / north wall of a hall cell has a doorway. */
    static boolean gate(int hx, int hz, int edge) { // edge: 0 west, 1 north
        // The home hall's own west and north walls, and the walls it shares with (1, 0) and (0,
        // 1), always have doorways. Any other wall has one where its hash % 100 is below 70.
        return home(hx, hz) || (edge == 0 ? home(hx - 1, hz) : home(hx, hz - 1))
                || hash(hx, hz, 2 + edge) % 100 < 70;
    }
    /** Ruined spots: roof missing and walls broken down. */
    static boolean fallen(int x, int z) {
        // Columns within 4 of (16, 16), meaning x and z from 12 to 20, are never ruined, so the
        // landing spot in the home hall keeps its roof.
        if (Math.abs(x - 16) < 5 && Math.abs(z - 16) < 5) return false; // safe zone
        return SoulTerrain.noise(x, z, 11, 31L) > 0.42;
    }

    // ---- landing -----------------------------------------------------------

    public static void arrive(ServerPlayer player) {
        // Does nothing if the server has no level under BLIGHT.
        ServerLevel blight = player.f_8924_.m_129880_(BLIGHT);
        if (blight == null) return;
        // Load the landing chunk before teleporting.
        blight.m_6325_(1, 1);
        player.f_19789_ = 0;
        // Block (16, 16) lies in chunk (1, 1). The player lands at the centre of the home hall, on
        // the floor at Y, facing yaw 180.
        player.m_8999_(blight, 16.5, Y + 1.0, 16.5, 180f, 0f);
    }

    @SubscribeEvent
    public static void blightCommands(RegisterCommandsEvent event) {
        // /blissblight go runs arrive() on the command's player, sends a feedback message and
        // returns 1.
        event.getDispatcher().register(Commands.m_82127_("blissblight")
                .requires(s -> s.m_6761_(2)).then(Commands.m_82127_("go").executes(c -> {
                    arrive(c.getSource().m_81375_());
                    c.getSource().m_288197_(() -> Component.m_237113_("Blight."), false);
                    return 1;
                })));
    }
}
