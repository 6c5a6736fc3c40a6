/*
 * A mob that, once startEmerge is called, spends EMERGE_END ticks held still beneath a torch
 * position, cracking the two blocks under it and then rising, before it pops out and runs a
 * three-state behaviour machine. The per-tick server step sends control to tickEmerge while the
 * synced EMERGE counter is non-negative, and otherwise to tickHostile, tickNeutral or tickPeaceful
 * according to the synced STATE. The counters lost, hits, chased and calm are shared by the state
 * handlers and the damage handler, and setState zeroes them on every real transition. STATE,
 * EMERGE, hits and the torch position are saved to and restored from NBT.
 */
package net.mcreator.bliss.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Torcher — a mob that emerges from beneath a torch and then switches between
 * hostile, neutral and peaceful behaviour.
 */
public class TorcherEntity extends PathfinderMob {

    /* --- behaviour states (synced) --- */
    public static final int HOSTILE = 0;
    public static final int NEUTRAL = 1;
    public static final int PEACEFUL = 2;
    /**
     * Registered for this class so both sides read the same value; the renderer picks its textures
     * from it.
     */
    private static final EntityDataAccessor<Integer> STATE =
            SynchedEntityData.m_135353_(TorcherEntity.class, EntityDataSerializers.f_135028_);

