/*
 * Spawns corrupted soul bodies near overworld players and runs them afterward. A per-player tick
 * check, staggered by entity id, rolls a day or night chance only once some soul is corrupted and
 * the director is ready, picks a weighted corrupted soul, finds a spot and spawns its mob with an
 * expiry tick in persistent data. A once-a-second living tick reads that tick to remove the body,
 * otherwise trailing dust and sound. Separate handlers blink a hit body near its attacker, give
 * joining corrupted mobs their goals and resend corruption effects to players who start tracking
 * an entity.
 */
package net.mcreator.bliss.custom;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

/**
 * Bodies of corrupted souls: now and then one appears near a player in the overworld (more often
 * at night), targets them, trails blue dust, blinks away when hit, and vanishes once its stay is
 * over or no player is near.
 */
@Mod.EventBusSubscriber
public class CorruptSouls {
    /** How often each player is checked, in ticks. */
    public static final int CHECK_EVERY = 200;
    /**
     * Both chances apply per check, so at night a player gets an 8% roll every 200 ticks.
     */
    public static final double NIGHT_CHANCE = 0.08;
    public static final double DAY_CHANCE = 0.03;
    /**
     * A stay lasts STAY_MIN plus a random 0 to 1199 ticks, so 1800 to 2999 ticks in all.
     */
    public static final int STAY_MIN = 1800, STAY_EXTRA = 1200;
    /**
     * Holds the game tick after which the body is removed; in this class only bodies spawned by
     * onCorruptCheck get it.
     */
    static final String UNTIL = "bliss_corrupt_until";
    /** Multiplied into the caretaker's draw weight. */
    public static final double CARETAKER_WEIGHT = 0.25;

