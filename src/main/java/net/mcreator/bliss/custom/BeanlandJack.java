package net.mcreator.bliss.custom;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.LecternBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Jack en Beanland. Coloca maniquíes y libros-nota al generar el mundo y, según
 * la fase del jugador, gira maniquíes, muestra a Jack quieto a lo lejos o
 * levanta una jaula de barreras alrededor del jugador.
 *
 * <p><b>Los maniquíes.</b> Los que están fuera de la vista del jugador se
 * giran hacia él.
 *
 * <p><b>El destello.</b> Jack aparece quieto en el lugar de un maniquí lejano.
 * Si lo miras mucho tiempo, se gira; si dejas de verlo o te acercas, se va.
 *
 * <p><b>La jaula.</b> Un muro de barreras se levanta columna a columna
 * alrededor del jugador. Si se completa, Jack aparece delante y golpea.
 */
@Mod.EventBusSubscriber
public class BeanlandJack {

    static final String STAND = "bliss_jack_stand"; // etiqueta de nuestros maniquíes
    static final String STILL = "bliss_jack_still"; // etiqueta de nuestro Jack quieto

    static final int TRACE_MAX = 3;          // maniquíes por partida como mucho
    static final int GLIMPSE_MAX = 2;        // destellos por partida como mucho
    static final int CAGE_R = 3;             // jaula 7×7
    static final int CAGE_STEP = 7;          // ticks entre columnas
    static final int CAGE_STEP_DEFEND = 3;   // ticks entre columnas al defender
    static final float HIT = 14.0F;
    static final int HUNT_MIN = 7200, HUNT_MAX = 12000; // la jaula tras 6–10 min de suerte

    /* --- libros-nota, por número (1-5) ----------------------------------- */
    static final String[][] BOOKS = {
            {"notes", "server's quiet today. guess everyone's busy. gonna fix the cube complex roof while i wait"},
            {"notes", "still nobody. checked the player list like a hundred times. it's just me. i don't remember logging in. i can't find how to leave either"},
            {"notes", "the wolf's collar was blue. i'm sure it was blue. was it? put some armor stands in breadmart so it doesn't feel so empty"},
            {"notes", "the stands are better. they don't leave. i gave them names but i forgot the names. i forgot whose house that was. i only remember the core. if i keep the core safe they'll come back"},
            {"WHERE ARE THEY?", "WHERE ARE THEY?WHERE ARE THEY?WHERE ARE THEY?WHERE ARE THEY?WHERE ARE THEY?WHERE ARE THEY?WHERE ARE THEY?WHERE ARE THEY?WHERE ARE THEY?WHERE ARE THEY?WHERE ARE THEY?WHERE ARE THEY?"}
    };

