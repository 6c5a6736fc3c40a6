/*
 * Three Forge event handlers stage scripted events for players whose persistent data has
 * has_ended_simulation set, and only while they are in the Overworld on the server. Waking up can
 * spawn a short-lived SubstituteEntity in front of the player. Breaking a block below Y 40 can
 * play a distant sound. The player tick can send fake chat lines, or freeze nearby cows and pigs
 * and then remove them, leaving blood drops. Each event rolls its own chance before asking
 * OverworldDirector for a MINOR or MAJOR slot, and delayed steps run later through
 * BlissMod.queueServerWork.
 */
package net.mcreator.bliss.procedures;

import java.util.List;
import java.util.Random;

import net.mcreator.bliss.BlissMod;
import net.mcreator.bliss.custom.OverworldDirector;
import net.mcreator.bliss.entity.SubstituteEntity;
import net.mcreator.bliss.init.BlissModEntities;
import net.mcreator.bliss.init.BlissModItems;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Narrative events in the Overworld after the simulation has ended.
 */

@Mod.EventBusSubscriber
public class OverworldNarrativeEventsProcedure {
    /**
     * One shared generator serves all three handlers and the tasks they queue.
     */
    private static final Random RANDOM = new Random();

    /**
     * On waking, a 25% roll plus a MAJOR claim applies two effects at amplifier 255 for 60 ticks,
     * plays a sound and spawns a substitute entity 2.2 blocks ahead that vanishes when those
     * effects end.
     */
    @SubscribeEvent
    public static void onPlayerWakeUp(PlayerWakeUpEvent event) {
        Player player = event.getEntity();
        if (!(player.m_9236_() instanceof ServerLevel level))
            return;

        // The flag is read with the tag's boolean getter, so a missing key counts as false and the
        // handler exits.
        boolean hasEnded = player.getPersistentData().m_128471_("has_ended_simulation");
        if (!hasEnded || level.m_46472_() != Level.f_46428_)
            return;

        // The director is consulted only after the 25% roll succeeds, because && short-circuits.
        if (RANDOM.nextDouble() < 0.25 && OverworldDirector.claim(player, OverworldDirector.Tier.MAJOR)) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 255, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 60, 255, false, false));
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_215762_, SoundSource.PLAYERS, 1.2f, 0.8f);

            // Yaw becomes a point 2.2 blocks along the facing direction. At yaw 90, sin is 1 and
            // cos is 0, so the entity goes to X minus 2.2 with Z unchanged.
            double angle = Math.toRadians(player.m_146908_());
            double spawnX = player.m_20185_() - Math.sin(angle) * 2.2;
            double spawnZ = player.m_20189_() + Math.cos(angle) * 2.2;
            double spawnY = player.m_20186_();

            BlockPos spawnPos = BlockPos.m_274561_(spawnX, spawnY, spawnZ);

            // Both the spawn block and the block above must be empty, giving a two-block-tall gap.
            // If not, no entity is made, but the effects and sound already applied stay.
            if (level.m_46859_(spawnPos) && level.m_46859_(spawnPos.m_7494_())) {
                // The entity is created at the block position with spawn type EVENT, then moved to
                // the exact fractional coordinates and turned toward the player's eyes before
                // being added.
                SubstituteEntity doppel = BlissModEntities.SUBSTITUTE.get()
                    .m_262451_(level, null, null, spawnPos, MobSpawnType.EVENT, false, false);

                // If create returns null, nothing is added and no removal is scheduled.
                if (doppel != null) {
                    doppel.m_6034_(spawnX, spawnY, spawnZ);
                    doppel.m_7618_(EntityAnchorArgument.Anchor.EYES, player.m_146892_());
                    level.m_7967_(doppel);

                    // After 60 ticks, the same length as the effects, the entity is removed with
                    // particles and a sound. The alive check skips this if it has already died or
                    // been removed.
                    BlissMod.queueServerWork(60, () -> {
                        if (doppel.m_6084_()) {
                            level.m_8767_(ParticleTypes.f_123765_, doppel.m_20185_(), doppel.m_20186_() + 1.0, doppel.m_20189_(), 15, 0.2, 0.5, 0.2, 0.05);
                            level.m_6263_(null, doppel.m_20185_(), doppel.m_20186_(), doppel.m_20189_(),
                                SoundEvents.f_12616_, SoundSource.HOSTILE, 0.4f, 0.1f);
                            doppel.m_146870_();
                        }
                    });
                }
            }
        }
    }
    /**
     * On a block break, a 3% roll plus a MINOR claim schedules one of two ambient sounds at a
     * random point near the player.
     */
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();

        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        boolean hasEnded = player.getPersistentData().m_128471_("has_ended_simulation");

        // The height test uses the broken block's Y, not the player's, so a block at Y 39
        // qualifies and one at Y 40 does not.
        if (hasEnded && level.m_46472_() == Level.f_46428_ && event.getPos().m_123342_() < 40) {
            if (RANDOM.nextDouble() < 0.03) {
                if (OverworldDirector.claim(player, OverworldDirector.Tier.MINOR)) {
                    // nextInt(41) yields 0 to 40, so the sound waits 20 to 60 ticks.
                    int delay = 20 + RANDOM.nextInt(41);
                    // The bearing is yaw plus 180 degrees plus a jitter, where (nextDouble minus
                    // 0.5) times 60 spans minus 30 to plus 30 degrees.
                    double angle = Math.toRadians(player.m_146908_() + 180.0f + (RANDOM.nextDouble() - 0.5) * 60.0);
                    // nextInt(8) gives 0 to 7, so the sound lands 8 to 15 blocks away
                    // horizontally.
                    double offsetDist = 8 + RANDOM.nextInt(8);
                    double playX = player.m_20185_() + Math.sin(angle) * offsetDist;
                    double playZ = player.m_20189_() - Math.cos(angle) * offsetDist;
                    // Height varies by up to 2 blocks above or below the player's feet.
                    double playY = player.m_20186_() + (RANDOM.nextDouble() - 0.5) * 4.0;
                    // Position and delay are fixed now, and only the choice between the two sounds
                    // is rolled when the task runs.
                    BlissMod.queueServerWork(delay, () -> {
                        // The player is checked again because they may have died or left the
                        // Overworld during the delay.
                        if (player.m_6084_() && player.m_9236_().m_46472_() == Level.f_46428_) {
                            if (RANDOM.nextBoolean()) {
                                level.m_6263_(null, playX, playY, playZ, SoundEvents.f_12442_, SoundSource.AMBIENT, 0.6f, 0.6f);
                            } else {
                                level.m_6263_(null, playX, playY, playZ, SoundEvents.f_12635_, SoundSource.AMBIENT, 0.5f, 0.5f);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Runs once per player tick and drives two periodic events from the level's game time.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player tick events fire in both START and END phases, so filtering to END keeps the
        // rolls to one per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;

        // --- Server side only, living players ---
        if (!(player.m_9236_() instanceof ServerLevel level) || !player.m_6084_()) return;

        boolean hasEnded = player.getPersistentData().m_128471_("has_ended_simulation");
        if (!hasEnded || level.m_46472_() != Level.f_46428_) return;

        // Game time belongs to the level, so every eligible player reaches the multiples of 200
        // and 400 on the same tick, each with an independent roll.
        long gameTime = level.m_46467_();

        // --- Fake backup / server warning messages ---
        if (gameTime % 200 == 0 && RANDOM.nextDouble() < 0.03) {
            // Every 200 ticks, a 3% roll followed by a MINOR claim sends one of five lines, chosen
            // with equal chance.
            if (OverworldDirector.claim(player, OverworldDirector.Tier.MINOR)) {
                // The array is rebuilt on each use so that the second entry embeds the player's
                // current X. The int cast truncates toward zero, so X -12.7 prints as -12.
                String[] warningMessages = {
                        "§c[SERVER]: Failed to restore sector: OVERWORLD. Memory overflow.",
                        "§c[SERVER WARN]: Unresolved registry leakage detected at sector " + (int)player.m_20185_(),
                        "§9<ToThePoint> Where did you go? The backup is corrupted.",
                        "§9<ToThePoint> I resolved everything... please come back.",
                        "§7§o...there's no bliss outside the jar..."
                };
                String chosenMsg = warningMessages[RANDOM.nextInt(warningMessages.length)];
                // Passing false sends the text to chat rather than the action bar.
                player.m_5661_(Component.m_237113_(chosenMsg), false);
            }
        }

        // --- Nearby cows and pigs stare at the player, then vanish leaving blood ---
        if (gameTime % 400 == 0 && RANDOM.nextDouble() < 0.04) {
            // Readiness and firing are split here: fired is called only after at least one cow or
            // pig is found, so an empty search never reports a MAJOR event.
            if (OverworldDirector.ready(player, OverworldDirector.Tier.MAJOR)) {
                // The search box is the player's bounding box grown by 15 blocks on every side.
                AABB searchBox = player.m_20191_().m_82400_(15.0);
                // These lists are captured once, so animals that wander in later are never
                // affected, and every queued task below acts on these same entities.
                List<Cow> cows = level.m_45976_(Cow.class, searchBox);
                List<Pig> pigs = level.m_45976_(Pig.class, searchBox);

                if (!cows.isEmpty() || !pigs.isEmpty()) {
                    OverworldDirector.fired(player, OverworldDirector.Tier.MAJOR);

                    // Phase 1: Freeze and Stare
                    cows.forEach(c -> { c.m_21573_().m_26573_(); c.m_21563_().m_24960_(player, 180f, 180f); c.m_7618_(EntityAnchorArgument.Anchor.EYES, player.m_146892_()); });
                    // Each animal's pathing is stopped and its head and body are pointed at the
                    // player's eyes.
                    pigs.forEach(p -> { p.m_21573_().m_26573_(); p.m_21563_().m_24960_(player, 180f, 180f); p.m_7618_(EntityAnchorArgument.Anchor.EYES, player.m_146892_()); });
                    level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11700_, SoundSource.AMBIENT, 0.4f, 0.4f);

                    // Phase 2: keep them frozen and staring every 10 ticks
                    for (int t = 0; t < 100; t += 10) {
                        // Ten tasks, at ticks 0, 10 and so on up to 90, reissue the stop and the
                        // look, and put one particle just above each live animal's eye height.
                        BlissMod.queueServerWork(t, () -> {
                            // A dead player skips only that step; later tasks still run on their
                            // own schedule.
                            if (player.m_6084_()) {
                                cows.forEach(c -> { if (c.m_6084_()) { c.m_21573_().m_26573_(); c.m_7618_(EntityAnchorArgument.Anchor.EYES, player.m_146892_()); level.m_8767_(ParticleTypes.f_123798_, c.m_20185_(), c.m_20188_() + 0.1, c.m_20189_(), 1, 0.05, 0.05, 0.05, 0); } });
                                pigs.forEach(p -> { if (p.m_6084_()) { p.m_21573_().m_26573_(); p.m_7618_(EntityAnchorArgument.Anchor.EYES, player.m_146892_()); level.m_8767_(ParticleTypes.f_123798_, p.m_20185_(), p.m_20188_() + 0.1, p.m_20189_(), 1, 0.05, 0.05, 0.05, 0); } });
                            }
                        });
                    }

                    // Phase 3: Mass Butchering (5 Seconds)
                    BlissMod.queueServerWork(100, () -> {
                        // At tick 100, each animal still alive is removed with particles and its
                        // own species' sound, and one blood drop item is spawned where it stood.
                        if (player.m_6084_()) {
                            cows.forEach(c -> {
                                if (c.m_6084_()) {
                                    c.m_146870_();
                                    level.m_8767_(ParticleTypes.f_123755_, c.m_20185_(), c.m_20186_() + 0.5, c.m_20189_(), 10, 0.2, 0.2, 0.2, 0.02);
                                    level.m_6263_(null, c.m_20185_(), c.m_20186_(), c.m_20189_(), SoundEvents.f_11832_, SoundSource.NEUTRAL, 0.8f, 0.2f);
                                    ItemStack bloodDrop = new ItemStack(BlissModItems.BLOOD_DROP.get());
                                    c.m_19983_(bloodDrop);
                                }
                            });
                            pigs.forEach(p -> {
                                if (p.m_6084_()) {
                                    p.m_146870_();
                                    level.m_8767_(ParticleTypes.f_123755_, p.m_20185_(), p.m_20186_() + 0.5, p.m_20189_(), 10, 0.2, 0.2, 0.2, 0.02);
                                    level.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_12235_, SoundSource.NEUTRAL, 0.8f, 0.2f);
                                    ItemStack bloodDrop = new ItemStack(BlissModItems.BLOOD_DROP.get());
                                    p.m_19983_(bloodDrop);
                                }
                            });
                        }
                    });
                }
            }
        }
    }
}