    @SubscribeEvent
    public static void onCorruptCheck(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END
                || !(event.player.m_9236_() instanceof ServerLevel level)
                || event.player.m_5833_() || level.m_46472_() != Level.f_46428_) return;
        final Player player = event.player;
        // Adding the entity id spreads players over different ticks; a player with id 7 is checked
        // when game time modulo 200 is 193.
        if ((level.m_46467_() + player.m_19879_()) % CHECK_EVERY != 0) return;
        // Nothing appears until some soul has been corrupted.
        CorruptionData data = CorruptionData.get(level.m_7654_());
        if (data.count() == 0) return;
        if (!OverworldDirector.ready(player, OverworldDirector.Tier.MAJOR)) return;
        final RandomSource rng = level.m_213780_();
        // Uses NIGHT_CHANCE when the level check is true, DAY_CHANCE otherwise.
        if (rng.m_188500_() >= (level.m_46462_() ? NIGHT_CHANCE : DAY_CHANCE)) return;
        List<SoulCorruption.Soul> corrupted = new ArrayList<>();
        for (SoulCorruption.Soul soul : SoulCorruption.SOULS) if (data.isCorrupted(soul.id())) corrupted.add(soul);
        final SoulCorruption.Soul soul = pick(corrupted, rng);
        // The n3an soul uses a water search; every other soul uses the general spot search.
        final BlockPos spot = soul.id().equals("n3an")
                ? SoulPresence.findWater(level, player.m_20183_(), 16, 28)
                : SoulEntity.findSpot(level, player.m_20183_(), 18, 28, rng);
        if (spot == null) return;
        final Entity created = soul.type().get().m_20615_(level);
        if (!(created instanceof Mob mob)) return;
        // Centres the mob on the block and gives it a random yaw.
        mob.m_7678_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5, rng.m_188501_() * 360f, 0f);
        mob.m_6518_(level, level.m_6436_(spot), MobSpawnType.EVENT, null, null);
        // Stores the expiry tick that onCorruptTick compares against the game time.
        mob.getPersistentData().m_128356_(UNTIL, level.m_46467_() + STAY_MIN + rng.m_188503_(STAY_EXTRA));
        mob.m_6710_(player);
        level.m_7967_(mob);
        // Reported only after the mob is added, so a missing spot or a non-Mob type returns
        // without reporting.
        OverworldDirector.fired(player, OverworldDirector.Tier.MAJOR);
    }

    /** Marks an entity as corrupted, with hidden Speed and Strength. */
    public static void makeCorrupt(LivingEntity e) {
        // Amplifier 1 on Speed and Strength means level II of each.
        e.m_7292_(CorruptionContent.hidden(CorruptionContent.CORRUPTED.get(), -1, 0));
        e.m_7292_(CorruptionContent.hidden(MobEffects.f_19596_, -1, 1));
        e.m_7292_(CorruptionContent.hidden(MobEffects.f_19600_, -1, 1));
    }

    private static SoulCorruption.Soul pick(List<SoulCorruption.Soul> souls, RandomSource rng) {
        double total = 0;
        // The caretaker weighs 0.25 against 1.0 for others; with the caretaker and two other souls
        // the total is 2.25, giving it about an 11% chance.
        for (SoulCorruption.Soul soul : souls) total += soul.id().equals("caretaker") ? CARETAKER_WEIGHT : 1.0;
        double roll = rng.m_188500_() * total;
        for (SoulCorruption.Soul soul : souls) {
            roll -= soul.id().equals("caretaker") ? CARETAKER_WEIGHT : 1.0;
            if (roll <= 0) return soul;
        }
        // Reached only if rounding leaves the roll just above zero after the loop, so the last
        // soul is returned.
        return souls.get(souls.size() - 1);
    }

    /** Corrupted mobs get their corrupt goals when they join a server level. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onCorruptJoin(EntityJoinLevelEvent event) {
        // Client-side levels are skipped; LOWEST priority lets other join handlers run first.
        if (event.getLevel().m_5776_() || !(event.getEntity() instanceof Mob mob)) return;
        if (CorruptionContent.has(mob, CorruptionContent.CORRUPTED))
            CorruptBehaviors.setupGoals(mob);
    }

    /** Sends the tracked entity's corruption effects to the player who starts tracking it. */
    @SubscribeEvent
    public static void onCorruptTracked(PlayerEvent.StartTracking event) {
        if (!(event.getTarget() instanceof LivingEntity e)
                || !(event.getEntity() instanceof ServerPlayer sp)) return;
        for (RegistryObject<MobEffect> eff : List.of(
                CorruptionContent.CORRUPTED, CorruptionContent.CORRUPTING, CorruptionContent.LAST_LIGHT,
                GoodEndingContent.WHITE_OUT, RedContent.REWRITTEN,
                ConsumedSouls.CONSUMED,
                BlueMobs.BLUE,
                AiCreatures.WRONG)) {
            // Unregistered effects are skipped rather than looked up.
            MobEffectInstance inst = eff.isPresent() ? e.m_21124_(eff.get()) : null;
            if (inst != null) sp.f_8906_.m_9829_(
                    new ClientboundUpdateMobEffectPacket(e.m_19879_(), inst));
        }
    }

    @SubscribeEvent
    public static void onCorruptTick(LivingEvent.LivingTickEvent event) {
        LivingEntity e = event.getEntity();
        // Runs once per second per entity, keyed off its own tick count.
        if (e.f_19797_ % 20 != 0 || !(e.m_9236_() instanceof ServerLevel level)
                || !CorruptionContent.has(e, CorruptionContent.CORRUPTED)) return;
        Player nearest = level.m_45930_(e, 96);
        // Only bodies with an expiry tick are removed, either when no player is within 96 blocks
        // or once the expiry has passed.
        if (e.getPersistentData().m_128441_(UNTIL)
                && (nearest == null || level.m_46467_() > e.getPersistentData().m_128454_(UNTIL))) {
            vanish(level, e);
            return;
        }
        // Invisible bodies still expire above but trail no dust or sound.
        if (nearest == null || e.m_20145_()) return;
        final RandomSource rng = level.m_213780_();
        level.m_8767_(SoulCorruption.BLUE_DUST,
                e.m_20185_(), e.m_20186_() + e.m_20206_() * 0.5, e.m_20189_(),
                5, 0.3, e.m_20206_() * 0.3, 0.3, 0.0);
        // The ambient sound plays on one check in four, with a low, slightly varied pitch.
        if (rng.m_188503_(4) == 0)
            level.m_5594_(null, e.m_20183_(), SoundEvents.f_12323_, SoundSource.HOSTILE, 1f, 0.4f + rng.m_188501_() * 0.2f);
    }

    /** Hitting one blinks it to a spot near the attacker, unless it is the n3an soul's type in water. */
    public static void hit(ServerLevel level, LivingEntity e, Player attacker) {
        // Setting this field to 10 blocks repeat blinks until it drops back to zero.
        if (e.f_19802_ > 0) return; // blink attempts are rate-limited
        e.f_19802_ = 10;
        level.m_5594_(null, e.m_20183_(), SoundEvents.f_144205_, SoundSource.HOSTILE, 1.2f, 0.5f);
        BlockPos spot = SoulEntity
                .findSpot(level, attacker.m_20183_(), 4, 8, level.m_213780_());
        // Dust is emitted before and after the move, so both the old and new positions show it.
        level.m_8767_(SoulCorruption.BLUE_DUST,
                e.m_20185_(), e.m_20186_() + 1.0, e.m_20189_(), 25, 0.4, 0.8, 0.4, 0.0);
        // The n3an soul's type stays put while in water; a null spot also leaves the body where it
        // is.
        if (spot != null && !(e.m_20069_() && e.m_6095_() == SoulCorruption.byId("n3an").type().get()))
            e.m_6021_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5);
        level.m_8767_(SoulCorruption.BLUE_DUST,
                e.m_20185_(), e.m_20186_() + 1.0, e.m_20189_(), 25, 0.4, 0.8, 0.4, 0.0);
    }

    private static void vanish(ServerLevel level, Entity e) {
        level.m_8767_(SoulCorruption.BLUE_DUST,
                e.m_20185_(), e.m_20186_() + 1.0, e.m_20189_(), 50, 0.4, 0.8, 0.4, 0.01);
        // Removes the body outright.
        e.m_146870_();
    }
}
