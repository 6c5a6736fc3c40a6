package net.mcreator.bliss.custom;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

/**
 * Crash Site's resident: per player it sends roaming light beams (traces), shows the still alien
 * just outside the windows (glimpses), and in the encounter phase hunts the player with a beam
 * that abducts them when they stand in its light long enough. Nothing happens once the alien
 * type is corrupted.
 */
@Mod.EventBusSubscriber
public class KevRule {
    static final String STILL = "bliss_kev_still";
    static final int TRACE_MAX = 2, GLIMPSE_MAX = 2; // per player
    /**
     * The next hunt comes HUNT_MIN plus a random value below HUNT_MAX - HUNT_MIN, so 7200 to 11999
     * ticks, about 6 to 10 minutes at 20 ticks per second.
     */
    static final int HUNT_MIN = 7200, HUNT_MAX = 12000; // ticks between hunts
    /**
     * HUNT_GIVEUP is 80 s, TRACE_T is 12 s, and CATCH_T counts net ticks in the light, not
     * consecutive ones.
     */
    static final int HUNT_GIVEUP = 1600, TRACE_T = 240, CATCH_T = 20; // ticks
    static final double RADIUS = 3.0;

    private enum Beam { OFF, TRACE, HUNT }

    private static final class KevState {
        int traces, glimpses; // ever, this player (caps)
        /**
         * A negative huntNext means no hunt is scheduled yet. The first is set when the encounter
         * phase is first seen.
         */
        long traceNext, glimpseNext, huntNext = -1L;
        // glimpse
        UUID glimpse; int glimpseSeen, glimpseAge;
        // beam
        Beam beam = Beam.OFF; int beamAge, caught; Vec3 at, aim = Vec3.f_82478_, wander = Vec3.f_82478_;
        BlockPos lightAt; // placed light block — cleared on stop and when leaving the dimension
        UUID outside; // the still body floating outside during a hunt
    }
    /**
     * Entries are created lazily by state() and are dropped when the player leaves Crash Site or
     * when the server stops.
     */
    private static final Map<UUID, KevState> STATE = new HashMap<>();

    static KevState state(Player player) {
        return STATE.computeIfAbsent(player.m_20148_(), u -> new KevState());
    }

    static boolean gone(ServerLevel level) {
        return SoulCorruption.isCorruptedType(level.m_7654_(), SoulContent.ALIEN.get());
    }

    /** The crash wreck's floor (CrashSite.LOOK.y) — beams and the still sit on it. */
    static int floor() { return CrashSite.LOOK.y; }

    @SubscribeEvent
    public static void onKevTick(TickEvent.PlayerTickEvent event) {
        // The tick event fires at both phases and on both logical sides, so this keeps one pass
        // per tick on the server only.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        // The player's level is no longer Crash Site here, so cleanup fetches that level from the
        // server. Removing the entry also resets the trace and glimpse counts, so the caps hold
        // per stay rather than for ever.
        if (!CrashSite.is(level)) {
            // Left the dimension: remove this player's still bodies and ship light.
            KevState old = STATE.remove(player.m_20148_());
            if (old != null && player.m_20194_() != null) {
                ServerLevel crash = player.m_20194_().m_129880_(CrashSite.CRASH_SITE);
                if (crash != null) {
                    vanish(crash, old.glimpse);
                    vanish(crash, old.outside);
                    unlight(crash, old);
                }
            }
            return;
        }
        KevState st = state(player);
        long now = level.m_46467_();
        // This gate only blocks new presences. Running glimpses and beams still tick below, so
        // they end and clean up their entities and light.
        if (!player.m_5833_() && !gone(level)) {
            DimensionDirector.Phase phase = DimensionDirector.phase(player);
            // Traces roll on tick 40 and glimpses on tick 70 of every 100, so both can never start
            // on the same tick.
            boolean busy = st.beam != Beam.OFF || st.glimpse != null; // one presence at a time
            // ── visible traces: small roaming beams ──
            if (!busy && phase.ordinal() >= DimensionDirector.Phase.TRACES.ordinal()
                    && st.traces < TRACE_MAX && now >= st.traceNext
                    && player.f_19797_ % 100 == 40 && player.m_217043_().m_188500_() < 0.3) {
                // Each roll has a 30% chance once eligible, so with one roll every 100 ticks a
                // trace comes after about 333 ticks on average.
                startBeam(level, player, st, Beam.TRACE, 30, 44);
                st.traces++; st.traceNext = now + 2400L; // 2 min apart, minimum
            }
            // ── alien glimpse: the still body outside, vanishing at a look ──
            if (!busy && phase.ordinal() >= DimensionDirector.Phase.GLIMPSES.ordinal()
                    && st.glimpses < GLIMPSE_MAX && now >= st.glimpseNext
                    && player.f_19797_ % 100 == 70 && player.m_217043_().m_188500_() < 0.35) {
                if (glimpse(level, player, st)) { st.glimpses++; st.glimpseNext = now + 1200L; }
            }
            // ── the hunt: scheduled abduction beam in the encounter phase ──
            if (phase == DimensionDirector.Phase.ENCOUNTER && !busy) {
                // The first hunt comes 400 to 1199 ticks after the encounter phase is seen.
                if (st.huntNext < 0L) st.huntNext = now + 400L + player.m_217043_().m_188503_(800);
                else if (now >= st.huntNext) {
                    // The next hunt is scheduled before this one starts, so the interval counts
                    // from the start of the hunt.
                    st.huntNext = now + HUNT_MIN + player.m_217043_().m_188503_(HUNT_MAX - HUNT_MIN);
                    startBeam(level, player, st, Beam.HUNT, 26, 34);
                }
            }
        }
        glimpseTick(level, player, st);
        if (st.beam != Beam.OFF) beam(level, player, st);
    }

