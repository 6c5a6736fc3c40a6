/*
 * Stages a morning event for overworld sleepers. When sleep finishes, each player passing m_36317_
 * gets a sleep count stored under ROOT, and from the third count on a 20% roll puts them in
 * PENDING. The player tick sees them wake, and in the daytime window it calls morning, which opens
 * a nearby wooden door, places a sign, records a footprint route in STEPS and spawns an
 * OverthroneEntity in another bed. The entity tick keeps that avatar still until it is noticed,
 * then sends it to a stored target until it vanishes. PENDING and STEPS are static in-memory maps
 * keyed by player UUID.
 */
package net.mcreator.bliss.custom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.bliss.entity.OverthroneEntity;
import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.level.SleepFinishedTimeEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

@Mod.EventBusSubscriber
public class OverthroneCreature {

    public static final double CHANCE = 0.20;

    private static final String ROOT = "bliss_overthrone";
    private static final String SLEEPS = "sleeps";

    // avatar runtime tags (on the entity's persistent data)
    private static final String MODE = "bliss_ov_mode"; // 0 off, 1 active
    private static final String DOOR = "bliss_ov_door"; // packed BlockPos it walks off toward
    private static final String LEAVE = "bliss_ov_leave"; // ticks spent awake and leaving
    private static final String LOOK = "bliss_ov_look"; // ticks the victim watches it

    /**
     * Holds players chosen at sleep finish; an entry is removed on the first tick the player fails
     * m_5803_, whether or not the morning actually runs.
     */
    private static final Set<UUID> PENDING = new HashSet<>();
    /**
     * Slot 0 holds the route and slot 1 the expiry game time as a Long. onOverthronePlayer casts
     * them in this order.
     */
    private static final Map<UUID, Object[]> STEPS = new HashMap<>(); // victim -> {List<Vec3>, expiryGameTime}

    // footprints: dark brown dust
    private static final DustParticleOptions STEP = new DustParticleOptions(new Vector3f(0.22f, 0.20f, 0.19f),
            0.8f);

