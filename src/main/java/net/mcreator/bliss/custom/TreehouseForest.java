/*
 * Generates a flat-based dimension: each chunk gets a noise-chosen floor, then trees on a grid of
 * 22-block cells, then houses built from NBT templates, then plank bridges between neighbouring
 * house cells. Every per-cell choice (trunk offset, house or not, crown height, rotation,
 * template) comes from hash with its own salt, so any chunk can recompute the trees and houses of
 * nearby cells on its own and they match across chunk borders. The only state kept between calls
 * is the template cache, filled on first use. The order trees, houses, bridges matters, because
 * each later step clears or overwrites blocks left by the earlier one.
 */
package net.mcreator.bliss.custom;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.bliss.BlissMod;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LadderBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;
import net.minecraft.world.level.levelgen.synth.SimplexNoise;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegisterEvent;

/**
 * BLISS — Bosque Casa del Árbol.
 *
 * Generador de la dimensión: una rejilla de árboles cada 22 bloques (con
 * desplazamiento determinista), casas-del-árbol leídas de plantillas NBT sobre
 * parte de ellos y puentes entre casas vecinas.
 */
@Mod.EventBusSubscriber
public class TreehouseForest {
    public static final ResourceLocation GEN_ID = new ResourceLocation("bliss", "treehouse_forest");
    public static final ResourceKey<Level> TREEHOUSE =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("bliss", "treehouse"));
    /** Altura del suelo. */
    public static final int FLOOR = 61;
    /** Altura del suelo de las casas y los puentes. */
    public static final int HOUSE_Y = 96;
    /** Tamaño de celda en bloques. */
    public static final int CELL = 22;

    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class TreehouseRegistry {
        @SubscribeEvent
        public static void registerTreehouseForest(RegisterEvent event) {
            // Registers Gen.CODEC under GEN_ID in the registry named by Registries.f_256783_;
            // without this the generator type cannot be decoded.
            event.register(Registries.f_256783_, helper -> helper.register(GEN_ID, Gen.CODEC));
        }
    }

    // ── Helpers deterministas por celda ─────────────────────────────────────
    static long hash(long cx, long cz, long salt) {
        // The salt is multiplied by an odd 64-bit constant, so salts 1, 2, 3 and so on give
        // unrelated streams for the same cell.
        long x = cx * 341873128712L + cz * 132897987541L + salt * 0x9E37_79B9_7F4A_7C15L;
        // This step and the next use the SplitMix64 finalizer constants, which spread every input
        // bit over the whole word.
        x = (x ^ (x >>> 30)) * 0xBF58476D1CE4E5B9L;
        x = (x ^ (x >>> 27)) * 0x94D049BB133111EBL;
        // Clearing the sign bit keeps the result non-negative, so callers' hash % n always falls
        // in 0..n-1; a negative value would give negative offsets and a negative index into
        // Rotation.values().
        return (x ^ (x >>> 31)) & Long.MAX_VALUE;
    }
    /** X del tronco dentro de la celda (cx,cz): siempre dentro, nunca en un borde. */
    static int treeX(int cx, int cz) { return cx * CELL + 6 + (int) (hash(cx, cz, 1) % 10); }
    /**
     * Same as treeX with salt 2: the trunk centre sits 6 to 15 blocks into its cell, so the 3×3
     * trunk spans 5..16 and never touches a border; for example cz = -1 with hash % 10 = 4 gives
     * -22 + 6 + 4 = -12.
     */
    static int treeZ(int cx, int cz) { return cz * CELL + 6 + (int) (hash(cx, cz, 2) % 10); }
    /** ¿A esta celda le toca una casa?  3 de cada 5 árboles. */
    static boolean hasHouse(int cx, int cz) { return hash(cx, cz, 3) % 5 < 3; }
    /** Altura de la copa del árbol. */
    static int top(int cx, int cz) { return HOUSE_Y + 16 + (int) (hash(cx, cz, 4) % 10); }



    /** Rotación de la casa del árbol. */
    static Rotation rotation(int cx, int cz) {
        // The ordinal picked here (0 to 3) is also the number of quarter turns that local applies,
        // so block positions and block states are rotated by the same amount.
        return Rotation.values()[(int) (hash(cx, cz, 5) % 4)];
    }

    /** Cuál de las 3 plantillas de casa usa el árbol (3/19, 8/19, 8/19). */
    static int template(int cx, int cz) {
        // h runs from 0 to 18: values 0..2 pick template 1, 3..10 pick 2 and 11..18 pick 3, which
        // gives the 3/19, 8/19, 8/19 split.
        long h = hash(cx, cz, 6) % 19;
        return h < 3 ? 1 : h < 11 ? 2 : 3;
    }

    /**
     * Espacio LOCAL de la plantilla → mundo: centra en (3.5, 3.5), gira según
     * la rotación de la celda y traslada al centro del tronco.
     */
    static BlockPos local(int cx, int cz, double lx, int y, double lz) {
        // Template cells 0..7 map to -3.5..3.5, so the 8-wide footprint is centred on the trunk.
        double ox = lx - 3.5, oz = lz - 3.5;
        // Each step maps (ox, oz) to (-oz, ox); with lx = 7, lz = 3 and ordinal 1, (3.5, -0.5)
        // becomes (0.5, 3.5), which lands on (treeX + 1, treeZ + 4).
        for (int k = 0; k < rotation(cx, cz).ordinal(); k++) {
            double t = ox; ox = -oz; oz = t; // giro de 90° por paso de rotación
        }
        // The +0.5 moves to the trunk block's centre, so half-integer offsets add up to whole
        // numbers and floor is exact for integer template coordinates.
        return new BlockPos((int) Math.floor(treeX(cx, cz) + 0.5 + ox), y,
                (int) Math.floor(treeZ(cx, cz) + 0.5 + oz));
    }
    // ── Plantillas de casa-del-árbol leídas de assets (structures/treehouse_1..3.nbt) ──
    record Entry(int x, int y, int z, BlockState state, CompoundTag nbt) {}
    /**
     * Cache of parsed templates by id. An empty or partly filled list is cached as well, so a
     * missing or broken file is read only once.
     */
    private static final Map<Integer, List<Entry>> TEMPLATES = new ConcurrentHashMap<>();

    /**
     * Loads template k once: palette entries become BlockStates, and each block entry becomes an
     * Entry holding its position, its palette state and its optional nbt compound.
     */
    static List<Entry> template(MinecraftServer server, int id) {
        return TEMPLATES.computeIfAbsent(id, k -> {
            List<Entry> out = new ArrayList<>();
            try {
                Optional<Resource> res = server.m_177941_()
                        .m_213713_(new ResourceLocation("bliss", "structures/treehouse_" + k + ".nbt"));
                // A missing resource returns, and caches, an empty list, so houses of that
                // template place no blocks.
                if (res.isEmpty()) return out;
                CompoundTag root;
                try (InputStream in = res.get().m_215507_()) {
                    root = NbtIo.m_128939_(in);
                }
                // Each palette compound is decoded to a BlockState through the block registry, and
                // its index in the list is what a block's "state" field refers to.
                ListTag palette = root.m_128437_("palette", Tag.TAG_COMPOUND);
                List<BlockState> states = new ArrayList<>();
                for (int i = 0; i < palette.size(); i++)
                    states.add(NbtUtils.m_247651_(BuiltInRegistries.f_256975_.m_255303_(), palette.m_128728_(i)));
                for (Tag t : root.m_128437_("blocks", Tag.TAG_COMPOUND)) {
                    CompoundTag b = (CompoundTag) t;
                    ListTag pos = b.m_128437_("pos", Tag.TAG_INT);
                    // A "state" index outside the palette throws here. The catch below then keeps
                    // the entries already added, so the house can come out partial.
                    BlockState s = states.get(b.m_128451_("state"));
                    out.add(new Entry(pos.m_128763_(0), pos.m_128763_(1), pos.m_128763_(2), s,
                            b.m_128441_("nbt") ? b.m_128469_("nbt") : null));
                }
            } catch (Exception e) {
                // Errors are logged, not rethrown, so chunk generation goes on with whatever was
                // parsed.
                BlissMod.LOGGER.error("[Bliss] Treehouse: no se pudo leer treehouse_" + k, e);
            }
            return out;
        });
    }
    // ── Generador: suelo, árboles, casas y puentes ──
    public static class Gen extends FlatLevelSource {
        /**
         * Only the flat settings are encoded, under "settings"; everything else in the forest
         * comes from hash and noise, so nothing else needs saving.
         */
        public static final Codec<Gen> CODEC = RecordCodecBuilder.create(instance -> instance
                .group(FlatLevelGeneratorSettings.f_70347_.fieldOf("settings").forGetter(FlatLevelSource::m_64191_))
                .apply(instance, instance.stable(Gen::new)));

        public Gen(FlatLevelGeneratorSettings settings) {
            super(settings);
        }

        @Override
        protected Codec<? extends ChunkGenerator> m_6909_() {
            return CODEC;
        }

        /**
         * A fixed seed means floor, puddles, leaf piles and leaf edges come out the same in every
         * world, whatever the world seed.
         */
        private static final SimplexNoise NOISE = new SimplexNoise(new LegacyRandomSource(32485));
        /**
         * Chunk plus its corner block coordinates, so drawing code can use world coordinates and
         * let writes outside this chunk be dropped.
         */
        private record Ctx(ChunkAccess chunk, int minX, int minZ) {
            void set(int x, int y, int z, BlockState s) {
                // Writes are kept to this chunk's 16×16 column and to y from 1 to 254. That lets
                // trees, houses and bridges from neighbouring cells be drawn whole, with each
                // chunk keeping only its own part.
                if (x >= minX && x < minX + 16 && z >= minZ && z < minZ + 16 && y > 0 && y < 255)
                    chunk.m_6978_(new BlockPos(x, y, z), s, false);
            }
            /**
             * Same clipping as set, plus a test on the block already present. blob relies on it so
             * its leaves do not replace logs placed earlier.
             */
            void setIfAir(int x, int y, int z, BlockState s) {
                if (x >= minX && x < minX + 16 && z >= minZ && z < minZ + 16 && y > 0 && y < 255
                        && chunk.m_8055_(new BlockPos(x, y, z)).m_60795_())
                    chunk.m_6978_(new BlockPos(x, y, z), s, false);
            }
            /**
             * No bounds check here; the callers test inside before reading.
             */
            BlockState get(int x, int y, int z) { return chunk.m_8055_(new BlockPos(x, y, z)); }
            boolean inside(int x, int z) { return x >= minX && x < minX + 16 && z >= minZ && z < minZ + 16; }
        }

        @Override
        public void m_214194_(WorldGenRegion region, StructureManager structures, RandomState random, ChunkAccess chunk) {
            // Builds the context from the chunk position's minimum block coordinates.
            Ctx c = new Ctx(chunk, chunk.m_7697_().m_45604_(), chunk.m_7697_().m_45605_());

            floor(c);

            // Incluye celdas vecinas para que los árboles cerca del borde no se corten.
            int cx0 = Math.floorDiv(c.minX - 16, CELL), cx1 = Math.floorDiv(c.minX + 32, CELL);
            int cz0 = Math.floorDiv(c.minZ - 16, CELL), cz1 = Math.floorDiv(c.minZ + 32, CELL);

            // 1º árboles
            for (int cx = cx0; cx <= cx1; cx++)
                for (int cz = cz0; cz <= cz1; cz++)
                    tree(c, cx, cz);

            // 2º las casas, después de los árboles para que queden por encima
            MinecraftServer server = region.m_7654_();
            // Houses are drawn only when the region has a server, because templates are read
            // through it.
            for (int cx = cx0; cx <= cx1; cx++)
                for (int cz = cz0; cz <= cz1; cz++)
                    if (hasHouse(cx, cz) && server != null) house(c, server, cx, cz);

            // 3º puentes entre casas vecinas
            for (int cx = cx0 - 1; cx <= cx1; cx++)
                for (int cz = cz0 - 1; cz <= cz1; cz++) {
                    // Each pair is drawn once, from the lower cell toward its +x or +z neighbour.
                    // The loops start one cell lower so that bridges coming from just outside the
                    // range are drawn too.
                    if (!hasHouse(cx, cz)) continue;
                    if (hasHouse(cx + 1, cz)) bridge(c, cx, cz, cx + 1, cz);
                    if (hasHouse(cx, cz + 1)) bridge(c, cx, cz, cx, cz + 1);
                }
        }

        /** Suelo elegido por ruido, con charcos de agua y montones de hojas. */
        private void floor(Ctx c) {
            BlockState pile = Blocks.f_50055_.m_49966_().m_61124_(LeavesBlock.f_54419_, true);
            BlockState pile2 = Blocks.f_50050_.m_49966_().m_61124_(LeavesBlock.f_54419_, true);
            for (int dx = 0; dx < 16; dx++)
                for (int dz = 0; dz < 16; dz++) {
                    int x = c.minX + dx, z = c.minZ + dz;
                    // Thresholds 0.35, 0 and -0.4 split the noise into four floor blocks.
                    double ground = NOISE.m_75464_(x * .08, z * .08);
                    c.set(x, FLOOR, z,
                            ground > .35 ? Blocks.f_152544_.m_49966_() :
                                    ground > .0 ? Blocks.f_50599_.m_49966_() :
                                            ground > -.4 ? Blocks.f_50546_.m_49966_() :
                                                    Blocks.f_152549_.m_49966_());
                    // Charcos
                    double puddle = NOISE.m_75464_(x * .05 + 500, z * .05);
                    // A puddle replaces the floor block and skips the leaf piles, so a puddle
                    // column never has a pile on it.
                    if (puddle > .5) { c.set(x, FLOOR, z, Blocks.f_49990_.m_49966_()); continue; }

                    // Montones de hojas de 1 a 3 bloques de alto.
                    double leaves = NOISE.m_75464_(x * .07 - 300, z * .07) + .3 * NOISE.m_75464_(x * .25, z * .25);
                    if (leaves > 0) {
                        // Height is 1 + min(2, leaves × 3) truncated: 0.2 gives 1, 0.5 gives 2,
                        // and 0.67 or more gives 3.
                        int h = 1 + (int) Math.min(2, leaves * 3);
                        // + binds tighter than &, so (x + 3z) & 3 == 0 picks pile2 for about one
                        // column in four, the same block all the way up that column.
                        for (int y = 1; y <= h; y++) c.set(x, FLOOR + y, z, (x + z * 3 & 3) == 0 ? pile2 : pile);
                    }
                }
        }

        private static BlockState log(Direction.Axis axis) {
            return Blocks.f_50004_.m_49966_().m_61124_(RotatedPillarBlock.f_55923_, axis);
        }

        private void tree(Ctx c, int cx, int cz) {
            int x = treeX(cx, cz), z = treeZ(cx, cz), top = top(cx, cz);
            // A trunk more than 30 blocks from this chunk's centre on either axis is skipped
            // before any work.
            if (Math.abs(x - (c.minX + 8)) > 30 || Math.abs(z - (c.minZ + 8)) > 30) return;
            boolean house = hasHouse(cx, cz);
            BlockState leaves = Blocks.f_50055_.m_49966_().m_61124_(LeavesBlock.f_54419_, true);

            // Tronco de 3×3, con hueco a la altura de la casa.
            for (int y = FLOOR + 1; y <= top; y++) {
                // With a house, logs at HOUSE_Y - 1 through HOUSE_Y + 6 are left out, leaving an
                // opening for the house.
                if (house && y >= HOUSE_Y - 1 && y <= HOUSE_Y + 6) continue;
                for (int a = -1; a <= 1; a++) for (int b = -1; b <= 1; b++)
                    c.set(x + a, y, z + b, log(Direction.Axis.Y));
            }

            // 4 raíces laterales al pie del tronco.
            Direction[] dirs = {Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST};
            for (int i = 0; i < 4; i++) {
                Direction d = dirs[i];
                // Each root is 2 to 4 blocks long.
                int len = 2 + (int) (hash(cx, cz, 10 + i) % 3);
                for (int k = 2; k < 2 + len; k++) {
                    // Roots start 2 blocks from the centre, just outside the trunk, and are pushed
                    // one block sideways: north and east to -1, south and west to +1.
                    int rx = x + d.m_122429_() * k + (d.m_122429_() == 0 ? (i % 2 == 0 ? -1 : 1) : 0);
                    int rz = z + d.m_122431_() * k + (d.m_122431_() == 0 ? (i % 2 == 0 ? -1 : 1) : 0);
                    c.set(rx, FLOOR + 1, rz, log(d.m_122434_()));
                    // Only the segment next to the trunk gets an upright log on top of it.
                    if (k == 2) c.set(rx, FLOOR + 2, rz, log(Direction.Axis.Y));
                }
            }
            // Ramas altas con hojas en la punta
            for (int i = 0; i < 3; i++) {
                // Three branches, each in a hashed direction; two of them can point the same way.
                Direction d = dirs[(int) (hash(cx, cz, 20 + i) % 4)];
                // With a house, branches start at 80 + 6i plus 0 to 2, so the highest sits at 92
                // to 94, below the house floor at 96.
                int by = (house ? HOUSE_Y - 16 : top - 22) + i * 6 + (int) (hash(cx, cz, 30 + i) % 3);
                int len = 4 + (int) (hash(cx, cz, 40 + i) % 4);
                int ex = x, ez = z;
                // Starting at k = 2 places the first log just outside the 3×3 trunk, and ex, ez
                // end at the tip where the leaf blob goes.
                for (int k = 2; k <= len; k++) {
                    ex = x + d.m_122429_() * k; ez = z + d.m_122431_() * k;
                    c.set(ex, by, ez, log(d.m_122434_()));
                }
                blob(c, ex, by + 1, ez, 3.0, leaves, cx * 7 + i);
            }
            // La copa
            blob(c, x, top - 1, z, 7.0, leaves, cx * 31 + cz);
            blob(c, x + 3, top - 4, z - 2, 4.5, leaves, cx * 17 + cz * 5);
        }

        /** Esfera achatada de hojas, solo sobre aire. */
        private void blob(Ctx c, int x, int y, int z, double r, BlockState leaves, long seed) {
            // Box half-size is r rounded up: 3 for r = 3.0, and 5 for r = 4.5.
            int ri = (int) Math.ceil(r);
            for (int a = -ri; a <= ri; a++) for (int b = -ri; b <= ri; b++) {
                // Columns outside the chunk are skipped before the height loop, because none of
                // their writes could land.
                if (!c.inside(x + a, z + b)) continue;
                for (int h = -ri; h <= ri; h++) {
                    // Sin simetría esférica perfecta: el ruido da un borde irregular.
                    double n = NOISE.m_75467_((x + a) * .3 + seed, (y + h) * .3, (z + b) * .3) * .25;
                    // The 2.2 weight flattens the shape. For r = 7 the limit is 49 × 0.85 = 41.65
                    // when noise is zero, giving up to 6 blocks across but only 4 up or down.
                    if (a * a + h * h * 2.2 + b * b < (r * r) * (0.85 + n)) c.setIfAir(x + a, y + h, z + b, leaves);
                }
            }
        }

        /** La casa-del-árbol: despeja las hojas, coloca la plantilla a HOUSE_Y y añade
         *  un poste con escalera desde el suelo. */
        private void house(Ctx c, MinecraftServer server, int cx, int cz) {
            int x = treeX(cx, cz), z = treeZ(cx, cz);
            // A narrower window than tree uses. It is enough because the footprint, even with its
            // cleared margin, stays within about 6 blocks of the trunk.
            if (Math.abs(x - (c.minX + 8)) > 20 || Math.abs(z - (c.minZ + 8)) > 20) return;
            Rotation rot = rotation(cx, cz);

            // Despeja las hojas donde va la casa.
            for (int lx = -1; lx <= 8; lx++) for (int lz = -1; lz <= 8; lz++) for (int y = HOUSE_Y; y <= HOUSE_Y + 7; y++) {
                BlockPos p = local(cx, cz, lx, y, lz);
                if (c.inside(p.m_123341_(), p.m_123343_()) && c.get(p.m_123341_(), y, p.m_123343_()).m_204336_(BlockTags.f_13035_))
                    c.set(p.m_123341_(), y, p.m_123343_(), Blocks.f_50016_.m_49966_());
            }

            for (Entry e : template(server, template(cx, cz))) {
                // Template layer 7 lands on HOUSE_Y; for example an entry at y = 9 goes to HOUSE_Y
                // + 2.
                if (e.y() < 7) continue;        // solo las capas de la plantilla desde y=7
                BlockPos p = local(cx, cz, e.x(), HOUSE_Y + e.y() - 7, e.z());
                if (!c.inside(p.m_123341_(), p.m_123343_())) continue;
                BlockState s = e.state();
                ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(s.m_60734_());
                // Los bloques jigsaw se sustituyen: tablones en la capa base, aire en el resto.
                if (s.m_60713_(Blocks.f_50678_) || id.m_135815_().equals("jigsaw_extender")) {
                    s = e.y() == 7 ? Blocks.f_50743_.m_49966_() : Blocks.f_50016_.m_49966_();
                } else s = s.m_60717_(rot);
                c.set(p.m_123341_(), p.m_123342_(), p.m_123343_(), s);
                // This block gets a block-entity tag built in code, with its position, a loot
                // table and a seed hashed from that position, so a given chest always gets the
                // same seed.
                if (s.m_60713_(Blocks.f_50087_)) {
                    CompoundTag be = new CompoundTag();
                    be.m_128359_("id", "minecraft:chest");
                    be.m_128405_("x", p.m_123341_());
                    be.m_128405_("y", p.m_123342_());
                    be.m_128405_("z", p.m_123343_());
                    be.m_128359_("LootTable", "bliss:chests/treehouse");
                    be.m_128356_("LootTableSeed", hash(p.m_123341_(), p.m_123343_(), p.m_123342_()));
                    c.chunk().m_5604_(be);
                }
            }

            // Poste y escalera desde el suelo hasta la plataforma.
            BlockPos post = local(cx, cz, 6, 0, 3), ladder = local(cx, cz, 7, 0, 3);
            // Turning EAST by the house rotation keeps the ladder facing the same way relative to
            // the post.
            Direction facing = rot.m_55954_(Direction.EAST);
            for (int y = FLOOR + 1; y < HOUSE_Y; y++) {
                c.set(post.m_123341_(), y, post.m_123343_(), Blocks.f_50004_.m_49966_().m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.Y));
                c.set(ladder.m_123341_(), y, ladder.m_123343_(), Blocks.f_50155_.m_49966_().m_61124_(LadderBlock.f_54337_, facing));
            }
            // One more ladder at HOUSE_Y replaces the floor block there, opening a hatch into the
            // platform.
            c.set(ladder.m_123341_(), HOUSE_Y, ladder.m_123343_(), Blocks.f_50155_.m_49966_().m_61124_(LadderBlock.f_54337_, facing));
        }

        /** Puente entre dos casas vecinas, a la altura HOUSE_Y. */
        private void bridge(Ctx c, int ax, int az, int bx, int bz) {
            // Trunk centres of the two cells. Neighbouring trunks are at least 13 blocks apart
            // along the cell axis, so len is never zero.
            double x0 = treeX(ax, az) + .5, z0 = treeZ(ax, az) + .5, x1 = treeX(bx, bz) + .5, z1 = treeZ(bx, bz) + .5;
            double len = Math.hypot(x1 - x0, z1 - z0);
            // (ux, uz) points along the bridge and (px, pz) is that direction turned a quarter,
            // used to offset the deck and railings sideways.
            double ux = (x1 - x0) / len, uz = (z1 - z0) / len, px = -uz, pz = ux;
            BlockState plank = Blocks.f_50743_.m_49966_();
            BlockState fence = Blocks.f_50481_.m_49966_();
            BlockState leaf = Blocks.f_50055_.m_49966_().m_61124_(LeavesBlock.f_54419_, true);

            // Steps of 0.4 are small enough that the three deck offsets leave no gaps.
            for (double t = 0; t <= len; t += .4) {
                double x = x0 + ux * t, z = z0 + uz * t;
                // The 4.8 blocks around the first trunk centre, and the 3.5 around the second,
                // are left to the houses.
                if (Math.hypot(x - x0, z - z0) < 4.8 || Math.hypot(x - x1, z - z1) < 3.5) continue; // lejos de las casas

                // Segments of about 3 blocks share one salt (t / 3 truncated); about one in four
                // comes out leafy, and its choice is the same in every chunk that draws it.
                boolean leafy = hash(ax * 31 + bx, az * 31 + bz, (long) (t / 3.0)) % 4 == 0;
                // w takes -0.6, 0 and 0.6, giving a deck three blocks wide.
                for (double w = -.6; w <= .6; w += .6) {          // tablero de tres de ancho

                    int bxp = (int) Math.floor(x + px * w), bzp = (int) Math.floor(z + pz * w);
                    c.set(bxp, HOUSE_Y, bzp, leafy ? leaf : plank);
                    // Despeja las hojas sobre el tablero.
                    for (int y = HOUSE_Y + 1; y <= HOUSE_Y + 3; y++)
                        if (c.inside(bxp, bzp) && c.get(bxp, y, bzp).m_204336_(BlockTags.f_13035_))
                            c.set(bxp, y, bzp, Blocks.f_50016_.m_49966_());
                }
                // Solid segments get, at ±1.6, a plank in the deck row with a fence above it;
                // leafy segments get no railing.
                if (!leafy) for (double w : new double[]{-1.6, 1.6}) { // valla a cada lado
                    int fx = (int) Math.floor(x + px * w), fz = (int) Math.floor(z + pz * w);
                    c.set(fx, HOUSE_Y, fz, plank);
                    c.set(fx, HOUSE_Y + 1, fz, fence);
                }
            }
        }
    }

    // ── TRASPORTES ────────────────────────────────────────────────────────────
    /** Si el jugador ya está en la dimensión, lo lleva a la primera casa encontrada en anillos alrededor de la celda (0,0). */
    public static void enter(Entity entity) {
        // Does nothing unless the entity is a ServerPlayer in a ServerLevel.
        if (!(entity instanceof ServerPlayer player) || !(player.m_9236_() instanceof ServerLevel level)) return;
        // Outside TREEHOUSE the method does nothing at all.
        if (level.m_46472_() == TREEHOUSE) {
            for (int r = 0; r < 6; r++) for (int cx = -r; cx <= r; cx++) for (int cz = -r; cz <= r; cz++) {
                // Visits each square ring of Chebyshev radius r from cell (0,0) in order, so the
                // nearest house cell wins; ties go to the lowest cx, then the lowest cz.
                if (Math.max(Math.abs(cx), Math.abs(cz)) != r || !hasHouse(cx, cz)) continue;
                // Local (7, 5) lies inside the footprint, and HOUSE_Y + 1 is one block above the
                // floor.
                BlockPos p = local(cx, cz, 7.0, HOUSE_Y + 1, 5.0);
                player.m_8999_(level, p.m_123341_() + 0.5, p.m_123342_(), p.m_123343_() + 0.5, player.m_146908_(), player.m_146909_());
                return;
            }
            // If none of the 11×11 cells has a house, the player is not moved.
            return;
        }
    }

    // ── CAÍDA ────────────────────────────────────────────────────────────────
    /** Al caer sobre hojas en esta dimensión, el daño de caída se reduce al 15%. */
    @SubscribeEvent
    public static void onTreehouseFall(LivingFallEvent event) {
        Entity e = event.getEntity();
        // Only entities in this dimension are affected.
        if (e.m_9236_().m_46472_() != TREEHOUSE) return;
        // Checking 0.2 below the feet finds the block landed on, even when the feet sit exactly on
        // its top face.
        BlockState on = e.m_9236_().m_8055_(BlockPos.m_274561_(e.m_20185_(), e.m_20186_() - 0.2, e.m_20189_()));
        // Multiplying the event's current multiplier keeps changes made by others; 1.0 becomes
        // 0.15.
        if (on.m_204336_(BlockTags.f_13035_)) event.setDamageMultiplier(event.getDamageMultiplier() * 0.15f);
    }
}
