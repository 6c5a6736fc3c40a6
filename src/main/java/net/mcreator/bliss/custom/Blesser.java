package net.mcreator.bliss.custom;

import java.util.Comparator;
import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.bliss.BlissMod;
import net.mcreator.bliss.init.BlissModEntities;
import net.mcreator.bliss.init.BlissModItems;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.PathNavigationRegion;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.pathfinder.PathFinder;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

/**
 * Blesser — the rare Stone-Dream sentinel. Hunts in the Overworld once a player has been to the
 * Stone Dream, until it catches them. Three stages:
 * <ol>
 *   <li><b>HUNT</b> — follows you across the world, speeding up over time and glitching a piece
 *   off now and then.</li>
 *   <li><b>CATCH</b> — on reaching you it pins you in place and fits its pieces back one by one,
 *   then sways before letting go.</li>
 *   <li><b>WAKE</b> — you are sent to your respawn point with the back_there advancement.</li>
 * </ol>
 * Only damage that bypasses invulnerability hurts it; a Stone Dream Gem cures it. The captured state
 * is data-persisted so it survives logging out, with a failsafe auto-release so nobody can be stuck
 * forever. The chase chunk is kept loaded by a ticket so it keeps running off-screen and after restarts.
 */
@Mod.EventBusSubscriber
public class Blesser {

    /** Registry id of the entity type. */
    public static final ResourceLocation ID = new ResourceLocation("bliss", "blesser");
    public static final RegistryObject<EntityType<BlesserEntity>> BLESSER =
            RegistryObject.create(ID, ForgeRegistries.ENTITY_TYPES);

    // Spawn check period (ticks) and chance per check; chase speed start, ramp step and cap.
    static final int CHECK_EVERY = 600;
    static final double CHANCE = 0.03;
    static final double START = 0.75;
    static final double STEP = 0.035;
    static final double MAX = 1.7;

    // Body-piece bits used by WORN and GLITCH.
    public static final int R_ARM = 1;
    public static final int L_ARM = 2;
    public static final int R_LEG = 4;
    public static final int L_LEG = 8;
    public static final int BODY = 16;
    public static final int HEAD = 32;

    /**
     * HEAD is left out. It is put on separately, last, at timer 160.
     */
    static final int[] ORDER;
    static {
        ORDER = new int[]{R_ARM, L_ARM, R_LEG, L_LEG, BODY};
    }
    static final String CAUGHT = "bliss_blesser_caught";

    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class BlesserRegistry {
        @SubscribeEvent
        public static void registerBlesser(RegisterEvent event) {
            event.register(ForgeRegistries.Keys.ENTITY_TYPES, helper -> helper.register(ID,
                    EntityType.Builder.<BlesserEntity>m_20704_(BlesserEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 2.5f).m_20702_(10).m_20719_().m_20712_(ID.toString())));
        }

        @SubscribeEvent
        public static void blesserAttributes(EntityAttributeCreationEvent event) {
            event.put(BLESSER.get(), BlesserEntity.createAttributes().m_22265_());
        }

        @SubscribeEvent
        public static void registerBlesserMessage(FMLCommonSetupEvent event) {
            BlissMod.addNetworkMessage(CineMessage.class, CineMessage::buffer, CineMessage::new, CineMessage::handler);
        }
    }

    /** Standing and folded (crouching) hitboxes. */
    static final EntityDimensions STAND = EntityDimensions.m_20395_(0.6f, 2.5f);
    static final EntityDimensions FOLDED = EntityDimensions.m_20395_(0.8f, 1.7f);

    public static class BlesserEntity extends Monster {
        static final EntityDataAccessor<Integer> TARGET = SynchedEntityData.m_135353_(BlesserEntity.class,
                EntityDataSerializers.f_135028_);       // player entity id being hunted (-1 = none)
        static final EntityDataAccessor<Integer> WORN = SynchedEntityData.m_135353_(BlesserEntity.class,
                EntityDataSerializers.f_135028_);       // bitmask of pieces already put back (CATCH stage)
        static final EntityDataAccessor<Integer> GLITCH = SynchedEntityData.m_135353_(BlesserEntity.class,
                EntityDataSerializers.f_135028_);       // one-shot: piece currently glitching off
        static final EntityDataAccessor<Integer> GLITCH_AT = SynchedEntityData.m_135353_(BlesserEntity.class,
                EntityDataSerializers.f_135028_);       // game time when GLITCH was set
        UUID prey;
        boolean hunting;                                  // chases the player across the world
        boolean catching;                                 // reassembling the captured player
        int chased;                                       // ticks spent hunting (drives the speedup)
        int timer;                                        // ticks in the CATCH cinematic
        /**
         * The first glitch comes no sooner than 200 chase ticks in range.
         */
        int nextGlitch = 200;                             // ticks until the next glitch-off while hunting
        int stagger;                                      // brief pause right after a glitch
        int stuck;                                        // progress checks in a row with little movement
        int clear;                                        // consecutive ticks with headroom above
        /**
         * lastPos starts at the origin, so the first progress check almost always resets stuck.
         */
        Vec3 lastPos = Vec3.f_82478_, lockAt;
        public float fold, foldO;                         // client-side fold phase (current and previous tick)

