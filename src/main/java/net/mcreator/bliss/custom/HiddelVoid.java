/*
 * Builds a dimension, keyed hiddel_void, whose terrain is computed column by column from a
 * stateless hash of coordinates, so a chunk comes out the same whatever order chunks are generated
 * in. Gen lays a grid of 6-block cells with walls, gaps and lights, overridden first by a fixed
 * core cell and then by 18-block rooms that room() picks and roomColumn() fills. Players get in
 * through arrive() or the blisshiddel command, and a tick handler sends anyone who drops far below
 * the floor to Beanland. SmokeMessage carries one float to a client; it is registered at common
 * setup and sent by sendSmoke.
 */
package net.mcreator.bliss.custom;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Supplier;

import net.mcreator.bliss.BlissMod;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.RegisterEvent;

@Mod.EventBusSubscriber
public class HiddelVoid {
    /**
     * The codec is registered under this id, and VOID below is built from the same id as the level
     * key that is() compares against.
     */
    public static final ResourceLocation GEN_ID = new ResourceLocation("bliss", "hiddel_void");
    public static final ResourceKey<Level> VOID = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("bliss", "hiddel_void"));

    /**
     * Floor height; walls fill Y+1 to Y+3 and lights sit at Y+2.
     */
    static final int Y = 64;
    /**
     * WALL is also used as the in-cell offset where lights go. The core cell 53,-38 covers blocks
     * x 318..323 and z -228..-223.
     */
    static final int CELL = 6, WALL = 3, CORE_CELL_X = 53, CORE_CELL_Z = -38;
    static final BlockState FLOOR_A = Blocks.f_50734_.m_49966_();
    static final BlockState FLOOR_B = Blocks.f_50730_.m_49966_();
    static final BlockState WALL_A = Blocks.f_50735_.m_49966_();
    static final BlockState WALL_B = Blocks.f_50736_.m_49966_();
    static final BlockState LIGHT = Blocks.f_152480_.m_49966_().m_61124_(LightBlock.f_153657_, 4);

    public static boolean is(Level level) {
        return level.m_46472_() == VOID;
    }

    /**
     * Mixes three longs with multiply and xor-shift steps. The final mask clears the sign bit, so
     * the result is never negative and every `% n` test below yields 0..n-1. The salt keeps
     * separate decisions at the same coordinates independent: 1 for vanishing cells, 2 for missing
     * tiles, 3 for floor variant, and so on.
     */
    static long hash(long a, long b, long salt) {
        long x = a * 341873128712L + b * 132897987541L + salt * -7046029254386353131L;
        x = (x ^ (x >>> 30)) * -4658895280553007687L;
        x = (x ^ (x >>> 27)) * -7723592293110705685L;
        return (x ^ (x >>> 31)) & Long.MAX_VALUE;
    }

    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class HiddelVoidRegistry {
        @SubscribeEvent
        public static void registerHiddelVoid(RegisterEvent event) {
            event.register(Registries.f_256783_, helper -> helper.register(GEN_ID, Gen.CODEC));
        }

        @SubscribeEvent
        public static void registerHiddelSmoke(FMLCommonSetupEvent event) {
            BlissMod.addNetworkMessage(SmokeMessage.class, SmokeMessage::buffer, SmokeMessage::new, SmokeMessage::handler);
        }
    }

    public static class Gen extends FlatLevelSource {
        /**
         * Reads and writes a single "settings" field with the flat-settings codec, so Gen
         * serializes like a plain flat generator under its own registered id.
         */
        public static final Codec<Gen> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                FlatLevelGeneratorSettings.f_70347_.fieldOf("settings").forGetter(FlatLevelSource::m_64191_)
        ).apply(instance, instance.stable(Gen::new)));

        public Gen(FlatLevelGeneratorSettings settings) {
            super(settings);
        }

        /**
         * Returns the same codec that HiddelVoidRegistry registers, so saved worlds reload into
         * Gen.
         */
        protected Codec<? extends ChunkGenerator> m_6909_() {
            return CODEC;
        }

        @Override
        public void m_214194_(WorldGenRegion region, StructureManager structures, RandomState random, ChunkAccess chunk) {
            // Chunk origin in block coordinates; the loops below visit all 256 columns of the
            // chunk.
            int minX = chunk.m_7697_().m_45604_();
            int minZ = chunk.m_7697_().m_45605_();
            BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
            for (int dx = 0; dx < 16; dx++) {
                for (int dz = 0; dz < 16; dz++) {
                    int x = minX + dx, z = minZ + dz;
                    // floorDiv and floorMod keep negative coordinates in the right cell: x = -1
                    // gives cx = -1 and ox = 5, not cx = 0 and ox = -1.
                    int cx = Math.floorDiv(x, CELL), cz = Math.floorDiv(z, CELL);
                    int ox = Math.floorMod(x, CELL), oz = Math.floorMod(z, CELL);
                    // Home is cells -1..1 on both axes, which is blocks -6..11; arrive() lands
                    // players at 3.5, 3.5 inside it.
                    boolean home = Math.abs(cx) <= 1 && Math.abs(cz) <= 1;
                    // the cells around the core are kept whole like the home area
                    boolean coreCell = Math.abs(cx - CORE_CELL_X) <= 1 && Math.abs(cz - CORE_CELL_Z) <= 1;
                    home |= coreCell;
                    // The core cell skips every hash rule and room check. It always gets floor,
                    // the core block above its middle at ox = oz = 3 (block 321, 65, -225), and a
                    // wall post on its corner.
                    if (cx == CORE_CELL_X && cz == CORE_CELL_Z) {
                        chunk.m_6978_(pos.m_122178_(x, Y, z), FLOOR_A, false);
                        if (ox == 3 && oz == 3)
                            chunk.m_6978_(pos.m_122178_(x, Y + 1, z),
                                    DimensionCores.CORE.get().m_49966_().m_61124_(DimensionCores.KIND, DimensionCores.Kind.HIDDEL_VOID), false);
                        else if (ox == 0 && oz == 0) {
                            for (int y = Y + 1; y <= Y + 3; y++)
                                chunk.m_6978_(pos.m_122178_(x, y, z), WALL_A, false);
                        }
                        continue;
                    }
                    // Room cells: about 1 in 8 big-scale cells is a designed room
                    int sx = Math.floorDiv(cx, ROOM / CELL), sz = Math.floorDiv(cz, ROOM / CELL);
                    int kind = room(sx, sz);
                    // A room spans 3x3 cells, and its columns replace the cell logic entirely.
                    if (kind >= 0) { roomColumn(chunk, pos, x, z, sx, sz, kind); continue; }
                    // ~7% of cells vanish, but only outside the home area
                    if (!(home || hash(cx, cz, 1) % 100 >= 7)) continue;
                    // ~4% of floor tiles off the cell edges are missing over the void
                    if (!(home || ox == 0 || oz == 0 || hash(x, z, 2) % 100 >= 4)) continue;
                    // One floor tile in five uses the second floor state.
                    long h = hash(x, z, 3);
                    chunk.m_6978_(pos.m_122178_(x, Y, z), h % 5 == 0 ? FLOOR_B : FLOOR_A, false);
                    // A cell edge is a wall segment that may have one passable gap
                    boolean westOpen = hash(cx, cz, 10) % 100 < 55, northOpen = hash(cx, cz, 11) % 100 < 55;
                    // Each cell draws only its own west (ox = 0) and north (oz = 0) edges; the
                    // east and south edges come from the neighbouring cell. The corner is always
                    // wall. An open edge leaves a two-block gap at offsets 2 and 3, so with
                    // westOpen the column ox = 0, oz = 2 gets no wall.
                    boolean wall = (ox == 0 && oz == 0) || (ox == 0 && (!westOpen || oz < 2 || oz > 3))
                            || (oz == 0 && (!northOpen || ox < 2 || ox > 3));
                    // Tile-gap columns already ended above, so a missing interior tile also drops
                    // any light at the cell middle.
                    if (wall) {
                        for (int y = Y + 1; y <= Y + 3; y++)
                            chunk.m_6978_(pos.m_122178_(x, y, z),
                                    hash(x, y * 31L + z, 4) % 7 == 0 ? WALL_B : WALL_A, false);
                    } else if (ox == WALL && oz == WALL && hash(cx, cz, 5) % 100 < 35) {
                        // a dim light block at head height in the middle of some cells
                        chunk.m_6978_(pos.m_122178_(x, Y + 2, z), LIGHT, false);
                    }
                }
            }
        }
    }

    /**
     * 18 is three cells, so room borders line up with cell walls.
     */
    static final int ROOM = 18;
    /**
     * KINDS is the count of kinds; it bounds the modulo in room() and the command argument.
     */
    static final int CHESTS = 0, DOORS = 1, LAVA = 2, WATER = 3, FIRES = 4, BRIDGE = 5, PILLARS = 6, KINDS = 7;

    // A designed room per big cell, never around home or the core
    static int room(int sx, int sz) {
        // Big cells -1..1 around the origin cover the home cells.
        if (Math.abs(sx) <= 1 && Math.abs(sz) <= 1) return -1;
        // The core's big cell is floorDiv(318, 18) = 17 and floorDiv(-228, 18) = -13; that cell
        // and its eight neighbours never hold a room.
        if (Math.abs(sx - Math.floorDiv(CORE_CELL_X * CELL, ROOM)) <= 1 && Math.abs(sz - Math.floorDiv(CORE_CELL_Z * CELL, ROOM)) <= 1) return -1;
        // 12 in 100 of the remaining big cells become rooms, with the kind drawn uniformly from
        // 0..6.
        return hash(sx, sz, 20) % 100 < 12 ? (int) (hash(sx, sz, 21) % KINDS) : -1;
    }

    /**
     * Fills one column of a room at local offsets rx, rz in 0..17. Like cells, each room draws
     * only its west and north walls.
     */
    static void roomColumn(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int x, int z, int sx, int sz, int kind) {
        int rx = Math.floorMod(x, ROOM), rz = Math.floorMod(z, ROOM);
        int center = ROOM / 2;
        boolean edge = rx == 0 || rz == 0;
        // The doorway is three blocks wide, at offsets 8..10 of each drawn wall.
        boolean door = (rx == 0 && rz >= center - 1 && rz <= center + 1) || (rz == 0 && rx >= center - 1 && rx <= center + 1);
        long h = hash(x, z, 30);
        // Bridge rooms only keep a cross through the center and a rim along the walls
        boolean floor = true;
        if (kind == BRIDGE && !edge) {
            // With center 9, the floor kept is row 9, column 9 and a rim at offsets 0, 1 and 17.
            floor = Math.abs(rx - center) <= 0 || Math.abs(rz - center) <= 0 || rx <= 1 || rz <= 1 || rx >= ROOM - 1 || rz >= ROOM - 1;
        }
        if (floor) chunk.m_6978_(pos.m_122178_(x, Y, z), h % 5 == 0 ? FLOOR_B : FLOOR_A, false);
        if (edge && !door) {
            for (int y = Y + 1; y <= Y + 3; y++)
                chunk.m_6978_(pos.m_122178_(x, y, z),
                        hash(x, y * 31L + z, 4) % 7 == 0 ? WALL_B : WALL_A, false);
            return;
        }
        // A doorway column keeps its floor and gets nothing above it.
        if (edge) return; // a doorway: nothing inside blocks it
        int dx = rx - center, dz = rz - center;
        switch (kind) {
            case CHESTS -> {
                // Odd rx from 3 to 15 and rz in 4, 7, 10, 13 give 28 chests per room.
                if (rx % 2 == 1 && rz % 3 == 1 && rx >= 2 && rx <= ROOM - 3 && rz >= 2 && rz <= ROOM - 3) {
                    BlockState chest = Blocks.f_50087_.m_49966_()
                            .m_61124_(ChestBlock.f_51478_, Direction.m_122407_((int) (h % 4)));
                    chunk.m_6978_(pos.m_122178_(x, Y + 1, z), chest, false);
                    // One chest in six holds a little junk, the rest are empty
                    ChestBlockEntity blockEntity = new ChestBlockEntity(pos.m_7949_(), chest);
                    if (h % 6 == 0) {
                        Item[] junk = {Items.f_42414_, Items.f_42484_, Items.f_42446_, Items.f_42401_, Items.f_42500_, Items.f_42403_};
                        // The slot comes from h % 27, the item from bits above 8 and the count
                        // from bits above 12, giving 1 to 4.
                        blockEntity.m_6836_((int) (h % 27), new ItemStack(junk[(int) ((h >> 8) % junk.length)], 1 + (int) ((h >> 12) % 4)));
                    }
                    chunk.m_142169_(blockEntity);
                }
            }
            case DOORS -> {
                // A hall of doors, most of them shut
                if (rx % 3 == 1 && rz % 3 == 1) {
                    Block[] woods = {Blocks.f_50488_, Blocks.f_50484_, Blocks.f_50154_, Blocks.f_50671_};
                    BlockState doorState = woods[(int) (h % woods.length)].m_49966_()
                            .m_61124_(DoorBlock.f_52726_, Direction.m_122407_((int) ((h >> 4) % 4)))
                            .m_61124_(DoorBlock.f_52727_, (h >> 8) % 5 < 2);
                    // Both halves share the same wood, facing and boolean, so they form one
                    // matching door.
                    chunk.m_6978_(pos.m_122178_(x, Y + 1, z), doorState.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER), false);
                    chunk.m_6978_(pos.m_122178_(x, Y + 2, z), doorState.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER), false);
                }
            }
            case LAVA, WATER -> {
                // A pool of lava or water in the middle of the room
                if (Math.abs(dx) <= 3 && Math.abs(dz) <= 3) {
                    chunk.m_6978_(pos.m_122178_(x, Y - 1, z), FLOOR_A, false);
                    chunk.m_6978_(pos.m_122178_(x, Y, z),
                            (kind == LAVA ? Blocks.f_49991_ : Blocks.f_49990_).m_49966_(), false);
                } else if (kind == WATER && rx == 2 && rz == 2) {
                    chunk.m_6978_(pos.m_122178_(x, Y + 2, z), LIGHT, false);
                }
            }
            case FIRES -> {
                // A ring of lit campfires
                double r = Math.sqrt(dx * dx + dz * dz);
                // The columns whose distance from the center rounds to 5 form the ring, and the
                // parity test keeps every other one.
                if (Math.abs(r - 5.0) < 0.5 && (dx + dz) % 2 == 0) {
                    chunk.m_6978_(pos.m_122178_(x, Y, z), Blocks.f_50335_.m_49966_(), false);
                    chunk.m_6978_(pos.m_122178_(x, Y + 1, z),
                            Blocks.f_50683_.m_49966_().m_61124_(CampfireBlock.f_51228_, true), false);
                    // pos still points at Y+1, so the entity is built from the campfire state just
                    // written there.
                    CampfireBlockEntity blockEntity = new CampfireBlockEntity(pos.m_7949_(), chunk.m_8055_(pos));
                    chunk.m_142169_(blockEntity);
                }
            }
            case PILLARS -> {
                // Pillars of random height on a grid
                if (rx % 4 == 2 && rz % 4 == 2) {
                    // The top runs from Y+4 to Y+17, that is 68..81; layers where y % 5 == 0 (70,
                    // 75, 80) use another block.
                    int top = Y + 4 + (int) (h % (ROOM - 4));
                    for (int y = Y + 1; y <= top; y++)
                        chunk.m_6978_(pos.m_122178_(x, y, z), y % 5 == 0 ? Blocks.f_50737_.m_49966_() : WALL_A, false);
                }
                // The center 9, 9 is not a pillar spot, since 9 % 4 is 1.
                if (rx == center && rz == center) chunk.m_6978_(pos.m_122178_(x, Y + 2, z), LIGHT, false);
            }
            // room() only yields 0..6, so only BRIDGE reaches here.
            default -> { // BRIDGE
                    // Only a light over the center of the cross
                    if (rx == center && rz == center) chunk.m_6978_(pos.m_122178_(x, Y + 2, z), LIGHT, false);
            }
        }
    }

    public static void arrive(ServerPlayer player) {
        ServerLevel level = player.f_8924_.m_129880_(VOID);
        // If the dimension is not loaded, the player stays where they are.
        if (level == null) return;
        level.m_6325_(0, 0);
        // Lands at the middle of home cell 0,0 with a random yaw and level pitch.
        player.m_8999_(level, 3.5, Y + 1, 3.5, player.m_217043_().m_188501_() * 360f, 0);
    }

    // Falling far below the floor sends the player to Beanland without fall damage
    @SubscribeEvent
    public static void onHiddelFall(TickEvent.PlayerTickEvent event) {
        // Acts once per tick, at the end phase, for server players inside this dimension only.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player) || !is(player.m_9236_())) return;
        // Below y = 24, which is 40 under the floor.
        if (player.m_20186_() < Y - 40) {
            player.f_19789_ = 0;
            Beanland.arrive(player);
        }
    }

    @SubscribeEvent
    public static void hiddelVoidCommands(RegisterCommandsEvent event) {
        // Requires permission level 2. "go" teleports the caller in. "room <kind>" finds the
        // nearest room of a kind and teleports the caller to it.
        event.getDispatcher().register(Commands.m_82127_("blisshiddel")
                .requires(s -> s.m_6761_(2))
                .then(Commands.m_82127_("go")
                        .executes(context -> {
                            arrive(context.getSource().m_81375_());
                            context.getSource().m_288197_(() -> Component.m_237113_("El vacío de Umbra."), false);
                            return 1;
                        }))
                .then(Commands.m_82127_("room")
                        .then(Commands.m_82129_("kind", IntegerArgumentType.integer(0, KINDS - 1))
                                .executes(context -> {
                                    ServerPlayer player = context.getSource().m_81375_();
                                    int want = IntegerArgumentType.getInteger(context, "kind");
                                    ServerLevel level = player.f_8924_.m_129880_(VOID);
                                    if (level == null) return 0;
                                    // Outside the dimension, the search starts from big cell 0,0.
                                    int px = is(player.m_9236_()) ? Math.floorDiv(player.m_146903_(), ROOM) : 0;
                                    int pz = is(player.m_9236_()) ? Math.floorDiv(player.m_146907_(), ROOM) : 0;
                                    // Scans square rings of growing radius up to 63, so the first
                                    // match is among the nearest by Chebyshev distance.
                                    for (int r = 0; r < 64; r++) {
                                        for (int sx = px - r; sx <= px + r; sx++) {
                                            for (int sz = pz - r; sz <= pz + r; sz++) {
                                                // Skips cells inside the ring, which smaller radii
                                                // already checked, so each cell is tested once.
                                                if (Math.max(Math.abs(sx - px), Math.abs(sz - pz)) != r) continue;
                                                if (room(sx, sz) != want) continue;
                                                // Drops the player just inside the north doorway:
                                                // for sx = 2, sz = -1 that is x 45.5, z -15.5, at
                                                // offset rz = 2, clear of the wall and any pool.
                                                int bx = sx * ROOM + ROOM / 2, bz = sz * ROOM + 2;
                                                player.m_8999_(level, bx + 0.5, Y + 1, bz + 0.5, player.m_146908_(), 0);
                                                return 1;
                                            }
                                        }
                                    }
                                    // Reached when no room of that kind lies within 63 big cells.
                                    context.getSource().m_81352_(Component.m_237113_("No hay una cerca."));
                                    return 0;
                                }))));
    }

    /**
     * One float sent from server to client. The decoding constructor must read fields in the same
     * order that buffer writes them.
     */
    public static class SmokeMessage {
        final float level;
        public SmokeMessage(float level) { this.level = level; }
        public SmokeMessage(FriendlyByteBuf buf) { level = buf.readFloat(); }
        public static void buffer(SmokeMessage message, FriendlyByteBuf buf) { buf.writeFloat(message.level); }
        public static void handler(SmokeMessage message, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            // The work is queued to the main thread and runs HiddelClient.smoke only on the client
            // side; the packet is marked handled either way.
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> HiddelClient.smoke(message.level)));
            context.setPacketHandled(true);
        }
    }

    static void sendSmoke(ServerPlayer player, float level) {
        // Sends the message to this one player only.
        BlissMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new SmokeMessage(level));
    }
}