    /**
     * i runs from 1 to 5 and indexes BOOKS[i - 1]. A value outside that range throws.
     */
    static ItemStack book(int i) {
        ItemStack stack = new ItemStack(Items.f_42615_);
        CompoundTag tag = stack.m_41784_();
        tag.m_128359_("title", BOOKS[i - 1][0]);
        tag.m_128359_("author", "J4ckB3an");
        tag.m_128379_("resolved", true);
        ListTag pages = new ListTag();
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(BOOKS[i - 1][1]))));
        tag.m_128365_("pages", pages);
        return stack;
    }

    /** /data/bliss/beanland/people.json, leído una vez del propio mod. */
    static JsonObject people;

    /**
     * This is synchronized and loaded lazily. A missing or unreadable file yields empty "stands"
     * and "books" arrays, so world generation places nothing instead of failing.
     */
    static synchronized JsonObject people() {
        if (people == null) {
            try (InputStream in = BeanlandJack.class
                    .getResourceAsStream("/data/bliss/beanland/people.json")) {
                people = JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
            } catch (Exception e) {
                people = new JsonObject();
                people.add("stands", new JsonArray());
                people.add("books", new JsonArray());
            }
        }
        return people;
    }

    /**
     * The bounds are half-open. minX and minZ are the chunk's first block, and only x and z are
     * read from pos, which is [x, y, z].
     */
    static boolean inChunk(JsonArray pos, int minX, int minZ) {
        int x = pos.get(0).getAsInt(), z = pos.get(2).getAsInt();
        return x >= minX && x < minX + 16 && z >= minZ && z < minZ + 16;
    }

    /** Maniquíes y libros que caen dentro de este chunk. */
    static void populate(WorldGenRegion region, ChunkAccess chunk, int minX, int minZ) {
        JsonObject p = people();

        for (JsonElement el : p.getAsJsonArray("books")) {
            JsonObject b = el.getAsJsonObject();
            JsonArray pos = b.getAsJsonArray("pos");
            if (!inChunk(pos, minX, minZ)) continue;

            BlockPos at = new BlockPos(pos.get(0).getAsInt(), pos.get(1).getAsInt(), pos.get(2).getAsInt());
            Direction face = Direction.m_122364_(b.get("yaw").getAsFloat());
            ItemStack book = book(b.get("book").getAsInt());
            // Any kind other than "lectern" becomes a chest.
            if (b.get("kind").getAsString().equals("lectern")) {
                BlockState s = Blocks.f_50624_.m_49966_()
                        .m_61124_(BlockStateProperties.f_61374_, face)
                        .m_61124_(BlockStateProperties.f_61440_, true);
                chunk.m_6978_(at, s, false);
                LecternBlockEntity be = new LecternBlockEntity(at, s);
                be.m_59536_(book);
                chunk.m_142169_(be);
            } else {
                BlockState s = Blocks.f_50087_.m_49966_()
                        .m_61124_(BlockStateProperties.f_61374_, face);
                chunk.m_6978_(at, s, false);
                ChestBlockEntity be = new ChestBlockEntity(at, s);
                // A 27-slot chest has three rows of nine, and slot 13 is the middle row, fifth
                // column.
                be.m_6836_(13, book); // la ranura central del cofre
                chunk.m_142169_(be);
            }
        }

        ServerLevel level = region.m_6018_();
        for (JsonElement el : p.getAsJsonArray("stands")) {
            JsonObject s = el.getAsJsonObject();
            JsonArray pos = s.getAsJsonArray("pos");
            if (!inChunk(pos, minX, minZ)) continue;

            ArmorStand stand = EntityType.f_20529_.m_20615_(level);
            if (stand == null) continue;
            // Adding 0.5 centres the stand on its block. Y is the block's own height.
            stand.m_7678_(pos.get(0).getAsInt() + 0.5, pos.get(1).getAsInt(), pos.get(2).getAsInt() + 0.5,
                    s.get("yaw").getAsFloat(), 0.0F);
            stand.m_5618_(s.get("yaw").getAsFloat());
            // The "armor" array must hold four entries in the order feet, legs, chest, head. A
            // JSON null leaves that slot empty.
            EquipmentSlot[] slots = {EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD};
            JsonArray armor = s.getAsJsonArray("armor");
            for (int i = 0; i < 4; i++)
                if (!armor.get(i).isJsonNull())
                    stand.m_8061_(slots[i], new ItemStack(BuiltInRegistries.f_257033_.m_7745_(
                            new ResourceLocation(armor.get(i).getAsString()))));
            stand.m_20049_(STAND);
            region.m_7967_(stand);
        }
    }

    /** Estado volátil de un jugador en Beanland (nada de esto se guarda). */
    private static final class PlayerState {
        int traces, glimpses;
        long traceNext, glimpseNext, huntNext = -1L;
        UUID glimpse, hidden;          // el Jack del destello y el maniquí que ocupa
        int seen, unseen;              // ticks mirándolo / sin verlo
        boolean turned;
        BlockPos center;               // la jaula
        List<BlockPos> ring;           // por levantar, en orden angular desde un ángulo al azar
        int placed, timer, step;
        final List<BlockPos> barriers = new ArrayList<>();
        long clearAt = -1L;            // cuándo se abre la jaula
        UUID face;                     // el Jack quieto del golpe, hasta entonces
    }

    private static final Map<UUID, PlayerState> STATE = new HashMap<>();

    static PlayerState state(Player p) {
        return STATE.computeIfAbsent(p.m_20148_(), k -> new PlayerState());
    }

    /** Si el tipo de Jack está corrompido, Jack ya no actúa aquí. */
    static boolean gone(ServerLevel level) {
        return SoulCorruption.isCorruptedType(level.m_7654_(), SoulContent.JACK.get());
    }

    @SubscribeEvent
    public static void onBeanlandTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer p)
                || !(p.m_9236_() instanceof ServerLevel level)) return;
        if (!Beanland.is(level)) { // limpieza al salir de Beanland
            PlayerState old = STATE.remove(p.m_20148_());
            // The state is dropped on leaving, and its barriers, Jacks and hidden stand are
            // cleared in both Beanland and the maze. The player may have left Beanland through
            // either.
            if (old != null && p.m_20194_() != null) // barreras y Jack también en el Laberinto
                for (ServerLevel bl : new ServerLevel[]{p.m_20194_().m_129880_(Beanland.BEANLAND),
                        p.m_20194_().m_129880_(BeanlandMaze.MAZE)})
                    if (bl != null) cleanup(bl, old);
            return;
        }

        PlayerState s = state(p);
        long now = level.m_46467_();

        // La jaula se abre cuando llega su hora, no antes.
        if (s.clearAt >= 0 && now >= s.clearAt) {
            clearCage(level, s);
            vanish(level, s.face);
            s.face = null;
            s.clearAt = -1;
        }

        // This runs before the spectator and corruption checks, so an open glimpse can still end
        // and free its stand.
        glimpseTick(level, p, s); // el destello se mira cada tick (tiene timings de mirada)
        if (p.m_5833_() || gone(level)) return;

        DimensionDirector.Phase phase = DimensionDirector.phase(p);
        // While a cage is rising or waiting to open, or Growth is within 48 blocks, no new trace,
        // glimpse or cage starts.
        boolean busy = s.ring != null || s.clearAt >= 0 || Growth.near(level, p, 48);

        // --- maniquíes: fuera de la vista, vuelven la cara ------------------
        if (!busy && phase.ordinal() >= DimensionDirector.Phase.TRACES.ordinal()
                && s.traces < TRACE_MAX && now >= s.traceNext
                && p.f_19797_ % 100 == 20 && p.m_217043_().m_188500_() < 0.30
                && turnStands(level, p) > 0) {
            s.traces++;
            s.traceNext = now + 1200;
        }

        // --- destello: Jack a lo lejos, quieto ------------------------------
        if (!busy && s.glimpse == null && phase.ordinal() >= DimensionDirector.Phase.GLIMPSES.ordinal()
                && s.glimpses < GLIMPSE_MAX && now >= s.glimpseNext
                && p.f_19797_ % 100 == 60 && p.m_217043_().m_188500_() < 0.35 && glimpse(level, p, s)) {
            s.glimpses++;
            s.glimpseNext = now + 1200;
        }

        // --- la jaula: suerte, y se pospone mientras haya otra cosa en marcha
        if (phase == DimensionDirector.Phase.ENCOUNTER && !busy) {
            // The first cage of a session comes 400 to 1199 ticks after the encounter phase is
            // reached. huntNext < 0 marks "not yet scheduled".
            if (s.huntNext < 0) s.huntNext = now + 400 + p.m_217043_().m_188503_(800); // primera, al poco
            else if (now >= s.huntNext) startCage(level, p, s, CAGE_STEP);
        }

        if (s.ring != null) cageTick(level, p, s);
    }

    /* ---------------------------------------------------------------- stands */

    /** Solo nuestros maniquíes (con la etiqueta STAND) que sigan visibles. */
    static List<ArmorStand> stands(ServerLevel level, Player p, double r) {
        return level.m_6443_(ArmorStand.class,
                new AABB(p.m_20183_()).m_82400_(r),
                e -> e.m_19880_().contains(STAND) && !e.m_20145_());
    }

    static int turnStands(ServerLevel level, Player p) {
        int n = 0;
        for (ArmorStand a : stands(level, p, 28)) {
            double d = a.m_20270_(p);
            // Stands closer than 4 blocks or passing the 0.3 sight check are left alone, so none
            // turns while it is being watched.
            if (d < 4 || DoorsEmptinside.sees(p, a.m_146892_(), 0.3)) continue;
            float yaw = (float) Math.toDegrees(Math.atan2(p.m_20189_() - a.m_20189_(), p.m_20185_() - a.m_20185_())) - 90.0F;
            a.m_146922_(yaw);
            a.m_5616_(yaw);
            a.m_5618_(yaw);
            n++;
        }
        return n;
    }

    static boolean glimpse(ServerLevel level, Player p, PlayerState s) {
        List<ArmorStand> ok = new ArrayList<>();
        // Candidates are tagged stands within 40 blocks, at least 12 blocks away, that pass the
        // 0.8 sight check. One is chosen uniformly.
        for (ArmorStand a : stands(level, p, 40))
            if (a.m_20270_(p) >= 12 && DoorsEmptinside.sees(p, a.m_146892_(), 0.8))
                ok.add(a);
        if (ok.isEmpty()) return false;

        ArmorStand a = ok.get(p.m_217043_().m_188503_(ok.size()));
        Entity jack = still(level, a.m_20182_(), a.m_146908_());
        if (jack == null) return false;
        // Both UUIDs are kept so endGlimpse can remove Jack and restore this same stand.
        a.m_6842_(true); // el maniquí se oculta mientras Jack ocupa su sitio
        s.hidden = a.m_20148_();
        s.glimpse = jack.m_20148_();
        s.seen = s.unseen = 0;
        s.turned = false;
        return true;
    }

    static void glimpseTick(ServerLevel level, Player p, PlayerState s) {
        if (s.glimpse == null) return;
        Entity jack = level.m_8791_(s.glimpse);
        if (jack == null) { endGlimpse(level, s); return; }

        if (DoorsEmptinside.sees(p, jack.m_146892_(), 0.6)) {
            s.unseen = 0;
            // seen must pass 50, so the turn happens on the 51st consecutive tick in view, about
            // 2.5 s. It happens at most once per glimpse.
            if (++s.seen > 50 && !s.turned) { // le has mirado 2.5 s seguidos: se gira
                s.turned = true;
                float yaw = (float) Math.toDegrees(Math.atan2(p.m_20189_() - jack.m_20189_(),
                        p.m_20185_() - jack.m_20185_())) + 90.0F;
                jack.m_146922_(yaw);
                jack.m_5616_(yaw);
                jack.m_5618_(yaw);
            }
        } else if (++s.unseen > 20 && (s.seen > 0 || s.unseen > 600)) {
            // Se va tras un rato sin verlo; si nunca lo vio, espera bastante más.
            endGlimpse(level, s);
        }
        // Y si se le acerca demasiado, desaparece.
        if (p.m_20270_(jack) < 6) endGlimpse(level, s);
    }

    static void endGlimpse(ServerLevel level, PlayerState s) {
        vanish(level, s.glimpse);
        s.glimpse = null;
        // The stand is shown again only if it still exists in this level. hidden is cleared either
        // way.
        if (s.hidden != null && level.m_8791_(s.hidden) instanceof ArmorStand a)
            a.m_6842_(false);
        s.hidden = null;
    }

    /* ------------------------------------------------------------------ jaula */

    static void startCage(ServerLevel level, Player p, PlayerState s, int step) {
        // The next cage is scheduled 7200 to 11999 ticks ahead, which is about 6 to 10 minutes at
        // 20 ticks per second. Any start, including defend and the command, pushes the random one
        // back.
        s.huntNext = level.m_46467_() + HUNT_MIN + p.m_217043_().m_188503_(HUNT_MAX - HUNT_MIN);
        s.center = p.m_20183_();
        s.ring = new ArrayList<>();
        // Only cells on the Chebyshev ring of radius CAGE_R are kept. With CAGE_R = 3 that is 7×7
        // − 5×5 = 24 columns, about 168 ticks at CAGE_STEP and 72 at CAGE_STEP_DEFEND.
        for (int dx = -CAGE_R; dx <= CAGE_R; dx++)
            for (int dz = -CAGE_R; dz <= CAGE_R; dz++)
                if (Math.max(Math.abs(dx), Math.abs(dz)) == CAGE_R) // el perímetro
                    s.ring.add(s.center.m_7918_(dx, 0, dz));
        // Empieza en un ángulo al azar y da la vuelta.
        double start = p.m_217043_().m_188500_() * Math.PI * 2;
        BlockPos c = s.center;
        // Sorting by that angle makes the wall rise as one continuous sweep around the player,
        // starting at a random bearing.
        s.ring.sort(Comparator.comparingDouble(pos -> ang(pos, c, start)));
        s.placed = 0;
        s.step = step;
        s.timer = step;
    }

    /**
     * Returns the angle of a column from the random start, in [0, 2π). For example, with start =
     * π/2, a column at atan2 = 0 gives -π/2 and becomes 3π/2, so it is placed late in the lap.
     */
    static double ang(BlockPos a, BlockPos c, double start) {
        double t = Math.atan2(a.m_123343_() - c.m_123343_(), a.m_123341_() - c.m_123341_()) - start;
        while (t < 0) t += Math.PI * 2;
        return t;
    }

    static void cageTick(ServerLevel level, Player p, PlayerState s) {
        // Si sale de la jaula antes de cerrarse, se cancela y se abre poco después.
        if (Math.max(Math.abs(p.m_146903_() - s.center.m_123341_()),
                Math.abs(p.m_146907_() - s.center.m_123343_())) > CAGE_R) {
            s.ring = null;
            s.clearAt = level.m_46467_() + 40;
            return;
        }
        // The timer counts down from s.step, so each column waits step ticks. The first column
        // also waits, because startCage sets timer = step.
        if (--s.timer > 0) return;
        s.timer = s.step;
        if (s.placed < s.ring.size()) {
            BlockPos col = s.ring.get(s.placed++); // columna de barrera de 5 bloques donde haya hueco
            // Each column covers five blocks, from one below to three above the centre height.
            // Only blocks passing the two state checks are replaced, and only those are recorded
            // for removal.
            for (int dy = -1; dy <= 3; dy++) {
                BlockPos b = col.m_6630_(dy);
                if (level.m_8055_(b).m_60795_() || level.m_8055_(b).m_247087_()) {
                    level.m_7731_(b, Blocks.f_50375_.m_49966_(), 3);
                    s.barriers.add(b);
                }
            }
            level.m_5594_(null, col.m_7494_(), SoundEvents.f_12447_, SoundSource.HOSTILE,
                    1.0F, 0.85F + p.m_217043_().m_188501_() * 0.1F);
            return;
        }
        // El muro entero: Jack atrapa al jugador.
        s.ring = null;
        caught(level, p, s);
    }

    /** Jack aparece justo delante del jugador, de cara a él, y golpea; queda
     *  una copia del jugador como maniquí. */
    static void caught(ServerLevel level, Player p, PlayerState s) {
        Vec3 look = p.m_20252_(1.0F);
        // Jack is placed 1.3 blocks ahead along the horizontal look direction, at the player's
        // feet height. A yaw of +180 turns him to face the player.
        Vec3 at = p.m_20182_().m_82520_(look.f_82479_ * 1.3, 0, look.f_82481_ * 1.3);
        Entity jack = still(level, at, p.m_146908_() + 180);
        if (jack != null) {
            s.face = jack.m_20148_(); // se queda este quieto tras el golpe, como el destello
            // The hit is credited to Jack when he spawned. Otherwise a source without an entity is
            // used, so the damage still lands.
            p.m_6469_(level.m_269111_().m_269333_((net.minecraft.world.entity.LivingEntity) jack), HIT);
        } else p.m_6469_(level.m_269111_().m_269264_(), HIT);

        // Copia del jugador como maniquí; se coloca cuando el jugador se aleje.
        ArmorStand copy = net.minecraft.world.entity.EntityType.f_20529_.m_20615_(level);
        if (copy != null) {
            copy.m_7678_(p.m_20185_(), p.m_20186_(), p.m_20189_(), p.m_146908_(), 0.0F);
            copy.m_5618_(p.m_146908_());
            for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD})
                copy.m_8061_(slot, p.m_6844_(slot).m_41777_());
            // The copy gets the STAND tag, so later traces and glimpses can use it like any other
            // stand.
            copy.m_20049_(STAND);
            // Only one copy per player is pending. A later catch replaces the earlier copy before
            // it is placed.
            pendingCopy.put(p.m_20148_(), copy);
        }
        s.clearAt = level.m_46467_() + 30; // y el muro se abre poco después.
    }

    /** Copias pendientes por jugador: aparecen en su sitio en cuanto el jugador
     *  se aleja más de 2 bloques. */
    static final Map<UUID, ArmorStand> pendingCopy = new HashMap<>();

    @SubscribeEvent
    public static void onCopyPlaced(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player.m_9236_() instanceof ServerLevel level)
                || !pendingCopy.containsKey(event.player.m_20148_())) return;
        ArmorStand copy = pendingCopy.get(event.player.m_20148_());
        if (!Beanland.is(level)) { pendingCopy.remove(event.player.m_20148_()); return; }
        // The threshold of 4.0 is compared as a squared distance, matching the 2 blocks in the
        // comment above. Leaving Beanland discards the copy instead.
        if (event.player.m_20275_(copy.m_20185_(), copy.m_20186_(), copy.m_20189_()) > 4.0) {
            level.m_7967_(copy);
            pendingCopy.remove(event.player.m_20148_());
        }
    }

    static void clearCage(ServerLevel level, PlayerState s) {
        // A block is reset to air only if it is still a barrier. A recorded block that has since
        // changed is left as is.
        for (BlockPos b : s.barriers)
            if (level.m_8055_(b).m_60713_(Blocks.f_50375_))
                level.m_7731_(b, Blocks.f_50016_.m_49966_(), 3);
        s.barriers.clear();
    }

    static void cleanup(ServerLevel level, PlayerState s) {
        clearCage(level, s);
        vanish(level, s.face);
        endGlimpse(level, s);
    }

    /** Lanza una jaula rápida si no hay otra en marcha. */
    public static void defend(ServerLevel level, ServerPlayer p) {
        PlayerState s = state(p);
        // Nothing happens while a cage is rising or still open. Otherwise the fast step is used.
        if (!gone(level) && s.ring == null && s.clearAt < 0) startCage(level, p, s, CAGE_STEP_DEFEND);
    }

    @SubscribeEvent
    public static void onBeanlandStopping(ServerStoppingEvent event) {
        for (ServerLevel bl : new ServerLevel[]{event.getServer().m_129880_(Beanland.BEANLAND),
                event.getServer().m_129880_(BeanlandMaze.MAZE)}) {
            if (bl == null) continue;
            // Every state is cleaned in both levels, because states do not record which level
            // their blocks and Jacks are in.
            for (PlayerState s : STATE.values()) cleanup(bl, s);
        }
        STATE.clear();
    }

    /* ----------------------------------------------------------------- quieto */

    /** Un Jack quieto: sin IA, silencioso y marcado para que no sobreviva a
     *  una recarga. */
    static Entity still(ServerLevel level, Vec3 at, float yaw) {
        J4ckB3anEntity e = SoulContent.JACK.get().m_20615_(level);
        if (e == null) return null;
        e.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, yaw, 0.0F);
        e.m_5616_(yaw);
        e.m_5618_(yaw);
        e.m_21557_(true);
        e.m_20225_(true);
        // The STILL mark lets onJackLeftover cancel this Jack if it was saved and loaded again.
        e.getPersistentData().m_128379_(STILL, true);
        e.getPersistentData().m_128379_("bliss_director_ok", true);
        level.m_7967_(e);
        return e;
    }

    static void vanish(ServerLevel level, UUID id) {
        if (id == null) return;
        Entity e = level.m_8791_(id);
        if (e != null) e.m_146870_();
    }

    /** Los Jack quietos que quedaran guardados no vuelven al cargar. */
    @SubscribeEvent
    public static void onJackLeftover(EntityJoinLevelEvent event) {
        // Only entities loaded from disk are cancelled. Freshly spawned still Jacks join normally.
        if (event.loadedFromDisk() && event.getEntity().getPersistentData().m_128471_(STILL))
            event.setCanceled(true);
    }

    /* ------------------------------------------------------------------- ops */

    @SubscribeEvent
    public static void jackCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("blissjack")
                .requires(c -> c.m_6761_(2))
                .then(Commands.m_82127_("turn").executes(c -> {
                    ServerPlayer p = c.getSource().m_81375_();
                    int n = Beanland.is(p.m_9236_()) ? turnStands(p.m_284548_(), p) : 0;
                    c.getSource().m_288197_(() -> Component.m_237113_(n + " maniquíes girados."), false);
                    return 1;
                }))
                .then(Commands.m_82127_("glimpse").executes(c -> {
                    ServerPlayer p = c.getSource().m_81375_();
                    if (Beanland.is(p.m_9236_()) && glimpse(p.m_284548_(), p, state(p))) return 1;
                    c.getSource().m_81352_(Component.m_237113_("No hay maniquíes a la vista lejos."));
                    return 0;
                }))
                .then(Commands.m_82127_("cage").executes(c -> { // saltarse la suerte
                    ServerPlayer p = c.getSource().m_81375_();
                    if (!Beanland.is(p.m_9236_())) {
                        c.getSource().m_81352_(Component.m_237113_("Solo en Beanland."));
                        return 0;
                    }
                    // This starts a cage even if one is already active.
                    startCage(p.m_284548_(), p, state(p), CAGE_STEP);
                    return 1;
                })));
    }
}