        public BlesserEntity(EntityType<? extends BlesserEntity> type, Level level) {
            super(type, level);
            this.m_21530_();
            this.f_21364_ = 0;
        }

        public static AttributeSupplier.Builder createAttributes() {
            return Monster.m_33035_()
                    .m_22268_(Attributes.f_22276_, 40)
                    .m_22268_(Attributes.f_22279_, 0.25)
                    .m_22268_(Attributes.f_22277_, 64)
                    .m_22268_(Attributes.f_22278_, 1);
        }

        @Override
        protected void m_8097_() {
            super.m_8097_();
            this.f_19804_.m_135372_(TARGET, -1);
            this.f_19804_.m_135372_(WORN, 0);
            this.f_19804_.m_135372_(GLITCH, 0);
            // Starting 1000 ticks in the past makes glitch() return 0 from spawn until the first
            // real glitch.
            this.f_19804_.m_135372_(GLITCH_AT, -1000);
        }

        public int target() { return this.f_19804_.m_135370_(TARGET); }
        public int worn() { return this.f_19804_.m_135370_(WORN); }
        /** A piece mid-glitch (0 after ~1.3 s once it has glitched). */
        public int glitch(long gameTime) {
            // A piece shows for 26 ticks after GLITCH_AT, then reads as 0 again.
            return gameTime - this.f_19804_.m_135370_(GLITCH_AT) < 26 ? this.f_19804_.m_135370_(GLITCH) : 0;
        }
        /** 0→1 over a glitch's life, for the crumble animation. */
        public float glitchAge(long gameTime, float partial) {
            // Not clamped. At 13 ticks in it is 0.5, and past 26 ticks it exceeds 1. It is only
            // meaningful while glitch() is non-zero.
            return (gameTime - this.f_19804_.m_135370_(GLITCH_AT) + partial) / 26f;
        }

        @Override
        protected void m_8099_() {
            // No goals — hunting and the cinematic are driven from the server AI step.
        }

        @Override
        protected PathNavigation m_6037_(Level level) {
            // Path with a two-block body height so it can route through gaps it only fits folded.
            return new GroundPathNavigation(this, level) {
                @Override
                protected PathFinder m_5532_(int max) {
                    this.f_26508_ = new WalkNodeEvaluator() {
                        @Override
                        public void m_6028_(PathNavigationRegion region, Mob mob) {
                            super.m_6028_(region, mob);
                            this.f_77316_ = 2; // plan as two blocks tall; it folds to fit
                        }
                    };
                    this.f_26508_.m_77351_(true);
                    return new PathFinder(this.f_26508_, max);
                }
            };
        }

        /** Folded hitbox while crouching, full height otherwise. */
        @Override
        public EntityDimensions m_6972_(Pose pose) {
            return pose == Pose.CROUCHING ? FOLDED : STAND;
        }

        @Override
        public Component m_7755_() {
            return this.m_8077_() ? super.m_7755_() : Component.m_237113_("Blesser");
        }

        @Override
        public boolean m_6469_(DamageSource source, float amount) {
            // Only damage that bypasses invulnerability can hurt it.
            if (!source.m_269533_(DamageTypeTags.f_268738_)) return false;
            return super.m_6469_(source, amount);
        }

        @Override
        public boolean m_6785_(double distance) { return false; }

        @Override
        public boolean m_6094_() { return !this.catching; }

        @Override
        public boolean m_6072_() { return false; }

        @Override
        public void m_142687_(RemovalReason reason) {
            // A hunter removed for good clears the active hunt so another one can spawn later.
            if (this.hunting && reason.m_146965_() && this.m_9236_() instanceof ServerLevel sl) {
                Data d = Data.get(sl.m_7654_());
                if (d.active) { d.active = false; d.pos = null; d.m_77762_(); }
            }
            super.m_142687_(reason);
        }

        @Override
        public void m_7380_(CompoundTag tag) {
            super.m_7380_(tag);
            // Only prey, hunting and chased are saved. After a reload the catching flag, timer and
            // lockAt start fresh, so an interrupted catch resumes as a hunt. The caught player is
            // then freed by the login or 400-tick failsafe below, not by this entity.
            if (this.prey != null) tag.m_128362_("BlesserPrey", this.prey);
            tag.m_128379_("BlesserHunting", this.hunting);
            tag.m_128405_("BlesserChased", this.chased);
        }