    /* --- emergence animation --- */
    private static final EntityDataAccessor<Integer> EMERGE =
            SynchedEntityData.m_135353_(TorcherEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Emergence phases by tick t of EMERGE: ticks 1–20 only play sounds, 21–60 crack the support
     * block (broken at 60), 61–90 crack the block below (broken at 90), 91–110 raise the mob, and
     * 110 pops it out.
     */
    public static final int WIGGLE_END = 20;
    public static final int SUPPORT_BREAK = 60;
    public static final int BELOW_BREAK = 90;
    public static final int EMERGE_END = 110;

    /* --- grudge timers (server ticks) --- */
    public static final int HOSTILE_CALM = 400;     // 20 s without sight of a player -> neutral
    public static final int NEUTRAL_CALM = 1200;    // 60 s away -> peaceful
    public static final int ANNOY_HITS = 3;         // hits to enrage to hostile
    public static final int CHASE_LIMIT = 300;      // 15 s of being crowded -> hostile

    /**
     * Where the torch stood: set by startEmerge, rebuilt from the mob's own position in tickEmerge
     * if missing, and saved as a packed long.
     */
    private BlockPos torchPos;
    /**
     * Ticks in HOSTILE without a visible player.
     */
    private int lost;
    /**
     * Player hits taken while NEUTRAL.
     */
    private int hits;
    /**
     * Ticks a player has stayed within 5 blocks while NEUTRAL; it decays by 2 per tick otherwise.
     */
    private int chased;
    /**
     * Ticks in NEUTRAL with no player within 12 blocks.
     */
    private int calm;
    /**
     * Ticks until the next melee attempt; set to 20 after each attempt.
     */
    private int hitCooldown;

    public TorcherEntity(EntityType<? extends TorcherEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 3;
        this.m_274367_(1.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22279_, 0.28)
                .m_22268_(Attributes.f_22281_, 4.0)
                .m_22268_(Attributes.f_22277_, 32.0);
    }

    @Override
    protected void m_8099_() {
        // Only idle goals are registered; chasing, digging and fleeing are steered directly by the
        // per-tick state handlers.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(6, new RandomStrollGoal(this, 0.7));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // New mobs start HOSTILE.
        this.f_19804_.m_135372_(STATE, HOSTILE);
        this.f_19804_.m_135372_(EMERGE, -1); // -1 = out, 0.. = emerging tick
    }

    @Override
    protected Component m_5677_() {
        return Component.m_237113_("Torcher");
    }

    public int getState() {
        return this.f_19804_.m_135370_(STATE);
    }

    public int getEmerge() {
        return this.f_19804_.m_135370_(EMERGE);
    }

    /**
     * Any non-negative EMERGE value means the animation is running; this gates ticking, damage and
     * pushing.
     */
    public boolean isEmerging() {
        return this.getEmerge() >= 0;
    }

    /** Interpolated emerge tick for the renderer; -1 when not emerging. */
    public float emergeTicks(float partialTick) {
        // Adds the frame fraction to the synced tick and caps the result at EMERGE_END, e.g. tick
        // 40 at partialTick 0.5 gives 40.5, while tick 110 at 0.9 stays at 110.
        return this.isEmerging() ? Math.min(EMERGE_END, getEmerge() + partialTick) : -1.0F;
    }

    private void setState(int state) {
        // A same-state call returns here, so it resets no counters and plays no sound or
        // particles.
        if (state == this.getState()) return;
        this.f_19804_.m_135381_(STATE, state);
        // Clearing every counter keeps leftovers from carrying over, e.g. hits still at 3 would
        // re-enrage the mob as soon as it became NEUTRAL again.
        this.calm = 0;
        this.chased = 0;
        this.hits = 0;
        this.lost = 0;
        SoundEvent sound = state == HOSTILE ? SoundEvents.f_11874_ :
                state == NEUTRAL ? SoundEvents.f_12374_ : SoundEvents.f_12404_;
        ParticleOptions flare = state == PEACEFUL ? ParticleTypes.f_123745_ :
                state == NEUTRAL ? ParticleTypes.f_123744_ : ParticleTypes.f_123756_;
        // The sound call runs on either side, but the burst of 12 particles, 1.5 blocks above the
        // feet, is only sent from a ServerLevel.
        this.m_9236_().m_5594_(null, this.m_20183_(), sound, SoundSource.HOSTILE, 1.0F, 0.9F);
        if (this.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(flare, this.m_20185_(), this.m_20186_() + 1.5, this.m_20189_(), 12, 0.25, 0.4, 0.25, 0.02);
        }
    }

    /* ================= emergence ================= */

    public void startEmerge(BlockPos torch) {
        this.torchPos = torch.m_7949_();
        this.f_19804_.m_135381_(EMERGE, 0);
        // STATE is written directly rather than through setState, so spawning plays no sound or
        // particles and resets no counters.
        this.f_19804_.m_135381_(STATE, HOSTILE);
        // Both flags stay set for the whole emergence; they are cleared together when it ends and
        // restored together on load.
        this.m_20242_(true);
        this.f_19794_ = true;
        // start below the torch
        this.m_7678_(torch.m_123341_() + 0.5, torch.m_123342_() - 1.45, torch.m_123343_() + 0.5,
                this.m_217043_().m_188501_() * 360.0F, 0.0F);
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // While emerging, the state handlers and the hit cooldown pause; the cast to ServerLevel
        // relies on this step running on the server.
        if (this.isEmerging()) {
            tickEmerge((ServerLevel) this.m_9236_());
            return;
        }
        if (this.hitCooldown > 0) this.hitCooldown--;

        // Nearest qualifying player within 32 blocks, or null, which each handler treats as no
        // player; tickPeaceful does its own scan instead.
        Player target = this.m_9236_().m_5788_(this.m_20185_(), this.m_20186_(), this.m_20189_(), 32.0,
                e -> e instanceof Player p && !p.m_5833_() && !p.m_7500_());

        int state = this.getState();
        if (state == HOSTILE) {
            tickHostile(target);
        } else if (state == NEUTRAL) {
            tickNeutral(target);
        } else {
            tickPeaceful();
        }
    }

    /* ================= emerge: shake loose, drop, pop out ========== */
    private void tickEmerge(ServerLevel sl) {
        // The tick is advanced and published first, so the first call sees t = 1; velocity and
        // movement are stopped on every tick to keep the mob in place.
        int t = this.getEmerge() + 1;
        this.f_19804_.m_135381_(EMERGE, t);
        this.m_20256_(Vec3.f_82478_);
        this.m_21573_().m_26573_();
        // Fallback for a missing torch position: the block above the mob's current position.
        if (this.torchPos == null) this.torchPos = this.m_20183_().m_7494_();

        BlockPos support = this.torchPos.m_7495_();   // block the torch stands on
        BlockPos below = support.m_7495_();           // block under that one

        if (t == 1 || t == 12) {
            sl.m_5594_(null, this.torchPos, SoundEvents.f_12374_, SoundSource.HOSTILE, 0.6F, 1.6F);
        }
        // wiggle: only the support block creaks, then it breaks
        if (t > WIGGLE_END && t <= SUPPORT_BREAK) {
            // Progress is t - 20 out of 40, e.g. t = 40 gives 20*10/40 = stage 5; the call at t =
            // 60 breaks the block.
            crack(sl, support, t - WIGGLE_END, SUPPORT_BREAK - WIGGLE_END, t == SUPPORT_BREAK);
        }
        // then the block below cracks and breaks
        if (t > SUPPORT_BREAK && t <= BELOW_BREAK) {
            // The same over 30 ticks for the lower block, e.g. t = 75 gives 15*10/30 = stage 5; t
            // = 90 breaks it.
            crack(sl, below, t - SUPPORT_BREAK, BELOW_BREAK - SUPPORT_BREAK, t == BELOW_BREAK);
        }
        if (t > BELOW_BREAK) {
            // rise from below the torch up to the torch position
            double k = (double) (t - BELOW_BREAK) / (EMERGE_END - BELOW_BREAK);
            this.m_6034_(this.torchPos.m_123341_() + 0.5,
                    this.torchPos.m_123342_() - 1.45 + 1.55 * k,
                    this.torchPos.m_123343_() + 0.5);
        }
        if (t >= EMERGE_END) {
            // pop out at the old torch spot or beside it
            BlockPos out = null;
            // The torch spot wins; otherwise the first standable horizontal neighbour is used, and
            // if none is standable the mob stays where the rise left it.
            if (SoulEntity.standable(sl, this.torchPos)) out = this.torchPos;
            for (var dir : Direction.Plane.HORIZONTAL) {
                if (out == null && SoulEntity.standable(sl, this.torchPos.m_121945_(dir)))
                    out = this.torchPos.m_121945_(dir);
            }
            if (out != null) this.m_6034_(out.m_123341_() + 0.5, out.m_123342_(), out.m_123343_() + 0.5);
            this.m_20242_(false);
            this.f_19794_ = false;
            // Returning EMERGE to -1 ends emergence, so the next tick runs the state handlers.
            this.f_19804_.m_135381_(EMERGE, -1);
            sl.m_5594_(null, this.m_20183_(), SoundEvents.f_11874_, SoundSource.HOSTILE, 1.0F, 0.6F);
        }
    }

    /**
     * Acts only when the block at pos is of the one checked type, even at the final stage, so
     * other blocks are left alone. Earlier calls show stage t*10/total (0–9 for t below total)
     * under this entity's id and creak every 8 ticks; the final call clears that overlay with -1
     * and removes the block.
     */
    private void crack(ServerLevel sl, BlockPos pos, int t, int total, boolean finalStage) {
        BlockState state = sl.m_8055_(pos);
        if (!state.m_60713_(Blocks.f_50134_)) return;
        if (finalStage) {
            sl.m_6801_(this.m_19879_(), pos, -1);
            sl.m_46961_(pos, false);
        } else {
            sl.m_6801_(this.m_19879_(), pos, t * 10 / total);
            if (t % 8 == 0) sl.m_5594_(null, pos, SoundEvents.f_12206_, SoundSource.BLOCKS, 0.8F, 0.7F);
        }
    }

    /* ================= hostile: hunt, dig, hit ================= */
    private void tickHostile(Player target) {
        // Seeing the target resets lost; the path is re-issued only every 5 ticks.
        if (target != null && this.m_142582_(target)) {
            this.lost = 0;
            this.m_21563_().m_24960_(target, 30.0F, 30.0F);
            if (this.f_19797_ % 5 == 0) this.m_21573_().m_5624_(target, 1.25);

            // dig toward the player when blocks are in the way
            if (this.f_19797_ % 10 == 0 && this.m_20270_(target) > 2.0) this.digToward(target);

            // Melee is tried within 1.7 blocks at most once per 20 ticks; the swing and the
            // cooldown happen even if the hurt call fails.
            if (this.hitCooldown == 0 && this.m_20270_(target) < 1.7) {
                this.m_6674_(InteractionHand.MAIN_HAND);
                if (this.m_7327_(target)) {
                    target.m_20254_(3);
                }
                this.hitCooldown = 20;
            }
        } else {
            // After more than 400 ticks without sight (the 401st) the mob becomes NEUTRAL.
            if (++this.lost > HOSTILE_CALM) this.setState(NEUTRAL);
        }
    }

    private void digToward(Player target) {
        // break the first matching block in the direction of the player
        Vec3 d = target.m_20182_().m_82546_(this.m_20182_());
        // The vertical offset is dropped, so the chosen direction is horizontal.
        Direction dir = Direction.m_122366_(d.f_82479_, 0.0, d.f_82481_);
        BlockPos front = this.m_20183_().m_121945_(dir);
        // Tries foot level, then head level, and breaks at most one block per call, so a two-high
        // wall takes two calls, 20 ticks apart.
        for (BlockPos p : new BlockPos[]{front, front.m_7494_()}) {
            if (this.m_9236_().m_8055_(p).m_60713_(Blocks.f_50134_)) {
                this.m_9236_().m_46961_(p, false);
                this.m_6674_(InteractionHand.MAIN_HAND);
                return;
            }
        }
    }

    /* ================= neutral: evade ================= */
    private void tickNeutral(Player target) {
        // Checked first, so hits counted by the damage handler take effect on the next tick.
        if (this.hits >= ANNOY_HITS || this.chased >= CHASE_LIMIT) { this.setState(HOSTILE); return; }
        // Beyond 5 blocks, chase time decays by 2 per tick; calm only grows beyond 12 blocks or
        // with no player, and between 5 and 12 blocks it is held at 0.
        if (target == null || this.m_20270_(target) >= 5.0) {
            this.chased = Math.max(0, this.chased - 2);
            if (target == null || this.m_20270_(target) > 12.0) {
                if (++this.calm > NEUTRAL_CALM) this.setState(PEACEFUL);
            } else {
                this.calm = 0; // at lurking range -> no decay
            }
        } else {
            // Within 5 blocks, 300 ticks of crowding turn the mob HOSTILE; it backs off every 10
            // ticks meanwhile.
            this.chased++;
            this.calm = 0;
            if (this.f_19797_ % 10 == 0) this.moveAway(target, 1.0);
        }
    }

    /* ================= peaceful: flee from anything nearby ================= */
    private void tickPeaceful() {
        if (this.f_19797_ % 10 != 0) return;
        LivingEntity nearest = null;
        // 64 is compared with squared distances, so only entities closer than 8 blocks count,
        // although the search box reaches corners farther away.
        double best = 64.0;
        for (LivingEntity other : this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(8.0),
                e -> e != this && !(e instanceof TorcherEntity) && e.m_6084_())) {
            if (other instanceof Player p && p.m_5833_()) continue;
            double d = this.m_20280_(other);
            if (d < best) {
                best = d;
                nearest = other;
            }
        }
        if (nearest != null) moveAway(nearest, 1.4);
    }