    @SubscribeEvent
    public static void onOverthroneSleep(SleepFinishedTimeEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level) || level.m_46472_() != Level.f_46428_) return;
        for (ServerPlayer p : level.m_6907_()) {
            if (!p.m_36317_()) continue;
            CompoundTag d = AiCreatures.data(p, ROOT);
            // The count is raised before the check, so counts 1 and 2 never roll and count 3 is
            // the first that can.
            d.m_128405_(SLEEPS, d.m_128451_(SLEEPS) + 1);
            if (d.m_128451_(SLEEPS) >= 3 && level.m_213780_().m_188500_() < CHANCE)
                PENDING.add(p.m_20148_());
        }
    }

    @SubscribeEvent
    public static void onOverthronePlayer(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so the work runs once per player tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player) || !(player.m_9236_() instanceof ServerLevel level))
            return;
        UUID id = player.m_20148_();

        // woke up after a chosen sleep -> stage the morning, if it is daytime in the overworld
        if (!player.m_5803_() && PENDING.contains(id)) {
            // The entry is dropped before the time check, so waking outside the window loses the
            // event instead of deferring it.
            PENDING.remove(id);
            // Time of day is game time mod 24000; for example 23600 and 5000 pass, while 13000
            // fails.
            long tod = level.m_46468_() % 24000;
            if (level.m_46472_() == Level.f_46428_ && (tod < 12000 || tod >= 23500)) morning(level, player);
        }

        // step dust along the tracked route while it's fresh
        Object[] track = STEPS.get(id);
        // Footprints are refreshed every 20 ticks of the player's own counter; the else branch
        // drops the track both on expiry and whenever the player is outside the overworld.
        if (track != null && player.f_19797_ % 20 == 0) {
            if (level.m_46467_() <= (long) track[1] && level.m_46472_() == Level.f_46428_) {
                // The casts depend on the slot order documented on STEPS.
                for (Vec3 pt : (List<Vec3>) track[0])
                    level.m_8624_(player, STEP, true, pt.f_82479_, pt.f_82480_ + 0.05,
                            pt.f_82481_, 1, 0.02, 0.0, 0.02, 0.0);
            } else STEPS.remove(id);
        }
    }

    // ---- the avatar comes home ----
    static void morning(ServerLevel level, ServerPlayer player) {
        // Without a position or a BedBlock there, nothing is done at all: no door, sign, route or
        // avatar.
        BlockPos bedFoot = player.m_8961_();
        if (bedFoot == null || !(level.m_8055_(bedFoot).m_60734_() instanceof BedBlock)) return;

        // open the nearest closed wooden door
        BlockPos door = null;
        double best = Double.MAX_VALUE;
        // Scans a 21×7×21 box around the bed for the lower half of a tagged DoorBlock whose
        // f_52727_ property is false; the strict < keeps the first one found on ties, and the
        // position is stored via m_7949_ because the positions that m_121940_ hands out may be
        // reused between iterations.
        for (BlockPos p : BlockPos.m_121940_(bedFoot.m_7918_(-10, -3, -10),
                bedFoot.m_7918_(10, 3, 10))) {
            BlockState s = level.m_8055_(p);
            if (s.m_60734_() instanceof DoorBlock && s.m_204336_(BlockTags.f_13095_)
                    && s.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.LOWER
                    && !s.m_61143_(DoorBlock.f_52727_)) {
                double dd = p.m_123331_(bedFoot);
                if (dd < best) {
                    best = dd;
                    door = p.m_7949_();
                }
            }
        }
        if (door != null) {
            BlockState s = level.m_8055_(door);
            ((DoorBlock) s.m_60734_()).m_153165_(null, level, s, door, true);
        }

        // a note, beside the bed
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            // Tries each horizontal neighbour in turn and takes the first that passes m_60795_ and
            // whose block below has a non-empty m_60812_ shape; the break means at most one sign,
            // and none if no side qualifies.
            BlockPos at = bedFoot.m_121945_(dir);
            if (!level.m_8055_(at).m_60795_()
                    || level.m_8055_(at.m_7495_()).m_60812_(level, at.m_7495_()).m_83281_())
                continue;
            // Turns the opposite direction's angle into one of 16 sign steps of 22.5 degrees; for
            // example 270 gives 12, and -90 gives -4, which floorMod turns into 12.
            int rot = Math.floorMod((int) Math.round(dir.m_122424_().m_122435_() / 22.5), 16);
            level.m_7731_(at,
                    Blocks.f_50095_.m_49966_().m_61124_(StandingSignBlock.f_56987_, rot), 3);
            if (level.m_7702_(at) instanceof SignBlockEntity sign) {
                // Only the second line carries text, and the same array is passed for both sides.
                Component[] lines = new Component[] { Component.m_237119_(), Component.m_237113_("good morning"),
                        Component.m_237119_(), Component.m_237119_() };
                sign.m_276956_(new SignText(lines, lines, DyeColor.BLACK, false), true);
                sign.m_277031_(true);
            }
            break;
        }

        // step path: bed to the door, then 7 blocks further out
        Vec3 stand = Vec3.m_82539_(bedFoot);
        // Without a door the route heads 6 blocks toward +x from the bed.
        Vec3 doorV = door != null ? Vec3.m_82539_(door) : stand.m_82520_(6, 0, 0);
        // The goal continues past the door by 7 blocks along the horizontal bed-to-door direction;
        // a door 4 blocks east of the bed puts the goal 11 blocks east of it.
        Vec3 goal = doorV.m_82549_(doorV.m_82546_(stand).m_82542_(1, 0, 1).m_82541_().m_82490_(7));
        List<Vec3> route = new ArrayList<>();
        walk(level, stand, doorV, route);
        walk(level, doorV, goal, route);
        // The track expires 2400 game ticks from now, checked against m_46467_ in the player tick.
        STEPS.put(player.m_20148_(), new Object[] { route, level.m_46467_() + 2400 });

        // spawn the avatar in the OTHER bed (must exist)
        BlockPos other = otherBed(level, bedFoot);
        // With no second bed the door, sign and footprints stay but no avatar appears.
        if (other == null) return;
        OverthroneEntity ov = BlissModEntities.OVERTHRONE.get().m_20615_(level);
        if (ov == null) return;
        ov.m_7678_(other.m_123341_() + 0.5, other.m_123342_(), other.m_123343_() + 0.5, 0f, 0f);
        ov.getPersistentData().m_128362_("bliss_ai_owner", player.m_20148_());
        // onOverthroneTick treats an avatar with no owner or with MODE 0 as inactive and removes
        // it, so both tags are needed.
        ov.getPersistentData().m_128405_(MODE, 1);
        // DOOR stores the packed goal beyond the door, and only when a door was found; otherwise
        // wake picks a target later.
        if (door != null) ov.getPersistentData().m_128356_(DOOR, BlockPos.m_274446_(goal).m_121878_());
        level.m_7967_(ov);
        // The avatar is added to the level before m_5802_ is called with the other bed.
        ov.m_5802_(other); // sleeps in the other bed
    }

    /**
     * Places a print every 0.6 blocks of horizontal distance, skipping the start point, and
     * alternates sides by 0.16; a 3.0 length gives n = 5 prints at 0.6, 1.2, 1.8, 2.4 and 3.0,
     * with odd steps on one side and even steps on the other.
     */
    private static void walk(ServerLevel level, Vec3 from, Vec3 to, List<Vec3> out) {
        Vec3 d = to.m_82546_(from).m_82542_(1, 0, 1);
        double len = d.m_82553_();
        if (len < 0.1) return;
        d = d.m_82541_();
        // Swapping the x and z parts and negating one gives the horizontal perpendicular used for
        // the foot offset.
        Vec3 side = new Vec3(-d.f_82481_, 0, d.f_82479_).m_82490_(0.16); // left/right foot offset
        int n = (int) (len / 0.6);
        for (int i = 1; i <= n; i++) {
            Vec3 p = from.m_82549_(d.m_82490_(i * 0.6))
                    .m_82549_(side.m_82490_(i % 2 == 0 ? 1 : -1));
            BlockPos b = BlockPos.m_274446_(p);
            // Each print drops at most 4 blocks while the block below fails m_280296_, which
            // limits how far a gap can pull it down.
            for (int f = 0; f < 4 && !level.m_8055_(b.m_7495_()).m_280296_(); f++) b = b.m_7495_();
            out.add(new Vec3(p.f_82479_, b.m_123342_(), p.f_82481_));
        }
    }

    /**
     * Works out its own bed's head, either the given position or one step along f_54117_, so
     * neither half of it can match; then it returns the first head in a 33×9×33 scan whose
     * f_49441_ is false, in scan order rather than the nearest.
     */
    private static BlockPos otherBed(ServerLevel level, BlockPos mine) {
        BlockState mBed = level.m_8055_(mine);
        BlockPos mHead = mBed.m_61143_(BedBlock.f_49440_) == BedPart.HEAD ? mine
                : mine.m_121945_(mBed.m_61143_(BedBlock.f_54117_));
        for (BlockPos p : BlockPos.m_121940_(mine.m_7918_(-16, -4, -16), mine.m_7918_(16, 4, 16))) {
            BlockState s = level.m_8055_(p);
            if (!(s.m_60734_() instanceof BedBlock) || s.m_61143_(BedBlock.f_49440_) != BedPart.HEAD
                    || p.equals(mHead) || s.m_61143_(BedBlock.f_49441_)) continue;
            return p.m_7949_();
        }
        return null;
    }

    // ---- the avatar acts: sleep until noticed, then walk off ----
    @SubscribeEvent
    public static void onOverthroneTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof OverthroneEntity ov) || !(ov.m_9236_() instanceof ServerLevel level))
            return;
        CompoundTag tag = ov.getPersistentData();
        Player owner = AiCreatures.owner(level, ov);
        // An inactive or ownerless avatar is kept for its first 40 ticks, then has m_5796_ called
        // if needed and vanishes.
        if (owner == null || tag.m_128451_(MODE) == 0) {
            if (ov.f_19797_ > 40) {
                if (ov.m_5803_()) ov.m_5796_();
                AiCreatures.vanish(level, ov); // ownerless or inactive avatar leaves
            }
            return;
        }

        if (ov.m_5803_()) {
            ov.m_21573_().m_26573_();
            // LOOK counts ticks when looking passes at 0.95 and is never reset, so 31 such ticks
            // in total, or the owner coming within 5, wakes it.
            if (AiCreatures.looking(owner, ov, 0.95)) tag.m_128405_(LOOK, tag.m_128451_(LOOK) + 1);
            if (owner.m_20270_(ov) < 5.0 || tag.m_128451_(LOOK) > 30) wake(level, ov, owner);
            // After 12000 ticks of life it vanishes even if it was never noticed.
            if (ov.f_19797_ > 12000) AiCreatures.vanish(level, ov);
            return;
        }

        // awake: walk toward the exit and vanish
        int t = tag.m_128451_(LEAVE) + 1;
        tag.m_128405_(LEAVE, t);
        // Re-paths every 10 ticks to the centre of the stored block at speed 0.7.
        if (tag.m_128441_(DOOR) && ov.f_19797_ % 10 == 0) {
            BlockPos d = BlockPos.m_122022_(tag.m_128454_(DOOR));
            ov.m_21573_().m_26519_(d.m_123341_() + 0.5, d.m_123342_(), d.m_123343_() + 0.5, 0.7);
        }
        // && binds tighter than ||: it vanishes after 200 awake ticks, after 40 once m_142582_
        // fails for the owner, or after 30 with a target once m_26571_ reports true; for example
        // at t = 45 an unseen avatar leaves.
        if (t > 200 || t > 40 && !owner.m_142582_(ov)
                || tag.m_128441_(DOOR) && t > 30 && ov.m_21573_().m_26571_())
            AiCreatures.vanish(level, ov);
    }

    /**
     * Resets LEAVE so the awake timers start from zero, and with no target it aims 12 blocks
     * directly away from the player; an avatar 3 blocks east of the player targets 12 blocks
     * further east.
     */
    private static void wake(ServerLevel level, OverthroneEntity ov, Player owner) {
        ov.m_5796_();
        ov.getPersistentData().m_128405_(LEAVE, 0);
        if (!ov.getPersistentData().m_128441_(DOOR)) {
            // no door known: simply walk away from the victim a while
            Vec3 away = ov.m_20182_().m_82546_(owner.m_20182_()).m_82542_(1, 0, 1).m_82541_().m_82490_(12)
                    .m_82549_(ov.m_20182_());
            ov.getPersistentData().m_128356_(DOOR, BlockPos.m_274446_(away).m_121878_());
        }
    }

    /**
     * The hitting player is used as the one to walk away from.
     */
    static void onHit(ServerLevel level, OverthroneEntity ov, Player player) {
        if (ov.m_5803_()) wake(level, ov, player);
        // already awake: nothing else happens
    }
}
