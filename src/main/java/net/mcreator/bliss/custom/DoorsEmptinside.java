package net.mcreator.bliss.custom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.bliss.BlissMod;
import net.mcreator.bliss.init.BlissModEntities;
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
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

// Doors: la amenaza son las propias puertas.
// TRAZA: si te quedas quieto, una puerta cerrada cercana y fuera de tu vista se abre y
//   se cierra poco después.
// AVISTAMIENTO: al abrir una puerta, las tres siguientes pueden abrirse solas.
// ENCUENTRO: al abrir una puerta puede aparecer una "Empty" inmóvil frente a ti. Cuando
//   se desvanece arranca una cacería que recorre tu rastro abriendo puerta a puerta;
//   se detiene si te quedas quieto largo rato; si te alcanza, la última puerta se abre
//   de golpe y la Empty golpea.
@Mod.EventBusSubscriber
public class DoorsEmptinside {
    static final ResourceKey<Level> DOORS = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("bliss", "doors"));
    static final String STILL = "bliss_doors_still";
    /**
     * 60 ticks. The hunt also uses this as the time you must stand still before it waits for you.
     */
    static final int STILL_FOR_TRACE = 20 * 3;          // quieto este tiempo para provocarla
    static final int TRACE_MAX = 2;                     // no tiendas trampas infinitas
    static final int GLIMPSE_MAX = 2;                   // avistamientos por visita
    static final double GLIMPSE_CHANCE = 0.30;          // por puerta abierta en fase GLIMPSES o superior
    static final double FACE_CHANCE = 0.20;             // por puerta abierta en ENCOUNTER
    static final int STEP = 16;                         // ticks entre puertas de la cacería
    static final int START_BACK = 10;                   // puertas del rastro que retrocede al empezar
    static final float HIT = 14.0F;
    /**
     * Cooldown between hunts, in ticks: 6 to 10 minutes.
     */
    static final int HUNT_MIN = 20 * 60 * 6, HUNT_MAX = 20 * 60 * 10;

    /**
     * A door change that runs on the first player tick where the game time is at least at.
     */
    private static final class DoorOp {
        final long at; final BlockPos pos; final boolean open; final boolean sound;
        DoorOp(long at, BlockPos pos, boolean open, boolean sound) { this.at = at; this.pos = pos; this.open = open; this.sound = sound; }
    }

    /**
     * State for one player, kept only while that player is in Doors.
     */
    private static final class DoorState {
        final List<BlockPos> trail = new ArrayList<>();
        final List<DoorOp> ops = new ArrayList<>();
        int traces, glimpses, still;
        long traceNext, glimpseNext, huntNext;
        Vec3 last = Vec3.f_82478_;
        BlockPos watch;                 // tercera puerta del avistamiento, pendiente de cerrarse
        long watchUntil;
        int watched;
        UUID face; BlockPos faceDoor; int faceAge, faceAway;  // Empty de cara en la puerta
        /**
         * -1 means no hunt is pending.
         */
        long huntAt = -1;               // momento en que arranca la cacería
        boolean hunting, paused;
        /**
         * idx is the trail index the hunt last reached; step counts down the ticks until the next
         * door.
         */
        int idx, step, huntAge;
        long pausedAt, pauseFor;
    }

    private static final Map<UUID, DoorState> STATE = new HashMap<>();
    /**
     * Figures spawned during this run. A STILL figure that is not listed, for example after a
     * restart, removes itself on its next tick.
     */
    private static final Set<UUID> STILLS = new HashSet<>();

    static DoorState state(Player p) {
        return STATE.computeIfAbsent(p.m_20148_(), id -> new DoorState());
    }

    // Las puertas se tratan por su mitad inferior.
    static BlockPos door(Level level, BlockPos pos) {
        BlockState bs = level.m_8055_(pos);
        if (!(bs.m_60734_() instanceof DoorBlock))
            return null;
        return bs.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.UPPER ? pos.m_7495_() : pos;
    }

    // Con la Empty corrompida, todo este comportamiento se apaga.
    static boolean gone(ServerLevel level) {
        return SoulCorruption.isCorruptedType(level.m_7654_(), BlissModEntities.EMPTY.get());
    }

    /**
     * Any block that is not a door counts as closed.
     */
    static boolean isOpen(Level level, BlockPos lower) {
        BlockState lo = level.m_8055_(lower);
        return lo.m_60734_() instanceof DoorBlock && lo.m_61143_(DoorBlock.f_52727_);
    }

    // Abre o cierra una puerta, con su sonido o en silencio.
    static void setDoor(ServerLevel level, BlockPos lower, boolean open, boolean sound) {
        // Does nothing if the block is not a door or is already in the requested state.
        BlockState lo = level.m_8055_(lower);
        if (!(lo.m_60734_() instanceof DoorBlock block) || lo.m_61143_(DoorBlock.f_52727_) == open)
            return;
        if (sound) {
            block.m_153165_(null, level, lo, lower, open); // abren las dos hojas
            return;
        }
        // The silent path sets each half itself. The upper half is only set while it is still a
        // door.
        level.m_7731_(lower, lo.m_61124_(DoorBlock.f_52727_, open), 10);
        BlockState up = level.m_8055_(lower.m_7494_());
        if (up.m_60734_() instanceof DoorBlock)
            level.m_7731_(lower.m_7494_(), up.m_61124_(DoorBlock.f_52727_, open), 10);
    }

    static boolean sees(Player player, Vec3 at, double minDot) {
        Vec3 to = at.m_82546_(player.m_146892_());
        if (to.m_82556_() < 0.01 || to.m_82541_().m_82526_(player.m_20252_(1f)) < minDot)
            return false;
        BlockHitResult hit = player.m_9236_()
                .m_45547_(new ClipContext(player.m_146892_(), at, ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.NONE, player));
        if (hit.m_6662_() == HitResult.Type.MISS)
            return true;
        // The target sits on the seam between the two halves, so it rounds into the upper half.
        // The ray can stop on either half, or on the block above, and still count as seeing the
        // door. For example, a lower half at y=64 gives a target at y=65.0, so b is the block at
        // y=65.
        BlockPos b = BlockPos.m_274446_(at);
        return hit.m_82425_().equals(b) || hit.m_82425_().equals(b.m_7495_()) || hit.m_82425_().equals(b.m_7494_());
    }

    // Centro de la puerta, entre sus dos mitades.
    static Vec3 center(BlockPos lower) {
        return Vec3.m_82512_(lower).m_82520_(0, 0.5, 0);
    }

    @SubscribeEvent
    public static void onDoorUse(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !(player.m_9236_() instanceof ServerLevel level)
                || level.m_46472_() != DOORS || player.m_5833_())
            return;
        BlockPos lower = door(level, event.getPos());
        if (lower == null)
            return;
        DoorState st = state(player);
        // Every door you click is recorded, including ones you close, before any of the checks
        // below. Repeat clicks on the same door in a row add it only once.
        if (st.trail.isEmpty() || !st.trail.get(st.trail.size() - 1).equals(lower))
            st.trail.add(lower);
        // Removing index 0 shifts every later door down by one. Lowering idx keeps the hunt
        // pointing at the same door.
        if (st.trail.size() > 60) { // se descartan las más antiguas
            st.trail.remove(0);
            st.idx = Math.max(0, st.idx - 1);
        }
        if (isOpen(level, lower) || st.hunting || st.face != null || st.watch != null || gone(level))
            return;

        // The event fires before the door toggles, so isOpen above sees the state before the
        // click. Only opening a closed door goes past that check.
        long now = level.m_46467_();
        DimensionDirector.Phase phase = DimensionDirector.phase(player);
        Direction dir = Direction.m_122364_(player.m_146908_());
        // ENCOUNTER: solo fuera del descanso entre cacerías y si el rastro tiene ≥6 puertas.
        if (phase == DimensionDirector.Phase.ENCOUNTER && now >= st.huntNext && st.trail.size() >= 6
                && player.m_217043_().m_188500_() < FACE_CHANCE)
            face(level, player, st, lower);
        else if (phase.ordinal() >= DimensionDirector.Phase.GLIMPSES.ordinal()
                && st.glimpses < GLIMPSE_MAX && now >= st.glimpseNext
                && player.m_217043_().m_188500_() < GLIMPSE_CHANCE)
            ahead(level, player, st, lower, dir);
    }

    // Las tres puertas siguientes en línea se abren en silencio; la tercera se cierra de
    // golpe cuando la miras o pasados 5s.
    static boolean ahead(ServerLevel level, Player player, DoorState st, BlockPos lower, Direction dir) {
        // The scan looks 1 to 9 blocks ahead and skips the clicked door. Upper halves map to lower
        // ones, and the contains check drops duplicates. If fewer than 3 doors are found, nothing
        // opens and no glimpse is used up.
        List<BlockPos> doors = new ArrayList<>();
        for (int i = 1; i <= 9 && doors.size() < 3; i++) {
            BlockPos d = door(level, lower.m_5484_(dir, i));
            if (d != null && !doors.contains(d))
                doors.add(d);
        }
        if (doors.size() < 3)
            return false;
        for (BlockPos d : doors)
            setDoor(level, d, true, false);
        st.watch = doors.get(2);
        st.watched = 0;
        // 100 ticks.
        st.watchUntil = level.m_46467_() + 5 * 20L;
        st.glimpses++;
        // 1200 ticks.
        st.glimpseNext = level.m_46467_() + 60 * 20L; // ≥60s entre avistamientos
        return true;
    }

    // Asoma una "Empty" inmóvil en el marco de la puerta, mirando al jugador.
    static void face(ServerLevel level, Player player, DoorState st, BlockPos lower) {
        Entity e = still(level,lower, player);
        if (e == null)
            return;
        st.face = e.m_20148_();
        st.faceDoor = lower;
        st.faceAge = 0;
        st.faceAway = 0;
    }

    // Empty sin IA ni gravedad, invulnerable, marcada con STILL.
    static Entity still(ServerLevel level, BlockPos at, Player facing) {
        Entity e = BlissModEntities.EMPTY.get().m_20615_(level);
        if (e == null)
            return null;
        // The yaw turns the figure toward the player. For a player due east (dz=0, dx>0), atan2
        // gives 0 and the yaw is -90, which faces +X.
        float yaw = (float) Math.toDegrees(Math.atan2(facing.m_20189_() - (at.m_123343_() + 0.5),
                facing.m_20185_() - (at.m_123341_() + 0.5)))
                - 90f;
        e.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, yaw, 0f);
        e.m_5616_(yaw);
        e.m_5618_(yaw);
        e.m_20331_(true);
        e.m_20225_(true);
        e.getPersistentData().m_128379_(STILL, true);
        e.getPersistentData().m_128379_("bliss_director_ok", true);
        if (e instanceof Mob mob)
            mob.m_21557_(true); // sin IA
        level.m_7967_(e);
        STILLS.add(e.m_20148_());
        return e;
    }

    @SubscribeEvent
    public static void onStillTick(LivingEvent.LivingTickEvent event) {
        LivingEntity e = event.getEntity();
        if (e.m_9236_().m_5776_() || !e.getPersistentData().m_128471_(STILL))
            return;
        event.setCanceled(true); // la figura no se mueve
        if (!STILLS.contains(e.m_20148_())) // huérfana: ya no se controla, se elimina
            e.m_146870_();
    }

    // Elimina la figura y la olvida.
    static void vanish(ServerLevel level, UUID id) {
        // Accepts null, so callers can pass st.face without checking it.
        if (id == null)
            return;
        Entity e = level.m_8791_(id);
        if (e != null)
            e.m_146870_();
        // The id is forgotten even if the entity was not found, so a figure that was not loaded
        // removes itself when it next ticks.
        STILLS.remove(id);
    }

    @SubscribeEvent
    public static void onDoorsTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)
                || !(player.m_9236_() instanceof ServerLevel level))
            return;
        // Leaving Doors throws away the trail, counters, pending DoorOps and any hunt. The facing
        // Empty is searched for in every level because the player is no longer in hers.
        if (level.m_46472_() != DOORS) {
            DoorState st = STATE.remove(player.m_20148_());
            if (st != null && player.m_20194_() != null)
                for (ServerLevel l : player.m_20194_().m_129785_()) {
                    vanish(l, st.face); // al salir de Doors se retira la Empty de cara
                }
            return;
        }
        DoorState st = state(player);
        long now = level.m_46467_();
        Vec3 pos = player.m_20182_();
        // Moving less than 0.02 blocks since the last tick (0.0004 squared) counts as still;
        // spectators never do.
        st.still = pos.m_82546_(st.last).m_165925_() < 0.0004 && !player.m_5833_() ? st.still + 1 : 0;
        st.last = pos;
        // Due changes run in the order they were added. Ones added later this tick wait for the
        // next tick.
        st.ops.removeIf(o -> {
            if (o.at > now)
                return false;
            setDoor(level, o.pos, o.open, o.sound);
            return true;
        });
        // Traza: quieto unos segundos, una puerta cercana fuera de tu vista se abre y se cierra poco después.
        if (!st.hunting && st.face == null && !gone(level) && st.traces < TRACE_MAX && now >= st.traceNext
                && st.still >= STILL_FOR_TRACE
                && DimensionDirector.phase(player).ordinal() >= DimensionDirector.Phase.TRACES.ordinal()
                && trace(level, player, st))
            st.traceNext = now + 20L * 60 * 2 + player.m_217043_().m_188503_(20 * 60 * 2);
        // Only the third door is tracked and closed here; the first two stay open.
        if (st.watch != null) {
            if (sees(player, center(st.watch), 0.93))
                st.watched++;
            // Looking time adds up across ticks and is never reset, so 6 glances of one tick each
            // are enough.
            if (st.watched >= 6 || now > st.watchUntil) { // 6 ticks de mirada, acumulados
                setDoor(level, st.watch, false, true);
                st.watch = null;
            }
        }
        // Empty de cara: se desvanece si le das la espalda, si cierran su puerta o si se harta.
        faceCheck: if (st.face != null) {
            st.faceAge++;
            Entity e = level.m_8791_(st.face);
            if (e == null || !isOpen(level, st.faceDoor)) {
                vanish(level, st.face);
                st.face = null;
                st.huntAt = now + 2 * 20L + player.m_217043_().m_188503_(41); // 2-4s después
            } else {
                if (sees(player, e.m_146892_(), 0.85)) {
                    st.faceAway = 0;
                    if (0 > 0) {
                        vanish(level, st.face);
                        st.face = null;
                        st.huntAt = now + 2 * 20L + player.m_217043_().m_188503_(41);
                        break faceCheck;
                    }
                } else if (++st.faceAway > 15) { // más de 15 ticks seguidos sin mirarla
                    vanish(level, st.face);
                    st.face = null;
                    st.huntAt = now + 2 * 20L + player.m_217043_().m_188503_(41);
                    break faceCheck;
                }
                if (st.faceAge > 20 * 5) { // 5s — se harta y desaparece
                    vanish(level, st.face);
                    st.face = null;
                    st.huntAt = now + 2 * 20L + player.m_217043_().m_188503_(41);
                }
            }
        }
        if (st.huntAt >= 0 && now >= st.huntAt) {
            st.huntAt = -1;
            startHunt(level, player, st);
        }
        if (st.hunting)
            hunt(level, player, st, now);
    }

    static boolean trace(ServerLevel level, Player player, DoorState st) {
        BlockPos origin = player.m_20183_();
        List<BlockPos> found = new ArrayList<>();
        for (BlockPos b : BlockPos.m_121940_(origin.m_7918_(-14, -3, -14), origin.m_7918_(14, 3, 14))) {
            BlockState bs = level.m_8055_(b);
            if (bs.m_60734_() instanceof DoorBlock && bs.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.LOWER
                    && !bs.m_61143_(DoorBlock.f_52727_)) {
                // The distance is measured from the feet block. The 5 to 14 range also cuts off
                // the corners of the box, which reach about 20.
                double dist = Math.sqrt(b.m_123331_(origin));
                if (dist >= 5 && dist <= 14 && !sees(player, center(b), 0.30))
                    found.add(b.m_7949_());
            }
        }
        if (found.isEmpty())
            return false;
        BlockPos pick = found.get(player.m_217043_().m_188503_(found.size()));
        long now = level.m_46467_();
        st.ops.add(new DoorOp(now, pick, true, true));            // se abre...
        // 28 ticks, 1.4 s, after the open.
        st.ops.add(new DoorOp(now + 14 * 2L, pick, false, true)); // ...y se cierra poco después
        st.traces++;
        return true;
    }

    static void startHunt(ServerLevel level, Player player, DoorState st) {
        // The cooldown is set before the length check, so even a hunt that never starts delays the
        // next encounter. It is 7200 to 11999 ticks.
        st.huntNext = level.m_46467_() + HUNT_MIN + player.m_217043_().m_188503_(HUNT_MAX - HUNT_MIN);
        if (st.trail.size() < 4)
            return;
        st.hunting = true;
        st.paused = false;
        st.huntAge = 0;
        // A trail of 15 starts at index 5; a trail of 9 or fewer starts at 0.
        st.idx = Math.max(0, st.trail.size() - START_BACK);
        st.step = STEP;
        // cierra en silencio las puertas del tramo que va a recorrer, salvo las más cercanas
        for (int i = st.idx; i < st.trail.size(); i++) {
            BlockPos d = st.trail.get(i);
            if (d.m_123331_(player.m_20183_()) > 9)
                setDoor(level, d, false, false);
        }
    }

    // Arranca una cacería a demanda; si el rastro es corto, lo completa con puertas cercanas.
    public static void defend(ServerLevel level, ServerPlayer player) {
        // The dimension is not checked here.
        DoorState st = state(player);
        if (gone(level) || st.hunting || st.face != null)
            return;
        if (st.trail.size() < 4) {
            List<BlockPos> near = new ArrayList<>();
            BlockPos origin = player.m_20183_();
            for (BlockPos b : BlockPos.m_121940_(origin.m_7918_(-16, -2, -16), origin.m_7918_(16, 2, 16))) {
                BlockState bs = level.m_8055_(b);
                if (bs.m_60734_() instanceof DoorBlock && bs.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.LOWER)
                    near.add(b.m_7949_());
            }
            // de la más lejana a la más cercana
            near.sort((a, b) -> Double.compare(b.m_123331_(origin), a.m_123331_(origin)));
            st.trail.addAll(near.subList(0, Math.min(12, near.size())));
        }
        startHunt(level, player, st);
    }

    static void endHunt(DoorState st) {
        st.hunting = false;
        st.paused = false;
    }

    static void hunt(ServerLevel level, Player player, DoorState st, long now) {
        st.huntAge++;
        // Pending doors start at 10 or fewer, so the hunt ends once you open more than 15 new
        // doors ahead of it.
        if (st.huntAge > 20 * 90 || st.trail.size() - st.idx > 25) { // 90s o más de 25 puertas pendientes
            endHunt(st);
            return;
        }
        // The hunt never pauses at the last door. pauseFor is 120 to 200 ticks.
        if (st.still >= STILL_FOR_TRACE && st.idx < st.trail.size() - 1) { // te has parado: te espera
            if (!st.paused) {
                st.paused = true;
                st.pausedAt = now;
                st.pauseFor = 20 * 6 + player.m_217043_().m_188503_(81);
            } else if (now - st.pausedAt >= st.pauseFor) { // se cansa: abre la puerta de delante y se va
                BlockPos front = inFront(level, player);
                if (front != null) {
                    setDoor(level, front, true, true);
                }
                endHunt(st);
            }
            return;
        }
        st.paused = false;
        if (--st.step > 0)
            return;
        st.step = STEP;
        if (st.idx < st.trail.size() - 1) {
            st.idx++;
            setDoor(level, st.trail.get(st.idx), true, true);
            return;
        }
        // La última puerta: si el jugador está a 5 bloques o menos, se abre y la Empty ataca.
        BlockPos last = st.trail.get(st.trail.size() - 1);
        // If you are farther than 5 blocks, this check repeats every STEP ticks until you come
        // close, stand still, or the 90 s run out.
        if (last.m_123331_(player.m_20183_()) <= 25) {
            setDoor(level, last, true, true);
            catchYou(level, player, last);
            endHunt(st);
        }
    }

    static BlockPos inFront(ServerLevel level, Player player) {
        Direction dir = Direction.m_122364_(player.m_146908_());
        for (int i = 1; i <= 3; i++) {
            BlockPos d = door(level, player.m_20183_().m_5484_(dir, i));
            if (d != null && !isOpen(level, d))
                return d;
        }
        return null;
    }

    // Jumpscare: la Empty aparece en la puerta, suena su voz y golpea al jugador.
    static void catchYou(ServerLevel level, Player player, BlockPos at) {
        // The figure may fail to spawn; the hit still lands, with a generic damage source.
        Entity e = still(level, at, player);
        SoundEvent voice = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("bliss", "youmadeussuffer"));
        if (voice != null)
            level.m_5594_(null, at, voice, SoundSource.HOSTILE, 1f, 1f);
        DamageSource src = e instanceof LivingEntity le ? level.m_269111_().m_269333_(le)
                : level.m_269111_().m_269264_();
        player.m_6469_(src, HIT);
        if (e != null) {
            UUID id = e.m_20148_();
            // The figure is removed after 12 ticks.
            BlissMod.queueServerWork(12, () -> vanish(level, id));
        }
    }

    @SubscribeEvent
    public static void doorsCommands(RegisterCommandsEvent event) {
        // Requires permission level 2.
        event.getDispatcher().register(Commands.m_82127_("blissdoors")
                .requires(c -> c.m_6761_(2))
                .then(Commands.m_82127_("trace").executes(c -> {
                    ServerPlayer p = c.getSource().m_81375_();
                    // The command skips the stillness, phase and cooldown checks but still counts
                    // toward TRACE_MAX.
                    return p.m_9236_().m_46472_() == DOORS && trace(p.m_284548_(), p, state(p)) ? 1
                            : fail(c.getSource(), "No hay puertas cerradas fuera de tu vista.");
                }))
                .then(Commands.m_82127_("ahead").executes(c -> { // prueba del avistamiento
                    ServerPlayer p = c.getSource().m_81375_();
                    BlockPos front = p.m_9236_().m_46472_() == DOORS ? inFront(p.m_284548_(), p) : null;
                    if (front == null)
                        return fail(c.getSource(), "Mira hacia una puerta cerrada.");
                    // The front door is opened first, as a real click would, and the search starts
                    // from it.
                    setDoor(p.m_284548_(), front, true, true);
                    return ahead(p.m_284548_(), p, state(p), front, Direction.m_122364_(p.m_146908_())) ? 1
                            : fail(c.getSource(), "No hay tres puertas más adelante.");
                }))
                .then(Commands.m_82127_("face").executes(c -> { // prueba del primer contacto
                    ServerPlayer p = c.getSource().m_81375_();
                    BlockPos front = p.m_9236_().m_46472_() == DOORS ? inFront(p.m_284548_(), p) : null;
                    if (front == null)
                        return fail(c.getSource(), "Mira hacia una puerta cerrada.");
                    setDoor(p.m_284548_(), front, true, true);
                    // This skips the phase, trail-length and cooldown checks.
                    face(p.m_284548_(), p, state(p), front);
                    return 1;
                }))
                .then(Commands.m_82127_("hunt").executes(c -> { // prueba: la cacería ya
                    ServerPlayer p = c.getSource().m_81375_();
                    DoorState st = state(p);
                    if (p.m_9236_().m_46472_() != DOORS || st.trail.size() < 4)
                        return fail(c.getSource(), "Abre antes al menos 4 puertas en Doors.");
                    startHunt(p.m_284548_(), p, st);
                    return 1;
                })));
    }

    /**
     * Returning 0 reports the command as failed.
     */
    static int fail(CommandSourceStack src, String msg) {
        src.m_81352_(Component.m_237113_(msg));
        return 0;
    }
}