    private void moveAway(LivingEntity from, double speed) {
        // Aims 8 blocks along the unit vector pointing away from from, e.g. at (0,0,0) with from
        // at (3,0,4) it aims at (-4.8,0,-6.4).
        Vec3 away = this.m_20182_().m_82549_(
                this.m_20182_().m_82546_(from.m_20182_()).m_82541_().m_82490_(8.0));
        this.m_21573_().m_26519_(away.f_82479_, away.f_82480_, away.f_82481_, speed);
    }

    /* ================= reactions ================= */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Emerging mobs refuse all damage.
        if (this.isEmerging()) return false;
        boolean ok = super.m_6469_(source, amount);
        // Only damage that lands and comes from a player counts: NEUTRAL adds a hit, PEACEFUL
        // flees at speed 1.5, and HOSTILE does nothing extra.
        if (ok && source.m_7639_() instanceof Player) {
            if (this.getState() == NEUTRAL) {
                this.hits++; // tickNeutral turns hostile once enough hits land
            } else if (this.getState() == PEACEFUL && source.m_7639_() instanceof LivingEntity attacker) {
                moveAway(attacker, 1.5);
            }
        }
        return ok;
    }

    @Override
    public boolean m_6094_() {
        // emerging torchers can't be pushed
        return !this.isEmerging() && super.m_6094_();
    }

    @Override
    protected SoundEvent m_7515_() {
        // Only HOSTILE has a sound here; the other states return null.
        return this.getState() == HOSTILE ? SoundEvents.f_11702_ : null;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12634_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_11937_;
    }

    /* ================= persistence ================= */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("TorcherState", this.getState());
        tag.m_128405_("Emerge", this.getEmerge());
        // lost, chased, calm and hitCooldown are not saved, so they restart at 0 after loading.
        tag.m_128405_("Hits", this.hits);
        if (this.torchPos != null) tag.m_128356_("TorchPos", this.torchPos.m_121878_());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A missing state tag reads as 0, which is HOSTILE, while a missing Emerge tag is set to
        // -1 explicitly, since 0 would restart emergence.
        this.f_19804_.m_135381_(STATE, tag.m_128451_("TorcherState"));
        this.f_19804_.m_135381_(EMERGE, tag.m_128441_("Emerge") ? tag.m_128451_("Emerge") : -1);
        this.hits = tag.m_128451_("Hits");
        if (tag.m_128441_("TorchPos")) this.torchPos = BlockPos.m_122022_(tag.m_128454_("TorchPos"));
        // A mob saved mid-animation resumes with the same two flags that startEmerge set.
        if (this.isEmerging()) { this.m_20242_(true); this.f_19794_ = true; }
    }
}
