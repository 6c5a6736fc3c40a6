/*
 * Runs a per-player haunting inside the HiddelVoid level, driven by each player's end-of-tick
 * event. Each player has a HiddelState record keyed by UUID; the tick handler uses it to schedule
 * three escalating effects by DimensionDirector phase: smoke surges ("traces"), a motionless
 * figure placed in view ("glimpses"), and a pathing hunter that strikes once. The tick handler
 * then ages any live glimpse or hunter and sends the resulting smoke level to the client. Leaving
 * the void, a disk reload of a tagged figure, or server shutdown discards the state or the
 * figures.
 */
package net.mcreator.bliss.custom;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class HiddelRule {

    static final String STILL = "bliss_hiddel_still";
    static final int TRACE_MAX = 2;
    static final int GLIMPSE_MAX = 2;
    static final float HIT = 14f;
    /**
     * Hunt cooldown bounds in ticks: 7200 to 12000, that is 6 to 10 minutes at 20 ticks per
     * second.
     */
    static final int HUNT_MIN = 20 * 60 * 6;
    static final int HUNT_MAX = 20 * 60 * 10;
    static final int HUNT_GIVEUP = 20 * 80;
    static final int WATER_WAIT = 20 * 20;

    @SubscribeEvent
    public static void onHiddelTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer p)) return;
        if (!(p.m_9236_() instanceof ServerLevel level)) return;
        if (!HiddelVoid.is(level)) {
            // Leaving the void: drop the state and remove any spawned figures there
            HiddelState old = STATE.remove(p.m_20148_());
            if (old != null && p.m_20194_() != null) {
                ServerLevel v = p.m_20194_().m_129880_(HiddelVoid.VOID);
                if (v != null) {
                    vanish(v, old.glimpse);
                    vanish(v, old.hunter);
                }
            }
            return;
        }
        HiddelState s = state(p);
        long now = level.m_46467_();
        float smoke = s.surge;
        // Surge fades by 0.004 per tick, so 0.75 reaches zero after about 188 ticks; smoke above
        // keeps this tick's undecayed value.
        if (s.surge > 0f) s.surge = Math.max(0f, s.surge - 0.004f);

        if (!p.m_5833_() && !gone(level)) {
            DimensionDirector.Phase phase = DimensionDirector.phase(p);
            // At most one effect at a time: an active hunter or glimpse, or a HiddelFear hit
            // within 40 blocks, blocks new traces, glimpses and hunts.
            boolean busy = s.hunter != null || s.glimpse != null
                    || HiddelFear.near(level, p, 40.0);
            // Phase gating compares enum ordinals, so it depends on the declared order of
            // DimensionDirector.Phase.
            if (!busy && phase.ordinal() >= DimensionDirector.Phase.TRACES.ordinal()
                    && s.traces < TRACE_MAX && now >= s.traceNext
                    && p.f_19797_ % 100 == 40 && p.m_217043_().m_188500_() < 0.3) {
                s.surge = 0.75f;
                s.traces++;
                s.traceNext = now + 20 * 60 * 2;
            }
            if (!busy && phase.ordinal() >= DimensionDirector.Phase.GLIMPSES.ordinal()
                    && s.glimpses < GLIMPSE_MAX && now >= s.glimpseNext
                    && p.f_19797_ % 100 == 70 && p.m_217043_().m_188500_() < 0.35 && glimpse(level, p, s)) {
                s.glimpses++;
                s.glimpseNext = now + 20 * 60;
            }
            if (phase == DimensionDirector.Phase.ENCOUNTER && !busy) {
                // The first ENCOUNTER tick only schedules the hunt: 400 ticks plus up to 799 more,
                // so it starts 20 to 60 seconds later.
                if (s.huntNext < 0) {
                    s.huntNext = now + 20 * 20 + p.m_217043_().m_188503_(20 * 40);
                } else if (now >= s.huntNext) {
                    startHunt(level, p, s, 20, 28);
                }
            }
        }
        glimpseTick(level, p, s);
        if (s.hunter != null) smoke = Math.max(smoke, hunt(level, p, s));
        s.smoke = smoke;
        // Only sync the smoke level when it changed noticeably or dropped to zero
        if (Math.abs(s.smoke - s.sent) >= 0.04f || (s.smoke == 0f && s.sent != 0f)) {
            s.sent = s.smoke;
            HiddelVoid.sendSmoke(p, s.smoke);
        }
    }

    /**
     * Tries up to 30 random spots ahead of the player and places a still figure at the first one
     * that passes both the ground check and the view check; returns false if none fits or spawning
     * fails.
     */
    static boolean glimpse(ServerLevel level, Player p, HiddelState s) {
        for (int i = 0; i < 30; i++) {
            // The angle is the player's yaw plus or minus 35 degrees and the distance is 14 to 24
            // blocks; subtracting sin and adding cos puts the point on the side the yaw faces.
            double a = Math.toRadians(p.m_146908_() + (p.m_217043_().m_188500_() - 0.5) * 70.0);
            double d = 14.0 + p.m_217043_().m_188500_() * 10.0;
            BlockPos b = BlockPos.m_274561_(
                    p.m_20185_() - Math.sin(a) * d, 65, p.m_20189_() + Math.cos(a) * d);
            // Height is fixed at 65; the spot needs the block and the one above empty and a
            // non-empty block beneath.
            if (!level.m_8055_(b).m_60795_() || !level.m_8055_(b.m_7494_()).m_60795_()
                    || level.m_8055_(b.m_7495_()).m_60795_()) continue;
            if (DoorsEmptinside.sees(p, Vec3.m_82539_(b).m_82520_(0, 1.6, 0), 0.60)) {
                Entity e = still(level, Vec3.m_82539_(b), p);
                if (e == null) return false;
                s.glimpse = e.m_20148_();
                s.glimpseSeen = 0;
                s.glimpseAge = 0;
                s.surge = Math.max(s.surge, 0.35f);
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the glimpse snapped toward the player and removes it on the first of: entity missing,
     * older than 400 ticks, the player within 8 blocks (squared distance under 64), or 10 ticks
     * counted while seen at the 0.95 threshold.
     */
    static void glimpseTick(ServerLevel level, Player p, HiddelState s) {
        if (s.glimpse == null) return;
        Entity e = level.m_8791_(s.glimpse);
        if (e instanceof H1ddelYTEntity h) h.snapTo(p);
        boolean gone = e == null || ++s.glimpseAge > 20 * 20 || p.m_20280_(e) < 64.0;
        if (!gone && DoorsEmptinside.sees(p, e.m_146892_(), 0.95) && ++s.glimpseSeen >= 10) gone = true;
        if (gone) {
            vanish(level, s.glimpse);
            s.glimpse = null;
        }
    }

    /**
     * The next hunt is rescheduled before the spawn search, so a failed search still waits the
     * full 6 to 10 minute cooldown.
     */
    static void startHunt(ServerLevel level, Player p, HiddelState s, int min, int max) {
        s.huntNext = level.m_46467_() + HUNT_MIN + p.m_217043_().m_188503_(HUNT_MAX - HUNT_MIN);
        // Up to 40 tries on a full circle between min and max blocks away, with the same column
        // rule as glimpses.
        for (int i = 0; i < 40; i++) {
            double a = p.m_217043_().m_188500_() * Math.PI * 2;
            double d = min + p.m_217043_().m_188500_() * (max - min);
            BlockPos b = BlockPos.m_274561_(
                    p.m_20185_() + Math.cos(a) * d, 65, p.m_20189_() + Math.sin(a) * d);
            if (!level.m_8055_(b).m_60795_() || !level.m_8055_(b.m_7494_()).m_60795_()
                    || level.m_8055_(b.m_7495_()).m_60795_()) continue;
            H1ddelYTEntity h = SoulContent.HIDDEL.get().m_20615_(level);
            if (h == null) return;
            h.m_7678_(b.m_123341_() + 0.5, b.m_123342_(), b.m_123343_() + 0.5,
                    p.m_217043_().m_188501_() * 360f, 0f);
            // The STILL tag makes onHiddelLeftover drop this hunter if it is later loaded from
            // disk.
            h.getPersistentData().m_128379_("bliss_director_ok", true);
            h.getPersistentData().m_128379_(STILL, true);
            level.m_7967_(h);
            s.hunter = h.m_20148_();
            s.huntAge = 0;
            s.waterT = 0;
            return;
        }
    }

    /**
     * Returns this tick's smoke contribution from the hunter and ends the hunt on loss, timeout, a
     * water stand-off or a strike.
     */
    static float hunt(ServerLevel level, ServerPlayer p, HiddelState s) {
        Entity e = level.m_8791_(s.hunter);
        // HUNT_GIVEUP is 1600 ticks, so an unfinished hunt ends after 80 seconds.
        if (!(e instanceof H1ddelYTEntity h) || ++s.huntAge > HUNT_GIVEUP) {
            vanish(level, s.hunter);
            s.hunter = null;
            return 0f;
        }
        float dist = h.m_20270_(p);
        h.snapTo(p);
        // Water counts when the player is in it or the block below holds water; the hunter then
        // stops pathing, and after 400 such ticks it leaves with 0.4 smoke. waterT is not reset on
        // dry ticks.
        boolean inWater = p.m_20069_()
                || level.m_6425_(p.m_20183_().m_7495_()).m_205070_(FluidTags.f_13131_);
        if (inWater) {
            h.m_21573_().m_26573_();
            if (++s.waterT > WATER_WAIT) {
                vanish(level, s.hunter);
                s.hunter = null;
                return 0.4f;
            }
        } else if (s.huntAge % 5 == 0 || h.m_21573_().m_26571_()) {
            h.m_21573_().m_5624_(p, 1.35);
        }
        // A strike needs the player out of water and closer than 2.2 blocks; it deals HIT damage
        // once, then the hunter vanishes and surge goes to 1.
        if (!inWater && dist < 2.2f) {
            h.m_6674_(InteractionHand.MAIN_HAND);
            p.m_6469_(level.m_269111_().m_269333_(h), HIT);
            level.m_5594_(null, p.m_20183_(), SoundEvents.f_12316_, SoundSource.HOSTILE, 1.2f, 0.6f);
            vanish(level, s.hunter);
            s.hunter = null;
            s.surge = 1f;
            return 1f;
        }
        // Smoke rises as the hunter closes in: 1 at 2 blocks, 0.5 at 13, 0 from 24 blocks on,
        // clamped to 0..1.
        return Math.max(0f, Math.min(1f, 1f - (dist - 2f) / 22f));
    }

    /**
     * Entry point for other code: starts a closer hunt, 10 to 16 blocks away, unless a hunter is
     * already active or gone reports the level corrupted for this type.
     */
    public static void defend(ServerLevel level, ServerPlayer p) {
        HiddelState s = state(p);
        if (gone(level) || s.hunter != null) return;
        startHunt(level, p, s, 10, 16);
    }

    static Entity still(ServerLevel level, Vec3 at, Player facing) {
        H1ddelYTEntity e = SoulContent.HIDDEL.get().m_20615_(level);
        if (e == null) return null;
        // atan2 of the z and x offsets to the player, in degrees, minus 90 gives a yaw that faces
        // the figure toward the player.
        float yaw = (float) Math.toDegrees(Math.atan2(
                facing.m_20189_() - at.f_82481_, facing.m_20185_() - at.f_82479_)) - 90f;
        e.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, yaw, 0f);
        e.m_5616_(yaw);
        e.m_5618_(yaw);
        e.m_21557_(true);
        e.m_20225_(true);
        e.getPersistentData().m_128379_(STILL, true);
        e.getPersistentData().m_128379_("bliss_director_ok", true);
        level.m_7967_(e);
        return e;
    }

    /**
     * A null id or an entity not loaded in this level is ignored.
     */
    static void vanish(ServerLevel level, UUID id) {
        if (id == null) return;
        Entity e = level.m_8791_(id);
        if (e != null) e.m_146870_();
    }

    // Figures spawned by this rule are temporary and must not come back from a saved chunk
    @SubscribeEvent
    public static void onHiddelLeftover(EntityJoinLevelEvent event) {
        // Only entities loaded from disk are cancelled, so fresh spawns in the same session still
        // join.
        if (event.loadedFromDisk() && event.getEntity().getPersistentData().m_128471_(STILL))
            event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onHiddelStopping(ServerStoppingEvent event) {
        // State is only in memory; clearing here drops every player's counters and figure ids on
        // shutdown.
        STATE.clear();
    }

    @SubscribeEvent
    public static void hiddelCommands(RegisterCommandsEvent event) {
        // Operator-only (level 2) test commands: smoke sets surge directly, glimpse and hunt run
        // only inside the void and bypass phase, chance and cooldown checks.
        event.getDispatcher().register(
                Commands.m_82127_("blisshiddelrule").requires(c -> c.m_6761_(2))
                        .then(Commands.m_82127_("smoke").executes(c -> {
                            state(c.getSource().m_81375_()).surge = 0.75f;
                            return 1;
                        }))
                        .then(Commands.m_82127_("glimpse").executes(c -> {
                            ServerPlayer p = c.getSource().m_81375_();
                            return HiddelVoid.is(p.m_9236_())
                                    && glimpse(p.m_284548_(), p, state(p)) ? 1 : 0;
                        }))
                        .then(Commands.m_82127_("hunt").executes(c -> {
                            ServerPlayer p = c.getSource().m_81375_();
                            if (!HiddelVoid.is(p.m_9236_())) {
                                c.getSource().m_81352_(Component.m_237113_(
                                        "Solo en el vac\u00edo de H1ddelYT (/blisshiddel go)."));
                                return 0;
                            }
                            startHunt(p.m_284548_(), p, state(p), 20, 28);
                            return 1;
                        })));
    }

    /**
     * Per-player schedule and counters; traceNext and glimpseNext are game-time ticks, while the
     * age fields count this rule's own ticks.
     */
    private static final class HiddelState {
        int traces;
        int glimpses;
        long traceNext;
        long glimpseNext;
        /**
         * -1 marks that no hunt has been scheduled yet, which the ENCOUNTER branch checks.
         */
        long huntNext = -1;
        float smoke;
        float sent = -1f;
        float surge;
        UUID glimpse;
        UUID hunter;
        int glimpseSeen;
        int glimpseAge;
        int huntAge;
        int waterT;
    }

    /**
     * Entries are created on demand by state and removed when the player is seen outside the void.
     */
    private static final Map<UUID, HiddelState> STATE = new HashMap<>();

    static HiddelState state(Player p) {
        return STATE.computeIfAbsent(p.m_20148_(), k -> new HiddelState());
    }

    static boolean gone(ServerLevel level) {
        return SoulCorruption.isCorruptedType(level.m_7654_(), SoulContent.HIDDEL.get());
    }
}