        @Override
        public void m_7378_(CompoundTag tag) {
            super.m_7378_(tag);
            this.prey = tag.m_128403_("BlesserPrey") ? tag.m_128342_("BlesserPrey") : null;
            this.hunting = tag.m_128471_("BlesserHunting");
            this.chased = tag.m_128451_("BlesserChased");
        }

        /** Would the upper part of the tall (standing) pose collide with anything at this body position? */
        boolean headroomBlocked(net.minecraft.world.phys.Vec3 at) {
            double r = STAND.f_20377_ / 2.0;
            // The box covers only the band between folded and standing height, 1.7 to 2.5 above
            // the feet, 0.3 either side.
            AABB tall = new AABB(at.f_82479_ - r, at.f_82480_ + FOLDED.f_20378_, at.f_82481_ - r,
                    at.f_82479_ + r, at.f_82480_ + STAND.f_20378_, at.f_82481_ + r);
            return !this.m_9236_().m_45756_(this, tall.m_82406_(1.0E-7));
        }

        /**
         * Folded when blocked from standing EITHER where it is or ahead there — so it folds as it
         * arrives at a low door and is already folded for the crouch-walk through it, unfolding on
         * the far side once passed.
         */
        boolean cramped() {
            if (this.headroomBlocked(this.m_20182_())) return true;
            net.minecraft.world.phys.Vec3 mv = this.m_20184_().m_82542_(1, 0, 1);
            // A squared horizontal speed above 1.0E-4 means faster than 0.01 per tick. Below that
            // the direction is not normalized and only the current spot is checked.
            return mv.m_82556_() > 1.0E-4 && this.headroomBlocked(this.m_20182_().m_82549_(mv.m_82541_().m_82490_(0.9)));
        }

        /** Fold into the crouch only when the tall pose is blocked — unfold once clear (with hysteresis). */
        void updatePose() {
            if (this.cramped()) {
                this.clear = 0;
                if (this.m_20089_() != Pose.CROUCHING) this.m_20124_(Pose.CROUCHING);
            } else if (++this.clear > 10 && this.m_20089_() != Pose.STANDING) {
                this.m_20124_(Pose.STANDING);
            }
        }

        @Override
        public void m_8119_() {
            super.m_8119_();
            if (this.m_9236_().m_5776_()) {
                this.foldO = this.fold;
                float target = this.m_20089_() == Pose.CROUCHING ? 1f : 0f;
                // Folding moves at most 0.2 per tick, fully folded in 5 ticks. Unfolding moves at
                // most 0.07 per tick, about 15 ticks. foldO keeps the previous value for
                // interpolation.
                this.fold += target > this.fold ? Math.min(0.2f, target - this.fold)
                        : Math.max(-0.07f, target - this.fold);
            }
        }

        /** A Stone Dream Gem cures it; any other interaction is handled as usual. */
        @Override
        protected InteractionResult m_6071_(Player player, InteractionHand hand) {
            ItemStack held = player.m_21120_(hand);
            if (!this.catching && held.m_150930_(BlissModItems.STONE_DREAM_GEM.get())) {
                if (this.m_9236_() instanceof ServerLevel sl) {
                    if (!player.m_150110_().f_35937_) held.m_41774_(1);
                    this.cure(sl);
                }
                // Both sides report the same result, but only the server consumes the gem and
                // cures.
                return InteractionResult.m_19078_(this.m_9236_().m_5776_());
            }
            return super.m_6071_(player, hand);
        }

        /** Cure it: a Blessed takes its place and a running hunt is finished for good. */
        void cure(ServerLevel level) {
            level.m_5594_(null, this.m_20183_(), net.minecraft.sounds.SoundEvents.f_144243_,
                    net.minecraft.sounds.SoundSource.HOSTILE, 1.5f, 0.5f);
            level.m_5594_(null, this.m_20183_(), SoundEvents.f_11738_, SoundSource.HOSTILE, 1.0f, 1.6f);
            // A Blessed spawns where it stood.
            var blessed = BlissModEntities.BLESSED.get().m_20615_(level);
            if (blessed != null) {
                blessed.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_146908_(), 0.0F);
                level.m_7967_(blessed);
            }
            // Only a hunting Blesser touches the shared data. An idle one from the command leaves
            // the hunt state untouched.
            if (this.hunting) Data.get(level.m_7654_()).finish();
            this.m_146870_();
        }

        ServerPlayer preyPlayer(ServerLevel level) {
            return this.prey == null ? null : level.m_7654_().m_6846_().m_11259_(this.prey);
        }

