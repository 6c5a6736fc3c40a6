/*
 * Registers four monster types and gives each its own behaviour for the realm kind that
 * ConsumedRealms.kindOf reports. It spawns and tops them up around players in those realms, and
 * adds an operator command that spawns one for testing. All four share the Fear base, which turns
 * a killing blow into an undo effect and a move elsewhere. Fears vanish outside a realm. Two
 * static maps keyed by player UUID carry state from the player-side event handlers to the entity
 * ticks: CAMERA records when the camera last moved, and NOISE records where and when noise was
 * made.
 */
package net.mcreator.bliss.custom;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

/**
 * The four fears of the consumed realms — 1dl3, h34rd, c0urt and th4w —
 * with their registration, spawning around players, and a test command.
 */
@Mod.EventBusSubscriber
public class ConsumedFears {
        /**
         * These ids are used both to register the types and to look them up through the
         * RegistryObject fields below. Their paths match the literal names the test command maps
         * to each type.
         */
        static final ResourceLocation IDLE_ID = new ResourceLocation("bliss", "1dl3");
        static final ResourceLocation HEARD_ID = new ResourceLocation("bliss", "h34rd");
        static final ResourceLocation COURT_ID = new ResourceLocation("bliss", "c0urt");
        static final ResourceLocation THAW_ID = new ResourceLocation("bliss", "th4w");

        /**
         * Each field resolves its type by id from the entity type registry, so get() only succeeds
         * once registerConsumedFears has registered that id.
         */
        public static final RegistryObject<EntityType<Idle>> IDLE = RegistryObject.create(IDLE_ID,
                        ForgeRegistries.ENTITY_TYPES);
        public static final RegistryObject<EntityType<Heard>> HEARD = RegistryObject.create(HEARD_ID,
                        ForgeRegistries.ENTITY_TYPES);
        public static final RegistryObject<EntityType<Court>> COURT = RegistryObject.create(COURT_ID,
                        ForgeRegistries.ENTITY_TYPES);
        public static final RegistryObject<EntityType<Thaw>> THAW = RegistryObject.create(THAW_ID,
                        ForgeRegistries.ENTITY_TYPES);

        /**
         * Runs on the MOD bus, while the outer class uses the default bus. Registration and
         * attribute creation arrive here, and gameplay events go to the outer handlers.
         */
        @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
        public static class ConsumedFearRegistry {
                @SubscribeEvent public static void registerConsumedFears(RegisterEvent event) {
                        // All four types go into one registration callback. Each gets its own pair
                        // of floats, the value 10 and its id string as the final argument. For
                        // example, 1dl3 gets 0.7f and 2.3f. th4w alone also chains m_20719_.
                        event.register(ForgeRegistries.Keys.ENTITY_TYPES, helper -> {
                                helper.register(IDLE_ID, EntityType.Builder.<Idle>m_20704_(Idle::new, MobCategory.MONSTER)
                                                .m_20699_(0.7f, 2.3f).m_20702_(10)
                                                .m_20712_(IDLE_ID.toString()));
                                helper.register(HEARD_ID, EntityType.Builder.<Heard>m_20704_(Heard::new, MobCategory.MONSTER)
                                                .m_20699_(0.9f, 2.4f).m_20702_(10)
                                                .m_20712_(HEARD_ID.toString()));
                                helper.register(COURT_ID, EntityType.Builder.<Court>m_20704_(Court::new, MobCategory.MONSTER)
                                                .m_20699_(0.8f, 2.1f).m_20702_(10)
                                                .m_20712_(COURT_ID.toString()));
                                helper.register(THAW_ID, EntityType.Builder.<Thaw>m_20704_(Thaw::new, MobCategory.MONSTER)
                                                .m_20699_(0.8f, 2.6f).m_20702_(10).m_20719_()
                                                .m_20712_(THAW_ID.toString()));
                        });
                }

