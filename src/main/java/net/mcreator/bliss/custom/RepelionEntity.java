/*
 * A hostile mob with three synced states (standing, pile and rebuilding), driven entirely from its
 * server AI tick. While standing it picks the nearest player or Loid and waits, then lunges in
 * short bursts, attacking at close range. Death does not remove it. It collapses into a pile,
 * waits out a timer, then rebuilds over a fixed number of ticks and stands up again at full
 * health. While it is not standing, damage is ignored, and a player's hit during rebuilding sends
 * it back to the pile. It is removed on Peaceful, when it lies as a pile past its lifetime, or
 * after a long stretch with no player nearby.
 */
package net.mcreator.bliss.custom;

import net.mcreator.bliss.entity.LoidEntity;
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
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * REPELION — caza a jugadores y Loids a ráfagas. Al morir no desaparece: se derrumba en un
 * montón, espera y luego se reconstruye pieza a pieza hasta volver a estar en pie con la vida llena.
 * Un jugador que lo golpea mientras se reconstruye lo devuelve al montón.
 */
public class RepelionEntity extends Monster {

	/**
	 * These values are stored in the synced STATE field and written to saves, so their numbers
	 * must stay stable.
	 */
	public static final int STANDING = 0, PILE = 1, REBUILDING = 2;
	private static final EntityDataAccessor<Integer> STATE = SynchedEntityData.m_135353_(RepelionEntity.class, EntityDataSerializers.f_135028_);
	/**
	 * SNAP is a synced counter that is bumped on every snap, hit taken and attack. BUILT counts
	 * rebuild ticks, from 0 up to REBUILD.
	 */
	private static final EntityDataAccessor<Integer> SNAP = SynchedEntityData.m_135353_(RepelionEntity.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Integer> BUILT = SynchedEntityData.m_135353_(RepelionEntity.class, EntityDataSerializers.f_135028_);

	/**
	 * Timings are in ticks. A pile waits 300 ticks, and a rebuild takes 120 ticks split into 8
	 * audible pieces.
	 */
	public static final int PILE_TICKS = 300;
	public static final int REBUILD = 120;
	public static final int PIECES = 8;
	/**
	 * Age in ticks after which a standing Repelion collapses for good and its pile is removed.
	 */
	public static final int LIFE = 6000;
	static final double HUNT = 32.0;

	/**
	 * None of these runtime counters or the current prey is saved. After a reload they restart
	 * from these defaults.
	 */
	private int nextSnap = 10, burst, attackCooldown, pileTimer, lonely;
	private LivingEntity prey;

	public RepelionEntity(EntityType<? extends RepelionEntity> type, Level level) {
		super(type, level);
		m_21530_();
		f_21364_ = 0;
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Monster.m_33035_()
				.m_22268_(Attributes.f_22276_, 30.0).m_22268_(Attributes.f_22279_, 0.28)
				.m_22268_(Attributes.f_22281_, 7.0).m_22268_(Attributes.f_22277_, 40.0)
				.m_22268_(Attributes.f_22278_, 0.7);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		f_19804_.m_135372_(STATE, STANDING);
		f_19804_.m_135372_(SNAP, 0);
		// BUILT starts at REBUILD, so a freshly spawned standing Repelion reports built() as 1.0.
		f_19804_.m_135372_(BUILT, REBUILD);
	}

	public int state() {
		return f_19804_.m_135370_(STATE);
	}

	public int snap() {
		return f_19804_.m_135370_(SNAP);
	}

	/**
	 * Rebuild progress as a fraction. For example, 60 built ticks gives 60 / 120 = 0.5.
	 */
	public float built() {
		return f_19804_.m_135370_(BUILT) / (float) REBUILD;
	}

	@Override
	public Component m_7755_() {
		return m_8077_() ? super.m_7755_() : Component.m_237113_("Repelion");
	}

	/**
	 * No goals are registered; all movement and attacking come from the server AI tick below.
	 */
	@Override
	protected void m_8099_() {
	}

	@Override
	public boolean m_6785_(double distance) {
		return false;
	}

	// solo caza mientras está en pie.
	public boolean hunting() {
		return state() == STANDING;
	}

	@Override
	protected void m_8024_() {
		super.m_8024_();
		ServerLevel level = (ServerLevel) m_9236_();
		// The age check only removes a pile. A standing one past LIFE is first collapsed by
		// hunt(), then removed on the next tick. One still rebuilding first finishes, stands, and
		// is then collapsed.
		if (level.m_46791_() == Difficulty.PEACEFUL || (f_19797_ > LIFE && state() == PILE)) {
			m_146870_();
			return;
		}
		// lonely counts consecutive ticks with no player within 96 blocks. It resets as soon as
		// one appears, so removal takes 601 empty ticks in a row.
		boolean anyone = level.m_45930_(this, 96.0) != null;
		lonely = anyone ? 0 : lonely + 1;
		if (lonely > 600) {
			m_146870_();
			return;
		}
		switch (state()) {
			case PILE -> {
				stay();
				// The pile timer counts down to 0, then rebuilding starts. BUILT was already reset
				// to 0 by collapse() or by a player's hit.
				if (--pileTimer <= 0)
					f_19804_.m_135381_(STATE, REBUILDING);
			}
			case REBUILDING -> rebuild(level);
			default -> hunt(level);
		}
	}

	private void stay() {
		m_21573_().m_26573_();
		// Stops pathing and horizontal motion. It keeps only downward vertical speed, so the
		// entity can still fall but cannot rise.
		m_20334_(0.0, Math.min(0.0, m_20184_().f_82480_), 0.0);
	}

	private void rebuild(ServerLevel level) {
		stay();
		int builtTicks = f_19804_.m_135370_(BUILT) + 1;
		f_19804_.m_135381_(BUILT, builtTicks);
		// A piece sound plays whenever the integer piece index changes, which is every 15 ticks.
		// At 15 built ticks the index goes from 0 to 1, with pitch 0.56; at 120 it reaches 8, with
		// pitch 0.98.
		int piece = builtTicks * PIECES / REBUILD;
		if (piece != (builtTicks - 1) * PIECES / REBUILD)
			level.m_5594_(null, m_20183_(), SoundEvents.f_12383_, SoundSource.HOSTILE, 1.2f, 0.5f + piece * 0.06f);
		if (builtTicks >= REBUILD) {
			f_19804_.m_135381_(STATE, STANDING);
			// Reaching REBUILD stands it back up and restores full health.
			m_21153_(m_21233_());
			level.m_5594_(null, m_20183_(), SoundEvents.f_11708_, SoundSource.HOSTILE, 1.6f, 0.5f);
		}
	}

	private LivingEntity choosePrey(ServerLevel level) {
		Player player = level.m_5788_(m_20185_(), m_20186_(), m_20189_(), HUNT,
				e -> e instanceof Player pl && !pl.m_7500_() && !pl.m_5833_());
		LivingEntity best = player;
		// 1024 is HUNT squared, so with no player in range a Loid still has to be within 32
		// blocks. In practice the 12-block search box is the tighter limit. Distances are compared
		// squared.
		double bestDistance = player == null ? 1024.0 : m_20280_(player);
		for (LoidEntity loid : level.m_45976_(LoidEntity.class, m_20191_().m_82400_(12.0)))
			if (!RepelionFear.kneeling(loid) && !CorruptBehaviors.silenced(loid) && m_20280_(loid) < bestDistance) {
				best = loid;
				bestDistance = m_20280_(loid);
			}
		return best;
	}

	private void hunt(ServerLevel level) {
		if (f_19797_ > LIFE) {
			collapse();
			return;
		}
		// Prey is re-chosen every 10 ticks, and at once when the current prey is gone or dead.
		if (f_19797_ % 10 == 0 || prey == null || !prey.m_6084_())
			prey = choosePrey(level);
		if (prey == null) {
			stay();
			return;
		}
		if (prey instanceof Player pl && m_142582_(pl))
			RepelionFear.makeFragile(pl, 100);
		m_21563_().m_24960_(prey, 40.0f, 40.0f);
		// While a burst lasts, it re-paths to the prey every third tick at speed 1.6. Otherwise it
		// stands still until nextSnap runs out. A new snap starts a burst of 6 to 10 ticks, and
		// the next snap comes 6 to 15 ticks later.
		if (burst > 0) {
			burst--;
			if (f_19797_ % 3 == 0)
				m_21573_().m_5624_(prey, 1.6);
		} else {
			stay();
			if (--nextSnap <= 0) {
				f_19804_.m_135381_(SNAP, snap() + 1);
				nextSnap = 6 + f_19796_.m_188503_(10);
				burst = 6 + f_19796_.m_188503_(5);
				level.m_5594_(null, m_20183_(), SoundEvents.f_12381_, SoundSource.HOSTILE, 0.7f, 0.35f + f_19796_.m_188501_() * 0.2f);
			}
		}
		if (attackCooldown > 0)
			attackCooldown--;
		// Squared distance under 6.5 means about 2.55 blocks. The 35-tick cooldown only counts
		// down while the entity is hunting.
		if (attackCooldown <= 0 && m_20280_(prey) < 6.5 && m_142582_(prey)) {
			attackCooldown = 35;
			m_6674_(InteractionHand.MAIN_HAND);
			f_19804_.m_135381_(SNAP, snap() + 1);
			if (prey instanceof LoidEntity loid) {
				RepelionFear.sprain(loid);
				// A Loid is sprained, not damaged, and the prey is cleared so a new target is
				// chosen on the next tick.
				prey = null;
			} else if (this.m_7327_(prey))
				level.m_5594_(null, prey.m_20183_(), SoundEvents.f_11710_, SoundSource.HOSTILE, 1.4f, 0.6f);
		}
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// No damage is taken unless standing. A hit on a pile has no effect at all. A hit caused
		// by a player during rebuilding sends it back to the pile with half the usual wait, 150
		// ticks.
		if (state() != STANDING) {
			if (source.m_7639_() instanceof Player && state() == REBUILDING) {
				f_19804_.m_135381_(BUILT, 0);
				f_19804_.m_135381_(STATE, PILE);
				pileTimer = PILE_TICKS / 2;
				m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11708_, SoundSource.HOSTILE, 1.2f, 0.8f);
			}
			return false;
		}
		boolean hurt = super.m_6469_(source, amount);
		if (hurt && !m_9236_().m_5776_()) {
			f_19804_.m_135381_(SNAP, snap() + 1);
			m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11710_, SoundSource.HOSTILE, 1.2f, 0.7f);
		}
		return hurt;
	}

	@Override
	public void m_6667_(DamageSource source) {
		// On the server, super.m_6667_ is not called. Health is put back to 1 so the entity stays
		// alive as a pile rather than being removed.
		if (m_9236_().m_5776_())
			return;
		m_21153_(1.0f);
		collapse();
	}

	void collapse() {
		f_19804_.m_135381_(STATE, PILE);
		f_19804_.m_135381_(BUILT, 0);
		// Every collapse starts the full 300-tick wait and clears rebuild progress, so built()
		// reads 0.
		pileTimer = PILE_TICKS;
		m_21573_().m_26573_();
		m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11708_, SoundSource.HOSTILE, 1.8f, 0.6f);
		m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12424_, SoundSource.HOSTILE, 0.8f, 0.4f);
	}

	/**
	 * Ambient, death and hurt sounds are silenced. Only the step sound below and the sounds the
	 * state machine plays are heard.
	 */
	@Override
	protected SoundEvent m_7515_() {
		return null;
	}

	@Override
	protected SoundEvent m_5592_() {
		return null;
	}

	@Override
	protected SoundEvent m_7975_(DamageSource source) {
		return null;
	}

	@Override
	protected void m_7355_(BlockPos pos, BlockState state) {
		m_5496_(SoundEvents.f_12383_, 0.5f, 0.6f);
	}

	/**
	 * While piled or rebuilding it can neither be pushed nor push other entities.
	 */
	@Override
	public boolean m_6094_() {
		return state() == STANDING;
	}

	@Override
	protected void m_7324_(Entity entity) {
		if (state() == STANDING)
			super.m_7324_(entity);
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		tag.m_128405_("RepelionState", state());
		tag.m_128405_("RepelionBuilt", f_19804_.m_135370_(BUILT));
		tag.m_128405_("RepelionPile", pileTimer);
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		f_19804_.m_135381_(STATE, tag.m_128451_("RepelionState"));
		// If the tag has no BUILT value, it loads as fully built. A missing state reads as 0,
		// which is STANDING. A missing pile timer reads as 0, so a loaded pile starts rebuilding
		// on its next tick.
		f_19804_.m_135381_(BUILT, tag.m_128441_("RepelionBuilt") ? tag.m_128451_("RepelionBuilt") : REBUILD);
		pileTimer = tag.m_128451_("RepelionPile");
	}
}
