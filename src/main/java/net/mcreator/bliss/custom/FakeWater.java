/*
 * Spawns and runs a monster that hides as a 3x3 pool. A player-tick handler every 200 ticks, or
 * the blissllll command, finds a two-deep 3x3 pool of source water with a bank nearby through
 * findCoastWater and ok3x3, and place spawns a Beast there and covers the pool with disguise. Each
 * server tick the Beast's m_8024_ drives a synced state machine, DISGUISED to RISING to HUNTING to
 * SINKING and back to DISGUISED, with a synced TIMER that setState resets to zero. The home
 * position ties the states together: disguise covers it, undisguise turns it back to water on
 * waking and on removal, and hunt walks back to it once the target is lost.
 */
package net.mcreator.bliss.custom;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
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
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

/**
 * llll2 — it looks like water. It is not water.
 *
 * A creature that waits disguised in a two-block-deep 3x3 pool of water near
 * shore. Staring at it, coming close or standing on it wakes it: it rises out
 * of the pool, walks after the nearest player and, once it loses them, goes
 * back home and sinks into its pool again.
 */
@Mod.EventBusSubscriber
public class FakeWater {

    /**
     * Serves both as the registry key of the entity type and, as a string, as the id handed to the
     * builder; BEAST looks up the same key.
     */
    public static final ResourceLocation ID = new ResourceLocation("bliss", "llll2");

    /**
     * Resolved from the entity-type registry, so get() works only after registerFakeWater has run;
     * the attribute handler, place and the tick check all depend on that.
     */
    public static final RegistryObject<EntityType<Beast>> BEAST =
            RegistryObject.create(ID, ForgeRegistries.ENTITY_TYPES);

    /**
     * Probability for each eligible check in onFakeWaterCheck; the roll passes only when the draw
     * is below 0.03, about once in 33 eligible checks.
     */
    public static final double CHANCE = 0.03;

    /**
     * Listens on the mod bus, where the registry and attribute events fire, while the outer
     * class's handlers take the tick and command events.
     */
    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class FakeWaterRegistry {

        @SubscribeEvent
        public static void registerFakeWater(RegisterEvent event) {
            // Registers the Beast type under ID with Beast::new as the factory, so each instance
            // created from the type runs the Beast constructor.
            event.register(ForgeRegistries.Keys.ENTITY_TYPES, helper ->
                    helper.register(ID, EntityType.Builder
                            .<Beast>m_20704_(Beast::new, MobCategory.MONSTER)
                            .m_20699_(2.4F, 3.6F)
                            .m_20702_(10)
                            .m_20712_(ID.toString())));
        }

        @SubscribeEvent
        public static void fakeWaterAttributes(EntityAttributeCreationEvent event) {
            // Supplies the attribute set for BEAST; the 0.24 given to f_22279_ is the value walk
            // later reads to scale its speed.
            event.put(BEAST.get(), Monster.m_33035_()
                    .m_22268_(Attributes.f_22276_, 100.0)
                    .m_22268_(Attributes.f_22279_, 0.24)
                    .m_22268_(Attributes.f_22281_, 9.0)
                    .m_22268_(Attributes.f_22282_, 1.0)
                    .m_22268_(Attributes.f_22278_, 1.0)
                    .m_22268_(Attributes.f_22277_, 48.0).m_22265_());
        }
    }

    /** The thing that was water. Synced state machine:
     *  0 disguised · 1 rising · 2 walking · 3 sinking. */
    public static class Beast extends Monster {
        /**
         * Values stored in the synced STATE; m_8024_ sends any value other than 0, 1 or 2 to its
         * default branch, so an unknown value acts like SINKING.
         */
        public static final int DISGUISED = 0, RISING = 1, HUNTING = 2, SINKING = 3;
        /**
         * Durations in server ticks, counted by TIMER from zero after each setState.
         */
        public static final int RISE_TICKS = 50, SINK_TICKS = 40;