        @Override
        protected void m_8024_() {
            super.m_8024_();
            ServerLevel level = (ServerLevel) this.m_9236_();
            // Fold under low ceilings first.
            this.updatePose();
            ServerPlayer p = this.preyPlayer(level);
            // -1 when the prey is offline or in another level, so clients see no target.
            this.f_19804_.m_135381_(TARGET, p == null || p.m_9236_() != level ? -1 : p.m_19879_());

            // Keep the path chunk force-loaded while it's hunting (a fresh ticket each beat).
            if (this.hunting && (this.f_19797_ % 20 == 0)) {
                ChunkPos c = this.m_146902_();
                level.m_7726_().m_8387_(TICKET, c, 3, c);
                Data.get(level.m_7654_()).at(this.m_20183_()); // track for restart re-tick
            }

            if (this.catching) {
                // The player's caught flag and invulnerability are left as they are here. The
                // login or timed failsafe clears them.
                if (p == null) {                       // lost the player mid-reassembly → stand down
                    this.catching = false;
                    this.m_21557_(false);
                    return;
                }
                this.caught(level, p);
                return;
            }

            // Spectators are not chased. Their last position is not updated, so it walks to the
            // previous one.
            if (this.hunting && p != null && p.m_9236_() == level && !p.m_5833_()) {
                Data.get(level.m_7654_()).seen(p.m_20182_()); this.chase(level, p);
            } else {
                // Prey out of reach: head for where it was last seen.
                net.minecraft.world.phys.Vec3 last = Data.get(level.m_7654_()).lastSeen;
                // Beyond 3 blocks (squared 9) from the last seen spot it repaths there every 20
                // ticks at the base speed.
                if (this.hunting && last != null && this.m_20238_(last) > 9 && (this.f_19797_ % 20 == 0)) {
                    this.m_21573_().m_26519_(last.f_82479_, last.f_82480_, last.f_82481_, START);
                } else if (!this.hunting) {
                    Player near = level.m_45930_(this, 32);
                    if (near != null) this.m_21563_().m_24960_(near, 30, 30);
                }
            }
        }

        /** Speed ramps up slowly the longer it hunts, capped at 1.7. */
        double speed() { return Math.min(MAX, START + STEP * this.chased / 1200.0); }

