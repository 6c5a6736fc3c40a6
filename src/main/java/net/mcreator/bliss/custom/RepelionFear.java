/*
 * Makes Loids fear a rare Repelion mob and tracks a timed fragile status on players, all through
 * Forge event handlers. A periodic player-tick check may spawn a Repelion near a player in the
 * Iron Dream. Each server tick, every Loid's synced LOID_FEAR is recomputed from its sprain time
 * and whether a Repelion is nearby, and two priority-0 goals added when a Loid joins read that
 * value to drop targets, flee or stay put. Sprain, fragile and last-spawn times are stored as game
 * times in persistent data and compared against the current game time.
 */
package net.mcreator.bliss.custom;

import java.util.EnumSet;
import java.util.List;

import net.mcreator.bliss.entity.LoidEntity;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

/**
 * Repelion: a rare presence in the Iron Dream that Loids fear. Afraid Loids drop their
 * targets and keep their distance from it. Also holds the hidden FRAGILE status: while
 * fragile, falls count as longer and deal more damage.
 */
@Mod.EventBusSubscriber
public class RepelionFear {
    public static final ResourceLocation ID = new ResourceLocation("bliss", "repelion");
    public static final RegistryObject<EntityType<RepelionEntity>> REPELION = RegistryObject.create(ID, ForgeRegistries.ENTITY_TYPES);
    /**
     * Compared by reference in onRepelionCheck, so only the check's level key decides whether a
     * player counts as being in the Iron Dream.
     */
    public static final ResourceKey<Level> IRON_DREAM = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("bliss", "iron_dream"));
    // Synced fear level of a Loid: 0 = calm, 1 = a Repelion is near, 2 = kneeling.
    public static final EntityDataAccessor<Integer> LOID_FEAR = SynchedEntityData.m_135353_(LoidEntity.class, EntityDataSerializers.f_135028_);

    /**
     * The check runs once per 200 player ticks, so on average about one eligible check in 25
     * passes this roll.
     */
    public static final double CHANCE = 0.04;        // per check, on an Iron Dream world

    /**
     * Minimum ticks between successful spawns for one player, measured against the time stored
     * under LAST.
     */
    static final int COOLDOWN = 12000;
    /**
     * Added to the current game time to form the SPRAINED deadline.
     */
    static final int SPRAIN = 400;                     // a sprain lasts ~20s
    /**
     * Used as the amount the Loid's bounding box is grown by when searching for Repelions, so the
     * reach is a box, not a sphere.
     */
    static final double SCARE = 20.0;

    private static final String FRAGILE = "bliss_fragile_until";   // game time until which the player is fragile
    private static final String SPRAINED = "bliss_sprain_until";
    private static final String LAST = "bliss_repelion_last";

    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class RepelionRegistry {
        @SubscribeEvent
        public static void registerRepelion(RegisterEvent event) {
            // The entity is built with a 0.9 by 3.1 size; its attributes are added separately by
            // repelionAttributes on the same mod bus.
            event.register(ForgeRegistries.Keys.ENTITY_TYPES,
                    r -> r.register(ID, EntityType.Builder.<RepelionEntity>m_20704_(RepelionEntity::new, MobCategory.MONSTER)
                                    .m_20699_(0.9f, 3.1f).m_20702_(10)
                            .m_20712_(ID.toString())));
        }

        @SubscribeEvent
        public static void repelionAttributes(EntityAttributeCreationEvent event) {
            event.put(REPELION.get(), RepelionEntity.createAttributes().m_22265_());
        }
    }

    /** Defines the fear value on every Loid as it is constructed. */
    @SubscribeEvent
    public static void onLoidConstruct(EntityEvent.EntityConstructing event) {
        // Defining the value here, at construction, is what lets fear() and onLoidTick read and
        // set it later; every Loid starts at 0.
        if (event.getEntity() instanceof LoidEntity loid)
            loid.m_20088_().m_135372_(LOID_FEAR, 0);
    }

    /** The Loid's current fear level (see {@link #LOID_FEAR}). */
    public static int fear(LoidEntity loid) {
        return loid.m_20088_().m_135370_(LOID_FEAR);
    }

    /** True for a Loid with any fear. */
    public static boolean afraid(Object entity) {
        return entity instanceof LoidEntity loid && fear(loid) > 0;
    }

    /** True while the Loid's sprain lasts. */
    public static boolean kneeling(LoidEntity loid) {
        // Compares the current game time with the stored deadline; once the deadline passes, this
        // turns false with no cleanup needed.
        return loid.m_9236_().m_46467_() < loid.getPersistentData().m_128454_(SPRAINED);
    }

    static RepelionEntity nearest(LoidEntity loid) {
        // Removed Repelions are filtered out so one being discarded this tick never counts as a
        // threat.
        List<RepelionEntity> list = loid.m_9236_().m_6443_(RepelionEntity.class,
                loid.m_20191_().m_82400_(SCARE), r -> !r.m_213877_());
        RepelionEntity best = null; double bd = Double.MAX_VALUE;
        for (RepelionEntity r : list) {
            // A linear scan keeps the smallest value seen; with no match, best stays null, which
            // callers read as "no Repelion near".
            double d = r.m_20280_(loid);
            if (d < bd) { bd = d; best = r; }
        }
        return best;
    }

    /** Sprains the Loid: it kneels in place for SPRAIN ticks. */
    static void sprain(LoidEntity loid) {
        // The deadline is now plus SPRAIN, so kneeling() reports true for the next 400 ticks and
        // onLoidTick raises fear to 2 meanwhile.
        loid.getPersistentData().m_128356_(SPRAINED, loid.m_9236_().m_46467_() + SPRAIN);
        loid.m_21573_().m_26573_();           // stop where it stands
        loid.m_9236_().m_5594_(null, loid.m_20183_(), SoundEvents.f_11708_,
                SoundSource.HOSTILE, 2.0f, 0.45f);
        loid.m_9236_().m_5594_(null, loid.m_20183_(), SoundEvents.f_12323_,
                SoundSource.HOSTILE, 1.0f, 0.6f);
    }

    @SubscribeEvent
    public static void onLoidTick(LivingEvent.LivingTickEvent event) {
        // Runs only on the server side; clients just receive the synced value.
        if (!(event.getEntity() instanceof LoidEntity loid) || loid.m_9236_().m_5776_()) return;
        int f = 0;
        // Silenced Loids feel no fear.
        if (!CorruptBehaviors.silenced(loid)) {
            // Kneeling outranks proximity, so a sprained Loid reads 2 even with no Repelion
            // around.
            if (kneeling(loid)) f = 2;                     // kneeling — most afraid
            else if (nearest(loid) != null) f = 1;         // a Repelion within SCARE
        }
        if (f != fear(loid)) loid.m_20088_().m_135381_(LOID_FEAR, f);   // sync only on change
    }

    @SubscribeEvent
    public static void onLoidJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_() || !(event.getEntity() instanceof LoidEntity loid)) return;
        // Both goals sit at priority 0 in their selectors, one for movement and look and one for
        // targeting, so they take their flags ahead of lower-priority goals.
        loid.f_21345_.m_25352_(0, new FearGoal(loid));
        // keeps afraid Loids from picking targets.
        loid.f_21346_.m_25352_(0, new FearTargetGoal(loid));
    }

    /** While afraid: drop the target, watch the nearest Repelion and move away from it;
        while kneeling, stay put. */
    static class FearGoal extends Goal {
        final LoidEntity loid;
        int repath;
        /**
         * Claiming MOVE, LOOK and JUMP blocks other goals that need these flags while this one
         * runs.
         */
        FearGoal(LoidEntity loid) { this.loid = loid; m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP)); }
        @Override public boolean m_8036_() { return afraid(loid); }
        /**
         * Not interruptible, so higher-priority goals cannot take over while the Loid is afraid.
         */
        @Override public boolean m_6767_() { return false; }
        /**
         * Resetting repath to 0 makes the first tick pick a flee point at once.
         */
        @Override public void m_8056_() { loid.m_6710_(null); repath = 0; }
        @Override public void m_8037_() {
            loid.m_6710_(null);                                     // fear beats fighting
            // Returning early skips the look-at and fleeing, so a kneeling Loid neither turns nor
            // moves.
            if (fear(loid) == 2) { loid.m_21573_().m_26573_(); return; }   // kneeling: stay put
            RepelionEntity r = nearest(loid);
            if (r == null) return;
            loid.m_21563_().m_24960_(r, 20.0f, 20.0f);
            // A new flee point is chosen every 20 ticks; between picks the Loid keeps walking the
            // last path while still facing the Repelion.
            if (--repath <= 0) {
                repath = 20;
                // The position is sought away from the Repelion's position using 12 and 6 as
                // ranges; when no spot is found, the current path is left as it is.
                Vec3 away = DefaultRandomPos.m_148407_(loid, 12, 6, r.m_20182_());
                if (away != null) loid.m_21573_().m_26519_(away.f_82479_, away.f_82480_, away.f_82481_, 0.75);
            }
        }
    }

    /** Holds the TARGET flag while afraid, so no other target goal can run, and clears
        the current target when it starts. */
    static class FearTargetGoal extends Goal {
        final LoidEntity loid;
        /**
         * With no tick logic, the goal only holds the TARGET flag for as long as afraid() stays
         * true.
         */
        FearTargetGoal(LoidEntity loid) { this.loid = loid; m_7021_(EnumSet.of(Flag.TARGET)); }
        @Override public boolean m_8036_() { return afraid(loid); }
        @Override public void m_8056_() { loid.m_6710_(null); }
    }

    /*---- FRAGILE ----*/

    public static boolean isFragile(Player player) {
        // True while the current game time is before the stored FRAGILE deadline.
        return player.m_9236_().m_46467_() < player.getPersistentData().m_128454_(FRAGILE);
    }

    public static void makeFragile(Player player, int ticks) {
        boolean was = isFragile(player);
        // Math.max never shortens an existing spell: fragile until 1000 at time 900, a call with
        // 50 ticks keeps 1000, while 200 ticks moves it to 1100.
        player.getPersistentData().m_128356_(FRAGILE, Math.max(
                player.getPersistentData().m_128454_(FRAGILE), player.m_9236_().m_46467_() + ticks));
        // The sound plays only on entering fragility, not when an active spell is extended.
        if (!was && player instanceof ServerPlayer sp)
            sp.m_6330_(SoundEvents.f_12383_, SoundSource.HOSTILE, 0.7f, 0.45f);
    }

    @SubscribeEvent
    public static void onFragileFall(LivingFallEvent event) {
        if (!(event.getEntity() instanceof Player player) || player.m_9236_().m_5776_() || !isFragile(player)) return;
        // A fall of exactly 2.0 or less is left untouched.
        if (event.getDistance() <= 2.0f) return;                      // short falls are safe
        // Example: a 4-block fall becomes 5.5 blocks, and its damage multiplier 1.0 becomes 1.5.
        event.setDistance(event.getDistance() + 1.5f);                // +1.5 blocks of distance...
        event.setDamageMultiplier(event.getDamageMultiplier() * 1.5f); // ...and +50% damage
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11708_,
                SoundSource.PLAYERS, 1.3f, 0.7f);
    }

    @SubscribeEvent
    public static void onRepelionCheck(TickEvent.PlayerTickEvent event) {
        // Only the END phase on a server player counts, so each tick is checked once.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        // With tick counts mod 200 equal to 113, each player is checked once every 200 ticks.
        if (player.f_19797_ % 200 != 113) return;                    // ~10s
        if (level.m_46472_() != IRON_DREAM || player.m_5833_() || player.m_7500_()) return;
        // Cheap checks come first; the random roll below runs only once the cooldown has passed.
        if (level.m_46467_() - player.getPersistentData().m_128454_(LAST) < COOLDOWN) return;
        if (level.m_213780_().m_188500_() >= CHANCE) return;
        // At least one Loid within 40 that has lived over 600 ticks and is not silenced must be
        // there to witness the arrival.
        List<LoidEntity> loids = level.m_6443_(LoidEntity.class, player.m_20191_().m_82400_(40.0),
                l -> l.f_19797_ > 600 && !CorruptBehaviors.silenced(l));
        if (loids.isEmpty()) return;
        // Any Repelion already within 128 blocks cancels the spawn, so the area holds at most one
        // from this check.
        if (!level.m_45976_(RepelionEntity.class, player.m_20191_().m_82400_(128.0)).isEmpty()) return;
        // LAST is written only after a successful spawn, so a failed spot search does not start
        // the cooldown.
        if (spawn(level, player, 18, 28) != null)
            player.getPersistentData().m_128356_(LAST, level.m_46467_());
    }

    static RepelionEntity spawn(ServerLevel level, ServerPlayer player, int min, int max) {
        // The spot comes from SoulEntity.findSpot with the caller's min and max values; a null
        // result aborts the spawn.
        BlockPos spot = SoulEntity.findSpot(level, player.m_20183_(), min, max, level.m_213780_());
        if (spot == null) return null;
        RepelionEntity r = REPELION.get().m_20615_(level);
        if (r == null) return null;
        // Adding 0.5 centres the Repelion on the block, and its facing is random in 0 to 360
        // degrees.
        r.m_7678_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5, level.m_213780_().m_188501_() * 360f, 0f);
        level.m_7967_(r);
        // arrival cue: three low, rising sounds.
        for (int i = 0; i < 3; i++)
            level.m_5594_(null, spot, SoundEvents.f_12381_, SoundSource.HOSTILE, 2.5f, 0.3f + i * 0.05f);
        // The three cues use pitches 0.3, 0.35 and 0.4.
        return r;
    }

    /** Test commands: spawn, clear and an instant fragile. */
    @SubscribeEvent
    public static void repelionCommands(RegisterCommandsEvent event) {
        // Gated by s.m_6761_(2); each subcommand acts on the player running it.
        event.getDispatcher().register(Commands.m_82127_("blissrepelion")
                .requires(s -> s.m_6761_(2))
                .then(Commands.m_82127_("spawn").executes(c -> {
                    ServerPlayer p = c.getSource().m_81375_();
                    // The test spawn uses 6 and 10 instead of 18 and 28 for a closer arrival; it
                    // skips the cooldown and chance checks and returns 0 when no spot is found.
                    if (spawn(p.m_284548_(), p, 6, 10) == null) {
                        c.getSource().m_81352_(Component.m_237113_("No hay sitio."));
                        return 0;
                    }
                    return 1;
                }))
                .then(Commands.m_82127_("clear").executes(c -> {
                    ServerPlayer p = c.getSource().m_81375_();
                    List<RepelionEntity> list = p.m_284548_().m_45976_(RepelionEntity.class, p.m_20191_().m_82400_(128));
                    list.forEach(e -> e.m_146870_());
                    c.getSource().m_288197_(() -> Component.m_237113_("Repelion: " + list.size()), false);
                    // The command result is the number of Repelions removed within 128 blocks.
                    return list.size();
                }))
                .then(Commands.m_82127_("fragile").executes(c -> {
                    ServerPlayer p = c.getSource().m_81375_();
                    // 20 * 60 = 1200 ticks; through makeFragile this never shortens a longer
                    // active spell.
                    makeFragile(p, 20 * 60);
                    return 1;
                }))
        );
    }
}