                /**
                 * Calls IDLE.get() and the other lookups, so it depends on the types already being
                 * in the registry. Each type starts from Monster.m_33035_ and overrides some
                 * attributes. c0urt has the most overrides: six values, including 40.0 for the
                 * first instead of 30.0.
                 */
                @SubscribeEvent public static void consumedFearAttributes(EntityAttributeCreationEvent event) {
                        event.put(IDLE.get(), Monster.m_33035_()
                                        .m_22268_(Attributes.f_22276_, 30.0).m_22268_(Attributes.f_22279_, 0.25)
                                        .m_22268_(Attributes.f_22281_, 8.0).m_22265_());
                        event.put(HEARD.get(), Monster.m_33035_()
                                        .m_22268_(Attributes.f_22276_, 30.0).m_22268_(Attributes.f_22279_, 0.3)
                                        .m_22268_(Attributes.f_22281_, 7.0).m_22268_(Attributes.f_22277_, 48.0).m_22265_());
                        event.put(COURT.get(), Monster.m_33035_()
                                        .m_22268_(Attributes.f_22276_, 40.0).m_22268_(Attributes.f_22279_, 0.22)
                                        .m_22268_(Attributes.f_22281_, 5.0).m_22268_(Attributes.f_22282_, 2.0)
                                        .m_22268_(Attributes.f_22278_, 0.6).m_22268_(Attributes.f_22277_, 24.0).m_22265_());
                        event.put(THAW.get(), Monster.m_33035_()
                                        .m_22268_(Attributes.f_22276_, 30.0).m_22268_(Attributes.f_22279_, 0.2)
                                        .m_22268_(Attributes.f_22281_, 4.0).m_22268_(Attributes.f_22277_, 48.0).m_22265_());
                }
        }

        /** Base of the fears: they never die — a killing blow plays
         *  {@link #undo}, restores their health and moves them elsewhere. */
        public static abstract class Fear extends Monster {
                /**
                 * Ticks left before the next hit. Both strike and Thaw's own attack set it to 40,
                 * and the base tick counts it down by one until it reaches zero.
                 */
                protected int cooldown;

                protected Fear(EntityType<? extends Fear> type, Level level) {
                        super(type, level);
                        m_21530_();
                        this.f_21364_ = 0;
                }

                @Override protected void m_8099_() { }
                @Override public boolean m_6785_(double distance) { return false; }

                /**
                 * The death override never calls super. On the server it plays undo, resets health
                 * to the m_21233_ value and relocates the fear 30 to 44 away from the nearest
                 * player. In a non-server level the override does nothing at all.
                 */
                @Override public void m_6667_(DamageSource source) {
                        if (m_9236_() instanceof ServerLevel level) {
                                undo(level);
                                m_21153_(m_21233_());
                                relocate(level, this, 30, 44);
                        }
                }

                /** Effects played when the fear is undone. */
                protected abstract void undo(ServerLevel level);

                /**
                 * Searches around the fear's position within the given range. It skips any player
                 * for whom m_7500_ or m_5833_ is true, the same pair noise checks, and returns
                 * null when no player qualifies.
                 */
                protected Player nearest(double range) {
                        return m_9236_().m_5788_(m_20185_(), m_20186_(), m_20189_(), range,
                                        e -> e instanceof Player p && (!p.m_7500_() && !p.m_5833_()));
                }

                protected void strike(Player p) {
                        // Returns early while the cooldown runs or when m_20280_ to the player
                        // exceeds 4.0. Otherwise it arms a fresh 40-tick cooldown, swings the main
                        // hand and hits once.
                        if (cooldown > 0 || m_20280_(p) > 4.0) return;
                        cooldown = 40;
                        m_6674_(InteractionHand.MAIN_HAND);
                        m_7327_(p);
                }

                @Override protected void m_8024_() {
                        super.m_8024_();
                        // The cooldown ticks down here, before any subclass logic runs, because
                        // each subclass calls super first.
                        if (cooldown > 0) cooldown--;
                        // outside a fear realm it vanishes, unless spawned for testing
                        if (ConsumedRealms.kindOf(m_9236_()) == null && f_19797_ > 40
                                        && !m_19880_().contains("bliss_test")) {
                                m_146870_();
                        }
                }

                @Override protected SoundEvent m_7515_() { return null; }
        }