        void chase(ServerLevel level, ServerPlayer p) {
            this.chased++;
            this.m_21563_().m_24960_(p, 30, 30);
            // Every 600 chase ticks, 30 s, the ongoing hunt is reported to the director again.
            if (this.chased % 600 == 0) OverworldDirector.fired(p, OverworldDirector.Tier.MAJOR);
            // Glitches a piece off every so often, then freezes briefly to pull itself back together.
            if (this.stagger > 0) { this.stagger--; this.m_21573_().m_26573_(); return; }
            double dist = this.m_20270_(p);
            // The countdown keeps running past zero while the player is 40 or more blocks away.
            // The glitch then fires on the first tick within range. The next one is 160 to 379
            // ticks out.
            if (--this.nextGlitch <= 0 && dist < 40) {
                this.nextGlitch = 160 + this.f_19796_.m_188503_(220); // 8–19 s
                glitchPiece(level);
            }
            // Repath every 5 ticks; when far, head for a terrain point 24 blocks toward the player.
            if (this.f_19797_ % 5 == 0) {
                if (dist < 40) {
                    this.m_21573_().m_5624_(p, this.speed());
                } else {
                    // The target is 24 blocks along the horizontal line toward the player, lifted
                    // to the surface height at that column.
                    net.minecraft.world.phys.Vec3 dir = p.m_20182_().m_82546_(this.m_20182_()).m_82542_(1, 0, 1).m_82541_().m_82490_(24);
                    BlockPos to = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                            BlockPos.m_274446_(this.m_20182_().m_82549_(dir)));
                    this.m_21573_().m_26519_(to.m_123341_() + 0.5, to.m_123342_(), to.m_123343_() + 0.5, this.speed());
                }
            }
            if (this.f_19797_ % 100 == 0) { // progress check; teleport closer if walled off
                // One check every 100 ticks. stuck counts checks in a row with under 2 blocks
                // moved (squared distance 4), so three mean at least about 300 ticks of little
                // progress.
                this.stuck = this.m_20182_().m_82557_(this.lastPos) < 4 ? this.stuck + 1 : 0;
                this.lastPos = this.m_20182_();
                // Only teleport as a last resort: stuck, far away and out of the player's sight.
                if (this.stuck >= 3 && dist > 32 && !p.m_142582_(this)) {
                    this.stuck = 0;
                    net.minecraft.world.phys.Vec3 dir = p.m_20182_().m_82546_(this.m_20182_()).m_82542_(1, 0, 1).m_82541_().m_82490_(16);
                    BlockPos to = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                            BlockPos.m_274446_(this.m_20182_().m_82549_(dir)));
                    this.m_6021_(to.m_123341_() + 0.5, to.m_123342_(), to.m_123343_() + 0.5);
                }
            }
            if (dist < 1.9 && this.m_142582_(p) && !p.m_7500_()) this.startCatch(level, p);
        }

        /** One-shot glitch-off — a single random piece crumbles (synced GLITCH/GLITCH_AT for the render). */
        void glitchPiece(ServerLevel level) {
            int[] all = {R_ARM, L_ARM, R_LEG, L_LEG, BODY, HEAD};
            // Unlike ORDER, this pool includes HEAD.
            this.f_19804_.m_135381_(GLITCH, all[this.f_19796_.m_188503_(all.length)]);
            // Game time is narrowed to int so it fits the int data slot that glitch() compares
            // against.
            this.f_19804_.m_135381_(GLITCH_AT, (int) level.m_46467_());
            // For these 30 ticks chase() returns early. Glitch countdown, repathing, the progress
            // check and catching all wait.
            this.stagger = 30; // ~1.5 s jolt
            this.m_21573_().m_26573_();
            level.m_5594_(null, this.m_20183_(), SoundEvents.f_12323_, SoundSource.HOSTILE, 1.0f, 0.45f);
            level.m_5594_(null, this.m_20183_(), SoundEvents.f_12018_, SoundSource.HOSTILE, 0.7f, 0.6f);
        }

        void startCatch(ServerLevel level, ServerPlayer p) {
            this.catching = true;
            this.timer = 0;
            // Freeze in place: navigate nowhere, no movement.
            this.m_21573_().m_26573_();
            this.m_20256_(net.minecraft.world.phys.Vec3.f_82478_);
            this.lockAt = p.m_20182_();
            this.m_6674_(InteractionHand.MAIN_HAND);
            // Health minus 2, capped at 4. At 10 health the scrape is 4, at 5 it is 3, and at 2 or
            // less nothing is dealt, so the hit alone leaves at least 2.
            float amount = Math.min(4f, p.m_21223_() - 2f); // scrapes you, never kills
            if (amount > 0) p.m_6469_(level.m_269111_().m_269333_(this), amount);
            p.m_20331_(true); // invulnerable while caught

            CompoundTag d = persisted(p);
            // The failsafe below compares against this timestamp. Its 400-tick limit is longer
            // than the 340-tick cinematic, so a normal catch always ends through wakeUp first.
            d.m_128356_(CAUGHT, level.m_46467_());

            level.m_5594_(null, p.m_20183_(), SoundEvents.f_12316_, SoundSource.HOSTILE, 1.2f, 0.5f);
            // Stages sent to the client are 1 at the catch, 2 at tick 180, 3 at tick 290 and 0
            // with id -1 on release.
            send(p, 1, this.m_19879_()); // start of the catch cinematic
        }

        void caught(ServerLevel level, ServerPlayer p) {
            this.timer++;
            this.m_21573_().m_26573_();
            this.m_20334_(0.0, this.m_20184_().f_82480_, 0.0);

            // The player is snapped back once they drift more than 0.2 blocks (squared 0.04) from
            // where they were caught.
            if (this.lockAt != null && p.m_20182_().m_82557_(this.lockAt) > 0.04) {
                p.m_6021_(this.lockAt.f_82479_, this.lockAt.f_82480_, this.lockAt.f_82481_);
            }
            // Looking at the player stops at 175 so it does not fight the sway that starts after
            // 180.
            if (this.timer < 175) this.m_21563_().m_24960_(p, 30, 30);

            // Put pieces back one by one, every 25 ticks.
            for (int i = 0; i < ORDER.length; i++) {
                // Pieces go on at ticks 20, 45, 70, 95 and 120, in ORDER. Hands alternate main,
                // off, main, off, main.
                if (this.timer == 20 + i * 25) {
                    this.f_19804_.m_135381_(WORN, this.worn() | ORDER[i]);
                    this.m_6674_(i % 2 == 0 ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND);
                    level.m_5594_(null, p.m_20183_(), SoundEvents.f_12018_, SoundSource.HOSTILE,
                            1.2f, 0.5f + this.f_19796_.m_188501_() * 0.1f);
                    level.m_5594_(null, p.m_20183_(), SoundEvents.f_12323_, SoundSource.PLAYERS, 0.9f, 0.7f);
                }
            }
            if (this.timer == 160) { // the head goes on last
                this.f_19804_.m_135381_(WORN, this.worn() | HEAD);
                level.m_5594_(null, this.m_20183_(), SoundEvents.f_11678_, SoundSource.HOSTILE, 1.2f, 0.5f);
            }

            if (this.timer == 180) send(p, 2, this.m_19879_());
            // Sway its yaw and pitch until it lets go.
            if (this.timer > 180) {
                // The offset is added to the current yaw every tick, so the yaw drifts as the sine
                // swings. Pitch oscillates within ±12 degrees.
                float thrash = this.m_146908_() + Mth.m_14031_(this.timer * 0.03f) * 1.3f;
                this.m_146922_(thrash); this.m_5616_(thrash); this.f_20883_ = thrash;
                this.m_146926_(Mth.m_14031_(this.timer * 0.05f) * 12f);
            }
            if (this.timer == 290) send(p, 3, this.m_19879_());
            // From the catch to waking is 340 ticks, about 17 s.
            if (this.timer >= 340) this.wakeUp(level, p);
        }

        void wakeUp(ServerLevel level, ServerPlayer p) {
            // Grant the back_there advancement.
            var adv = level.m_7654_().m_129889_()
                    .m_136041_(new ResourceLocation("bliss", "back_there"));
            if (adv != null) p.m_8960_().m_135988_(adv, "back_there");

            // Send them to their respawn point if it's still valid, otherwise to world spawn.
            ServerLevel home = level.m_7654_().m_129880_(p.m_8963_());
            BlockPos bed = p.m_8961_();
            net.minecraft.world.phys.Vec3 to = null;
            if (home != null && bed != null) {
                to = net.minecraft.world.entity.player.Player.m_36130_(
                        home, bed, p.m_8962_(), p.m_8964_(), true).orElse(null);
            }
            if (to == null) {
                home = level.m_7654_().m_129783_();
                BlockPos s = home.m_220360_();
                to = net.minecraft.world.phys.Vec3.m_82539_(
                        home.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, s));
            }
            p.m_20331_(false);
            // The flag is cleared before the teleport so the periodic failsafe cannot release the
            // same player a second time.
            Blesser.persisted(p).m_128473_(CAUGHT);
            p.m_21153_(p.m_21233_());
            p.m_8999_(home, to.f_82479_, to.f_82480_, to.f_82481_, p.m_146908_(), 0.0F);

            send(p, 0, -1);
            // Same rule as in cure: a catch started by the debug command, with hunting false,
            // never marks the hunt done.
            if (this.hunting) Data.get(level.m_7654_()).finish(); // done — stays gone from now on
            this.m_146870_();
        }
    }

    /* ---------- persisted "caught" state + auto-release failsafe ---------- */

    /** Releases a player still marked as caught more than 400 ticks after the catch began. */
    @SubscribeEvent
    public static void onCaughtCheck(TickEvent.PlayerTickEvent event) {
        // Checked on the end phase, once every 20 of the player's ticks.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer p) || p.f_19797_ % 20 != 0) return;
        CompoundTag t = persisted(p);
        // Measured with the player's current level time, 400 ticks after the catch began.
        if (t.m_128441_(CAUGHT) && p.m_9236_().m_46467_() - t.m_128454_(CAUGHT) > 400L) {
            release(p);
        }
    }

    /** A player who logged out while caught is released on login. */
    @SubscribeEvent
    public static void onCaughtLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer p && persisted(p).m_128441_(CAUGHT)) {
            release(p);
        }
    }

    static void release(ServerPlayer p) {
        persisted(p).m_128473_(CAUGHT);
        // The invulnerable flag is switched off only for players who pass neither check.
        if (!p.m_7500_() && !p.m_5833_()) p.m_20331_(false);
        send(p, 0, -1);
    }

    /** The player's data tag that survives death. */
    static CompoundTag persisted(Player p) {
        CompoundTag root = p.getPersistentData();
        // The sub-tag is created on first use so callers can write into it directly.
        if (!root.m_128441_("PlayerPersisted")) root.m_128365_("PlayerPersisted", new CompoundTag());
        return root.m_128469_("PlayerPersisted");
    }

    /* ---------- the Stone-Dream unlock gate ---------- */

    // Blesser only hunts a soul that has dreamed in the Stone Dream. Flag exposed via persisted(p).

    @SubscribeEvent
    public static void onStoneDream(PlayerEvent.PlayerChangedDimensionEvent event) {
        // The flag is only ever set here and nothing in this class clears it.
        if (event.getTo().m_135782_().equals(new ResourceLocation("bliss", "stone_dream"))) {
            Blesser.persisted(event.getEntity()).m_128379_(SEEN_STONE, true);
        }
    }

    static final String SEEN_STONE = "bliss_seen_stone_dream";

    /* ---------- one hunter at a time; spawns from a periodic check in the Overworld ---------- */

    /** One Blesser — in the world, or lost forever once it has hunted + been put down. */
    public static class Data extends SavedData {
        boolean done; // already hunted + resolved → never spawns again
        boolean active; // a hunter is alive
        BlockPos pos; // where it is (for the restart chunk re-tick)
        Vec3 lastSeen; // where it last saw you — it checks back here when out of reach

        /**
         * Kept in the Overworld's storage, so there is one record for the whole server.
         */
        static Data get(MinecraftServer server) {
            return server.m_129783_().m_8895_()
                    .m_164861_(Data::load, Data::new, "bliss_blesser");
        }

        static Data load(CompoundTag tag) {
            Data d = new Data();
            d.done = tag.m_128471_("done");
            d.active = tag.m_128471_("active");
            if (tag.m_128441_("pos")) d.pos = BlockPos.m_122022_(tag.m_128454_("pos"));
            // The presence of seenX is taken to mean all three coordinates were written.
            if (tag.m_128441_("seenX")) d.lastSeen = new Vec3(tag.m_128459_("seenX"), tag.m_128459_("seenY"), tag.m_128459_("seenZ"));
            return d;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            tag.m_128379_("done", this.done);
            tag.m_128379_("active", this.active);
            if (this.pos != null) tag.m_128356_("pos", this.pos.m_121878_());
            if (this.lastSeen != null) {
                tag.m_128347_("seenX", this.lastSeen.f_82479_); tag.m_128347_("seenY", this.lastSeen.f_82480_); tag.m_128347_("seenZ", this.lastSeen.f_82481_);
            }
            return tag;
        }

        /**
         * Marks the data dirty only when the block position actually changes.
         */
        void at(BlockPos p) { if (!p.equals(this.pos)) { this.pos = p.m_7949_(); this.m_77762_(); } }
        /**
         * This runs on every chase tick in reach, so the data is marked dirty on each of them.
         */
        void seen(Vec3 v) { this.lastSeen = v; this.m_77762_(); }
        void finish() { this.done = true; this.active = false; this.pos = null; this.m_77762_(); }
    }

    /** Spawns a hunter out of the player's sight, min..max blocks away. Null if unable. */
    static BlesserEntity spawnHunting(ServerLevel level, ServerPlayer p, int min, int max) {
        BlockPos spot = null;
        // Up to 12 tries. A spot is taken only when the ray from the player's eyes to 1.5 above it
        // hits a block, so the spawn is hidden from view.
        for (int i = 0; i < 12 && spot == null; i++) {
            BlockPos s = SoulEntity.findSpot(level, p.m_20183_(), min, max, p.m_217043_());
            if (s != null && level.m_45547_(new net.minecraft.world.level.ClipContext(
                    p.m_146892_(), net.minecraft.world.phys.Vec3.m_82539_(s).m_82520_(0, 1.5, 0),
                    net.minecraft.world.level.ClipContext.Block.VISUAL,
                    net.minecraft.world.level.ClipContext.Fluid.NONE, p)).m_6662_()
                    != net.minecraft.world.phys.HitResult.Type.MISS) spot = s;
        }
        if (spot == null) return null;
        BlesserEntity e = BLESSER.get().m_20615_(level);
        if (e == null) return null;
        e.m_7678_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5, p.m_217043_().m_188501_() * 360f, 0.0f);
        e.prey = p.m_20148_();
        e.hunting = true;
        e.getPersistentData().m_128379_("bliss_director_ok", true);
        level.m_7967_(e);
        Data data = Data.get(level.m_7654_());
        data.active = true;
        data.at(spot);
        data.seen(p.m_20182_());
        return e;
    }

    @SubscribeEvent
    public static void onBlesserServerStarted(ServerStartedEvent event) {
        Data data = Data.get(event.getServer());
        // After a restart only the saved position is known, so a ticket there loads the chunk and
        // lets the hunter tick again.
        if (data.active && data.pos != null) {
            ChunkPos c = new ChunkPos(data.pos);
            event.getServer().m_129783_().m_7726_()
                    .m_8387_(TICKET, c, 3, c);
        }
    }

    @SubscribeEvent
    public static void onBlesserServerTick(TickEvent.ServerTickEvent event) {
        // Every 40 ticks is half the ticket lifetime. The chunk stays loaded even when the
        // hunter's own renewal does not run.
        if (event.phase != TickEvent.Phase.END || event.getServer().m_129921_() % 40 != 0) return;
        Data data = Data.get(event.getServer());
        if (!data.active || data.pos == null) return;
        ChunkPos c = new ChunkPos(data.pos);
        event.getServer().m_129783_().m_7726_()
                .m_8387_(TICKET, c, 3, c);
    }

    /** Short-lived chunk ticket that the hunter and the server tick keep re-adding, so the hunt keeps
     *  running while no player is near it. */
    static final TicketType<ChunkPos> TICKET = TicketType.m_9465_("bliss_blesser", Comparator.comparingLong(ChunkPos::m_45588_), 80);

    /* ---------- cinematic packets ---------- */

    static void send(ServerPlayer p, int stage, int id) {
        BlissMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> p), new CineMessage(stage, id));
    }

    public static class CineMessage {
        final int stage, id;
        public CineMessage(int stage, int id) { this.stage = stage; this.id = id; }
        public CineMessage(FriendlyByteBuf buf) { this.stage = buf.m_130242_(); this.id = buf.m_130242_(); }
        public static void buffer(CineMessage m, FriendlyByteBuf buf) { buf.m_130130_(m.stage); buf.m_130130_(m.id); }
        public static void handler(CineMessage m, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            // Work is moved to the main thread, and the client call only runs on the client.
            c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> BlesserClient.stage(m.stage, m.id)));
            c.setPacketHandled(true);
        }
    }

    /** Every 600 ticks per player, a small chance to start a hunt. */
    @SubscribeEvent
    public static void onBlesserCheck(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer p)) return;
        if (p.m_5833_() || p.m_7500_() || p.m_9236_() != p.f_8924_.m_129783_()) return;
        // Adding the entity id spreads players across different ticks of the 600-tick cycle. At a
        // 3% chance per passing check, a hunt starts after about 33 checks (about 16.5 minutes) on
        // average.
        if ((p.m_9236_().m_46467_() + p.m_19879_()) % CHECK_EVERY != 0) return;
        if (!persisted(p).m_128471_(Blesser.SEEN_STONE)) return; // must have dreamed in the Stone Dream
        if (p.m_9236_().m_46791_() == Difficulty.PEACEFUL) return;
        Data data = Data.get(p.f_8924_);
        if (data.done || data.active) return;
        if (!OverworldDirector.ready(p, OverworldDirector.Tier.MAJOR)) return;
        if (p.m_217043_().m_188500_() >= Blesser.CHANCE) return;
        // The director is only told about the hunt when a spawn spot was actually found.
        if (Blesser.spawnHunting(p.m_284548_(), p, 40, 56) != null) OverworldDirector.fired(p, OverworldDirector.Tier.MAJOR);
    }

    /* ---------- /blissblesser debug command ---------- */

    @SubscribeEvent
    public static void blesserCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("blissblesser")
                .requires(s -> s.m_6761_(2))
                .executes(c -> {
                    // Place an idle Blesser a few blocks in front of the player.
                    ServerPlayer p = c.getSource().m_81375_();
                    ServerLevel level = p.m_284548_();
                    BlesserEntity e = BLESSER.get().m_20615_(level);
                    if (e == null) return 0;
                    // The look vector is scaled without normalizing, so looking up or down
                    // shortens the offset. At 60° pitch the horizontal part is 0.5, so the spot is
                    // 2.5 blocks out.
                    BlockPos at = BlockPos.m_274446_(p.m_20182_().m_82549_(p.m_20252_(1.0F).m_82542_(5, 0, 5)));
                    BlockPos spot = SoulEntity.standable(level, at) ? at : SoulEntity.findSpot(level, at, 0, 3, p.m_217043_());
                    // With no standable spot nearby it is placed at the raw point anyway.
                    if (spot == null) spot = at;
                    e.m_7678_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5, p.m_146908_() + 180f, 0.0f);
                    e.getPersistentData().m_128379_("bliss_director_ok", true);
                    level.m_7967_(e);
                    return 1;
                })
                .then(Commands.m_82127_("chase").executes(c -> {
                    ServerPlayer p = c.getSource().m_81375_();
                    return spawnHunting(p.m_284548_(), p, 24, 32) != null ? 1 : 0;
                }))
                .then(Commands.m_82127_("catch").executes(c -> {
                    ServerPlayer p = c.getSource().m_81375_();
                    BlesserEntity e = BLESSER.get().m_20615_(p.m_284548_());
                    if (e == null) return 0;
                    Vec3 at = p.m_20182_().m_82549_(p.m_20252_(1.0F).m_82542_(1.4, 0, 1.4));
                    e.m_7678_(at.f_82479_, p.m_20186_(), at.f_82481_, p.m_146908_() + 180f, 0.0f);
                    // prey is set but hunting stays false. This catch never touches the shared
                    // hunt data.
                    e.prey = p.m_20148_();
                    p.m_284548_().m_7967_(e);
                    e.startCatch(p.m_284548_(), p);
                    return 1;
                }))
                .then(Commands.m_82127_("glitch").executes(c -> {
                    ServerPlayer p = c.getSource().m_81375_();
                    for (BlesserEntity e : p.m_284548_().m_45976_(BlesserEntity.class, p.m_20191_().m_82400_(48))) {
                        // prey is only filled in when unset, so a Blesser's existing prey is kept.
                        if (e.prey == null) e.prey = p.m_20148_();
                        e.glitchPiece(p.m_284548_());
                    }
                    return 1;
                }))
                .then(Commands.m_82127_("reset").executes(c -> {
                    Data d = Data.get(c.getSource().m_81377_());
                    // pos and lastSeen are left stored. With active false the server tick ignores
                    // them until a new hunt overwrites them.
                    d.done = false;
                    d.active = false;
                    d.m_77762_();
                    c.getSource().m_288197_(() -> Component.m_237113_("Blesser: puede volver a aparecer."), false);
                    return 1;
                })));
    }

}
