package net.mcreator.bliss.custom;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * A tendril hanging from a Loss bell. A player's hit makes it retract upwards
 * and disappear; it also retracts on its own once its owner no longer has a
 * bell.
 */
public class LossTendrilEntity extends Entity {
	/**
	 * Synced so the client also knows when the tendril is retracting, which makes it no longer
	 * pickable.
	 */
	private static final EntityDataAccessor<Boolean> RETRACT =
			SynchedEntityData.m_135353_(LossTendrilEntity.class, EntityDataSerializers.f_135035_);

	/** The owner's id, checked with {@code Loss.hasBell}. */
	UUID owner;
	int retractTicks;
	/** Set when loaded from save data: the entity removes itself next tick. */
	boolean stale;

	public LossTendrilEntity(EntityType<? extends LossTendrilEntity> type, Level level) {
		super(type, level);
		this.f_19794_ = true;
		this.m_20242_(true);
	}

	@Override
	protected void m_8097_() {
		f_19804_.m_135372_(RETRACT, false);
	}

	public boolean retracting() {
		return f_19804_.m_135370_(RETRACT);
	}

	/** Starts retracting; this is never undone. */
	public void retract() {
		f_19804_.m_135381_(RETRACT, true);
	}

	@Override
	public Component m_7755_() {
		return Component.m_237113_("Loss");
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Movement, removal and owner checks run only on the server.
		if (m_9236_().m_5776_())
			return;
		if (stale) {
			m_146870_();
			return;
		}
		if (retracting()) {
			// Rises 0.12 blocks a tick and is removed after 351 ticks, about 42 blocks up.
			m_6034_(m_20185_(), m_20186_() + 0.12, m_20189_());
			if (++retractTicks > 350)
				m_146870_();
			return;
		}
		// retract once the owner no longer has a bell
		if (owner == null || !Loss.hasBell(owner))
			retract();
	}

	// only a player's hit counts; it starts the retraction
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		if (m_9236_().m_5776_() || m_213877_())
			return false;
		if (source.m_7639_() instanceof Player) {
			if (!retracting()) {
				retract();
				m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12438_,
						SoundSource.HOSTILE, 0.8f, 0.4f);
			}
			// A player's hit counts as handled even when the tendril is already retracting; the
			// sound plays only once.
			return true;
		}
		return false;
	}

	@Override
	public boolean m_6087_() {
		return !m_213877_() && !retracting();
	}

	@Override
	public boolean m_6097_() {
		return true;
	}

	@Override
	public boolean m_6783_(double distance) {
		// The distance is squared, so this is 300 blocks.
		return distance < 300 * 300;
	}

	// widened and stretched upwards so the long strand isn't culled
	@Override
	public AABB m_6921_() {
		return m_20191_().m_82377_(3, 0, 3).m_82363_(0, 160, 0);
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
		// Drops the tendril on the next server tick.
		stale = true; // nothing is saved, so a loaded tendril is dropped
	}

	@Override
	protected void m_7380_(CompoundTag tag) {}
}