        /**
         * Synced so clients see the same state; setState is the usual writer, while m_7378_ writes
         * it straight from the saved tag.
         */
        private static final EntityDataAccessor<Integer> STATE =
                SynchedEntityData.m_135353_(Beast.class, EntityDataSerializers.f_135028_);
        /**
         * Ticks since the last setState, raised by one in each m_8024_ before the switch reads it.
         */
        private static final EntityDataAccessor<Integer> TIMER =
                SynchedEntityData.m_135353_(Beast.class, EntityDataSerializers.f_135028_);

        /** BlockPos of the centre of the water pool; restored when it sinks. */
        BlockPos home;
        /**
         * Net ticks a player has looked at the pool: up by one while looking, down by one
         * otherwise, never below zero; waking needs more than 40.
         */
        private int stare;
        /**
         * Ticks the target has been missing or beyond 36; reset to zero only when a player is
         * within range, so it keeps its value across later states.
         */
        private int far;
        /**
         * Ticks until the next melee swing; set to 40 after each hit and counted down only inside
         * hunt.
         */
        private int cooldown;
        /**
         * Countdown to the next footstep sound in walk.
         */
        private int nextStep;

        public Beast(EntityType<? extends Beast> type, Level level) {
            super(type, level);
            this.m_21530_();
            this.m_274367_(1.5F);
            this.f_21364_ = 0;
        }

        @Override
        protected void m_8097_() {
            super.m_8097_();
            // Defaults are defined here so state() and timer() can be read before any setState; a
            // new Beast therefore starts DISGUISED with timer 0.
            this.f_19804_.m_135372_(STATE, DISGUISED);
            this.f_19804_.m_135372_(TIMER, 0);
        }

        public int state() { return this.f_19804_.m_135370_(STATE); }
        public int timer() { return this.f_19804_.m_135370_(TIMER); }

        /**
         * Zeroing TIMER with every state change makes each state's count, such as RISE_TICKS and
         * SINK_TICKS, start afresh.
         */
        void setState(int s) {
            this.f_19804_.m_135381_(STATE, s);
            this.f_19804_.m_135381_(TIMER, 0);
        }

        public Component m_7755_() {
            // Shows the fixed text unless m_8077_ holds, in which case the inherited name is used.
            return this.m_8077_() ? super.m_7755_() : Component.m_237113_("lLLl.2");
        }

        /**
         * Overridden with an empty body so the superclass version does not run; movement and
         * attacks all come from m_8024_, hunt and walk.
         */
        @Override
        protected void m_8099_() {
        }

        @Override
        public boolean m_6785_(double distance) {
            return false;
        }

        /** While it waits disguised it cannot be picked. */
        @Override
        public boolean m_6087_() {
            return this.state() != DISGUISED && super.m_6087_();
        }

        @Override
        public boolean m_6094_() {
            return this.state() == HUNTING;
        }

        @Override
        public boolean m_20147_() {
            return true;
        }

