/*
 * Keeps, for each player, a list of up to 32 kill positions and drives weeping bliss entities
 * between them. onWeepingKill appends each qualifying kill and sends nearby weepers to it.
 * onWeepingCheck, running in the overworld, may spawn one through spawnNear at a stored overworld
 * spot. onWeepingTick runs each entity's mode machine. The mode, a tick counter, the target and an
 * unseen counter live in the entity's persistent data, which go() and the tick handler share.
 */
package net.mcreator.bliss.custom;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.bliss.entity.WeepingBlissEntity;
import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// the weeping blissmoon: appears at a spot where the player killed
// something and sits weeping there. she only moves while nobody looks
// at her, walking to the player's newer kills; once the owner looks
// at her up close she stands and stares back until left unwatched.
@Mod.EventBusSubscriber
public class WeepingCreature {

    /**
     * Probability per check, compared with a uniform double in [0, 1), so about 1.5 rolls in 100
     * succeed.
     */
    public static final double CHANCE = 0.015;

    /**
     * Entity ticks after which a weeper is removed at its next unwatched moment; 6000 ticks is
     * five minutes at 20 ticks per second.
     */
    private static final int LIFE = 6000;
    /**
     * Ticks the mode counter must pass while weeping before she looks for another spot.
     */
    private static final int WEEP = 600;
    /**
     * Cap on stored kill spots; the oldest are dropped first.
     */
    private static final int SPOTS = 32;

    private static final String ROOT = "bliss_wb";
    private static final String LIST = "spots";
    private static final String MODE = "bliss_wb_mode";
    private static final String TX = "bliss_wb_tx";
    private static final String TY = "bliss_wb_ty";
    private static final String TZ = "bliss_wb_tz";
    private static final String T = "bliss_wb_t";
    private static final String UNSEEN = "bliss_wb_unseen";

    /**
     * Values stored under MODE; a missing tag reads as 0, so a fresh entity starts WEEPING.
     */
    private static final int WEEPING = 0;
    private static final int MOVING = 1;
    private static final int LOOKING = 2;

    // a player kills a non-player mob: remember the place and send any
    // nearby weeping bliss towards it
    @SubscribeEvent
    public static void onWeepingKill(LivingDeathEvent event) {
        LivingEntity dead = event.getEntity();
        // Only kills credited to a server player count, taken from the damage source's responsible
        // entity.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player))
            return;
        if (dead instanceof Player || dead instanceof ArmorStand)
            return;
        if (!(dead.m_9236_() instanceof ServerLevel level))
            return;
        if (level.m_46472_() == GoodEndingContent.NAMELESS)
            return;
        CompoundTag d = AiCreatures.data(player, ROOT);
        // Only compound entries are read back.
        ListTag list = d.m_128437_(LIST, Tag.TAG_COMPOUND);
        CompoundTag spot = new CompoundTag();
        spot.m_128359_("dim", level.m_46472_().m_135782_().toString());
        spot.m_128347_("x", dead.m_20185_());
        spot.m_128347_("y", dead.m_20186_());
        spot.m_128347_("z", dead.m_20189_());
        list.add(spot);
        // Trimming from the front keeps the newest 32, so the 33rd kill drops the first one
        // stored.
        while (list.size() > SPOTS)
            list.remove(0);
        // The list is put back because an absent key yields a new detached list.
        d.m_128365_(LIST, list);
        // Every weeper within 48 blocks of the corpse, whoever owns it, is sent to the death
        // point; go leaves LOOKING ones alone.
        for (WeepingBlissEntity wb : level.m_45976_(WeepingBlissEntity.class,
                dead.m_20191_().m_82400_(48.0)))
            go(wb, dead.m_20182_());
    }

    /**
     * Returns only spots stored in the overworld; spots from other dimensions stay in the list but
     * are skipped here.
     */
    private static List<Vec3> spots(Player player) {
        List<Vec3> out = new ArrayList<>();
        for (Tag t : AiCreatures.data(player, ROOT).m_128437_(LIST,
                Tag.TAG_COMPOUND)) {
            CompoundTag c = (CompoundTag) t;
            if (c.m_128461_("dim").equals("minecraft:overworld"))
                out.add(new Vec3(c.m_128459_("x"), c.m_128459_("y"),
                        c.m_128459_("z")));
        }
        return out;
    }