        /** Moves the fear to a fresh spot around the nearest player, or
         *  removes it when there is none. */
        static void relocate(ServerLevel level, Entity e, int min, int max) {
                // Looks for a player within 128 of the entity and asks SoulEntity.findSpot for a
                // spot between min and max around that player. The entity moves to the block
                // centre of the spot. With no player or no spot the entity is removed, so a
                // relocate can also end a fear.
                Player p = level.m_45930_(e, 128.0);
                BlockPos spot = p == null ? null
                                : SoulEntity.findSpot(level, p.m_20183_(), min, max, level.m_213780_());
                if (spot != null) {
                        e.m_6021_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5);
                } else {
                        e.m_146870_();
                }
        }

        // =================== 1DL3 — the fear you can't watch (4ir) ===================

        /** Yaw, pitch and tick at which each player's camera last moved. */
        static final Map<UUID, float[]> CAMERA = new HashMap<>();

        /**
         * Returns true once more than 60 ticks have passed since the stored stamp. For example, a
         * stamp at tick 100 means the camera counts as still from tick 161. With no entry yet it
         * returns false.
         */
        static boolean cameraStill(Player p) {
                float[] c = CAMERA.get(p.m_20148_());
                return c != null && p.f_19797_ - c[2] > 60; // still for 3s
        }

        /**
         * Holds its path still and moves only by teleport steps while the nearest player's camera
         * is still. Being looked at sends it away.
         */
        public static class Idle extends Fear {
                public Idle(EntityType<? extends Idle> t, Level l) { super(t, l); }

                @Override protected void m_8024_() {
                        super.m_8024_();
                        Player p = nearest(64.0);
                        if (p == null) return;
                        // Stops any path every tick, so the only movement is the step teleport
                        // further down.
                        m_21573_().m_26573_();
                        // it will not be seen: if the player looks straight at it,
                        // it reverts and moves elsewhere
                        Vec3 look = p.m_20252_(1.0f);
                        // The target point is 1.2 above the fear's feet, taken relative to the
                        // player's eye position and normalised. It is then compared with the
                        // player's look vector.
                        Vec3 to = m_20182_().m_82520_(0.0, 1.2, 0.0).m_82546_(p.m_146892_()).m_82541_();
                        // The gaze test needs all three conditions: the comparison above 0.92, the
                        // m_142582_ check and a distance under 40. A glance from beyond 40 or
                        // through blocks that fails that check leaves it in place.
                        if (look.m_82526_(to) > 0.92 && p.m_142582_(this) && m_20270_(p) < 40f) {
                                undo((ServerLevel) m_9236_());
                                relocate((ServerLevel) m_9236_(), this, 26, 40);
                                return;
                        }

                        // it edges closer only while the player's camera is still
                        m_21391_(p, 30f, 30f);
                        // The early return also skips the strike at the end. While the camera
                        // keeps moving it neither approaches nor attacks.
                        if (!cameraStill(p)) return;
                        // Steps every 5 ticks by 1.2 along the flat direction to the player, about
                        // 4.8 blocks a second at 20 ticks a second. Inside 1.6 it stops stepping
                        // and only strikes.
                        if (f_19797_ % 5 == 0) {
                                if (m_20270_(p) > 1.6f) {
                                        Vec3 dir = p.m_20182_().m_82546_(m_20182_()).m_82541_().m_82490_(1.2);
                                        BlockPos next = BlockPos.m_274561_(m_20185_() + dir.f_82479_, m_20186_(), m_20189_() + dir.f_82481_);
                                        double y = m_20186_();
                                        // Rises one block when the block ahead is not air but the
                                        // one above it is. Anything taller blocks the climb, and
                                        // the step still lands at the same height.
                                        if (!m_9236_().m_8055_(next).m_60795_() && m_9236_().m_8055_(next.m_7494_()).m_60795_()) y += 1; // step up
                                        m_6021_(m_20185_() + dir.f_82479_, y, m_20189_() + dir.f_82481_);
                                        // Ticks that are multiples of both 5 and 15 give a quiet
                                        // sound on every third step.
                                        if (f_19797_ % 15 == 0) m_9236_().m_5594_(null, m_20183_(),
                                                        SoundEvents.f_12490_.m_203334_(), SoundSource.HOSTILE, 0.25f, 0.5f);
                                }
                        }
                        // Reached only while the camera is still, so the strike's own range and
                        // cooldown decide whether a hit lands.
                        strike(p);
                }

                @Override protected void undo(ServerLevel level) {
                        // Sends two 30-particle bursts of different block textures from 1.2 above
                        // its feet. These play both on a gaze reveal and on a killing blow.
                        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50544_.m_49966_()),
                                        m_20185_(), m_20186_() + 1.2, m_20189_(), 30, 0.3, 0.8, 0.3, 0.1);
                        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50505_.m_49966_()),
                                        m_20185_(), m_20186_() + 1.2, m_20189_(), 30, 0.3, 0.8, 0.3, 0.1);
                }
        }

        // =================== H34RD — the fear drawn to noise (shy) ===================

        static final Map<UUID, Object[]> NOISE = new HashMap<>();

        /** In the shy realm, records where and when a player made noise. */
        static void noise(Player p) {
                // Records noise only on the server, only in the shy realm, and only for players
                // not excluded by the same two checks nearest uses.
                if (p.m_9236_().m_5776_() || !"shy".equals(ConsumedRealms.kindOf(p.m_9236_()))) return;
                if (p.m_7500_() || p.m_5833_()) return;
                // Each entry holds a BlockPos and the level's game time as a boxed long, replacing
                // any earlier entry. Heard casts the two slots back in that order.
                NOISE.put(p.m_20148_(), new Object[] { p.m_20183_(), p.m_9236_().m_46467_() });
        }

        /**
         * Walks to the last recorded noise of the nearest player, wanders when idle and strikes
         * only players who are not crouching.
         */
        public static class Heard extends Fear {
                private BlockPos going;
                public Heard(EntityType<? extends Heard> t, Level l) { super(t, l); }

                @Override protected void m_8024_() {
                        super.m_8024_();
                        Player p = nearest(64.0);
                        if (p == null) return;
                        Object[] n = NOISE.get(p.m_20148_());
                        long now = m_9236_().m_46467_();
                        // Counts a noise as fresh for 200 ticks of game time. For example, a noise
                        // at time 1000 is chased until time 1199, and the path is renewed every 10
                        // ticks toward the same block.
                        if (n != null && now - (long) n[1] < 200) {
                                going = (BlockPos) n[0]; // walk toward the noise
                                if (f_19797_ % 10 == 0)
                                        m_21573_().m_26519_(going.m_123341_() + 0.5, going.m_123342_(), going.m_123343_() + 0.5, 1.25);
                        } else if (going != null && m_20183_().m_123314_(going, 1.5)) {
                                going = null; // arrived, nothing new heard
                                m_21573_().m_26573_();
                        } else if (going == null && f_19797_ % 120 == 0) {
                                // The idle wander picks an offset of -5 to 5 on each axis at the
                                // fear's own height every 120 ticks, and walks there at the slower
                                // 0.6.
                                BlockPos w = m_20183_().m_7918_(f_19796_.m_188503_(11) - 5, 0, f_19796_.m_188503_(11) - 5);
                                m_21573_().m_26519_(w.m_123341_() + 0.5, w.m_123342_(), w.m_123343_() + 0.5, 0.6);
                        }
                        // a crouching player is ignored; otherwise it strikes up close
                        if (m_20280_(p) < 4.0 && !p.m_6144_()) {
                                m_21391_(p, 30f, 30f);
                                strike(p);
                        }
                }

                @Override protected void undo(ServerLevel level) {
                        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50109_.m_49966_()),
                                        m_20185_(), m_20186_() + 1.2, m_20189_(), 40, 0.4, 0.9, 0.4, 0.05);
                }
        }

        // =================== C0URT — the fear that guards its post (throned) ===================

        public static class Court extends Fear {
                /**
                 * Set from the fear's position on its first tick, so it guards wherever it spawned
                 * or was relocated before that tick.
                 */
                private BlockPos post;
                public Court(EntityType<? extends Court> t, Level l) { super(t, l); }

                @Override protected void m_8024_() {
                        super.m_8024_();
                        if (post == null) post = m_20183_();
                        Player p = nearest(24.0);
                        // The && binds first, so the condition reads (under 10 and m_142582_) or
                        // already its m_5448_. Once targeted, a player stays hostile at any
                        // distance up to the 24-block search.
                        boolean hostile = p != null && (m_20270_(p) < 10f && m_142582_(p) || m_5448_() == p);
                        if (!hostile) {
                                // Every 80 ticks it picks a spot -4 to 4 around the post, not
                                // around itself. It walks there only if the block below that spot
                                // is not air.
                                if (f_19797_ % 80 == 0) { // wander around its post
                                        BlockPos w = post.m_7918_(f_19796_.m_188503_(9) - 4, 0, f_19796_.m_188503_(9) - 4);
                                        if (!m_9236_().m_8055_(w.m_7495_()).m_60795_())
                                                m_21573_().m_26519_(w.m_123341_() + 0.5, w.m_123342_(), w.m_123343_() + 0.5, 0.7);
                                }
                                return;
                        }
                        m_6710_(p);
                        m_21391_(p, 30f, 30f);
                        // Renews the chase path every 8 ticks rather than every tick. It faces and
                        // strikes every tick.
                        if (f_19797_ % 8 == 0) m_21573_().m_5624_(p, 1.1);
                        strike(p);
                        // Beyond 20 the target is cleared, so on the next tick hostility depends
                        // again on the under-10 check. If that fails, the wander pulls it back
                        // around the post.
                        if (m_20270_(p) > 20f) m_6710_(null); // lose interest, return to post
                }

                @Override protected void m_7355_(BlockPos pos, BlockState state) {
                        // Replaces the step sound with a fixed sound at volume 0.6 and pitch 0.6.
                        m_5496_(SoundEvents.f_11746_, 0.6f, 0.6f);
                }
                @Override protected SoundEvent m_7975_(DamageSource source) {
                        return SoundEvents.f_11744_;
                }

                /**
                 * A 40-particle block burst from 1.0 above its feet and a low-pitched sound mark
                 * the undo.
                 */
                @Override protected void undo(ServerLevel level) {
                        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50075_.m_49966_()),
                                        m_20185_(), m_20186_() + 1.0, m_20189_(), 40, 0.4, 0.8, 0.4, 0.1);
                        level.m_5594_(null, m_20183_(), SoundEvents.f_11668_,
                                        SoundSource.HOSTILE, 0.6f, 0.5f);
                }
        }

        // =================== TH4W — the floating fear (every other realm) ===================

        public static class Thaw extends Fear {
                private BlockPos lit;
                public Thaw(EntityType<? extends Thaw> t, Level l) { super(t, l); m_20242_(true); }

                @Override protected void m_8024_() {
                        super.m_8024_();
                        ServerLevel level = (ServerLevel) m_9236_();
                        glow(level);
                        Player p = nearest(64.0);
                        if (p == null) return;
                        // a player in block light is seen from far but only in clear
                        // sight; in the dark it senses only nearby, through walls
                        int light = level.m_45517_(LightLayer.BLOCK, p.m_20183_());
                        double sight = light >= 5 ? 40.0 : 7.0;
                        boolean sees = m_20270_(p) < sight && (light < 5 || m_142582_(p));
                        if (sees) {
                                m_21391_(p, 20f, 20f);
                                // The motion is replaced each tick by a vector of length 0.14
                                // aimed 0.6 above the player's feet, so it glides at a steady rate
                                // without turning gradually.
                                Vec3 dir = p.m_20182_().m_82520_(0.0, 0.6, 0.0).m_82546_(m_20182_()).m_82541_().m_82490_(0.14);
                                m_20256_(dir);
                                // Uses its own touch attack instead of strike: under 3.0 on
                                // m_20280_, it shares the 40-tick cooldown, sets the player alight
                                // and hits.
                                if (m_20280_(p) < 3.0 && cooldown <= 0) {
                                        cooldown = 40;
                                        p.m_20254_(4); // sets the player alight
                                        m_7327_(p);
                                }
                        } else {
                                // slow down and bob in place
                                m_20256_(m_20184_().m_82490_(0.8).m_82520_(0, Math.sin(f_19797_ * 0.05) * 0.004, 0));
                        }
                        // melts the snow around and below it
                        if (f_19797_ % 10 == 0) {
                                // The box spans three by three columns from two blocks below to
                                // its own level, 27 positions checked every 10 ticks.
                                for (BlockPos b : BlockPos.m_121940_(m_20183_().m_7918_(-1, -2, -1),
                                                m_20183_().m_7918_(1, 0, 1))) {
                                        if (level.m_8055_(b).m_60713_(Blocks.f_50125_)) {
                                                level.m_7471_(b, false);
                                                level.m_8767_(ParticleTypes.f_123804_, b.m_123341_() + 0.5, b.m_123342_() + 0.2,
                                                                b.m_123343_() + 0.5, 2, 0.2, 0.0, 0.2, 0.0);
                                        }
                                }
                        }
                        // Sends one particle 2.1 above its feet every 4 ticks.
                        if (f_19797_ % 4 == 0) level.m_8767_(ParticleTypes.f_123744_, m_20185_(), m_20186_() + 2.1, m_20189_(), 1, 0.1, 0.1, 0.1, 0.0);
                }

                /** Keeps a level-13 light block in the air just above it,
                 *  moving it along as it moves. */
                private void glow(ServerLevel level) {
                        // Does nothing while it stays in the same block. Otherwise it clears the
                        // old light first and places a new one only if the spot above is air, so a
                        // blocked spot leaves it unlit until it moves again.
                        BlockPos at = m_20183_().m_7494_();
                        if (at.equals(lit)) return;
                        clearGlow(level);
                        if (level.m_8055_(at).m_60795_()) {
                                level.m_7731_(at, Blocks.f_152480_.m_49966_()
                                                .m_61124_(BlockStateProperties.f_61422_, 13), 3);
                                lit = at;
                        }
                }

                private void clearGlow(ServerLevel level) {
                        // Removes the block only if it is still a light block of level 13, so
                        // something that replaced the light is kept. lit is cleared in every case.
                        if (lit != null && level.m_8055_(lit).m_60713_(Blocks.f_152480_)
                                        && level.m_8055_(lit).m_61143_(BlockStateProperties.f_61422_) == 13)
                                level.m_7471_(lit, false);
                        lit = null;
                }

                @Override public void m_142687_(Entity.RemovalReason reason) {
                        // Clears the light when the entity is removed, including by relocate or
                        // the realm check, so no light block stays behind.
                        if (m_9236_() instanceof ServerLevel s) clearGlow(s);
                        super.m_142687_(reason);
                }

                @Override protected void undo(ServerLevel level) {
                        // Clearing here makes lit null. On the next tick glow then places a fresh
                        // light at wherever relocate moved it.
                        clearGlow(level);
                        level.m_8767_(ParticleTypes.f_123744_, m_20185_(), m_20186_() + 1.4, m_20189_(), 40, 0.4, 0.8, 0.4, 0.05);
                        level.m_8767_(ParticleTypes.f_123762_, m_20185_(), m_20186_() + 1.4, m_20189_(), 30, 0.4, 0.8, 0.4, 0.02);
                }
        }

        // =================== player events ===================

        @SubscribeEvent
        public static void onFearPlayerTick(TickEvent.PlayerTickEvent event) {
                // Handles each tick once, at the END phase, and only for server players in a realm
                // kind.
                if (event.phase != TickEvent.Phase.END) return;
                if (!(event.player instanceof ServerPlayer player)) return;
                String kind = ConsumedRealms.kindOf(player.m_9236_());
                if (kind == null) return;
                if (kind.equals("4ir")) {
                        // The stamp holds yaw, pitch and the tick counter as floats.
                        float[] c = CAMERA.computeIfAbsent(player.m_20148_(),
                                        u -> new float[] { player.m_146908_(), player.m_146909_(), player.f_19797_ });
                        // A change of more than 1.5 in yaw or pitch restamps the entry. So does a
                        // tick counter below the stored one, which stops a stale future stamp from
                        // blocking the wait. Small jitter under 1.5 leaves the camera counted as
                        // still.
                        if (Math.abs(player.m_146908_() - c[0]) > 1.5f || Math.abs(player.m_146909_() - c[1]) > 1.5f
                                        || player.f_19797_ < c[2]) {
                                c[0] = player.m_146908_(); c[1] = player.m_146909_(); c[2] = player.f_19797_;
                        }
                }
                // The && binds before the ||, so the player counts as noisy when sprinting, or
                // when rising faster than 0.3 while m_20096_ is false.
                if (kind.equals("shy") && (player.m_20142_()
                                || player.m_20184_().f_82480_ > 0.3 && !player.m_20096_())) {
                        noise(player); // sprinting and jumping are heard
                }
                // every 200 ticks, once the player has been here long enough,
                // top up this realm's fears around them
                if (player.f_19797_ % 200 == 77 && !player.m_5833_()
                                && DimensionDirector.since(player) > 1200) {
                        populate(player.m_284548_(), player, kind);
                }
        }

        /** Breaking a block is noise. */
        @SubscribeEvent
        public static void onHeardBreak(BlockEvent.BreakEvent event) {
                // Passes every breaking player to noise, which filters by realm and player.
                noise(event.getPlayer());
        }

        @SubscribeEvent
        public static void onHeardPlace(BlockEvent.EntityPlaceEvent event) {
                // Placement events from non-player entities are ignored.
                if (event.getEntity() instanceof Player p) noise(p);
        }

        /** Eating is noise. */
        @SubscribeEvent
        public static void onHeardEat(LivingEntityUseItemEvent.Finish event) {
                // Only a finished use counts, so an item use that is cancelled part way is never
                // heard.
                if (event.getEntity() instanceof Player p) noise(p);
        }

        /** Attacking is noise. */
        @SubscribeEvent
        public static void onHeardAttack(AttackEntityEvent event) {
                // Goes through noise, which decides whether the attack counts.
                noise(event.getEntity());
        }

        /**
         * Chooses type, target count and spawn distance band from the realm kind. Any kind other
         * than the three named, including 1nv3r, gets one th4w placed 30 to 48 away. At most one
         * fear is added per call, so a throned player reaching five c0urts takes several calls.
         */
        static void populate(ServerLevel level, ServerPlayer p, String kind) {
                Supplier<? extends EntityType<? extends Fear>> type;
                int want, min, max;
                switch (kind) {
                        case "4ir" -> { type = IDLE; want = 2; min = 24; max = 40; }
                        case "shy" -> { type = HEARD; want = 2; min = 20; max = 36; }
                        case "throned" -> { type = COURT; want = 5; min = 12; max = 36; }
                        default -> { type = THAW; want = 1; min = 30; max = 48; }
                }
                EntityType<? extends Fear> t = type.get();
                // Counts fears of this type in the player's box grown by 80, whoever they belong
                // to. Two nearby players therefore share one quota.
                int have = level.m_142425_(t, p.m_20191_().m_82400_(80.0), e -> true).size();
                if (have >= want) return;
                BlockPos spot = SoulEntity.findSpot(level, p.m_20183_(), min, max, level.m_213780_());
                if (spot == null) return;
                Fear f = t.m_20615_(level);
                if (f == null) return;
                // Only the 1nv3r kind lifts the spawn one block. The yaw is random and the pitch
                // is 0.
                f.m_7678_(spot.m_123341_() + 0.5, spot.m_123342_() + (kind.equals("1nv3r") ? 1.0 : 0.0), spot.m_123343_() + 0.5,
                                level.m_213780_().m_188501_() * 360f, 0f);
                level.m_7967_(f);
        }

        @SubscribeEvent
        public static void consumedFearCommands(RegisterCommandsEvent event) {
                // The root literal needs source level 2. Each fear name becomes a subcommand built
                // from the map below.
                var root = Commands.m_82127_("blissfear").requires(s -> s.m_6761_(2));
                Map<String, Supplier<? extends EntityType<? extends Fear>>> all = Map.of(
                                "1dl3", IDLE, "h34rd", HEARD, "c0urt", COURT, "th4w", THAW);
                all.forEach((name, type) -> root.then(Commands.m_82127_(name)
                                .executes(context -> {
                                        ServerPlayer p = context.getSource().m_81375_();
                                        // Creating the entity can return null, in which case the
                                        // command reports 0 and spawns nothing.
                                        Fear f = type.get().m_20615_(p.m_284548_());
                                        if (f == null) return 0;
                                        // The tag exempts it from the base tick's removal outside
                                        // a realm.
                                        f.m_20049_("bliss_test");
                                        // Takes the player's view vector flattened to the
                                        // horizontal plane and places the fear 6 blocks ahead at
                                        // the player's feet height. It is turned to face the
                                        // player.
                                        Vec3 at = p.m_20182_().m_82549_(p.m_20154_().m_82542_(1.0, 0.0, 1.0).m_82541_().m_82490_(6.0));
                                        f.m_7678_(at.f_82479_, p.m_20186_(), at.f_82481_, p.m_146908_() + 180f, 0f);
                                        p.m_284548_().m_7967_(f);
                                        // Echoes the fear's name to the command source only, with
                                        // the false flag on m_288197_.
                                        context.getSource().m_288197_(() -> Component.m_237113_(name), false);
                                        return 1;
                                })));
                event.getDispatcher().register(root);
        }
}