    // ── beams ────────────────────────────────────────────────────────────────────────

    static void startBeam(ServerLevel level, Player player, KevState st, Beam kind, int min, int max) {
        // The yaw plus 180 is spread by ±80°. With the -sin/+cos offsets used for facing here, the
        // beam starts in the half behind the player.
        double ang = Math.toRadians(player.m_146908_() + 180.0f + (player.m_217043_().m_188500_() - 0.5) * 160.0);
        // The distance is uniform in [min, max), for example 30 to 44 blocks for a trace.
        double dist = min + player.m_217043_().m_188500_() * (max - min);
        // Only x/z matter: the beam is drawn at floor() height.
        st.at = new Vec3(player.m_20185_() - Math.sin(ang) * dist, 0,
                player.m_20189_() + Math.cos(ang) * dist);
        st.beam = kind; st.beamAge = 0; st.caught = 0;
        st.wander = new Vec3(player.m_217043_().m_188500_() - 0.5, 0, player.m_217043_().m_188500_() - 0.5).m_82541_();
    }

    static void stopBeam(ServerLevel level, KevState st) {
        st.beam = Beam.OFF;
        unlight(level, st);  // the ship light dies with the beam
        vanish(level, st.outside); st.outside = null;
    }

    static void beam(ServerLevel level, ServerPlayer player, KevState st) { // TRACE and HUNT
        st.beamAge++;
        if (st.beam == Beam.TRACE) {
            // Every 60 ticks the wander direction turns by up to ±0.75 rad. At 0.08 blocks per
            // tick, a trace covers about 19 blocks over its 240 ticks.
            if (st.beamAge % 60 == 0) st.wander = st.wander.m_82524_((float) ((player.m_217043_().m_188500_() - 0.5) * 1.5));
            st.at = st.at.m_82549_(st.wander.m_82490_(0.08));
            if (st.beamAge > TRACE_T) { stopBeam(level, st); return; } // wanders off on its own
        } else { // HUNT — drifts toward the player; the aim wobble shrinks as it closes in
            // The aim is refreshed on ticks 1, 41, 81 and so on. The error shrinks from 8 blocks
            // to 0 at age 400; at age 201 it is about 3.98, giving an offset of up to ±3.98 per
            // axis.
            if (st.beamAge % 40 == 1) {
                double err = Math.max(0.0, 8.0 * (1.0 - st.beamAge / 400.0));
                st.aim = new Vec3((player.m_217043_().m_188500_() - 0.5) * 2 * err, 0,
                        (player.m_217043_().m_188500_() - 0.5) * 2 * err);
            }
            Vec3 to = new Vec3(player.m_20185_(), 0, player.m_20189_()).m_82549_(st.aim).m_82546_(st.at);
            // Speed rises from 0.09 to 0.20 blocks per tick, reaching the top at age 600.
            double speed = 0.09 + 0.11 * Math.min(1.0, st.beamAge / 600.0);
            // The beam moves only when farther away than one step, which avoids overshoot and
            // normalizing a near-zero vector.
            if (to.m_82553_() > speed) st.at = st.at.m_82549_(to.m_82541_().m_82490_(speed));
            // Caught: standing within the beam's radius on a windowed spot while it burns.
            boolean inLight = Math.hypot(player.m_20185_() - st.at.f_82479_, player.m_20189_() - st.at.f_82481_) < RADIUS
                    && CrashSite.Look.windowedAt(player.m_146903_(), player.m_146907_());
            // The counter rises by 1 each tick in the light and falls by 2 outside it, never below
            // 0. Short escapes therefore cost the beam twice as much.
            st.caught = inLight ? st.caught + 1 : Math.max(0, st.caught - 2);
            // The catch is checked before the give-up. Both return before draw because stopBeam
            // has already cleared the light.
            if (st.caught >= CATCH_T) { abduct(level, player, st); return; }
            if (st.beamAge > HUNT_GIVEUP) { stopBeam(level, st); return; } // gave up ~80 s
            floatOutside(level, player, st);
        }
        draw(level, player, st);
    }

