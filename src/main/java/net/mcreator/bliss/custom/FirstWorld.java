/*
 * Adds a dimension whose chunks are filled with SoulHalls rooms instead of flat layers.
 * FirstWorldRegistry registers Gen's codec on the mod bus. Gen then hands each chunk to
 * HALLS.build with the LOOK palette. Look.column writes the blocks of one column from the
 * SoulHalls.Spot it is given, and house adds furniture in area 3. The two op commands teleport
 * players using the same static HALLS and LOOK, so their target coordinates come from the same
 * layout that generation builds.
 */
package net.mcreator.bliss.custom;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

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
import net.minecraft.world.level.block.FurnaceBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegisterEvent;

// The First World dimension: a flat world whose chunks are filled with
// SoulHalls rooms built in wood, with a cobblestone house holding the core.
@Mod.EventBusSubscriber
public class FirstWorld {
    public static final ResourceLocation GEN_ID = new ResourceLocation("bliss", "first_world");
    public static final ResourceKey<Level> FIRST_WORLD =
        ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("bliss", "first_world"));

    /**
     * One shared instance, used both by Gen while building chunks and by the house command to find
     * the core room.
     */
    static final SoulHalls HALLS = new SoulHalls(14, -6, 2011L, 60, 14);
    static final Look LOOK = new Look();

    /**
     * Compares keys by reference, so it is true only when the level's dimension key is the same
     * object as FIRST_WORLD.
     */
    public static boolean is(Level level) { return level.m_46472_() == FIRST_WORLD; }

    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class FirstWorldRegistry {
        @SubscribeEvent
        public static void registerFirstWorld(RegisterEvent event) {
            // Registers Gen.CODEC under GEN_ID, so data that names the generator type
            // bliss:first_world decodes to a Gen.
            event.register(Registries.f_256783_, helper ->
                helper.register(FirstWorld.GEN_ID, Gen.CODEC));
        }
    }

    // the block palette of the halls: oak planks and logs, with area 3 as a
    // cobblestone house.
    static final class Look extends SoulHalls.Style {
        static final BlockState BEDROCK = Blocks.f_50752_.m_49966_();
        static final BlockState PLANKS = Blocks.f_50705_.m_49966_();
        static final BlockState COBBLE = Blocks.f_50652_.m_49966_();
        static final BlockState LANTERN = Blocks.f_50681_.m_49966_().m_61124_(LanternBlock.f_153459_, true);

        Look() { super(64, 3); }

        static BlockState log(Direction.Axis axis) {
            return Blocks.f_49999_.m_49966_().m_61124_(BlockStateProperties.f_61365_, axis);
        }

        @Override
        void column(ChunkAccess chunk, BlockPos.MutableBlockPos p, int x, int z, SoulHalls.Spot s,
                    SoulHalls halls) {
            // y and h come from Style. For example, with y 64 and h 5, top is 70, bedrock sits at
            // 62 and 72, and every kind fills the layers between.
            int Y = y, top = Y + h + 1;
            set(chunk, p, x, Y - 2, z, BEDROCK);
            set(chunk, p, x, top + 2, z, BEDROCK);
            // kind 0: solid planks between the two bedrock layers.
            if (s.kind == 0) {
                for (int yy = Y - 1; yy <= top + 1; yy++) set(chunk, p, x, yy, z, PLANKS);
                return;
            }
            boolean house = s.area == 3;
            set(chunk, p, x, Y - 1, z, PLANKS);
            set(chunk, p, x, top + 1, z, PLANKS);
            set(chunk, p, x, top, z, PLANKS);
            // kind 3: a full-height pillar.
            if (s.kind == 3) {
                set(chunk, p, x, Y, z, PLANKS);
                // Pillars fill Y+1 up to top-1: cobblestone inside the house, vertical oak logs
                // elsewhere.
                for (int yy = Y + 1; yy < top; yy++)
                    set(chunk, p, x, yy, z, house ? COBBLE : log(Direction.Axis.Y));
                return;
            }
            // kind 2: a wall, with a log sill; house walls get glass at row 9.
            if (s.kind == 2) {
                set(chunk, p, x, Y, z, PLANKS);
                for (int yy = Y + 1; yy < top; yy++) {
                    // The sill log's axis follows wallAlongZ, so the log runs along the wall. For
                    // house walls the next line replaces it: they get no log sill, only
                    // cobblestone with glass at Y+2.
                    BlockState w = yy == Y + 1 ? log(s.wallAlongZ ? Direction.Axis.Z : Direction.Axis.X) : PLANKS;
                    if (house)
                        w = yy == Y + 2 && (s.rx == 9 || s.rz == 9) ? Blocks.f_50058_.m_49966_() : COBBLE;
                    set(chunk, p, x, yy, z, w);
                }
                return;
            }
            // otherwise open floor: plank floor in the house, alternating log floor elsewhere.
            set(chunk, p, x, Y, z, house ? PLANKS
                : Blocks.f_50010_.m_49966_().m_61124_(BlockStateProperties.f_61365_,
                    Math.floorMod(z, 2) == 0 ? Direction.Axis.X : Direction.Axis.Z));
            // House columns return here, so the house gets no ceiling lanterns and no area-2
            // posts.
            if (house) {
                house(chunk, p, x, z, s);
                return;
            }
            if (lantern(s)) set(chunk, p, x, Y + h, z, LANTERN);
            // Area 2 gets four full-height log posts, at the corners where rx and rz are each 6 or
            // 11.
            if (s.area == 2 && (s.rx == 6 || s.rx == 11) && (s.rz == 6 || s.rz == 11))
                for (int yy = Y + 1; yy < top; yy++) set(chunk, p, x, yy, z, log(Direction.Axis.Y));
        }

        // where a lantern hangs from the ceiling.
        static boolean lantern(SoulHalls.Spot s) {
            // In area 2 lanterns form a 3 by 3 grid at rx and rz of 3, 9 or 14.
            if (s.area == 2)
                return (s.rx == 3 || s.rx == 9 || s.rx == 14) && (s.rz == 3 || s.rz == 9 || s.rz == 14);
            // Elsewhere one lantern hangs where ox and oz both equal k, and k switches between 2
            // and 3 with the parity of cx + cz. For example, cx 1 and cz 0 give k = 3.
            int k = Math.floorMod(s.cx + s.cz, 2) == 0 ? 2 : 3;
            return s.ox == k && s.oz == k;
        }

        // the house furniture: the core, a crafting table, a furnace, a chest and wall torches.
        void house(ChunkAccess chunk, BlockPos.MutableBlockPos p, int x, int z, SoulHalls.Spot s) {
            int Y = y;
            // Each check below tests the room coordinates rx, rz and places at most one block, one
            // above the floor or, for torches, two above it.
            if (s.rx == 9 && s.rz == 11) {
                set(chunk, p, x, Y + 1, z, DimensionCores.CORE.get().m_49966_()
                    .m_61124_(DimensionCores.KIND, DimensionCores.Kind.FIRST_WORLD));
            } else if (s.rx == 3 && s.rz == 15) {
                set(chunk, p, x, Y + 1, z, Blocks.f_50091_.m_49966_());
            } else if (s.rx == 4 && s.rz == 15) {
                set(chunk, p, x, Y + 1, z, Blocks.f_50094_.m_49966_()
                    .m_61124_(FurnaceBlock.f_48683_, Direction.NORTH));
            } else if (s.rx == 14 && s.rz == 15) {
                BlockState chest = Blocks.f_50087_.m_49966_().m_61124_(ChestBlock.f_51478_, Direction.NORTH);
                set(chunk, p, x, Y + 1, z, chest);
                // The chest gets a ChestBlockEntity at the current position of p. p is mutable and
                // passed to every set, so an immutable copy is stored.
                chunk.m_142169_(new ChestBlockEntity(p.m_7949_(), chest));
            } else if ((s.rx == 1 || s.rx == 16) && (s.rz == 4 || s.rz == 13)) {
                set(chunk, p, x, Y + 2, z, Blocks.f_50082_.m_49966_()
                    .m_61124_(WallTorchBlock.f_58119_, s.rx == 1 ? Direction.EAST : Direction.WEST));
            } else if ((s.rz == 1 || s.rz == 16) && (s.rx == 4 || s.rx == 13)) {
                set(chunk, p, x, Y + 2, z, Blocks.f_50082_.m_49966_()
                    .m_61124_(WallTorchBlock.f_58119_, s.rz == 1 ? Direction.SOUTH : Direction.NORTH));
            }
        }
    }

    public static class Gen extends FlatLevelSource {
        public static final Codec<Gen> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(FlatLevelGeneratorSettings.f_70347_.fieldOf("settings").forGetter(FlatLevelSource::m_64191_))
                .apply(instance, instance.stable(Gen::new)));

        public Gen(FlatLevelGeneratorSettings settings) {
            super(settings);
        }

        @Override
        protected Codec<? extends ChunkGenerator> m_6909_() { return CODEC; }

        @Override
        public void m_214194_(WorldGenRegion region, StructureManager structures, RandomState random, ChunkAccess chunk) {
            // Every chunk that reaches this method is built by HALLS with LOOK. The region,
            // structure manager and random state are not used.
            HALLS.build(chunk, LOOK);
        }
    }

    public static void arrive(ServerPlayer p) {
        ServerLevel level = p.f_8924_.m_129880_(FIRST_WORLD);
        // Returns without teleporting if the server has no First World level.
        if (level == null) return;
        // Loads chunk (0, 0) first, so that chunk is generated before the player is placed.
        level.m_6325_(0, 0);
        double[] s = SoulHalls.arrival(LOOK);
        // The player lands at the position from SoulHalls.arrival, with a random yaw from 0 to 360
        // and level pitch.
        p.m_8999_(level, s[0], s[1], s[2], p.m_217043_().m_188501_() * 360, 0);
    }

    // "blissfirstworld go" sends the player into the First World,
    // "blissfirstworld house" to the core room. Op-only.
    @SubscribeEvent
    public static void firstWorldCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
            Commands.m_82127_("blissfirstworld")
                .requires(s -> s.m_6761_(2))
                .then(Commands.m_82127_("go")
                    .executes(ctx -> {
                        arrive(ctx.getSource().m_81375_());
                        ctx.getSource().m_288197_(() -> Component.m_237113_(
                            "First World: el primer mundo de Tolvaro88."), false);
                        return 1;
                    }))
                .then(Commands.m_82127_("house")
                    .executes(ctx -> {
                        ServerPlayer p = ctx.getSource().m_81375_();
                        ServerLevel level = p.f_8924_.m_129880_(FIRST_WORLD);
                        // Returning 0 reports failure to the command system when the dimension is
                        // missing.
                        if (level == null) return 0;
                        // coreRoom takes both HALLS and LOOK, so the target follows the same
                        // layout and heights the generator used. The player arrives facing yaw 0.
                        double[] s = HALLS.coreRoom(LOOK);
                        p.m_8999_(level, s[0], s[1], s[2], 0, 0);
                        return 1;
                    }))
        );
    }
}
