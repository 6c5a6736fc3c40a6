/*
 * Runs a per-tick state machine for a statue monster, with the state kept in the synced STATE
 * value. In STONE it stands still and checks players on every fourth tick. In NOTICING it turns
 * its eyes toward the target one by one for NOTICE_TICKS. In CHASING it paths to the target and
 * attacks until the target has been unseen for more than LOSE_TICKS ticks. Each eye has its own
 * synced yaw relative to the body plus one shared pitch, and sees(i, p) combines a view-cone test
 * with a block ray cast from that eye. Every 40 ticks an instance with an owner removes itself
 * once its gen no longer matches TearsSpawns.gen for that owner.
 */
package net.mcreator.bliss.custom;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Tears — a statue-like monster with three eyes. It holds perfectly still until one
 * of its eyes sees a player; after a short noticing phase it chases them, and once
 * it loses sight of them for long enough it turns back to stone.
 */
public class TearsEntity extends Monster {
    /**
     * The tick switch sends any value other than CHASING or NOTICING to stone().
     */
    public static final int CHASING = 1;
    public static final int STONE = 2;
    public static final int NOTICING = 3;

    /**
     * EYE0 to EYE2 hold degree offsets from the body yaw, since eyeDir adds them to f_20883_, and
     * EYE_PITCH is shared by all three eyes.
     */
    private static final EntityDataAccessor<Integer> STATE = SynchedEntityData.m_135353_(TearsEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> EYE0 = SynchedEntityData.m_135353_(TearsEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> EYE1 = SynchedEntityData.m_135353_(TearsEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> EYE2 = SynchedEntityData.m_135353_(TearsEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> EYE_PITCH = SynchedEntityData.m_135353_(TearsEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> POSE_STEP = SynchedEntityData.m_135353_(TearsEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> POSE_STRIDE = SynchedEntityData.m_135353_(TearsEntity.class, EntityDataSerializers.f_135029_);

    // Body-local (sideways offset, height) position of each of the three eyes.
    static final double[][] EYES = {{-0.4, 2.75}, {0.0, 3.25}, {0.5, 2.85}};

    /**
     * SIGHT is a distance in blocks. CONE is cos 40°, about 0.766, so an eye only sees within 40
     * degrees of where it points.
     */
    static final double SIGHT = 48.0;
    static final double CONE = Math.cos(Math.toRadians(40.0));
    // A player's first chase is faster; later chases of the same player use SPEED.
    static final double FIRST_SPEED = 1.6;
    static final double SPEED = 1.1;
    /**
     * All three are counts of ticks: noticing takes 30, a chase ends after more than 60 ticks
     * without sight, and attacks are at least 45 ticks apart.
     */
    static final int NOTICE_TICKS = 30;
    static final int LOSE_TICKS = 60;
    static final int ATTACK_COOLDOWN = 45;

    /**
     * lost counts consecutive ticks without sight and drops back to 0 whenever sees() succeeds.
     * noticed counts the ticks spent in NOTICING.
     */
    private int lost, attackCooldown, noticed;
    private int nextDrip = 60, nextStep;
    private double chaseSpeed = SPEED;
    /**
     * NaN means no facing has been frozen yet; holdStill and saving use the current yaw in that
     * case.
     */
    private float frozenYaw = Float.NaN;
    UUID owner;
    long gen;

    public TearsEntity(EntityType<? extends TearsEntity> type, Level level) {
        super(type, level);
        m_21530_();
        f_21364_ = 0;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 60)
            .m_22268_(Attributes.f_22279_, 0.3)
            .m_22268_(Attributes.f_22281_, 10)
            .m_22268_(Attributes.f_22277_, 64)
            .m_22268_(Attributes.f_22278_, 1);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // It starts as STONE with its eyes fanned out at -55, 0 and 55 degrees around the body's
        // facing.
        this.f_19804_.m_135372_(STATE, STONE);
        this.f_19804_.m_135372_(EYE0, -55.0F);
        this.f_19804_.m_135372_(EYE1, 0.0F);
        this.f_19804_.m_135372_(EYE2, 55.0F);
        this.f_19804_.m_135372_(EYE_PITCH, 0.0F);
        this.f_19804_.m_135372_(POSE_STEP, 0.0F);
        this.f_19804_.m_135372_(POSE_STRIDE, 0.0F);
    }

    public int state() { return this.f_19804_.m_135370_(STATE); }
    public float eyeYaw(int i) { return this.f_19804_.m_135370_(eye(i)); }
    private static EntityDataAccessor<Float> eye(int i) { return i == 0 ? EYE0 : i == 1 ? EYE1 : EYE2; }
    public float eyePitch() { return this.f_19804_.m_135370_(EYE_PITCH); }
    public float poseStep() { return this.f_19804_.m_135370_(POSE_STEP); }
    public float poseStride() { return this.f_19804_.m_135370_(POSE_STRIDE); }

    @Override
    public Component m_7755_() { return this.m_8077_() ? super.m_7755_() : Component.m_237113_("Tears"); }
    @Override
    protected void m_8099_() {}
    @Override
    public boolean m_6785_(double distance) { return false; }

    // ---------- placement ----------

    /** Freezes it as a statue at the given facing, with its eyes looking in different directions. */
    void placeAsStatue(float yaw) {
        // Every yaw value is set together with frozenYaw, because holdStill rewrites them each
        // stone tick and would otherwise undo this facing.
        m_146922_(yaw);
        m_5616_(yaw);
        m_5618_(yaw);
        this.f_19859_ = yaw;
        this.frozenYaw = yaw;
        this.f_19804_.m_135381_(STATE, STONE);
        // Because the random float is in [0,1), eye 0 lands between -70 and -50 degrees, eye 1
        // within ±10, and eye 2 between 50 and 70.
        this.f_19804_.m_135381_(EYE0, -50.0F - f_19796_.m_188501_() * 20.0F);
        this.f_19804_.m_135381_(EYE1, (f_19796_.m_188501_() - 0.5F) * 20.0F);
        this.f_19804_.m_135381_(EYE2, 50.0F + f_19796_.m_188501_() * 20.0F);
    }

    // ---------- senses ----------

    /** World position of eye i, rotated by the body yaw. */
    Vec3 eyePos(int i) {
        // With yaw 0 an eye at offset -0.4 sits 0.4 blocks toward -x; with yaw 90 that same eye
        // moves to 0.4 toward -z.
        double yaw = Math.toRadians(this.f_20883_); // body-local → world horizontal
        double x = EYES[i][0];
        return new Vec3(m_20185_() + x * Math.cos(yaw), m_20186_() + EYES[i][1], m_20189_() + x * Math.sin(yaw));
    }

    Vec3 eyeDir(int i) { return Vec3.m_82498_(eyePitch(), this.f_20883_ + eyeYaw(i)); }

    boolean sees(int i, Player p) {
        Vec3 from = eyePos(i);
        Vec3 to = p.m_146892_().m_82546_(from);
        // The dot product of two unit vectors is the cosine of the angle between them, so a player
        // more than 40 degrees off the eye's direction is rejected before the ray cast.
        if (eyeDir(i).m_82526_(to.m_82541_()) < CONE) return false;
        // The ray runs from the eye to the player's eye against block colliders and ignores
        // fluids; only a MISS, meaning nothing blocked it, counts as seen.
        return this.m_9236_().m_45547_(new ClipContext(from, p.m_146892_(), ClipContext.Block.COLLIDER,
            ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    /**
     * Players that fail the first two checks or stand beyond SIGHT are never seen; otherwise any
     * one of the three eyes is enough.
     */
    boolean sees(Player p) {
        if (p.m_5833_() || p.m_7500_() || p.m_20270_(this) > SIGHT) return false;
        for (int i = 0; i < 3; i++) if (sees(i, p)) return true;
        return false;
    }

    /**
     * This applies the same test as sees(Player), but returns the index of the first eye that
     * sees, or -1, so stone() knows which eye to turn.
     */
    private int seeingEye(Player p) {
        if (p.m_5833_() || p.m_7500_() || p.m_20270_(this) > SIGHT) return -1;
        for (int i = 0; i < 3; i++) if (sees(i, p)) return i;
        return -1;
    }

    /** Relative yaw to an entity: 0 = dead ahead, ±180 = right behind. */
    private float relYawTo(Entity e) {
        // atan2(dz, dx) minus 90 gives a yaw where 0 faces +z. For example, a player straight
        // toward +z gives 90 - 90 = 0. The difference from the body yaw is then wrapped into -180
        // to 180.
        float toYaw = (float) (Math.toDegrees(Math.atan2(e.m_20189_() - m_20189_(), e.m_20185_() - m_20185_())) - 90.0);
        return Mth.m_14177_(toYaw - this.f_20883_);
    }

    // ---------- lifecycle ----------

    @Override
    protected void m_8024_() {
        super.m_8024_();
        if (this.m_9236_().m_46791_() == Difficulty.PEACEFUL) {
            dissolve(); // peaceful difficulty removes it
            return;
        }
        // If the owner is not found in this level, nothing happens and the instance stays.
        if (this.f_19797_ % 40 == 0 && this.owner != null) {
            Player o = this.m_9236_().m_46003_(this.owner);
            if (o != null && TearsSpawns.gen(o) != this.gen) { this.m_146870_(); return; }
        }
        switch (state()) {
            case CHASING -> chase();
            case NOTICING -> notice();
            default -> stone();
        }
    }

    private void stone() {
        holdStill();
        // Occasional dripping sound while it stands still.
        if (--this.nextDrip <= 0) {
            // The next drip comes in 40 to 149 ticks.
            this.nextDrip = 40 + f_19796_.m_188503_(110);
            this.m_9236_().m_6263_(null, m_20185_(), m_20186_() + 2.6, m_20189_(), SoundEvents.f_144128_,
                SoundSource.HOSTILE, 0.75F, 0.8F + f_19796_.m_188501_() * 0.3F);
        }
        // Only the player scan, with its ray casts, is limited to every fourth tick; holdStill and
        // the drip countdown run on every tick.
        if (this.f_19797_ % 4 != 0) return;
        for (Player p : this.m_9236_().m_6907_()) {
            int eye = seeingEye(p);
            if (eye >= 0) {
                // The first player seen becomes the target, both counters restart for NOTICING,
                // and the return stops the scan there.
                this.m_6710_(p);
                this.f_19804_.m_135381_(STATE, NOTICING);
                this.noticed = 0;
                this.lost = 0;
                turnEye(eye, p);
                return;
            }
        }
    }

    /** Turns one eye toward the player and plays a sound. */
    private void turnEye(int i, Player p) {
        this.f_19804_.m_135381_(eye(i), relYawTo(p));
        // The pitch is the player's eye height minus this eye's height over the horizontal
        // distance; m_20275_ is given its own y so only the horizontal part counts. The result is
        // negated and clamped to ±30 degrees.
        float pitch = (float) Math.toDegrees(-Math.atan2(p.m_20188_() - eyePos(i).f_82480_,
            Math.sqrt(this.m_20275_(p.m_20185_(), this.m_20186_(), p.m_20189_()))));
        this.f_19804_.m_135381_(EYE_PITCH, Mth.m_14036_(pitch, -30.0F, 30.0F));
        this.m_9236_().m_6263_(null, m_20185_(), m_20186_() + 2.8, m_20189_(), SoundEvents.f_144108_,
            SoundSource.HOSTILE, 1.2F, 0.45F + i * 0.08F);
    }

    private void notice() {
        holdStill();
        Player target = this.m_5448_() instanceof Player p ? p : null;
        if (target == null || !target.m_6084_()) {
            this.f_19804_.m_135381_(STATE, STONE);
            return;
        }
        this.noticed++;
        // Noticing gives up after more than 8 unseen ticks, a much shorter limit than LOSE_TICKS
        // during a chase.
        this.lost = sees(target) ? 0 : this.lost + 1;
        if (this.lost > 8) { // lost sight while noticing: back to stone, target forgotten
            this.f_19804_.m_135381_(STATE, STONE);
            this.m_6710_(null);
            return;
        }
        // Every 10 ticks the first eye not yet looking at the target turns toward it.
        if (this.noticed % 10 == 0 && this.noticed < NOTICE_TICKS) {
            for (int i = 0; i < 3; i++) {
                if (Math.abs(Mth.m_14177_(eyeYaw(i) - relYawTo(target))) > 6.0F) {
                    turnEye(i, target);
                    break;
                }
            }
        }
        if (this.noticed >= NOTICE_TICKS) { // fully noticed: start chasing
            // Once noticing completes, all three eyes are set onto the target at once.
            for (int i = 0; i < 3; i++) this.f_19804_.m_135381_(eye(i), relYawTo(target));
            // A per-player "chased" flag picks FIRST_SPEED the first time and SPEED afterwards. It
            // is set here, so every later chase of that player is slower.
            CompoundTag d = AiCreatures.data(target, "bliss_tears");
            this.chaseSpeed = d.m_128471_("chased") ? SPEED : FIRST_SPEED;
            d.m_128379_("chased", true);
            this.f_19804_.m_135381_(STATE, CHASING);
            // This clears the stride that turnToStone left, so the mid-stride pose does not carry
            // into the chase.
            this.f_19804_.m_135381_(POSE_STRIDE, 0.0F);
            this.lost = 0;
        }
    }

    private void chase() {
        Player target = this.m_5448_() instanceof Player p ? p : null;
        if (target == null || !target.m_6084_()) { turnToStone(); return; }
        float rel = relYawTo(target);
        for (int i = 0; i < 3; i++) this.f_19804_.m_135381_(eye(i), rel); // all eyes on the target
        this.f_19804_.m_135381_(EYE_PITCH, 10.0F);
        this.m_21563_().m_24960_(target, 30.0F, 30.0F);
        // The path is requested again only on every fourth tick, at the speed chosen when noticing
        // ended.
        if (this.f_19797_ % 4 == 0) this.m_21573_().m_5624_(target, this.chaseSpeed);

        if (this.attackCooldown > 0) this.attackCooldown--;
        // 3.4 is compared with a squared distance, so the attack reaches about 1.84 blocks.
        if (this.attackCooldown <= 0 && this.m_20280_(target) < 3.4) {
            this.attackCooldown = ATTACK_COOLDOWN;
            this.m_6674_(InteractionHand.MAIN_HAND);
            this.m_7327_(target);
        }
        // Step sounds play only while the squared horizontal speed is above 0.002, spaced 5 to 11
        // ticks apart.
        if (this.m_20184_().m_165925_() > 0.002 && --this.nextStep <= 0) {
            this.nextStep = 5 + f_19796_.m_188503_(7);
            this.m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_144112_,
                SoundSource.HOSTILE, 0.65F, 0.45F + f_19796_.m_188501_() * 0.15F);
        }

        this.lost = sees(target) ? 0 : this.lost + 1;
        // The chase ends on the 61st consecutive unseen tick.
        if (this.lost > LOSE_TICKS) turnToStone();
    }

    private void turnToStone() {
        // The relative yaw is taken before the target is cleared; with no target, the middle eye
        // keeps its current yaw.
        float rel = this.m_5448_() != null ? relYawTo(this.m_5448_()) : eyeYaw(1);
        this.m_6710_(null);
        this.m_21573_().m_26573_();
        // The frozen facing is the body yaw at this moment, so holdStill keeps the direction it
        // had mid-chase.
        this.frozenYaw = this.f_20883_;
        // Freeze in a random mid-stride pose.
        this.f_19804_.m_135381_(POSE_STEP, f_19796_.m_188499_() ? 0.0F : (float) Math.PI * 2.0F);
        this.f_19804_.m_135381_(POSE_STRIDE, 0.9F);
        this.f_19804_.m_135381_(EYE1, rel); // the middle eye keeps looking where the target was; the others look away
        // The outer eyes turn away from the middle eye by 45 to 85 degrees on each side.
        this.f_19804_.m_135381_(EYE0, rel - 45.0F - f_19796_.m_188501_() * 40.0F);
        this.f_19804_.m_135381_(EYE2, rel + 45.0F + f_19796_.m_188501_() * 40.0F);
        this.f_19804_.m_135381_(EYE_PITCH, 0.0F);
        this.f_19804_.m_135381_(STATE, STONE);
        this.m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_144108_, SoundSource.HOSTILE, 0.8F, 0.35F);
    }

    /** Stops all movement and locks the facing to the frozen yaw. */
    private void holdStill() {
        // If placement, turnToStone and loading have not set a facing, the current body yaw is
        // adopted on the first call.
        if (Float.isNaN(this.frozenYaw)) this.frozenYaw = this.f_20883_;
        this.m_21573_().m_26573_();
        // Horizontal motion is zeroed and upward motion is cut to 0, but downward speed is kept,
        // so it can still fall.
        this.m_20334_(0.0, Math.min(0.0, this.m_20184_().f_82480_), 0.0);
        this.m_146922_(this.frozenYaw);
        this.m_5616_(this.frozenYaw);
        this.m_5618_(this.frozenYaw);
        this.m_146926_(0.0F);
    }

    // ---------- damage and death ----------

    /** Plays a groan when it is hurt and survives. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        if (hurt && this.m_6084_()) this.m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12446_,
            SoundSource.HOSTILE, 1.0F, 0.6F);
        return hurt;
    }
    @Override
    public void m_147240_(double strength, double x, double z) {}
    @Override protected SoundEvent m_7975_(DamageSource source) { return null; }
    @Override protected SoundEvent m_5592_() { return null; }
    @Override protected void m_7355_(BlockPos pos, BlockState state) {}

    @Override
    public void m_6667_(DamageSource source) { dissolve(); }

    /** Bursts into blue dust and removes itself. */
    void dissolve() {
        if (this.m_9236_() instanceof ServerLevel s) {
            // It spawns 30 particles spread 0.4, 1.3 and 0.4 around a point 1.6 above its feet,
            // and only when the level is a ServerLevel.
            s.m_8767_(SoulCorruption.BLUE_DUST, m_20185_(), m_20186_() + 1.6, m_20189_(), 30, 0.4, 1.3, 0.4, 0.0);
            s.m_5594_(null, m_20183_(), SoundEvents.f_144108_, SoundSource.HOSTILE, 1.0F, 0.3F);
        }
        this.m_146870_();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // STONE is written no matter what the current state is.
        tag.m_128405_("TearsState", STONE);
        tag.m_128350_("TearsYaw", Float.isNaN(this.frozenYaw) ? this.m_146908_() : this.frozenYaw);
        tag.m_128350_("TearsStep", poseStep());
        tag.m_128350_("TearsStride", poseStride());
        for (int i = 0; i < 3; i++) tag.m_128350_("TearsEye" + i, eyeYaw(i));
        if (this.owner != null) tag.m_128362_("TearsOwner", this.owner);
        tag.m_128356_("TearsGen", this.gen);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.f_19804_.m_135381_(STATE, STONE); // always loads as stone
        // Missing keys fall back: the yaw uses the current yaw, the eyes keep their defaults, and
        // the step and stride read as 0.
        this.frozenYaw = tag.m_128441_("TearsYaw") ? tag.m_128457_("TearsYaw") : this.m_146908_();
        this.f_19804_.m_135381_(POSE_STEP, tag.m_128457_("TearsStep"));
        this.f_19804_.m_135381_(POSE_STRIDE, tag.m_128457_("TearsStride"));
        for (int i = 0; i < 3; i++)
            if (tag.m_128441_("TearsEye" + i)) this.f_19804_.m_135381_(eye(i), tag.m_128457_("TearsEye" + i));
        this.owner = tag.m_128403_("TearsOwner") ? tag.m_128342_("TearsOwner") : null;
        // A missing TearsGen reads as 0, which the owner check then compares against
        // TearsSpawns.gen.
        this.gen = tag.m_128454_("TearsGen");
    }

    @Override
    public boolean m_6094_() { return state() == CHASING; }
    @Override
    protected void m_7324_(Entity entity) { if (state() == CHASING) super.m_7324_(entity); }
}