    static void abduct(ServerLevel level, ServerPlayer player, KevState st) {
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11736_, SoundSource.HOSTILE, 2.0f, 0.6f);
        level.m_8767_(PINK, player.m_20185_(), player.m_20186_() + 1, player.m_20189_(), 60, 0.4, 1.0, 0.4, 0.0);
        // The beam is stopped first so the light and the outside body are removed from this level
        // before the player moves.
        stopBeam(level, st);
        BlockPos spot = CrashSite.HALLS.openSpot(level, player, CrashSite.LOOK, 60.0, 110.0, 0, 360);
        // With no open spot the player stays put, and the beam is already off.
        if (spot == null) return;
        // Fall distance is reset before the teleport so an earlier fall is not applied at the new
        // spot.
        player.f_19789_ = 0.0f;
        player.m_6021_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5);
        level.m_5594_(null, spot, SoundEvents.f_11738_, SoundSource.HOSTILE, 1.5f, 0.6f);
    }

    /** The still body floating just outside near the beam, spawned once per hunt, repositioned
     *  every couple of seconds and kept facing the player. */
    static void floatOutside(ServerLevel level, ServerPlayer player, KevState st) {
        Entity body = st.outside == null ? null : level.m_8791_(st.outside);
        // A missing body, whether never spawned or since removed, is respawned at once instead of
        // waiting for the 40-tick reposition.
        if (st.beamAge % 40 == 1 || body == null) { // reposition every couple of seconds
            BlockPos pos = outsideNear(level, BlockPos.m_274561_(st.at.f_82479_, floor() + 1, st.at.f_82481_), 6);
            // With no spot, the next tick tries again because the body is still null.
            if (pos == null) return;
            if (body == null) {
                body = still(level, Vec3.m_82539_(pos), player);
                if (body == null) return;
                st.outside = body.m_20148_();
            } else body.m_6021_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        }
        if (body instanceof PlayerSoulEntity soulBody) {
            soulBody.snapTo(player);
        }
    }

    /** Nearest open outdoor spot (two air blocks) within the radius, never the origin itself. */
    static BlockPos outsideNear(ServerLevel level, BlockPos origin, int radius) {
        BlockPos best = null; double bd = Double.MAX_VALUE; SoulHalls.Spot s = new SoulHalls.Spot();
        for (int dx = -radius; dx <= radius; dx++) for (int dz = -radius; dz <= radius; dz++) {
            int x = origin.m_123341_() + dx, z = origin.m_123343_() + dz;
            // Only cells of kind 0 are accepted.
            if (CrashSite.HALLS.at(x, z, s).kind != 0) continue;
            BlockPos p = new BlockPos(x, origin.m_123342_(), z);
            if (!level.m_8055_(p).m_60795_() || !level.m_8055_(p.m_7494_()).m_60795_()) continue;
            double d2 = dx * dx + dz * dz;
            // The d2 >= 1 check excludes the origin. The strict < keeps the first cell found among
            // equally near ones.
            if (d2 < bd && d2 >= 1) { bd = d2; best = p; }
        }
        return best;
    }

    static void draw(ServerLevel level, ServerPlayer player, KevState st) {
        int gy = floor() + 1;
        if (st.beamAge % 2 == 0) { // particle ring, only where the ground is windowed
            for (int i = 0; i < 24; i++) {
                // There are 24 points at 15° apart, and the ring turns by 0.06 rad between drawn
                // frames.
                double a = i * Math.PI / 12 + st.beamAge * 0.03, r = RADIUS;
                double px = st.at.f_82479_ + Math.cos(a) * r, pz = st.at.f_82481_ + Math.sin(a) * r;
                if (CrashSite.Look.windowedAt((int) Math.floor(px), (int) Math.floor(pz)))
                    level.m_8624_(player, PINK, true, px, gy + 0.15, pz, 1, 0, 0, 0, 0);
            }
        }
        if (st.beamAge % 40 == 0)
            level.m_6263_(null, st.at.f_82479_, gy, st.at.f_82481_, SoundEvents.f_11737_, SoundSource.HOSTILE, 2.5f, 0.7f);
        // The beam lights the world: one light block at the beam's centre, following it.
        BlockPos p = BlockPos.m_274561_(st.at.f_82479_, gy, st.at.f_82481_);
        // The light moves only when the beam centre enters a new block.
        if (!p.equals(st.lightAt)) {
            unlight(level, st); // only ever our own
            BlockState state = level.m_8055_(p);
            // only into air on a windowed spot
            if (state.m_60795_() && CrashSite.Look.windowedAt(p.m_123341_(), p.m_123343_())) {
                level.m_7731_(p, Blocks.f_152480_.m_49966_().m_61124_(LightBlock.f_153657_, 13), 3);
                st.lightAt = p;
            }
        }
    }

    static void unlight(ServerLevel level, KevState st) {
        // The block is removed only if it is still a light block, so a block placed there since is
        // kept.
        if (st.lightAt != null && level.m_8055_(st.lightAt).m_60713_(Blocks.f_152480_))
            level.m_7731_(st.lightAt, Blocks.f_50016_.m_49966_(), 3);
        // lightAt is cleared even when the block was already gone, so a stale position is never
        // retried.
        st.lightAt = null;
    }

    /** Starts a hunt right away at close range, unless one is already running or the alien is gone. */
    public static void defend(ServerLevel level, ServerPlayer player) {
        KevState st = state(player);
        // A running hunt is kept as it is. A trace is replaced, and the outside body, if any, is
        // reused.
        if (gone(level) || st.beam == Beam.HUNT) return;
        unlight(level, st);
        startBeam(level, player, st, Beam.HUNT, 12, 16);
    }

    /** True when only air, glass or light blocks lie between the player's eyes and the point. */
    static boolean throughGlass(ServerLevel level, Player player, Vec3 to) {
        Vec3 from = player.m_146892_(), d = to.m_82546_(from);
        double len = d.m_82553_();
        // Samples are taken every 0.4 blocks, skipping 0.5 at each end so the eye's block and the
        // target's block are not tested. For a length of 10, t runs from 0.5 to 9.3.
        for (double t = 0.5; t < len - 0.5; t += 0.4) {
            BlockState s = level.m_8055_(BlockPos.m_274446_(from.m_82549_(d.m_82490_(t / len))));
            if (!s.m_60795_() && !s.m_60713_(Blocks.f_50058_)
                    && !s.m_60713_(Blocks.f_152480_)) return false; // wall in the way
        }
        return true;
    }

    // ── glimpse ────────────────────────────────────────────────────────────────────────

    /** Spawns the still alien outside in front of the player; false when no visible spot is found. */
    static boolean glimpse(ServerLevel level, Player player, KevState st) {
        for (int tries = 0; tries < 30; tries++) {
            // The yaw is spread by ±40° in front, and the distance is 9 to 21 blocks, snapped
            // below to an open cell within 2.
            double ang = Math.toRadians(player.m_146908_() + (player.m_217043_().m_188500_() - 0.5) * 80.0);
            double dist = 9 + player.m_217043_().m_188500_() * 12;
            BlockPos pos = BlockPos.m_274561_(player.m_20185_() - Math.sin(ang) * dist, floor() + 1,
                    player.m_20189_() + Math.cos(ang) * dist);
            pos = outsideNear(level, pos, 2);
            if (pos == null) continue;
            // clear line of sight, glass allowed
            if (!throughGlass(level, player, Vec3.m_82539_(pos).m_82520_(0, 1.5, 0))) continue;
            Vec3 dir = Vec3.m_82512_(pos).m_82546_(player.m_146892_()).m_82541_();
            // A dot product of at least 0.6 means within about 53° of the look direction.
            if (dir.m_82526_(player.m_20252_(1.0F)) < 0.6) continue; // only in front of the player
            Entity body = still(level, Vec3.m_82539_(pos), player);
            if (body == null) return false; // no entity could be created
            st.glimpse = body.m_20148_(); st.glimpseSeen = 0; st.glimpseAge = 0;
            return true;
        }
        return false;
    }

    static void glimpseTick(ServerLevel level, Player player, KevState st) {
        if (st.glimpse == null) return;
        Entity e = level.m_8791_(st.glimpse);
        // glimpseAge only advances while the entity exists. A glimpse ends after 400 ticks.
        boolean dead = e == null || (++st.glimpseAge) > 400 || player.m_20280_(e) < 36; // within 6 m
        if (!dead) { // ten ticks of looking at it through the glass make it vanish
            boolean look = throughGlass(level, player, e.m_146892_())
                    && e.m_146892_().m_82546_(player.m_146892_()).m_82541_().m_82526_(player.m_20252_(1.0F)) > 0.95;
            // glimpseSeen is never reset while the glimpse lives, so the ten ticks add up across
            // separate looks. A dot product above 0.95 is about 18°.
            if (look && ++st.glimpseSeen >= 10) dead = true;
        }
        if (dead) { vanish(level, st.glimpse); st.glimpse = null; }
    }

    static Entity still(ServerLevel level, Vec3 pos, Player facing) {
        PlayerSoulEntity body = SoulContent.ALIEN.get().m_20615_(level);
        if (body == null) return null;
        // The atan2 result minus 90° turns the body toward the player.
        float yaw = (float) Math.toDegrees(Math.atan2(facing.m_20189_() - pos.f_82481_, facing.m_20185_() - pos.f_82479_)) - 90.0f;
        body.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, yaw, 0);
        body.m_5616_(yaw);
        body.m_5618_(yaw);
        body.m_21557_(true);
        body.m_20242_(true);
        body.m_20225_(true);
        // The STILL tag lets onKevLeftover drop these bodies when they are loaded from disk.
        body.getPersistentData().m_128379_(STILL, true);
        body.getPersistentData().m_128379_("bliss_director_ok", true);
        level.m_7967_(body);
        return body;
    }

    static void vanish(ServerLevel level, UUID id) {
        if (id == null) return;
        Entity e = level.m_8791_(id);
        if (e != null) e.m_146870_();
    }

    // ── cleanup ──────────────────────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onKevLeftover(EntityJoinLevelEvent event) {
        // Only entities loaded from disk are dropped. Freshly spawned bodies pass through.
        if (!event.loadedFromDisk() || !event.getEntity().getPersistentData().m_128471_(STILL)) return;
        event.setCanceled(true); // a still body from an old session
    }

    @SubscribeEvent
    public static void onKevStopping(ServerStoppingEvent event) {
        ServerLevel c = event.getServer().m_129880_(CrashSite.CRASH_SITE);
        // Light blocks are removed before the server stops so none are saved with the world.
        if (c != null) for (KevState st : STATE.values()) unlight(c, st); // light blocks never persist
        STATE.clear();
    }

    // ── /blisskev — test commands ───────────────────────────────────────────────────────

    @SubscribeEvent
    public static void kevCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("blisskev")
                .requires(src -> src.m_6761_(2))
                .then(Commands.m_82127_("trace").executes(ctx -> {
                    ServerPlayer player = ctx.getSource().m_81375_();
                    if (!CrashSite.is(player.m_9236_())) return 0;
                    // Test commands skip the caps and counters, and they replace any running beam.
                    startBeam(player.m_284548_(), player, state(player), Beam.TRACE, 30, 44);
                    return 1;
                }))
                .then(Commands.m_82127_("glimpse").executes(ctx -> {
                    ServerPlayer player = ctx.getSource().m_81375_();
                    return CrashSite.is(player.m_9236_())
                            && glimpse(player.m_284548_(), player, state(player)) ? 1 : 0;
                }))
                .then(Commands.m_82127_("hunt").executes(ctx -> {
                    ServerPlayer player = ctx.getSource().m_81375_();
                    if (!CrashSite.is(player.m_9236_())) {
                        ctx.getSource().m_81352_(Component.m_237113_("Solo en Crash Site (/blisscrashsite go)."));
                        return 0;
                    }
                    KevState st = state(player);
                    unlight(player.m_284548_(), st); // a re-target must not orphan the old light
                    startBeam(player.m_284548_(), player, st, Beam.HUNT, 26, 34);
                    return 1;
                }))
        );
    }

    static final DustParticleOptions PINK = new DustParticleOptions(
            new Vector3f(1.0f, 0.35f, 0.78f), 1.6f); // pink beam dust
}