    // occasional chance to spawn one at a remembered kill spot
    @SubscribeEvent
    public static void onWeepingCheck(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END)
            return;
        if (!(event.player instanceof ServerPlayer player))
            return;
        if (!(player.m_9236_() instanceof ServerLevel level))
            return;
        if (level.m_46472_() != Level.f_46428_)
            return;
        // Runs once every 200 player ticks.
        if (player.f_19797_ % 200 != 167)
            return;
        if (player.m_5833_())
            return;
        if (!OverworldDirector.ready(player, OverworldDirector.Tier.MINOR))
            return;
        // The director is marked only when a spawn actually happened.
        if (level.m_213780_().m_188500_() < CHANCE)
            if (spawnNear(level, player, false))
                OverworldDirector.fired(player, OverworldDirector.Tier.MINOR);
    }

    /**
     * Fails if any weeper is within 128 blocks. A normal spawn picks a random stored spot 20 to
     * 100 blocks away; force accepts any spot under 160 and, with none, falls back to a point 12
     * to 16 blocks around the player.
     */
    static boolean spawnNear(ServerLevel level, ServerPlayer player, boolean force) {
        if (!level.m_45976_(WeepingBlissEntity.class,
                player.m_20191_().m_82400_(128.0)).isEmpty())
            return false;
        List<Vec3> spots = new ArrayList<>();
        for (Vec3 s : spots(player)) {
            double d = s.m_82554_(player.m_20182_());
            if (force ? d < 160 : (d > 20 && d < 100))
                spots.add(s);
        }
        if (spots.isEmpty()) {
            if (!force) return false;
            Vec3 at = AiCreatures.around(level, player,
                    12, 16, Double.NaN, 0);
            if (at == null) return false;
            spots.add(at);
        }
        Vec3 s = spots.get(level.m_213780_()
                .m_188503_(spots.size()));
        // The height is clamped to the column's surface: a spot stored at y 80 under a top of 70
        // spawns at 70, while a spot below the surface keeps its own y.
        int y = level.m_6924_(
                net.minecraft.world.level.levelgen.Heightmap.Types
                        .MOTION_BLOCKING_NO_LEAVES,
                (int) Math.floor(s.f_82479_), (int) Math.floor(s.f_82481_));
        WeepingBlissEntity wb = BasicCreatures.spawn(level,
                BlissModEntities.WEEPING_BLISS.get(),
                new Vec3(s.f_82479_, Math.min(s.f_82480_, y), s.f_82481_), player);
        if (wb == null) return false;
        // New weepers start seated, matching the WEEPING mode they read from empty data.
        wb.m_20124_(net.minecraft.world.entity.Pose.SITTING);
        return true;
    }

    /**
     * Switches to MOVING and stores the target; a LOOKING weeper is never redirected. The mode
     * counter is not reset here, only on arrival.
     */
    private static void go(WeepingBlissEntity wb, Vec3 to) {
        CompoundTag d = wb.getPersistentData();
        if (d.m_128451_(MODE) == LOOKING) return;
        d.m_128405_(MODE, MOVING);
        d.m_128347_(TX, to.f_82479_);
        d.m_128347_(TY, to.f_82480_);
        d.m_128347_(TZ, to.f_82481_);
    }

    /**
     * True when any player in the level, not just the owner, is within 96 blocks and looking at
     * her with the 0.5 threshold.
     */
    private static boolean seen(ServerLevel level, WeepingBlissEntity wb) {
        for (ServerPlayer p : level.m_6907_())
            if (p.m_20270_(wb) < 96.0
                    && AiCreatures.looking(p, wb, 0.5))
                return true;
        return false;
    }

    @SubscribeEvent
    public static void onWeepingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof WeepingBlissEntity wb))
            return;
        if (!(wb.m_9236_() instanceof ServerLevel level))
            return;
        CompoundTag d = wb.getPersistentData();
        Player owner = AiCreatures.owner(level, wb);
        boolean seen = seen(level, wb);
        // With no owner in this level, or past LIFE, she only waits to disappear; she is removed
        // once unwatched and older than 40 ticks, so being watched keeps her.
        if (owner == null || owner.m_9236_() != level
                || wb.f_19797_ > LIFE) {
            if (!seen && wb.f_19797_ > 40)
                wb.m_146870_();
            return;
        }
        // Per-mode counter, reset to 0 when she arrives at a target.
        int t = d.m_128451_(T) + 1;
        d.m_128405_(T, t);
        switch (d.m_128451_(MODE)) {
            case MOVING -> {
                wb.m_20124_(net.minecraft.world.entity.Pose.STANDING);
                Vec3 to = new Vec3(d.m_128459_(TX), d.m_128459_(TY),
                        d.m_128459_(TZ));
                // While watched, navigation stops and velocity is cut; while unwatched, the path
                // to the target is recomputed every fifth entity tick at speed 0.8.
                if (seen) {
                    // watched: freeze in place
                    wb.m_21573_().m_26573_();
                    // Only horizontal speed is zeroed, so gravity still acts.
                    wb.m_20334_(0.0, wb.m_20184_().f_82480_, 0.0);
                } else if (wb.f_19797_ % 5 == 0)
                    wb.m_21573_().m_26519_(to.f_82479_, to.f_82480_, to.f_82481_,
                            0.8);
                // Arrival is checked even while frozen; a squared distance under 2.5 means within
                // about 1.58 blocks, after which she stops and weeps with a fresh counter.
                if (wb.m_20182_().m_82557_(to) < 2.5) {
                    wb.m_21573_().m_26573_();
                    d.m_128405_(MODE, WEEPING);
                    d.m_128405_(T, 0);
                }
            }
            case LOOKING -> {
                AiCreatures.face(wb, owner.m_146892_());
                Vec3 to = owner.m_146892_().m_82546_(
                        wb.m_146892_());
                // Pitch comes from the eye-to-eye vector: owner eyes 1 block higher and 1 block
                // away horizontally give atan2(1, 1) = 45 degrees, set as -45 so she tilts up.
                wb.m_146926_((float) -Math.toDegrees(Math.atan2(to.f_82480_,
                        Math.sqrt(to.f_82479_ * to.f_82479_ + to.f_82481_ * to.f_82481_))));
                // Counts consecutive unwatched ticks and resets to 0 whenever anyone watches; on
                // the seventh unwatched tick in a row she is removed.
                d.m_128405_(UNSEEN, seen ? 0
                        : d.m_128451_(UNSEEN) + 1);
                if (d.m_128451_(UNSEEN) > 6)
                    wb.m_146870_();
            }
            // Also handles any unrecognised mode value.
            default -> {
                wb.m_20124_(net.minecraft.world.entity.Pose.SITTING);
                wb.m_21573_().m_26573_();
                // Tears every 8 counter ticks, two particles each.
                if (t % 8 == 0)
                    level.m_8767_(ParticleTypes.f_123804_,
                            wb.m_20185_(), wb.m_20186_() + 1.0, wb.m_20189_(), 2,
                            0.15, 0.05, 0.15, 0);
                // The owner within 6 blocks, looking with threshold 0.6, switches her to LOOKING;
                // nothing in this handler switches her back, and SPIN_ATTACK is the pose she holds
                // while staring.
                if (owner.m_20270_(wb) < 6.0
                        && AiCreatures.looking(owner, wb, 0.6)) {
                    d.m_128405_(MODE, LOOKING);
                    wb.m_20124_(net.minecraft.world.entity.Pose.SPIN_ATTACK);
                    return;
                }
                if (t > WEEP && !seen) {
                    // wept long enough unseen: move on to another nearby kill spot
                    List<Vec3> near = new ArrayList<>();
                    for (Vec3 s : spots(owner))
                        if (s.m_82554_(wb.m_20182_()) > 4
                                && s.m_82554_(wb.m_20182_()) < 40)
                            near.add(s);
                    // Candidates lie 4 to 40 blocks from her; with none she is removed, otherwise
                    // go picks one at random and she leaves this branch as MOVING.
                    if (near.isEmpty()) {
                        wb.m_146870_();
                        return;
                    }
                    go(wb, near.get(
                            level.m_213780_().m_188503_(near.size())));
                }
            }
        }
    }
}
