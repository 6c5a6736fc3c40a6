package net.mcreator.bliss.custom;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.BodyRotationControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * A spider that hunts a single victim. It first rises out of the ground, then chases; on contact it
 * inflicts Darkness and Blindness, hurts the victim and vanishes. It can also set up an attack on a wall
 * near the victim, break it open and pull the victim into the blue overworld.
 *
 * The rise: for the first {@value #RISE_FACE_END} ticks it lies still with its legs folded. After that the
 * legs come out one pair at a time ({@value #RISE_LEG_GAP} ticks apart) until tick {@value #RISE_LEGS_END},
 * after which it stands up and turns toward its victim until tick {@value #RISE_TOTAL}.
 */
public class MemorySpiderEntity extends Monster {
	// --- registered synched data ---
	private static final EntityDataAccessor<Boolean> INFECTING = SynchedEntityData.m_135353_(MemorySpiderEntity.class,
			EntityDataSerializers.f_135035_);
	/** The rise timer - ticks spent rising; -1 when no rise has begun. */
	private static final EntityDataAccessor<Integer> RISE = SynchedEntityData.m_135353_(MemorySpiderEntity.class,
			EntityDataSerializers.f_135028_);

	/** Ticks spent lying still; legs only start after this. */
	public static final int RISE_FACE_END = 20;
	/** Ticks between leg-pair starts. */
	public static final int RISE_LEG_GAP = 5;
	/** Ticks for one leg pair to slide down. */
	public static final int RISE_LEG_TIME = 8;
	/**
	 * Tick at which the legs are out and the stand-up begins; lyingAmount stays at 1 until here,
	 * and the turn toward the victim starts on the tick after.
	 */
	public static final int RISE_LEGS_END = 57;
	/** Total rise ticks. */
	public static final int RISE_TOTAL = 85;
	/** The blue dust used for the spider's effects. */
	public static final DustParticleOptions BLUE_DUST = new DustParticleOptions(new Vector3f(0.15f, 0.3f, 0.95f), 1.6f);

	/** Chase age at which the spider starts moving. */
	public static final int RISE_TICKS = 50;
	/** Chase ticks after which the spider gives up. */
	public static final int MAX_CHASE_TICKS = 1800;
	/** Ticks unseen after which the spider gives up. */
	public static final int LOSE_TICKS = 160;
	/**
	 * Compared against the spider's distance to the victim, in blocks.
	 */
	public static final double LOSE_DISTANCE = 64.0;
	public static final float CONTACT_DAMAGE = 6.0f;

	/** Client-only: the idle loop, always playing. */
	public final AnimationState idleAnimation = new AnimationState();
	/** Client-only: plays while the spider is infecting. */
	public final AnimationState enterAnimation = new AnimationState();

	public MemorySpiderEntity(EntityType<? extends MemorySpiderEntity> type, Level world) {
		super(type, world);
		this.f_21364_ = 0; // drops no experience
		this.m_274367_(1.0f);
		this.m_21530_(); // never despawns
		// head and body stay put while rising
		this.f_21365_ = new LookControl(this) {
			@Override
			public void m_8128_() {
				// Skipped while rising so the head stays put; tickRise sets all rotations itself.
				if (!isRising())
					super.m_8128_();
			}
		};
	}

	@Override
	protected BodyRotationControl m_7560_() {
		return new BodyRotationControl(this) {
			@Override
			public void m_8121_() {
				// Same as the look control: the body is not turned while rising.
				if (!isRising())
					super.m_8121_();
			}
		};
	}

	/** The rise timer - ticks spent rising, done at {@value #RISE_TOTAL}; -1 when no rise has begun. */
	public int getRise() {
		return this.f_19804_.m_135370_(RISE);
	}

	/** Starts the rise; the server ticks it up each AI step. */
	public void beginRise() {
		this.f_19804_.m_135381_(RISE, 0);
	}

	/** True while the rise timer runs. */
	public boolean isRising() {
		int rise = getRise();
		// The timer at RISE_TOTAL counts as done, and -1 means no rise, so both read as not
		// rising.
		return rise >= 0 && rise < RISE_TOTAL;
	}

	/** Fractional rise ticks, or -1 when not rising. */
	public float riseTicks(float partialTick) {
		if (!isRising())
			return -1.0f;
		// Clamped so the partial tick of the last rise tick cannot run past RISE_TOTAL.
		return Math.min(RISE_TOTAL, getRise() + partialTick);
	}

	/** 1 while the legs are folded, easing (smoothstep) to 0 between {@value #RISE_LEGS_END} and the end of the rise. */
	public float lyingAmount(float partialTick) {
		float r = riseTicks(partialTick);
		// A spider that is not rising, whether never started or finished, stands fully upright.
		if (r < 0)
			return 0.0f;
		if (r < RISE_LEGS_END)
			return 1.0f;
		// p runs 0 to 1 over the 28 ticks from 57 to 85; at r = 71, p = 0.5 and the result is 1 -
		// 0.5 = 0.5.
		float p = (r - RISE_LEGS_END) / (RISE_TOTAL - RISE_LEGS_END);
		return 1.0f - p * p * (3.0f - 2.0f * p);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_()
				.m_22268_(Attributes.f_22276_, 40.0)
				.m_22268_(Attributes.f_22279_, 0.30)
				.m_22268_(Attributes.f_22277_, 64.0)
				.m_22268_(Attributes.f_22278_, 1.0);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(INFECTING, false);
		// -1 by default, so a spider whose rise is never begun skips it and goes straight to the
		// still phase.
		this.f_19804_.m_135372_(RISE, -1);
	}

	public boolean isInfecting() {
		return this.f_19804_.m_135370_(INFECTING);
	}

	public void setInfecting(boolean infecting) {
		this.f_19804_.m_135381_(INFECTING, infecting);
	}

	private UUID targetId;
	/**
	 * Chase ticks; frozen at 0 while rising and set just short of RISE_TICKS when the rise ends.
	 */
	private int age;
	/**
	 * Consecutive ticks without line of sight; any sighting resets it.
	 */
	private int unseen;

	// wall attack state, saved with the entity
	private BlockPos attackWall;
	private float attackYaw;
	/** Negative while digging toward the wall; counts up from 0 afterwards. */
	private int attackTick;
	/** The victim's block when the attack started; where they are sent in the blue overworld. */
	private BlockPos attackOrigin;

	public void setVictim(Player player) {
		this.targetId = player.m_20148_();
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (this.m_9236_().m_5776_()) {
			this.idleAnimation.m_216982_(this.f_19797_);
			// the enter animation follows the synched infecting flag
			if (this.isInfecting())
				this.enterAnimation.m_216982_(this.f_19797_);
			else
				this.enterAnimation.m_216973_();
		}
	}

	@Override
	protected void m_8024_() {
		super.m_8024_();
		ServerLevel level = (ServerLevel) this.m_9236_();
		// during a wall attack the spider only runs the attack
		if (this.attackWall != null) {
			this.tickAttack(level);
			return;
		}
		if (this.targetId == null) {
			// if a victim was not given, take the nearest player
			Player nearest = level.m_45930_(this, 32.0);
			if (nearest != null)
				this.targetId = nearest.m_20148_();
		}

		Player target = this.targetId == null ? null : level.m_46003_(this.targetId);
		if (target == null || !target.m_6084_() || target.m_5833_()) {
			// Vanishing without a victim marks no one pending.
			this.vanish(null);
			return;
		}

		// Handled before age++, so the chase clock does not run during the rise.
		if (this.isRising()) {
			this.tickRise(level, target);
			return;
		}
		this.age++;
		this.m_21563_().m_24960_(target, 30.0f, 30.0f);

		// Without a rise, this is the only wait before the chase: RISE_TICKS ticks standing still.
		if (this.age < RISE_TICKS) {
			this.m_21573_().m_26573_();
			return; // holds still until the chase begins
		}
		// a cue as the chase begins
		if (this.age == RISE_TICKS)
			level.m_5594_(null, this.m_20183_(),
					SoundEvents.f_12432_, SoundSource.HOSTILE, 2.0f, 0.35f);

		// once a second, try to set up a wall attack near the victim
		if (this.age % 20 == 0 && MemorySpiderEvents.placeForAttack(level, target, this))
			return;

		boolean seen = this.m_142582_(target);
		// touching a visible victim: debuff, hurt and vanish
		if (seen && this.m_20191_().m_82400_(0.4).m_82381_(target.m_20191_())) {
			target.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 160, 0, false, false));
			target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false));
			target.m_6469_(this.m_269291_().m_269333_(this), CONTACT_DAMAGE);
			level.m_5594_(null, target.m_20183_(), SoundEvents.f_12432_, SoundSource.HOSTILE, 1.6f, 0.25f);
			this.vanish(target);
			return;
		}

		// Only reached when not in contact, so a contact tick never counts as unseen.
		this.unseen = seen ? 0 : this.unseen + 1;
		// The path is recomputed every 5 ticks rather than every tick.
		if (this.f_19797_ % 5 == 0)
			this.m_21573_().m_5624_(target, 1.0);

		// gives up when unseen too long, too far away or chasing too long - but not while the victim looks at it
		boolean lost = this.unseen >= LOSE_TICKS || this.m_20270_(target) > LOSE_DISTANCE || this.age > MAX_CHASE_TICKS;
		// While the victim looks at it, the spider keeps chasing; age keeps growing, so it
		// vanishes on the first tick the victim looks away.
		if (lost && !this.isWatchedBy(target))
			this.vanish(target);
	}

	/** Server side of the rise: advances the timer, plays the cues and turns toward the target once the legs
	 *  are out; when the rise ends the chase starts on the next tick. */
	private void tickRise(ServerLevel level, Player target) {
		// Incremented first, so the first rise tick is r = 1 and the timer ends at RISE_TOTAL.
		int r = this.getRise() + 1;
		this.f_19804_.m_135381_(RISE, r);

		// stationary while rising
		this.m_21573_().m_26573_();
		this.m_20334_(0.0, this.m_20184_().f_82480_, 0.0);

		BlockPos pos = this.m_20183_();
		if (r == 1) {
			level.m_5594_(null, pos, SoundEvents.f_12388_, SoundSource.HOSTILE, 1.4f, 0.4f);
			level.m_8767_(BLUE_DUST, this.m_20185_(), this.m_20186_() + 0.4, this.m_20189_(),
					30, 0.8, 0.2, 0.8, 0.0);
		}
		// a sound and dust as each leg pair comes out
		for (int i = 0; i < 6; i++)
			if (r == RISE_FACE_END + i * RISE_LEG_GAP + 2) {
				// Fires at r = 22, 27, 32, 37, 42, 47, two ticks after each pair starts, with
				// pitch rising from 0.55 to 0.80.
				level.m_5594_(null, pos, SoundEvents.f_11708_, SoundSource.HOSTILE,
						1.3f, 0.55f + i * 0.05f);
				level.m_8767_(BLUE_DUST, this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(),
						10, 0.5, 0.3, 0.5, 0.0);
			}
		if (r == RISE_LEGS_END) {
			level.m_5594_(null, pos, SoundEvents.f_215753_, SoundSource.HOSTILE, 1.5f, 0.5f);
		}

		// after the legs are out, turn gradually toward the target
		float yaw = this.m_146908_();
		if (r > RISE_LEGS_END) {
			double dx = target.m_20185_() - this.m_20185_();
			double dz = target.m_20189_() - this.m_20189_();
			// Turns the direction to the target into the entity's yaw; a target straight along +z
			// gives atan2(1, 0) = 90 and a yaw of 0.
			float face = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0f;
			// Closes 15% of the remaining angle each tick, so the turn slows as it lines up.
			yaw += Mth.m_14177_(face - yaw) * 0.15f;
		}
		this.m_146922_(yaw);
		this.m_5618_(yaw);
		this.m_5616_(yaw);

		// The next AI step raises age to RISE_TICKS, which plays the chase cue and starts moving
		// at once.
		if (r >= RISE_TOTAL)
			this.age = RISE_TICKS - 1; // the next tick picks up the chase
	}

	private boolean isWatchedBy(Player player) {
		Vec3 look = player.m_20252_(1.0f).m_82541_();
		Vec3 toMe = this.m_20182_().m_82520_(0.0, this.m_20206_() / 2.0f, 0.0)
				.m_82546_(player.m_146892_()).m_82541_();
		// A dot product above 0.5 means the spider is within 60 degrees of the view direction; it
		// must also be in line of sight.
		return look.m_82526_(toMe) > 0.5 && player.m_142582_(this);
	}

	private void vanish(Player target) {
		if (target != null)
			MemorySpiderEvents.markPending(target);
		this.m_146870_();
	}

	// ---- the wall attack ----

	/** Attack ticks at which the wall is struck. */
	private static final int[] HITS = { 20, 55, 85, 110, 125 };
	/** Length of the dig phase before the strikes (attackTick negative). */
	public static final int DIG_TICKS = 140;
	/** Dig-phase ticks that play a digging sound. */
	private static final int[] DIG_SOUNDS = { 5, 30, 55, 78, 98, 116, 132 };
	/** Attack tick at which the wall breaks. */
	public static final int BREAK_AT = DIG_TICKS;
	/** Window in which the blue spreads around the broken wall. */
	public static final int SPREAD_START = 160;
	public static final int SPREAD_END = 560;
	public static final double SPREAD_RADIUS = 12.0;
	public static final int SPREAD_PER_STEP = 3;
	/** Attack tick at which the victim is taken into the blue overworld. */
	public static final int TELEPORT_AT = 600;

	/** Starts the wall attack on the given victim, optionally with a dig phase first. */
	public void startAttack(Player victim, BlockPos wall, float yaw, boolean dig) {
		this.setVictim(victim);
		this.attackWall = wall.m_7949_();
		this.attackYaw = yaw;
		// With digging, the counter starts at -140 and reaches 0 after DIG_TICKS ticks, before the
		// first strike at 20.
		this.attackTick = dig ? -DIG_TICKS : 0;
		this.attackOrigin = victim.m_20183_().m_7949_();
	}

	private void tickAttack(ServerLevel level) {
		this.attackTick++;
		this.m_146922_(attackYaw);
		this.m_5616_(attackYaw);
		this.m_5618_(attackYaw);
		this.m_146926_(0.0f);
		this.m_21573_().m_26573_();
		this.m_20334_(0.0, this.m_20184_().f_82480_, 0.0);

		ServerPlayer victim = this.targetId == null ? null
				: level.m_7654_().m_6846_().m_11259_(this.targetId);
		boolean victimHere = victim != null && victim.m_9236_() == level;
		BlockState wallState = level.m_8055_(this.attackWall);

		if (this.attackTick < 0) {
			// dig phase: digging sounds approach the wall from behind it
			for (int i = 0; i < DIG_SOUNDS.length; i++)
				if (this.attackTick == DIG_SOUNDS[i] - DIG_TICKS) {
					Direction away = Direction.m_122364_(this.attackYaw).m_122424_();
					BlockPos from = this.attackWall.m_5484_(away, DIG_SOUNDS.length + 1 - i);
					level.m_5594_(null, from, wallState.m_60827_().m_56775_(),
							SoundSource.BLOCKS, 1.6f, 0.55f + this.m_217043_().m_188501_() * 0.1f);
				}
			return;
		}

		// strikes on the wall, each cracking it further
		for (int i = 0; i < HITS.length; i++)
			if (this.attackTick == HITS[i] && !wallState.m_60795_()) {
				level.m_5594_(null, this.attackWall, wallState.m_60827_().m_56778_(), SoundSource.BLOCKS, 2.5f, 0.5f);
				level.m_5594_(null, this.attackWall, SoundEvents.f_12599_, SoundSource.HOSTILE, 0.6f, 0.6f);
				// Integer math gives crack stages 1, 3, 5, 7, 9 for the five strikes.
				level.m_6801_(this.m_19879_(), this.attackWall, (i + 1) * 9 / HITS.length); // 9-stage cracking
				level.m_8767_(new BlockParticleOption(
						ParticleTypes.f_123794_, wallState), this.attackWall.m_123341_() + 0.5,
						this.attackWall.m_123342_() + 0.5, this.attackWall.m_123343_() + 0.5,
						14, 0.5, 0.5, 0.5, 0.05);
			}
		if (victimHere && (this.attackTick == 40 || this.attackTick == 95))
			level.m_5594_(null, victim.m_20183_(), SoundEvents.f_215762_, SoundSource.PLAYERS, 1.0f, 1.0f);

		// the wall breaks and the spider starts infecting
		if (this.attackTick == BREAK_AT) {
			// The crack overlay is cleared with -1 before the block is destroyed.
			level.m_6801_(this.m_19879_(), this.attackWall, -1);
			level.m_46961_(this.attackWall, false);
			this.setInfecting(true);
			level.m_5594_(null, this.attackWall, SoundEvents.f_12388_, SoundSource.HOSTILE, 2.0f, 0.4f);
			level.m_5594_(null, this.attackWall, SoundEvents.f_12432_, SoundSource.HOSTILE, 2.0f, 0.3f);
			level.m_8767_(BLUE_DUST, this.attackWall.m_123341_() + 0.5, this.attackWall.m_123342_() + 0.5,
					this.attackWall.m_123343_() + 0.5, 40, 0.6, 0.6, 0.6, 0.0);
		}

		// the blue spreads around the wall with a radius growing from 1.5 to 12
		if (this.attackTick > SPREAD_START && this.attackTick <= SPREAD_END) {
			if (this.attackTick % 8 == 0) {
				// Radius runs from 1.5 to 12 (SPREAD_RADIUS); at tick 360, progress 0.5 gives
				// 6.75.
				double progress = (this.attackTick - SPREAD_START) / (double) (SPREAD_END - SPREAD_START);
				BlueSpread.spreadStep(level, this.attackWall,
						1.5 + 10.5 * progress, SPREAD_PER_STEP, this.m_217043_());
			}
			// prepare the matching area in the blue overworld step by step
			ServerLevel blue = level.m_7654_().m_129880_(BlueContent.BLUE_OVERWORLD);
			// Step index (tick - 160) / 20 runs 1 to 20 across the window, on ticks 180 to 560.
			if (blue != null && this.attackTick % 20 == 0)
				BlueSpread.preloadStep(blue, this.attackWall,
						(this.attackTick - SPREAD_START) / 20);
		}
		if (this.attackTick == SPREAD_END && victim != null) {
			// Blindness for 100 ticks starting at 560 covers the 40 ticks before the teleport and
			// some time after.
			victim.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 0, false, false));
			victim.m_9236_().m_5594_(null, victim.m_20183_(), SoundEvents.f_215750_, SoundSource.HOSTILE, 1.0f, 0.5f);
		}
		// take the victim into the blue overworld; without an online victim, wait here
		if (this.attackTick >= TELEPORT_AT) {
			if (victim == null) {
				// Held at TELEPORT_AT so the counter stops growing while waiting; the victim only
				// needs to be online, in any dimension.
				this.attackTick = TELEPORT_AT;
				return;
			}
			// The victim's current block is used when no origin was recorded.
			BlockPos destination = this.attackOrigin != null ? this.attackOrigin
					: victim.m_20183_();
			if (BlueSpread.enterBlueOverworld(victim, this.attackWall, destination))
				MemorySpiderEvents.markInfected(victim);
			// The spider is removed whether or not the entry succeeds; only a success marks the
			// victim infected.
			this.m_146870_();
		}
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Only damage in this tag reaches the spider; everything else returns false.
		if (source.m_269533_(DamageTypeTags.f_268738_)) // damage that bypasses invulnerability still applies
			return super.m_6469_(source, amount);
		// other damage is ignored; attacks from an entity get a sound and a dust puff as feedback
		if (!this.m_9236_().m_5776_() && source.m_7639_() != null) {
			this.m_9236_().m_5594_(null, this.m_20183_(),
					SoundEvents.f_12391_, SoundSource.HOSTILE, 1.0f, 0.5f);
			((ServerLevel) this.m_9236_()).m_8767_(BLUE_DUST, this.m_20185_(), this.m_20186_() + 2.0,
					this.m_20189_(), 6, 0.3, 0.3, 0.3, 0.0);
		}
		return false;
	}

	@Override
	public boolean m_6785_(double distance) {
		return false; // never despawns by distance
	}

	@Override
	public boolean m_6094_() {
		return false;
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	@Override
	protected SoundEvent m_7515_() {
		return null;
	}

	@Override
	protected SoundEvent m_7975_(DamageSource source) {
		return null;
	}

	@Override
	protected SoundEvent m_5592_() {
		return null;
	}

	@Override
	protected void m_7355_(BlockPos pos, BlockState state) {
		this.m_5496_(SoundEvents.f_12435_, 0.6f, 0.5f);
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		// With no target saved, loading leaves it null and the nearest player is taken again.
		if (this.targetId != null)
			tag.m_128362_("Target", this.targetId);
		tag.m_128405_("ChaseAge", this.age);
		tag.m_128379_("Infecting", this.isInfecting());
		tag.m_128405_("Rise", this.getRise());
		// The attack fields are saved only during an attack; the AttackWall key alone decides
		// whether loading resumes it.
		if (this.attackWall != null) {
			tag.m_128356_("AttackWall", this.attackWall.m_121878_());
			tag.m_128350_("AttackYaw", this.attackYaw);
			tag.m_128405_("AttackTick", this.attackTick);
			if (this.attackOrigin != null)
				tag.m_128356_("AttackOrigin", this.attackOrigin.m_121878_());
		}
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		if (tag.m_128403_("Target"))
			this.targetId = tag.m_128342_("Target");
		this.age = tag.m_128451_("ChaseAge");
		this.setInfecting(tag.m_128471_("Infecting"));
		// A missing Rise key means no rise, matching the synched default.
		this.f_19804_.m_135381_(RISE, tag.m_128441_("Rise") ? tag.m_128451_("Rise") : -1);
		if (tag.m_128441_("AttackWall")) {
			this.attackWall = BlockPos.m_122022_(tag.m_128454_("AttackWall"));
			this.attackYaw = tag.m_128457_("AttackYaw");
			this.attackTick = tag.m_128451_("AttackTick");
			if (tag.m_128441_("AttackOrigin"))
				this.attackOrigin = BlockPos.m_122022_(tag.m_128454_("AttackOrigin"));
		}
	}
}