        @Override
        public boolean m_6469_(DamageSource source, float amount) {
            // Effects play only on the server and only while awake, and never for the tagged
            // damage, so a disguised Beast gives no sign of being hit.
            if (this.m_9236_() instanceof ServerLevel s && this.state() != DISGUISED
                    && !source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268738_)) {
                // Ordinary hits only splash it once it is awake; only the tagged damage gets through.
                s.m_8767_(ParticleTypes.f_123769_, this.m_20185_(), this.m_20186_() + 2.0, this.m_20189_(),
                        40, 0.8, 0.6, 0.8, 0.2);
                s.m_5594_(null, this.m_20183_(), SoundEvents.f_12277_, SoundSource.HOSTILE, 1.0F, 0.6F);
            }
            // Only the tagged damage reaches the inherited handler, in any state including
            // DISGUISED; every other source returns false.
            if (source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268738_)) {
                return super.m_6469_(source, amount);
            }
            return false;
        }

        /** Covers the 3x3 of water or air around home and freezes the body there, disguised. */
        void disguise(ServerLevel level) {
            // Falls back to the current block when no home is set, so a Beast loaded without a
            // saved home claims the spot where it stands.
            if (this.home == null) this.home = this.m_20183_();
            for (int dx = -1; dx <= 1; dx++)
                for (int dz = -1; dz <= 1; dz++) {
                    BlockPos p = home.m_7918_(dx, 0, dz);
                    // Only water or air cells are covered and other blocks are left alone;
                    // undisguise later turns every covered cell into water, including cells that
                    // held air.
                    if (level.m_8055_(p).m_60713_(Blocks.f_49990_) || level.m_8055_(p).m_60795_()) {
                        level.m_7731_(p, Blocks.f_50375_.m_49966_(), 2);
                    }
                }
            // Snaps the body to the centre of the home block at home's height, so repeated cycles
            // do not drift.
            this.m_7678_(home.m_123341_() + 0.5, home.m_123342_(), home.m_123343_() + 0.5,
                    this.m_146908_(), 0.0F);
            this.m_20256_(Vec3.f_82478_);
            this.m_20242_(true);
            this.setState(DISGUISED);
        }

        /** Turns the cover blocks around home back into water. */
        void undisguise(ServerLevel level) {
            // Nothing to restore without a home.
            if (this.home == null) return;
            for (int dx = -1; dx <= 1; dx++)
                for (int dz = -1; dz <= 1; dz++) {
                    BlockPos p = home.m_7918_(dx, 0, dz);
                    // Only cover blocks are turned back, so a second call, or a call on a pool
                    // that was never covered, changes nothing.
                    if (level.m_8055_(p).m_60713_(Blocks.f_50375_))
                        level.m_7731_(p, Blocks.f_49990_.m_49966_(), 3);
                }
        }

        /** When removed for good, the cover goes back to being water. */
        @Override
        public void m_142687_(Entity.RemovalReason reason) {
            // Restores the pool only on the server and only when reason.m_146965_() holds; other
            // removals leave the cover in place.
            if (this.m_9236_() instanceof ServerLevel s && reason.m_146965_()) {
                undisguise(s);
            }
            super.m_142687_(reason);
        }

        private Player nearest() {
            // Searches 64 blocks around the body and skips players for which m_7500_ or m_5833_
            // holds, the same checks onFakeWaterCheck applies; null when none match.
            return this.m_9236_().m_5788_(this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    64.0, e -> e instanceof Player p && !p.m_7500_() && !p.m_5833_());
        }

        @Override
        protected void m_8024_() {
            super.m_8024_();
            // The cast assumes this runs only on a server level.
            ServerLevel level = (ServerLevel) this.m_9236_();
            // Counting before the switch means the first tick after setState sees timer 1, so
            // RISING turns into HUNTING on its 50th tick.
            this.f_19804_.m_135381_(TIMER, this.timer() + 1);
            // Looked up every tick in every state; the DISGUISED checks and hunt share the result.
            Player p = this.nearest();

            switch (this.state()) {
                case DISGUISED -> {
                    // It comes up once a player has stared into the pool long enough,
                    // gets close, or stands on top of it.
                    this.m_20256_(Vec3.f_82478_);
                    if (p == null) break;
                    // Offset from the player's eye point to a spot 0.9 above the body; its
                    // normalised form is compared with the view and its raw length must stay under
                    // 24.
                    Vec3 to = this.m_20182_().m_82520_(0, 0.9, 0).m_82546_(p.m_146892_());
                    boolean looked = p.m_20252_(1).m_82526_(to.m_82541_()) > 0.97 && to.m_82553_() < 24;
                    // Example: 30 ticks looking, 5 away, then 16 looking gives 30 - 5 + 16 = 41,
                    // which passes the stare > 40 test.
                    this.stare = looked ? this.stare + 1 : Math.max(0, this.stare - 1);
                    // A box 1.6 either way horizontally and 1.2 vertically around the point one
                    // block above the body, where the feet of a player standing on the cover are.
                    boolean onTop = Math.abs(p.m_20185_() - this.m_20185_()) < 1.6
                            && Math.abs(p.m_20189_() - this.m_20189_()) < 1.6
                            && Math.abs(p.m_20186_() - (this.m_20186_() + 1)) < 1.2;
                    // Any one of the three triggers wakes it; rise changes the state, so the next
                    // tick runs the RISING branch.
                    if (stare > 40 || p.m_20270_(this) < 8 || onTop) {
                        rise(level);
                    }
                }
                case RISING -> {
                    // Held still while rising; the m_20242_(true) from disguise stays in force
                    // until RISE_TICKS.
                    this.m_20256_(Vec3.f_82478_);
                    // Sound every 6th tick and particles every 3rd, about 8 and 16 times over the
                    // 50-tick rise.
                    if (this.timer() % 6 == 0) {
                        level.m_5594_(null, this.m_20183_(), SoundEvents.f_12278_, SoundSource.HOSTILE, 1.0F,
                                0.4F + this.f_19796_.m_188501_() * 0.2F);
                    }
                    if (this.timer() % 3 == 0) {
                        level.m_8767_(ParticleTypes.f_123804_, this.m_20185_(), this.m_20186_() + 2.5,
                                this.m_20189_(), 12, 1.0, 0.6, 1.4, 0.0);
                    }
                    if (this.timer() >= RISE_TICKS) {
                        // Undoes the m_20242_(true) set by disguise before the walking starts.
                        this.m_20242_(false);
                        this.setState(HUNTING);
                    }
                }
                // p may be null here; hunt treats that as a lost target.
                case HUNTING -> hunt(level, p);
                // Reached by SINKING and by any unknown state; after SINK_TICKS it calls disguise,
                // which covers the pool again and sets DISGUISED.
                default -> {
                    this.m_20256_(Vec3.f_82478_);
                    if (this.timer() % 4 == 0) {
                        level.m_8767_(ParticleTypes.f_123769_, this.m_20185_(), this.m_20186_() + 1,
                                this.m_20189_(), 20, 1.0, 0.4, 1.0, 0.1);
                    }
                    if (this.timer() >= SINK_TICKS) disguise(level);
                }
            }
        }

        /** Wakes: drops the disguise and starts rising out of the pool. */
        void rise(ServerLevel level) {
            undisguise(level); // the footprint it came from goes back to being water
            // The state change also zeroes TIMER, starting the RISE_TICKS count.
            this.setState(RISING);
            // Clears the stare count so the next disguised phase again needs more than 40 net
            // ticks.
            this.stare = 0;
            // Lifts the body 0.2 above its current height, keeping its yaw.
            this.m_7678_(this.m_20185_(), this.m_20186_() + 0.2, this.m_20189_(),
                    this.m_146908_(), 0.0F);
            level.m_5594_(null, this.m_20183_(), SoundEvents.f_11878_, SoundSource.HOSTILE, 1.6F, 0.4F);
            level.m_8767_(ParticleTypes.f_123769_, this.m_20185_(), this.m_20186_() + 1,
                    this.m_20189_(), 80, 1.4, 0.4, 1.4, 0.3);
        }

        private void hunt(ServerLevel level, Player p) {
            if (cooldown > 0) cooldown--;

            // Example: a player 40 away for 201 ticks pushes far to 201 and it turns for home;
            // once far passes 1200 it is moved home directly instead of walking.
            if (p == null || p.m_20270_(this) > 36) far++; else far = 0;
            // A null target counts as lost at once, without the 200-tick wait.
            if (far > 200 || p == null) {
                // Lost its target: it walks back home and sinks into its pool again.
                if (home != null) {
                    // Centre of the home block; coming within 2 of it ends the walk home.
                    Vec3 h = Vec3.m_82539_(home);
                    if (this.m_20182_().m_82554_(h) < 2 || far > 1200) {
                        // Uses home's own y rather than h's, matching where disguise places the
                        // body.
                        this.m_7678_(h.f_82479_, home.m_123342_(), h.f_82481_, this.m_146908_(), 0.0F);
                        this.setState(SINKING);
                        return;
                    }
                    walk(h, 0.9);
                }
                // With no home it stays in HUNTING without moving until a player is back within
                // 36.
                return;
            }

            this.m_21563_().m_24960_(p, 20, 20);
            // Chases at speed 1.0, which walk turns into 0.24 × 1.0 × 0.55 = 0.132 per tick
            // horizontally.
            walk(p.m_20182_(), 1.0);

            // Swing, hit and sound happen together, at most once every 40 ticks, when the m_20280_
            // value to the target is under 10.
            if (cooldown <= 0 && this.m_20280_(p) < 10) {
                cooldown = 40;
                this.m_6674_(InteractionHand.MAIN_HAND);
                this.m_7327_(p);
                level.m_5594_(null, p.m_20183_(), SoundEvents.f_12277_, SoundSource.HOSTILE, 1.0F, 0.5F);
            }
        }

        /** Steers straight toward a point on the ground, jumps when blocked and plays footsteps. */
        private void walk(Vec3 to, double speed) {
            // Horizontal offset only: the y part is zeroed so height differences do not change the
            // speed.
            Vec3 d = to.m_82546_(this.m_20182_()).m_82542_(1, 0, 1);
            // Close enough already: no move, no turn and no footstep.
            if (d.m_82556_() < 0.5) return;
            // Example: heading home at speed 0.9 gives 0.24 × 0.9 × 0.55 = 0.1188.
            Vec3 v = d.m_82541_().m_82490_(this.m_21133_(Attributes.f_22279_) * speed * 0.55);
            // Keeps the current vertical velocity, so falling and jumps still act.
            this.m_20334_(v.f_82479_, this.m_20184_().f_82480_, v.f_82481_);
            // atan2 gives the angle from +x; subtracting 90 gives this yaw, so a target along +z
            // yields 90 - 90 = 0 and one along +x yields -90.
            float yaw = (float) (Math.toDegrees(Math.atan2(d.f_82481_, d.f_82479_)) - 90.0);
            this.m_146922_(yaw);
            this.m_5618_(yaw);
            if (this.f_19862_ && this.m_20096_()) this.m_6135_();

            if (--nextStep <= 0) {
                // Randomises the gap between footsteps, starting at 4 ticks.
                nextStep = 4 + this.f_19796_.m_188503_(6);
                this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12393_, SoundSource.HOSTILE,
                        0.9F, 0.4F + this.f_19796_.m_188501_() * 0.3F);
            }
        }

        @Override
        protected SoundEvent m_7975_(DamageSource d) { return null; }
        @Override
        protected SoundEvent m_7515_() { return null; }

        @Override
        public void m_7380_(CompoundTag tag) {
            super.m_7380_(tag);
            // home is packed into one long and written only when set; m_7378_ reads it back only
            // if the key exists.
            if (this.home != null) tag.m_128356_("FakeWaterHome", this.home.m_121878_());
            // A rising/walking/sinking one is saved as sinking, so it returns to its pool on load.
            tag.m_128405_("FakeWaterState", this.state() == DISGUISED ? DISGUISED : SINKING);
        }

        @Override
        public void m_7378_(CompoundTag tag) {
            super.m_7378_(tag);
            if (tag.m_128441_("FakeWaterHome")) this.home = BlockPos.m_122022_(tag.m_128454_("FakeWaterHome"));
            // Writes STATE directly, leaving TIMER alone, so a Beast saved as SINKING counts
            // SINK_TICKS again and then disguises at home.
            this.f_19804_.m_135381_(STATE, tag.m_128451_("FakeWaterState"));
        }
    }

    // ===== placement =====

    /** Looks for a 3x3 pool of source water, two deep, with land 3..7 blocks away
     *  in one of the four directions. */
    static BlockPos findCoastWater(ServerLevel level, BlockPos around, int min, int max) {
        // Each try picks a random angle and a distance from min up to max, then tests that column.
        var rng = level.m_213780_();
        for (int tries = 0; tries < 30; tries++) {
            double a = rng.m_188500_() * Math.PI * 2;
            double d = min + rng.m_188500_() * (max - min);
            int x = around.m_123341_() + (int) (Math.cos(a) * d);
            int z = around.m_123343_() + (int) (Math.sin(a) * d);
            // One below the surface height, so the candidate is the column's top block, which
            // ok3x3 needs to be water with air above.
            int top = level.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.WORLD_SURFACE,
                    x, z) - 1;
            BlockPos c = new BlockPos(x, top, z);
            if (!ok3x3(level, c)) continue;
            // Land within a 3..7 ring: a shallow bank, not a lake surface.
            boolean land = false;
            // Checks rings 3 to 7 in the four cardinal directions at the pool's level; the first
            // block that is neither water nor m_60795_ counts as land and ends both loops.
            for (int r = 3; r <= 7 && !land; r++)
                for (int[] dir : new int[][]{{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
                    if (!level.m_8055_(c.m_7918_(dir[0] * r, 0, dir[1] * r))
                            .m_60713_(Blocks.f_49990_)
                            && !level.m_8055_(c.m_7918_(dir[0] * r, 0, dir[1] * r)).m_60795_()) {
                        land = true;
                        break;
                    }
                }
            // A try without land is wasted; after 30 misses it returns null, which both callers
            // treat as no spot.
            if (land) return c;
        }
        return null;
    }

    static boolean ok3x3(ServerLevel level, BlockPos c) {
        for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++) {
                BlockPos p = c.m_7918_(dx, 0, dz);
                // Each of the nine columns must pass all four checks: the top block as shown,
                // water below it and an m_60795_ block above; one failure rejects the pool.
                if (!level.m_6425_(p).m_76170_()
                        || !level.m_8055_(p).m_60713_(Blocks.f_49990_)
                        || !level.m_8055_(p.m_7495_()).m_60713_(Blocks.f_49990_)
                        || !level.m_8055_(p.m_7494_()).m_60795_()) return false;
            }
        return true;
    }

    static Beast place(ServerLevel level, BlockPos water) {
        Beast b = BEAST.get().m_20615_(level);
        // Creation can fail; callers then report that nothing was placed.
        if (b == null) return null;
        b.m_7678_(water.m_123341_() + 0.5, water.m_123342_(), water.m_123343_() + 0.5,
                level.m_213780_().m_188501_() * 360, 0);
        // Set before disguise, which would otherwise take the body's current block.
        b.home = water;
        // Added to the level first, then covered by disguise.
        level.m_7967_(b);
        b.disguise(level); // spawns as the pool and waits
        return b;
    }

    /** Every 200 ticks, when the director allows a MAJOR event, 3% chance to place one near the player. */
    @SubscribeEvent
    public static void onFakeWaterCheck(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        // Passes only when the player's tick counter leaves 131 modulo 200, so once every 200
        // ticks per player, and only in the level f_46428_.
        if (player.f_19797_ % 200 != 131
                || level.m_46472_() != Level.f_46428_
                || player.m_5833_() || player.m_7500_()) return;
        // The director is asked before the dice roll, but it is told only at the end, after a
        // beast has really been placed.
        if (!OverworldDirector.ready(player, OverworldDirector.Tier.MAJOR)) return;
        // The roll against CHANCE happens only after the director has agreed.
        if (level.m_213780_().m_188500_() >= CHANCE) return;

        // Any Beast inside the player's box grown by 128 in every direction cancels the spawn.
        if (!level.m_45976_(Beast.class, player.m_20191_().m_82400_(128)).isEmpty()) return;

        // Searches 12 to 28 blocks out, beyond the 8 that wakes a Beast.
        BlockPos w = findCoastWater(level, player.m_20183_(), 12, 28);
        if (w == null) return;
        // The director is told only when place returns a Beast.
        if (place(level, w) != null) OverworldDirector.fired(player, OverworldDirector.Tier.MAJOR);
    }

    @SubscribeEvent
    public static void fakeWaterCommands(RegisterCommandsEvent event) {
        // Command blissllll, guarded by m_6761_(2), places a Beast near the player who runs it.
        event.getDispatcher().register(Commands.m_82127_("blissllll")
                .requires(s -> s.m_6761_(2))
                .executes(c -> {
                    ServerPlayer p = c.getSource().m_81375_();
                    // Searches 6 to 24 blocks out, closer than the tick spawn; the failure text
                    // quotes the 24.
                    BlockPos w = findCoastWater(p.m_284548_(), p.m_20183_(), 6, 24);
                    if (w != null && place(p.m_284548_(), w) != null) {
                        c.getSource().m_288197_(() -> Component.m_237113_(
                                "Agua falsa en " + w.m_123344_()), false);
                        // Returns 1 on success and 0 when no pool was found or placement failed.
                        return 1;
                    }
                    c.getSource().m_81352_(Component.m_237113_(
                            "No hay agua de 3x3 (de dos de hondo, con costa cerca) a menos de 24 bloques."));
                    return 0;
                }));
    }
}
